/*
 * Checks that recreating the activity in the middle of a game restores the screen. screen turns
 * the south hand, the table and the OTHERS views (the other hands, the seat labels, the start
 * button and the action-bar texts) into one string. Each id is followed by ':' when the view is
 * visible and ':-;' when it is not, and a visible view adds its drawable's resource id and its
 * text. The test compares that string before and after the recreate, then plays on to the
 * next-game dialog.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecreateTest {

	private static final int[] OTHERS = {R.id.w1, R.id.w2, R.id.w3, R.id.w4, R.id.w5, R.id.w6, R.id.w7, R.id.w8,
			R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5, R.id.n6, R.id.n7, R.id.n8,
			R.id.e1, R.id.e2, R.id.e3, R.id.e4, R.id.e5, R.id.e6, R.id.e7, R.id.e8,
			R.id.westText, R.id.northText, R.id.eastText, R.id.southText, R.id.btn_start,
			R.id.games_money, R.id.gametype_string};

	/** What the screen shows: hands, table, labels, action bar; per view its visibility, image and text. */
	private static String screen(AppDriver app) {
		StringBuilder s = new StringBuilder();
		View bar = app.activity.getActionBar().getCustomView();
		for (int[] ids : new int[][] {AppDriver.SOUTH, AppDriver.TABLE, OTHERS}) {
			for (int id : ids) {
				// An id that is not found in the activity's layout is looked up in the action
				// bar's custom view, as games_money is.
				View v = app.activity.findViewById(id) != null ? app.activity.findViewById(id) : bar.findViewById(id);
				s.append(id).append(v.getVisibility() == View.VISIBLE ? ":" : ":-;");
				if (v.getVisibility() != View.VISIBLE) {
					continue;
				}
				if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
					s.append(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
				}
				if (v instanceof TextView) {
					s.append(((TextView) v).getText());
				}
				s.append(';');
			}
		}
		return s.toString();
	}

	/** Recreated in the middle of a game, the screen comes back as it was and the game plays on to its end. */
	@Test
	public void gameSurvivesRecreate() {
		AppDriver app = new AppDriver().startRound();
		String next = app.activity.getString(R.string.title_next_game);
		// The loop runs until south shows 6 or fewer cards, no dialog is open and a south card is
		// clickable, so the recreate happens while the game waits for south in a later trick; the
		// step count is capped at 500.
		for (int step = 0; app.southCardsShown() > 6 || app.dialog() != null || app.clickable(AppDriver.SOUTH) == null; step++) {
			assertTrue(step < 500);
			if (app.dialog() != null) {
				app.answer(next.contentEquals(shadowOf(app.dialog()).getTitle())
						? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
			} else {
				View v = app.clickable(AppDriver.SOUTH);
				app.tap(v != null ? v : app.clickable(AppDriver.TABLE));
			}
		}
		String before = screen(app);
		app.controller.recreate();
		app.activity = app.controller.get();
		// The new instance replaces app.activity, and idle lets posted work run before the screen
		// is read again.
		app.idle();
		assertEquals(before, screen(app));
		assertNotNull(app.playUntil(next, AlertDialog.BUTTON_NEGATIVE));
	}
}
