package v.streets.apps.b612;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start for a person to look at (left out of a plain `mvn test`):
 * mvn test -Dtest=LookAtTheApp -Dphoto=/path/to/photo.jpg
 * It writes the pick screen and the editor that opens on the photo as PNGs under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LookAtTheApp {

    @Test
    public void pickAPhotoAndOpenTheEditor() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        write(main, "screen-1-pick-photo.png");
        main.findViewById(R.id.pickPhoto).performClick();
        // The host's part: the system's picker answers with the photo.
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
        Activity editor = Robolectric.buildActivity(BeautifyActivity.class, shadow.getNextStartedActivity())
                .setup().get();
        write(editor, "screen-2-editor.png");
    }

    private static void write(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
