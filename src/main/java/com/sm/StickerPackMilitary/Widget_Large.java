/*
 * App widget provider for the large sticker widget. onUpdate redraws each placed widget from the
 * PNG path that SendData stored in SharedPreferences "DATA" under the widget id. updateAppWidget
 * is called right after configuration and draws the sticker straight from the assets. Both paths
 * make a tap on the image reopen Configure_Large for that widget, so the sticker can be changed.
 * onEnabled forwards every large widget id to onUpdate.
 */
package com.sm.StickerPackMilitary;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;

public class Widget_Large extends AppWidgetProvider {
    @Override // android.appwidget.AppWidgetProvider
    public void onEnabled(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.main);
        views.setImageViewResource(R.id.MainImage, R.drawable.icon);
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        // Collects the ids of all large widgets this app has placed, so they can be redrawn
        // together.
        int[] allids = gm.getAppWidgetIds(new ComponentName(context, Widget_Large.class));
        onUpdate(context, AppWidgetManager.getInstance(context), allids);
    }

    @Override // android.appwidget.AppWidgetProvider
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is handled on its own; an id without a saved path or a readable file is skipped.
        for (int i = 0; i < appWidgetIds.length; i++) {
            SharedPreferences settings = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
            // The key is the widget id as text, matching what SendData writes.
            String imageloc = settings.getString(String.valueOf(appWidgetIds[i]), "999");
            // "999" marks a widget that has not been configured yet
            if (!imageloc.contentEquals("999")) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.main);
                Intent configIntent = new Intent(context, Configure_Large.class);
                configIntent.putExtra("appWidgetId", appWidgetIds[i]);
                Uri data = Uri.withAppendedPath(Uri.parse(String.valueOf(appWidgetIds[i]) + "://widget/id/"), String.valueOf(appWidgetIds[i]));
                configIntent.setData(data);
                // With FLAG_UPDATE_CURRENT a matching pending intent
                // gets these extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // decodeFile returns null when the saved file is missing or unreadable; that
                // widget is then skipped and keeps what the host already shows.
                Bitmap bit = BitmapFactory.decodeFile(imageloc);
                if (bit == null) {
                    continue;
                }
                views.setOnClickPendingIntent(R.id.MainImage, pendingIntent);
                views.setImageViewBitmap(R.id.MainImage, bit);
                // The click action and the bitmap are sent in one update, after the decode has
                // succeeded.
                appWidgetManager.updateAppWidget(appWidgetIds[i], views);
            }
        }
    }

    /**
     * Called by SendData right after a sticker is chosen; mactivity supplies the assets, and
     * catname == null means the sticker sits at the asset root.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String catname, String Stickername, Activity mactivity) {
        Bitmap bit;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.main);
        Intent configIntent = new Intent(context, Configure_Large.class);
        configIntent.putExtra("appWidgetId", appWidgetId);
        // a distinct data URI per widget keeps the pending intents apart
        Uri data = Uri.withAppendedPath(Uri.parse(String.valueOf(appWidgetId) + "://widget/id/"), String.valueOf(appWidgetId));
        configIntent.setData(data);
        // With FLAG_UPDATE_CURRENT a matching pending intent gets these
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.MainImage, pendingIntent);
        // Reads the sticker from the app's assets, not from the copy written to storage.
        AssetManager assetManager = mactivity.getAssets();
        try {
            InputStream in;
            if (catname == null) {
                in = assetManager.open("stickers/" + Stickername);
            } else {
                in = assetManager.open("stickers/" + catname + "/" + Stickername);
            }
            bit = BitmapFactory.decodeStream(in);
            in.close();
            views.setImageViewBitmap(R.id.MainImage, bit);
        } catch (IOException e) {
        }
        // Runs even when the asset could not be opened; the update then carries only the click
        // action.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
