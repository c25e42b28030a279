/*
 * Lists the member's messages in a ListView. initView builds the adapter, and initData fills it
 * with a single BaseAdp.setDatas call, which replaces the rows and redraws the list. Rows come
 * from item_message, reusing recycled views, and each shows a title, the content and a formatted
 * date.
 */
package com.dorvalix.communityclient.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalix.communityclient.BaseAdp;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.activity.BaseActivity;

import java.util.List;

/**
 * 我的消息：取来即为已读，未读数随之清零
 */
public class MessageActivity extends BaseActivity {
    private MessageAdapter mAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_message);
        ListView lvMessage = (ListView) findViewById(R.id.lv_message);
        // ListView shows this view whenever the adapter's count is zero. That covers both the time
        // before the answer arrives and an answer with no messages.
        lvMessage.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new MessageAdapter(this);
        lvMessage.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        ImpJHHttp.getInstance().post("client/v3/member/msg/items", this, null,
                new ImpRequestCallBack<BaseResponse<List<Message>>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<List<Message>> data) {
                        // setDatas swaps in this list and notifies the ListView. A null list would
                        // make BaseAdp.getCount throw on size.
                        mAdapter.setDatas(data.getData());
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        ToastUtil.show(MessageActivity.this, e.getMessage());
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

    /**
     * One message as the response gives it. dateline is formatted by Utils.convertDate when its
     * row is drawn.
     */
    static class Message {
        String title;
        String content;
        String dateline;
    }

    static class MessageAdapter extends BaseAdp<Message> {
        MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; all three texts are set again below, so no text
            // from an earlier message stays.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            Message message = getItem(position);
            ((TextView) view.findViewById(R.id.tv_message_title)).setText(message.title);
            ((TextView) view.findViewById(R.id.tv_message_content)).setText(message.content);
            ((TextView) view.findViewById(R.id.tv_message_date)).setText(Utils.convertDate(message.dateline, "yyyy-MM-dd HH:mm"));
            return view;
        }
    }
}
