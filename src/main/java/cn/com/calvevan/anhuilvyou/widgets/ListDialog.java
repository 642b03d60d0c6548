/*
 * Shows HTML-formatted strings in a dialog list at least half the screen wide, and passes taps to
 * an optional chooser callback that decides whether the dialog closes. onCreate builds the list
 * and wires DialogItemClickListener, which reads listView and itemSelectListener from this dialog.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.MyApplication;
import cn.com.calvevan.wuhulvyou.R;

public class ListDialog extends Dialog {
	Context context = null;
	String[] items = null;
	ListView listView = null;
	int width = 0;
	ItemAdapter adapter = null;

	/**
	 * Adapter over the outer items array; getCount dereferences it, so items must not be null once
	 * the list is shown.
	 */
	private class ItemAdapter extends BaseAdapter {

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
			// Recycled rows are reused as they are; only new TextViews get color, size and
			// padding, since every row is styled alike.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(context);
				tv.setTextColor(0xFF646464);
				tv.setTextSize(16);
				tv.setPadding(10, 10, 10, 10);
			}
			tv.setText(Html.fromHtml(items[position]));
			return tv;
		}

	}

	public interface ItemChooseListener {
		/**
		 * Return true to dismiss the dialog after the choice, or false to keep it open.
		 */
		boolean onItemChosen(Dialog dialog, int index);
	}

	ItemChooseListener itemSelectListener = null;

	public ListDialog(Context context, String[] items, int width) {
		super(context, R.style.Theme_PageDialog);
		this.context = context;
		this.items = items;
		// Clamps to half the screen width: on a 720-pixel screen 200 becomes 360, while 500 stays
		// 500.
		this.width = width < MyApplication.getScreenWidth() / 2 ? MyApplication
				.getScreenWidth() / 2 : width;
	}

	public void setItemSelectListener(ItemChooseListener listener) {
		itemSelectListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_dialog);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.dimAmount = 0;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		listView = (ListView) findViewById(R.id.dialog_list);
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		listView.setSelection(0);
		if (width > 0) {
			ViewGroup.LayoutParams listParams = listView.getLayoutParams();
			listParams.width = width;
		}
		listView.setOnItemClickListener(new DialogItemClickListener(ListDialog.this));
	
	}
}
