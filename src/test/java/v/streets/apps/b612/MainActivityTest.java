/*
 * Checks the photo-pick screen and the editor it opens. A successful pick starts BeautifyActivity
 * with a "path" extra naming a copy in the app's files dir, and the editor shows that photo scaled
 * to MainActivity.width with its aspect kept. A cancelled pick or a non-image file starts nothing
 * and shows a toast. The banner test removes network info from the shadow ConnectivityManager
 * between two editor launches to compare ad visibility.
 */
package v.streets.apps.b612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickingAPhotoOpensTheEditorOnACopyFittedToTheScreen() throws Exception {
        MainActivity main = AppStart.pick(AppStart.photo(640, 320, Color.BLUE));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(BeautifyActivity.class.getName(), editor.getComponent().getClassName());
        // The copied file's path travels in the "path" extra and must sit directly in
        // getFilesDir().
        File copy = new File(editor.getStringExtra("path"));
        assertEquals(main.getFilesDir(), copy.getParentFile());
        // MainActivity.originalBitmap still has the picked photo's full 640-pixel width before the
        // editor opens.
        assertEquals(640, MainActivity.originalBitmap.getWidth());

        Robolectric.buildActivity(BeautifyActivity.class, editor).setup();
        // The editor's bitmap is fitted to MainActivity.width, and a 640x320 source keeps 2:1, so
        // its height is width / 2.
        assertEquals(MainActivity.width, BeautifyActivity.orignalBitmap.getWidth());
        assertEquals(MainActivity.width / 2, BeautifyActivity.orignalBitmap.getHeight());
        assertEquals(Color.BLUE, BeautifyActivity.orignalBitmap.getPixel(5, 5));
    }

    @Test
    public void aCancelledOrUnreadablePickStaysWithAToast() throws Exception {
        // Passing null gives a pick with no photo, so no editor intent may follow.
        MainActivity main = AppStart.pick(null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("No photo picked", ShadowToast.getTextOfLatestToast());

        File text = File.createTempFile("notes", ".txt");
        FileWriter writer = new FileWriter(text);
        writer.write("not a photo");
        writer.close();
        main.findViewById(R.id.pickPhoto).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        // The pick button must ask the system for any image type through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The picker answers with a plain text file, so decoding fails and the screen must stay
        // put with a toast.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(text)));
        assertNull(shadow.getNextStartedActivity());
        assertEquals("That file can't be read as a photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBannerShowsOnlineAndGoesOffline() throws Exception {
        BeautifyActivity online = AppStart.openEditor(AppStart.photo(50, 50, Color.RED));
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and wifi network info makes the next opened editor see no
        // connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        BeautifyActivity offline = AppStart.openEditor(AppStart.photo(50, 50, Color.RED));
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
        assertFalse(offline.checkInternet());
    }
}
