/*
 * An ArrayAdapter for the font strip whose rows each show "Text Style" in the typeface loaded from
 * the asset path at that position.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class fontclass extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] fonttext;
    TextView txtTitle;

    public fontclass(Activity context, String[] fonttext) {
        // The array goes to the superclass, so the row count equals the number of paths.
        super(context, R.layout.font_layout, fonttext);
        this.context = context;
        this.fonttext = fonttext;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view is not reused.
        View rowView = inflater.inflate(R.layout.font_layout, null, true);

        // Holds only the most recently built row's title view.
        txtTitle = (TextView) rowView.findViewById(R.id.fonttext);

        //this code sets the values of the objects to values from the arrays
        try {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fonttext[position]);
            txtTitle.setText("Text Style");
            txtTitle.setTypeface(tf);
        } catch (Exception e) {
            // A path that fails to load is logged, and the row keeps the layout's default text and
            // font.
            Log.i("AppsStreets", String.valueOf(e));
        }

        return rowView;

    }


}
