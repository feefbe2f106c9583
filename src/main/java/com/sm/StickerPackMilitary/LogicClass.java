/*
 * Runs the whole configuration flow for the three configure activities, each of which passes its
 * size prefix and widget id. ShowCategories lists the "stickers" asset folder and treats entries
 * not ending in .png as categories. Picking a category, or having none, leads to
 * ShowDesignChoices, which lists the files with the prefix. Picking one there opens a dialog whose
 * OK calls SendData, which copies the PNG to storage, saves its path under the widget id in
 * "DATA", redraws the widget and finishes with RESULT_OK. ShowCategories must run first, because
 * it sets assetManager, which the later steps and adapters read.
 */
package com.sm.StickerPackMilitary;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogicClass {
    /**
     * Set only in ShowCategories; ShowDesignChoices, both adapters and SendData dereference it, so
     * they depend on that call having run.
     */
    public AssetManager assetManager;
    /**
     * File names in the sticker list, in row order; TextAdapter and the row click both index it by
     * list position.
     */
    String[] cat_images;
    ListView lv;
    Activity mActivity;
    int current_cat_index = -1;
    int current_image_index = -1;
    /**
     * Category folder names from the last ShowCategories call; it stays empty for a pack with
     * stickers at the asset root, and the configure activities' back handling checks for that.
     */
    public List<String> list_categories = new ArrayList<>();

    public LogicClass(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * sizeprefix is "c_", "m_" or "l_" from the calling activity; the prefix and WidgetID are only
     * passed on to the later steps.
     */
    void ShowCategories(final String sizeprefix, final int WidgetID) {
        // Resets the screen to the category layout on every call, which is how the back key leaves
        // the sticker list.
        this.mActivity.setContentView(R.layout.configlayout);
        this.assetManager = this.mActivity.getAssets();
        try {
            String[] files = this.assetManager.list("stickers");
            boolean categories = false;
            // Cleared so that a repeated call, for example from the back key, does not list the
            // folders twice.
            this.list_categories.clear();
            // entries that are not .png files are category folders
            for (String string : files) {
                if (!string.endsWith(".png")) {
                    categories = true;
                    this.list_categories.add(string);
                }
            }
            // Example: entries [Tanks, Jets, c_1.png] give list_categories [Tanks, Jets]; entries
            // [l_1.png, m_1.png] give no category, so the sticker list opens at once with a null
            // category.
            if (!categories) {
                ShowDesignChoices(null, sizeprefix, WidgetID);
            } else if (categories) {
                ListView lv = this.mActivity.findViewById(R.id.List);
                // ArrayAdapter needs an array, so the list is copied in order; row positions
                // therefore match list_categories indexes.
                String[] newcats = new String[this.list_categories.size()];
                for (int i = 0; i < this.list_categories.size(); i++) {
                    newcats[i] = this.list_categories.get(i);
                }
                listviewSelectionAdapter sa = new listviewSelectionAdapter(this.mActivity, android.R.layout.simple_gallery_item, newcats);
                lv.setAdapter(sa);
                lv.setTextFilterEnabled(true);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override // android.widget.AdapterView.OnItemClickListener
                    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                        // Rebuilt at click time from list_categories, which is unchanged since the
                        // adapter was built, so position picks the tapped name.
                        String[] newcat = new String[LogicClass.this.list_categories.size()];
                        for (int i2 = 0; i2 < LogicClass.this.list_categories.size(); i2++) {
                            newcat[i2] = LogicClass.this.list_categories.get(i2);
                        }
                        LogicClass.this.ShowDesignChoices(newcat[position], sizeprefix, WidgetID);
                    }
                });
            }
        } catch (IOException e) {
        }
    }

    /**
     * Adapter for category rows: each row shows the folder name and, when one decodes, a preview
     * sticker.
     */
    public class listviewSelectionAdapter extends ArrayAdapter<String> {
        String[] storedobjects;

        public listviewSelectionAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            this.storedobjects = objects;
        }

        @Override // android.widget.ArrayAdapter, android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View row = LogicClass.this.mActivity.getLayoutInflater().inflate(R.layout.selectionlistviewrow, parent, false);
            TextView t = row.findViewById(R.id.TextView01);
            t.setText(this.storedobjects[position]);
            ImageView im = row.findViewById(R.id.ImageView01);
            Bitmap bit = null;
            // preview image: first large sticker, else medium, else small; with none, the row
            // shows only the name
            try {
                // For category "Tanks" this tries stickers/Tanks/l_1.png, then m_1.png, then
                // c_1.png; a file that opens but does not decode also leaves the bitmap null.
                bit = BitmapFactory.decodeStream(LogicClass.this.assetManager.open("stickers/" + this.storedobjects[position] + "/l_1.png"));
            } catch (IOException e) {
                try {
                    bit = BitmapFactory.decodeStream(LogicClass.this.assetManager.open("stickers/" + this.storedobjects[position] + "/m_1.png"));
                } catch (IOException e2) {
                    try {
                        bit = BitmapFactory.decodeStream(LogicClass.this.assetManager.open("stickers/" + this.storedobjects[position] + "/c_1.png"));
                    } catch (IOException e3) {
                    }
                }
            }
            if (bit == null) {
                return row;
            }
            im.setImageBitmap(bit);
            return row;
        }
    }

    /**
     * cat == null means the stickers lie directly in the "stickers" asset folder; otherwise they
     * are in stickers/cat.
     */
    void ShowDesignChoices(final String cat, final String sizeprefix, final int WidgetID) {
        try {
            String[] files = cat == null ? this.assetManager.list("stickers") : this.assetManager.list("stickers/" + cat);
            List<String> lFiles = new ArrayList<>();
            for (String string : files) {
                // Example: with prefix "m_", the names [m_1.png, l_1.png, m_2.png] keep [m_1.png,
                // m_2.png], in listing order.
                if (string.startsWith(sizeprefix)) {
                    lFiles.add(string);
                }
            }
            // The array is sized before the layout changes, so an empty result can be caught while
            // the category screen is still shown.
            this.cat_images = new String[lFiles.size()];
            // With no match the dialog appears over the current screen and nothing else changes,
            // so the user can pick another category or close the screen.
            if (this.cat_images.length == 0) {
                String msg = "";
                if (sizeprefix == "c_") {
                    msg = "Category does not contain SMALL stickers!\nChoose a different size or different category";
                } else if (sizeprefix == "m_") {
                    msg = "Category does not contain MEDIUM stickers!\nChoose a different size or different category";
                } else if (sizeprefix == "l_") {
                    msg = "Category does not contain LARGE stickers!\nChoose a different size or different category";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
                // Not cancelable, so the dialog closes only through Ok, whose handler does nothing
                // beyond dismissing it.
                builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                return;
            }
            // This layout holds text_List, whose presence the configure activities use to tell the
            // sticker list from the category list.
            this.mActivity.setContentView(R.layout.textconfigure);
            for (int i = 0; i < lFiles.size(); i++) {
                this.cat_images[i] = lFiles.get(i);
            }
            TextView tv = this.mActivity.findViewById(R.id.text_text);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            this.lv = this.mActivity.findViewById(R.id.text_List);
            // The category is passed on so that the row images load from the same asset paths that
            // SendData uses later.
            this.lv.setAdapter(new TextAdapter(this.mActivity, android.R.layout.simple_gallery_item, cat, this.cat_images));
            this.lv.setTextFilterEnabled(true);
            this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> a, View v, final int position, long id) {
                    LogicClass.this.current_image_index = position;
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(LogicClass.this.mActivity);
                    builder2.setMessage("HAVE YOU CHECKED OUT THE STICKER MANAGER YET??? \nIt's a one stop shop for tons of stickers conveniently in ONE APP!! Search for it on the Market!!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialog, int id2) {
                            // SendData runs only after Ok; backing out of the activity instead
                            // leaves RESULT_CANCELED in place.
                            LogicClass.this.SendData(cat, LogicClass.this.cat_images[position], WidgetID, sizeprefix);
                        }
                    });
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                }
            });
        } catch (IOException e) {
        }
    }

    /**
     * Adapter for sticker rows; each row shows one sticker image, loaded from assets by the name
     * in cat_images at that position.
     */
    public class TextAdapter extends ArrayAdapter<String> {
        String cat;

        public TextAdapter(Context context, int textViewResourceId, String cat, String[] files) {
            super(context, textViewResourceId, files);
            this.cat = cat;
        }

        @Override // android.widget.ArrayAdapter, android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            Bitmap bit;
            try {
                View row = LogicClass.this.mActivity.getLayoutInflater().inflate(R.layout.text_row, parent, false);
                ImageView im = row.findViewById(R.id.ImageView01);
                if (this.cat == null) {
                    // Example: the name "c_1.png" loads stickers/c_1.png with no category, or
                    // stickers/Tanks/c_1.png for category "Tanks".
                    bit = BitmapFactory.decodeStream(LogicClass.this.assetManager.open("stickers/" + LogicClass.this.cat_images[position]));
                } else {
                    bit = BitmapFactory.decodeStream(LogicClass.this.assetManager.open("stickers/" + this.cat + "/" + LogicClass.this.cat_images[position]));
                }
                im.setImageBitmap(bit);
                return row;
            } catch (IOException e) {
                // Asset failures are logged under the tag "SMERROR".
                Log.e("SMERROR", e.getMessage());
                return null;
            }
        }
    }

    /**
     * Steps run in order: copy the sticker, store its path, commit, then redraw the widget, set
     * the result and finish. An exception in the first part returns before any result is set.
     */
    void SendData(String catname, String stickername, int WidgetID, String sizeprefix) {
        try {
            // Widget_Large reads the same "DATA" file.
            SharedPreferences settings = this.mActivity.getSharedPreferences("DATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Example: catname "Tanks" gives "/sdcard/.data/<packageName>/Stickers/Tanks/", where
            // <packageName> is the packageName string resource; a null catname drops the category
            // level.
            String dirPath = catname == null ? "/sdcard/.data/" + this.mActivity.getString(R.string.packageName) + "/Stickers/" : "/sdcard/.data/" + this.mActivity.getString(R.string.packageName) + "/Stickers/" + catname + "/";
            Bitmap bit = null;
            File Directory = new File(dirPath);
            if (!Directory.exists()) {
                // mkdirs also creates any missing parent folders in the path.
                Directory.mkdirs();
            }
            if (catname == null) {
                bit = BitmapFactory.decodeStream(this.assetManager.open("stickers/" + stickername));
            } else {
                bit = BitmapFactory.decodeStream(this.assetManager.open("stickers/" + catname + "/" + stickername));
            }
            // The copy keeps the asset's file name, so choosing the same sticker for a second
            // widget writes the same file again.
            File outputFile = new File(Directory, stickername);
            FileOutputStream fos = new FileOutputStream(outputFile);
            // PNG is lossless, so Android ignores the quality value of 90 here.
            bit.compress(Bitmap.CompressFormat.PNG, 90, fos);
            // The bitmap is recycled right after compressing, because nothing uses it after this.
            bit.recycle();
            fos.flush();
            fos.close();
            // the widget reloads its image from this path on later updates
            if (catname == null) {
                // Example: widget 42 with sticker l_1.png in "Tanks" stores key "42" with value
                // "/sdcard/.data/<packageName>/Stickers/Tanks/l_1.png", the path of the file just
                // written.
                editor.putString(String.valueOf(WidgetID), "/sdcard/.data/" + this.mActivity.getString(R.string.packageName) + "/Stickers/" + stickername);
            } else {
                editor.putString(String.valueOf(WidgetID), "/sdcard/.data/" + this.mActivity.getString(R.string.packageName) + "/Stickers/" + catname + "/" + stickername);
            }
            // commit writes synchronously, so the path is saved before the widget is redrawn and
            // before any later onUpdate reads it.
            editor.commit();
        } catch (Exception e) {
            // Nothing was saved: the widget stays unconfirmed and the sticker list stays.
            return;
        }
        Context context = this.mActivity;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The prefix picks the provider for the matching widget size; each provider redraws from
        // the asset, not from the copied file.
        if (sizeprefix == "c_") {
            Widget_Small.updateAppWidget(context, appWidgetManager, WidgetID, catname, stickername, this.mActivity);
        } else if (sizeprefix == "m_") {
            Widget_Med.updateAppWidget(context, appWidgetManager, WidgetID, catname, stickername, this.mActivity);
        } else if (sizeprefix == "l_") {
            Widget_Large.updateAppWidget(context, appWidgetManager, WidgetID, catname, stickername, this.mActivity);
        }
        // A RESULT_OK intent carrying the widget id tells the widget host that configuration
        // succeeded, so the widget stays placed.
        Intent resultValue = new Intent();
        resultValue.putExtra("appWidgetId", WidgetID);
        this.mActivity.setResult(Activity.RESULT_OK, resultValue);
        this.mActivity.finish();
    }
}
