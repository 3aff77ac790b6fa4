/*
 * Supplies the six-column grid of crop presets under the crop view. Each cell shows the icon from
 * Main.image_crop_item and the label from Main.name_crop_item at its position. A tap sets the
 * aspect-ratio rule on CropImage's static crop view. The item count comes from the icon array, so
 * the name array needs at least as many entries.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class CropItemAdapter extends RecyclerView.Adapter<CropItemAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Screen size passed in by CropImage, used to size every cell.
     */
    int width,height;

    public CropItemAdapter(Context context,int width,int height) {
        mContext = context;
        this.height = height;
        this.width = width;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        public ImageView imageView;
        LinearLayout base;

        public MyViewHolder(View view) {
            super(view);
            base = (LinearLayout) view.findViewById(R.id.base);

            // The holder is an inner class so it can read the adapter's width and height. Each
            // cell is 16.66% of the screen width by 8.5% of its height, truncated to ints; on 1080
            // by 1920 that is 179 by 163 pixels, so six fit in a row.
            double w = width*16.66/100;
            double h = height*8.5/100;
            FrameLayout.LayoutParams params_base = new FrameLayout.LayoutParams((int) w,(int) h);
            base.setLayoutParams(params_base);

            txtTitle = (TextView) view.findViewById(R.id.name);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Integer imageUrl = Main.image_crop_item[position];
        Glide.with(mContext).load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(holder.imageView);
        holder.txtTitle.setText(Main.name_crop_item[position]);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position 0 frees the ratio, and positions 1 to 5 fix it to 1:1, 1:2, 2:1, 3:4
                // and 4:3 as width to height. Any further position leaves the crop view as it was.
                // The chosen rule stays in force until another cell is tapped.
                switch (position) {
                    case 0:
                        CropImage._show_image.setFixedAspectRatio(false);

                        break;
                    case 1:
                        CropImage._show_image.setFixedAspectRatio(true);
                        CropImage._show_image.setAspectRatio(1, 1);

                        break;
                    case 2:
                        CropImage._show_image.setFixedAspectRatio(true);
                        CropImage._show_image.setAspectRatio(1, 2);

                        break;
                    case 3:
                        CropImage._show_image.setFixedAspectRatio(true);
                        CropImage._show_image.setAspectRatio(2, 1);

                        break;
                    case 4:
                        CropImage._show_image.setFixedAspectRatio(true);
                        CropImage._show_image.setAspectRatio(3, 4);

                        break;
                    case 5:
                        CropImage._show_image.setFixedAspectRatio(true);
                        CropImage._show_image.setAspectRatio(4, 3);

                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Sets the grid length; onBindViewHolder reads both Main arrays at the same position.
        return Main.image_crop_item.length;
    }
}
