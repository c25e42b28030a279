/*
 * Shows a shared vegetable-field landing page. onCreate binds the views, reads farmer_id from the
 * intent, prepares the WebView and sends the id to ShareVegetableFiledPresenter as a JSON string.
 * This order matters because requestData needs both the presenter and mFarmerId set. The loading
 * HUD shown in requestData is dismissed in both callbacks: paddingData fills the toolbar, titles,
 * banner and HTML body, and dataRequestError shows a toast and closes. The share button opens
 * WebActivity with the detail's link once data has arrived.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.contract.ShareVegetableFiledContract;
import com.dorvalix.communityclient.model.ShareVegetableFiledBean;
import com.dorvalix.communityclient.presenter.ShareVegetableFiledPresenter;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.widget.ProgressHUD;
import com.dorvalix.communityclient.widget.SimpleToolbar;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareVegetableFieldWelcomeActivity extends AppCompatActivity implements ShareVegetableFiledContract.IShareVegetableFiledView {

    @BindView(R.id.wv_share_vegetable)
    WebView mWvShareVegetable;
    @BindView(R.id.iv_common_head_toolbar_back)
    ImageView mIvCommonHeadToolbarBack;
    @BindView(R.id.tv_common_head_toolbar_title)
    TextView mTvCommonHeadToolbarTitle;
    @BindView(R.id.stoolbar_common_head)
    SimpleToolbar mStoolbarCommonHead;
    @BindView(R.id.iv_share_vegetable_field_title)
    ImageView mIvShareVegetableFieldTitle;
    @BindView(R.id.tv_vegetable_field_title)
    TextView mTvVegetableFieldTitle;
    @BindView(R.id.tv_vegetable_field_second_title)
    TextView mTvVegetableFieldSecondTitle;
    @BindView(R.id.btn_share_vegetable_field)
    Button mBtnShareVegetableField;
    /**
     * Comes from the "farmer_id" extra; if that is missing, org.json's put with a null value
     * stores nothing, so the request body is just "{}".
     */
    private String mFarmerId;
    private String mUrl;
    private ShareVegetableFiledPresenter mShareVegetableFiledPresenter;
    /**
     * Null until paddingData runs; the share button reads its link.
     */
    private ShareVegetableFiledBean mShareVegetableFiledBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_vegetable_field_welcome);
        // Must follow setContentView so the @BindView fields and the @OnClick handler find their
        // views.
        ButterKnife.bind(this);
        initData();
        initWebView();
        requestData();
    }

    private void initData() {
        mShareVegetableFiledPresenter = new ShareVegetableFiledPresenter(this);
        //接受传过来的值
        mFarmerId = getIntent().getStringExtra("farmer_id");
        mUrl = getIntent().getStringExtra("url");
        // String.valueOf logs "null" instead of throwing when the extra is missing.
        Log.i("================", String.valueOf(mFarmerId));
    }

    private void initWebView() {
        //支持javascript
        mWvShareVegetable.getSettings().setJavaScriptEnabled(true);

        //设置编码字符集，否则乱码
        mWvShareVegetable.getSettings().setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void paddingData(ShareVegetableFiledBean shareVegetableFiledBean) {
        ProgressHUD.dismiss();
        mShareVegetableFiledBean = shareVegetableFiledBean;
        //填充数据到UI中
        mTvCommonHeadToolbarTitle.setText(shareVegetableFiledBean.getDetail().getTitle());
        mTvVegetableFieldTitle.setText(shareVegetableFiledBean.getDetail().getTitle());
        mTvVegetableFieldSecondTitle.setText(shareVegetableFiledBean.getDetail().getStitle());
        // The same detail title fills both the toolbar and the page heading; Stitle fills the
        // second heading.
        Utils.glideDisplayImage(this, shareVegetableFiledBean.getDetail().getBanner(), mIvShareVegetableFieldTitle);
        //显示html内容
        mWvShareVegetable.loadDataWithBaseURL(null, shareVegetableFiledBean.getDetail().getContent(), "text/html", "utf-8", null);

    }

    @Override
    public void dataRequestError(String errorMessage) {
        ProgressHUD.dismiss();
        // Prefixing "" turns a null message into the text "null" instead of passing null to the
        // toast.
        Toast.makeText(this, "" + errorMessage, Toast.LENGTH_LONG).show();
        // The screen has nothing to show without data, so it closes after the toast.
        finish();
    }

    @OnClick({R.id.iv_common_head_toolbar_back, R.id.btn_share_vegetable_field})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_head_toolbar_back:
                finish();
                break;
            case R.id.btn_share_vegetable_field:
                // Nothing happens when the link is empty; otherwise the link and title are passed
                // to WebActivity as "url" and "title".
                if (!TextUtils.isEmpty(mShareVegetableFiledBean.getDetail().getLink())) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", mShareVegetableFiledBean.getDetail().getLink());
                    intent.putExtra("title", mShareVegetableFiledBean.getDetail().getTitle());
                    startActivity(intent);
                }
                break;
        }
    }

    public void requestData() {
        ProgressHUD.showLoadingMessage(this, "正在加载", false);
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("farmer_id", mFarmerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For farmer_id "42" the params are {"farmer_id":"42"}; if put fails, the trace is printed
        // and the object is sent without the id.
        String params = paramsObject.toString();
        mShareVegetableFiledPresenter.requestModelData(params);
    }
}
