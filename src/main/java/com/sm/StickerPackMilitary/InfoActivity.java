/*
 * Help screen that shows an image and fixed instructions for placing a sticker widget on the home
 * screen and changing it by tapping it. Its only control is the OK button, which closes the
 * screen.
 */
package com.sm.StickerPackMilitary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class InfoActivity extends Activity {
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infolayout);
        ImageView IV = findViewById(R.id.imageView1);
        IV.setImageResource(R.drawable.infoimage);
        TextView tv = findViewById(R.id.InfoText);
        // The text is a fixed literal with leading blank lines; it is not read from string
        // resources.
        tv.setText("\n\n\n\n\n\n\n\nTo Place a Sticker:\nGo to the home screen and hold down on a blank area, a menu will pop up, select -widget- and then select The Sticker Pack you downloaded,\nYou can modify the type of sticker by clicking on the sticker\n\nYou can place more then one sticker by clicking on a different area of the home screen\n\nCHECK OUT OUR NEW STICKER MANAGER SEARCH FOR IT IN THE MARKET!!!!");
        tv.setTextColor(Color.WHITE);
        Button but = findViewById(R.id.OK_Info);
        // The anonymous listener closes the outer activity through InfoActivity.this.
        but.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Closing returns to whatever screen started this activity.
                InfoActivity.this.finish();
            }
        });
    }
}
