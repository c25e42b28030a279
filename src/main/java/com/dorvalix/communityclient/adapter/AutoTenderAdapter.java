/*
 * Supplies banner pages to a ViewPager from a list of HomeTender entries. instantiateItem inflates
 * a page, loads the entry's thumb with Glide, attaches a click that hands the entry's link to
 * JHRoute.route, and adds the page to the container. destroyItem removes it again, and the page
 * view doubles as the key object that isViewFromObject compares.
 */
package com.dorvalix.communityclient.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.pojo.HomeTender;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.LogUtils;

import java.util.List;

public class AutoTenderAdapter extends PagerAdapter {

    private final Context context;
    private List<HomeTender> mData;
    /**
     * Holds only the image view of the page instantiated most recently; each instantiateItem call
     * overwrites it.
     */
    private ImageView mImageView;

    public AutoTenderAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and then attached explicitly with addView, as a PagerAdapter
        // is expected to do.
        View view = LayoutInflater.from(context).inflate(R.layout.auto_tender_banner, null);
        mImageView = (ImageView) view.findViewById(R.id.iv_tender_banner);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is looked up at click time using the position captured when the page
                // was created.
                String link = mData.get(position).getLink();
                LogUtils.d("图片banner被点击了..." + link);
                JHRoute.route(link);
            }
        });
        String thumb = mData.get(position).getThumb();
        Glide.with(context).load(thumb).into(mImageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Stores the caller's list as-is; null gives an empty pager through getCount.
     */
    public void setData(List<HomeTender> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
