/*
 * Shows the rating summary and the paged comment list for the item passed as the "id" extra.
 * loadPage fetches one page of comments through BaseFacadeApi, and onPageLoaded takes each result.
 * The first successful page also fills the header: the average score, the total count and one bar
 * per star level. scoresLoaded keeps later pages from redoing that work. Every non-empty page is
 * appended to comments, and that list backs a single CommentAdapter.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.data.CommentListInfo;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.widgets.CommentAdapter;
import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;

public class CommentInfo extends PagedListActivity {

	/**
	 * These are the rows of the star histogram from top to bottom; row i stands for 5 - i stars,
	 * so count_0 is five stars and count_4 is one star.
	 */
	private int[] countIds = { R.id.count_0, R.id.count_1, R.id.count_2, R.id.count_3, R.id.count_4 };
	
	private String detailId = null;
	
	//子项
	private TextView aveRateText = null;
	private TextView countText = null;
	private RatingBar aveRatingBar = null;
	private ArrayList<Summary> comments = null;
	private CommentAdapter adapter = null;
	private boolean scoresLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		detailId = intent.getStringExtra("id");
		
		setContentView(R.layout.activity_comment_info);
		
		initHeader();
		
		startLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initHeader() {
		View backView = findViewById(R.id.back);
		if (null != backView) {
			backView.setOnClickListener(new CommentInfoBackListener(this));
		}
		
		aveRateText = (TextView) findViewById(R.id.ave_rate_text);
		countText = (TextView) findViewById(R.id.count);
		aveRatingBar = (RatingBar) findViewById(R.id.ave_ratingbar);
		
		listView = (ListView) findViewById(R.id.comment_list);
		
		// Labels each row with its star level, so row 0 gets score 5 and row 4 gets score 1.
		for (int i = 0; i < countIds.length; i++) {
			View countView = findViewById(countIds[i]);
			
			TextView scoreView = (TextView) countView.findViewById(R.id.score);
			if (scoreView != null) {
				scoreView.setText(getString(R.string.score, 5 - i));
			}
		}
	}

	@Override
	public Result loadPage(Context context, int page, int pageCount) {
		return BaseFacadeApi.fetchComments(context, detailId, page, pageCount);
	}

	@Override
	public void onPageLoaded(Result result) {
		if (result != null && result.isSuccess() && result instanceof CommentListInfo) {
			CommentListInfo listInfo = (CommentListInfo) result;
			
			//评分只拿一次
			if (!scoresLoaded) {
				//平均评分
				if (aveRateText != null) {
					aveRateText.setText(getString(R.string.score, listInfo.getAvg()));
				}
				
				if (aveRatingBar != null) {
					aveRatingBar.setRating(listInfo.getAvg());
				}
				
				//总人数
				if (countText != null) {
					countText.setText(getString(R.string.count, listInfo.getTotal()));
				}
				
				//5分-1分
				int[] scores = new int[] {
					listInfo.getFive(), listInfo.getFour(), listInfo.getThird(), listInfo.getSecond(), listInfo.getFirst()
				};
				// scores lists the counts from five stars down to one, in the same order as
				// countIds, so scores[i] belongs in row i. maxValue becomes every bar's maximum,
				// so the most frequent level shows a full bar. Example: counts {10, 3, 0, 1, 2}
				// give a maximum of 10, and the four-star bar shows 3 of 10.
				int maxValue = scores[0];
				for (int i = 1; i < scores.length; i++) {
					maxValue = (scores[i] > maxValue) ? scores[i] : maxValue;
				}
				
				for (int i = 0; i < countIds.length; i++) {
					View score = findViewById(countIds[i]);
					
					//每组评分的总人数
					TextView countText = (TextView) score.findViewById(R.id.count);
					if (countText != null) {
						countText.setText(String.valueOf(scores[i]));
					}
					
					//进度条进度
					ProgressBar progressBar = (ProgressBar) score.findViewById(R.id.progressBar);
					progressBar.setMax(maxValue);
					progressBar.setProgress(scores[i]);
				}
				
				// Set only after the header is filled, so a first page that fails leaves the
				// header to the next successful page.
				scoresLoaded = true;
			}
			
			//数据
			DataList dataList = listInfo.getComments();
		    ArrayList<Summary> summaries = (ArrayList<Summary>) dataList.getItems();
		    // An empty or missing item list leaves the paging fields, the list and the adapter
		    // untouched.
		    if (summaries != null && summaries.size() > 0) {
		    	this.totalPages = dataList.getTotal();
		    	this.lastLoadedPage = dataList.getCurrentPage();
		    	this.totalCount = dataList.getDataCount();
		    	// loadedCount grows by the page limit, not by summaries.size(); with a limit of
		    	// 10, every page adds 10.
		    	this.loadedCount += dataList.getLimit();
		   
		    	if (this.comments != null) {
					for (int i = 0; i < summaries.size(); i++) {
						this.comments.add(summaries.get(i));
					}
				} else {
					// A shallow copy, so comments is a list separate from the page's list. Later
					// pages append to it.
					this.comments = (ArrayList<Summary>) summaries.clone();
				}
				
		    	// The adapter is created once, on the first non-empty page, around comments.
		    	// Later pages only need notifyDataSetChanged because they append to that same
		    	// list.
		    	if (this.adapter == null) {
		    		adapter = new CommentAdapter(this, R.layout.comment_item, this.comments);
		    		listView.setAdapter(adapter);
		    	} else {
		    		adapter.notifyDataSetChanged();
		    	}
		    }
		}
	}
}
