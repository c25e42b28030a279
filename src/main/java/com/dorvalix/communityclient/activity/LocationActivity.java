/*
 * Lets the user pick a city from the list the server returns and hands it back to the caller as
 * the result. The result carries the cityName and cityCode strings and a location LatLonPoint
 * built from the city's lat and lng. The incoming cityName extra is only displayed as the current
 * city. The list adapter holds the City objects themselves, so the click handler reads the chosen
 * city straight from the list.
 */
package com.dorvalix.communityclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BaseActivity;

import java.util.List;

/**
 * 选择城市：返回城市名称、城市编码和城市中心点（location）
 */
public class LocationActivity extends BaseActivity {

    private ListView lvCity;

    @Override
    public void initView() {
        setContentView(R.layout.activity_location);
        ((TextView) findViewById(R.id.title_name)).setText("选择城市");
        String cityName = getIntent().getStringExtra("cityName");
        ((TextView) findViewById(R.id.tv_current_city)).setText("当前城市：" + (TextUtils.isEmpty(cityName) ? "定位城市" : cityName));
        lvCity = (ListView) findViewById(R.id.lv_city);
    }

    @Override
    public void initData() {
        ImpJHHttp.getInstance().post("client/v3/city", this, null, new ImpRequestCallBack<BaseResponse<List<City>>>() {
            @Override
            public void onSuccess(String result, BaseResponse<List<City>> data) {
                // ArrayAdapter shows each City through toString, so each row shows city_name.
                lvCity.setAdapter(new ArrayAdapter<>(LocationActivity.this, android.R.layout.simple_list_item_1, data.getData()));
            }

            @Override
            public void onFailure(String url, Exception e) {
                ToastUtil.show(LocationActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void initEvent() {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses lvCity, which initView sets, so initView must have run before this listener is
        // attached.
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = (City) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("cityName", city.city_name);
                intent.putExtra("cityCode", city.city_code);
                // LatLonPoint takes latitude first, then longitude.
                intent.putExtra("location", new LatLonPoint(city.lat, city.lng));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * One city of the server's list. toString decides the text of its list row, so changing
     * toString changes what the user sees.
     */
    static class City {
        String city_name;
        String city_code;
        double lat;
        double lng;

        @Override
        public String toString() {
            return city_name;
        }
    }
}
