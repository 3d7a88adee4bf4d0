/*
 * Exercises the sticker flow end to end. The editor starts StickerActivity for a result, the test
 * builds that activity from the recorded intent and picks from its grids, and then it hands the
 * activity's result code and intent back to the editor itself before draining the looper. The
 * fields a and started carry the editor and that pending request between helpers, so openStickers
 * must run before done. The checks draw sticker views to bitmaps and inspect pixels.
 */
package v.streets.apps.b612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private BeautifyActivity a;
    /**
     * The for-result request the editor last started; done answers it.
     */
    private ShadowActivity.IntentForResult started;

    private StickerActivity openStickers() {
        a.findViewById(R.id.stickers).performClick();
        // Records the for-result intent so that done returns the sticker screen's result against
        // the same request.
        started = shadowOf(a).getNextStartedActivityForResult();
        return Robolectric.buildActivity(StickerActivity.class, started.intent).setup().get();
    }

    /** Presses Done and returns the editor's stickerLayout. */
    private FrameLayout done(StickerActivity s) {
        s.findViewById(R.id.doneS).performClick();
        // Copies the result from the sticker screen's shadow into the editor, because Robolectric
        // does not route a finished activity's result back.
        shadowOf(a).receiveResult(started.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return (FrameLayout) a.findViewById(R.id.stickerLayout);
    }

    /** Picks crown sticker 2 through StickerActivity and returns the editor's stickerLayout. */
    private FrameLayout addCrown() throws Exception {
        a = AppStart.openEditor(AppStart.photo(300, 200, Color.WHITE));
        // After opening, position 1 of grid2 and then position 1 of grid are clicked, which the
        // tests expect to select ExtraClass.crownsticker[1].
        StickerActivity s = openStickers();
        ((GridView) s.findViewById(R.id.grid2)).performItemClick(null, 1, 1);
        ((GridView) s.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        return done(s);
    }

    /** Lets the drawer's slide run as the screen's frames draw it. */
    private static void settle(View screen) {
        // Thirty frames 20 ms apart give the drawer 600 ms of simulated time and drawing in which
        // to finish its slide.
        for (int i = 0; i < 30; i++) {
            AppStart.draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void chosenStickerShowsOverPhoto() throws Exception {
        FrameLayout layout = addCrown();
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof StickerImageView);
        int crown2 = centre(BitmapFactory.decodeResource(layout.getResources(), ExtraClass.crownsticker[1]));
        int crown1 = centre(BitmapFactory.decodeResource(layout.getResources(), ExtraClass.crownsticker[0]));
        // The centre pixels of crown stickers 1 and 2 must differ, or the last check could not
        // tell which one was chosen.
        assertNotEquals(crown1, crown2);
        // The drawn sticker view's centre must match sticker 2's image.
        assertEquals(crown2, centre(AppStart.draw(layout.getChildAt(0))));
    }

    @Test
    public void deleteHandleRemovesSticker() throws Exception {
        FrameLayout layout = addCrown();
        View sticker = layout.getChildAt(0);
        Bitmap b = AppStart.draw(sticker);
        // The first red pixel is the delete handle's top-left corner.
        int x = -1, y = 0;
        // Walks the pixels row by row (index i gives x = i % width and y = i / width; for example,
        // width 100 and i 205 give (5, 2)), then steps 3 pixels into the handle and adds the
        // sticker's offset to get layout coordinates.
        for (int i = 0; x < 0; i++) {
            if (b.getPixel(i % b.getWidth(), i / b.getWidth()) == Color.RED) {
                x = i % b.getWidth() + sticker.getLeft() + 3;
                y = i / b.getWidth() + sticker.getTop() + 3;
            }
        }
        // A down and then an up at that point in the layout form a tap on the handle, which should
        // remove the sticker.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void doneWithNoStickerTappedAddsNone() throws Exception {
        addCrown();
        // A second visit that presses Done without tapping a sticker leaves the layout with only
        // the one crown from before.
        assertEquals(1, done(openStickers()).getChildCount());
    }

    @Test
    public void menuButtonClosesAndReopensTheDrawer() throws Exception {
        a = AppStart.openEditor(AppStart.photo(300, 200, Color.WHITE));
        StickerActivity s = openStickers();
        DrawerLayout drawer = (DrawerLayout) s.findViewById(R.id.drawer_layout);
        // The drawer starts open, and each toggle press flips it once the slide has settled.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        s.findViewById(R.id.togle).performClick();
        settle(s.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        s.findViewById(R.id.togle).performClick();
        settle(s.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
