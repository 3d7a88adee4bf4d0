/*
 * Drives the editor's crop tool under Robolectric. Each test opens BeautifyActivity on a generated
 * photo, presses the tool's buttons, and checks the bitmap that the editor or the CropImageView
 * holds afterwards. The click helper drains the main looper after every press, so work the press
 * posted has run before any assertion, and crop chains the edit, ratio and Done presses. The tests
 * read the static BeautifyActivity.orignalBitmap as the editor's current photo, and each test
 * opens a new editor before using it.
 */
package v.streets.apps.b612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditFragmentTest {
    /**
     * The editor under test, assigned at the start of every test before click or crop touch it.
     */
    private BeautifyActivity a;

    /**
     * Performs the click synchronously, then idles the main looper so anything the click posted to
     * the main thread has finished when the caller asserts.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the crop tool, picks a ratio, presses Done and returns what the editor then shows. */
    private Bitmap crop(int ratioButton) {
        click(R.id.edit);
        // Confirms that the crop tool's root layout hangs directly in the editor's container,
        // which means the tool really opened before a ratio is pressed.
        assertSame(a.findViewById(R.id.container), a.findViewById(R.id.layout_root).getParent());
        click(ratioButton);
        click(R.id.buttonDone);
        // Expects a BitmapDrawable in the editor's ImageView; any other drawable type makes the
        // cast throw and fails the test.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.editedImage)).getDrawable()).getBitmap();
    }

    @Test
    public void cropToSquareReplacesTheEditorsPhoto() throws Exception {
        a = AppStart.openEditor(AppStart.photo(400, 200, Color.RED));
        Bitmap shown = crop(R.id.button1_1);
        assertEquals(shown.getWidth(), shown.getHeight());
        // Done must also make the cropped bitmap the shared original, not only the displayed one.
        assertSame(BeautifyActivity.orignalBitmap, shown);
        // The tool fragment must be gone from the container once the crop is applied.
        assertNull(a.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void aToolLeftWithBackLeavesTheNextCropApplied() throws Exception {
        a = AppStart.openEditor(AppStart.photo(400, 200, Color.RED));
        click(R.id.edit);
        // Presses the back button inside the tool fragment's own view, and then idles so the tool
        // is left before a second crop session starts.
        a.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = crop(R.id.button1_1);
        // On a 400x200 photo, a 1:1 result gives equal sides only if the ratio chosen in the
        // second session took effect after the first session was left with back.
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    /** The framework's own Back, which pops a tool as a device does. */
    @ForType(Activity.class)
    interface SystemBack {
        @Direct
        void onBackPressed();
    }

    @Test
    public void aCropFinishingAfterBackIsDropped() throws Exception {
        a = AppStart.openEditor(AppStart.photo(400, 200, Color.RED));
        Bitmap picked = BeautifyActivity.orignalBitmap;
        click(R.id.edit);
        a.findViewById(R.id.buttonDone).performClick();
        // Runs only the first queued task, so the crop started by Done has not yet delivered a
        // result when the dialog is cancelled and Back is pressed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowDialog.getLatestDialog().cancel();
        Reflector.reflector(SystemBack.class, a).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rest of the queue runs, the late crop must not have replaced the photo that
        // was picked before the tool opened.
        assertSame(picked, BeautifyActivity.orignalBitmap);
        assertNull(a.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void ratioButtonsShapeTheCrop() throws Exception {
        a = AppStart.openEditor(AppStart.photo(400, 200, Color.RED));
        Bitmap wide = crop(R.id.button16_9);
        // A 16:9 crop should come out near 1.78 width over height, and the 0.02 tolerance absorbs
        // whole-pixel rounding.
        assertEquals(16 / 9f, wide.getWidth() / (float) wide.getHeight(), 0.02f);
        // A second crop runs on the already cropped photo, and the custom button is expected to
        // give 7:5.
        Bitmap custom = crop(R.id.buttonCustom);
        assertEquals(7 / 5f, custom.getWidth() / (float) custom.getHeight(), 0.02f);
    }

    @Test
    public void rotateTurnsThePhotoAndAPickedPictureLoads() throws Exception {
        a = AppStart.openEditor(AppStart.photo(400, 200, Color.RED));
        click(R.id.edit);
        CropImageView view = (CropImageView) a.findViewById(R.id.cropImageView);
        click(R.id.buttonRotateRight);
        // A right turn swaps the sides, so the view's rotated width must equal the unrotated
        // original's height.
        assertEquals(BeautifyActivity.orignalBitmap.getHeight(), view.getImageBitmap().getWidth());

        File file = AppStart.file(AppStart.photo(30, 40, Color.GREEN));
        FragmentManager manager = a.getFragmentManager();
        // Delivers an image-pick result straight to the tool fragment, with request code 10012 and
        // a file URI to a 30x40 green photo.
        manager.findFragmentById(R.id.container).onActivityResult(10012, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        manager.executePendingTransactions();
        // Loading is asynchronous: a fragment tagged ProgressDialog exists right after the
        // transaction, and the new 30-pixel-wide image appears and the dialog leaves only after
        // the looper drains.
        assertNotNull(manager.findFragmentByTag("ProgressDialog"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, view.getImageBitmap().getWidth());
        assertNull(manager.findFragmentByTag("ProgressDialog"));
    }

    @Test
    public void flipsToggleFromTheOriginal() throws Exception {
        Bitmap photo = AppStart.photo(400, 200, Color.RED);
        Canvas canvas = new Canvas(photo);
        // Paints the top-left quarter (0..200, 0..100) blue on the red photo, so each flip can be
        // told apart by corner colour.
        canvas.clipRect(0, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        a = AppStart.openEditor(photo);
        click(R.id.edit);
        CropImageView view = (CropImageView) a.findViewById(R.id.cropImageView);
        int w = BeautifyActivity.orignalBitmap.getWidth(), h = BeautifyActivity.orignalBitmap.getHeight();
        click(R.id.vflip);
        // A vertical flip moves the blue quarter to the bottom-left, sampled 5 pixels in from that
        // corner.
        assertEquals(Color.BLUE, view.getImageBitmap().getPixel(5, h - 5));
        click(R.id.vflip);
        // A second vertical flip must give back a bitmap identical to the original.
        assertTrue(view.getImageBitmap().sameAs(BeautifyActivity.orignalBitmap));
        click(R.id.hflip);
        // A horizontal flip then moves blue to the top-right while the top-left turns red, so the
        // flip works from the restored image.
        assertEquals(Color.BLUE, view.getImageBitmap().getPixel(w - 5, 5));
        assertEquals(Color.RED, view.getImageBitmap().getPixel(5, 5));
    }
}
