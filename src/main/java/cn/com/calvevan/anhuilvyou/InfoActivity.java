/*
 * Lists a fixed set of six string resources in a ListView; a tapped row goes to
 * InfoItemClickListener. loadItems fills itemIds with the resource IDs and refreshAdapter binds
 * them. InfoAdapter turns each ID into text with getString and stores the ID as the row's tag.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车信息，自行车，气象预报，常见问题，旅游知识及护照
 */
public class InfoActivity extends ImageLoaderActivity {

	private ListView listView;
	private InfoAdapter adapter;
	private View backView;
	/**
	 * Holds string resource IDs, not text. The adapter shares this list object.
	 */
	private List<Integer> itemIds = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		listView = (ListView) findViewById(R.id.list);
		backView = findViewById(R.id.back);
		if(backView != null) backView.setOnClickListener(new InfoBackClickListener(this));
		loadItems();
		refreshAdapter();
	}
	
	/**
	 * Clears first so repeated calls never duplicate entries. The order here is the row order.
	 */
	private void loadItems() {
		itemIds.clear();
		itemIds.add(R.string.bus);
		itemIds.add(R.string.bike);
		itemIds.add(R.string.weather);
		itemIds.add(R.string.faq);
		itemIds.add(R.string.knowledge);
		itemIds.add(R.string.passport);
	}
	
	private void refreshAdapter() {
		// The click listener is set only once, together with the adapter. Later calls hand over
		// the list and notify.
		if (adapter == null) {
			adapter = new InfoAdapter(this, itemIds);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new InfoItemClickListener(this));
		} else {
			adapter.setItems(itemIds);
			adapter.notifyDataSetChanged();
		}
	}

	class InfoAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Integer> itemIds;
		private Context context;

		public InfoAdapter(Context c, List<Integer> itemIds) {
			context = c;
			inflater = LayoutInflater.from(c);
			this.itemIds = itemIds;
		}

		public void setItems(List<Integer> itemIds) {
			this.itemIds = itemIds;
		}

		@Override
		public int getCount() {
			return itemIds != null ? itemIds.size() : 0;
		}

		public Integer getItemAt(int pos) {
			Integer itemId = null;
			try {
				// An out-of-range position yields null instead of throwing.
				itemId = (itemIds != null ? itemIds.get(pos) : null);
			} catch (IndexOutOfBoundsException ex) {
			}
			return itemId;
		}

		@Override
		public Object getItem(int pos) {
			return getItemAt(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Integer.hashCode returns the int value itself, so the row ID equals the string
			// resource ID.
			return getItemAt(pos).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.info_list_item, null);
			}
			Integer menuid = getItemAt(position);
			// A row with no ID keeps whatever text and tag a recycled view held.
			if (getCount() > 0 && menuid != null) {
				TextView titleView = (TextView) view.findViewById(R.id.settings_item_title);
				if (titleView != null) {
					titleView.setText(getString(menuid));
				}
				view.setTag(menuid);
			}
			return view;
		}
	}
}
