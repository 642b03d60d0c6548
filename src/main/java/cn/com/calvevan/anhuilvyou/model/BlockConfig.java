/*
 * Describes one home-screen block by number, sort key and visibility. Three static tables of
 * twelve entries each run in parallel: index 4, for example, gives the spots title, "Scenics" and
 * the scenics background. Only the comparator here reads a field.
 */
package cn.com.calvevan.anhuilvyou.model;

import java.util.Comparator;

import cn.com.calvevan.wuhulvyou.R;

/**
 * 首页模块的配置：position是模块编号，indexValue是显示顺序，status表示是否显示
 */
public class BlockConfig {
	public static final int[] titleResIds = { R.string.impression, R.string.news, R.string.foods,
			R.string.hotel, R.string.spots, R.string.route, R.string.agecy, R.string.shopping,
			R.string.entertainment, R.string.great_route, R.string.settings, R.string.custom };
	public static final String[] EN_NAMES = { "Impression", "News", "Foods", "Hotel", "Scenics",
			"Route", "Agency", "Shopping", "Entertainment", "Fine Route", "User", "Custom" };
	public static final int[] imageResIds = { R.drawable.block_impression_bg, R.drawable.block_news_bg,
			R.drawable.block_foods_bg, R.drawable.block_hotel_bg, R.drawable.block_scenics_bg,
			R.drawable.block_route_bg, R.drawable.block_agecy_bg, R.drawable.block_shopping_bg,
			R.drawable.block_entertainment_bg, R.drawable.block_fine_route_bg, R.drawable.block_user,
			R.drawable.block_custom_bg };

	public static final Comparator<BlockConfig> ORDER_COMPARATOR = new Comparator<BlockConfig>() {
		@Override
		public int compare(BlockConfig a, BlockConfig b) {
			// Sorts ascending by indexValue. For example, 2 - 5 = -3 puts a block with indexValue
			// 2 before one with 5.
			return a.indexValue - b.indexValue;
		}
	};

	public int position;
	public int indexValue;
	public boolean status;
}
