/*
 * Checks the bulletin screen exactly as the game opens it. Setup starts the game, calls
 * Bulletin.showBulletin, takes the intent that TheSignCpp.instance started and builds Bulletin
 * from that intent, so the URL and title arrive the way they do in play. The title bar is the
 * first child of the first child of bulletin_layout; inside it, child 1 is the title text and
 * child 2 the close button. The tests then cover closing, the back key walking the web history,
 * and the WebViewClient's handling of links, certificates and load errors.
 */
package com.obvadex.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.cocos2dx.thesign.uc.Game;
import org.cocos2dx.thesign.uc.TheSignCpp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BulletinTest {
	private Bulletin bulletin;
	private ViewGroup bar;

	@Before
	public void openFromTheGame() throws Exception {
		Game.start();
		// showBulletin starts the screen from TheSignCpp.instance, so Game.start must run before
		// it.
		Bulletin.showBulletin("http://localhost/news", "Notice");
		Intent started = shadowOf(TheSignCpp.instance).getNextStartedActivity();
		assertEquals(Bulletin.class.getName(), started.getComponent().getClassName());
		bulletin = Robolectric.buildActivity(Bulletin.class, started).setup().get();
		// These child indexes follow the layout's nesting; a change to the view tree breaks every
		// test that uses bar.
		bar = (ViewGroup) ((ViewGroup) bulletin.bulletin_layout.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void showBulletinOpensTheTitledPage() {
		assertEquals("Notice", ((TextView) bar.getChildAt(1)).getText().toString());
		assertEquals("http://localhost/news", shadowOf(bulletin.webView).getLastLoadedUrl());
		// Below 240 dpi the close button still gets a size: 64 x 32 px at 160 / 240.
		assertEquals(42, bar.getChildAt(2).getLayoutParams().width);
	}

	@Test
	public void closeFinishesTheScreen() {
		// Clicking the close button is enough to finish the screen; no result is needed.
		bar.getChildAt(2).performClick();
		assertTrue(bulletin.isFinishing());
	}

	@Test
	public void backStepsThroughTheWebHistoryThenCloses() {
		// With two history entries, the first back press goes back one page and the screen stays;
		// the second press has no page left and closes the screen.
		shadowOf(bulletin.webView).pushEntryToHistory("http://localhost/news");
		shadowOf(bulletin.webView).pushEntryToHistory("http://localhost/more");
		pressBack();
		assertEquals(1, shadowOf(bulletin.webView).getGoBackInvocations());
		assertFalse(bulletin.isFinishing());
		pressBack();
		assertTrue(bulletin.isFinishing());
	}

	private void pressBack() {
		// Sends a full press, down then up, as the hardware key would.
		bulletin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		bulletin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void webViewClientKeepsLinksRefusesBadCertificatesAndToastsErrors() {
		WebViewClient client = shadowOf(bulletin.webView).getWebViewClient();
		// Returning true while loading the link itself keeps navigation inside this WebView
		// instead of handing it to another app.
		assertTrue(client.shouldOverrideUrlLoading(bulletin.webView, "http://localhost/more"));
		assertEquals("http://localhost/more", shadowOf(bulletin.webView).getLastLoadedUrl());

		boolean[] cancelled = {false};
		// The handler only records cancel. The error passed is null, so the client cancels without
		// reading it.
		client.onReceivedSslError(bulletin.webView, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);

		// The toast text is "Oh no! " followed by the description the WebView reported.
		client.onReceivedError(bulletin.webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "http://localhost/news");
		assertEquals("Oh no! host not found", ShadowToast.getTextOfLatestToast());
	}
}
