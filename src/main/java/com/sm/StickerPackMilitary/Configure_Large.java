package com.sm.StickerPackMilitary;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Configuration screen for large widgets. The "l_" prefix limits the choice to sticker files named
 * l_*.
 */
public class Configure_Large extends Activity {
    public static Context mContext;
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    LogicClass LC = new LogicClass(this);

    public Configure_Large() {
        mContext = this;
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the sticker list, back reopens the category list instead of closing the screen.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0 || findViewById(R.id.text_List) == null
                || this.LC.list_categories.isEmpty()) {
            return super.onKeyDown(keyCode, event);
        }
        this.LC.ShowCategories("l_", this.mAppWidgetId);
        return true;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // RESULT_CANCELED stays until SendData sets RESULT_OK, so leaving early does not
        // confirm the widget.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.mAppWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (this.mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        this.LC.ShowCategories("l_", this.mAppWidgetId);
    }
}
