/*
 * Holds static drawable id tables that the editor's strips and sticker grids read, a mutable
 * sticker list with an index into it, and two helpers that open a store page in a viewer. Every
 * field is public and static, so all screens share one copy for the life of the process.
 */
package v.streets.apps.b612;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Static data that the editor's tools share (frames, overlays, stickers, fonts) and the store
 * calls of the save dialog.
 */
public class ExtraClass {

    /**
     * One thumbnail per entry; the editor test expects exactly three children in the frame strip,
     * matching these three ids.
     */
    public static int[] frameArray = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    /**
     * Overlays offered by MagezineFragment; SceneFragment returns sceneArray instead.
     */
    public static int[] magezineArray = {R.drawable.magazine1, R.drawable.magazine2};
    public static int[] sceneArray = {R.drawable.scene1, R.drawable.scene2};

    /** Asset paths, for Typeface.createFromAsset. */
    public static String[] fontName = {"fonts/DejaVuSansMono.ttf", "fonts/DejaVuSerifCondensed-Bold.ttf",
            "fonts/DejaVuSansMono-BoldOblique.ttf"};

    /**
     * One id array per sticker category, listed in the same order as StickerIcon below.
     */
    public static int[] emojisticker = {R.drawable.sticker_emoji_1, R.drawable.sticker_emoji_2};
    public static int[] crownsticker = {R.drawable.sticker_crown_1, R.drawable.sticker_crown_2};
    public static int[] hairsticker = {R.drawable.sticker_hair_1, R.drawable.sticker_hair_2};
    public static int[] masksticker = {R.drawable.sticker_mask_1, R.drawable.sticker_mask_2};
    public static int[] glassessticker = {R.drawable.sticker_glasses_1, R.drawable.sticker_glasses_2};
    public static int[] smileysticker = {R.drawable.sticker_smiley_1, R.drawable.sticker_smiley_2};
    public static int[] sticker = {R.drawable.sticker_sticker_1, R.drawable.sticker_sticker_2};
    public static int[] monkeysticker = {R.drawable.sticker_monkey_1, R.drawable.sticker_monkey_2};
    public static int[] pandasticker = {R.drawable.sticker_panda_1, R.drawable.sticker_panda_2};
    public static int[] hotsticker = {R.drawable.sticker_hot_1, R.drawable.sticker_hot_2};
    public static int[] localsticker = {R.drawable.sticker_local_1, R.drawable.sticker_local_2};
    public static int[] textstickers = {R.drawable.sticker_text_1, R.drawable.sticker_text_2};
    public static int[] weatherstickers = {R.drawable.sticker_weather_1, R.drawable.sticker_weather_2};
    public static int[] mixtickers = {R.drawable.sticker_mix_1, R.drawable.sticker_mix_2};

    /** The category icons, in the order of StickerActivity's grid switch. */
    public static int[] StickerIcon = {R.drawable.icon_emoji, R.drawable.icon_crown, R.drawable.icon_hair,
            R.drawable.icon_mask, R.drawable.icon_glasses, R.drawable.icon_smiley, R.drawable.icon_sticker,
            R.drawable.icon_monkey, R.drawable.icon_panda, R.drawable.icon_hot, R.drawable.icon_local,
            R.drawable.icon_text, R.drawable.icon_weather, R.drawable.icon_mix};

    /** The stickers of the category last chosen in StickerActivity. */
    public static ArrayList<Integer> sticker_array = new ArrayList<Integer>();
    /**
     * Written alongside sticker_array, and only meaningful while it is below sticker_array.size().
     */
    public static int position_on_sticker_array;

    /**
     * The page is keyed by the runtime package name, so a build with another application id opens
     * that id's page.
     */
    public static void rateApp(Context context) {
        openStore(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void moreApp(Context context) {
        // Opens the developer's listing rather than a single app.
        openStore(context, "https://play.google.com/store/apps/developer?id=AppsStreets");
    }

    private static void openStore(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed when context is not an Activity, for example the application context;
        // without it startActivity rejects the call there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
