/*
 * Drives each widget size's configuration screen under Robolectric and checks its outcome. Each
 * test places a widget through the shadow AppWidgetManager, starts the screen with that id, clicks
 * a category and then a sticker, and confirms the dialog. It then checks that the copied sticker's
 * path is stored in the "DATA" preferences under the id, that the copy and the widget image show
 * the expected pixel, and that clicking the widget reopens the same screen. The last test covers a
 * start without an id, a category lacking stickers of the size, a blocked copy and two back
 * presses.
 */
package com.sm.StickerPackMilitary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
    /**
     * Copies are expected under this folder as category plus file name, so the Army large sticker
     * lands at STICKERS + "Army/l_1.png".
     */
    private static final String STICKERS = "/sdcard/.data/com.sm.StickerPackMilitary/Stickers/";
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context);

    @After
    public void removeCopies() {
        // Runs after every test so the next one starts with no copies; the plain "Army" file left
        // by the failure test would otherwise block later copies.
        delete(new File("/sdcard/.data/com.sm.StickerPackMilitary"));
        // only removed when SendData made them and nothing else is in them
        new File("/sdcard/.data").delete();
        new File("/sdcard").delete();
    }

    /**
     * Deletes depth first because File.delete fails on a directory that still has entries;
     * listFiles returns null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when the
     * test clicks them.
     */
    private Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads the pixel at the bitmap's middle, e.g. (48, 48) for a 96x96 image; it throws
     * ClassCastException if the drawable is not a BitmapDrawable.
     */
    private static int centre(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Places a widget, picks the first Army sticker of the screen's size and checks the result. */
    private void configures(Class<? extends Activity> screen, Class<? extends AppWidgetProvider> provider,
            String sticker, int stickers, int colour) {
        // The shadow hands out a fresh id bound to the given provider and inflates the main layout
        // for it.
        int id = shadowOf(manager).createWidget(provider, R.layout.main);
        // "appWidgetId" is the key of AppWidgetManager.EXTRA_APPWIDGET_ID, the extra a host sends
        // to a configuration screen.
        Activity activity = start(screen, new Intent(context, screen).putExtra("appWidgetId", id));
        // Row 0 is Army, as the saved path below shows; the click swaps the category list for the
        // sticker list text_List.
        shadowOf((ListView) activity.findViewById(R.id.List)).performItemClick(0);
        ListView choices = activity.findViewById(R.id.text_List);
        // stickers is the number of Army stickers of this screen's size: 2 large, 1 medium and 1
        // small.
        assertEquals(stickers, choices.getCount());
        shadowOf(choices).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work the confirmation posted to the main thread, so the copy, the stored path and
        // the widget view exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        String path = STICKERS + "Army/" + sticker;
        assertEquals(path, context.getSharedPreferences("DATA", 0).getString(String.valueOf(id), null));
        // The copied file must decode to the same colour the widget shows, so the widget is drawn
        // from the copy.
        assertEquals(colour, BitmapFactory.decodeFile(path).getPixel(0, 0));
        ImageView widget = shadowOf(manager).getViewFor(id).findViewById(R.id.MainImage);
        assertEquals(colour, centre(widget));
        widget.performClick();
        // Takes the intent the widget's click started, which must name this screen and carry the
        // same id.
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), reopen.getComponent().getClassName());
        assertEquals(id, reopen.getIntExtra("appWidgetId", 0));
        // RESULT_OK with the id tells the host the widget is configured and may stay placed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra("appWidgetId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configuresLargeWidget() {
        configures(Configure_Large.class, Widget_Large.class, "l_1.png", 2, 0xFF2E7D32);
    }

    @Test
    public void configuresMediumWidget() {
        configures(Configure_Med.class, Widget_Med.class, "m_1.png", 1, 0xFF795548);
    }

    @Test
    public void configuresSmallWidget() {
        configures(Configure_Small.class, Widget_Small.class, "c_1.png", 1, 0xFFF9A825);
    }

    @Test
    public void missingIdEmptyCategoryFailedCopyAndBackKey() throws Exception {
        // Without an id extra, the screen is expected to finish at once with RESULT_CANCELED.
        Activity noId = start(Configure_Large.class, new Intent(context, Configure_Large.class));
        assertTrue(noId.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noId).getResultCode());

        int id = shadowOf(manager).createWidget(Widget_Small.class, R.layout.main);
        Activity small = start(Configure_Small.class, new Intent(context, Configure_Small.class).putExtra("appWidgetId", id));
        // Navy has no c_ stickers: an alert, and the category list stays
        shadowOf((ListView) small.findViewById(R.id.List)).performItemClick(1);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // startsWith leaves room for any text after the fixed wording.
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Category does not contain SMALL stickers!"));
        assertNotNull(small.findViewById(R.id.List));
        assertNull(small.findViewById(R.id.text_List));
        // a category without preview stickers still gets its row
        assertNotNull(((Configure_Small) small).LC.new listviewSelectionAdapter(small, 0, new String[] {"Marines"})
                .getView(0, null, small.findViewById(R.id.List)));

        // a file where the Army folder belongs: the copy fails, so nothing is saved or confirmed
        new File(STICKERS).mkdirs();
        // A plain file where the Army directory belongs, so creating that directory during the
        // copy fails.
        new File(STICKERS + "Army").createNewFile();
        shadowOf((ListView) small.findViewById(R.id.List)).performItemClick(0);
        shadowOf((ListView) small.findViewById(R.id.text_List)).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(context.getSharedPreferences("DATA", 0).getString(String.valueOf(id), null));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(small).getResultCode());
        assertFalse(small.isFinishing());

        // The first back press returns from the sticker list to the category list; the second
        // finishes the screen.
        back(small);
        assertNotNull(small.findViewById(R.id.List));
        assertNull(small.findViewById(R.id.text_List));
        assertFalse(small.isFinishing());
        back(small);
        assertTrue(small.isFinishing());
    }

    private static void back(Activity activity) {
        // Both the down and the up event are sent, as a real key press would send them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
