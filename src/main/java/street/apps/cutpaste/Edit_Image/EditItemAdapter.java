/*
 * Drives the editor's toolbar: a RecyclerView adapter whose tiles come from the parallel arrays
 * Main.image_edit_item and Main.name_edit_item, and whose tile index picks the editing action. A
 * tap either changes shared editor state at once (rotating Main.altered_bitmap, toggling the
 * sticker panel, tinting EditImage.second_layer) or opens a dialog or activity that changes it
 * later. The add-text dialog builds a StickerTextView from the typed text, the typeface at
 * Main.font_position and EditImage.text_color_, and adds it to EditImage.edit_sticker_layout. The
 * background dialog sizes its header and body from the screen width and height given to the
 * constructor, then fills a five-column grid from Main.background_image.
 */
package street.apps.cutpaste.Edit_Image;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;

import java.util.ArrayList;

import street.apps.cutpaste.Back_Ground_ImageAdapterDialog;
import street.apps.cutpaste.CropImage;
import street.apps.cutpaste.FontAdapter;
import street.apps.cutpaste.ItemOffsetDecoration;
import street.apps.cutpaste.Main;
import street.apps.cutpaste.R;
import street.apps.cutpaste.Stickers.StickerTextView;

public class EditItemAdapter extends RecyclerView.Adapter<EditItemAdapter.MyViewHolder> {
    /**
     * Screen dimensions in pixels; every size set in this class is a percentage of one of them,
     * and both are passed on to FontAdapter, and the width to Back_Ground_ImageAdapterDialog.
     */
    int height, width;
    /**
     * Holds the background dialog so initializeRecyclerView can find its RecyclerView;
     * change_background_dialog must assign it before populateImagesFromGallery runs, or the lookup
     * would hit the previous dialog or null.
     */
    Dialog dialog;
    private Context mContext;

    public EditItemAdapter(Context context, int width, int height) {
        this.mContext = context;
        this.height = height;
        this.width = width;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The array holds drawable resource ids, which Glide loads by id; the same load drawable
        // serves as both placeholder and error image.
        Integer imageUrl = Main.image_edit_item[position];
                Glide.with(mContext).load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(holder.imageView);
        // Titles come from Main.name_edit_item at the same index, so it needs at least as many
        // entries as image_edit_item, whose length sets the item count.
        holder.txtTitle.setText(Main.name_edit_item[position]);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position, not a view id, picks the action, so reordering the arrays
                // changes what each tile does; positions above 5 do nothing.
                switch (position) {
                    case 0:
                        // Replaces the shared bitmap with a rotated copy, so taps compound: four
                        // taps return to the first orientation, and width and height are swapped
                        // after each odd tap.
                        Main.altered_bitmap = RotateBitmap(Main.altered_bitmap, 90f);
                        EditImage._show_image.setImageBitmap(Main.altered_bitmap);
                        break;
                    case 1:
                        Intent i = new Intent(mContext, CropImage.class);
                        mContext.startActivity(i);
                        break;
                    case 2:
                        // A value of 0 means the panel is closed; any other value makes the tap
                        // close it.
                        if (EditImage.is_sticker_open == 0) {
                            EditImage.open_sticker_layout();
                        } else {
                            EditImage.close_sticker_layout();
                        }
                        break;
                    case 3:
                        add_text(mContext);
                        break;
                    case 4:
                        final ColorChooserDialog dialog = new ColorChooserDialog(mContext);
                        dialog.setColorListener(new ColorListener() {
                            @Override
                            public void OnColorClick(View v, int color) {
                                // Only the background of second_layer is tinted;
                                // Main.altered_bitmap is left untouched.
                                EditImage.second_layer.setBackgroundColor(color);
                            }
                        });
                        dialog.show();
                        break;
                    case 5:
                        try {
                            // Any exception while building the dialog is logged under the tag
                            // Exception instead of propagating out of the click.
                            change_background_dialog();
                        } catch (Exception e) {
                            Log.e("Exception", "" + e);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Main.image_edit_item.length;
    }

    /**
     * Builds a new bitmap through a rotation matrix with filtering on; createBitmap also shifts
     * the rotated bounds back to the origin, so an 800x600 source rotated by 90 gives a 600x800
     * bitmap.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Opens the text dialog with a three-column font grid, a color picker and an add button; the
     * chosen color is kept in EditImage.text_color_, so it carries over to later dialogs until
     * changed.
     */
    public void add_text(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.add_text);

        // Stored in the static field so the color and add listeners below reach this dialog's
        // EditText; each call replaces it with the new dialog's field.
        editText = (EditText) dialog.findViewById(R.id.editText);

        FontAdapter imageAdapter = new FontAdapter(context, width, height);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.font_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new ItemOffsetDecoration(context, R.dimen.item_offset));

        recyclerView.setAdapter(imageAdapter);

        LinearLayout select_color = (LinearLayout) dialog.findViewById(R.id.select_color);
        select_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorChooserDialog color_dialog = new ColorChooserDialog(context);
                color_dialog.setColorListener(new ColorListener() {
                    @Override
                    public void OnColorClick(View v, int color) {
                        // Kept globally as well as previewed, because the add button reads the
                        // color from EditImage.text_color_, not from the EditText.
                        EditImage.text_color_ = color;
                        editText.setTextColor(color);
                    }
                });
                color_dialog.show();
            }
        });

        TextView add_text = (TextView) dialog.findViewById(R.id.add_text);
        add_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String s = editText.getText().toString();
                    // Empty text adds no sticker, yet the dialog is still dismissed below.
                    if (!s.equals("")) {
                        StickerTextView tv_sticker = new StickerTextView(context);
                        tv_sticker.setText(s);
                        EditImage.Text_view.add(tv_sticker);
                        // The typeface is whichever entry of Main.fonts Main.font_position points
                        // at when Add is pressed.
                        tv_sticker.setTypeface(Main.fonts.get(Main.font_position));
                        tv_sticker.setColor(EditImage.text_color_);
                        EditImage.edit_sticker_layout.addView(tv_sticker);
                    }
                } catch (Exception e) {

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void change_background_dialog() {
        // Full-screen dialog, stored in the field before any view lookup because
        // populateImagesFromGallery and initializeRecyclerView use it.
        dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.change_background_dialog);

        LinearLayout layout_heading = (LinearLayout) dialog.findViewById(R.id.heading);
        // Header spans the full width and 8% of the height; integer math multiplies before
        // dividing, so a height of 1920 gives 15360 / 100 = 153 pixels.
        LinearLayout.LayoutParams parms_heading = new LinearLayout.LayoutParams((width), height * 8 / 100);
        parms_heading.setMargins(0, 0, 0, 0);
        layout_heading.setLayoutParams(parms_heading);

        LinearLayout layout_back = (LinearLayout) dialog.findViewById(R.id.back);
        // The back button is a square of 6% of the height: 1920 gives 115 by 115 pixels.
        LinearLayout.LayoutParams parms_back = new LinearLayout.LayoutParams((height * 6 / 100), height * 6 / 100);
        parms_back.setMargins(0, 0, 0, 0);
        layout_back.setLayoutParams(parms_back);

        LinearLayout layout_first = (LinearLayout) dialog.findViewById(R.id.first_layout);
        // The body takes the remaining 92%, 1766 pixels at a height of 1920, so header and body
        // together fill the screen give or take rounding.
        LinearLayout.LayoutParams parms_first = new LinearLayout.LayoutParams((width), height * 92 / 100);
        parms_first.setMargins(0, 0, 0, 0);
        layout_first.setLayoutParams(parms_first);


        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The grid is filled before show, so the dialog appears already populated.
        populateImagesFromGallery();
        dialog.show();
    }

    /**
     * Copies every id in Main.background_image into a list for the grid adapter; an empty array
     * yields an empty grid.
     */
    private void populateImagesFromGallery() {
        ArrayList<Integer> image = new ArrayList<>();
        int count = Main.background_image.length;
        for (int k = 0; k < count; k++) {
            image.add(Main.background_image[k]);
        }
        Log.e("Background images", "" + image.size());
        initializeRecyclerView(image);
    }

    private void initializeRecyclerView(ArrayList<Integer> imageUrls) {

        Back_Ground_ImageAdapterDialog imageAdapter = new Back_Ground_ImageAdapterDialog(mContext, imageUrls, width, EditImage.second_layer, dialog);

        // Five columns here, against three in the font grid of add_text.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new ItemOffsetDecoration(mContext, R.dimen.item_offset));

        recyclerView.setAdapter(imageAdapter);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout base;
        public ImageView imageView;
        TextView txtTitle;

        public MyViewHolder(View view) {
            super(view);
            base = (LinearLayout) view.findViewById(R.id.base);

            // Each tile is 16.66% of the width, about six per row, and 8.5% of the height: 1080 by
            // 1920 gives 179 by 163 pixels once the casts truncate.
            double w = (double) width * 16.66 / 100;
            double h = height * 8.5 / 100;
            FrameLayout.LayoutParams params_base = new FrameLayout.LayoutParams((int) (w), (int) h);
            base.setLayoutParams(params_base);

            txtTitle = (TextView) view.findViewById(R.id.name);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    /**
     * Static, so it outlives any single dialog and points at the EditText of the last add_text
     * dialog opened.
     */
    public static EditText editText;
}
