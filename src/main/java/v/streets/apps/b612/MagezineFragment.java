/*
 * Shows the shared photo with an overlay layer stacked on it, both sized to the photo's pixel
 * dimensions and centred, plus a horizontal list of overlay thumbnails. A tap decodes the chosen
 * drawable into the overlay layer. Check merges photo and overlay into a new bitmap, publishes it
 * and broadcasts the change, while back only pops the fragment. Subclasses change the offered
 * overlays through overlays().
 */
package v.streets.apps.b612;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Lays one overlay picture over BeautifyActivity.orignalBitmap. On check, the photo and the
 * overlay (scaled to the photo) are drawn into a new bitmap that replaces the shared one.
 */
public class MagezineFragment extends Fragment implements View.OnClickListener {
    ImageView overlay;
    /** The tapped overlay, or null while none is chosen. */
    Bitmap overlayBitmap;

    /** The overlay drawables that the strip offers. */
    protected int[] overlays() {
        return ExtraClass.magezineArray;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overlay, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        overlay = (ImageView) view.findViewById(R.id.overlay);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.check).setOnClickListener(this);

        photo.setImageBitmap(BeautifyActivity.orignalBitmap);
        // A single params object, sized in bitmap pixels, is shared by both views so the overlay
        // covers exactly the same box as the photo.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                BeautifyActivity.orignalBitmap.getWidth(),
                BeautifyActivity.orignalBitmap.getHeight(),
                Gravity.CENTER);
        photo.setLayoutParams(params);
        overlay.setLayoutParams(params);

        RecyclerView list = (RecyclerView) view.findViewById(R.id.overlayList);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // overlays() is called again at tap time, so a subclass must return the same array both
        // times for the positions to match.
        FrameAdapter adapter = new FrameAdapter(getActivity(), overlays());
        adapter.setOperationListener(new FrameAdapter.OperationListener() {
            @Override
            public void onClick(Context context, int position) {
                // Decoded at the resource's own size; the merge on check stretches it to the
                // photo.
                overlayBitmap = BitmapFactory.decodeResource(getResources(), overlays()[position]);
                overlay.setImageBitmap(overlayBitmap);
            }
        });
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check) {
            Bitmap photo = BeautifyActivity.orignalBitmap;
            // For example, a 320x200 photo with a 100x100 overlay gets the overlay stretched to
            // 320x200, not kept square.
            Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(photo, 0, 0, null);
            // Pressing check with no overlay picked still produces a copy of the photo and
            // broadcasts it.
            if (overlayBitmap != null) {
                canvas.drawBitmap(overlayBitmap, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
            }
            BeautifyActivity.orignalBitmap = bitmap;
            getActivity().sendBroadcast(new Intent().setAction("Bitmap.change"));
        }
        // Runs for both buttons and pops the top back-stack entry, which closes this fragment when
        // it was added with addToBackStack.
        getFragmentManager().popBackStack();
    }
}
