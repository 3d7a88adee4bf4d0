/*
 * Robolectric tests that drive the editor through its views from the app's start. They cover
 * choosing frames, saving and sharing, a failed save, reset after a crop, the beauty panel toggle
 * and two bitmap helpers. Clicks go through helpers that idle the main looper afterwards, so
 * posted work and dialogs settle before the assertions. Tests that save swap the AsyncTask
 * executor for an inline one, so the save completes inside the click.
 */
package v.streets.apps.b612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeautifyActivityTest {

    /**
     * Idling runs whatever the click posted, so the next assertion sees its effect.
     */
    static void click(BeautifyActivity editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects a BitmapDrawable; the null checks below rely on the view holding one whose bitmap is
     * null, since a null drawable would throw here.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Casts to AlertDialog to reach its buttons by DialogInterface constant, then idles the looper
     * as click does.
     */
    static void press(android.app.Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the frame strip first so its children exist, then clicks the thumbnail at position,
     * using the position as the id too.
     */
    private static void chooseFrame(BeautifyActivity editor, int position) {
        click(editor, R.id.frame);
        TwoWayView strip = (TwoWayView) editor.findViewById(R.id.twFramelist);
        strip.performItemClick(strip.getChildAt(position), position, position);
    }

    @Test
    public void aChosenFrameLiesOverThePhotoUntilNone() throws Exception {
        // A plain white 320x200 photo makes the frame's own pixels stand out.
        BeautifyActivity editor = AppStart.openEditor(AppStart.photo(320, 200, Color.WHITE));
        chooseFrame(editor, 1);
        ImageView frame = (ImageView) editor.findViewById(R.id.frameImage);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.twFrameLayout).getVisibility());
        // One child per frameArray entry.
        assertEquals(3, ((TwoWayView) editor.findViewById(R.id.twFramelist)).getChildCount());
        // The frame is expected at the photo's height of 200, with a pixel near the left edge
        // mostly green.
        assertEquals(200, shown(frame).getHeight());
        int border = shown(frame).getPixel(2, 100);
        assertTrue(Color.green(border) > 200 && Color.red(border) < 50);
        click(editor, R.id.noneFrame);
        assertNull(shown(frame));
    }

    @Test
    public void theSavedJpegHoldsThePhotoAndFrameAndLeadsToShare() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        BeautifyActivity editor = AppStart.openEditor(AppStart.photo(320, 200, Color.BLUE));
        chooseFrame(editor, 0);
        click(editor, R.id.check);
        Bitmap saved = BitmapFactory.decodeFile(BeautifyActivity.savedFile.getPath());
        assertTrue(BeautifyActivity.savedFile.getParent().endsWith("/Selfie Enhance"));
        assertEquals(320, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // The centre pixel must keep the blue photo and the edge pixel the frame's red, at the
        // photo's own 320x200 size.
        assertTrue(Color.blue(saved.getPixel(160, 100)) > 200 && Color.red(saved.getPixel(160, 100)) < 50);
        assertTrue(Color.red(saved.getPixel(3, 100)) > 200 && Color.blue(saved.getPixel(3, 100)) < 50);

        // In the dialog after saving, positive opens the store page for the package id, and
        // negative moves on to ShareActivity with the file path.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The store intent is recorded on the application rather than the editor, so it was
        // started through the application context.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=v.streets.apps.b612"));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(BeautifyActivity.savedFile.toString(), share.getStringExtra("image_path"));

        // The editor's share Intent is fed straight into ShareActivity to check the ACTION_SEND
        // inside the chooser.
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        shareActivity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void aSaveThatFailsSaysSoAndLeadsNowhere() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        BeautifyActivity editor = AppStart.openEditor(AppStart.photo(320, 200, Color.BLUE));
        // A plain file with the save folder's name blocks the folder, so the save is expected to
        // fail.
        new File(Environment.getExternalStorageDirectory(), "Selfie Enhance").createNewFile();
        click(editor, R.id.check);
        // A failed save must leave the dialog hidden and show a toast instead.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAfterACropBringsBackThePickedPhotoForTheNextTool() throws Exception {
        BeautifyActivity editor = AppStart.openEditor(AppStart.photo(320, 200, Color.WHITE));
        // Kept so the crop view can be compared with it after reset.
        Bitmap picked = BeautifyActivity.orignalBitmap;
        click(editor, R.id.edit);
        // The crop is expected to make the 320x200 photo square, so its width becomes 200.
        click(editor, R.id.button1_1);
        click(editor, R.id.buttonDone);
        ImageView photo = (ImageView) editor.findViewById(R.id.editedImage);
        assertEquals(200, shown(photo).getWidth());
        editor.addStickerView(ExtraClass.emojisticker[0]);
        chooseFrame(editor, 0);

        // Reset must bring back the 320-wide photo, remove stickers and the frame, and size the
        // save area to the photo again.
        click(editor, R.id.reload);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(320, shown(photo).getWidth());
        assertEquals(0, ((FrameLayout) editor.findViewById(R.id.stickerLayout)).getChildCount());
        assertNull(shown((ImageView) editor.findViewById(R.id.frameImage)));
        assertEquals(320, editor.findViewById(R.id.saveLayout).getLayoutParams().width);
        click(editor, R.id.edit);
        com.isseiaoki.simplecropview.CropImageView crop =
                (com.isseiaoki.simplecropview.CropImageView) editor.findViewById(R.id.cropImageView);
        // The crop tool reopens on the picked bitmap's width, not the cropped one.
        assertEquals(picked.getWidth(), crop.getImageBitmap().getWidth());
    }

    @Test
    public void beautyTogglesItsPanelAndMarksOneOption() throws Exception {
        BeautifyActivity editor = AppStart.openEditor(AppStart.photo(50, 50, Color.WHITE));
        click(editor, R.id.beauty);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.beautyLayout).getVisibility());
        click(editor, R.id.beauty3);
        int[] options = {R.id.beauty0, R.id.beauty1, R.id.beauty2, R.id.beauty3, R.id.beauty4, R.id.beauty5};
        for (int id : options) {
            // Only the tapped option is expected to show circle2; the other five show circle1.
            int expected = id == R.id.beauty3 ? R.drawable.circle2 : R.drawable.circle1;
            assertEquals(expected, shadowOf(editor.findViewById(id).getBackground()).getCreatedFromResId());
        }
        click(editor, R.id.beauty);
        assertEquals(View.GONE, editor.findViewById(R.id.beautyLayout).getVisibility());
        // Toggling back on, switching to frames and pressing beauty again must end with the panel
        // visible.
        click(editor, R.id.beauty);
        click(editor, R.id.frame);
        click(editor, R.id.beauty);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.beautyLayout).getVisibility());
        click(editor, R.id.back);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cropBitmapTransparencyKeepsTheBoxOfVisiblePixels() throws Exception {
        BeautifyActivity editor = AppStart.openEditor(AppStart.photo(50, 50, Color.WHITE));
        Bitmap bitmap = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no visible box and is expected to give null.
        assertNull(editor.CropBitmapTransparency(bitmap));
        // Three red pixels at x 3 to 5 on row 2 give a 3x1 box.
        for (int x = 3; x <= 5; x++) {
            bitmap.setPixel(x, 2, Color.RED);
        }
        Bitmap box = editor.CropBitmapTransparency(bitmap);
        assertEquals(3, box.getWidth());
        assertEquals(1, box.getHeight());
        assertEquals(Color.RED, box.getPixel(0, 0));
    }

    @Test
    public void resizingFitsTheBoxKeepingTheAspect() throws Exception {
        BeautifyActivity editor = AppStart.openEditor(AppStart.photo(50, 50, Color.WHITE));
        // Fitting 400x300 into 108x192 is bound by width: 108/400 = 0.27, and 300*0.27 = 81.
        Bitmap big = editor.resizing_bitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 108, 192);
        assertEquals(108, big.getWidth());
        assertEquals(81, big.getHeight());
        // A small bitmap is scaled up, not left as is: a 10x20 bitmap in a 100x100 box is bound by
        // height, 100/20 = 5, giving 50x100.
        Bitmap small = editor.resizing_bitmap(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(50, small.getWidth());
        assertEquals(100, small.getHeight());
    }
}
