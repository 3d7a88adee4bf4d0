package v.streets.apps.b612;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Opens the editor from the app's start as a user does: MainActivity, "Pick photo", a photo. */
class AppStart {
    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes the bitmap to a PNG file, as a picker's source would hold it. */
    static File file(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** What the view draws, at its own size. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Starts MainActivity, picks the photo and returns the picker's answer to it. */
    static MainActivity pick(Bitmap photo) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.pickPhoto).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        Intent answer = null;
        int result = Activity.RESULT_CANCELED;
        if (photo != null) {
            answer = new Intent().setData(Uri.fromFile(file(photo)));
            result = Activity.RESULT_OK;
        }
        shadow.receiveResult(pick, result, answer);
        return main;
    }

    static BeautifyActivity openEditor(Bitmap photo) throws Exception {
        Intent editor = shadowOf(pick(photo)).getNextStartedActivity();
        return Robolectric.buildActivity(BeautifyActivity.class, editor).setup().get();
    }
}
