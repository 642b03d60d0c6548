/*
 * Adapts a list of Summary objects to comment rows inflated from a caller-given layout. Each row's
 * child views are cached in a holder stored as the view tag, so recycled rows skip the lookups.
 * Each Summary field feeds one widget: the note goes to the user name, the secondary value to the
 * title, the unit to the time, the main value to the content and the rank to the rating bar.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private Context context=null;
	
	LayoutInflater inflater=null;
	int layoutRes=0;
	ArrayList<Summary> comments=null;
	
	public CommentAdapter(Context context, int layoutRes, ArrayList<Summary> comments) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.layoutRes=layoutRes;
		this.comments=comments;
	}

	@Override
	public int getCount() {
		// The comments list must not be null, since its size is read directly.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder=null;
		// A holder field stays null when the layout lacks that id, so every widget is checked
		// before use and one adapter can serve layouts with fewer widgets.
		if (convertView==null) {
			convertView=inflater.inflate(layoutRes, parent, false);
			holder=new CommentHolder();
			holder.userName=(TextView)convertView.findViewById(R.id.user_name);
			holder.titleLabel=(TextView)convertView.findViewById(R.id.name);
			holder.timeLabel=(TextView)convertView.findViewById(R.id.time);
			holder.contentLabel=(TextView)convertView.findViewById(R.id.content);
			holder.ratingBar=(RatingBar)convertView.findViewById(R.id.ratingbar);
			convertView.setTag(holder);
		}
		else {
			holder=(CommentHolder)convertView.getTag();
		}
		
		Summary comment=comments.get(position);
		if (holder.userName!=null) {
			// The note, title and content are parsed as HTML, while the time is set as plain text.
			holder.userName.setText(Html.fromHtml(comment.getNote()));
		}
		if (holder.titleLabel!=null) {
			holder.titleLabel.setText(Html.fromHtml(comment.getSecondaryValue()));
		}
		if (holder.timeLabel!=null) {
			holder.timeLabel.setText(comment.getUnit());
		}
		if (holder.contentLabel!=null) {
			holder.contentLabel.setText(Html.fromHtml(comment.getMainValue()));
		}
		if (holder.ratingBar!=null) {
			holder.ratingBar.setRating(comment.getRank());
		}
		return convertView;
	}
	
	private class CommentHolder{
		public TextView userName=null;
		public TextView titleLabel=null;
		public TextView timeLabel=null;	
		public RatingBar ratingBar=null;
		public TextView contentLabel=null;
	}

}
