/*
 * Plays whole games through AppDriver under Robolectric, with the test as south answering dialogs,
 * choosing bids and tapping cards, and checks the screen against SC's values. Tests store
 * preferences first, start a round, then call playUntil to reach a dialog of a given title while
 * other dialogs get the negative button. Two tests call SchafkopfFragment.solveBidConflict
 * directly on a hand-built Bids once bidding has begun, and one gives SouthFragment cards to see
 * which button is marked as recommended.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A game as south, from the deal through doubling, bidding, stoss and eight tricks to the result. */
@RunWith(RobolectricTestRunner.class)
public class SouthGameTest {

	@Test
	public void southDoublesBidsASoloAndPlaysItToTheResult() {
		Context ctx = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putBoolean(ctx.getString(R.string.pf_ad_enabled), true)  // settings stored before: doubling on,
				.putBoolean(ctx.getString(R.string.pf_key_double), true)  // recommended card marked
				.putString(ctx.getString(R.string.pf_key_show_proposal_mode), "1").commit();
		AppDriver app = new AppDriver().startRound();
		BidDialog bid = null;
		// Deals game after game until the bid dialog opens with no entry above 0 in GAME_TYPES;
		// each time south doubles with the positive button.
		while (bid == null || Arrays.stream(bid.requireArguments().getIntArray(BidDialog.GAME_TYPES)).anyMatch(t -> t > 0)) {
			if (bid != null) {
				app.answer(AlertDialog.BUTTON_NEGATIVE);  // pass and play on, unless south bids first
			}
			app.playUntil(ctx.getString(R.string.title_double), AlertDialog.BUTTON_NEGATIVE);
			app.answer(AlertDialog.BUTTON_POSITIVE);
			bid = (BidDialog) app.activity.getSupportFragmentManager().findFragmentByTag(ctx.getString(R.string.diag_bid));
		}
		Player south = app.fragment().getPlayers()[3];
		int[] hand = indices(south.getCards());
		boolean[] colors = south.getAllowedSoloColors();
		// First colour south may play a Solo in, 0 Schelle to 3 Eichel; with none of 0 to 2
		// allowed it takes 3.
		int color = colors[0] ? 0 : colors[1] ? 1 : colors[2] ? 2 : 3;
		for (int type : new int[] {5, 10, 5}) {  // Sie, chosen after a colour, needs none
			((Spinner) bid.getDialog().findViewById(R.id.spinner_gametype)).setSelection(type);
			app.idle();
			Spinner colour = bid.getDialog().findViewById(R.id.spinner_color);
			if (type == 5) {
				// Colour entry 0 is empty, so colour c sits at position c + 1; Gruen, 2, selects
				// position 3.
				colour.setSelection(color + 1);
				app.idle();
			} else {  // the colour's reset to its empty entry may come after the game's selection
				colour.getOnItemSelectedListener().onItemSelected(colour, null, 0, 0);
			}
			assertSame(bid.getDialog(), app.dialog());
			// After each choice the dialog must still be the bid dialog with OK enabled, for a
			// Solo with its colour as for Sie without one.
			assertTrue(app.dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		}
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ctx.getString(R.string.solo), ((TextView) app.activity.findViewById(R.id.gametype_string)).getText().toString());
		// The unten64 picture marks south as the player; the colour picture follows the Schelle,
		// Herz, Gruen, Eichel order of color.
		assertEquals(R.drawable.unten64, image(app.activity.findViewById(R.id.ic_player)));
		assertEquals(new int[] {R.drawable.schelle, R.drawable.herz, R.drawable.gruen, R.drawable.eichel}[color],
				image(app.activity.findViewById(R.id.ic_color)));

		int tricks = 0;
		AlertDialog d;
		// At most 100 steps, each answering a dialog, playing south's card or collecting a trick,
		// until the next-game dialog shows the result.
		for (int step = 0; (d = app.dialog()) == null
				|| !ctx.getString(R.string.title_next_game).contentEquals(shadowOf(d).getTitle()); step++) {
			assertTrue(step < 100);
			if (d != null) {
				app.answer(AlertDialog.BUTTON_NEGATIVE);  // no Re
			} else if (app.clickable(AppDriver.SOUTH) != null) {
				// With proposal mode 1, exactly one of south's clickable cards has the back_black
				// background, and that card is played.
				View card = recommended(app);
				int image = image(card);
				app.tap(card);
				if (shadowOf(card).getOnClickListener() == null) {  // played (DoubleClickListener drops a quick second click on a view)
					assertEquals(image, image(app.activity.findViewById(R.id.ts)));
				}
			} else {
				View table = app.clickable(AppDriver.TABLE);
				app.tap(table);
				// A table whose click listener is gone after the tap has been collected and counts
				// as one trick.
				tricks += shadowOf(table).getOnClickListener() == null ? 1 : 0;
			}
		}
		assertEquals(8, tricks);
		String msg = shadowOf(d).getMessage().toString();
		// Groups: 1 player's name, 3 and 4 points of player and opponents, 5 Laufende, 6 stoss
		// word, 7 doublings; 5 and 6 are null when their line is missing.
		Matcher m = Pattern.compile("(\\w+) (wins|loses) with (\\d+) points.*Opponents: (\\d+) points"
				+ "(?:\nWith(?:out)? (\\d+) Laufende)?(?:\nStoss: (\\w+))?\nDoubled: (\\d+) times\n.*", Pattern.DOTALL).matcher(msg);
		assertTrue(msg, m.matches());
		assertEquals(SC.PLAYER_NAMES[3], m.group(1));  // south's game
		assertEquals(120, Integer.parseInt(m.group(3)) + Integer.parseInt(m.group(4)));
		assertTrue(Integer.parseInt(m.group(7)) >= 1);  // south doubled
		int price = SC.SOLO_G_W_PRICE + (msg.contains("schwarz") ? 2 : msg.contains("schneider") ? 1 : 0) * SC.SCHNEIDER_PRICE
				+ (m.group(5) == null ? 0 : Integer.parseInt(m.group(5))) * SC.LAUFENDE_PRICE;
		// Doubles once per doubling and once per stoss level; without stoss indexOf gives -1 and
		// cancels the +1, so 50 with one doubling and Contra shifts by 2 to 200.
		price <<= Integer.parseInt(m.group(7)) + 1 + Arrays.asList(ctx.getString(R.string.stoss_contra),
				ctx.getString(R.string.stoss_re), ctx.getString(R.string.stoss_bock), ctx.getString(R.string.stoss_sup)).indexOf(m.group(6));
		// Under 100 the price shows in cents, otherwise in euros, so 250 passes 2.5 to
		// res_price_euro.
		assertTrue(msg.endsWith(price < 100 ? ctx.getString(R.string.res_price_cent, price)
				: ctx.getString(R.string.res_price_euro, price / 100f)));

		app.answer(AlertDialog.BUTTON_NEGATIVE);  // repeat: the same cards again
		app.playUntil(ctx.getString(R.string.title_double), AlertDialog.BUTTON_NEGATIVE);
		app.answer(AlertDialog.BUTTON_NEGATIVE);
		// The hand read before bidding must come back card for card.
		assertArrayEquals(hand, indices(south.getCards()));
	}

	@Test
	public void southGivesKontraAgainstAComputerGame() {
		AppDriver app = new AppDriver().startRound();
		assertNotNull(app.playUntil(app.activity.getString(R.string.title_contra), AlertDialog.BUTTON_NEGATIVE));
		// Gives Kontra; the result message must then hold the stoss text, matched here with an
		// empty argument to res_stoss.
		app.answer(AlertDialog.BUTTON_POSITIVE);
		AlertDialog result = app.playUntil(app.activity.getString(R.string.title_next_game), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shadowOf(result).getMessage().toString().contains(app.activity.getString(R.string.res_stoss, "")));
	}

	@Test
	public void bidConflictGoesToTheEarlierOrHigherBid() {
		AppDriver app = new AppDriver().startRound();
		app.playUntil(app.activity.getString(R.string.title_bidding), AlertDialog.BUTTON_NEGATIVE);
		SchafkopfFragment f = app.fragment();
		// Seat 0 bids a Solo (5) and seat 1 a Rufspiel (1); afterwards the minimum game type is
		// one above the standing bid.
		Bids b = new Bids(0);
		b.setGameType(0, 5);
		b.setGameType(1, 1);
		assertFalse(f.solveBidConflict(b, 1, 0, false));  // a lower bid after a Solo passes
		assertEquals(0, b.getGameType(1));
		assertEquals(6, b.getMinGameType());
		b.setGameType(2, 9);
		assertFalse(f.solveBidConflict(b, 2, 0, false));  // a higher bid wins over the earlier one
		assertEquals(0, b.getGameType(0));
		assertEquals(10, b.getMinGameType());
		b.setGameType(3, 9);
		assertTrue(f.solveBidConflict(b, 3, 2, false));  // south, only equal, is asked to bid higher
		app.idle();
		// The title gains a line naming seat 2's player and the name of game type 9.
		assertEquals(app.activity.getString(R.string.title_bidding) + "\n" + app.activity.getString(
				R.string.diag_bid_higher, SC.PLAYER_NAMES[2], f.getGameTypeName(9)), shadowOf(app.dialog()).getTitle());
		assertEquals(10, b.getMinGameType());
	}

	@Test
	public void challengerGoesOnAfterItsOwnSeat() {
		AppDriver app = new AppDriver().startRound();
		AlertDialog bid = app.playUntil(app.activity.getString(R.string.title_bidding), AlertDialog.BUTTON_NEGATIVE);
		// South passes games until one whose GAME_STARTER is 1 reaches bidding.
		while (((BidDialog) app.activity.getSupportFragmentManager().findFragmentByTag(app.activity.getString(R.string.diag_bid)))
				.requireArguments().getInt(BidDialog.GAME_STARTER) != 1) {
			app.answer(AlertDialog.BUTTON_NEGATIVE);
			bid = app.playUntil(app.activity.getString(R.string.title_bidding), AlertDialog.BUTTON_NEGATIVE);
		}
		// north leads, so west bids last; west's Rufspiel meets east's Solo and west, with all Ober and
		// Unter, answers with Sie: the bidding is then over
		SchafkopfFragment f = app.fragment();
		// Cards 3, 11, 19, 27 are the four Unter and 4, 12, 20, 28 the four Ober, by
		// TrickRulesTest's index = colour * 8 + rank.
		f.getPlayers()[0].setCards(GameTypesTest.cardsOf(new int[] {3, 11, 19, 27, 4, 12, 20, 28}), 0, 8);
		Bids b = new Bids(1);
		b.setGameType(0, 1);
		b.setAssColor(0, 0);
		b.setGameType(2, 5);
		b.setTrumpColor(2, 0);
		assertTrue(f.solveBidConflict(b, 2, 0, true));
		assertSame(bid, ShadowDialog.getLatestDialog());  // south is not asked again
		assertEquals(app.activity.getString(R.string.solo_sie), ((TextView) app.activity.findViewById(R.id.gametype_string)).getText().toString());
	}

	@Test
	public void twoLineHandMarksTheRecommendedCard() {
		Context ctx = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(ctx.getString(R.string.pf_ad_enabled), true)
				.putString(ctx.getString(R.string.pf_key_south_layout), "" + SC.TWO_LINE)
				.putString(ctx.getString(R.string.pf_key_show_proposal_mode), "1").commit();
		AppDriver app = new AppDriver().startRound();
		app.answer(AlertDialog.BUTTON_NEGATIVE);  // keep two lines
		SouthFragment south = app.fragment().getSouthFragment();
		int[] hand = {3, 11, 19, 27, 7, 15};  // with six cards the last two sit on buttons 6 and 7
		south.giveCardsToSouth(hand);
		south.selectCardToPlay(GameTypesTest.cardsOf(hand), 3, SC.CARDS[15]);
		for (int b = 0; b < 8; b++) {
			View v = app.activity.findViewById(AppDriver.SOUTH[b]);
			// Only button 6 may carry the back_black_short background.
			assertEquals(b == 6, v.getBackground() != null
					&& shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.back_black_short);
		}
	}

	/** The one allowed card of south marked as recommended. */
	private static View recommended(AppDriver app) {
		View found = null;
		for (int id : AppDriver.SOUTH) {
			View v = app.activity.findViewById(id);
			// A card counts only while it keeps a click listener and carries back_black;
			// assertNull makes a second such card fail.
			if (shadowOf(v).getOnClickListener() != null && v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.back_black) {
				assertNull(found);
				found = v;
			}
		}
		assertNotNull(found);
		return found;
	}

	private static int image(View v) {
		// The resource id the view's drawable was created from, as Robolectric records it.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private static int[] indices(Card[] cards) {
		// Card indices in hand order, so two hands compare with assertArrayEquals.
		return Arrays.stream(cards).mapToInt(Card::getCardIndex).toArray();
	}
}
