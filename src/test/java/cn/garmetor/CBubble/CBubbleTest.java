/*
 * Launches the CBubble activity under Robolectric with a chosen SIM subscriber ID and SDK pay
 * mode, then asks it for items by index and checks the dialogs, toasts and final game call each
 * request produces. Text the game prints to System.out is caught in a buffer for each test, and
 * said() reads back its last line. Every pay or tap idles the main looper so posted work finishes
 * before asserting. Whether a purchase succeeds is set beforehand through the static setPaid
 * switches of MzGameCenterPlatform or SDK.
 */
package cn.garmetor.CBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CBubbleTest {
	/**
	 * An IMSI with mobile country code 460; the first test swaps in a 310 IMSI and the show type
	 * drops from 2 to 1.
	 */
	private static final String CHINA_IMSI = "460001234567890";
	/**
	 * Kept so stopListening can restore the real stream; otherwise later tests would keep printing
	 * into this test's buffer.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();

	@Before
	public void listenToTheGame() {
		// Autoflush makes each println reach the buffer before said() reads it.
		System.setOut(new PrintStream(game, true));
	}

	@After
	public void stopListening() {
		System.setOut(stdout);
	}

	private CBubble launch(String imsi, int extraValue) {
		Context app = RuntimeEnvironment.getApplication();
		// Set before the activity is built, because SDK.getDeviceInfo(6) reads this subscriber ID
		// during startup.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		SDK.setExtraValue(extraValue);
		// setup() drives the activity through create, start and resume, so the SDKs are
		// initialised on return.
		return Robolectric.buildActivity(CBubble.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's native side asks for gift or action index, and the main thread handles it. */
	private static void pay(int index) {
		CBubble.pay(index);
		idle();
	}

	private static void tap(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** The game's last call through the native library. */
	private String said() {
		// A buffer holding "a\nupdatePropOrCoinNum 8\n" is trimmed and split, so this returns
		// "updatePropOrCoinNum 8"; the reset means the next call sees only newer output.
		String[] lines = game.toString().trim().split("\n");
		game.reset();
		return lines[lines.length - 1].trim();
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

	@Test
	public void buysAGiftThroughMeizu() {
		launch(CHINA_IMSI, 1);
		// The paid flag is static and survives into later calls until set again.
		MzGameCenterPlatform.setPaid(true);
		pay(8);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("射击辅助线", shadowOf(dialog).getTitle().toString());
		assertEquals("购买", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		tap(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("updatePropOrCoinNum 8", said());

		MzGameCenterPlatform.setPaid(false);
		pay(8);
		tap(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("resumeGame", said());

		pay(8);
		// The positive button declines the purchase, so the game only resumes and nothing is
		// charged.
		tap(AlertDialog.BUTTON_POSITIVE);
		assertEquals("resumeGame", said());
	}

	@Test
	public void givesFreeRewardsWithoutADialog() {
		launch(CHINA_IMSI, 1);
		pay(12);
		// Index 12 completes at once, so no dialog was ever created.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("updatePropOrCoinNum 12", said());
	}

	@Test
	public void buysThroughTheMlySdk() {
		launch(CHINA_IMSI, 2);
		SDK.setPaid(true);
		pay(3);
		assertEquals("updatePropOrCoinNum 3", said());

		SDK.setPaid(false);
		pay(3);
		assertEquals("resumeGame", said());
	}

	@Test
	public void asksBeforeLeaving() {
		CBubble activity = launch(CHINA_IMSI, 1);
		pay(100);
		assertEquals("是否确定退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(AlertDialog.BUTTON_POSITIVE);
		// Confirming exit in this setup leaves the activity running.
		assertFalse(activity.isFinishing());
	}
}
