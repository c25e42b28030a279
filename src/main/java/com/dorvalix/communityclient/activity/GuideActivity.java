/*
 * Runs the first-run guide: a ViewPager whose pages are plain centred TextViews made from the
 * PAGES captions. The button opens MainActivity and finishes the guide, so Back does not return to
 * it.
 */
package com.dorvalix.communityclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalix.communityclient.R;

/**
 * The first-run guide: a few pages, then the button leads to MainActivity.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * Each entry is one page: the pager's count and each page's text both come from this array, so
     * adding a caption adds a page.
     */
    private static final String[] PAGES = {"社区生活，一手掌握", "团购外卖，送货上门", "邻里头条，天天更新"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ((ViewPager) findViewById(R.id.vp_guide)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the TextView itself as the page key, so a view matches
                // its key only when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setText(PAGES[position]);
                page.setTextSize(24);
                page.setGravity(Gravity.CENTER);
                // The page has to be added to the container here, because the pager keeps only the
                // returned key; destroyItem removes it again.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
