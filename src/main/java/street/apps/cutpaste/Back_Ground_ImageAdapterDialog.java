/*
 * Fills a grid of background thumbnails inside a dialog. Each cell loads its drawable resource ID
 * from the supplied list through Glide. A tap decodes the resource at the same index of
 * Main.background_image, sets it as the background of the passed LinearLayout, and dismisses the
 * passed dialog. The layout and dialog are kept only so the click handler can act on them.
 */
package street.apps.cutpaste;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Back_Ground_ImageAdapterDialog extends RecyclerView.Adapter<Back_Ground_ImageAdapterDialog.MyViewHolder> {

    private Context mContext;
    private SparseBooleanArray mSparseBooleanArray;
    private ArrayList<Integer> mImagesList = new ArrayList<Integer>();
    private int width;

    LinearLayout main;
    Dialog dialog;

    /**
     * albumList is stored by reference, so later changes to that list show up in getItemCount and
     * in binding.
     */
    public Back_Ground_ImageAdapterDialog(Context context, ArrayList<Integer> albumList,int width,LinearLayout main,Dialog dialog) {
        mContext = context;
        mSparseBooleanArray = new SparseBooleanArray();
        mImagesList = albumList;
        this.width = width;
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout base;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            base = (LinearLayout) view.findViewById(R.id.base);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_grid_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each cell is a square one fifth of the width passed in; with width 1080 that is 216 by
        // 216 pixels.
        LinearLayout.LayoutParams parms_heading = new LinearLayout.LayoutParams(width*20/100, width*20/100);
        holder.base.setLayoutParams(parms_heading);
        int imageUrl = mImagesList.get(position);
        Glide.with(mContext).load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(holder.imageView);


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full image is decoded from Main.background_image at this cell's position
                // rather than from the thumbnail list, then wrapped in a drawable for the layout
                // background.
                Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(),Main.background_image[position]);
                BitmapDrawable myBackground = new BitmapDrawable(bit);
                main.setBackgroundDrawable(myBackground);

                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }



}
