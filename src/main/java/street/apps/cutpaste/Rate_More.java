package street.apps.cutpaste;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market: this app's page to rate it, or the publisher's other apps.
 */
public class Rate_More {

    public static void rate_pressed(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void more_pressed(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Street%20Apps")));
    }
}
