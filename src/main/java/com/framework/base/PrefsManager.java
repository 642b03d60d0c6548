/*
 * Reads and writes app settings, saved login, city, map view and home-page block layout in a
 * private SharedPreferences file named app_settings. The generic get and put helpers are the only
 * access path: a null preferences object or empty key makes getters return the caller's default
 * and putters return false. Each put commits its own edit, so multi-field saves write key by key
 * and report false if any single commit failed.
 */
package com.framework.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.model.BlockConfig;
import cn.com.calvevan.anhuilvyou.model.MapState;
import com.common.util.Codec;

import java.util.ArrayList;

public class PrefsManager {

	private Context context = null;
	
	public PrefsManager(Context context) {
		this.context = context;
		init();
	}

	private void init() {

	}

	public void reset() {

	}

	/**
	 * Returns null for a null or empty name, which every helper below turns into a default or
	 * false.
	 */
	public SharedPreferences getPreferences(String key) {
		return !TextUtils.isEmpty(key) ? context.getSharedPreferences(key,
				Context.MODE_PRIVATE) : null;
	}

	public String getString(SharedPreferences p, String key, String defValue) {
		return p != null && !TextUtils.isEmpty(key) ? p
				.getString(key, defValue) : defValue;
	}

	public boolean putString(SharedPreferences p, String key, String value) {
		// commit writes synchronously and returns whether the write reached storage, which is the
		// value passed back.
		return p != null && !TextUtils.isEmpty(key) ? p.edit()
				.putString(key, value).commit() : false;
	}

	public boolean getBoolean(SharedPreferences p, String key,
			boolean defaultValue) {
		return p != null && !TextUtils.isEmpty(key) ? p.getBoolean(key,
				defaultValue) : defaultValue;
	}

	public boolean putBoolean(SharedPreferences p, String key, boolean value) {
		return p != null && !TextUtils.isEmpty(key) ? p.edit()
				.putBoolean(key, value).commit() : false;
	}

	public int getInt(SharedPreferences p, String key, int defaultValue) {
		return p != null && !TextUtils.isEmpty(key) ? p.getInt(key,
				defaultValue) : defaultValue;
	}

	public boolean putInt(SharedPreferences p, String key, int value) {
		return p != null && !TextUtils.isEmpty(key) ? p.edit().putInt(key,
				value).commit() : false;
	}

	public float getFloat(SharedPreferences p, String key, float defaultValue) {
		return p != null && !TextUtils.isEmpty(key) ? p.getFloat(key,
				defaultValue) : defaultValue;
	}

	public boolean putFloat(SharedPreferences p, String key, float value) {
		return p != null && !TextUtils.isEmpty(key) ? p.edit().putFloat(key,
				value).commit() : false;
	}

	/**
	 * All named settings share this one file, so keys must be unique across the methods below.
	 */
	private SharedPreferences appPrefs() {
		return getPreferences("app_settings");
	}

	public UserInfo loadUserInfo() {
		UserInfo userInfo = null;
		SharedPreferences prefs = appPrefs();
		boolean isThirdParty = getBoolean(prefs, "is_third_party", false);
		String thirdPartyId = getString(prefs, "user_id_third_party", "");
		String userId = getString(prefs, "user_id", "");
		String userName = getString(prefs, "user_name", "");
		String password = getString(prefs, "password", "");
		String token = getString(prefs, "user_token", "");
		String portrait = getString(prefs, "user_portrait", "");
		// A user is restored only for a third-party login with an id, or a local login with both
		// name and password; otherwise null is returned.
		if ((isThirdParty && !TextUtils.isEmpty(thirdPartyId)) || (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password))) {
			userInfo = new UserInfo();
			userInfo.setThirdParty(isThirdParty);
			userInfo.setThirdPartyId(thirdPartyId);
			userInfo.setUserId(userId);
			userInfo.setUserName(userName);
			if (!TextUtils.isEmpty(password)) {
				// The stored password is whatever saveUserInfo wrote, which is the Codec.hash
				// result rather than the typed text.
				userInfo.setPassword(password);
			}
			userInfo.setToken(token);
			// The portrait key is loaded into the address field, matching how saveUserInfo writes
			// it.
			userInfo.setAddress(portrait);
		}
		return userInfo;
	}

	public boolean saveUserInfo(UserInfo info) {
		// Starts true and is ANDed with each commit; &= does not short-circuit, so every key is
		// still written after a failure. A null info writes nothing and returns true.
		boolean flag = true;
		SharedPreferences prefs = appPrefs();
		if (info != null) {
			flag &= putBoolean(prefs, "is_third_party", info.isThirdParty());
			flag &= putString(prefs, "user_id_third_party", info.getThirdPartyId() != null ? info.getThirdPartyId() : "");
			flag &= putString(prefs, "user_id", info.getUserId() != null ? info.getUserId() : "");
			flag &= putString(prefs, "user_name", info.getUserName() != null ? info.getUserName() : "");
			String password = "";
			if (!TextUtils.isEmpty(info.getPassword())) {
				// Only a non-empty password is hashed; an empty one is stored as an empty string.
				password = Codec.hash(info.getPassword());
			}
			flag &= putString(prefs, "password", password != null ? password : "");
			flag &= putString(prefs, "user_token", info.getToken() != null ? info.getToken() : "");
			flag &= putString(prefs, "user_portrait", info.getAddress() != null ? info.getAddress() : "");
		}
		return flag;
	}

	/**
	 * 清空保存的用户token
	 */
	public boolean clearUserToken() {
		return putString(appPrefs(), "user_token", "");
	}

	public String getMainServer() {
		return getString(appPrefs(), "main_server", "");
	}

	public String getBackupServer() {
		return getString(appPrefs(), "backup_server", "");
	}

	public boolean saveCity(String cityId, String cityName) {
		// Both keys are written even if the first commit fails; the result is true only if both
		// succeed.
		boolean flag = true;
		SharedPreferences prefs = appPrefs();
		flag &= putString(prefs, "city_id", cityId);
		flag &= putString(prefs, "city_name", cityName);
		return flag;
	}

	public String getCityId(String defValue) {
		return getString(appPrefs(), "city_id", defValue);
	}

	public String getCityName(String defValue) {
		return getString(appPrefs(), "city_name", defValue);
	}

	public String getApkUrl() {
		return getString(appPrefs(), "apk_url", "");
	}

	public boolean setApkUrl(String value) {
		return putString(appPrefs(), "apk_url", value);
	}

	public boolean isRememberPassword() {
		return getBoolean(appPrefs(), "remember_password", false);
	}

	public boolean setRememberPassword(boolean value) {
		return putBoolean(appPrefs(), "remember_password", value);
	}

	public MapState loadMapState() {
		SharedPreferences prefs = appPrefs();
		// A fresh MapState is always returned; missing keys fall back to defaults, here zoom level
		// 15 and zero tilt, rotation and screen point.
		MapState mapState = new MapState();
		mapState.overlooking = getInt(prefs, "map_overlooking", 0);
		mapState.rotation = getInt(prefs, "map_rotation", 0);
		mapState.latitude = getInt(prefs, "map_latitude", 32000000);
		mapState.longitude = getInt(prefs, "map_longitude", 117000000);
		mapState.screenPointX = getInt(prefs, "map_screen_point_x", 0);
		mapState.screenPointY = getInt(prefs, "map_screen_point_y", 0);
		mapState.zoomLevel = getFloat(prefs, "map_zoom_level", 15);
		return mapState;
	}

	public boolean saveMapState(MapState mapState) {
		boolean flag = true;
		SharedPreferences prefs = appPrefs();
		// A null state writes nothing and returns true.
		if (mapState != null) {
			flag &= putInt(prefs, "map_overlooking", mapState.overlooking);
			flag &= putInt(prefs, "map_rotation", mapState.rotation);
			flag &= putInt(prefs, "map_latitude", mapState.latitude);
			flag &= putInt(prefs, "map_longitude", mapState.longitude);
			flag &= putInt(prefs, "map_screen_point_x", mapState.screenPointX);
			flag &= putInt(prefs, "map_screen_point_y", mapState.screenPointY);
			flag &= putFloat(prefs, "map_zoom_level", mapState.zoomLevel);
		}
		return flag;
	}

	public ArrayList<BlockConfig> loadBlocks() {
		SharedPreferences prefs = appPrefs();
		// Builds one BlockConfig per key pair, eleven in all, so the list is never null; a block
		// never saved gets its own position as index and status true, so block 3 defaults to index
		// 3, enabled.
		ArrayList<BlockConfig> blocks = null;
		for (int i = 0; i < BlockKeys.blockIndexKeys.length; i++) {
			BlockConfig bc = new BlockConfig();
			bc.position = i;
			bc.indexValue = getInt(prefs, BlockKeys.blockIndexKeys[i], i);
			bc.status = getBoolean(prefs, BlockKeys.blockStatusKeys[i], true);
			if (blocks == null)
				blocks = new ArrayList<BlockConfig>();
			blocks.add(bc);
		}
		return blocks;
	}

	public boolean saveBlocks(ArrayList<BlockConfig> blocks) {
		boolean flag = true;
		SharedPreferences prefs = appPrefs();
		if (blocks != null) {
			for (int i = 0; i < blocks.size(); i++) {
				BlockConfig bc = blocks.get(i);
				// The key is chosen by bc.position, not the list index, so entries may come in any
				// order; a position outside 0 to 10 throws ArrayIndexOutOfBoundsException.
				flag &= putInt(prefs, BlockKeys.blockIndexKeys[bc.position], bc.indexValue);
				flag &= putBoolean(prefs, BlockKeys.blockStatusKeys[bc.position], bc.status);
			}
		}
		return flag;
	}

	public int getLatestVersion() {
		// -1 means no version has been stored.
		return getInt(appPrefs(), "latest_version", -1);
	}

	public boolean setLatestVersion(int value) {
		return putInt(appPrefs(), "latest_version", value);
	}

	/**
	 * The two arrays are parallel: entry i of each names the index and status keys of the same
	 * block, and loadBlocks relies on equal lengths.
	 */
	public interface BlockKeys {
		static final String[] blockIndexKeys = { "block_index_hotel", "block_index_scenics", "block_index_route",
				"block_index_impression", "block_index_news", "block_index_foods", "block_index_agecy", "block_index_shopping",
				"block_index_entertainment", "block_index_fine_route", "block_index_user" };
		static final String[] blockStatusKeys = { "block_status_hotel", "block_status_scenics", "block_status_route",
				"block_status_impression", "block_status_news", "block_status_foods", "block_status_agecy", "block_status_shopping",
				"block_status_entertainment", "block_status_fine_route", "block_status_user" };
	}
}
