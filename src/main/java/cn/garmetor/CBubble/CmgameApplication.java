/*
 * Application subclass that starts MzGameCenterPlatform with the game id and key when the process
 * is created, and passes base-context attachment, low-memory, trim-memory and configuration-change
 * events on to MzPluginConfig after the superclass has handled each one.
 */
package cn.garmetor.CBubble;

import android.content.Context;
import android.content.res.Configuration;

import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.offline.core.MzPluginConfig;

import org.mly.SDKApplication;

public class CmgameApplication extends SDKApplication{
	public static final String GAME_KEY = "YOUR_APP_KEY";
	public static final String GAME_SECRET = "YOUR_APP_SECRET";
	public static final String GAME_ID = "YOUR_APP_ID";
	@Override
	public void onCreate() {
		super.onCreate();
		MzGameCenterPlatform.init(this, CmgameApplication.GAME_ID, CmgameApplication.GAME_KEY);
	}
	
	@Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so that the base context is already attached when the plugin
        // configuration receives the application.
        MzPluginConfig.attachBaseContext(this);
    }
	
	@Override
    public void onLowMemory() {
        super.onLowMemory();
        MzPluginConfig.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MzPluginConfig.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MzPluginConfig.onConfigurationChanged(newConfig);
    }
}
