// Stand-in for the Meizu game SDK's plug-in host (not rebuilt): keeps the application it is attached to.
package com.meizu.gamesdk.offline.core;

import android.app.Application;
import android.content.res.Configuration;

public class MzPluginConfig {
	public static Application application;

	public static void attachBaseContext(Application app) {
		application = app;
	}

	public static void onLowMemory() {
	}

	public static void onTrimMemory(int level) {
	}

	public static void onConfigurationChanged(Configuration newConfig) {
	}
}
