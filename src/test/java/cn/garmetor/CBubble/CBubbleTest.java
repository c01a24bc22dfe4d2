package cn.garmetor.CBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.offline.core.MzPluginConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mly.SDK;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CBubbleTest {
	private static final String CHINA_IMSI = "460001234567890";
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();

	@Before
	public void listenToTheGame() {
		System.setOut(new PrintStream(game, true));
	}

	@After
	public void stopListening() {
		System.setOut(stdout);
	}

	private CBubble launch(String imsi, int extraValue) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		SDK.setExtraValue(extraValue);
		return Robolectric.buildActivity(CBubble.class).setup().get();
	}

	@Test
	public void launchesInThePayModeTheSdkGives() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertEquals(CmgameApplication.GAME_ID, MzGameCenterPlatform.appId);
		assertEquals(CmgameApplication.GAME_KEY, MzGameCenterPlatform.appKey);
		assertSame(RuntimeEnvironment.getApplication(), MzPluginConfig.application);

		CBubble activity = launch(CHINA_IMSI, 2);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(2, CBubble.getShowType());
		assertSame(activity, MzGameCenterPlatform.orderQueryActivity);

		launch("310260000000000", 2);
		assertEquals(1, CBubble.getShowType());
	}
}
