package v.streets.apps.b612;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** One square ImageView per drawable id, in the array's order. */
public class CustomGridAdapter extends BaseAdapter {
    private Activity activity;
    private int[] images;

    public CustomGridAdapter(Activity activity, int[] images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // No layout params of its own: TwoWayView (the frame strip) casts them to its own kind.
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(8, 8, 8, 8);
        }
        imageView.setImageResource(images[position]);
        return imageView;
    }
}
