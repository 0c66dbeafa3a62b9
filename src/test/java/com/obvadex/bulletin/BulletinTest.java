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
		Bulletin.showBulletin("http://localhost/news", "Notice");
		Intent started = shadowOf(TheSignCpp.instance).getNextStartedActivity();
		assertEquals(Bulletin.class.getName(), started.getComponent().getClassName());
		bulletin = Robolectric.buildActivity(Bulletin.class, started).setup().get();
		bar = (ViewGroup) ((ViewGroup) bulletin.bulletin_layout.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void showBulletinOpensTheTitledPage() {
		assertEquals("Notice", ((TextView) bar.getChildAt(1)).getText().toString());
		assertEquals("http://localhost/news", shadowOf(bulletin.webView).getLastLoadedUrl());
	}

	@Test
	public void closeFinishesTheScreen() {
		bar.getChildAt(2).performClick();
		assertTrue(bulletin.isFinishing());
	}

	@Test
	public void backStepsThroughTheWebHistory() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(bulletin.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		shadowOf(bulletin.webView).pushEntryToHistory("http://localhost/news");
		shadowOf(bulletin.webView).pushEntryToHistory("http://localhost/more");
		assertTrue(bulletin.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(bulletin.webView).getGoBackInvocations());
	}

	@Test
	public void webViewClientKeepsLinksRefusesBadCertificatesAndToastsErrors() {
		WebViewClient client = shadowOf(bulletin.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(bulletin.webView, "http://localhost/more"));
		assertEquals("http://localhost/more", shadowOf(bulletin.webView).getLastLoadedUrl());

		boolean[] cancelled = {false};
		client.onReceivedSslError(bulletin.webView, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);

		client.onReceivedError(bulletin.webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "http://localhost/news");
		assertEquals("Oh no! host not found", ShadowToast.getTextOfLatestToast());
	}
}
