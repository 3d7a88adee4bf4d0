/*
 * Tests the editor's overlay tools (magazine and scene) and the filter screen by reading pixels
 * from the editor's image after the check button applies a choice. The open helper presses a tool
 * button and drains the looper, so the tool's view is in the container. The item helper forces the
 * overlay RecyclerView through measure and layout so that view holders exist, and background reads
 * an item's highlight colour. FilterTypeHelper's mapping for unknown type codes is checked
 * directly.
 */
package v.streets.apps.b612;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayAndFilterTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(BeautifyActivity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.editedImage)).getDrawable()).getBitmap();
    }

    /** Opens the tool and returns its view, in the editor's container. */
    private static View open(BeautifyActivity a, int button) {
        a.findViewById(button).performClick();
        idle();
        return a.findViewById(R.id.container);
    }

    private static View item(View tool, int position) {
        RecyclerView list = (RecyclerView) tool.findViewById(R.id.overlayList);
        // A RecyclerView binds no view holders until it is laid out, so measuring and laying out
        // at 1000x200 makes findViewHolderForAdapterPosition return the first items.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View item) {
        // Reads the highlight as the ColorDrawable background of parentLayout; any other
        // background type throws.
        return ((ColorDrawable) item.findViewById(R.id.parentLayout).getBackground()).getColor();
    }

    @Test
    public void magazineMastheadIsDrawnOnThePhoto() throws Exception {
        BeautifyActivity a = AppStart.openEditor(AppStart.photo(300, 400, Color.WHITE));
        Bitmap before = shown(a);
        View tool = open(a, R.id.magezine);
        // Choosing item 0 and then check applies that masthead to the shown photo.
        item(tool, 0).performClick();
        tool.findViewById(R.id.check).performClick();
        idle();
        Bitmap after = shown(a);
        // The overlay must keep the photo's size.
        assertEquals(before.getWidth(), after.getWidth());
        assertEquals(before.getHeight(), after.getHeight());
        // The masthead colour is expected at row 5 in the middle, while the centre of the photo
        // stays white.
        assertEquals(Color.rgb(220, 20, 60), after.getPixel(after.getWidth() / 2, 5));
        assertEquals(Color.WHITE, after.getPixel(after.getWidth() / 2, after.getHeight() / 2));
    }

    @Test
    public void sceneChoiceMovesTheHighlight() throws Exception {
        BeautifyActivity a = AppStart.openEditor(AppStart.photo(300, 400, Color.WHITE));
        View tool = open(a, R.id.scene);
        int accent = a.getResources().getColor(R.color.colorAccent);
        // Item 0 starts in the accent colour, and clicking item 1 moves the accent there and
        // clears item 0 to transparent.
        assertEquals(accent, background(item(tool, 0)));
        item(tool, 1).performClick();
        assertEquals(accent, background(item(tool, 1)));
        assertEquals(Color.TRANSPARENT, background(item(tool, 0)));
        tool.findViewById(R.id.check).performClick();
        idle();
        // The applied scene puts orange at row 2 in the middle of the photo.
        assertEquals(Color.rgb(255, 165, 0), shown(a).getPixel(shown(a).getWidth() / 2, 2));
    }

    @Test
    public void filterTintsThePhoto() throws Exception {
        BeautifyActivity a = AppStart.openEditor(AppStart.photo(300, 400, Color.WHITE));
        a.findViewById(R.id.filter).performClick();
        // The filter button starts FxEffect, which is built here from the started intent because
        // Robolectric does not launch it.
        FxEffect fx = Robolectric.buildActivity(FxEffect.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TwoWayView list = (TwoWayView) fx.findViewById(R.id.filterList);
        assertEquals(42, list.getAdapter().getCount());
        // Selects position 1, whose colour is then compared with filter_color_blue.
        list.performItemClick(list.getChildAt(1), 1, 1);
        fx.findViewById(R.id.check).performClick();
        idle();
        int blue = fx.getResources().getColor(R.color.filter_color_blue);
        int pixel = shown(a).getPixel(10, 10);
        // The test expects an even blend of white and the blue filter colour: each channel is (255
        // + filter channel) / 2, within 1 for rounding.
        assertEquals((255 + Color.red(blue)) / 2f, Color.red(pixel), 1);
        assertEquals((255 + Color.blue(blue)) / 2f, Color.blue(pixel), 1);
    }

    @Test
    public void unknownFilterTypesFallBack() {
        // Both an out-of-range code (99) and a negative code (-1) must give the "none" name, the
        // original thumbnail and light grey.
        for (int type : new int[]{99, -1}) {
            assertEquals(R.string.filter_none, FilterTypeHelper.FilterType2Name(type));
            assertEquals(R.drawable.filter_thumb_original, FilterTypeHelper.FilterType2Thumb(type));
            assertEquals(R.color.filter_color_grey_light, FilterTypeHelper.FilterType2Color(type));
        }
        // Type 21 must also map to light grey.
        assertEquals(R.color.filter_color_grey_light, FilterTypeHelper.FilterType2Color(21));
    }
}
