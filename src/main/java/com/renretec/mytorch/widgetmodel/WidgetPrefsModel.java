package com.renretec.mytorch.widgetmodel;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class WidgetPrefsModel {
	private static String defaultPrefsName = "AWidgetModel";
	public int instanceId;

	/**
	 * Removes every key in the named preferences file. commit writes before returning.
	 */
	public static void clearPrefs(Context context, String prefsName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
