/*
 * Toggles a social platform binding from a list row. The clicked view's tag holds the row's
 * ItemViewHolder, and its item key selects the SHARE_MEDIA platform and key. An authorized item is
 * unbound through deleteAuthorization; an unauthorized one is bound through authorize. Each call
 * gets a listener that holds the row.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

import com.common.util.Codec;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SocialBindClickListener implements View.OnClickListener {

	final SocialActivity.ItemAdapter adapter;

	SocialBindClickListener(SocialActivity.ItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		SHARE_MEDIA platform = null;
		String apiKey = null;
		// A view without a tag is ignored.
		if (v.getTag() != null) {
			SocialActivity.ItemViewHolder holder = (SocialActivity.ItemViewHolder) v.getTag();
			Codec.log("", holder.item.key + ":" + holder.item.authorized);
			if ("sina".equals(holder.item.key)) {
				platform = SHARE_MEDIA.SINA;
				apiKey = "YOUR_SINA_APP_KEY";
			} else if ("weixin".equals(holder.item.key)) {
				platform = SHARE_MEDIA.WEIXIN;
				apiKey = "YOUR_WEIXIN_APP_SECRET";
			} else if ("circle".equals(holder.item.key)) {
				platform = SHARE_MEDIA.WEIXIN_CIRCLE;
				apiKey = "YOUR_WEIXIN_APP_SECRET";
			}
			// Keys other than sina, weixin and circle leave platform null, so the click does
			// nothing.
			if (platform != null && apiKey != null) {
				if (holder.item.authorized) {
					this.adapter.activity.deleteAuthorization(platform, this.adapter.activity.new UnbindListener(
							holder));
				} else {
					this.adapter.activity.authorize(platform, apiKey, this.adapter.activity.new BindListener(
							holder));
				}
			}
		}
	}

}
