/*
 * Translates an integer filter type into three Android resource ids: a thumbnail drawable, a label
 * color and a display name string. Each method is a plain switch with no state, so FilterAdapter
 * can call them on every bind. Types 1 through 41 have entries; any other value, including 0 and
 * the -1 used for divider items, falls to the default branch, giving the original thumbnail, the
 * light grey color and the filter_none name. The three switches use the same type numbers, so a
 * new type must be added to all of them or it shows the default thumbnail, color or name.
 */
package street.apps.cutpaste.ImageEffects;

import street.apps.cutpaste.R;

public class FilterTypeHelper // maps filter types to their thumbnail, color and name resources
{
    /**
     * Returns the drawable id of the thumbnail; each type from 1 to 41 has its own image except 6
     * and 7, which share one.
     */
    public static int FilterType2Thumb(int filter_type) {
        int res_id;
        // Case values are the numbers returned by FilterInfo.getFilterType and must stay identical
        // across all three switches.
        switch (filter_type) {
            case 1:
                res_id = R.drawable.filter_thumb_fairytale;
                break;
            case 2:
                res_id = R.drawable.filter_thumb_sunrise;
                break;
            case 3:
                res_id = R.drawable.filter_thumb_sunset;
                break;
            case 4:
                res_id = R.drawable.filter_thumb_whitecat;
                break;
            case 5:
                res_id = R.drawable.filter_thumb_blackcat;
                break;
            // Types 6 and 7 fall through to the same beauty thumbnail; FilterType2Name still gives
            // them different names, so only the label tells them apart.
            case 6:
            case 7:
                res_id = R.drawable.filter_thumb_beauty;
                break;
            case 8:
                res_id = R.drawable.filter_thumb_healthy;
                break;
            case 9:
                res_id = R.drawable.filter_thumb_sweets;
                break;
            case 10:
                res_id = R.drawable.filter_thumb_romance;
                break;
            case 11:
                res_id = R.drawable.filter_thumb_sakura;
                break;
            case 12:
                res_id = R.drawable.filter_thumb_warm;
                break;
            case 13:
                res_id = R.drawable.filter_thumb_antique;
                break;
            case 14:
                res_id = R.drawable.filter_thumb_nostalgia;
                break;
            case 15:
                res_id = R.drawable.filter_thumb_calm;
                break;
            case 16:
                res_id = R.drawable.filter_thumb_latte;
                break;
            case 17:
                res_id = R.drawable.filter_thumb_tender;
                break;
            case 18:
                res_id = R.drawable.filter_thumb_cool;
                break;
            case 19:
                res_id = R.drawable.filter_thumb_emerald;
                break;
            case 20:
                res_id = R.drawable.filter_thumb_evergreen;
                break;
            case 21:
                res_id = R.drawable.filter_thumb_crayon;
                break;
            case 22:
                res_id = R.drawable.filter_thumb_sketch;
                break;
            case 23:
                res_id = R.drawable.filter_thumb_amoro;
                break;
            case 24:
                res_id = R.drawable.filter_thumb_brannan;
                break;
            case 25:
                res_id = R.drawable.filter_thumb_brooklyn;
                break;
            case 26:
                res_id = R.drawable.filter_thumb_earlybird;
                break;
            case 27:
                res_id = R.drawable.filter_thumb_freud;
                break;
            case 28:
                res_id = R.drawable.filter_thumb_hefe;
                break;
            case 29:
                res_id = R.drawable.filter_thumb_hudson;
                break;
            case 30:
                res_id = R.drawable.filter_thumb_inkwell;
                break;
            case 31:
                res_id = R.drawable.filter_thumb_kevin;
                break;
            case 32:
                res_id = R.drawable.filter_thumb_lomo;
                break;
            case 33:
                res_id = R.drawable.filter_thumb_1977;
                break;
            case 34:
                res_id = R.drawable.filter_thumb_nashville;
                break;
            case 35:
                res_id = R.drawable.filter_thumb_piaxr;
                break;
            case 36:
                res_id = R.drawable.filter_thumb_rise;
                break;
            case 37:
                res_id = R.drawable.filter_thumb_sierra;
                break;
            case 38:
                res_id = R.drawable.filter_thumb_sutro;
                break;
            case 39:
                res_id = R.drawable.filter_thumb_toastero;
                break;
            case 40:
                res_id = R.drawable.filter_thumb_walden;
                break;
            case 41:
                res_id = R.drawable.filter_thumb_xpro;
                break;

            // Anything outside 1 to 41, such as 0 or the -1 of a divider, shows the original
            // thumbnail.
            default:
                res_id = R.drawable.filter_thumb_original;
        }

        // Only the id is returned; FilterAdapter loads the image through setImageResource.
        return res_id;
    }

    /**
     * Returns the color resource for the label and the selection overlay; unlike the other two
     * methods it groups types into families, so 2 to 5 are light brown, 6 to 8 red, 10 to 12 pink,
     * 15 to 17 brown and all of 23 to 41 dark brown.
     */
    public static int FilterType2Color(int filter_type) {
        int res_id;
        switch (filter_type) {
            case 1:
                res_id =  R.color.filter_color_blue;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                res_id =  R.color.filter_color_brown_light;
                break;
            case 6:
            case 7:
            case 8:
                res_id =  R.color.filter_color_red;
                break;
            case 9:
                res_id =  R.color.filter_color_red_dark;
                break;
            case 10:
            case 11:
            case 12:
                res_id =  R.color.filter_color_pink;
                break;
            case 13:
            case 14:
                res_id =  R.color.filter_color_green_dark;
                break;
            case 15:
            case 16:
            case 17:
                res_id =  R.color.filter_color_brown;
                break;
            case 18:
                res_id =  R.color.filter_color_blue_dark;
                break;
            case 19:
            case 20:
                res_id =  R.color.filter_color_blue_dark_dark;
                break;
            // Types 21 and 22 have no case in this switch, so they take the default light grey.
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
                res_id =  R.color.filter_color_brown_dark;
                break;

            // Also reached for 0, for -1 and for any type above 41.
            default:
                res_id =  R.color.filter_color_grey_light;
        }
        // A color resource id, not a color value; FilterAdapter resolves it through
        // getResources().getColor.
        return res_id;
    }

    /**
     * Returns the string id of the display name; every type from 1 to 41 has a name of its own,
     * including 6 and 7, which share a thumbnail.
     */
    public static int FilterType2Name(int filter_type) {

        int resStringId;
        switch (filter_type) {
            case 1:
                resStringId = R.string.filter_fairytale;
                break;
            case 2:
                resStringId = R.string.filter_sunrise;
                break;
            case 3:
                resStringId = R.string.filter_sunset;
                break;
            case 4:
                resStringId = R.string.filter_whitecat;
                break;
            case 5:
                resStringId = R.string.filter_blackcat;
                break;
            case 6:
                resStringId = R.string.filter_beauty;
                break;
            // Type 7 is named skinwhiten here although its thumbnail is the beauty one.
            case 7:
                resStringId = R.string.filter_skinwhiten;
                break;
            case 8:
                resStringId = R.string.filter_healthy;
                break;
            case 9:
                resStringId = R.string.filter_sweets;
                break;
            case 10:
                resStringId = R.string.filter_romance;
                break;
            case 11:
                resStringId = R.string.filter_sakura;
                break;
            case 12:
                resStringId = R.string.filter_warm;
                break;
            case 13:
                resStringId = R.string.filter_antique;
                break;
            case 14:
                resStringId = R.string.filter_nostalgia;
                break;
            case 15:
                resStringId = R.string.filter_calm;
                break;
            case 16:
                resStringId = R.string.filter_latte;
                break;
            case 17:
                resStringId = R.string.filter_tender;
                break;
            case 18:
                resStringId = R.string.filter_cool;
                break;
            case 19:
                resStringId = R.string.filter_emerald;
                break;
            case 20:
                resStringId = R.string.filter_evergreen;
                break;
            case 21:
                resStringId = R.string.filter_crayon;
                break;
            case 22:
                resStringId = R.string.filter_sketch;
                break;
            case 23:
                resStringId = R.string.filter_amaro;
                break;
            case 24:
                resStringId = R.string.filter_brannan;
                break;
            case 25:
                resStringId = R.string.filter_brooklyn;
                break;
            case 26:
                resStringId = R.string.filter_Earlybird;
                break;
            case 27:
                resStringId = R.string.filter_freud;
                break;
            case 28:
                resStringId = R.string.filter_hefe;
                break;
            case 29:
                resStringId = R.string.filter_hudson;
                break;
            case 30:
                resStringId = R.string.filter_inkwell;
                break;
            case 31:
                resStringId = R.string.filter_kevin;
                break;
            case 32:
                resStringId = R.string.filter_lomo;
                break;
            case 33:
                resStringId = R.string.filter_n1977;
                break;
            case 34:
                resStringId = R.string.filter_nashville;
                break;
            case 35:
                resStringId = R.string.filter_pixar;
                break;
            case 36:
                resStringId = R.string.filter_rise;
                break;
            case 37:
                resStringId = R.string.filter_sierra;
                break;
            case 38:
                resStringId = R.string.filter_sutro;
                break;
            case 39:
                resStringId = R.string.filter_toastero;
                break;
            case 40:
                resStringId = R.string.filter_walden;
                break;
            case 41:
                resStringId = R.string.filter_xproii;
                break;
            // Unknown types, including 0, read as the none name, matching the original thumbnail
            // that FilterType2Thumb gives them.
            default:
                resStringId = R.string.filter_none;
        }
        return resStringId;
    }

}
