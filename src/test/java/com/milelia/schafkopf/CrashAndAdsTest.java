/*
 * These tests drive the running app: one through the default uncaught-exception handler that the
 * activity registers, the other through a full game started from saved preferences and statistics.
 * System.exit is caught through AppDriver.exit, and the shown ads are counted from the app's log
 * lines. State is set before AppDriver is built because the activity reads it on startup.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.stream.Stream;

/** Crash report through the registered default handler; banner, interstitials and rating. */
@RunWith(RobolectricTestRunner.class)
public class CrashAndAdsTest {

	@Test
	public void uncaughtExceptionWritesReportWithGameAndOffersMail() throws Exception {
		// The activity replaces the default handler, so the previous one is restored in finally
		// and later tests keep theirs.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		AppDriver app;
		try {
			app = new AppDriver().startRound();
			// The handler ends the process with status 1; AppDriver.exit turns that into the
			// string "exit 1".
			assertEquals("exit 1", AppDriver.exit(() -> Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), new IllegalStateException("test crash"))));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Both the external and the internal files directory are searched, and exactly one report
		// must exist between them.
		File[] reports = Stream.of(app.activity.getExternalFilesDir(null), app.activity.getFilesDir())
				.flatMap(dir -> Stream.of(dir.listFiles((d, n) -> n.startsWith("SC_CRASH_")))).toArray(File[]::new);
		assertEquals(1, reports.length);
		String report = new String(Files.readAllBytes(reports[0].toPath()));
		assertTrue(report.startsWith(" SCHAFKOPF CRASH REPORT"));
		assertTrue(report.contains("IllegalStateException: test crash"));
		assertTrue(report.contains("!!! Print active game !!!"));

		// The mail is wrapped in a chooser intent, and its text must end with the whole report.
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Crash report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(report));
	}

	/**
	 * Counts the log lines of the shown-ad callback; the count grows over the test, so each check
	 * compares against the running total.
	 */
	private static long adsShown() {
		return ShadowLog.getLogsForTag("com.milelia.schafkopf").stream()
				.filter(l -> l.msg.equals("The ad was shown.")).count();
	}

	@Test
	public void bannerOnStartInterstitialsAtGameEndAndRatingAt127thGame() throws Exception {
		// saved state the app reads: a round of one game, 126 games in the statistic
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pf_ad_enabled", true).putString("pf_key_no_games", "1").commit();
		// The statistic file is written in the app's own format, so the one game played here
		// brings the total to 127 (126 + 1).
		Statistic saved = new Statistic();
		saved.mTotalNoGames = 126;
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "SC_Statistic.txt")))) {
			saved.writeDataToFile(out);
		}
		AppDriver app = new AppDriver();
		View banner = ((ViewGroup) app.activity.findViewById(R.id.ad_banner_container)).getChildAt(0);
		assertTrue(banner.isShown());

		// south bids Wenz Tout: a tout game ends with an interstitial by the code's rule
		AlertDialog bid = app.startRound().playUntil(app.activity.getString(R.string.title_bidding),
				AlertDialog.BUTTON_NEGATIVE);
		((Spinner) bid.findViewById(R.id.spinner_gametype)).setSelection(8);
		// Selecting game type 8 in the spinner must enable the bid button before it is pressed.
		app.idle();
		assertTrue(bid.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, adsShown());
		// Other dialogs get the negative button until the game statistic shows; the end of the
		// game triggers the first interstitial.
		assertNotNull(app.playUntil(app.activity.getString(R.string.title_game_statistic),
				AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1, adsShown());
		assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("requestInAppReview")));

		// Confirming the game statistic shows a second interstitial, while the banner stays
		// visible.
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, adsShown());
		assertTrue(banner.isShown());
	}
}
