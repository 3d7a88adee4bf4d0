/*
 * Tests the editor's text tool. The @Before step opens the tool, adds one text sticker with the
 * tool's text button, and keeps the tool's view, its saveLayout and that layout's centre. The
 * tests then send synthetic taps, drags and double taps to that centre. Helpers advance the looper
 * by 100 ms, take the colour GridView out of the latest AlertDialog, and search a drawn view for
 * pure red, which marks a selected sticker's handles. The final check confirms that the text
 * merges into the editor's photo without those handles.
 */
package v.streets.apps.b612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {
    BeautifyActivity a;
    View tool;
    ViewGroup saveLayout;
    /**
     * The centre of saveLayout, read after the text is added and the looper has laid it out.
     */
    float x, y;

    @Before
    public void openTextTool() throws Exception {
        a = AppStart.openEditor(AppStart.photo(300, 200, Color.WHITE));
        a.findViewById(R.id.text).performClick();
        idle();
        tool = a.getFragmentManager().findFragmentById(R.id.container).getView();
        saveLayout = (ViewGroup) tool.findViewById(R.id.saveLayout);
        tool.findViewById(R.id.text).performClick();
        idle();
        x = saveLayout.getWidth() / 2f;
        y = saveLayout.getHeight() / 2f;
    }

    static void idle() {
        // Advances the looper clock by 100 ms instead of running only due tasks, so work posted
        // with a short delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void touch(View v, int action, float tx, float ty, long time) {
        // The down time is now and the event time is now + time, so calls with rising offsets read
        // as one timed gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + time, action, tx, ty, 0));
    }

    static GridView colours() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour picker's grid is the first child of the dialog's custom view area.
        return (GridView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }

    /**
     * Reports whether any pixel of the drawn view is exactly Color.RED; a selected sticker's
     * handles are the red the tests look for.
     */
    static boolean hasRed(View v) {
        Bitmap b = AppStart.draw(v);
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == Color.RED) return true;
        return false;
    }

    @Test
    public void blackTextIsDrawnIntoThePhoto() {
        ImageView edited = (ImageView) a.findViewById(R.id.editedImage);
        Bitmap before = ((BitmapDrawable) edited.getDrawable()).getBitmap();
        tool.findViewById(R.id.color).performClick();
        GridView grid = colours();
        // Position 0 of the colour grid is black, so the merged text is dark on the white photo.
        assertEquals(Color.BLACK, grid.getItemAtPosition(0));
        grid.performItemClick(null, 0, 0);
        tool.findViewById(R.id.check).performClick();
        idle();
        Bitmap after = ((BitmapDrawable) edited.getDrawable()).getBitmap();
        assertEquals(before.getWidth(), after.getWidth());
        assertEquals(before.getHeight(), after.getHeight());
        // Counts non-white pixels along a row 3 below the middle; more than 10 shows the text was
        // merged, and the white top-left corner shows the rest was left alone.
        int dark = 0;
        for (int x = 0; x < after.getWidth(); x++)
            if (after.getPixel(x, after.getHeight() / 2 + 3) != Color.WHITE) dark++;
        assertTrue(dark > 10);
        assertEquals(Color.WHITE, after.getPixel(0, 0));
    }

    @Test
    public void fontSizeAndShadowChangeHowTheTextIsDrawn() {
        TextFragment fragment = (TextFragment) a.getFragmentManager().findFragmentById(R.id.container);
        RecyclerView styles = (RecyclerView) tool.findViewById(R.id.textItemRV);
        // There is one style row per ExtraClass.fontName, and the first two measure the same words
        // differently, so their typefaces differ.
        assertEquals(ExtraClass.fontName.length, styles.getChildCount());
        TextView mono = (TextView) styles.getChildAt(0), serif = (TextView) styles.getChildAt(1);
        assertEquals("Text Style", serif.getText().toString());
        assertNotEquals(mono.getPaint().measureText("Text Style"), serif.getPaint().measureText("Text Style"));

        fragment.font.performClick();
        idle();
        Bitmap drawn = AppStart.draw(fragment.tv_sticker);
        // Picking font 1 from the opened list must change how tv_sticker draws.
        fragment.twList.performItemClick(fragment.twList.getChildAt(1), 1, 1);
        assertFalse(AppStart.draw(fragment.tv_sticker).sameAs(drawn));
        fragment.size.performClick();
        drawn = AppStart.draw(fragment.tv_sticker);
        // Moving the size bar to 40 must again change the drawing.
        fragment.seekBar.setProgress(40);
        assertFalse(AppStart.draw(fragment.tv_sticker).sameAs(drawn));
        drawn = AppStart.draw(fragment.tv_sticker);
        fragment.shadowColor.performClick();
        // Picking shadow colour 0 and a shadow radius of 10 must change the drawing a third time.
        colours().performItemClick(null, 0, 0);
        fragment.shadowSeekBar.setProgress(10);
        assertFalse(AppStart.draw(fragment.tv_sticker).sameAs(drawn));
    }

    @Test
    public void doubleTapEditsTheText() {
        // The sticker added in setup is child 1 of saveLayout.
        StickerTextView sticker = (StickerTextView) saveLayout.getChildAt(1);
        // Two taps 150 ms apart (downs at 0 and 150, ups at 50 and 200) form a double tap, which
        // opens the edit dialog.
        touch(saveLayout, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(saveLayout, MotionEvent.ACTION_UP, x, y, 50);
        touch(saveLayout, MotionEvent.ACTION_DOWN, x, y, 150);
        touch(saveLayout, MotionEvent.ACTION_UP, x, y, 200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        // The dialog starts empty and shows the hint instead.
        assertEquals("", input.getText().toString());
        assertEquals("Double Tap on Text to Edit", input.getHint().toString());
        input.setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hello", sticker.getText().toString());
    }

    @Test
    public void choosingATextHidesTheOthersControls() {
        StickerTextView first = (StickerTextView) saveLayout.getChildAt(1);
        touch(saveLayout, MotionEvent.ACTION_DOWN, x, y, 0);
        // Dragging up 60 pixels moves the first sticker off the centre, so the second one added
        // there can be told apart.
        touch(saveLayout, MotionEvent.ACTION_MOVE, x, y - 60, 50);
        touch(saveLayout, MotionEvent.ACTION_UP, x, y - 60, 100);
        tool.findViewById(R.id.text).performClick();
        idle();
        StickerTextView second = (StickerTextView) saveLayout.getChildAt(2);
        touch(saveLayout, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(saveLayout, MotionEvent.ACTION_UP, x, y, 50);
        // Tapping the centre selects the second sticker: its handles show in red and the first's
        // are hidden.
        assertTrue(hasRed(second));
        assertFalse(hasRed(first));
        // Touching where the first sticker now sits moves the selection, and its handles, back to
        // it.
        touch(saveLayout, MotionEvent.ACTION_DOWN, x, y - 60, 1000);
        assertFalse(hasRed(second));
        assertTrue(hasRed(first));
    }

    @Test
    public void noTextsHandlesAreDrawnIntoThePhoto() {
        // A sticker is selected so its handles show, another text is added and check is pressed;
        // the merged photo must contain no red, so the handles stay out of it.
        touch(saveLayout, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(saveLayout, MotionEvent.ACTION_UP, x, y, 50);
        tool.findViewById(R.id.text).performClick();
        tool.findViewById(R.id.check).performClick();
        idle();
        assertFalse(hasRed(a.findViewById(R.id.editedImage)));
    }
}
