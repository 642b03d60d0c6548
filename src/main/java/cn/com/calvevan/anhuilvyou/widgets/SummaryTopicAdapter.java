/*
 * Adapts a list of Summary objects to topic tiles from the fixed topic_item layout. Each tile
 * shows a name parsed as HTML from the secondary value and a picture loaded through ImageLoader
 * from the label. Child views are cached in a holder kept as the view tag so recycled tiles skip
 * the lookups.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.text.Html;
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

public class SummaryTopicAdapter extends BaseAdapter {

	private Context context=null;
	
	LayoutInflater inflater=null;
	ArrayList<Summary> summaries=null;
	ImageLoader imageLoader=null;
	DisplayImageOptions displayOptions=null;
	ImageLoadingListener loadListener=null;
		
	public SummaryTopicAdapter(Context context,  ArrayList<Summary> summaries,ImageLoader loader,DisplayImageOptions options) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.summaries=summaries;
		imageLoader=loader;
		displayOptions=options;
	}

	@Override
	public int getCount() {
		// The summaries list must not be null, since its size is read directly.
		return summaries.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicHolder holder=null;
		if (convertView==null) {
			// Unlike the other summary adapters, this one uses a fixed layout rather than one
			// passed in.
			convertView=inflater.inflate(R.layout.topic_item, parent, false);
			holder=new TopicHolder();
			holder.image=(ImageView)convertView.findViewById(R.id.image);
			holder.nameLabel=(TextView)convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}
		else {
			holder=(TopicHolder)convertView.getTag();
		}
		
		if (holder.nameLabel!=null) {
			holder.nameLabel.setText(Html.fromHtml(summaries.get(position).getSecondaryValue()));
		}
		
		// With a null label the image view is hidden, so a recycled tile shows no earlier picture.
		if (holder.image!=null) {
			if(summaries.get(position).getLabel()!=null){
				holder.image.setVisibility(View.VISIBLE);
				// The label is used as the image URI and loaded with the options given to the
				// constructor.
				imageLoader.displayImage(summaries.get(position).getLabel(), holder.image, displayOptions, loadListener);
			}else{
				// INVISIBLE rather than GONE, so a tile without a picture keeps the same size as
				// the others.
				holder.image.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}
	
	private class TopicHolder{
		public ImageView image=null;
		public TextView nameLabel=null;
	}

}
