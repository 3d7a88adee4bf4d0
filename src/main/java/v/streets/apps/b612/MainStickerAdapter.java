package v.streets.apps.b612;

import android.app.Activity;

/** The category icons' grid; it shows its ids as CustomGridAdapter does. */
public class MainStickerAdapter extends CustomGridAdapter {
    public MainStickerAdapter(Activity activity, int[] icons) {
        super(activity, icons);
    }
}
