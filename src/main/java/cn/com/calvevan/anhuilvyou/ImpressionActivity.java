/*
 * Shows a page built from an ImpressionTypeListInfo: a picture that can open a video, an HTML
 * introduction and a list of related items. onCreate sets the image options and views, then starts
 * LoadImpressionTask, whose background step calls ImpressionApi.getAnhuiImpressions. A successful
 * result goes to bindInfo, which fills the picture and text and passes the type items to
 * showRelatedItems. That method rebuilds the container's rows from scratch on each call.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.ImpressionApi;
import cn.com.calvevan.anhuilvyou.data.ImpressionTypeListInfo;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.wuhulvyou.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ImpressionActivity extends ImageLoaderActivity {
	
	private ImageView thumbView = null;
	TextView introView = null;
	/**相关类别及项目容器*/
	private LinearLayout container = null;
	boolean collapsed = true;
	
	private LoadImpressionTask loadTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing or failing URIs show default_image. Images are cached on disc, not scaled, and
		// decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
		setContentView(R.layout.activity_impression);
		initViews();
		
		loadTask = new LoadImpressionTask(this);
		loadTask.execute();
	}

	private void initViews() {
		View vw = this.findViewById(R.id.back);
		if(vw != null) vw.setOnClickListener(new ImpressionBackClickListener(ImpressionActivity.this));
		thumbView = (ImageView)findViewById(R.id.video_thumb);
		introView = (TextView)findViewById(R.id.intro_ellipsis);
		container = (LinearLayout)findViewById(R.id.container);
		
		// Height is set to the main width only when that width is known, that is, above 0. For
		// example, 720 makes the picture view 720 tall.
		if(thumbView != null && MyApplication.getMainWidth() > 0) {
			ViewGroup.LayoutParams params = thumbView.getLayoutParams();
			params.height = MyApplication.getMainWidth();
			thumbView.setLayoutParams(params);
		}
		
		if(introView != null) introView.setOnClickListener(new ImpressionExpandClickListener(ImpressionActivity.this));
	}
	
	private class LoadImpressionTask extends BaseAsyncTask<Void, Void, Result> {

		public LoadImpressionTask(Context context) {
			super(context);
		}

		@Override
		public Result loadInBackground(Void... params) {
			return ImpressionApi.getAnhuiImpressions(context);
		}

		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			// A null, failed or differently typed result is ignored, and the views stay unfilled.
			if(result != null && result.isSuccess() && result instanceof ImpressionTypeListInfo) {
				bindInfo((ImpressionTypeListInfo)result);
			}
		}
		
	}
	
	private void bindInfo(ImpressionTypeListInfo info) {
		if(info != null) {
			// The intro is parsed as HTML, so tags in it are rendered rather than shown as text.
			if(introView != null) introView.setText(Html.fromHtml(info.getIntro()));
			if(thumbView != null) {
				imageLoader.displayImage(info.getPic(), thumbView, displayOptions, null);
				// The picture becomes clickable only when a video is present. With an empty video
				// it shows without a listener.
				if(!TextUtils.isEmpty(info.getVideo())) {
					thumbView.setOnClickListener(new VideoPlayClickListener(ImpressionActivity.this, info));
				}
			}
			if(container != null) {
				showRelatedItems(info.getTypes().getItems());
			}
		}
	}
	
	private void showRelatedItems(List<Summary> summaries) {
		if(container != null) {
			// Clearing first means a second call replaces rows instead of adding to them. A null
			// or empty list leaves the container blank.
			container.removeAllViews();
			if(summaries != null && summaries.size() > 0) {
				LayoutInflater inflater = LayoutInflater.from(ImpressionActivity.this);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				for(int i=0; i<summaries.size(); ++i) {
					Summary sum = summaries.get(i);
					// Inflated with attachToRoot false. addView below attaches each row once, with
					// width MATCH_PARENT and height WRAP_CONTENT.
					View view = inflater.inflate(R.layout.icon_name_separate_item, container, false);
					ImageView iv = (ImageView)view.findViewById(R.id.image);
					TextView txtName = (TextView)view.findViewById(R.id.name);
					// The label serves as the image URI and the secondary value as the caption.
					// Each row's listener gets its own Summary.
					if(iv != null) imageLoader.displayImage(sum.getLabel(), iv, displayOptions, null);
					if(txtName != null) txtName.setText(sum.getSecondaryValue());
					container.addView(view, params);
					view.setOnClickListener(new ImpressionListClickListener(ImpressionActivity.this, sum));
				}
			}
		}
	}
}
