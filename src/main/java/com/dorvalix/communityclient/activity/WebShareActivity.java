/*
 * Shows the title, text, link and optional image a page asked to share. The button sends them as
 * plain text through the system chooser. The extras are read once into final locals, so the click
 * listener uses the same values the screen shows.
 */
package com.dorvalix.communityclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.utils.Utils;

/**
 * Shows what a page shares (extras title, content, url, imageurl) and hands it to the Android share sheet.
 */
public class WebShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_share);
        final String title = getIntent().getStringExtra("title");
        final String content = getIntent().getStringExtra("content");
        final String url = getIntent().getStringExtra("url");
        final String imageurl = getIntent().getStringExtra("imageurl");
        ((TextView) findViewById(R.id.title_name)).setText("分享");
        ((TextView) findViewById(R.id.tv_share_title)).setText(title);
        ((TextView) findViewById(R.id.tv_share_content)).setText(content);
        ((TextView) findViewById(R.id.tv_share_url)).setText(url);
        // The image is loaded only when imageurl is non-empty; otherwise the image view stays as
        // the layout set it.
        if (!TextUtils.isEmpty(imageurl)) {
            Utils.glideDisplayImage(this, imageurl, (ImageView) findViewById(R.id.iv_share_image));
        }
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, title);
                // The shared text is content and a line break, then url, then a line break and
                // imageurl when one is given. Content "Hi", url "u" and no image give "Hi\nu". A
                // null content is left out, but an empty one still adds the line break.
                send.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + "\n") + url
                        + (TextUtils.isEmpty(imageurl) ? "" : "\n" + imageurl));
                // createChooser shows the list of apps every time instead of a remembered default.
                startActivity(Intent.createChooser(send, "分享到"));
            }
        });
    }
}
