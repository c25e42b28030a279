/*
 * Fetches the evaluation given to the order in the order_id extra and shows its score, text and
 * time. The response data is kept as a raw Gson JsonObject, so score, content and dateline are
 * looked up by name when the answer arrives. A failure only shows a toast, and the views keep
 * whatever the layout gave them.
 */
package com.dorvalix.communityclient.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.activity.BaseActivity;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the evaluation given to the order of the extra order_id.
 */
public class LookEvalutaionPeopleActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_look_evaluation_people);
    }

    @Override
    public void initData() {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", getIntent().getStringExtra("order_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImpJHHttp.getInstance().post("client/v3/shop/order/comment/detail", null, json.toString(), new ImpRequestCallBack<BaseResponse<JsonObject>>() {
            @Override
            public void onSuccess(String result, BaseResponse<JsonObject> data) {
                // All three keys must be present: Gson's get returns null for a missing key, and
                // the call made on that null would throw. The score is read as a float, so 4.5
                // fills four and a half stars.
                JsonObject comment = data.getData();
                ((RatingBar) findViewById(R.id.rb_look_score)).setRating(comment.get("score").getAsFloat());
                ((TextView) findViewById(R.id.tv_look_content)).setText(comment.get("content").getAsString());
                ((TextView) findViewById(R.id.tv_look_time)).setText(Utils.convertDate(comment.get("dateline").getAsString(), "yyyy-MM-dd HH:mm"));
            }

            @Override
            public void onFailure(String url, Exception e) {
                ToastUtil.show(LookEvalutaionPeopleActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
