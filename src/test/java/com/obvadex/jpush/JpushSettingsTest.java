/*
 * Checks what JpushSettings asks JPush to store, by reading the "setAliasAndTags alias tags" lines
 * that JPushInterface logs. JPushInterface answers each such call at once with code 0 through the
 * callback, so the success path runs synchronously inside the call. sent() drops JPush's init and
 * lifecycle lines. An invalid alias becomes null, an invalid tag discards the whole tag set, and a
 * call left with neither is not sent.
 */
package com.obvadex.jpush;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.cocos2dx.thesign.uc.Game;
import org.cocos2dx.thesign.uc.TheSignCpp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JpushSettingsTest {
	@Before
	public void startGame() throws Exception {
		Game.start();
	}

	/** What JPush was asked to store, one entry per setAliasAndTags call. */
	private static List<String> sent() {
		// Game.logs builds a new list, so the removeIf below leaves ShadowLog's record untouched.
		List<String> calls = Game.logs("JPushInterface");
		calls.removeIf(message -> !message.startsWith("setAliasAndTags "));
		return calls;
	}

	@Test
	public void setAliasSendsOnlyAValidAlias() {
		JpushSettings.SetAlias("player_01");
		// The space and the "!" make this alias invalid, so it is never sent and only the first
		// call appears.
		JpushSettings.SetAlias("bad alias!");

		assertEquals(List.of("setAliasAndTags player_01 null"), sent());
		assertEquals("Set tag and alias success, alias = player_01; tags = null", Game.logs("JpushSettings").get(1));
	}

	@Test
	public void setTagsSendsAllTagsOrNone() {
		JpushSettings.SetTags("vip,level_3");
		// One bad tag, "b!", drops the whole set. The valid call splits on commas and keeps the
		// order.
		JpushSettings.SetTags("vip,b!");

		assertEquals(List.of("setAliasAndTags null [vip, level_3]"), sent());
	}

	@Test
	public void setAliasAndTagsKeepsValidTagsWhenTheAliasIsInvalid() {
		JpushSettings.SetAliasAndTags("player_01", "vip");
		// An invalid alias is replaced by null, but the valid tags are still sent.
		JpushSettings.SetAliasAndTags("bad alias!", "vip");

		assertEquals(List.of("setAliasAndTags player_01 [vip]", "setAliasAndTags null [vip]"), sent());
	}

	@Test
	public void setUserAliasAndTagsAddsDeviceAndLanguage() {
		// The default locale picks the language tag (English gives lang_en, Chinese gives
		// lang_cn), and device_android is always appended. Null tags still send these two.
		Locale.setDefault(Locale.ENGLISH);
		JpushSettings.SetUserAliasAndTags("player_01", "vip");
		Locale.setDefault(Locale.CHINESE);
		JpushSettings.SetUserAliasAndTags("player_01", null);

		assertEquals(List.of("setAliasAndTags player_01 [vip, device_android, lang_en]",
				"setAliasAndTags player_01 [device_android, lang_cn]"), sent());
	}

	@Test
	public void gotResultRetriesBusyUpTo99TimesPerRequest() {
		JpushSettings settings = JpushSettings.GetInstance(TheSignCpp.instance);
		JpushSettings.SetAlias("player_01");
		// The first send plus 99 resends for code 6002 gives 100 sends; the 100th 6002 reply is
		// not retried. The resend uses the alias and tags from the reply, which is why entry 99
		// carries [vip]. The final 6001 is logged as a failure and not resent.
		for (int i = 0; i < 100; i++) {
			settings.gotResult(6002, "player_01", Set.of("vip"));
		}
		settings.gotResult(6001, "player_01", Set.of("vip"));

		List<String> sent = sent();
		assertEquals(100, sent.size());
		assertEquals("setAliasAndTags player_01 [vip]", sent.get(99));
		List<String> settingsLogs = Game.logs("JpushSettings");
		assertEquals("Failed with errorCode = 6001 alias = player_01; tags = [vip]", settingsLogs.get(settingsLogs.size() - 1));
	}
}
