/*
 * Robolectric tests that drive the app through its screens. Home buttons are clicked and the
 * started intent is replayed to open the editor or the sticker picker. Images written into the
 * pictures folder feed the gallery. Effects, sticker limits and the back-confirm dialog are
 * checked through views and shadows. Native graphics mode makes pixels, compression and decoding
 * real.
 */
package com.velsavex.photolib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.velsavex.corephoto.RandomOps;
import com.velsavex.corephoto.activity.EditorActivity;
import com.velsavex.corephoto.editor.EditorFragment;
import com.velsavex.corephoto.fragment.GalleryFragment;
import com.velsavex.corephoto.sticker.StickerActivity;
import com.velsavex.corephoto.surface.effect.custom.curve.CurveEffect;
import com.velsavex.corephoto.surface.effect.custom.split.SplitEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * Set by openPhoto and by the gallery and back tests, then read by tapPhoto, click, screen and
     * shown.
     */
    private EditorActivity activity;
    /**
     * The vertical container of sticker grids, set by stickerWidth.
     */
    private ViewGroup packs;

    /**
     * Clicks a home button, checks that the next started intent targets the expected screen, then
     * builds that screen from the same intent so its extras apply.
     */
    private static <T extends Activity> T open(Class<T> screen, int buttonId) {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(buttonId).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void idle() {
        // Runs everything posted to the main looper so far, such as view posts and committed
        // fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A real JPEG (or PNG) in the photo folder: four grey quarters, dark to light
    private static void savePhoto(String name) throws IOException {
        // 40x20 pixels, where i % 40 is the column: columns 0 to 19 get 40 and columns 20 to 39
        // get 170, and rows 10 to 19 add 50, giving quarters of 40, 170, 90 and 220.
        int[] px = new int[800];
        for (int i = 0; i < px.length; i++) {
            int v = (i % 40 < 20 ? 40 : 170) + (i < 400 ? 0 : 50);
            px[i] = Color.rgb(v, v, v);
        }
        // The same pictures folder that StorageHelper gets through the application context, so the
        // gallery finds these files.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // The suffix picks the format, so c.png is a real PNG that the gallery has to skip by
            // name.
            Bitmap.createBitmap(px, 40, 20, Bitmap.Config.ARGB_8888).compress(
                    name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void homeAdFitsScreenAndButtonsOpenScreens() {
        // On a 360x640dp portrait screen the ad's first child is expected to be 250 high, and on
        // the wide, short screen below it is expected to be 50.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup adv = home.get().findViewById(R.id.adv_ll);
        assertEquals(250, adv.getChildAt(0).getHeight());
        // Destroying the home screen must empty the ad container.
        home.pause().stop().destroy();
        assertEquals(0, adv.getChildCount());

        RuntimeEnvironment.setQualifiers("w800dp-h300dp");
        adv = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.adv_ll);
        assertEquals(50, adv.getChildAt(0).getHeight());
        // On the short screen the ad container ends 10 pixels above its parent's bottom.
        assertEquals(((ViewGroup) adv.getParent()).getHeight() - 10, adv.getBottom());

        // Each button's extra reaches EditorActivity and picks the matching effect.
        assertTrue(open(EditorActivity.class, R.id.btn_split).getRendererContext().effect instanceof SplitEffect);
        assertTrue(open(EditorActivity.class, R.id.btn_curve).getRendererContext().effect instanceof CurveEffect);
        open(StickerActivity.class, R.id.btn_stickers);
    }

    @Test
    public void galleryListsJpegsInTwoColumnsAndOpensTappedPhoto() throws IOException {
        // With the folder still empty, the gallery lists nothing.
        GridView grid = open(EditorActivity.class, R.id.btn_split).findViewById(R.id.photo_gv);
        assertEquals(0, grid.getAdapter().getCount());

        savePhoto("a.jpg");
        savePhoto("b.jpg");
        // Only the two .jpg files count, and the .png is skipped.
        savePhoto("c.png");
        activity = open(EditorActivity.class, R.id.btn_split);
        grid = activity.findViewById(R.id.photo_gv);
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        int space = activity.getResources().getDimensionPixelOffset(R.dimen.gallery_item_space_size);
        // Two columns of square cells, each half of the width left after one gap, e.g. a width of
        // 360 with a gap of 10 gives 175.
        assertEquals((grid.getWidth() - space) / 2, grid.getChildAt(1).getHeight());

        // A third JPEG shows up after refreshPhotos without reopening the screen.
        savePhoto("d.jpg");
        ((GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag("gallery")).refreshPhotos();
        assertEquals(3, grid.getAdapter().getCount());

        // Tapping decodes the photo into the shared context and replaces the gallery with the
        // editor.
        tapPhoto();
        assertTrue(screen() instanceof EditorFragment);
        assertNotNull(activity.getRendererContext().photo);
    }

    private ImageView sticker(int pack, int position) {
        return (ImageView) ((ViewGroup) packs.getChildAt(pack)).getChildAt(position);
    }

    /**
     * Returns whether the sticker is selected afterwards, judged by its ColorDrawable background.
     */
    private boolean tap(int pack, int position) {
        sticker(pack, position).performClick();
        return sticker(pack, position).getBackground() instanceof ColorDrawable;
    }

    /**
     * Opens a new picker, keeps its pack container, lets the thumbnails decode and returns the
     * width of the first sticker in the second pack.
     */
    private int stickerWidth() {
        packs = open(StickerActivity.class, R.id.btn_stickers).findViewById(android.R.id.content);
        packs = (ViewGroup) packs.getChildAt(0);
        idle();
        return ((BitmapDrawable) sticker(1, 0).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void stickerSelectionIsLimitedAcrossPacks() {
        // Stickers are 32 pixels wide while memory is normal.
        assertEquals(32, stickerWidth());
        Activity picker = (Activity) packs.getContext();

        // A second tap on the same sticker clears it, and the title follows the count each time.
        assertTrue(tap(0, 0));
        assertEquals("Stickers: 1", "" + picker.getTitle());
        assertFalse(tap(0, 0));
        assertEquals("Stickers: 0", "" + picker.getTitle());

        // Three picks in the first pack reach the limit, so a sticker in the second pack is
        // refused with the limit toast. Clearing one pick drops the count to 2.
        tap(0, 1);
        tap(0, 2);
        tap(0, 3);
        assertFalse(tap(1, 0));
        assertEquals(picker.getString(R.string.str_max_sticker, 3), ShadowToast.getTextOfLatestToast());
        assertEquals("Stickers: 3", "" + picker.getTitle());
        assertFalse(tap(0, 3));
        assertEquals("Stickers: 2", "" + picker.getTitle());

        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        // With the system reporting low memory, a newly opened picker decodes stickers at half the
        // width.
        shadowOf((ActivityManager) picker.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        assertEquals(16, stickerWidth());
    }

    /**
     * Saves a.jpg, opens the editor through the given button and taps the photo, then returns the
     * bitmap decoded into the context.
     */
    private Bitmap openPhoto(int buttonId) throws Exception {
        savePhoto("a.jpg");
        activity = open(EditorActivity.class, buttonId);
        tapPhoto();
        return activity.getRendererContext().photo;
    }

    private void tapPhoto() {
        GridView grid = activity.findViewById(R.id.photo_gv);
        // Clicks the first grid cell the way the list would, then runs the posted work.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
    }

    private void click(View v) {
        // null stands for the system back button.
        if (v == null) {
            activity.onBackPressed();
        } else {
            v.performClick();
        }
        idle();
    }

    private View dialogButton(int which) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    private Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo_iv)).getDrawable()).getBitmap();
    }

    @Test
    public void splitShowsMirrorAndDoneSavesToGallery() throws Exception {
        Bitmap photo = openPhoto(R.id.btn_split);
        int matches = 0;
        // The editor picked a random op, so exactly one of the five must reproduce what is shown.
        // The four grey quarters make each op's output different.
        for (int op : new int[]{1, 2, 4, 8, 16}) {
            matches += new SplitEffect().render(photo, op).sameAs(shown()) ? 1 : 0;
        }
        assertEquals(1, matches);

        // Done saves a second JPEG and returns to the gallery, which now lists two.
        click(activity.findViewById(R.id.action_done));
        assertEquals(2, ((GridView) activity.findViewById(R.id.photo_gv)).getAdapter().getCount());
        // Back in the gallery asks nothing and finishes the activity.
        click(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void curveDarkensDarkAndLightensLightTones() throws Exception {
        Bitmap photo = openPhoto(R.id.btn_curve);
        // (5,5) lies in the grey-40 quarter and (35,15) in the grey-220 quarter, and only the blue
        // byte is compared.
        assertTrue((shown().getPixel(5, 5) & 0xff) < (photo.getPixel(5, 5) & 0xff));
        assertTrue((shown().getPixel(35, 15) & 0xff) > (photo.getPixel(35, 15) & 0xff));
    }

    @Test
    public void backAsksBeforeLeavingUnsavedWork() throws Exception {
        openPhoto(R.id.btn_split);
        EditorFragment editor = (EditorFragment) screen();
        View busy = activity.findViewById(R.id.busy_pb);
        editor.showBusyView();
        assertTrue(busy.isShown());
        editor.hideBusyView();
        assertFalse(busy.isShown());
        Bitmap first = shown();
        // A reset shows a new bitmap even when the random op repeats, since render always creates
        // one.
        editor.resetEditor();
        assertNotSame(first, shown());

        // Back in the editor raises a confirm dialog: the negative button keeps the editor and the
        // positive button returns to the gallery.
        click(null);
        click(dialogButton(Dialog.BUTTON_NEGATIVE));
        assertSame(editor, screen());
        click(null);
        click(dialogButton(Dialog.BUTTON_POSITIVE));
        assertTrue(screen() instanceof GalleryFragment);

        // Cancel in a newly opened editor returns to the gallery without any dialog.
        tapPhoto();
        ShadowDialog.reset();
        click(activity.findViewById(R.id.action_cancel));
        assertTrue(screen() instanceof GalleryFragment);
        assertNull(ShadowDialog.getLatestDialog());

        // Started without the effect extra, the effect is null, and back from the editor still
        // returns to the gallery.
        activity = Robolectric.setupActivity(EditorActivity.class);
        tapPhoto();
        click(null);
        assertTrue(screen() instanceof GalleryFragment);
    }

    @Test
    public void effectPixelRulesAndOpMask() {
        // Pixels 1 2 3 / 4 5 6, what split ops 1, 2, 4, 8 and 16 make of them, then tones for the curve
        int[][] px = {{1, 2, 3, 4, 5, 6}, {1, 2, 1, 4, 5, 4}, {3, 2, 3, 6, 5, 6}, {1, 2, 3, 1, 2, 3},
                {4, 5, 6, 4, 5, 6}, {1, 2, 1, 1, 2, 1}, {0, 0xffffff, 64, 192, 0, 0}};
        // Every test pixel is made opaque, and row 6 holds the tones 0, white, 64 and 192 for the
        // curve.
        for (int[] row : px) {
            for (int i = 0; i < 6; i++) {
                row[i] |= 0xff000000;
            }
        }
        // Mask 31 sets bits 0 to 4, while 32 gives only op 32, which the curve ignores.
        int[] ops = RandomOps.getRandomOpsValueSet(31, null);
        assertArrayEquals(new int[]{1, 2, 4, 8, 16}, ops);
        assertArrayEquals(new int[]{32}, RandomOps.getRandomOpsValueSet(32, null));
        int[] out = new int[6];
        // Row i + 1 is the expected output of op ops[i] on the 3x2 image in row 0, e.g. LEFT turns
        // 1 2 3 / 4 5 6 into 1 2 1 / 4 5 4.
        for (int i = 0; i < ops.length; i++) {
            new SplitEffect().render(Bitmap.createBitmap(px[0], 3, 2, Bitmap.Config.ARGB_8888), ops[i])
                    .getPixels(out, 0, 3, 0, 0, 3, 2);
            assertArrayEquals(px[i + 1], out);
        }
        new CurveEffect().render(Bitmap.createBitmap(px[6], 6, 1, Bitmap.Config.ARGB_8888), 32)
                .getPixels(out, 0, 6, 0, 0, 6, 1);
        // Black and white map to themselves, while 64 falls and 192 rises under the S curve.
        assertEquals(px[6][0], out[0]);
        assertEquals(px[6][1], out[1]);
        assertTrue((out[2] & 0xff) < 64 && (out[3] & 0xff) > 192);
    }
}
