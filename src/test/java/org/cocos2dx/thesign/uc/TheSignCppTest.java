/*
 * Checks that the launcher activity wires up its services, using the logs from the UC SDK, JPush
 * and TalkingData classes. Launching sets TheSignCpp.instance, sets TalkingData's platform type
 * and debug flag, registers the activity with the UC SDK and initialises JPush. Each start and
 * stop then reaches JPush, each resume and pause reaches TalkingData, and destroy shuts the UC SDK
 * down. restartActivity replaces an activity with a new TheSignCpp and does nothing for null.
 */
package org.cocos2dx.thesign.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obvadex.jpush.JpushSettings;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TheSignCppTest {
	@Test
	public void launchStartsTheGameAndItsServices() throws Exception {
		Activity game = Game.start().get();

		assertSame(game, TheSignCpp.instance);
		assertEquals(1, TalkingDataGA.sPlatformType);
		assertTrue(TalkingDataGA.DEBUG);
		assertEquals(List.of("setCurrentActivity " + game), Game.logs("UCGameSdk"));
		List<String> jpush = Game.logs("JPushInterface");
		// The order is debug mode, then init with the application context, then activityStarted
		// with the activity itself.
		assertEquals(List.of("setDebugMode true", "init " + game.getApplicationContext(), "activityStarted " + game), jpush);
		JpushSettings.SetAlias("player_01");
		// Index 3 comes right after the three launch entries, so alias calls reach JPush as soon
		// as the game has launched.
		assertEquals("setAliasAndTags player_01 null", Game.logs("JPushInterface").get(3));
	}

	@Test
	public void lifecycleReachesJPushAndTalkingData() throws Exception {
		ActivityController<? extends Activity> controller = Game.start();
		Activity game = controller.get();
		// The JPush log shows that init runs again on every start, not only once. Stop and restart
		// never reach TalkingData.
		controller.pause().stop().restart().resume();

		assertEquals(List.of("onResume " + game, "onPause " + game, "onResume " + game), Game.logs("TalkingDataGA"));
		String init = "init " + game.getApplicationContext();
		assertEquals(List.of("setDebugMode true", init, "activityStarted " + game, "activityStopped " + game,
				init, "activityStarted " + game), Game.logs("JPushInterface"));
	}

	@Test
	public void leavingTearsDownTheSdkBeforeTheActivity() throws Exception {
		Game.start().pause().stop().destroy();

		// subList(1, 3) skips setCurrentActivity at index 0; the float button is removed before
		// exitSDK.
		assertEquals(List.of("destroyFloatButton", "exitSDK"), Game.logs("UCGameSdk").subList(1, 3));
	}

	@Test
	public void restartActivityFinishesAndStartsTheSameClass() throws Exception {
		Activity game = Game.start().get();
		// The activity is finished and a new TheSignCpp is started from it.
		TheSignCpp.restartActivity(game);

		assertTrue(game.isFinishing());
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(TheSignCpp.class.getName(), started.getComponent().getClassName());

		// A null activity is ignored: nothing new is started.
		TheSignCpp.restartActivity(null);
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
