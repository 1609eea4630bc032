/*
 * Robolectric tests that drive the Componet activity and its static entry points, capturing
 * System.out into a buffer and checking for lines printed by MainActivity, the stub SDKs and the
 * ShadowComponet natives. Most tests build the activity with setup() first, so its create and
 * resume steps run before the static calls. Work queued on the main looper runs only when
 * runPending is called, so tests that click a dialog button or pay call it before asserting.
 */
package cn.callevex.xc.componet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdkF.EPayF;
import cn.egame.terminal.paysdkF.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ComponetTest {
	/**
	 * Keeps the real standard output so restoreLog can put it back; without this, later tests
	 * would keep printing into an earlier test's buffer.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void captureLog() {
		// Autoflush is on so that every println lands in the buffer at once.
		System.setOut(new PrintStream(log, true));
	}

	@After
	public void restoreLog() {
		System.setOut(stdout);
	}

	/**
	 * Checks only that each line occurs somewhere in the log, not the order or the number of
	 * times.
	 */
	private void assertLogged(String... lines) {
		for (String line : lines)
			assertTrue("log lacks " + line + ":\n" + log, log.toString().contains(line));
	}

	private static void runPending() {
		// Runs everything queued on the main looper, so work posted by a click or a payment has
		// finished before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheGameViewAndReachesPayAndAnalytics() {
		// setup() runs create, start and resume; the pause() below adds the onPause line to the
		// log.
		ActivityController<Componet> game = Robolectric.buildActivity(Componet.class).setup();
		assertSame(game.get(), Componet.thisActivity);
		ViewGroup content = game.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		game.pause();
		// online=true relies on Robolectric reporting an active network by default, as
		// onlineOnlyWithAnActiveNetwork also shows.
		assertLogged("MainActivity.Operator_Type0", "EgamePay.init", "initNet gameID=5115708 online=true",
				"UMGameAgent.init", "UMGameAgent.onResume", "UMGameAgent.onPause");
	}

	@Test
	public void levelsReachAnalyticsAsLevelAndNumber() {
		// Called without building an activity, so these level calls need none.
		Componet.startLevel(3);
		Componet.failLevel(4);
		Componet.finishLevel(5);
		assertLogged("start:level3", "UMGameAgent.startLevel level3", "fail:level4",
				"UMGameAgent.failLevel level4", "finish:level5", "UMGameAgent.finishLevel level5");
	}

	@Test
	public void vibratorVibratesForThreeSeconds() {
		Componet game = Robolectric.buildActivity(Componet.class).setup().get();
		Componet.Vibrator();
		// The shadow vibrator records the duration of the last vibration, so 3000 means three
		// seconds.
		assertEquals(3000, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void exitGameQuitsOnlyOnConfirm() {
		Robolectric.buildActivity(Componet.class).setup();
		Componet.exitGame();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否要退出游戏？", shadowOf(dialog).getTitle());
		assertEquals("返回", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runPending();
		assertFalse(dialog.isShowing());
		// The negative button only closes the dialog; no ExitGame line is printed.
		assertFalse(log.toString().contains("ExitGame:"));

		// Each call shows a new dialog, so getLatestDialog returns this second one and not the
		// closed one.
		Componet.exitGame();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runPending();
		assertLogged("ExitGame:");
	}

	@Test
	public void baseInfoCarriesPhoneManifestAndChannel() {
		Componet game = Robolectric.buildActivity(Componet.class).setup().get();
		// The tail comes from the test manifest and the OS release Robolectric reports, so it
		// follows the SDK level the test runs under.
		String rest = "&appver=1.0&appcode=1&osver=" + Build.VERSION.RELEASE + "&channelid=10000000";
		// With no device or subscriber id set, both appear as the text "null" and gameid is 0.
		assertEquals("gameid=0&imei=null&imsi=null" + rest, Componet.getBaseInfo());

		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// The ids are set after setup, and the second string changes, so getBaseInfo reads them on
		// every call.
		shadowOf(phone).setDeviceId("861234");
		shadowOf(phone).setSubscriberId("460001");
		assertEquals("gameid=0&imei=861234&imsi=460001" + rest, Componet.getBaseInfo());
	}

	@Test
	public void onlineOnlyWithAnActiveNetwork() {
		Componet game = Robolectric.buildActivity(Componet.class).setup().get();
		ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		Componet.UpdateDeviceNetworkStatus();
		assertTrue(Componet.IsOnLine);

		// IsOnLine changes only when UpdateDeviceNetworkStatus runs again, which is why it is
		// called after removing the network.
		shadowOf(network).setActiveNetworkInfo(null);
		Componet.UpdateDeviceNetworkStatus();
		assertFalse(Componet.IsOnLine);
	}

	@Test
	public void unpaidPurchaseLogsTheErrorAndGrantsNothing() {
		Robolectric.buildActivity(Componet.class).setup();
		Componet.payCode(2);
		runPending();
		// The stub EgamePay answers every payment with payFailed and the code UNPAID, and pay code
		// 2 is expected to use the alias 5436519.
		assertLogged("kid==enter EpayF", "EgamePay.pay toolsAlias=5436519", "errorInt" + EgamePay.UNPAID);
		// No smsok line means the item was not granted.
		assertFalse(log.toString().contains("smsok"));
	}

	/** Answers as a billing service would once paid, or once the player cancels. */
	@Implements(EgamePay.class)
	public static class AnsweringEgamePay {
		/**
		 * Static and read on every pay call, so each test must set it before paying.
		 */
		static boolean paid;

		@Implementation
		protected static void pay(Activity act, Map<String, String> payParams, EgamePayListener listener) {
			if (paid)
				listener.paySuccess(payParams);
			else
				listener.payCancel(payParams);
		}
	}

	/**
	 * This config replaces EgamePay.pay with AnsweringEgamePay.pay for this test only.
	 */
	@Test
	@Config(shadows = AnsweringEgamePay.class)
	public void paidPurchaseGrantsTheItemAndCancelLogsThePayCode() {
		Robolectric.buildActivity(Componet.class).setup();
		AnsweringEgamePay.paid = true;
		Componet.payCode(2);
		runPending();
		// paySuccess leads to the smsok native, which ShadowComponet prints.
		assertLogged("paySuccess", "smsok:");

		AnsweringEgamePay.paid = false;
		Componet.payCode(7);
		runPending();
		// On cancel the log shows "error" followed by the pay code, 7 here.
		assertLogged("error7");
	}

	@Test
	public void onlyAChinaMobileSimGivesThePayChannel() {
		assertOperator("46000", 1, 1);
		assertOperator("46001", 2, 0);
		assertOperator("46003", 3, 0);
		assertOperator("", 0, 0);
	}

	private void assertOperator(String simOperator, int operatorType, int payChannel) {
		// The activity is built without setup so that the SIM operator is in place before create
		// reads it.
		ActivityController<Componet> game = Robolectric.buildActivity(Componet.class);
		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		game.setup();
		assertEquals(operatorType, MainActivity.Operator_Type);
		// Expected to match MainActivity.CMCCPay for the same code: 1 only for China Mobile,
		// otherwise 0.
		assertEquals(payChannel, EPayF.GetIsHavePayChannl());
	}
}
