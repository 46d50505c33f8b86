/*
 * Keeps an ordered list of open activities so the app can finish them all at once: pushActivity
 * appends, removeActivity drops one entry, and finishAll finishes and clears every entry. Each
 * change locks on the list itself, so calls from different threads don't interleave their edits.
 * getInstance lazily creates one shared instance.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity堆栈
 */
public class ActivityStack {
	private ArrayList<Activity> activities;
	private static ActivityStack instance = null;

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Activity堆栈
	 */
	public ActivityStack() {
		this.activities = new ArrayList<Activity>();
	}

	private String getActivityName(Activity activity) {
		return activity.getClass().getName();
	}

	/**
	 * 压入一个Activity
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		synchronized (activities) {
			int size = activities.size();
			if (size > 0) {
				/* 防止同一个类的页面被压了多次 */
				String className = getActivityName(activity);
				// If the top entry has the same class as the new activity, that entry is removed
				// and finished before the new one is added, so the same screen never sits twice in
				// a row at the top.
				if (className.equals(getActivityName(activities
						.get(activities.size() - 1)))) {
					Activity beFinished = activities.get(activities.size() - 1);
					activities.remove(beFinished);
					beFinished.finish();
				}
			}
			activities.add(activity);
		}
	}

	/**
	 * 删除所有Activity
	 */
	public void finishAll() {
		synchronized (activities) {
			for (Activity activity : activities) {
				activity.finish();
			}
			// The list is cleared only after the loop, because removing entries while iterating
			// over them would throw ConcurrentModificationException.
			activities.clear();
		}
	}

	/**
	 * 删除一个Activity
	 */
	public void removeActivity(Activity activity) {
		synchronized (activities) {
			this.activities.remove(activity);
		}
	}
}
