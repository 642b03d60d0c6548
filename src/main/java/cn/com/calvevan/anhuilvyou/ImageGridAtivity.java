/*
 * Shows the images of one category, named by the "id", "name" and "image type" intent extras, in a
 * GridView that fills page by page. onCreate reads the extras, wires the views and starts a
 * LoadGridTask. The task's background step asks querySummaries for the page after lastLoadedPage.
 * Its onResult records the paging figures, then handleResult appends that page to summaries. The
 * grid adapter holds the very same list object as summaries, so appending to it and calling
 * notifyDataSetChanged is enough to show new cells.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import cn.com.calvevan.wuhulvyou.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 图片网格
 */
public class ImageGridAtivity extends ImageLoaderActivity{
	String categoryId = null;
	String categoryName = null;
	/**图片类型 是相册还是图集*/
	int imageType = 1;
	private GridView gridView = null;
	LoadGridTask loadTask = null;
	/**
	 * Page most recently asked for. While a fetch is in flight it runs one ahead of
	 * lastLoadedPage. Because both start at 0, the first task asks for page 1.
	 */
	private int requestedPage = 0;
	int lastLoadedPage = 0;
	/**
	 * Starts at 1 so the first guard passes before any server figures are known. onResult then
	 * overwrites it with getTotal().
	 */
	int totalPages = 1;
	int totalCount = 0;
	/**
	 * Grows by each page's limit in onResult, not by the number of items actually received.
	 */
	private int loadedCount = 0;
	protected ArrayList<Summary> summaries = null;
	/**
	 * Created on the first non-empty page and bound to the grid. Later pages only notify it.
	 */
	private ImageGridAdapter gridAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// Missing or failing image URIs fall back to default_image. Cells are reset before
		// loading, cached on disc, decoded as RGB_565 without scaling, and drawn with corners
		// rounded by 10 pixels.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		Intent it = getIntent();
		categoryId = it.getStringExtra("id");
		categoryName = it.getStringExtra("name");
		// Defaults to 1 when the extra is absent, which makes querySummaries use fetchPhotos.
		imageType = it.getIntExtra("image type", 1);
		
		initViews();
		loadTask = new LoadGridTask(this);
		loadTask.execute();
	}
	
	private void initViews() {
		TextView tx = (TextView)this.findViewById(R.id.title);
		if(tx != null) tx.setText(categoryName);
		View vw = this.findViewById(R.id.back);
		if(vw != null) vw.setOnClickListener(new GridBackClickListener(ImageGridAtivity.this));
		gridView = (GridView)this.findViewById(R.id.grid);
		gridView.setOnScrollListener(new GridScrollListener(ImageGridAtivity.this));
		gridView.setOnItemClickListener(new GridItemClickListener(ImageGridAtivity.this));
	}
	
	class LoadGridTask extends BaseAsyncTask<Void, Void, Result> {

		public LoadGridTask(Context context) {
			super(context, false);
		}

		@Override
		public Result loadInBackground(Void... params) {
			Result result = null;
			// Fetches the next page only when no request is ahead of the last loaded page and more
			// pages remain. requestedPage stays ahead until onResult advances lastLoadedPage, or
			// until the request fails. A task started in the meantime therefore returns null
			// instead of fetching the same page twice.
			if(requestedPage <= lastLoadedPage && lastLoadedPage < totalPages) {
				requestedPage = lastLoadedPage + 1;
				result = querySummaries(context, requestedPage, pageSize);
				// A failure resets requestedPage so the next task retries the same page. For
				// example, with lastLoadedPage 2, a failed request for page 3 puts requestedPage
				// back to 2.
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
				// Only a successful DataList updates the paging figures. A null or failed result
				// leaves them as they were, and handleResult ignores it too.
				totalPages = sumList.getTotal();
				lastLoadedPage = sumList.getCurrentPage();
				totalCount = sumList.getDataCount();
				loadedCount += sumList.getLimit();
			}
			handleResult(result);
		}
		
	}
	
	/**
	 * imageType 1 fetches photos and 4 fetches gallery photos. Any other value returns null, so
	 * nothing loads and requestedPage falls back.
	 */
	private Result querySummaries(Context context, int page, int limit) {
		Result result = null;
		if(imageType == 1) {
			result = BaseFacadeApi.fetchPhotos(this, categoryId, page, limit);
		} else if(imageType == 4) {
			result = BaseFacadeApi.fetchGalleryPhotos(this, categoryId, page, limit);
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private void handleResult(Result result) {
		if(result != null && result.isSuccess() && result instanceof DataList) {
			ArrayList<Summary> items = (ArrayList<Summary>) ((DataList<Summary>) result).getItems();
			// An empty page changes nothing, so no adapter exists until at least one item arrives.
			if(items != null && items.size() > 0) {
				if(summaries == null) {
					// The clone makes summaries a list separate from the result's items, so later
					// appends leave the result untouched. As a shallow ArrayList copy, it still
					// shares the Summary objects.
					summaries = (ArrayList<Summary>) items.clone();
				} else {
					for(int i=0; i<items.size(); ++i) {
						summaries.add(items.get(i));
					}
				}
				if(gridAdapter == null) {
					// The adapter keeps this same list reference. summaries must only be appended
					// to, never replaced, or new items would not reach the grid.
					gridAdapter = new ImageGridAdapter(this, summaries);
					gridView.setAdapter(gridAdapter);
				} else {
					gridAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private class ImageGridAdapter extends BaseAdapter {

		ArrayList<Summary> summaries = null;
		LayoutInflater inflater = null;
		Context context;
		
		public ImageGridAdapter(Context context, ArrayList<Summary> summaries) {
			this.context = context;
			this.summaries = summaries;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return this.summaries.size();
		}

		@Override
		public Object getItem(int position) {
			return this.summaries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.image_grid_item, parent, false);
				View image = convertView.findViewById(R.id.image);
				ViewGroup.LayoutParams params = image.getLayoutParams();
				if(params != null) {
					// Height is set once, when a cell is inflated, to half the main width. For
					// example, a width of 720 gives 360. Recycled cells keep that height.
					params.height = MyApplication.getMainWidth() / 2;
					image.setLayoutParams(params);
				}
			}
			ImageView iv = (ImageView)convertView.findViewById(R.id.image);
			// The summary's label serves as the image URI.
			imageLoader.displayImage(summaries.get(position).getLabel(), iv, displayOptions, null);
			return convertView;
		}
		
	}
	
}
