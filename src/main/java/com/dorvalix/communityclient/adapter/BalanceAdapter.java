/*
 * Renders balance records in a list. Each row shows the record's intro, its signed amount coloured
 * by sign, and its dateline formatted as "yyyy-MM-dd". Rows are read from the datas list inherited
 * from BaseAdp and cast to Data.
 */
package com.dorvalix.communityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalix.communityclient.BaseAdp;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.model.Data;
import com.dorvalix.communityclient.utils.Utils;

public class BalanceAdapter extends BaseAdp {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Caches the three text views of an inflated row, stored as the row's tag so recycled rows
	 * skip findViewById.
	 */
	private final class ViewHolder {
		private TextView mPlatform,mRecord,mTime;
	}

	public BalanceAdapter(Context context){
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and
		// tagged; otherwise the cached holder is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_balance, null);
			viewHolder.mPlatform = (TextView)convertView.findViewById(R.id.balance_platform);
			viewHolder.mRecord = (TextView)convertView.findViewById(R.id.balance_record);
			viewHolder.mTime = (TextView)convertView.findViewById(R.id.balance_time);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		Data data = (Data) datas.get(position);
		viewHolder.mPlatform.setText(data.intro);
		// data.number must parse as a double, or parseDouble throws. Example: "12.5" shows "+12.5"
		// in the theme colour, while "-3" shows "-3.0" in red.
		Double number = Double.parseDouble(data.number);
		if (number>0) {
			viewHolder.mRecord.setText("+"+number);
			viewHolder.mRecord.setTextColor(context.getResources().getColor(R.color.themecolor));

		}else {
			viewHolder.mRecord.setText(number+"");
			viewHolder.mRecord.setTextColor(context.getResources().getColor(R.color.red_text));

		}
		String time =	Utils.convertDate(data.dateline, "yyyy-MM-dd");
			viewHolder.mTime.setText(time);
		return convertView;
	}
}
