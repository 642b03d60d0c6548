/*
 * Shows a screen of social accounts, each with an icon, a title and a status mark telling whether
 * it is authorized. buildShareItems creates one ShareItem per platform, reading its authorized
 * state from OauthHelper, and refreshAdapter hands the visible ones to ItemAdapter. getView links
 * every row view back to its ShareItem through an ItemViewHolder tag. BindListener and
 * UnbindListener later flip that same ShareItem's flag and its status view, so the row and the
 * data stay in step without rebuilding the list.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calvevan.wuhulvyou.R;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.db.OauthHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialActivity extends ImageLoaderActivity {

	private ImageView backButton;
	private TextView titleView;
	private ListView listView;
	private ItemAdapter adapter;

	/**
	 * Only entries added here become rows, and the adapter holds a reference to this same list
	 * object.
	 */
	private List<ShareItem> items = new ArrayList<ShareItem>();
	/**
	 * Every entry is stored here by key, including the two WeChat ones that never reach the list;
	 * putting a second entry under an existing key replaces the first.
	 */
	private Map<String, ShareItem> itemsByKey = new HashMap<String, ShareItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social);
		initViews();
		setupViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.social_list_view);
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.bar_title);
	}

	private void setupViews() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SocialBackListener(this));
		titleView.setText(R.string.social_manage);
		// Items must exist before refreshAdapter, so the first adapter is built over a filled
		// list.
		buildShareItems();
		refreshAdapter();
	}

	private void buildShareItems() {
		ShareItem sina = new ShareItem();
		sina.key = "sina";
		sina.iconRes = R.drawable.social_ico_weibo_sina;
		sina.titleRes = R.string.sina_weibo;
		// authorized is read once here; afterwards, in this class, only the bind and unbind
		// listeners change it.
		sina.authorized = OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA);
		items.add(sina);
		itemsByKey.put(sina.key, sina);

		// The WeChat entries are only registered by key, not shown in the list.
		ShareItem weixin = new ShareItem();
		weixin.key = "weixin";
		weixin.iconRes = R.drawable.social_ico_weixin;
		weixin.titleRes = R.string.weixin;
		weixin.authorized = OauthHelper.isAuthenticated(this,
				SHARE_MEDIA.WEIXIN);
		itemsByKey.put(weixin.key, weixin);

		ShareItem weixinCircle = new ShareItem();
		weixinCircle.key = "circle";
		weixinCircle.iconRes = R.drawable.social_ico_weixin_circle;
		weixinCircle.titleRes = R.string.weixin_circle;
		weixinCircle.authorized = OauthHelper.isAuthenticated(this,
				SHARE_MEDIA.WEIXIN_CIRCLE);
		itemsByKey.put(weixinCircle.key, weixinCircle);
	}

	private void refreshAdapter() {
		// The first call creates the adapter and attaches it; later calls pass the list again and
		// ask the ListView to redraw.
		if (adapter == null) {
			adapter = new ItemAdapter(this, items);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	static class ShareItem {
		public String key;
		public int iconRes;
		public int titleRes;
		public boolean authorized;

		public ShareItem() {
			iconRes = 0;
			titleRes = 0;
		}
	}

	static class ItemViewHolder {
		public ImageView icon;
		public TextView title;
		public ImageView status;
		public ShareItem item;
	}

	class ItemAdapter extends BaseAdapter {
		SocialActivity activity = SocialActivity.this;
		private Context context;
		private LayoutInflater inflater;
		private List<ShareItem> items;

		public ItemAdapter(Context context, List<ShareItem> items) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}

		public void setItems(List<ShareItem> items) {
			this.items = items;
		}

		public Object getItem(int pos) {
			return getItemAt(pos);
		}

		public int getCount() {
			// A null list counts as zero rows.
			return items != null ? items.size() : 0;
		}

		/**
		 * Returns null for a null list or an out-of-range position; with only the Sina entry
		 * listed, position 0 gives Sina and position 1 gives null.
		 */
		public ShareItem getItemAt(int position) {
			ShareItem item = null;
			try {
				item = items != null ? items.get(position) : null;
			} catch (IndexOutOfBoundsException e) {

			}
			return item;
		}

		/**
		 * ShareItem does not override hashCode, so the id follows the object's identity and stays
		 * the same across redraws.
		 */
		public long getItemId(int position) {
			ShareItem item = getItemAt(position);
			return item.hashCode();
		}

		/**
		 * Recycles convertView but builds a fresh holder on every call, tagging the row and each
		 * child with it so any clicked view leads back to its ShareItem; the status view's
		 * selected state mirrors authorized.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = null;
			if (convertView == null) {
				itemView = inflater.inflate(R.layout.social_item, null);
			} else {
				itemView = convertView;
			}

			ShareItem item = getItemAt(position);
			int count = getCount();
			if (count > 0 && item != null) {
				ItemViewHolder holder = new ItemViewHolder();
				holder.item = item;
				itemView.setTag(holder);

				ImageView icon = (ImageView) itemView
						.findViewById(R.id.social_item_ico);
				if (icon != null) {
					holder.icon = icon;
					icon.setTag(holder);
					icon.setImageResource(holder.item.iconRes);
				}

				TextView nameView = (TextView) itemView
						.findViewById(R.id.social_item_title);
				if (nameView != null) {
					holder.title = nameView;
					nameView.setTag(holder);
					nameView.setText(getString(holder.item.titleRes));
				}

				ImageView statusView = (ImageView) itemView
						.findViewById(R.id.social_item_status);
				if (statusView != null) {
					holder.status = statusView;
					statusView.setTag(holder);
					statusView.setSelected(holder.item.authorized);
					// The listener gets this adapter, and the status view's tag is what ties a
					// click to its item.
					statusView.setOnClickListener(new SocialBindClickListener(
							this));
				}
			}
			return itemView;
		}

	}

	/**
	 * Inverts the stored flag rather than setting it to true, so it matches reality only if the
	 * flag was false when binding began.
	 */
	class BindListener extends BaseActivity.AuthListener {
		ItemViewHolder holder;

		public BindListener(ItemViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			super.onComplete(value, platform);
			// A null bundle or an empty "uid" leaves the item and its status view unchanged.
			if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
				holder.item.authorized = !holder.item.authorized;
				holder.status.setSelected(holder.item.authorized);
				holder.status.invalidate();
			}
		}
	}

	/**
	 * Only a status of 200 flips the item's flag back; any other status leaves the row as it was.
	 */
	class UnbindListener extends BaseActivity.DeleteAuthListener {
		ItemViewHolder holder;

		public UnbindListener(ItemViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onComplete(int status, SocializeEntity entity) {
			super.onComplete(status, entity);
			if (status == 200 && holder != null) {
				holder.item.authorized = !holder.item.authorized;
				holder.status.setSelected(holder.item.authorized);
				holder.status.invalidate();
			}
		}
	}

}
