/*
 * Shows images in a PinchZoomGallery, one per slide, continuing from a list of image URIs and
 * paging figures passed in the intent. onCreate takes the extras, sets requestedPage level with
 * lastLoadedPage and builds the gallery. When too few images remain, it starts a LoadSlideTask.
 * That task asks querySummaries for the next page; onResult updates the paging figures and
 * handleResult appends each item's label to loadedImages. ImageSlideAdapter reads the loadedImages
 * field on every call, so notifyDataSetChanged after an append extends the gallery.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.wuhulvyou.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.radioelectronic.pinchzoomgallery.widget.PinchZoomGallery;

import java.util.ArrayList;

public class ImageSlideActivity extends ImageLoaderActivity {

	private String categoryId = null;
	private String categoryName = null;
	private int imageType = 1;
	
	/**
	 * Both start at -1, but onCreate overwrites them from the intent.
	 */
	private int requestedPage = -1;
	int lastLoadedPage = -1;
	int totalPages = 1;
	private int totalCount = 0;
	private int loadedCount = 0;
	/**
	 * Index of the slide shown first. It is also used to judge how many images remain ahead of it.
	 */
	private int firstImagePos = 0;
	/**
	 * Image URIs, one per slide. It may stay null until the intent or a loaded page supplies them.
	 */
	ArrayList<String> loadedImages;
	
	private LoadSlideTask loadTask = null;
	private PinchZoomGallery gallery = null;
	private ImageSlideAdapter slideAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_slide);
		// Same options as the grid except for the rounded-corner displayer, so slides are drawn
		// without rounded corners.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
		
		Intent it = getIntent();
		categoryId = it.getStringExtra("id");
		categoryName = it.getStringExtra("name");
		imageType = it.getIntExtra("image type", 1);
		lastLoadedPage = it.getIntExtra("last loaded page", -1);
		// With these extras absent, lastLoadedPage is -1 and totalPages is 0. The guard in
		// LoadSlideTask still passes (-1 <= -1 and -1 < 0), so page 0 is requested.
		totalPages = it.getIntExtra("total pages", 0);
		firstImagePos = it.getIntExtra("first image pos", 0);
		loadedImages = it.getStringArrayListExtra("image loaded datas");
		// Setting requestedPage equal to lastLoadedPage is what lets the background guard pass for the
		// next page.
		requestedPage = lastLoadedPage;
		
		initViews();
		
		// Loads at once when there are no images, or when more pages remain and fewer than 5
		// images lie at or after firstImagePos. For example, 10 images with firstImagePos 7 leaves
		// 3, so a page is fetched.
		if(loadedImages == null || loadedImages.size() <= 0
				|| (lastLoadedPage < totalPages && loadedImages.size() - firstImagePos < 5)) {
			new LoadSlideTask(ImageSlideActivity.this).execute();
		}
	}
	
	private void initViews() {
		TextView txt = ((TextView)findViewById(R.id.title_txt));
		txt.setText(categoryName);
		
		View vw = findViewById(R.id.back);
		if(vw != null) vw.setOnClickListener(new SlideBackClickListener(ImageSlideActivity.this));
		
		gallery = (PinchZoomGallery)findViewById(R.id.gallery);
		gallery.setOnItemSelectedListener(new SlideItemSelectedListener(ImageSlideActivity.this));
		slideAdapter = new ImageSlideAdapter(ImageSlideActivity.this);
		// The adapter is bound before any data arrives. getCount then returns 0 while loadedImages
		// is null.
		gallery.setAdapter(slideAdapter);
		// Only positions past the first need an explicit selection.
		if(firstImagePos > 0) gallery.setSelection(firstImagePos);
	}
	
	class LoadSlideTask extends BaseAsyncTask<Void, Void, Result> {

		public LoadSlideTask(Context context) {
			super(context, false);
		}

		@Override
		public Result loadInBackground(Void... params) {
			Result result = null;
			// Same guard as the grid: requestedPage stays ahead of lastLoadedPage until a page
			// arrives or the request fails, so overlapping tasks do not fetch one page twice.
			if(requestedPage <= lastLoadedPage && lastLoadedPage < totalPages) {
				requestedPage = lastLoadedPage + 1;
				result = querySummaries(context, requestedPage, pageSize);
				if(result == null || !result.isSuccess()) requestedPage = lastLoadedPage;
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			if(result != null && result.isSuccess() && result instanceof DataList) {
				DataList<Summary> sumList = (DataList<Summary>) result;
				// As in the grid, only a successful DataList updates these figures, and
				// loadedCount grows by the page's limit.
				totalPages = sumList.getTotal();
				lastLoadedPage = sumList.getCurrentPage();
				totalCount = sumList.getDataCount();
				loadedCount += sumList.getLimit();
			}
			handleResult(result);
		}
		
	}
	
	private Result querySummaries(Context context, int page, int limit) {
		Result result = null;
		if(imageType == 1) {
			result = BaseFacadeApi.fetchPhotos(ImageSlideActivity.this, categoryId, page, limit);
		} else if(imageType == 4) {
			result = BaseFacadeApi.fetchGalleryPhotos(ImageSlideActivity.this, categoryId, page, limit);
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private void handleResult(Result result) {
		if(result != null && result.isSuccess() && result instanceof DataList) {
			ArrayList<Summary> items = (ArrayList<Summary>) ((DataList<Summary>) result).getItems();
			if(items != null && items.size() > 0) {
				// A new list is made only if the intent brought none. Otherwise the page is
				// appended to the list that came in the intent.
				if(loadedImages == null) {
					loadedImages = new ArrayList<String>();
				} 
				for(int i=0; i<items.size(); ++i) {
					// Only the label is kept, as the slide's image URI.
					loadedImages.add(items.get(i).getLabel());
				}
				// initViews already set slideAdapter, so this normally just notifies it. The null
				// branch builds and binds a new adapter.
				if(slideAdapter == null) {
					slideAdapter = new ImageSlideAdapter(ImageSlideActivity.this);
					gallery.setAdapter(slideAdapter);
				} else {
					slideAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private class ImageSlideAdapter extends BaseAdapter {

		LayoutInflater inflater = null;
		Context context;
		
		public ImageSlideAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Null-safe because the adapter is bound before any images exist.
			return loadedImages == null ? 0 : loadedImages.size();
		}

		@Override
		public Object getItem(int position) {
			return loadedImages == null ? null : loadedImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				// Reuses the grid cell layout. The scale type is set once on inflation so the
				// whole image fits inside the slide, and recycled views keep it.
				convertView = inflater.inflate(R.layout.image_grid_item, parent, false);
				ImageView iv = (ImageView)convertView.findViewById(R.id.image);
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			ImageView iv = (ImageView)convertView.findViewById(R.id.image);
			if(loadedImages != null) imageLoader.displayImage(loadedImages.get(position), iv, displayOptions, null);
			return convertView;
		}
		
	}
}
