/*
 * Plays whole rounds through the running app and checks how rounds start, end and go on, and the
 * ways to end the app. money reads the round or total column of the statistic dialog as cents per
 * seat, and text fetches a string resource with or without format arguments.
 * roundsFromButtonAndPlayDialog plays a round of the default length, then a two-game round set in
 * the PlayDialog, and checks that the totals add up. endTheApp covers btn_end, the back key and
 * the end_playing menu item.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class PlayRoundTest {

	/** Money in cents of one column (1 round, 2 total) of the StatisticDialog, one per seat. */
	private static int[] money(AlertDialog statistic, int column) {
		TableLayout table = (TableLayout) shadowOf(statistic).getView();
		int[] m = new int[4];
		for (int i = 0; i < 4; i++) {
			String s = ((TextView) ((TableRow) table.getChildAt(i + 1)).getChildAt(column)).getText().toString();
			// The decimal comma is turned into a point before parsing, and rounding to cents keeps
			// the sums exact: "1,50" gives 1.5 × 100 = 150.
			m[i] = Math.round(Float.parseFloat(s.replace(',', '.')) * 100);
		}
		return m;
	}

	private static String text(AppDriver app, int id, Object... args) {
		// Without arguments the plain getString is used, so a string with format specifiers comes
		// back unformatted.
		return args.length == 0 ? app.activity.getString(id) : app.activity.getString(id, args);
	}

	/** Running round and PlayDialog, end of round with statistic, stop and continue. */
	@Test
	public void roundsFromButtonAndPlayDialog() {
		AppDriver app = new AppDriver().startRound();
		app.menu(R.id.start_playing);
		// A round is already running after startRound, so start_playing only shows a toast.
		assertTrue(ShadowToast.showedToast(text(app, R.string.msg_running_round)));
		int n = SC.NO_GAMES_PER_ROUND;
		AlertDialog statistic = app.playUntil(text(app, R.string.title_game_statistic), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowToast.showedToast(text(app, R.string.end_of_games, n, n)));
		int[] round1 = money(statistic, 1);
		// After the first round the round and total columns agree, and the four seats' money sums
		// to zero.
		assertArrayEquals(round1, money(statistic, 2));
		assertEquals(0, round1[0] + round1[1] + round1[2] + round1[3]);
		app.answer(AlertDialog.BUTTON_POSITIVE); // back: the start picture
		assertTrue(app.activity.findViewById(R.id.btn_start).isShown());

		app.menu(R.id.start_playing);
		assertEquals(text(app, R.string.no_of_games_title), shadowOf(app.dialog()).getTitle().toString());
		((EditText) shadowOf(app.dialog()).getView()).setText("2");
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(app.activity.findViewById(R.id.btn_start).isShown());
		statistic = app.playUntil(text(app, R.string.title_game_statistic), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowToast.showedToast(text(app, R.string.end_of_games, 2, 2)));
		int[] round2 = money(statistic, 1);
		int[] total = money(statistic, 2);
		for (int i = 0; i < 4; i++) {
			// Totals accumulate from round to round: each seat's total is its first round plus its
			// second.
			assertEquals(round1[i] + round2[i], total[i]);
		}
		app.answer(AlertDialog.BUTTON_NEGATIVE); // start a new round
		assertFalse(app.activity.findViewById(R.id.btn_start).isShown());
		// After no, a new round begins, and the first line of games_money in the action bar reads
		// game 1 of the default count n, not of the 2 games chosen before.
		assertEquals("1/" + n, ((TextView) app.activity.getActionBar().getCustomView()
				.findViewById(R.id.games_money)).getText().toString().split("\n")[0]);
	}

	/** btn_end, no: stays; back once warns, twice ends; menu end_playing, yes: statistic written, exit. */
	@Test
	public void endTheApp() throws Exception {
		AppDriver app = new AppDriver();
		String finish = text(app, R.string.title_finish, text(app, R.string.program_name));
		app.click(R.id.btn_end);
		assertEquals(finish, shadowOf(app.dialog()).getTitle().toString());
		app.answer(AlertDialog.BUTTON_NEGATIVE);
		// After no, the end button keeps its click listener and the app stays open.
		assertNotNull(shadowOf((View) app.activity.findViewById(R.id.btn_end)).getOnClickListener());
		app.activity.onBackPressed();
		assertTrue(ShadowToast.showedToast(text(app, R.string.press_back_again)));
		// The first back press only shows a toast; the second one finishes the activity.
		assertFalse(app.activity.isFinishing());
		app.activity.onBackPressed();
		assertTrue(app.activity.isFinishing());

		AppDriver game = new AppDriver().startRound();
		game.playUntil(text(game, R.string.title_next_game), AlertDialog.BUTTON_NEGATIVE);
		File file = new File(game.activity.getFilesDir(), "SC_Statistic.txt");
		// The statistic file is deleted first, so the file read below can only have been written
		// when yes is answered in the end_playing dialog.
		file.delete();
		game.menu(R.id.end_playing);
		assertEquals(finish, shadowOf(game.dialog()).getTitle().toString());
		// Answering yes ends with exit status 0, as AppDriver.exit reports it.
		assertEquals("exit 0", AppDriver.exit(() -> game.answer(AlertDialog.BUTTON_POSITIVE)));
		Statistic written = new Statistic();
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			written.readDataFromFile(in);
		}
		assertEquals(1, written.getTotalNoGames());
	}
}
