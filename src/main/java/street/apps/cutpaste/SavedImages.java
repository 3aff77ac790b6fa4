/*
 * Lists every file in the app's external pictures folder in a three-column grid and reads the
 * folder again on each resume, so new saves and deletions show up. read_images is static and
 * rebuilds the shared list, and both this grid and FxEffect's save take positions from it. A tap
 * stores the file's path and index in Main, which ShowImage reads.
 */
package street.apps.cutpaste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the photos FxEffect saved, newest first. A tap opens ShowImage on that photo.
 */
public class SavedImages extends Activity {

    /**
     * The saved files in the order shown; ShowImage swipes through it by Main.image_path_position.
     */
    public static List<File> selected_image_list = new ArrayList<>();
    int width;
    RecyclerView saved_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_images);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;

        saved_list = (RecyclerView) findViewById(R.id.saved_list);
        saved_list.setLayoutManager(new GridLayoutManager(this, 3));
        // Adds the same gap, from R.dimen.item_offset, on all four sides of every cell.
        saved_list.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again, so a photo deleted in ShowImage leaves the grid.
        read_images(this);
        // A fresh adapter makes every cell bind again against the list just read.
        saved_list.setAdapter(new SavedImageAdapter());
    }

    /**
     * Files are named by the time they were saved, so the reverse name order is newest first.
     */
    public static void read_images(Context context) {
        // listFiles gives null when the folder cannot be listed; the next line turns that case
        // into an empty list.
        File[] files = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        selected_image_list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // reverseOrder uses File's natural order, which compares path strings, in descending
        // order; for example image_200.jpg comes before image_100.jpg.
        Collections.sort(selected_image_list, Collections.<File>reverseOrder());
    }

    class SavedImageAdapter extends RecyclerView.Adapter<SavedImageAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageView);
                // Three square cells a row, a third of the width less the offsets.
                LinearLayout.LayoutParams params_base = new LinearLayout.LayoutParams(width * 30 / 100, width * 30 / 100);
                view.findViewById(R.id.base).setLayoutParams(params_base);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cell is inflated against the parent for its layout params but not attached, as
            // RecyclerView requires.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.background_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Glide loads the file off the main thread and crops it to fill the cell; the load
            // drawable shows while the file loads and also when loading fails.
            Glide.with(SavedImages.this).load(selected_image_list.get(position))
                    .centerCrop()
                    .placeholder(R.drawable.load)
                    .error(R.drawable.load)
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Main.path_image = selected_image_list.get(position).getPath();
                    // The position is the one captured at bind time; since the adapter is rebuilt
                    // on each resume, it matches the list read then.
                    Main.image_path_position = position;
                    startActivity(new Intent(SavedImages.this, ShowImage.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return selected_image_list.size();
        }
    }
}
