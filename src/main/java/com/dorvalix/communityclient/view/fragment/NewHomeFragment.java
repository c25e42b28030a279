/*
 * Runs the home screen: one AMap device fix, or a city picked in LocationActivity, gives a
 * position that HomePresenter uses to load the home data and the merchant page, and the
 * HomeContract callback paddingData fills the screen from the returned HomeBean. That bean is
 * spread over a banner, a paged category grid and a tender banner, each with its own dot row, plus
 * a notice marquee, two rolling strips and up to two corner buttons. mLatLon is the shared
 * position that pull-to-refresh and the error page's retry read. A MultiStateView switches between
 * loading, content and error, and the toolbar turns from transparent to white as the page scrolls.
 */
package com.dorvalix.communityclient.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.ChongqingjzbActivity;
import com.dorvalix.communityclient.activity.LocationActivity;
import com.dorvalix.communityclient.activity.SearchActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.activity.WebViewActivity;
import com.dorvalix.communityclient.adapter.AutoMaticRollAdapter;
import com.dorvalix.communityclient.adapter.AutoPollAdapter;
import com.dorvalix.communityclient.adapter.AutoTenderAdapter;
import com.dorvalix.communityclient.contract.HomeContract;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.model.MyXiaoquBean;
import com.dorvalix.communityclient.model.RightButton;
import com.dorvalix.communityclient.pojo.HomeBanner;
import com.dorvalix.communityclient.pojo.HomeBean;
import com.dorvalix.communityclient.pojo.HomeChoiceBiz;
import com.dorvalix.communityclient.pojo.HomeIndexCategory;
import com.dorvalix.communityclient.pojo.HomeTender;
import com.dorvalix.communityclient.pojo.HomeTopLine;
import com.dorvalix.communityclient.presenter.HomePresenter;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.StatusBarUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.adapter.HomeBannerAdapter;
import com.dorvalix.communityclient.view.adapter.HomeCategoryAdapter;
import com.dorvalix.communityclient.view.adapter.HomeCategoryPagerAdapter;
import com.dorvalix.communityclient.view.widget.ConfirmDialog;
import com.dorvalix.communityclient.widget.AutoPollRecyclerView;
import com.dorvalix.communityclient.widget.AutoScrollBanner;
import com.dorvalix.communityclient.widget.AutomaticRollingRecyclerView;
import com.dorvalix.communityclient.widget.UPMarqueeView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;

/**
 * Acts as the HomeContract view for HomePresenter, as the AMap location listener, as the click
 * handler for the toolbar views and the city chooser, and as the MultiStateView inflate listener
 * that wires the error page's retry button.
 */
public class NewHomeFragment extends Fragment implements AMapLocationListener, HomeContract.HomeView, View.OnClickListener, MultiStateView.OnInflateListener {

    private static final String TAG = "NewHomeFragment";
    /**
     * Request codes passed to startActivityForResult for the Google place picker and for
     * LocationActivity; onActivityResult reads results only for REQUEST_CITY_NAME.
     */
    private static final int PLACE_PICKER_REQUEST = 291;
    private static final int REQUEST_CITY_NAME = 0x1234;
    private View rootView;
    private MultiStateView mMultiStateView;
    /**
     * Built at field initialisation with this fragment as its view, so the presenter already
     * exists when onCreate starts the location request whose callback calls it.
     */
    private HomePresenter homePresenter = new HomePresenter(this);
    private Toolbar appBarLayout;
    private NestedScrollView nestedScrollView;
    private TextView tvCityName;
    private ImageView ivArrowDown;
    /**
     * Merchant page number sent with every requestBizData call; it starts at 1 and nothing in this
     * class changes it, since initIndexCategory uses its own local page.
     */
    private int page = 1;
    private int totalCount = 0;
    /**
     * City name and code from the LocationActivity result, passed back to LocationActivity on the
     * next pick; they stay null until a city has been picked once, because the device fix writes
     * currCityName and currCityCode instead.
     */
    private String cityName;
    private String cityCode;
    private TextView tvMoreBiz;
    private FrameLayout ivSearchBar;
    private ImageView ivScanner;
    private LinearLayout llChooseCity;
    private RelativeLayout rlPlatform;
    private AutoScrollBanner asBanner;
    private HomeBannerAdapter homeBannerAdapter;

    /**
     * Link taken from the HomeBean's hongbao_link and handed to JHRoute when iv_hb is tapped.
     */
    private String grabUrl;
    private LinearLayout llBannerDots;
    /**
     * Banner image views rebuilt by initBanners on each paddingData; the same list object is
     * handed to homeBannerAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<ImageView> ivBannerList = new ArrayList<>();
    private ImageView[] ivBannerDots;
    private ViewPager vpCategory;
    private LinearLayout llCategoryDots;
    private ImageView[] ivCategoryDots;
    private HomeCategoryPagerAdapter homeCategoryPagerAdapter = new HomeCategoryPagerAdapter();
    private List<GridView> categoryViewList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Position for later home requests: set by a successful device fix or by the picked city's
     * centre point, and read by pull-to-refresh and the error page's retry.
     */
    private LatLonPoint mLatLon;
    private TextView tvMorebiz;
    private String mLifeLink;
    private ImageView mIvZhuanpanNewHomeFragment;
    private ImageView mIvNewHomeXiaoqu;
    private TextView mTvNewHomeXiaoqu;
    private ImageView mIvOrderNewHomeFragment;
    private LinearLayout mLlNewHomeMyXiaoqu;
    private UPMarqueeView mUpMarqueeView;
    private AutoPollRecyclerView mAutoPollRecyclerView;
    private AutoPollAdapter mAutoPollAdapter;
    private ConfirmDialog mConfirmDialog;
    private TextView mCommunityList;
    private AutoMaticRollAdapter autoMaticRollAdapter;
    private ImageView ivGrab;
    List<String> list;
    private AutomaticRollingRecyclerView automaticRollingRecyclerview;
    private ImageView ivTender;
    private AutoTenderAdapter autoTenderAdapter;
    private AutoScrollBanner autoTenderBanner;
    private List<HomeTender> autoTenderBannerList;
    private LinearLayout mllTenderDots;
    private ImageView ivTenderBanerDots[];

    /**
     * Located city name and code, written only by a successful fix; the city label shows this name
     * until a picked city replaces it.
     */
    private String currCityName;
    private String currCityCode;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationClientOption;
    private HomeTender mTender;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts here, before onCreateView inflates the layout, so the fix can be under
        // way while the views are still being built.
        initLocation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_home, container, false);
        // initView has to run first, since the location callback, the presenter callbacks and all
        // listeners use the views it looks up; initData does nothing.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        mMultiStateView = (MultiStateView) rootView.findViewById(R.id.multi_state_view);
        mMultiStateView.setOnInflateListener(this);
        appBarLayout = (Toolbar) rootView.findViewById(R.id.appbar_layout);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scrollview);
        tvCityName = (TextView) rootView.findViewById(R.id.tv_city_name);
        ivArrowDown = (ImageView) rootView.findViewById(R.id.iv_city_arrow_down);
        ivSearchBar = (FrameLayout) rootView.findViewById(R.id.fm_search);
        ivGrab = (ImageView) rootView.findViewById(R.id.iv_hb);
        // Taps on iv_hb, fm_search, iv_scanner and the city chooser all go to this fragment's
        // onClick, which dispatches on the view id.
        ivGrab.setOnClickListener(this);
        ivSearchBar.setOnClickListener(this);
        ivScanner = (ImageView) rootView.findViewById(R.id.iv_scanner);
        ivScanner.setOnClickListener(this);
        TextView tvMoreMerchants = (TextView) rootView.findViewById(R.id.more_merchants);
        Log.d(TAG, "initView: " + tvMoreMerchants.getText().toString());

        tvMoreMerchants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到商铺列表页
                Intent intent = new Intent();
                // Opens the merchant list page in WebViewActivity; the address is Api.URL with
                // /waimai/index.html appended, passed under the WEB_URL extra.
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("WEB_URL", Api.URL + "/waimai/index.html");
                startActivity(intent);
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.sr_refresh);
        // Load-more is enabled, but its listener below closes the footer at once without any
        // request, so the footer only flashes.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed straight away rather than when the data arrives, so the
                // spinner does not wait for the request; only the home data is reloaded here, not
                // the merchant page.
                refreshLayout.finishRefresh();
                //刷新所有数据，located or picked, as the label shows
                homePresenter.refreshModelData(mLatLon.getLatitude(), mLatLon.getLongitude());
            }
        });
        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setPaddingSmart(getActivity(), appBarLayout);
        rlPlatform = (RelativeLayout) rootView.findViewById(R.id.rl_notifications);
        rlPlatform.setOnClickListener(this);
        llChooseCity = (LinearLayout) rootView.findViewById(R.id.ll_choose_city);
        llChooseCity.setOnClickListener(this);
        asBanner = (AutoScrollBanner) rootView.findViewById(R.id.vp_banner);
        homeBannerAdapter = new HomeBannerAdapter();
        llBannerDots = (LinearLayout) rootView.findViewById(R.id.ll_banner_dot);
        mllTenderDots = (LinearLayout) rootView.findViewById(R.id.ll_tender_dots);
        asBanner.setAdapter(homeBannerAdapter);
        vpCategory = (ViewPager) rootView.findViewById(R.id.vp_index_category);
        llCategoryDots = (LinearLayout) rootView.findViewById(R.id.ll_index_category_dot);
        vpCategory.setAdapter(homeCategoryPagerAdapter);
        autoTenderBanner = (AutoScrollBanner) rootView.findViewById(R.id.tender_banner);
        autoTenderAdapter = new AutoTenderAdapter(getContext());
        autoTenderBanner.setAdapter(autoTenderAdapter);
        autoTenderBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index matches the tender page; the dot array is sized
                // to the tender list in initAutoTenderBanner, so with three tenders and position 1
                // the dots read stroke, fill, stroke.
                int length = ivTenderBanerDots.length;
                for (int i = 0; i < length; i++) {
                    if (i == position) {
                        ivTenderBanerDots[i].setImageResource(R.mipmap.fill_dot);
                    } else {
                        ivTenderBanerDots[i].setImageResource(R.mipmap.stroke_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        asBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Same dot scheme for the top banner: ivBannerDots holds one dot per banner image
                // from initBanners, the selected position gets fill_dot and all others stroke_dot.
                int length = ivBannerDots.length;
                for (int i = 0; i < length; i++) {
                    if (i == position) {
                        ivBannerDots[i].setImageResource(R.mipmap.fill_dot);
                    } else {
                        ivBannerDots[i].setImageResource(R.mipmap.stroke_dot);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpCategory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Category pages use the _cate dot images; ivCategoryDots holds one dot per grid
                // page built in initIndexCategory.
                int length = ivCategoryDots.length;
                for (int i = 0; i < length; i++) {
                    if (i == position) {
                        ivCategoryDots[i].setImageResource(R.mipmap.fill_dot_cate);
                    } else {
                        ivCategoryDots[i].setImageResource(R.mipmap.stroke_dot_cate);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // mutate() gives the search bar its own drawable state, so changing its alpha does not
        // change other views sharing the same background resource; it starts fully transparent
        // over the banner.
        ivSearchBar.getBackground().mutate().setAlpha(0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top the bar goes back to white text and icons over a transparent
                // background; between 1 and 254 only the alphas change, and the text and icon
                // colours keep whatever was set last.
                if (scrollY == 0) {
                    tvCityName.setTextColor(Color.parseColor("#FFFFFF"));
                    ivArrowDown.setImageResource(R.mipmap.ic_white_arrow_down);
                    ivScanner.setImageResource(R.mipmap.ic_white_scanner);
                    ivSearchBar.getBackground().mutate().setAlpha(0);
                    appBarLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }

                // From 255 px of scroll on, the bar is opaque white with dark text and icons; 255
                // is the point where scrollY, used directly as an alpha, reaches full opacity.
                if (scrollY >= 255) {
                    tvCityName.setTextColor(Color.parseColor("#333333"));
                    ivArrowDown.setImageResource(R.mipmap.ic_black_arrow_down);
                    ivScanner.setImageResource(R.mipmap.ic_black_scanner);
                    appBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    ivSearchBar.getBackground().mutate().setAlpha(255);
                } else {
                    // Below 255 the scroll offset is the alpha itself: at scrollY 128 the search
                    // bar background is about half opaque and the toolbar is argb(128, 255, 255,
                    // 255), a half-transparent white.
                    ivSearchBar.getBackground().mutate().setAlpha(scrollY);
                    appBarLayout.setBackgroundColor(Color.argb(scrollY, 255, 255, 255));
                }
            }
        });
        // 加载中
        mMultiStateView.setViewState(10002);


        //跑马灯公告
        mUpMarqueeView = (UPMarqueeView) rootView.findViewById(R.id.up_mview);
        //精选商家
        mAutoPollRecyclerView = (AutoPollRecyclerView) rootView.findViewById(R.id.auto_rv_new_home_fragment);
        // The merchant strip's adapter is made here, but it is attached and started in paddingData
        // once its data is set.
        mAutoPollAdapter = new AutoPollAdapter(getContext());
        mAutoPollRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // One ConfirmDialog is shared by the community list link and both corner buttons; each tap
        // resets its tips and listener before showing it.
        mConfirmDialog = new ConfirmDialog(getContext());
        mIvZhuanpanNewHomeFragment = (ImageView) rootView.findViewById(R.id.iv_zhuanpan_new_home_fragment);
        mIvOrderNewHomeFragment = (ImageView) rootView.findViewById(R.id.iv_order_new_home_fragment);
        //查看我的小区
        mCommunityList = (TextView) rootView.findViewById(R.id.tv_community_list);
        mCommunityList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                // A stored user_token in Hawk counts as logged in; without one the dialog offers
                // to open LoginActivity instead of the community list.
                if (Hawk.get("user_token") != null) {
                    intent.setClass(getContext(), WebActivity.class);
                    intent.putExtra("url", Api.MINE_COMMUNITY_LIST);
                    intent.putExtra("title", "小区列表");
                    getContext().startActivity(intent);
                } else {
                    mConfirmDialog.setTips("你还未登录、请先登录。")
                            .setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void cancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void define(Dialog dialog) {
                                    // The same final Intent built in onClick is retargeted to
                                    // LoginActivity; on this path it carries no WebActivity
                                    // extras, since those are only added in the logged-in branch.
                                    intent.setClass(getContext(), LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
        //小区推荐
        automaticRollingRecyclerview = (AutomaticRollingRecyclerView) rootView.findViewById(R.id.automatic_rolling_recyclerview);
        // As with the merchant strip, the community strip's adapter is attached and started only
        // in paddingData.
        autoMaticRollAdapter = new AutoMaticRollAdapter(getContext());
        automaticRollingRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void initData() {
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //声明定位回调监听器
        mLocationClient = new AMapLocationClient(getActivity());
        // The result of the request comes back to this fragment's onLocationChanged.
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationClientOption = new AMapLocationClientOption();
        // This asks for a single fix. onLocationChanged also stops the client after the first
        // successful result.
        mLocationClientOption.setOnceLocation(true);
        // setNeedAddress(true) asks AMap to fill the address fields, which getCity and getCityCode
        // read in onLocationChanged; the HTTP timeout of 30000 ms is 30 seconds.
        mLocationClientOption.setNeedAddress(true);
        mLocationClientOption.setHttpTimeOut(30000);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationClientOption);
        //启动定位
        mLocationClient.stopLocation();
        // stopLocation before startLocation makes the start run from a stopped client; with
        // once-location set, the client reports one result for this start.
        mLocationClient.startLocation();

    }

    /**
     * 高德定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix (error code not 0) names no city and no position: the home waits for a
        // city to be picked.
        if (location != null && location.getErrorCode() == 0) {
            mLocationClient.stopLocation();
            currCityName = location.getCity();
            currCityCode = location.getCityCode();

            // The label shows the located city; a later pick in LocationActivity overwrites it in
            // onActivityResult.
            tvCityName.setText(currCityName);
            // mLatLon is set before the requests go out, so a refresh or retry after a good fix
            // reuses the located point.
            mLatLon = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // These Global values, city_id aside, change only on a device fix, never from the city
            // picker; pull-to-refresh reads mLatLon, which both set.
            Global.myLat = location.getLatitude();
            Global.myLng = location.getLongitude();
            Global.myCityCode = location.getCityCode();
            // city_id takes the located city code here and the picked city code in
            // onActivityResult, so it follows whichever of the two happened last.
            Global.city_id = Global.myCityCode;


            // Both the home data and the first merchant page, page 1, are requested from the fixed
            // position.
            homePresenter.requestModelData(Global.myLat, Global.myLng);
            homePresenter.requestBizData(Global.myLat, Global.myLng, page);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is created in onCreate, so it is released here when the view is torn down.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    @Override
    public void paddingData(HomeBean homeBean) {
        Log.d(TAG, "paddingData: ==" + homeBean);
        // 显示内容
        mMultiStateView.setViewState(10001);
        // Kept for the iv_hb tap handled in onClick.
        grabUrl = homeBean.getHongbao_link();
        List<HomeBanner> banners = homeBean.getBanners();
        List<HomeIndexCategory> index_cate = homeBean.getIndex_cate();   //生活服务
        List<MyXiaoquBean> nearby = homeBean.getNearby();
        homeBean.getFileds();//推荐商品
        List<HomeTopLine> top_line = homeBean.getTop_line(); //公告
        List<HomeChoiceBiz> merchants = homeBean.getMerchants();//精选商家
        homeBean.getLifes();//商家列表
        //精选商家
        mAutoPollAdapter.setData(merchants);
        // Data is set before the adapter is attached and start() is called, so the strip begins
        // rolling over a filled list.
        mAutoPollRecyclerView.setAdapter(mAutoPollAdapter);
        mAutoPollRecyclerView.start();
        //更多生活服务
        mLifeLink = homeBean.getLife_link();
        //轮播图
        initBanners(banners);
        // initBanners must run first: it rebuilds ivBannerList and the dot array that this adapter
        // and the banner's page listener rely on.
        homeBannerAdapter.setDataList(ivBannerList, banners);
        //公告
        initPlatformNotify(top_line);
        //生活功能
        initIndexCategory(index_cate);
        // categoryViewList was refilled by initIndexCategory just above; the pager adapter
        // receives that same list.
        homeCategoryPagerAdapter.setDataList(categoryViewList);
        //标的
        initAutoTenderBanner(homeBean.getTender());
        // autoTenderBannerList is a fresh list made by initAutoTenderBanner, so the adapter is
        // handed a new object on each paddingData.
        autoTenderAdapter.setData(autoTenderBannerList);
        //推荐小区
        automaticRollingRecyclerview.setAdapter(autoMaticRollAdapter);
        // Here the adapter is attached before its data is set, then start() begins the rolling.
        autoMaticRollAdapter.setmData(nearby);
        automaticRollingRecyclerview.start();
        //抽奖等
        if (homeBean.getRight_buttom().size() > 0) {
            final List<RightButton> right_buttom = homeBean.getRight_buttom();
            // right_buttom is final so the click listeners can read it; every paddingData sets a
            // new listener bound to the newest list.
            Utils.glideDisplayImage(getContext(), right_buttom.get(0).getThumb(), mIvZhuanpanNewHomeFragment);
            mIvZhuanpanNewHomeFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent();
                    // Same login rule as the community list: a non-null user_token in Hawk opens
                    // the page, otherwise the shared dialog offers LoginActivity.
                    if (Hawk.get("user_token") != null) {
                        intent.setClass(getContext(), WebActivity.class);
                        intent.putExtra("url", right_buttom.get(0).getLink());
                        intent.putExtra("title", right_buttom.get(0).getTitle());
                        startActivity(intent);
                    } else {
                        mConfirmDialog.setTips("你还未登录、请先登录。")
                                .setListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void cancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void define(Dialog dialog) {
                                        intent.setClass(getContext(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
            // With a single right button the order image is not touched here.
            if (right_buttom.size() > 1) {
                Utils.glideDisplayImage(getContext(), right_buttom.get(1).getThumb(), mIvOrderNewHomeFragment);
                mIvOrderNewHomeFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent();
                        if (Hawk.get("user_token") != null) {
                            intent.setClass(getContext(), WebActivity.class);
                            intent.putExtra("url", right_buttom.get(1).getLink());
                            intent.putExtra("title", right_buttom.get(1).getTitle());
                            startActivity(intent);
                        } else {
                            mConfirmDialog.setTips("你还未登录、请先登录。")
                                    .setListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void cancel(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void define(Dialog dialog) {
                                            intent.setClass(getContext(), LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                });
            }
        }

    }

    private void initAutoTenderBanner(List<HomeTender> list) {
        // A new list is made on every call, so the clear() below runs on an already empty list
        // before the copy.
        autoTenderBannerList = new ArrayList<>();
        mllTenderDots.removeAllViews();

        // For a null or empty tender list the dot row is emptied, the adapter later gets an empty
        // list and ivTenderBanerDots keeps its previous array.
        if (list != null && list.size() > 0) {
            autoTenderBannerList.clear();
            autoTenderBannerList.addAll(list);
            // One dot per tender; dot 0 starts filled to match the first page.
            ivTenderBanerDots = new ImageView[autoTenderBannerList.size()];
            for (int i = 0; i < autoTenderBannerList.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.fill_dot);
                } else {
                    imageView.setImageResource(R.mipmap.stroke_dot);
                }
                ivTenderBanerDots[i] = imageView;
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 10 dp converted to pixels with rounding: at density 2.0 that is (int)(20 + 0.5)
                // = 20 px, at density 1.5 (int)(15 + 0.5) = 15 px.
                layoutParam.leftMargin = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5);
                mllTenderDots.addView(imageView, layoutParam);
            }
        }
    }

    /**
     * 生成轮播图及其指示点
     */
    private void initBanners(List<HomeBanner> list) {
        // The banners are copied into a local list, so the list passed in must not be null, since
        // addAll would throw on it.
        List<HomeBanner> homeBanners = new ArrayList<>();
        homeBanners.clear();
        homeBanners.addAll(list);
        int bannerCount = homeBanners.size();
        Log.d(TAG, "initBanners: banner size ==" + bannerCount);
        // ivBannerList is shared with homeBannerAdapter, so it is cleared in place; each banner
        // gets a centre-cropped ImageView loaded through Utils.glideDisplayImage.
        ivBannerList.clear();
        for (int j = 0; j < bannerCount; j++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Utils.glideDisplayImage(getContext(), homeBanners.get(j).getThumb(), imageView);
            ivBannerList.add(imageView);
        }
        llBannerDots.removeAllViews();
        // The dot array matches the banner count, so with zero banners both the image list and the
        // dot row end up empty; dot 0 starts filled.
        ivBannerDots = new ImageView[bannerCount];
        for (int j = 0; j < ivBannerDots.length; j++) {
            ImageView imageView = new ImageView(getContext());
            if (j == 0) {
                imageView.setImageResource(R.mipmap.fill_dot);
            } else {
                imageView.setImageResource(R.mipmap.stroke_dot);
            }
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Unlike the tender dots, these margins are 20 raw pixels on each side, not converted
            // from dp.
            layoutParam.leftMargin = 20;
            layoutParam.rightMargin = 20;
            ivBannerDots[j] = imageView;
            llBannerDots.addView(imageView, layoutParam);
        }
    }

    /**
     * The notice list is given to the marquee and setViews is then called; the click listener
     * below indexes that same list.
     */
    private void initPlatformNotify(final List<HomeTopLine> topLineList) {
        //平台公告栏
        mUpMarqueeView.setData(topLineList);
        mUpMarqueeView.setViews();
        mUpMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                // position is used as an index into topLineList, the list passed to setData above,
                // and that item's link opens in WebViewActivity.
                intent.putExtra("WEB_URL", topLineList.get(position).link);
                startActivity(intent);
            }
        });
    }

    /**
     * 生成分类滑动页，每页10个
     */
    private void initIndexCategory(List<HomeIndexCategory> list) {
        // Copies the categories and splits them into pages of 10, each page a GridView with its
        // own adapter.
        List<HomeIndexCategory> homeCategoryList = new ArrayList<>();
        homeCategoryList.clear();
        homeCategoryList.addAll(list);
        int categoryCount = homeCategoryList.size();
        // Page count is a ceiling division by 10: 23 categories give sub 3 and (23 - 3) / 10 = 2,
        // plus one for the remainder, 3 pages; 20 give exactly 2; 0 give none. This page is local
        // and hides the field page.
        int sub = categoryCount % 10;
        int page = (categoryCount - sub) / 10;
        if (sub > 0) {
            page++;
        }
        categoryViewList.clear();
        for (int j = 0; j < page; j++) {
            GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.layout_home_category, null, false);
            // Each page's adapter receives the whole list together with its page index j and the
            // page size 10.
            gridView.setAdapter(new HomeCategoryAdapter(getContext(), homeCategoryList, j, 10));
            categoryViewList.add(gridView);
        }
        llCategoryDots.removeAllViews();
        // One dot per page; with a single page there is one filled dot.
        ivCategoryDots = new ImageView[page];
        for (int j = 0; j < ivCategoryDots.length; j++) {
            ImageView imageView = new ImageView(getContext());
            if (j == 0) {
                imageView.setImageResource(R.mipmap.fill_dot_cate);
            } else {
                imageView.setImageResource(R.mipmap.stroke_dot_cate);
            }
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParam.leftMargin = 20;
            layoutParam.rightMargin = 20;
            ivCategoryDots[j] = imageView;
            llCategoryDots.addView(imageView, layoutParam);
        }
    }

    @Override
    public void fullBizList(HomeBean homeBean) {

    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and filled by whichever case matches; a view id with no
        // case does nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_hb:
                // grabUrl from the latest paddingData is handed to JHRoute.route.
                JHRoute.route(grabUrl);
                break;
            case R.id.fm_search:
                intent.setClass(getActivity(), SearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.iv_scanner:
                intent.setClass(getActivity(), ChongqingjzbActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.ll_choose_city:
                // App.CURRENT_MAP decides the picker: "gaodeMap" opens LocationActivity with the
                // last picked name and code, any other value opens the Google place picker.
                if (App.CURRENT_MAP.equals("gaodeMap")) {
                    intent.setClass(getActivity(), LocationActivity.class);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("cityCode", cityCode);
                    // The pick comes back to onActivityResult under REQUEST_CITY_NAME.
                    startActivityForResult(intent, REQUEST_CITY_NAME);
                } else {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    try {
                        // PlacePicker's build can throw when Google Play services are missing or
                        // need an update; the exception is only printed, so the tap then does
                        // nothing.
                        startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Switches the MultiStateView to its error page; onInflate wires that page's retry button when
     * the page is inflated.
     */
    @Override
    public void dataRequestError(String msg) {
        // 显示错误页
        mMultiStateView.setViewState(10004);
    }

    @Override
    public void onInflate(int viewType, View view) {
        switch (viewType) {
            // 错误页
            case 10004:
                // The error layout's tv_fresh button retries both the home data and the merchant
                // page at mLatLon with the current page.
                View tvFresh = view.findViewById(R.id.tv_fresh);
                tvFresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homePresenter.requestModelData(mLatLon.getLatitude(), mLatLon.getLongitude());
                        homePresenter.requestBizData(mLatLon.getLatitude(), mLatLon.getLongitude(), page);
                    }
                });
                break;
        }

    }

    /**
     * 获取选择的城市名称和定位点
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result from LocationActivity is handled; a cancelled pick leaves the
        // city, the position and the label as they were.
        if (requestCode == REQUEST_CITY_NAME && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null) {
                //返回城市名称
                cityName = data.getStringExtra("cityName");
                cityCode = data.getStringExtra("cityCode");
                // The picked code goes into Global.city_id before the requests below are sent.
                Global.city_id = cityCode;
                //获得城市中心点
                mLatLon = data.getParcelableExtra("location");
                homePresenter.requestModelData(mLatLon.getLatitude(), mLatLon.getLongitude());
                homePresenter.requestBizData(mLatLon.getLatitude(), mLatLon.getLongitude(), page);
                // An empty or missing name leaves the label on the previous city, while the data
                // is still reloaded for the new point.
                if (!TextUtils.isEmpty(cityName)) {
                    tvCityName.setText(cityName);
                }
                Log.e("location", mLatLon.getLatitude() + ":" + mLatLon.getLongitude());
            }
        }
    }

    /**
     * Glide target that sizes its ImageView to the screen width, with a quarter of that as height,
     * before showing the loaded bitmap.
     */
    public static class IvScale extends SimpleTarget<Bitmap> {
        //定义目标ImageView
        private ImageView mIvTarget;

        public IvScale(ImageView iv) {
            this.mIvTarget = iv;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            //获取屏幕宽度
            int screenWidth = mIvTarget.getContext().getResources().getDisplayMetrics()
                    .widthPixels;
            //获取控件参数
            ViewGroup.LayoutParams lp = mIvTarget.getLayoutParams();
            //修改控件宽度,使得其填充整个宽度,另可设置高度以防止出现某些情况高度被压缩的问题
            lp.width = screenWidth;
            // Height is a quarter of the width: on a 1080 px wide screen the view becomes 1080 by
            // 270 px, whatever the bitmap's own ratio.
            lp.height = (int) (lp.width * 0.25);
            //设置控件参数给ImageView控件
            mIvTarget.setLayoutParams(lp);
            // The target view must already have layout params, since lp is written to directly;
            // requestLayout then applies the new size before the bitmap is set.
            mIvTarget.requestLayout();
            mIvTarget.setImageBitmap(resource);
        }
    }
}
