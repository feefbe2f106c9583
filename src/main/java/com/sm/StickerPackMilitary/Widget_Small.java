/*
 * Shows one sticker image per small home-screen widget and opens Configure_Small when it is
 * tapped. In onUpdate, each widget's image file path comes from the "DATA" shared preferences,
 * keyed by widget id. Widgets with no saved path or an undecodable file are skipped, and the rest
 * receive the decoded bitmap. The static updateAppWidget loads the chosen sticker from the app's
 * "stickers/" assets instead and pushes it at once. onEnabled hands all ids of this provider to
 * onUpdate.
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

public class Widget_Small extends AppWidgetProvider {
	
	@Override
    public void onEnabled(Context context)
    {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.main);

            views.setImageViewResource(R.id.MainImage, R.drawable.icon);

            // Collects every id bound to this provider, so all current small widgets are
            // refreshed.
            int[] allids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, Widget_Small.class));
            this.onUpdate(context, AppWidgetManager.getInstance(context), allids);
    }

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
    for (int i=0; i<appWidgetIds.length; i++) 
    {
        SharedPreferences settings = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        // The id is turned into the key text, so widget 7 reads "7"; the "999" default means it
        // was never configured.
        String imageloc = settings.getString(String.valueOf(appWidgetIds[i]), "999");
        
        // Nothing is pushed for an unconfigured widget, leaving its layout unchanged.
        if (imageloc.contentEquals("999"))
        	continue;

        
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
            R.layout.main);

        Intent configIntent = new Intent(context, Configure_Small.class);
        configIntent.putExtra("appWidgetId", appWidgetIds[i]);
        Uri data = Uri.withAppendedPath(Uri.parse(appWidgetIds[i] + "://widget/id/"), 
        		String.valueOf(appWidgetIds[i]));
        configIntent.setData(data);

        PendingIntent pIntent = PendingIntent.getActivity(context, 0, 
            configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateViews.setOnClickPendingIntent(R.id.MainImage, pIntent);

        // A null result from decodeFile, for a missing or unreadable file, leads to the skip
        // below.
        Bitmap bit = BitmapFactory.decodeFile(imageloc);


        if (bit == null)
        	continue;
        
        updateViews.setOnClickPendingIntent(R.id.MainImage, pIntent);
        updateViews.setImageViewBitmap(R.id.MainImage, bit);
        appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);
    }
    }
    
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
    		int appWidgetId, String catname, String Stickername, Activity mactivity) 
    {
        RemoteViews views = new RemoteViews(context.getPackageName(),
            R.layout.main);

        Intent configIntent = new Intent(context, Configure_Small.class);
        configIntent.putExtra("appWidgetId", appWidgetId);
        Uri data = Uri.withAppendedPath(Uri.parse(appWidgetId + "://widget/id/"), 
        		String.valueOf(appWidgetId));
        configIntent.setData(data);

        PendingIntent pIntent = PendingIntent.getActivity(context, 0, 
            configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.MainImage, pIntent);
        // The activity supplies the asset manager, so it must not be null.
        AssetManager assetManager = mactivity.getAssets();

		{
			try {
				Bitmap bit;
				InputStream in;
				
				// Without a category the file is "stickers/<name>"; with one it is
				// "stickers/<category>/<name>".
				if (catname == null )
					in = assetManager.open("stickers/" + Stickername);
				else
					in = assetManager.open("stickers/" + catname + "/" +  Stickername);
				bit = BitmapFactory.decodeStream(in);
				in.close();
				
				// When open throws, this is skipped and the update below still sets only the tap
				// intent.
				views.setImageViewBitmap(R.id.MainImage, bit);
			} catch (IOException e) {
			}
		}

        
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
