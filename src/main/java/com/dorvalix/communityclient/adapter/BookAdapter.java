/*
 * Adapts a list of Data entries to ListView rows. Each row shows a name, a star rating taken from
 * avg_score, the juli text, an order count and a face image. The entry's attr tags are laid out in
 * rows of four. Only the first tag row is built on every bind, and the more control adds or
 * removes the remaining rows. Taps on a row's mBookLayout are forwarded to the registered
 * OnItemClickListener. setItems does not notify the view, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.dorvalix.communityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.model.Data;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseAdapter {
	private Context context;
	private List<Data> items;
	private LayoutInflater mInflater;
	/**
	 * Must be set before any row is tapped, because the click handler calls it directly.
	 */
	private OnItemClickListener mOnItemClickListener;
	private final class ViewHolder {
		private TextView mMasterName,mDistance,mServiceNumber,mMore;
		private RatingBar mPraise;
		private LinearLayout mLayout,mMasterLl;
		private RoundImageView mPic;
		private LinearLayout mBookLayout;
	}
	public BookAdapter(Context context){
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}
	/**
	 * Only stores the reference; the ListView updates only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setItems(List<Data> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	@Override
	public Object getItem(int i) {
		return items.get(i);
	}
	
	/**
	 * 设置Item点击监听事件  
	 * @param onItemClickListener mOnItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {  
		this.mOnItemClickListener = onItemClickListener;  
	}
	 /**
     * Item点击事件监听接口
     */
	public interface OnItemClickListener {  
		  
	    void onItemClick(BookAdapter adapter, int position);  
	}  

	/**
	 * These fields are shared by all rows rather than kept per item. Each getView overwrites rows
	 * and layout1, and list collects the expanded tag rows added by any row's more control.
	 */
	int rows,m,n;
	LinearLayout layout1,layout2;
	List<LinearLayout> list=new ArrayList<LinearLayout>();
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_repair_book, null);
			viewHolder.mMasterName = (TextView)convertView.findViewById(R.id.book_mastername);
			viewHolder.mDistance = (TextView)convertView.findViewById(R.id.book_distance);
			viewHolder.mPraise = (RatingBar)convertView.findViewById(R.id.book_star_service);
			viewHolder.mServiceNumber= (TextView)convertView.findViewById(R.id.book_service_number);
			viewHolder.mMore= (TextView)convertView.findViewById(R.id.book_more);
			viewHolder.mMasterLl = (LinearLayout)convertView.findViewById(R.id.book_choose_master);
			viewHolder.mLayout= (LinearLayout)convertView.findViewById(R.id.book_layout);
			viewHolder.mPic = (RoundImageView)convertView.findViewById(R.id.book_pic);
			viewHolder.mBookLayout = (LinearLayout)convertView.findViewById(R.id.book_ll);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Marks the row as collapsed. It is reset on every bind because a recycled view may still
		// carry an expanded state.
		viewHolder.mMore.setTag(false);
		viewHolder.mMasterName.setText(items.get(position).name);
		// avg_score must be a parseable float string, or parseFloat throws.
		viewHolder.mPraise.setRating(Float.parseFloat(items.get(position).avg_score));
		viewHolder.mDistance.setText(items.get(position).juli);
		viewHolder.mServiceNumber.setText("服务"+items.get(position).orders+"次");
		Utils.displayImage(Api.IMAGE_ADDRESS + items.get(position).face, viewHolder.mPic);
		 viewHolder.mBookLayout.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	mOnItemClickListener.onItemClick(BookAdapter.this, position);  
	        }  
	    });  
		// INVISIBLE rather than GONE keeps the tag area's space, so rows without tags keep the
		// same height.
		if(items.get(position).attr.size()==0){
			 viewHolder.mLayout.setVisibility(View.INVISIBLE);
		
		}else{
			 viewHolder.mLayout.setVisibility(View.VISIBLE);
			 // Clears tag rows left over from the item this recycled view showed before.
			 viewHolder.mLayout.removeAllViews();
			 // Row count is size divided by four, rounded up. Example: 9 tags give 9/4 = 2 plus 1
			 // for the remainder, so 3 rows.
			 rows=items.get(position).attr.size()/4;
			 if(items.get(position).attr.size()%4>0){
				 rows++;
			 }
			 if(rows>1){
				 viewHolder.mMore.setVisibility(View.VISIBLE);
				 m=rows;
				 final ViewHolder holder = viewHolder ;
				 // This item's own row count: rows is overwritten by the next bind.
				 final int itemRows = rows;
				 // The listener is replaced on every bind, so it always refers to this holder,
				 // position and itemRows.
				 viewHolder.mMore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tag holds the expanded state: false means only the first row is
						// showing.
						boolean flag=(Boolean) holder.mMore.getTag();
						if(!flag){
							holder.mMore.setTag(true);
							
							// Row 0 is already shown; the rows after it are built and added one by one.
							for(int j = 1; j < itemRows; j++){
				                	layout2 =new LinearLayout(context);
				                	layout2.setOrientation(LinearLayout.HORIZONTAL); 
				            		for(int num2=0;num2<4;num2++){
				            				// Skips slots past the end. With 9 tags, row 2 holds
				            				// only index 8.
				            				if(items.get(position).attr.size()>j*4+num2){
				                	TextView text2 = new TextView(context);
				    				// The height of 50 is in pixels, because LayoutParams takes
				    				// raw pixel sizes.
				    				LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,50);
				    				layoutparams2.setMargins(5, 5, 5, 5);
				    				text2.setLayoutParams(layoutparams2);
				    				text2.setText(items.get(position).attr.get(j * 4+ num2).cate_title);
				    				text2.setEms(4);
				    				text2.setTextColor(context.getResources().getColor(R.color.themecolor));
				    				text2.setGravity(android.view.Gravity.CENTER);
				    				text2.setLines(1);
				    				text2.setTextSize(10);
				    				text2.setPadding(6, 6, 6, 6);
				    				text2.setBackgroundResource(R.drawable.bg_btn_theme_white);
				    				layout2.addView(text2);
				                	}}
				            	
				            		// Kept in list so the collapse branch can remove the added
				            		// rows again.
				            		list.add(layout2);
				            		holder.mLayout.addView(layout2);
			           
				                }
						}else{
							holder.mMore.setTag(false);
							// Collapsing removes every row recorded in list from this holder's
							// layout.
							for(int i=0;i<list.size();i++){
								holder.mLayout.removeView(list.get(i));
						}
					}
					}
				});
			 }
			 else{
			
				 viewHolder.mMore.setVisibility(View.GONE);
				 m=1;
				}
		 // Runs once, with i = 0, building the first tag row that is always visible.
		 for(int i = 0; i < 1; i++){
             	layout1 =new LinearLayout(context);
             	layout1.setOrientation(LinearLayout.HORIZONTAL); 
             	// More than four tags: only the first four go in this row. Zero to four tags: all
             	// of them.
             	if(items.get(position).attr.size()>4){
	     
              for(int k=0;k<4;k++){
            	  getTips(position,k,i);
	             }
            	}
             	else if(items.get(position).attr.size()>=0&&items.get(position).attr.size()<=4){
            		for(int k=0;k<items.get(position).attr.size();k++){
            			getTips(position,k,i);
            		}
            	}
             	viewHolder.mLayout.addView(layout1);
         }
		
		}
		  return convertView;
	}
	
	/**
	 * Builds one tag label for attr index k + i * 4 and appends it to layout1, so layout1 must
	 * already be created for the current row.
	 */
	private void getTips(int position, int k,int i ) {
			TextView text1 = new TextView(context);
			LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 50);
			layoutparams1.setMargins(5, 5, 5, 5);
			text1.setLayoutParams(layoutparams1);
			text1.setText(items.get(position).attr.get(k+ i * 4).cate_title);
			text1.setTextSize(10);
			text1.setTextColor(context.getResources()
					.getColor(R.color.themecolor));
			text1.setGravity(android.view.Gravity.CENTER);
			text1.setEms(4);
			text1.setLines(1);
			text1.setPadding(6, 6, 6, 6);
			text1.setBackgroundResource(R.drawable.bg_btn_theme_white);
			layout1.addView(text1);
		
	}

	@Override
	public long getItemId(int i) {
		// Uses the position as the id; items carry no separate id here.
		return i;
	}
	

}
