/*
 * Configuration screen for a medium sticker widget. onCreate reads the widget id from the
 * launching intent, closes when there is none, and hands the screen to LogicClass with the "m_"
 * prefix. LogicClass then shows the category list and the sticker list, and it finishes this
 * activity with the result once a sticker is saved.
 */
package com.sm.StickerPackMilitary;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class Configure_Med extends Activity {
    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the extra; every LogicClass call passes it
     * on, so the chosen sticker is stored under this id.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * LogicClass replaces this activity's content view and ends the activity, so it is built with
     * this instance.
     */
    LogicClass LC = new LogicClass(this);

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the sticker list, back reshows the category list rather than leaving.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0 || findViewById(R.id.text_List) == null
                || this.LC.list_categories.isEmpty()) {
            // Other keys, held repeats, the category screen itself (no text_List) and packs
            // without category folders get the default handling, which leaves the screen.
            return super.onKeyDown(keyCode, event);
        }
        this.LC.ShowCategories("m_", this.mAppWidgetId);
        return true;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // RESULT_CANCELED stays until SendData replaces it with RESULT_OK and the widget id.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.mAppWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (this.mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        // "m_" limits the sticker list to asset files whose names start with m_.
        this.LC.ShowCategories("m_", this.mAppWidgetId);
    }
}
