/*
 * Adapts a list of Summary objects to rows from a caller-given layout and marks the row at
 * playingIndex with a stop icon and every other row with a play icon. Row child views are cached
 * in a holder kept as the view tag. Each widget's visibility is set on every bind so recycled rows
 * drop the previous row's state.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;

public class SummaryListAdapter extends BaseAdapter {

	private Context context=null;
	
	LayoutInflater inflater=null;
	int layoutRes=0;
	ArrayList<Summary> summaries=null;
	/**
	 * Index of the playing row; -1 matches no position, so every row shows the play icon.
	 */
	int playingIndex=-1;
	
	public SummaryListAdapter(Context context, int layoutRes, ArrayList<Summary> summaries) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.layoutRes=layoutRes;
		this.summaries=summaries;
	}
	

	public void setSummaries(ArrayList<Summary> summaries) {
		this.summaries = summaries;
		notifyDataSetChanged();
	}


	/**
	 * This does not notify the adapter, so rows already drawn keep their icon until the caller
	 * refreshes the list.
	 */
	public void setPlayingIndex(int playingIndex) {
		this.playingIndex = playingIndex;
	}


	@Override
	public int getCount() {
		// The summaries list must not be null, since its size is read directly.
		return summaries.size();
	}

	@Override
	public Object getItem(int position) {
		return summaries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SummaryListHolder holder=null;
		if (convertView==null) {
			// A holder field stays null when the layout lacks that id, so each widget is checked
			// before use.
			convertView=inflater.inflate(layoutRes, parent, false);
			holder=new SummaryListHolder();
			holder.image=(ImageView)convertView.findViewById(R.id.image);
			holder.playButton=(ImageView)convertView.findViewById(R.id.play_btn);
			holder.typeLabel=(TextView)convertView.findViewById(R.id.type);
			holder.nameLabel=(TextView)convertView.findViewById(R.id.name);
			holder.descLabel=(TextView)convertView.findViewById(R.id.descp);
			holder.priceLabel=(TextView)convertView.findViewById(R.id.price);
			holder.timeLabel=(TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		else {
			holder=(SummaryListHolder)convertView.getTag();
		}
		
		Summary summary=summaries.get(position);
		if (holder.typeLabel!=null) {
			if (TextUtils.isEmpty(summary.getMainValue())) {
				holder.typeLabel.setVisibility(View.INVISIBLE);
			}
			else {
				holder.typeLabel.setVisibility(View.VISIBLE);
				holder.typeLabel.setText(summary.getCategory());
			}
		}
		if (holder.nameLabel!=null) {
			holder.nameLabel.setText(Html.fromHtml(summary.getSecondaryValue()));
		}
		if (holder.descLabel!=null) {
			// An empty main value hides the description with INVISIBLE, which keeps the row's
			// height, while the price and time use GONE.
			if (TextUtils.isEmpty(summary.getMainValue())) {
				holder.descLabel.setVisibility(View.INVISIBLE);
			}
			else {
				holder.descLabel.setVisibility(View.VISIBLE);
				holder.descLabel.setText(Html.fromHtml(summary.getMainValue()));
			}
		}
		if (holder.priceLabel!=null) {
			// The count fills the price string resource, and a count of 0 or less hides the price.
			if (summary.getCount()>0) {
				holder.priceLabel.setVisibility(View.VISIBLE);
				holder.priceLabel.setText(context.getString(R.string.price, summary.getCount()));
			}
			else {
				holder.priceLabel.setVisibility(View.GONE);
			}
		}
		if (holder.playButton!=null) {
			// Example: with playingIndex 2, only position 2 shows the stop drawable.
			if (position==playingIndex) {
				holder.playButton.setImageResource(R.drawable.stop);
			}
			else {
				holder.playButton.setImageResource(R.drawable.video_play);
			}
		}
		if (holder.timeLabel!=null) {
			String timeLabel=summary.getUnit();
			// The unit is preferred for the time; an empty unit falls back to the sub value, and
			// when both are empty the label is hidden.
			if (TextUtils.isEmpty(timeLabel)) {
				timeLabel=summary.getSubValue();
			}
			if (!TextUtils.isEmpty(timeLabel)) {
				holder.timeLabel.setVisibility(View.VISIBLE);
				holder.timeLabel.setText(timeLabel);
			}
			else {
				holder.timeLabel.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	private class SummaryListHolder{
		public ImageView image=null;
		public ImageView playButton=null;
		public TextView typeLabel=null;
		public TextView nameLabel=null;
		public TextView descLabel=null;
		public TextView priceLabel=null;
		public TextView timeLabel=null;		
	}

}
