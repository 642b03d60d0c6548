/*
 * Lists the comments published by the current user, page by page, on top of PagedListActivity.
 * loadPage fetches one page through UserApi, and onPageLoaded appends its items to the comments
 * list. The adapter is created on the first non-empty page and shares that list.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.widgets.CommentAdapter;
import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;

public class UserCommentListActivity extends PagedListActivity {
	ArrayList<Summary> comments = null;
	private CommentAdapter commentAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_list);
		initViews();
		// initViews must run before loading so listView exists when pages arrive.
		startLoading();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(new UserCommentBackListener(this));
		((TextView) findViewById(R.id.title)).setText(R.string.published_comment);
		findViewById(R.id.city_type_choose).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new UserCommentItemListener(this));
	}

	@Override
	public Result loadPage(Context context, int page, int pageSize) {
		Result result = null;
		// With no user info the result is null, which onPageLoaded ignores.
		if (getUserInfo() != null) {
			result = UserApi.getComments(context, getUserInfo().getUserId(), getUserInfo().getToken(), page, pageSize);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPageLoaded(Result result) {
		if (result != null && result.isSuccess() && result instanceof DataList) {
			ArrayList<Summary> newItems = (ArrayList<Summary>) ((DataList<Summary>) result).getItems();
			// Failed, null or empty pages leave the list and adapter untouched.
			if (newItems != null && newItems.size() > 0) {
				if(comments == null) {
					// The first page is copied, so later appends do not change the result's own
					// list.
					comments = (ArrayList<Summary>)newItems.clone();
				} else {
					int cnt = newItems.size();
					for(int i = 0; i < cnt; i++) {
						comments.add(newItems.get(i));
					}
				}
				
				if(commentAdapter == null) {
					// The adapter holds the same comments list, so items appended later show up
					// after notifyDataSetChanged.
					commentAdapter = new CommentAdapter(this, R.layout.user_comment_item, comments);
					listView.setAdapter(commentAdapter);
				} else {
					commentAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
