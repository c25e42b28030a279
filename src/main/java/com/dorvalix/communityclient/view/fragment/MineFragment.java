/*
 * Builds the account screen: an avatar and nickname header, four counters (balance, coupons,
 * favourable, integral), a four-column orders grid and a stack of function lists. It runs on the
 * LazyFragment cycle. bindLayout creates the presenter and inflates the layout, initView wires the
 * views, and initData, run once the fragment is visible and prepared, creates the dialog and
 * requests data. onResume requests the data again. The presenter answers with login or noLogin for
 * the header and with loadMyOrders and loadFunctions for the lists. Clicks check login first, then
 * open a screen or route to a URL from the last MineBean; a user who is not logged in is sent to
 * LoginActivity.
 */
package com.dorvalix.communityclient.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jauker.widget.BadgeView;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.MessageActivity;
import com.dorvalix.communityclient.contract.MineContract;
import com.dorvalix.communityclient.pojo.MineBean;
import com.dorvalix.communityclient.presenter.MinePresenter;
import com.dorvalix.communityclient.utils.Auth;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.StatusBarUtil;
import com.dorvalix.communityclient.view.activity.BalanceActivity;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.activity.ProfileActivity;
import com.dorvalix.communityclient.view.activity.SettingsActivity;
import com.dorvalix.communityclient.view.adapter.MineFunctionsItemAdapter;
import com.dorvalix.communityclient.view.adapter.MineMyOrdersAdapter;
import com.dorvalix.communityclient.view.widget.ConfirmDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class MineFragment extends LazyFragment implements MineContract.IMineView, View.OnClickListener {
    /**
     * Created in bindLayout, so it exists only after the first onCreateView; initData, onResume
     * and onClick all rely on it.
     */
    private MineContract.IMinePresenter iMinePresenter;

    private ImageView ivHeadIcon;
    private TextView tvNickName;
    private RelativeLayout rlBalance;
    private RelativeLayout rlCoupons;
    private RelativeLayout rlFavourable;
    private RelativeLayout rlIntegral;
    /**
     * Replaced on each login() call. noLogin leaves the previous bean in place, so its route URLs
     * stay until the next login().
     */
    private MineBean mBean = new MineBean();
    private TextView tvBalance;
    private TextView tvCoupons;
    private TextView tvFavourable;
    private TextView tvIntegral;
    private RecyclerView rvMyOrders;
    private LinearLayout llRecyclerContainer;
    private ImageView ivNotify;
    private ImageView ivSettings;
    private ImageView ivSignin;
    private Toolbar tlBarLayout;

    /**
     * Attached to ivNotify in initView; login sets its text or count and noLogin resets the count
     * to 0.
     */
    private BadgeView mBadgeView;
    private MineMyOrdersAdapter myOrdersAdapter;

    /**
     * Created in initData and shown by the settings click when no user_token is stored.
     */
    private ConfirmDialog mConfirmDialog;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // The presenter is created here so that it exists before initData and onResume call
        // requestData.
        iMinePresenter = new MinePresenter(this);
        // Inflated with no parent, so the root's own layout_ attributes have no parent layout
        // params to apply to.
        return inflater.inflate(R.layout.fragment_new_mine, null, false);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void initView() {
        tlBarLayout = rootView.findViewById(R.id.tl_mine_bar);

        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setPaddingSmart(getActivity(), tlBarLayout);

        ivSettings = rootView.findViewById(R.id.iv_settings);
        ivSettings.setOnClickListener(this);

        ivNotify = (ImageView) rootView.findViewById(R.id.iv_notify);
        ivNotify.setOnClickListener(this);

        mBadgeView = new BadgeView(getContext());
        mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        mBadgeView.setTargetView(ivNotify);
        mBadgeView.setBackground(16, Color.parseColor("#FF0000"));

        ivSignin = rootView.findViewById(R.id.iv_sign_in);
        ivSignin.setOnClickListener(this);

        ivHeadIcon = (ImageView) rootView.findViewById(R.id.iv_head_icon);
        ivHeadIcon.setOnClickListener(this);

        tvNickName = (TextView) rootView.findViewById(R.id.tv_nickname);

        rlBalance = (RelativeLayout) rootView.findViewById(R.id.rl_balance);
        rlBalance.setOnClickListener(this);
        tvBalance = (TextView) rootView.findViewById(R.id.tv_balance);

        rlCoupons = (RelativeLayout) rootView.findViewById(R.id.rl_coupons);
        rlCoupons.setOnClickListener(this);
        tvCoupons = (TextView) rootView.findViewById(R.id.tv_coupons);

        rlFavourable = (RelativeLayout) rootView.findViewById(R.id.rl_favourable);
        rlFavourable.setOnClickListener(this);
        tvFavourable = (TextView) rootView.findViewById(R.id.tv_favourable);

        rlIntegral = (RelativeLayout) rootView.findViewById(R.id.rl_integral);
        rlIntegral.setOnClickListener(this);
        tvIntegral = (TextView) rootView.findViewById(R.id.tv_integral);

        llRecyclerContainer = (LinearLayout) rootView.findViewById(R.id.ll_recycler_container);

        rvMyOrders = (RecyclerView) rootView.findViewById(R.id.rv_my_orders);
        // Four columns per row. Auto-measure, fixed size and disabled nested scrolling let the
        // grid take its full height and move with the surrounding page.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(true);
        rvMyOrders.setLayoutManager(manager);
        rvMyOrders.setHasFixedSize(true);
        rvMyOrders.setNestedScrollingEnabled(false);
        myOrdersAdapter = new MineMyOrdersAdapter(getContext());
        rvMyOrders.setAdapter(myOrdersAdapter);
    }

    @Override
    public void initData() {
        mConfirmDialog = new ConfirmDialog(getContext());
        // LazyFragment may call this again each time the fragment is shown. Each call makes a new
        // dialog and requests again, and onResume requests as well, so the first display can send
        // two requests.
        iMinePresenter.requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        iMinePresenter.requestData();
    }

    @Override
    public void onClick(View view) {
        // One Intent is shared by every branch; the settings dialog listener captures it and uses
        // it later.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_head_icon:
                // Login is tested three ways in this switch: the presenter's hasLogin here,
                // Auth.hasLogin in most branches, and a direct Hawk user_token check for settings.
                // A change to how login is stored must keep all three in agreement.
                if (!iMinePresenter.hasLogin()) {
                    intent.setClass(getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    intent.setClass(getContext(), ProfileActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_notify:
                if (Auth.hasLogin()) {
                    intent.setClass(getContext(),MessageActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_settings:
                if (Hawk.get("user_token") != null) {
                    intent.setClass(getContext(), SettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {

                    // The prompt asks the user to log in. Confirming opens LoginActivity and
                    // cancelling only closes the dialog.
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
                break;
            case R.id.iv_sign_in:
                if (Auth.hasLogin()) {
                    // The route URLs come from mBean, which login() assigns; until then they are
                    // empty and the route does nothing.
                    JHRoute.route(mBean.getQiandao_url());
                }else {
                    intent.setClass(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_balance:
                if (Auth.hasLogin()) {
                    intent.setClass(getContext(),BalanceActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_coupons:
                if (Auth.hasLogin()) {
                    JHRoute.route(mBean.getQuan_url());
                }else {
                    intent.setClass(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_favourable:
                if (Auth.hasLogin()) {
                    JHRoute.route(mBean.getYouhui_url());
                }else {
                    intent.setClass(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_integral:
                if (Auth.hasLogin()) {
                    JHRoute.route(mBean.getJifen_url());
                }else {
                    intent.setClass(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void login(MineBean mineBean) {
        mBean = mineBean;

        // msg_new_count is parsed as an int, so a non-numeric value throws NumberFormatException.
        // Above 99 the badge shows the ninety_nine_plus string at text size 8; otherwise it shows
        // the exact count at size 11. For example, "120" gives the string and "5" gives a badge of
        // 5.
        if (Integer.parseInt(mineBean.getMsg_new_count()) > 99) {
            mBadgeView.setTextSize(8);
            mBadgeView.setText(R.string.ninety_nine_plus);
        } else {
            mBadgeView.setTextSize(11);
            mBadgeView.setBadgeCount(Integer.parseInt(mineBean.getMsg_new_count()));
        }

        // The not-logged-in icon appears as a placeholder until the face image loads.
        Glide.with(getContext())
                .load(mineBean.getFace())
                .placeholder(R.mipmap.ic_un_login)
                .into(ivHeadIcon);
        tvNickName.setText(mineBean.getNickname());
        // The counters are shown exactly as the server strings arrive, with no formatting.
        tvBalance.setText(mineBean.getMoney());
        tvCoupons.setText(mineBean.getQuan_count());
        tvFavourable.setText(mineBean.getYouhui_count());
        tvIntegral.setText(mineBean.getJifen());
    }

    @Override
    public void noLogin() {
        // Only the display is reset here; mBean and the orders and function lists are left
        // unchanged.
        mBadgeView.setBadgeCount(0);
        Glide.with(getContext())
                .load(R.mipmap.ic_un_login)
                .into(ivHeadIcon);
        tvNickName.setText(getString(R.string.str_un_login));
        tvBalance.setText("0");
        tvCoupons.setText("0");
        tvFavourable.setText("0");
        tvIntegral.setText("0");
    }

    @Override
    public void loadMyOrders(MineBean mineBean) {
        // Replaces the grid's data with the bean's order_group.
        myOrdersAdapter.setDataList(mineBean.getOrder_group());
    }

    @Override
    public void loadFunctions(MineBean mineBean) {

        // The container is emptied first so repeated calls do not stack old lists. Then one
        // RecyclerView is added per inner list; for example, three function groups give three
        // stacked lists.
        llRecyclerContainer.removeAllViews();
        int size = mineBean.getFunction_group().size();
        for (int i = 0; i < size; i++) {
            List<MineBean.FunctionGroupBean> functionGroup = mineBean.getFunction_group().get(i);
            makeRecyclerView(functionGroup);
        }
    }

    private void makeRecyclerView(List<MineBean.FunctionGroupBean> group) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this gap does not scale with screen density.
        layoutParams.bottomMargin = 15;
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        MineFunctionsItemAdapter adapter = new MineFunctionsItemAdapter(getContext());
        adapter.setFunctionListData(group);
        recyclerView.setAdapter(adapter);
        llRecyclerContainer.addView(recyclerView, layoutParams);
    }
}
