/*
 * Shows the sticker categories as a grid of icons with titles, taken from Main.sticker_cat_item
 * and Main.sticker_cat_text at the same index. Tapping a category clears the shared
 * Main.stickers_items_array and copies that category's resource ids into it. It then gives
 * EditImage.sticker_items a new Sticker_Item_Adapter, which reads that list directly. The width
 * and height given here, the screen size from EditImage, are passed on to that adapter.
 */
package street.apps.cutpaste;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import street.apps.cutpaste.Edit_Image.EditImage;

public class Sticker_cat_Adapter extends RecyclerView.Adapter<Sticker_cat_Adapter.MyViewHolder> {

    private Context mContext;
    int width;
    int height;

    public Sticker_cat_Adapter(Context mContext, int width, int height) {
        this.mContext = mContext;
        this.height = height;
        this.width = width;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Sticker_cat_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_item, parent, false);
        Sticker_cat_Adapter.MyViewHolder vh = new Sticker_cat_Adapter.MyViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(Sticker_cat_Adapter.MyViewHolder holder, final int position) {
        // load the images from resource
        Integer url = Main.sticker_cat_item[position];
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(holder.imageView);
        holder.txtTitle.setText(Main.sticker_cat_text[position]);

        holder.base.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing first keeps one category's stickers from piling on top of the previous
                // one's.
                Main.stickers_items_array.clear();
                // Positions 0 to 3 pick the emoji, gesture, heart and mix arrays in that order.
                switch (position) {
                    case 0:
                        for (int i = 0; i < Main.sticker_item_emoji.length; i++) {
                            Main.stickers_items_array.add(Main.sticker_item_emoji[i]);
                        }
                        break;
                    case 1:
                        for (int i = 0; i < Main.sticker_item_gesture.length; i++) {
                            Main.stickers_items_array.add(Main.sticker_item_gesture[i]);
                        }
                        break;
                    case 2:
                        for (int i = 0; i < Main.sticker_item_heart.length; i++) {
                            Main.stickers_items_array.add(Main.sticker_item_heart[i]);
                        }
                        break;
                    case 3:
                        for (int i = 0; i < Main.sticker_item_mix.length; i++) {
                            Main.stickers_items_array.add(Main.sticker_item_mix[i]);
                        }
                        break;

                    // Any other position leaves the list empty, so the grid shows nothing.
                    default:

                        break;
                }
                // A fresh adapter is installed instead of notifying the old one, so the grid
                // rebinds from the refilled list.
                sticker_item_action(mContext);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Main.sticker_cat_item.length;
    }

    // class to get the elements of each items
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public ImageView imageView;
        LinearLayout base;

        public MyViewHolder(View view) {
            super(view);
            base = (LinearLayout) view.findViewById(R.id.base);
            // The width is computed in integer math before becoming a double, so 25% of 1080 is
            // exactly 270 px.
            double base_value_w = (width * 25) / 100;
            double base_value_h = 17;
            // The height math is done in double so the 17% keeps its fraction until the cast. For
            // example, 1920 gives 326.4, then 326 px.
            base_value_h = (base_value_h * height) / 100;
            FrameLayout.LayoutParams params_base = new FrameLayout.LayoutParams((int) base_value_w, (int) base_value_h);
            base.setLayoutParams(params_base);

            txtTitle = (TextView) view.findViewById(R.id.name);
            imageView = (ImageView) view.findViewById(R.id.image);

            txtTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    public void sticker_item_action(Context context) {
        // Passes the screen size from EditImage, so these cells come out at 25% and 20% of the
        // screen width, while the first grid EditImage builds is sized from the bitmap width.
        Sticker_Item_Adapter imageAdapter = new Sticker_Item_Adapter(context, width, height);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(context, 4);
        EditImage.sticker_items.setLayoutManager(mLayoutManager);
        EditImage.sticker_items.setItemAnimator(new DefaultItemAnimator());
        // The list keeps the one gap EditImage gave it, however many taps refill it.
        if (EditImage.sticker_items.getItemDecorationCount() == 0)
            EditImage.sticker_items.addItemDecoration(new ItemOffsetDecoration(context, R.dimen.item_offset));
        EditImage.sticker_items.setAdapter(imageAdapter);
    }
}
