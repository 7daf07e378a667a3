/*
 * Checks the statistic dialog, clearing it, and that the totals outlive the activity through
 * SC_Statistic.txt in the files folder. statistic opens the dialog and flattens it into one list:
 * the message first, then three texts from each of the four player rows, 13 texts in all.
 * playOneGame starts a round and plays until the next-game dialog, which it leaves answered with
 * no.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** Statistic and clear the statistic, from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuStatisticTest {

	/** Opens the statistic from the menu; returns its message followed by the texts of its player rows. */
	private static List<String> statistic(AppDriver app) {
		app.menu(R.id.show_statistic);
		AlertDialog d = app.dialog();
		assertEquals(app.activity.getString(R.string.title_game_statistic), shadowOf(d).getTitle().toString());
		List<String> texts = new ArrayList<>();
		texts.add(shadowOf(d).getMessage().toString());
		TableLayout table = (TableLayout) shadowOf(d).getView();
		// Row 0 is the header, so rows 1 to 4 give three texts each: 1 + 4 × 3 = 13.
		for (int i = 1; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < 3; j++) {
				texts.add(((TextView) row.getChildAt(j)).getText().toString());
			}
		}
		assertEquals(13, texts.size());
		return texts;
	}

	private static AppDriver playOneGame() {
		AppDriver app = new AppDriver().startRound();
		assertNotNull(app.playUntil(app.activity.getString(R.string.title_next_game), AlertDialog.BUTTON_NEGATIVE));
		return app;
	}

	@Test
	public void statisticIsWrittenOnPauseAndReadByANewActivity() {
		AppDriver app = playOneGame();
		List<String> shown = statistic(app);
		assertEquals(app.activity.getString(R.string.titel_games_result, 1, SC.NO_GAMES_PER_ROUND, 1), shown.get(0));
		// Taking the activity down through pause writes the statistic file that the new
		// AppDriver's activity reads.
		app.controller.pause().stop().destroy();

		AppDriver again = new AppDriver();
		List<String> read = statistic(again);
		// no round runs in the new activity; the totals are those of the first one
		assertEquals(again.activity.getString(R.string.titel_games_result, 0, 0, 1), read.get(0));
		assertEquals(shown.subList(1, 13), read.subList(1, 13));
	}

	@Test
	public void clearStatisticResetsTheTotalsAndWritesThem() throws Exception {
		AppDriver app = playOneGame();
		File file = new File(app.activity.getFilesDir(), "SC_Statistic.txt");
		app.menu(R.id.clear_statistic);
		assertEquals(app.activity.getString(R.string.clear_statistic), shadowOf(app.dialog()).getTitle().toString());
		// Answering no clears nothing and writes nothing, so the file still does not exist after
		// the played game.
		app.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(file.exists());

		app.menu(R.id.clear_statistic);
		app.answer(AlertDialog.BUTTON_POSITIVE);
		// Read back in the format the app writes, the cleared file holds zero games.
		Statistic stored = new Statistic();
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			stored.readDataFromFile(in);
		}
		assertEquals(0, stored.getTotalNoGames());
		List<String> shown = statistic(app);
		// The round's own count (game 1 of NO_GAMES_PER_ROUND) stays; only the total number of
		// games drops to 0.
		assertEquals(app.activity.getString(R.string.titel_games_result, 1, SC.NO_GAMES_PER_ROUND, 0), shown.get(0));
		String zero = String.format(app.activity.getString(R.string.games_result_float), 0f);
		// For seat i the two values sit at 2 + 3i and 3 + 3i (seat 0: indices 2 and 3), after the
		// message and the seat's first text; both must equal zero formatted as the app formats it.
		for (int i = 0; i < 4; i++) {
			assertEquals(zero, shown.get(2 + 3 * i));
			assertEquals(zero, shown.get(3 + 3 * i));
		}
	}
}
