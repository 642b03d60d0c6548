/*
 * Keeps open activities in a linked list, newest first, so they can all be finished together in
 * that order; pushing does not check for duplicates.
 */
package com.framework.base;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 管理Activity的容器
 * 
 * 可以利用该容器来管理已经打开的所有Activity，并可一次结束所有Activity
 */
public class ActivityStack {
	private LinkedList<Activity> activities;

	public ActivityStack() {
		activities = new LinkedList<Activity>();
	}

	/**
	 * 向容器中添加Activity
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		activities.addFirst(activity);
	}

	/**
	 * 向容器中添加Activity，与pushActivity功能一样
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		pushActivity(activity);
	}

	/**
	 * 从容器中移除Activity
	 * 
	 * 注意：此操作不会主动关闭Activity
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		// remove drops only the first matching entry, so an activity pushed twice stays listed
		// once.
		if (activities.contains(activity)) {
			activities.remove(activity);
		}
	}

	/**
	 * 判断容器是否为空
	 * 
	 * @return true:为空；false:不为空
	 */
	public boolean isEmpty() {
		return activities.size() > 0 ? false : true;
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishAll() {
		while (!activities.isEmpty()) {
			// Each entry leaves the list before finish is called, so the loop ends once the list
			// is empty.
			activities.removeFirst().finish();
		}
	}

	/**
	 * 结束所有的Activity（相当于finishAll）
	 */
	public void exit() {
		finishAll();
	}
}
