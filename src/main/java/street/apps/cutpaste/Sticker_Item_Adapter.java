/*
 * Fills the sticker grid from Main.stickers_items_array, a shared list of drawable resource ids
 * that Sticker_cat_Adapter refills when a category is tapped. A tap on a sticker creates a
 * StickerImageView, records it in EditImage.Sticker_view, places it on
 * EditImage.edit_sticker_layout and closes the panel, so the static views of EditImage must
 * already be set up.
 */
package street.apps.cutpaste;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import street.apps.cutpaste.Edit_Image.EditImage;
import street.apps.cutpaste.Stickers.StickerImageView;

public class Sticker_Item_Adapter extends RecyclerView.Adapter<Sticker_Item_Adapter.MyViewHolder> {

    private Context mContext;
    int width;
    int height;

    public Sticker_Item_Adapter(Context mContext, int width, int height) {
        this.mContext = mContext;
        this.height = height;
        this.width = width;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Sticker_Item_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_item, parent, false);
        Sticker_Item_Adapter.MyViewHolder vh = new Sticker_Item_Adapter.MyViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(Sticker_Item_Adapter.MyViewHolder holder, final int position) {
        // load the images from resource
        Integer url = Main.stickers_items_array.get(position);
        // Glide shows the load drawable while the resource decodes, and also if decoding fails.
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The list is read again at tap time, so the sticker added is whatever the list
                // holds at this position at that moment.
                final StickerImageView iv_sticker = new StickerImageView(mContext);
                iv_sticker.setImageDrawable(mContext.getResources().getDrawable(Main.stickers_items_array.get(position)));
                // Kept in Sticker_view as well as in the layout so hide_border and reset can reach
                // it.
                EditImage.Sticker_view.add(iv_sticker);
                EditImage.edit_sticker_layout.addView(iv_sticker);
                EditImage.close_sticker_layout();
                EditImage.sticker_items.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Main.stickers_items_array.size();
    }

    // class to get the elements of each items
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        LinearLayout base, base_child;

        public MyViewHolder(View view) {
            super(view);
            base = (LinearLayout) view.findViewById(R.id.base);
            base_child = (LinearLayout) view.findViewById(R.id.base_child);

            imageView = (ImageView) view.findViewById(R.id.image);

            // The cell is 25% of the width given to the adapter and the image box 20%, both
            // rounded down by integer division; a width of 1080 gives 270 and 216 px.
            double base_value_w = (width * 25) / 100;
            int base_value_h = (int) base_value_w;
            FrameLayout.LayoutParams params_base = new FrameLayout.LayoutParams(base_value_h, base_value_h);
            base.setLayoutParams(params_base);

            LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams((width * 20) / 100, (width * 20) / 100);
            base_child.setLayoutParams(params_image);
        }
    }
}
