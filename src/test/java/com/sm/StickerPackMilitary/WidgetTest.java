/*
 * Drives the three widget providers directly, without any configuration screen. Sticker paths are
 * stored in the "DATA" preferences under widget ids, then update or enabled broadcasts go to the
 * provider that owns the widget, and each widget image's centre pixel is read. A path to a
 * decodable copy of the Navy large asset should be drawn; a missing entry or a file that is not an
 * image should leave the default icon. A drawn widget, when clicked, should open the matching
 * size's configuration screen with its id.
 */
package com.sm.StickerPackMilitary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * ICON is the expected centre pixel when no sticker is drawn; NAVY_LARGE is the one expected
     * after drawing the Navy l_1 copy.
     */
    private static final int ICON = 0xFF556B2F;
    private static final int NAVY_LARGE = 0xFF1565C0;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context);

    /** A sticker copy as SendData leaves it, saved under the widget id. */
    private void save(int id, String path) {
        // commit writes synchronously, so the provider sees the entry as soon as the broadcast is
        // delivered.
        context.getSharedPreferences("DATA", 0).edit().putString(String.valueOf(id), path).commit();
    }

    private String copyOfSticker() throws IOException {
        // newFile has already created an empty file, which is why the copy needs REPLACE_EXISTING;
        // each call gives a distinct file, removed by the rule after the test.
        File copy = folder.newFile();
        try (InputStream in = context.getAssets().open("stickers/Navy/l_1.png")) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return copy.getPath();
    }

    /** Delivers the host's broadcast to the provider that owns the widget. */
    private void broadcast(String action, int widget, int... ids) {
        // Calling onReceive directly runs the provider at once; AppWidgetProvider routes the
        // action to onUpdate or onEnabled.
        shadowOf(manager).getAppWidgetProviderFor(widget)
                .onReceive(context, new Intent(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }

    private ImageView image(int id) {
        return shadowOf(manager).getViewFor(id).findViewById(R.id.MainImage);
    }

    private static int centre(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Each row pairs a provider (index 0) with the configuration screen (index 1) its widgets
     * should reopen.
     */
    private static final Class<?>[][] SIZES = {
        {Widget_Large.class, Configure_Large.class},
        {Widget_Med.class, Configure_Med.class},
        {Widget_Small.class, Configure_Small.class},
    };

    @SuppressWarnings("unchecked")
    @Test
    public void updateDrawsSavedStickersAndSkipsTheRest() throws IOException {
        for (Class<?>[] size : SIZES) {
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) size[0];
            // Three widgets per size: ids[0] gets a file that is not an image, ids[1] gets no
            // entry, and ids[2] gets a decodable copy.
            int[] ids = shadowOf(manager).createWidgets(provider, R.layout.main, 3);
            File broken = folder.newFile();
            Files.write(broken.toPath(), "not a png".getBytes());
            save(ids[0], broken.getPath());
            save(ids[2], copyOfSticker());
            // The provider is looked up through ids[0], and all three ids go in the extra, so one
            // update covers every case.
            broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, ids[0], ids);

            assertEquals(ICON, centre(image(ids[0])));
            assertEquals(ICON, centre(image(ids[1])));
            assertEquals(NAVY_LARGE, centre(image(ids[2])));
            image(ids[2]).performClick();
            Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<? extends Activity>) size[1]).getName(), reopen.getComponent().getClassName());
            assertEquals(ids[2], reopen.getIntExtra("appWidgetId", 0));
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void enabledRedrawsTheProvidersWidgets() throws IOException {
        for (Class<?>[] size : SIZES) {
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) size[0];
            int id = shadowOf(manager).createWidget(provider, R.layout.main);
            save(id, copyOfSticker());
            // The enabled broadcast carries the id, and the test expects the provider to redraw
            // that widget from its stored path.
            broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED, id);
            assertEquals(NAVY_LARGE, centre(image(id)));
        }
    }
}
