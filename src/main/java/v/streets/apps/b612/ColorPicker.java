/*
 * Builds a four-column grid of square colour swatches from a fixed table of twelve colours, sized
 * in device pixels from the screen density; no click listener is set here.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/** A grid of colour squares; its adapter's items are the colours as Integers. */
public class ColorPicker {
    private static final Integer[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED,
            Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFFFF8C00,
            0xFF795548, 0xFF800080};

    public static View getColorPicker(Activity activity) {
        // 48 dp converted to pixels. For example, at density 2.0 each swatch is 96 px, and the
        // padding and spacing (a quarter of that) are 24 px.
        final int side = (int) (48 * activity.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setBackgroundColor(Color.LTGRAY);
        grid.setPadding(side / 4, side / 4, side / 4, side / 4);
        grid.setHorizontalSpacing(side / 4);
        grid.setVerticalSpacing(side / 4);
        // Layout resource 0 is passed because getView builds each swatch itself and never inflates
        // a layout.
        grid.setAdapter(new ArrayAdapter<Integer>(activity, 0, COLORS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new View is made on every call and convertView is ignored.
                // AbsListView.LayoutParams is used because GridView expects that kind of params on
                // its children.
                View swatch = new View(getContext());
                swatch.setLayoutParams(new AbsListView.LayoutParams(side, side));
                swatch.setBackgroundColor(getItem(position));
                return swatch;
            }
        });
        return grid;
    }
}
