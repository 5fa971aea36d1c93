/*
 * Queries the central endpoint for address data and returns the raw response text.
 */
package cn.selmemex.onlineexamstu.logic;

import android.content.Context;

import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.utils.NetConnection;
import cn.selmemex.onlineexamstu.utils.PackageUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

public class ServiceInterface {
	private static final String TAG = "ServiceInterface";

	public static String getBaseUrl(Context context) {
		String urlCenter = Server.URL_CENTER;
		StringBuilder builder = new StringBuilder();
		// Builds the query as URL_CENTER?clienttype=ANDROID&version=<app version>, reading the
		// version from the App context rather than the context passed in.
		builder.append(urlCenter).append("?").append("clienttype=").append("ANDROID").append("&version=")
				.append(PackageUtil.getVersion(App.getContext()));
		// Posts with null parameters and returns whatever NetConnection.post returns, without
		// parsing it.
		String json = NetConnection.post(context, builder.toString(), null);
		Logger.d(TAG, "getBaseUrl", "json=" + json);
		return json;
	}

}
