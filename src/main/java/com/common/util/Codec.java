/*
 * Static helpers for debug logging, package version lookup, phone and email checks, Base64 without
 * line breaks, and salted SHA-256 hashing. The static debug flag is shared by all callers and
 * gates log, so nothing reaches Logcat until setDebug(true).
 */
package com.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Pattern;

public class Codec {

	/**
	 * Exactly 11 digits starting with 1: 13800000001 matches, while 12345 and the 10-digit
	 * 1380000000 do not.
	 */
	private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

	private static boolean debug = false;

	public static void setDebug(boolean enabled) {
		debug = enabled;
	}

	public static void log(String tag, String msg) {
		if (debug) {
			// String.valueOf turns a null msg into "null", so Log.d never gets null.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// If the package info lookup fails, the version code is 0 and the version name is "".
		return info != null ? info.versionCode : 0;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : "";
	}

	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE_NUMBER.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	/** 保存的密码只存加盐的SHA-256摘要（盐:摘要，均为Base64），读不回原文 */
	public static String hash(String text) {
		// A new random salt on each call means hashing the same text twice gives different
		// strings. A check therefore has to reuse the stored salt.
		byte[] salt = new byte[8];
		new SecureRandom().nextBytes(salt);
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(salt);
			// The salt goes into the digest before the text bytes, which use the platform default
			// charset. The 8-byte salt encodes to 12 characters and the 32-byte digest to 44.
			return encode(salt) + ":" + encode(digest.digest(text.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
