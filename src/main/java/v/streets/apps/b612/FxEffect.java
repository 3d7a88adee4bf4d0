/*
 * Runs a filter picker. A horizontal strip lists every filter with its thumbnail, name and colour
 * from FilterTypeHelper, a tap renders the shared photo through that filter into the preview, and
 * check commits the last render. Each tap filters the shared photo afresh, so filters never stack
 * and only the latest choice sits in filtered until check.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.lucasr.twowayview.TwoWayView;

/**
 * The filter screen: shows BeautifyActivity.orignalBitmap through the tapped filter. Check stores
 * the filtered photo there and sends "Bitmap.change"; back leaves it unchanged.
 */
public class FxEffect extends Activity implements View.OnClickListener {
    /** The number of filter types that FilterTypeHelper names, 0 (None) to 41. */
    private static final int FILTER_COUNT = 42;
    ImageView image;
    /**
     * Starts as the shared photo object itself, so pressing check without a tap stores the same
     * bitmap back.
     */
    Bitmap filtered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx_effect);
        filtered = BeautifyActivity.orignalBitmap;
        image = (ImageView) findViewById(R.id.image);
        image.setImageBitmap(filtered);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.check).setOnClickListener(this);

        TwoWayView list = (TwoWayView) findViewById(R.id.filterList);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Positions map one to one onto filter type numbers, so position is passed
                // straight to FilterTypeHelper below.
                return FILTER_COUNT;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    // Rows are recycled: only a null view is inflated, and the thumbnail, name and
                    // colour are all reset so a reused row shows its new position.
                    view = getLayoutInflater().inflate(R.layout.filter_item, parent, false);
                }
                ((ImageView) view.findViewById(R.id.thumb)).setImageResource(FilterTypeHelper.FilterType2Thumb(position));
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(FilterTypeHelper.FilterType2Name(position));
                name.setBackgroundResource(FilterTypeHelper.FilterType2Color(position));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The render starts from BeautifyActivity.orignalBitmap, not from filtered, so
                // choosing type 3 after type 5 yields type 3 alone.
                filtered = filter(BeautifyActivity.orignalBitmap, position);
                image.setImageBitmap(filtered);
            }
        });
    }

    /**
     * A stand-in for the GPU filter renderer that apps of this kind use: it tints the photo halfway
     * toward the filter's colour. Type 0, None, returns the photo as it is.
     */
    private Bitmap filter(Bitmap photo, int type) {
        if (type == 0) {
            return photo;
        }
        // The filter's label colour resource doubles as its tint.
        int color = getResources().getColor(FilterTypeHelper.FilterType2Color(type));
        // Each channel becomes half the pixel plus half the tint. For example, a red of 200 under
        // a tint red of 100 gives 0.5*200 + 100/2 = 150. Alpha passes through unchanged.
        float[] matrix = {
                0.5f, 0, 0, 0, Color.red(color) / 2f,
                0, 0.5f, 0, 0, Color.green(color) / 2f,
                0, 0, 0.5f, 0, Color.blue(color) / 2f,
                0, 0, 0, 1, 0};
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The draw goes into a new bitmap of the same size, so the shared photo itself is left
        // untouched.
        Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(photo, 0, 0, paint);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check) {
            // The shared photo is replaced only on check; the broadcast lets receivers of that
            // action reload it.
            BeautifyActivity.orignalBitmap = filtered;
            sendBroadcast(new Intent().setAction("Bitmap.change"));
        }
        // Both buttons close the screen; back just skips the store above.
        finish();
    }
}
