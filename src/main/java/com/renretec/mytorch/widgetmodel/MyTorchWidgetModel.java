/*
 * Widget preferences model. Its static clear empties the preferences file named by
 * providerClassName, and toString prints the instance id and the ui model value.
 */
package com.renretec.mytorch.widgetmodel;

import android.content.Context;

public class MyTorchWidgetModel extends WidgetPrefsModel {
	private static String providerClassName = "com.renretec.mytorch.widget.MyTorchWidgetModel";
	private static String prefsName = "MyTorchWidgetModel";
	private int uiModel;
	private static String uiModelKey = "uimodel";

	public static void clearWidgetPrefs(Context context) {
		MyTorchWidgetModel.clearPrefs(context, providerClassName);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("iid:" + this.instanceId);
		buffer.append("uimodel:" + this.uiModel);
		return (buffer.toString());
	}
}
