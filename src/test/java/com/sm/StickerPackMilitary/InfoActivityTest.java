/*
 * Starts InfoActivity under Robolectric and checks its help screen: the image's centre pixel, that
 * the text contains the sticker placement instructions in opaque white, and that pressing the OK
 * button finishes the activity.
 */
package com.sm.StickerPackMilitary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    @Test
    public void showsHelpAndOkCloses() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.imageView1);
        // infoimage is a red circle: its centre pixel is red.
        assertEquals(0xFFC62828, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(48, 48));
        TextView text = activity.findViewById(R.id.InfoText);
        assertTrue(text.getText().toString().contains("To Place a Sticker:"));
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        activity.findViewById(R.id.OK_Info).performClick();
        assertTrue(activity.isFinishing());
    }
}
