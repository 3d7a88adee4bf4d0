package v.streets.apps.b612;

import android.app.Activity;

/** The editor's frame strip: one thumbnail per frame drawable, position for position. */
public class CustomAdapter extends CustomGridAdapter {
    public CustomAdapter(Activity context, int[] images) {
        super(context, images);
    }
}
