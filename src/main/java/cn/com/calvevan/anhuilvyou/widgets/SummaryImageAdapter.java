/*
 * Adapts a list of Summary objects to rows from a caller-given layout and loads each row's picture
 * through the given ImageLoader with the given options and listener. Row child views are cached in
 * a holder kept as the view tag. Each widget's visibility is set on every bind, because a recycled
 * row still carries the previous row's state. setSummaries swaps the list and notifies the adapter
 * so the list redraws.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class SummaryImageAdapter extends BaseAdapter {

	private Context context=null;
	
	LayoutInflater inflater=null;
	int layoutRes=0;
	ArrayList<Summary> summaries=null;
	ImageLoader imageLoader=null;
	DisplayImageOptions displayOptions=null;
	ImageLoadingListener loadListener=null;
		
	public SummaryImageAdapter(Context context, int layoutRes, ArrayList<Summary> summaries,ImageLoader loader,DisplayImageOptions options,ImageLoadingListener listener) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.layoutRes=layoutRes;
		this.summaries=summaries;
		imageLoader=loader;
		displayOptions=options;
		loadListener=listener;
	}

	public void setSummaries(ArrayList<Summary> summaries) {
		this.summaries = summaries;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// The summaries list must not be null, since its size is read directly; the same holds
		// after setSummaries.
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
		SummaryImageHolder holder=null;
		// A holder field stays null when the layout lacks that id, so each widget is checked
		// before use.
		if (convertView==null) {
			convertView=inflater.inflate(layoutRes, parent, false);
			holder=new SummaryImageHolder();
			holder.image=(ImageView)convertView.findViewById(R.id.image);
			holder.typeLabel=(TextView)convertView.findViewById(R.id.type);
			holder.nameLabel=(TextView)convertView.findViewById(R.id.name);
			holder.descLabel=(TextView)convertView.findViewById(R.id.descp);
			holder.priceLabel=(TextView)convertView.findViewById(R.id.price);
			holder.timeLabel=(TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		else {
			holder=(SummaryImageHolder)convertView.getTag();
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
			// An empty main value hides the description with INVISIBLE, so the row keeps its
			// height, while an empty price or time uses GONE and frees the space.
			if (TextUtils.isEmpty(summary.getMainValue())) {
				holder.descLabel.setVisibility(View.INVISIBLE);
			}
			else {
				holder.descLabel.setVisibility(View.VISIBLE);
				holder.descLabel.setText(Html.fromHtml(summary.getMainValue()));
			}
		}
		if (holder.priceLabel!=null) {
			// The count is formatted into the price string resource; a count of 0 or less hides
			// the price.
			if (summary.getCount()>0) {
				holder.priceLabel.setVisibility(View.VISIBLE);
				holder.priceLabel.setText(context.getString(R.string.price, summary.getCount()));
			}
			else {
				holder.priceLabel.setVisibility(View.GONE);
			}
		}
		if (holder.image!=null) {
			// The label is used as the image URI; a null label hides the image view so no earlier
			// picture shows in a recycled row.
			if(summary.getLabel()!=null){
				holder.image.setVisibility(View.VISIBLE);
				imageLoader.displayImage(summary.getLabel(), holder.image, displayOptions, loadListener);
			}
			else {
				holder.image.setVisibility(View.GONE);
			}
		}
		if (holder.timeLabel!=null) {
			String timeLabel=summary.getUnit();
			// The time falls back from the unit to the sub value: a unit of "" and a sub value of
			// "2h" shows "2h", and when both are empty the label is hidden.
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
	
	private class SummaryImageHolder{
		public ImageView image=null;
		public TextView typeLabel=null;
		public TextView nameLabel=null;
		public TextView descLabel=null;
		public TextView priceLabel=null;
		public TextView timeLabel=null;		
	}

}
