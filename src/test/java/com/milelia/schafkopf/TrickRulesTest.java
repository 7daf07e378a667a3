package com.milelia.schafkopf;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which card wins a trick in each kind of game, by SC's trump sequences; the deck's points. */
@RunWith(RobolectricTestRunner.class)
public class TrickRulesTest {
	// card index = colour * 8 + rank; colours Schelle, Herz, Gruen, Eichel; ranks 7 8 9 U O K 10 A
	static final int S7 = 0, SU = 3, SO = 4, S10 = 6, SA = 7, H7 = 8, HU = 11, HO = 12, HK = 13, H10 = 14, HA = 15,
			G7 = 16, GU = 19, GO = 20, G10 = 22, GA = 23, E7 = 24, E9 = 26, EU = 27, EO = 28, EK = 29, E10 = 30, EA = 31;

	// game type, trump colour, the cards of seats 0..3 (seat 0 leads), the seat that wins
	static final int[][] TRICKS = {
			{1, 1, SA, H7, EA, S10, 1},    // Rufspiel: a Herz takes a colour trick
			{1, 1, GO, EU, EO, HA, 2},     // the Eichel Ober is the top trump
			{1, 1, HA, SU, HK, H10, 1},    // an Unter beats the Herz Ass
			{1, 1, G7, GA, EA, G10, 1},    // another colour never wins, whatever its rank
			{5, 3, HA, E7, HK, H10, 1},    // Eichel solo: Eichel is trump, Herz is not
			{5, 3, EA, SO, E10, EK, 1},    // an Ober beats the trump colour's Ass
			{9, 0, SA, HU, S7, HA, 1},     // Schelle solo tout: the Solo's sequence
			{4, -1, EA, SU, EO, E10, 1},   // Wenz: only the Unter are trump
			{4, -1, EO, EK, GO, E9, 1},    // the Ober ranks below the Koenig in its colour
			{8, -1, HU, EU, SU, GU, 1},    // Wenz tout: Eichel Unter over the other Unter
			{3, -1, EU, EK, SO, E9, 2},    // Geier: only the Ober are trump
			{7, -1, EU, EK, E9, GU, 1},    // Geier tout: the Unter is a plain card
			{2, 0, S7, SO, HU, SA, 2},     // Schelle Farbwenz: Unter over the trump colour
			{2, 0, HO, HK, GO, HA, 3},     // the Ober is a plain card outside the trump colour
			{6, 0, SO, S10, S7, G10, 1},   // Farbwenz tout: the trump colour's 10 over its Ober
			{10, -1, H7, HA, S7, H10, 1},  // Sie: no trump colour
			{10, -1, EU, SO, HA, GU, 1},   // an Ober over the Unter
	};

	@Test
	public void trickGoesToTheHighestCardOfTheGame() {
		for (int[] t : TRICKS) {
			Game g = new Game(0);
			g.setGamePlayer(0);
			g.setTrumpColor(t[1]);
			g = g.setGameType(t[0]);
			for (int seat = 0; seat < 4; seat++) {
				g.putCard(seat, SC.CARDS[t[2 + seat]]);
			}
			assertEquals("game type " + t[0] + " trick of card " + t[2], t[6], g.getActiveRound().getRoundWinner());
			Card win = SC.CARDS[t[2 + t[6]]];
			for (int seat = 0; seat < 4 && g.isTrump(win); seat++) {  // Card.isGreater, as hands are sorted
				assertEquals(seat != t[6], win.isGreater(SC.CARDS[t[2 + seat]], g.getTrumpSequence()));
			}
		}
		assertEquals(19, roundPoints(GO, EU, EO, HA));
	}

	@Test
	public void deckCounts120Points() {
		int sum = 0;
		for (int i = 0; i < SC.CARDS.length; i++) {
			assertEquals(i, SC.CARDS[i].getCardIndex());
			sum += SC.CARDS[i].getValue();
		}
		assertEquals(120, sum);
		assertEquals(32, SC.CARDS.length);
	}

	private static int roundPoints(int... cards) {
		Game g = new Game(0);
		for (int seat = 0; seat < 4; seat++) {
			g.putCard(seat, SC.CARDS[cards[seat]]);
		}
		return g.getActiveRound().getRoundPoints();
	}
}
