/*
 * Shows the coins a page reported, with a plus sign in front, and offers two ways out. The title's
 * back arrow only closes the screen. The lower button first routes to the backurl extra through
 * JHRoute, then closes.
 */
package com.dorvalix.communityclient.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.utils.JHRoute;

/**
 * Shows the coins a page reports (extra coin); its button goes back to the page in extra backurl.
 */
public class CoinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        ((TextView) findViewById(R.id.title_name)).setText("金币");
        ((TextView) findViewById(R.id.tv_coin)).setText("+" + getIntent().getStringExtra("coin"));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_coin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing comes before finish, so the routed page is started while this screen is
                // still open.
                JHRoute.route(getIntent().getStringExtra("backurl"));
                finish();
            }
        });
    }
}
