/*
 * Searches for merchants by keyword near the position in Global.myLat and Global.myLng. A tapped
 * result opens its link in a WebActivity, with its title. Results are kept in merchants and shown
 * as a list of titles built in the same order, so a row's position points straight into merchants.
 * Each search replaces the earlier results.
 */
package com.dorvalix.communityclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.HomeChoiceBiz;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BaseActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商家：按名称搜索，点击打开商家页面
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;
    private TextView tvEmpty;
    private ListView lvSearch;
    /**
     * Holds the current results in the same order as the list rows; the click handler depends on
     * that order.
     */
    private final List<HomeChoiceBiz> merchants = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        ((TextView) findViewById(R.id.title_name)).setText("搜索");
        etSearch = (EditText) findViewById(R.id.et_search);
        tvEmpty = (TextView) findViewById(R.id.tv_search_empty);
        lvSearch = (ListView) findViewById(R.id.lv_search);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, and an empty keyword is sent as it is.
                search(etSearch.getText().toString().trim());
            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the ListView and is used as an index into merchants.
                Intent intent = new Intent(SearchActivity.this, WebActivity.class);
                intent.putExtra("url", merchants.get(position).getLink());
                intent.putExtra("title", merchants.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    private void search(String keyword) {
        JsonObject json = new JsonObject();
        json.addProperty("keyword", keyword);
        json.addProperty("lat", Global.myLat);
        json.addProperty("lng", Global.myLng);
        ImpJHHttp.getInstance().post("client/v3/search", this, json.toString(), new ImpRequestCallBack<BaseResponse<List<HomeChoiceBiz>>>() {
            @Override
            public void onSuccess(String result, BaseResponse<List<HomeChoiceBiz>> data) {
                // Clearing first keeps merchants in step with the new rows; otherwise old results
                // would come first, and a tap would open the wrong merchant.
                merchants.clear();
                merchants.addAll(data.getData());
                List<String> titles = new ArrayList<>();
                for (HomeChoiceBiz merchant : merchants) {
                    titles.add(merchant.getTitle());
                }
                // A new adapter over a fresh title list each time: three merchants give rows 0 to
                // 2, matching merchants 0 to 2.
                lvSearch.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, titles));
                // tvEmpty is set only here, so it reflects the latest search, shown when that
                // search returned no merchants.
                tvEmpty.setVisibility(merchants.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String url, Exception e) {
                // On failure the previous results and list stay as they were.
                ToastUtil.show(SearchActivity.this, e.getMessage());
            }
        });
    }
}
