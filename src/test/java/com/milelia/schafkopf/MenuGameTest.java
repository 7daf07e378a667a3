/*
 * Drives the running app through AppDriver to check the options-menu items that act on a game in
 * play: the status table, the last-trick dialog and undoing a trick. The helpers field and game
 * read the fragment's private mGames, mPlayers and mStatistic by reflection. playTo steps the app,
 * one dialog answer or one tap at a time, until a game in play meets a predicate. Most tests start
 * a round, call playTo, open a menu item and then compare the dialog or the game state with the
 * Game read back.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Predicate;

/** Game status, last trick, undo the last trick: options-menu items during a game. */
@RunWith(RobolectricTestRunner.class)
public class MenuGameTest {

	/**
	 * Reads a field declared by the object's own class, since getDeclaredField does not search
	 * superclasses, so app.fragment() must be the class that declares mGames, mPlayers and
	 * mStatistic.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The game held by the fragment's Games object; playTo allows for a null result before a game
	 * exists.
	 */
	private static Game game(AppDriver app) throws Exception {
		return ((Games) field(app.fragment(), "mGames")).getActGame();
	}

	/**
	 * Plays as AppDriver.playUntil does until a game is in play and done holds: south never bids,
	 * answers yes to the next game and to the dialogs titled yesTitles, no to all others.
	 */
	private static Game playTo(AppDriver app, Predicate<Game> done, int... yesTitles) throws Exception {
		// The loop is bounded at 500 steps, and each step answers one dialog or makes one tap, so
		// a state that is never reached ends in the AssertionError below instead of hanging.
		for (int step = 0; step < 500; step++) {
			Game g = game(app);
			AlertDialog d = app.dialog();
			// Returns only when no dialog is open and the game's type is set (above 0) and not
			// finished, so the predicate sees a game in play and never the bidding or the result.
			if (d == null && g != null && g.getGameType() > 0 && !g.isFinished() && done.test(g)) {
				return g;
			}
			if (d != null) {
				// The next-game dialog gets yes so that play goes on into a new game, and every
				// other dialog gets no; a title listed in yesTitles turns the answer to yes.
				int button = app.activity.getString(R.string.title_next_game).contentEquals(shadowOf(d).getTitle())
						? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE;
				for (int t : yesTitles) {
					button = app.activity.getString(t).contentEquals(shadowOf(d).getTitle()) ? AlertDialog.BUTTON_POSITIVE : button;
				}
				app.answer(button);
				continue;
			}
			// With no dialog open, a clickable south card is tapped if there is one, otherwise a
			// clickable table view.
			View v = app.clickable(AppDriver.SOUTH);
			app.tap(v != null ? v : app.clickable(AppDriver.TABLE));
		}
		throw new AssertionError("state not reached");
	}

	@Test
	public void noGameGivesToasts() {
		// No round is started here, so both items are hidden; called directly, each must give the
		// no-game toast and open no dialog.
		AppDriver app = new AppDriver();
		assertFalse(app.visible(R.id.show_status) || app.visible(R.id.show_last_move));
		app.menu(R.id.show_status);
		assertEquals(app.activity.getString(R.string.no_active_game), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		app.menu(R.id.show_last_move);
		assertEquals(app.activity.getString(R.string.no_active_game), ShadowToast.getTextOfLatestToast());
		assertNull(app.dialog());
	}

	@Test
	public void statusShowsNamesRolesPointsStossAndDoubles() throws Exception {
		AppDriver app = new AppDriver();
		// This is set before startRound so that the double dialog can come up in this round.
		SC.DOUBLE_ENABLED = true; // the setting pf_key_double, as SettingGames puts it into SC
		app.startRound();
		// south doubles and gives contra
		Game g = playTo(app, x -> x.getRoundCount() == 1 && x.getLastStoss(3) == 0,
				R.string.title_double, R.string.title_contra);
		// Seat 3 is south, the seat whose double and level-0 stoss the predicate waited for.
		assertTrue(g.getDouble(3));
		Player[] players = (Player[]) field(app.fragment(), "mPlayers");
		assertTrue(app.visible(R.id.show_status));
		app.menu(R.id.show_status);
		AlertDialog d = app.dialog();
		assertEquals(app.activity.getString(R.string.title_game_status), shadowOf(d).getTitle().toString());
		TableLayout table = (TableLayout) shadowOf(d).getView();
		// The table holds one header row and one row per seat, so row i + 1 belongs to seat i.
		assertEquals(5, table.getChildCount());
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			TableRow row = (TableRow) table.getChildAt(i + 1);
			assertEquals(players[i].getName(), ((TextView) row.getChildAt(0)).getText().toString());
			// The Ass holder's label takes precedence over the game player's, and every other seat
			// shows an empty role.
			String role = i == g.getAssHolder() ? "hat Ass" : i == g.getGamePlayer() ? "Spieler" : "";
			assertEquals(role, ((TextView) row.getChildAt(1)).getText().toString());
			assertEquals("" + g.getPoints(i), ((TextView) row.getChildAt(2)).getText().toString());
			// A stoss or a double is shown as a right-hand compound drawable (index 2), which is
			// present only when it is set for that seat.
			assertEquals(g.getLastStoss(i) > -1, ((TextView) row.getChildAt(3)).getCompoundDrawables()[2] != null);
			assertEquals(g.getDouble(i), ((TextView) row.getChildAt(4)).getCompoundDrawables()[2] != null);
			sum += g.getPoints(i);
		}
		// Only the first trick is done (round count 1), so the points of all four seats add up to
		// that trick's points.
		assertEquals(g.getRound(0).getRoundPoints(), sum);
	}

	@Test
	public void lastTrickShowsTheFourCardsOfThePreviousTrick() throws Exception {
		AppDriver app = new AppDriver().startRound();
		playTo(app, x -> x.getRoundCount() == 0);
		// While the first trick is still open there is no previous trick: the item is hidden, and
		// calling it only toasts.
		assertFalse(app.visible(R.id.show_last_move));
		app.menu(R.id.show_last_move);
		assertEquals(app.activity.getString(R.string.no_previous_round), ShadowToast.getTextOfLatestToast());
		assertNull(app.dialog());

		Game g = playTo(app, x -> x.getRoundCount() == 1);
		Player[] players = (Player[]) field(app.fragment(), "mPlayers");
		assertTrue(app.visible(R.id.show_last_move));
		app.menu(R.id.show_last_move);
		AlertDialog d = app.dialog();
		assertEquals(app.activity.getString(R.string.title_last_move), shadowOf(d).getTitle().toString());
		Round r = g.getRound(0);
		// The message carries trick number 1 and the name of the player who led it, both read from
		// Round 0.
		assertEquals(app.activity.getString(R.string.last_move_msg, 1, players[r.getRoundStarter()].getName()),
				shadowOf(d).getMessage().toString());
		int[] seatViews = {R.id.tw, R.id.tn, R.id.te, R.id.ts};
		// Each seat's image in the dialog must come from the drawable resource of the card that
		// seat put into trick 0.
		for (int seat = 0; seat < 4; seat++) {
			ImageButton b = shadowOf(d).getView().findViewById(seatViews[seat]);
			assertEquals(r.getCard(seat).mDrawableResourceId, shadowOf(b.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void undoGivesTheTrickBackAndThePlayGoesOn() throws Exception {
		AppDriver app = new AppDriver().startRound();
		// The test stops in the second trick once south (seat 3) has played, and copies that trick
		// before the undo; its cards must be back in the hands afterwards, with the round count
		// down from 1 to 0.
		Game g = playTo(app, x -> x.getRoundCount() == 1 && x.getActiveRound().getCard(3) != null);
		Player[] players = (Player[]) field(app.fragment(), "mPlayers");
		Card[] trick = g.getActiveRound().getRoundCards().clone();
		// South's card in the trick returns to the hand, so one more south card is shown after the
		// undo.
		int shown = app.southCardsShown();
		assertTrue(app.visible(R.id.undo_last_trick));
		// The number of games counted before the undo, used to check that this game adds none.
		int counted = ((Statistic) field(app.fragment(), "mStatistic")).getTotalNoGames();
		app.menu(R.id.undo_last_trick);
		assertEquals(0, g.getRoundCount());
		for (int seat = 0; seat < 4; seat++) {
			if (trick[seat] != null) {
				assertTrue(Arrays.asList(players[seat].getCards()).contains(trick[seat]));
			}
		}
		assertEquals(shown + 1, app.southCardsShown());
		// the previous trick lies on the table again; the game is played on to its end
		assertNotNull(app.playUntil(app.activity.getString(R.string.title_next_game), AlertDialog.BUTTON_NEGATIVE));
		assertTrue(g.isFinished());
		assertEquals(120, g.getPlayerTeamPoints() + g.getOpponentTeamPoints());
		// a game with an undo is not counted in the statistic
		assertEquals(counted, ((Statistic) field(app.fragment(), "mStatistic")).getTotalNoGames());
	}

	@Test
	public void undoAtSouthsTurnDisarmsSouthAndSurvivesRecreate() throws Exception {
		AppDriver app = new AppDriver().startRound();
		// The test waits for a later trick in which south may play, so the undo happens while the
		// game waits for south.
		playTo(app, x -> x.getRoundCount() >= 1 && app.clickable(AppDriver.SOUTH) != null);
		app.menu(R.id.undo_last_trick);
		// the previous trick waits for a click on the table: no south card can be played into it
		assertNull(app.clickable(AppDriver.SOUTH));
		// Recreating replaces the activity instance, so app.activity is read anew and the main
		// looper is idled before south is checked again.
		app.controller.recreate();
		app.activity = app.controller.get();
		app.idle();
		assertNull(app.clickable(AppDriver.SOUTH));
		assertNotNull(app.playUntil(app.activity.getString(R.string.title_next_game), AlertDialog.BUTTON_NEGATIVE));
		// The game is read from the recreated fragment rather than kept from before the recreate.
		Game played = game(app);
		assertTrue(played.isFinished());
		assertEquals(120, played.getPlayerTeamPoints() + played.getOpponentTeamPoints());
	}

	@Test
	public void undoInTheFirstTrickRestartsWithTheSameCards() throws Exception {
		AppDriver app = new AppDriver().startRound();
		// The test stops with all four cards in the first trick; with no earlier trick to return
		// to, the undo restarts the game instead.
		Game g = playTo(app, x -> x.getRoundCount() == 0 && x.getActiveRound().getCard(3) != null);
		Card[] cards = g.getGameCards().clone();
		app.menu(R.id.undo_last_trick);
		assertTrue(ShadowToast.showedToast(app.activity.getString(R.string.restart_game)));
		Game again = game(app);
		// The restart builds a new Game marked as repeated, with the same cards in the same order,
		// reopens the bidding and shows all eight south cards again.
		assertNotSame(g, again);
		assertTrue(again.isRepeated());
		assertArrayEquals(cards, again.getGameCards());
		assertTrue(shadowOf(app.dialog()).getTitle().toString().startsWith(app.activity.getString(R.string.title_bidding)));
		assertEquals(8, app.southCardsShown());
		assertNotNull(app.playUntil(app.activity.getString(R.string.title_next_game), AlertDialog.BUTTON_NEGATIVE));
		Game played = game(app);
		assertTrue(played.isFinished());
		assertEquals(120, played.getPlayerTeamPoints() + played.getOpponentTeamPoints());
	}
}
