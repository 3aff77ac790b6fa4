package street.apps.cutpaste;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture EditImage edits, declared in activity_edit_image as show_image.
 */
public class Custom_ImageView extends ImageView {

    public Custom_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
