/*
 * Lets the user rate an order with stars and a text, then posts both, together with the order_id
 * extra, to the shop comment endpoint. The rating bar and text field set up in initView are read
 * only when submit is pressed. Success shows a toast and closes the screen. Failure shows the
 * exception message and keeps the screen open, so the user can submit again.
 */
package com.dorvalix.communityclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Evaluates the order of the extra order_id: a score of stars and a text.
 */
public class EvaluationPeopleActivity extends BaseActivity {

    private RatingBar rbScore;
    private EditText etContent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_evaluation_people);
        rbScore = (RatingBar) findViewById(R.id.rb_evaluation_score);
        etContent = (EditText) findViewById(R.id.et_evaluation_content);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_evaluation_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", getIntent().getStringExtra("order_id"));
            // The rating is cast to int, so a half star is dropped: a rating of 3.5 is sent as 3.
            json.put("score", (int) rbScore.getRating());
            json.put("content", etContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response data is not read; only whether the call succeeds or fails decides what
        // happens next.
        ImpJHHttp.getInstance().post("client/v3/shop/order/comment", null, json.toString(), new ImpRequestCallBack<BaseResponse<Object>>() {
            @Override
            public void onSuccess(String result, BaseResponse<Object> data) {
                ToastUtil.show(EvaluationPeopleActivity.this, "评价成功");
                finish();
            }

            @Override
            public void onFailure(String url, Exception e) {
                ToastUtil.show(EvaluationPeopleActivity.this, e.getMessage());
            }
        });
    }
}
