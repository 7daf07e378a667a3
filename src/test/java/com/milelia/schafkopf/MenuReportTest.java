/*
 * Checks the About dialog and the three reports on the options menu. mailedReport finds the single
 * file in the files folder whose name starts with the prefix, reads it as UTF-8 and deletes it. It
 * then takes the next started activity, which must be a chooser wrapping an ACTION_SEND intent
 * whose text is the email description followed by the file's text.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** About and reports, from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuReportTest {

	/**
	 * The one report file with the given prefix in the app's files folder (removed after reading)
	 * and the e-mail chooser just started: the mail carries the file's text. Returns file name,
	 * file text and mail subject.
	 */
	private static String[] mailedReport(AppDriver app, String prefix) throws Exception {
		File[] files = app.activity.getFilesDir().listFiles((dir, name) -> name.startsWith(prefix));
		assertEquals(1, files.length);
		String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
		// The file is deleted so that the second SC_Log_ report in
		// reportsAreWrittenToFilesAndMailed again finds exactly one file with that prefix.
		assertTrue(files[0].delete());
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent is read from the chooser's EXTRA_INTENT extra.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(app.activity.getString(R.string.email_description) + text, mail.getStringExtra(Intent.EXTRA_TEXT));
		return new String[] {files[0].getName(), text, mail.getStringExtra(Intent.EXTRA_SUBJECT)};
	}

	@Test
	public void aboutShowsProgramNameAndVersion() {
		AppDriver app = new AppDriver();
		app.menu(R.id.menu_about);
		AlertDialog d = app.dialog();
		String name = app.activity.getString(R.string.program_name);
		assertEquals(app.activity.getString(R.string.title_about, name), shadowOf(d).getTitle().toString());
		// version name and code as the manifest gives them
		assertTrue(shadowOf(d).getMessage().toString().startsWith(
				name + "\n" + app.activity.getString(R.string.about_version, "S.4.2.4", "202300808")));
	}

	@Test
	public void gameReportsWithoutGameGiveToasts() {
		AppDriver app = new AppDriver();
		// Without a game both report items are hidden; called directly, each gives its own toast
		// and starts no activity.
		assertFalse(app.visible(R.id.print_game_tofile) || app.visible(R.id.print_last_game_tofile));
		app.menu(R.id.print_game_tofile);
		assertEquals(app.activity.getString(R.string.no_active_game), ShadowToast.getTextOfLatestToast());
		app.menu(R.id.print_last_game_tofile);
		assertEquals(app.activity.getString(R.string.no_last_game), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app.activity).getNextStartedActivity());
	}

	@Test
	public void reportsAreWrittenToFilesAndMailed() throws Exception {
		AppDriver app = new AppDriver().startRound();
		app.playUntil(app.activity.getString(R.string.title_next_game), AlertDialog.BUTTON_NEGATIVE);
		app.answer(AlertDialog.BUTTON_POSITIVE); // the second game starts, the first is the last game
		assertTrue(app.visible(R.id.print_game_tofile) && app.visible(R.id.print_last_game_tofile));

		app.menu(R.id.print_statistic);
		String[] report = mailedReport(app, "SC_Statisic_");
		assertEquals(app.activity.getString(R.string.statistic_report), report[2]);
		// Exactly one game has been finished so far, and the statistic report's text shows that
		// count.
		assertTrue(report[1].contains("Anzahl Spiele: 1 "));

		app.menu(R.id.print_game_tofile);
		report = mailedReport(app, "SC_Log_");
		// The subject of both log reports takes the file name as a format argument; the two
		// reports differ in the subject string and in the marker line.
		assertEquals(app.activity.getString(R.string.problem_report, report[0]), report[2]);
		assertTrue(report[1].contains("!!! Print active game !!!"));

		app.menu(R.id.print_last_game_tofile);
		report = mailedReport(app, "SC_Log_");
		assertEquals(app.activity.getString(R.string.problem_report_last_game, report[0]), report[2]);
		assertTrue(report[1].contains("!!! Print last game !!!"));
	}
}
