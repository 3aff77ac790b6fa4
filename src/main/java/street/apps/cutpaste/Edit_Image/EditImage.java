/*
 * Runs the sticker editing screen: it shows Main.altered_bitmap, lets the user lay stickers over
 * it from a panel that slides up from below, and on save captures the middle band of the layout,
 * second_layer, into Main before opening FxEffect. Much of its state is static so the sticker
 * adapters can reach it. They add views to edit_sticker_layout and Sticker_view and call
 * close_sticker_layout. onCreate must run before any adapter touches these fields. hide_border
 * runs before each capture so sticker handles are left out.
 */
package street.apps.cutpaste.Edit_Image;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import street.apps.cutpaste.Custom_ImageView;
import street.apps.cutpaste.ImageEffects.FxEffect;
import street.apps.cutpaste.ItemOffsetDecoration;
import street.apps.cutpaste.Main;
import street.apps.cutpaste.R;
import street.apps.cutpaste.Sticker_Item_Adapter;
import street.apps.cutpaste.Sticker_cat_Adapter;
import street.apps.cutpaste.Stickers.StickerImageView;
import street.apps.cutpaste.Stickers.StickerTextView;

public class EditImage extends Activity {

    public static FrameLayout edit_sticker_layout;
    public static Custom_ImageView _show_image;
    public static LinearLayout mStickerLayout;
    /**
     * Every sticker view that Sticker_Item_Adapter adds to edit_sticker_layout is also kept here,
     * so hide_border can reach it; reset empties this list together with the layout.
     */
    public static ArrayList<StickerImageView> Sticker_view = new ArrayList<>();
    public static int text_color_ = Color.BLACK;
    /**
     * Text stickers, which hide_border and reset treat the same way as Sticker_view.
     */
    public static ArrayList<StickerTextView> Text_view = new ArrayList<>();
    public static RecyclerView sticker_items;
    /**
     * 1 while the sticker panel is open, 0 otherwise; open_sticker_layout and close_sticker_layout
     * set it, and onBackPressed reads it to decide whether Back closes the panel or the screen.
     */
    public static int is_sticker_open = 0;
    public static ImageView imageView_frame;
    public static TextView save;
    public static LinearLayout second_layer;
    /**
     * Screen size in pixels, filled in onCreate and used both for the band heights and as the size
     * given to the menu adapters.
     */
    int width, height;
    ImageView _cancel;
    AdView mAdView;
    LinearLayout first_layer, third_layer;
    int sticker_position = 0;
    ProgressDialog progressDialog;
    StickerImageView iv_sticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        // ad initialize
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad is requested either way; only its visibility follows the connection check, which
        // onResume repeats.
        if (Main.isInternet(EditImage.this)) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // updating fonts library
        Main.initialize_fonts(EditImage.this);

        // initializing reset bitmap
        Main.reset_bitmap = Main.altered_bitmap;


        // initialize progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("saving image...");
        progressDialog.setCancelable(false);

        edit_sticker_layout = (FrameLayout) findViewById(R.id.edit_sticker_layout);

        // making screen full
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // initialize layouts
        first_layer = (LinearLayout) findViewById(R.id.first_layer);
        second_layer = (LinearLayout) findViewById(R.id.second_layer);
        third_layer = (LinearLayout) findViewById(R.id.third_layer);

        // The bottom band gets whatever height the top band (8% of the screen height) and the
        // middle band (the screen width plus 20%) leave. On a 1080 x 1920 screen the top band is
        // 153 px, the middle 1080 + 216 = 1296 px, and the bottom 1920 - 1449 = 471 px.
        int left_height = height - (width + ((width * 20) / 100) + ((8 * height) / 100));

        LinearLayout.LayoutParams params_first_layer = new LinearLayout.LayoutParams(width, (8 * height) / 100);
        LinearLayout.LayoutParams params_second_layer = new LinearLayout.LayoutParams(width, width + ((width * 20) / 100));
        LinearLayout.LayoutParams params_third_layer = new LinearLayout.LayoutParams(width, left_height);

        sticker_items = (RecyclerView) findViewById(R.id.sticker_items);
        mStickerLayout = (LinearLayout) findViewById(R.id.layout_sticker);
        // An empty listener still makes the panel clickable, so taps on it are consumed by the
        // panel itself.
        mStickerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        first_layer.setLayoutParams(params_first_layer);
        second_layer.setLayoutParams(params_second_layer);
        third_layer.setLayoutParams(params_third_layer);

        _cancel = (ImageView) findViewById(R.id._cancel);
        _show_image = (Custom_ImageView) findViewById(R.id.show_image);

        // display bitmap in imageview
        try {
            _show_image.setImageBitmap(Main.altered_bitmap);
        } catch (Exception e) {
            Log.e("STATUS : SAVE", "" + e);
        }

        // The cancel button is a square whose sides are 6% of the screen height, 115 px on a 1920
        // px screen.
        LinearLayout.LayoutParams params_third_layer_item_cancel = new LinearLayout.LayoutParams((height * 6) / 100, (height * 6) / 100);

        _cancel.setLayoutParams(params_third_layer_item_cancel);

        // _cancel button
        _cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // saving the edited image
                hide_border();
                // Turning the cache off and on drops any earlier cached drawing, so the capture
                // built next reflects the layer as it is now, including stickers added since the
                // last save.
                second_layer.setDrawingCacheEnabled(false);
                second_layer.setDrawingCacheEnabled(true);
                second_layer.buildDrawingCache(true);
                Bitmap bmp = Bitmap.createBitmap(second_layer.getDrawingCache());

                // Both Main fields point at the captured bitmap, so FxEffect starts from the image
                // with its stickers drawn in.
                Main.altered_bitmap = bmp;
                Main.bitmap_without_filter = Main.altered_bitmap;
                Intent i = new Intent(EditImage.this, FxEffect.class);
                startActivity(i);
            }
        });

        // initializing edit menu
        edit_action();

        // initializing menu items
        image_frames_action();
        sticker_action();
        // Builds the sticker grid once with the current bitmap's size; a category tap later
        // replaces its adapter.
        sticker_item_action(EditImage.this);

        // making data transparent through image
        edit_sticker_layout.setClickable(false);
    }

    // reset changed image
    public void reset() {
        // Goes back to the bitmap remembered in onCreate, then removes every sticker view and
        // empties both sticker lists.
        Main.altered_bitmap = Main.reset_bitmap;
        _show_image.setImageBitmap(Main.altered_bitmap);
        try {
            edit_sticker_layout.removeAllViews();
            Text_view.clear();
            Sticker_view.clear();
        } catch (Exception e) {
        }
        // Errors here are ignored, as are those of the block above, so one failing step does not
        // stop the other.
        try {
            imageView_frame.setImageResource(R.drawable.flip);
        } catch (Exception e) {
        }
    }

    // crop available items
    public void edit_action() {
        // Six columns of edit tools, given the screen dimensions for sizing.
        EditItemAdapter imageAdapter = new EditItemAdapter(EditImage.this, width, height);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 6);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.crop_item_list);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        recyclerView.setAdapter(imageAdapter);
    }

    public void image_frames_action() {
    }

    // add available stickers
    public void sticker_action() {
        // Four columns of sticker categories; tapping one refills the shared sticker list and
        // gives sticker_items a new adapter.
        Sticker_cat_Adapter imageAdapter = new Sticker_cat_Adapter(EditImage.this, width, height);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.sticker_cat);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        recyclerView.setAdapter(imageAdapter);
    }

    public void sticker_item_action(Context context) {
        // Unlike the refill in Sticker_cat_Adapter, this passes the bitmap's width and height, and
        // the item cells are sized as fractions of that width, so cell size depends on which call
        // built the adapter. Main.altered_bitmap must be non-null here.
        Sticker_Item_Adapter imageAdapter = new Sticker_Item_Adapter(context, Main.altered_bitmap.getWidth(), Main.altered_bitmap.getHeight());
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(context, 4);
        sticker_items.setLayoutManager(mLayoutManager);
        sticker_items.setItemAnimator(new DefaultItemAnimator());
        // Adds the gap without checking for one; this is called from onCreate, and later refills
        // from Sticker_cat_Adapter add none because one is then present.
        sticker_items.addItemDecoration(new ItemOffsetDecoration(context, R.dimen.item_offset));
        sticker_items.setAdapter(imageAdapter);
    }

    // check again internet for showing ad on resuming the application
    @Override
    public void onResume() {
        super.onResume();
        if (Main.isInternet(EditImage.this)) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // Every resume, including the one right after onCreate, puts back the image the editor
        // shows (turned or cropped as it was left), so the capture stored by save is replaced on
        // return and a cancelled crop changes nothing. A pending crop is used once, and its flag
        // is cleared so it is not applied again.
        Main.altered_bitmap = ((BitmapDrawable) _show_image.getDrawable()).getBitmap();
        if (Main.is_cropped == 1) {
            Main.is_cropped = 0;
            Main.altered_bitmap = Main.cropped_bitmap;
        }
        try {
            _show_image.setImageBitmap(Main.altered_bitmap);
        } catch (Exception e) {
            Log.e("STATUS : SAVE", "" + e);
        }
    }


    public static void hide_border() {
        // Hides the controls of every image and text sticker; save calls this just before building
        // the capture.
        for (int j = 0; j < Sticker_view.size(); j++) {
            Sticker_view.get(j).setControlItemsHidden(true);
        }
        for (int k = 0; k < Text_view.size(); k++) {
            Text_view.get(k).setControlItemsHidden(true);
        }
    }

    /**
     * Hides save while the panel is open and slides the panel up from one panel height below its
     * place to its place in 200 ms. The panel and its grid become visible as the slide starts. If
     * the panel has not been laid out, its height is 0 and it appears without sliding.
     */
    public static void open_sticker_layout() {
        save.setVisibility(View.GONE);
        is_sticker_open = 1;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mStickerLayout,
                "translationY", mStickerLayout.getHeight(), 0);
        animator.setDuration(200);
        animator.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mStickerLayout.setVisibility(View.VISIBLE);
                sticker_items.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Slides the panel down by its own height and shows save again. The panel is made invisible on
     * end or on cancel, so an interrupted slide still hides it. The grid is hidden by the callers,
     * onBackPressed and Sticker_Item_Adapter.
     */
    public static void close_sticker_layout() {
        is_sticker_open = 0;
        save.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mStickerLayout, "translationY", 0, mStickerLayout.getHeight());
        animator.setDuration(200);
        animator.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mStickerLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mStickerLayout.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open sticker panel; only a second Back, with the panel closed,
        // leaves the screen.
        if (is_sticker_open == 1) {
            close_sticker_layout();
            sticker_items.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
