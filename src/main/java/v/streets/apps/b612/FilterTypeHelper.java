/*
 * Maps an integer filter type, 1 to 41, to its display string, thumbnail drawable and label colour
 * resource. The three methods use the same keys, so a filter added to one switch must also be
 * added to the others, or it silently gets that method's default. For example, type 7 gives the
 * skinwhiten name, the beauty thumbnail and the red colour.
 */
package v.streets.apps.b612;

public class FilterTypeHelper {
    /**
     * Returns a string resource id. Any value outside 1 to 41, including 0 and negatives, falls
     * through the switch and yields filter_none.
     */
    public static int FilterType2Name(int Type) {
        int name = R.string.filter_none;
        switch (Type) {
            case 1:name=R.string.filter_fairytale;break;
            case 2:name=R.string.filter_sunrise;break;
            case 3:name=R.string.filter_sunset;break;
            case 4:name=R.string.filter_whitecat;break;
            case 5:name=R.string.filter_blackcat;break;
            case 6:name=R.string.filter_beauty;break;
            case 7:name=R.string.filter_skinwhiten;break;
            case 8:name=R.string.filter_healthy;break;
            case 9:name=R.string.filter_sweets;break;
            case 10:name=R.string.filter_romance;break;
            case 11:name=R.string.filter_sakura;break;
            case 12:name=R.string.filter_warm;break;
            case 13:name=R.string.filter_antique;break;
            case 14:name=R.string.filter_nostalgia;break;
            case 15:name=R.string.filter_calm;break;
            case 16:name=R.string.filter_latte;break;
            case 17:name=R.string.filter_tender;break;
            case 18:name=R.string.filter_cool;break;
            case 19:name=R.string.filter_emerald;break;
            case 20:name=R.string.filter_evergreen;break;
            case 21:name=R.string.filter_crayon;break;
            case 22:name=R.string.filter_sketch;break;
            case 23:name=R.string.filter_amaro;break;
            case 24:name=R.string.filter_brannan;break;
            case 25:name=R.string.filter_brooklyn;break;
            case 26:name=R.string.filter_Earlybird;break;
            case 27:name=R.string.filter_freud;break;
            case 28:name=R.string.filter_hefe;break;
            case 29:name=R.string.filter_hudson;break;
            case 30:name=R.string.filter_inkwell;break;
            case 31:name=R.string.filter_kevin;break;
            case 32:name=R.string.filter_lomo;break;
            case 33:name=R.string.filter_n1977;break;
            case 34:name=R.string.filter_nashville;break;
            case 35:name=R.string.filter_pixar;break;
            case 36:name=R.string.filter_rise;break;
            case 37:name=R.string.filter_sierra;break;
            case 38:name=R.string.filter_sutro;break;
            case 39:name=R.string.filter_toastero;break;
            case 40:name=R.string.filter_walden;break;
            case 41:name=R.string.filter_xproii;break;
        }
        return name;
    }
    /**
     * Returns a drawable resource id, defaulting to the original thumbnail for unknown types.
     * Types 6 and 7 have different names but share the beauty thumbnail, so they look alike in a
     * thumbnail list.
     */
    public static int FilterType2Thumb(int Type){
        int thumb = R.drawable.filter_thumb_original;
        switch (Type) {
            case 1:thumb=R.drawable.filter_thumb_fairytale;break;
            case 2:thumb=R.drawable.filter_thumb_sunrise;break;
            case 3:thumb=R.drawable.filter_thumb_sunset;break;
            case 4:thumb=R.drawable.filter_thumb_whitecat;break;
            case 5:thumb=R.drawable.filter_thumb_blackcat;break;
            case 6:thumb=R.drawable.filter_thumb_beauty;break;
            case 7:thumb=R.drawable.filter_thumb_beauty;break;
            case 8:thumb=R.drawable.filter_thumb_healthy;break;
            case 9:thumb=R.drawable.filter_thumb_sweets;break;
            case 10:thumb=R.drawable.filter_thumb_romance;break;
            case 11:thumb=R.drawable.filter_thumb_sakura;break;
            case 12:thumb=R.drawable.filter_thumb_warm;break;
            case 13:thumb=R.drawable.filter_thumb_antique;break;
            case 14:thumb=R.drawable.filter_thumb_nostalgia;break;
            case 15:thumb=R.drawable.filter_thumb_calm;break;
            case 16:thumb=R.drawable.filter_thumb_latte;break;
            case 17:thumb=R.drawable.filter_thumb_tender;break;
            case 18:thumb=R.drawable.filter_thumb_cool;break;
            case 19:thumb=R.drawable.filter_thumb_emerald;break;
            case 20:thumb=R.drawable.filter_thumb_evergreen;break;
            case 21:thumb=R.drawable.filter_thumb_crayon;break;
            case 22:thumb=R.drawable.filter_thumb_sketch;break;
            case 23:thumb=R.drawable.filter_thumb_amoro;break;
            case 24:thumb=R.drawable.filter_thumb_brannan;break;
            case 25:thumb=R.drawable.filter_thumb_brooklyn;break;
            case 26:thumb=R.drawable.filter_thumb_earlybird;break;
            case 27:thumb=R.drawable.filter_thumb_freud;break;
            case 28:thumb=R.drawable.filter_thumb_hefe;break;
            case 29:thumb=R.drawable.filter_thumb_hudson;break;
            case 30:thumb=R.drawable.filter_thumb_inkwell;break;
            case 31:thumb=R.drawable.filter_thumb_kevin;break;
            case 32:thumb=R.drawable.filter_thumb_lomo;break;
            case 33:thumb=R.drawable.filter_thumb_1977;break;
            case 34:thumb=R.drawable.filter_thumb_nashville;break;
            case 35:thumb=R.drawable.filter_thumb_piaxr;break;
            case 36:thumb=R.drawable.filter_thumb_rise;break;
            case 37:thumb=R.drawable.filter_thumb_sierra;break;
            case 38:thumb=R.drawable.filter_thumb_sutro;break;
            case 39:thumb=R.drawable.filter_thumb_toastero;break;
            case 40:thumb=R.drawable.filter_thumb_walden;break;
            case 41:thumb=R.drawable.filter_thumb_xpro;break;
        }
        return thumb;

    }
    /**
     * Returns a colour resource id, defaulting to filter_color_grey_light. The types fall into
     * runs that share a colour: 2 to 5 light brown, 6 to 8 red, 10 to 12 pink, 13 and 14 dark
     * green, 15 to 17 brown, 19 and 20 the darkest blue, and 23 to 41 dark brown. Types 21 and 22
     * have no case, so they get the grey default like an unknown type.
     */
    public static int FilterType2Color(int Type) {
        int color = R.color.filter_color_grey_light;
        switch (Type) {
            case 1: color = R.color.filter_color_blue; break;
            case 2: color = R.color.filter_color_brown_light; break;
            case 3: color = R.color.filter_color_brown_light; break;
            case 4: color = R.color.filter_color_brown_light; break;
            case 5: color = R.color.filter_color_brown_light; break;
            case 6: color = R.color.filter_color_red; break;
            case 7: color = R.color.filter_color_red; break;
            case 8: color = R.color.filter_color_red; break;
            case 9: color = R.color.filter_color_red_dark; break;
            case 10: color = R.color.filter_color_pink; break;
            case 11: color = R.color.filter_color_pink; break;
            case 12: color = R.color.filter_color_pink; break;
            case 13: color = R.color.filter_color_green_dark; break;
            case 14: color = R.color.filter_color_green_dark; break;
            case 15: color = R.color.filter_color_brown; break;
            case 16: color = R.color.filter_color_brown; break;
            case 17: color = R.color.filter_color_brown; break;
            case 18: color = R.color.filter_color_blue_dark; break;
            case 19: color = R.color.filter_color_blue_dark_dark; break;
            case 20: color = R.color.filter_color_blue_dark_dark; break;
            case 23: color = R.color.filter_color_brown_dark; break;
            case 24: color = R.color.filter_color_brown_dark; break;
            case 25: color = R.color.filter_color_brown_dark; break;
            case 26: color = R.color.filter_color_brown_dark; break;
            case 27: color = R.color.filter_color_brown_dark; break;
            case 28: color = R.color.filter_color_brown_dark; break;
            case 29: color = R.color.filter_color_brown_dark; break;
            case 30: color = R.color.filter_color_brown_dark; break;
            case 31: color = R.color.filter_color_brown_dark; break;
            case 32: color = R.color.filter_color_brown_dark; break;
            case 33: color = R.color.filter_color_brown_dark; break;
            case 34: color = R.color.filter_color_brown_dark; break;
            case 35: color = R.color.filter_color_brown_dark; break;
            case 36: color = R.color.filter_color_brown_dark; break;
            case 37: color = R.color.filter_color_brown_dark; break;
            case 38: color = R.color.filter_color_brown_dark; break;
            case 39: color = R.color.filter_color_brown_dark; break;
            case 40: color = R.color.filter_color_brown_dark; break;
            case 41: color = R.color.filter_color_brown_dark; break;
        }
        return color;
    }
}
