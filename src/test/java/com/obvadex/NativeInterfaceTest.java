/*
 * Checks that NativeInterface, called by command name or through its direct helpers, reads and
 * drives the Android services of a running game under Robolectric. Each test starts the launch
 * activity, sets the shadow state for one service (vibrator, connectivity, Wi-Fi, Build), then
 * checks either the string NativeInterface returns or the intent it started from the game
 * activity. Several misses answer with an empty string instead of throwing: an unknown command, an
 * unknown Build field, a null key and an unsupported package key.
 */
package com.obvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;

import org.cocos2dx.thesign.uc.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfaceTest {
	/**
	 * A fresh game activity for each test: shadow state is set on its system services, and intents
	 * it starts are read back from its shadow.
	 */
	private Activity game;

	@Before
	public void startGame() throws Exception {
		game = Game.start().get();
	}

	@Test
	public void shakeVibratesForTheGivenMilliseconds() {
		assertEquals("", NativeInterface.nativeInvoke("shake", "300"));
		assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The duration is read as a whole number, so a fractional value escapes nativeInvoke as
		// NumberFormatException rather than being rounded.
		assertThrows(NumberFormatException.class, () -> NativeInterface.nativeInvoke("shake", "0.5"));
		// An unknown command is not an error: it returns the same empty string as shake.
		assertEquals("", NativeInterface.nativeInvoke("unknown", "300"));
	}

	@Test
	public void isConnectedFollowsTheActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network yields "1"; a null active network yields "0", so having no
		// network at all reads as offline rather than failing.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", NativeInterface.nativeInvoke("isConnected", ""));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("0", NativeInterface.nativeInvoke("isConnected", ""));
	}

	@Test
	public void macAddressComesFromTheWifiAdapter() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

		// The same MAC comes back three ways: the nativeInvoke command, the direct getter and the
		// "mac" key of getSystemInfo.
		assertEquals("02:11:22:33:44:55", NativeInterface.nativeInvoke("getMACAddress", ""));
		assertEquals("02:11:22:33:44:55", NativeInterface.getMACAddress());
		assertEquals("02:11:22:33:44:55", NativeInterface.getSystemInfo("mac"));
	}

	@Test
	public void systemInfoGivesTheNamedBuildField() {
		ShadowBuild.setModel("Test Model");
		assertEquals("Test Model", NativeInterface.getSystemInfo("Build.MODEL"));
		// SERIAL, a field name Build does not have and a null key all give an empty string.
		assertEquals("", NativeInterface.getSystemInfo("Build.SERIAL"));
		assertEquals("", NativeInterface.getSystemInfo("Build.UNKNOWN"));
		assertEquals("", NativeInterface.getSystemInfo(null));
	}

	@Test
	public void packageInfoGivesTheManifestVersion() {
		// versionCode comes back as its decimal string, and packageName is not a supported key.
		assertEquals("1.0", NativeInterface.getPackageInfo("versionName"));
		assertEquals("1", NativeInterface.getPackageInfo("versionCode"));
		assertEquals("", NativeInterface.getPackageInfo("packageName"));
	}

	@Test
	public void openBrowserViewsTheUrl() {
		NativeInterface.OpenBrowser("http://localhost/page");

		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://localhost/page"), started.getData());
	}

	@Test
	public void sendMailOpensTheComposerThroughAChooser() {
		// Arguments are recipient, subject, chooser title and body, as the checks below trace
		// them.
		NativeInterface.SendMail("player@localhost", "Subject", "Send with", "Body");

		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		// The mail intent travels inside the chooser's EXTRA_INTENT, and the recipient becomes a
		// mailto: URI rather than an extra.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:player@localhost"), mail.getData());
		assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
