package v.streets.apps.b612;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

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

    /** Starts MainActivity, picks the photo and returns the picker's answer to it. */
    static MainActivity pick(Bitmap photo) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.pickPhoto).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        Intent answer = null;
        int result = Activity.RESULT_CANCELED;
        if (photo != null) {
            File file = File.createTempFile("photo", ".png");
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            answer = new Intent().setData(Uri.fromFile(file));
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
