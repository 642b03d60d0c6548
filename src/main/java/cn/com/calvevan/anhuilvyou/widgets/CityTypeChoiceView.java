/*
 * Shows a city button and a type button that open a shared two-level picker. setupChoices must run
 * first: it adds the hidden two-list panel beside this view and stores the data providers and pick
 * listeners. LoadTask asks the matching provider for a Result; on success it stores the top-level
 * items and calls showList, which fills the first list with their display values. Clicking a top
 * item either reports its code at once or, when it has children, shows them in the second list and
 * waits for a child pick. The pick state lives in the name, children and code fields below.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.data.Category;
import cn.com.calvevan.anhuilvyou.data.City;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Title;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;

public class CityTypeChoiceView extends LinearLayout {

	/**
	 * Both providers are called from LoadTask.loadInBackground, chosen by the id of the button
	 * passed to the task.
	 */
	public interface TypeDataProvider {

		public Result provideTypes();
	}

	public interface CityDataProvider {

		public Result provideCities();
	}

	/**
	 * Listeners receive the chosen item's primary value, not the display text shown on the button.
	 */
	public interface OnTypePickedListener {

		public void onPicked(String choice);
	}

	public interface OnCityPickedListener {

		public void onPicked(String citychoice);
	}

	final private int cityButtonId = R.id.city_btn;
	final private int typeButtonId = R.id.type_btn;

	Context context = null;
	LayoutInflater inflater = null;
	View cityButton = null;
	View typeButton = null;

	TextView cityText = null;
	TextView typeText = null;

	ViewGroup container = null;
	View twoListView = null;
	ListView firstList = null;
	ListView subList = null;

	/**
	 * One pair of adapters serves both the city and type flows; later showings replace the items
	 * instead of creating a new adapter.
	 */
	StringListAdapter firstAdapter = null;
	StringListAdapter subAdapter = null;

	CityDataProvider cityProvider = null;
	TypeDataProvider typeProvider = null;
	OnCityPickedListener cityListener = null;
	OnTypePickedListener typeListener = null;
	/**
	 * Cleared when the task delivers a result or is cancelled.
	 */
	LoadTask loadTask = null;
	/**
	 * Top-level lists come from LoadTask.onResult; the children lists are replaced by each level-0
	 * click that finds children.
	 */
	ArrayList<City> cities = null;
	ArrayList<Title> cityChildren = null;
	ArrayList<Category> types = null;
	ArrayList<Title> typeChildren = null;
	String cityName = null;
	String cityChildName = null;
	String typeName = null;
	String typeChildName = null;
	/**
	 * Code of the current pick; it is null while a parent with children waits for its child to be
	 * picked.
	 */
	String cityCode = null;
	String typeCode = null;

	public CityTypeChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.city_type_choice_view, this);
		findViews();
	}

	private void findViews() {
		cityButton = this.findViewById(R.id.city_btn);
		typeButton = this.findViewById(R.id.type_btn);
		cityText = (TextView) this.findViewById(R.id.city_text);
		typeText = (TextView) this.findViewById(R.id.type_text);

		cityButton.setBackgroundColor(Color.TRANSPARENT);
		typeButton.setBackgroundColor(Color.TRANSPARENT);

		cityButton
				.setOnClickListener(new CityTypeFirstClickListener(this));

		typeButton
				.setOnClickListener(new CityTypeSecondClickListener(this));
	}

	/**
	 * Must run before any list is shown: firstList and subList come from the two-list panel
	 * inflated here. The panel is added to adjacentView and stays GONE until a load succeeds.
	 */
	public void setupChoices(String cityName, String typeName,
			ViewGroup adjacentView, CityDataProvider cityProvider,
			TypeDataProvider typeProvider, OnCityPickedListener cityListener,
			OnTypePickedListener typeListener) {
		// Inflated without a parent, so its size comes from the MATCH_PARENT params given to
		// addView; each call adds another panel to adjacentView.
		twoListView = inflater.inflate(R.layout.two_list_view, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		adjacentView.addView(twoListView, params);
		twoListView.setVisibility(View.GONE);

		firstList = (ListView) twoListView.findViewById(R.id.list);
		subList = (ListView) twoListView.findViewById(R.id.sublist);

		if (cityButton != null && !TextUtils.isEmpty(cityName)) {
			cityText.setText(cityName);
		}

		if (typeText != null && !TextUtils.isEmpty(typeName)) {
			typeText.setText(typeName);
		}

		this.cityProvider = cityProvider;
		this.typeProvider = typeProvider;
		this.cityListener = cityListener;
		this.typeListener = typeListener;
	}

	/**
	 * The param is a button id. kind is set in the background and read again in onResult to
	 * pick the list to fill.
	 */
	class LoadTask extends BaseAsyncTask<Integer, Void, Result> {

		private int kind = 0;

		public LoadTask(Context context) {
			super(context);
		}

		@Override
		public Result loadInBackground(Integer... params) {
			Result ret = null;
			// kind is kept on the task so onResult, which only receives the Result, knows which
			// list to fill.
			kind = params[0];
			switch (kind) {
			case typeButtonId: {
				if (typeProvider != null)
					ret = typeProvider.provideTypes();
			}
				break;
			case cityButtonId: {
				if (cityProvider != null)
					ret = cityProvider.provideCities();
			}
				break;
			default:
				break;
			}
			return ret;
		}

		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			loadTask = null;
			// Only a successful DataList shows the panel; anything else leaves the panel and the
			// stored lists as they were.
			if (result != null && result.isSuccess()
					&& result instanceof DataList) {

				if (twoListView != null) {
					twoListView.setVisibility(View.VISIBLE);
				}

				switch (kind) {
				case typeButtonId: {
					// The items are assumed to be Category objects; the unchecked cast only fails
					// later, when an element is read as one.
					types = (ArrayList<Category>) ((DataList) result)
							.getItems();
				}
					break;
				case cityButtonId: {
					cities = (ArrayList<City>) ((DataList) result).getItems();
				}
					break;
				default:
					break;
				}
				
				showList(kind);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			loadTask = null;
		}

		@Override
		protected void onCancelled(Result result) {
			super.onCancelled(result);
			loadTask = null;
		}

	}

	/**
	 * Reads the stored list for kind and maps each item to its secondary value, so three types
	 * give a three-entry array. An empty or null list changes nothing in the block below, keeping
	 * the previous adapter contents and click listener, though the panel is still made visible.
	 * The second list turns INVISIBLE, keeping its space, until a level-0 click finds children.
	 */
	final void showList(int kind) {
		
		if(twoListView != null) {
			twoListView.setVisibility(View.VISIBLE);
		}
		
		String[] array = null;
		switch (kind) {
		case typeButtonId: {
			if (types != null && types.size() > 0) {
				array = new String[types.size()];
				for (int i = 0; i < types.size(); i++) {
					array[i] = types.get(i).getSecondaryValue();
				}
			}
		}
			break;
		case cityButtonId: {
			if (cities != null && cities.size() > 0) {
				array = new String[cities.size()];
				for (int i = 0; i < cities.size(); i++) {
					array[i] = cities.get(i).getSecondaryValue();
				}
			}
		}
			break;
		default:
			break;
		}

		if (array != null && array.length > 0) {
			if (firstAdapter == null) {
				firstAdapter = new StringListAdapter(array);
				firstList.setAdapter(firstAdapter);
			} else {
				firstAdapter.setItems(array);
				firstAdapter.notifyDataSetChanged();
			}

			subList.setVisibility(View.INVISIBLE);
			// The listener carries kind and level 0, which routes clicks on the first list to the
			// city or type branch.
			firstList.setOnItemClickListener(new ItemClickListener(kind, 0));
		}
	}

	/**
	 * buttonId picks the city or type branch, and level tells the first list (0) from the second
	 * (1); position indexes the list that was filled for that level.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		int buttonId = 0;
		int level = 0;

		public ItemClickListener(int btId, int level) {
			buttonId = btId;
			this.level = level;
		}

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {

			// Stays true unless a top item opens a child list; only then is the pick listener
			// skipped and the panel kept open.
			boolean autoHide = true;
			switch (buttonId) {
			case typeButtonId: {
				if (level == 0) {
					typeName = types.get(position).getSecondaryValue();
					typeChildName = null;
					typeText.setText(typeName);
					typeCode = types.get(position).getPrimaryValue();
					DataList children = types.get(position)
							.getSubcategories();
					if (children != null) {
						typeChildren = (ArrayList<Title>) children.getItems();
						if (typeChildren != null && typeChildren.size() > 0) {
							autoHide = false;
							// The parent's code is dropped so no code is reported until a child is
							// chosen.
							typeCode = null;
							String[] array = new String[typeChildren.size()];
							for (int i = 0; i < typeChildren.size(); i++) {
								array[i] = typeChildren.get(i)
										.getSecondaryValue();
							}

							if (subAdapter == null) {
								subAdapter = new StringListAdapter(array);
								subList.setAdapter(subAdapter);
							} else {
								subAdapter.setItems(array);
								subAdapter.notifyDataSetChanged();
							}
							subList.setVisibility(View.VISIBLE);
							subList.setOnItemClickListener(new ItemClickListener(
									buttonId, 1));
						}
					}
				} else {
					// typeChildren is the list set by the last level-0 type click, which also
					// built the second list being clicked.
					typeChildName = typeChildren.get(position)
							.getSecondaryValue();
					// The names are joined with no separator: parent "X" and child "Y" show "XY".
					typeText.setText(typeName + typeChildName);
					typeCode = typeChildren.get(position).getPrimaryValue();
				}
				
				if (autoHide && typeListener != null) {
					// With no children this passes the top item's primary value; after a child
					// pick it passes the child's.
					typeListener.onPicked(typeCode);
				}
			}
				break;

			// Mirrors the type branch, using getDistricts for the children and cityListener for
			// the result.
			case cityButtonId: {
				if (level == 0) {
					cityName = cities.get(position).getSecondaryValue();
					cityChildName = null;
					cityText.setText(cityName);
					cityCode = cities.get(position).getPrimaryValue();
					DataList children = cities.get(position)
							.getDistricts();
					if (children != null) {
						cityChildren = (ArrayList<Title>) children.getItems();
						if (cityChildren != null && cityChildren.size() > 0) {
							autoHide = false;
							cityCode = null;
							String[] array = new String[cityChildren.size()];
							for (int i = 0; i < cityChildren.size(); i++) {
								array[i] = cityChildren.get(i)
										.getSecondaryValue();
							}
							if (subAdapter == null) {
								subAdapter = new StringListAdapter(array);
								subList.setAdapter(subAdapter);
							} else {
								subAdapter.setItems(array);
								subAdapter.notifyDataSetChanged();
							}
							subList.setVisibility(View.VISIBLE);
							subList.setOnItemClickListener(new ItemClickListener(
									buttonId, 1));
						}
					}
				} else {
					cityChildName = cityChildren.get(position)
							.getSecondaryValue();
					cityText.setText(cityName + cityChildName);
					cityCode = cityChildren.get(position).getPrimaryValue();
				}
				
				if (autoHide && cityListener != null) {
					cityListener.onPicked(cityCode);
				}
			} break;

			default:
				break;
			}

			// The panel closes after every pick that reports a code and stays open while the child
			// list waits.
			if (autoHide && twoListView != null) {
				twoListView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Item ids equal positions, and a recycled TextView from convertView is reused with only its
	 * text replaced.
	 */
	private class StringListAdapter extends BaseAdapter {

		String[] items = null;

		public StringListAdapter(String[] array) {
			items = array;
		}

		public void setItems(String[] array) {
			items = array;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) convertView;
			if (view == null) {
				view = new TextView(context);
				view.setTextColor(0xff646464);
				view.setTextSize(16.0f);
				view.setPadding(10, 10, 10, 10);
			}
			// Each value goes through Html.fromHtml, so markup and entities in the secondary
			// values are rendered rather than shown literally.
			view.setText(Html.fromHtml(items[position]));
			return view;
		}

	}

}
