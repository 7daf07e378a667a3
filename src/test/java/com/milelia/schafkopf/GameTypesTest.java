package com.milelia.schafkopf;

import static org.junit.Assert.*;

import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Four computer players play each game type through Game, Player and PlayRuleEngine, as SchafkopfFragment drives them. */
@RunWith(RobolectricTestRunner.class)
public class GameTypesTest {
	// the game player's hand in the tout games (6..10): the top trumps, so every trick is his
	private static final int[][] TOUT_HANDS = {null, null, null, null, null, null,
			{3, 11, 19, 27, 31, 30, 29, 28}, {4, 12, 20, 28, 7, 15, 23, 31}, {3, 11, 19, 27, 7, 15, 23, 31},
			{3, 11, 19, 27, 4, 12, 20, 28}, {3, 11, 19, 27, 4, 12, 20, 28}};
	private static final int[] TOUT_COLORS = {0, 0, 0, 0, 0, 0, 3, -1, -1, 3, -1};

	@Test
	public void everyGameTypeEndsAfterEightTricksWith120Points() {
		for (int type = 1; type <= 10; type++) {
			for (int seed = 0; seed < 30; seed++) {
				Game g = play(type, new Random(type * 100 + seed));
				assertEquals(8, g.getRoundCount());
				assertEquals(120, g.getPlayerTeamPoints() + g.getOpponentTeamPoints());
				g.setResult();
				GameResult r = g.getResult();
				assertEquals(type, r.getGameType());
				assertEquals(type > 5 ? g.getNoOpponentRounds() == 0 : g.getPlayerTeamPoints() >= 61, r.isPlayerWinner());
				assertTrue(type > 5 ? r.isPlayerWinner() : r.getPrice() > 0);
				assertFalse("a card without a rule in game type " + type, g.wasRandom());
			}
		}
	}

	@Test
	public void stossOnStrongHandOnly() {
		// west plays (calling the Schelle Ass, or a Schelle solo); north leads; east holds the four Ober
		// and two Unter, south no trump
		Player[] p = players();
		int[] deck = {0, 3, 11, 8, 9, 10, 13, 18,  1, 2, 5, 6, 7, 14, 15, 23,
				4, 12, 20, 28, 19, 27, 16, 17,  24, 25, 26, 29, 30, 31, 21, 22};
		for (int[] kind : new int[][] {{1, 1}, {5, 0}}) {  // Rufspiel (Herz), Schelle solo
			Game g = start(deal(p, deck, 1), p, 0, kind[0], kind[1], 0);
			PlayRuleResult lead = new PlayRuleResult(122);
			lead.setCard(g.getAllowedCards(p[1])[0]);
			play(g, p[1], lead);
			assertTrue(g.giveStoss(p[2], 0).getStoss());
			assertFalse(g.giveStoss(p[3], 0).getStoss());
		}
	}

	@Test
	public void computerBidFollowsTheHandAndTheEnabledGames() {
		int[][] hands = {{3, 11, 19, 27, 4, 12, 20, 28}, {4, 12, 20, 28, 7, 15, 23, 31}, {0, 1, 2, 8, 9, 16, 17, 24}};
		int[][] bids = {{10, 5, 0}, {10, 7, 0}};  // by hand, with Geier off (the default) and on
		boolean[] enabled = SC.GAME_TYPE_ENABLED.clone();
		try {
			for (int geier = 0; geier < 2; geier++) {
				SC.GAME_TYPE_ENABLED[3] = SC.GAME_TYPE_ENABLED[7] = geier == 1;
				for (int h = 0; h < hands.length; h++) {
					Player p = new Player(1, false, null);
					p.setCards(cardsOf(hands[h]), 0, 8);
					Bids b = new Bids(0);
					assertEquals(bids[geier][h] > 0, p.bid(b));
					assertEquals(bids[geier][h], b.getGameType(1));
				}
			}
		} finally {
			System.arraycopy(enabled, 0, SC.GAME_TYPE_ENABLED, 0, enabled.length);
		}
	}

	@Test
	public void stossAndEarlierTricksAreReadBySeat() {
		// a second opponent stoss by another opponent leaves the last seat as partner, in a Rufspiel only
		for (int type : new int[] {1, 5}) {
			Game g = new Game(0);
			g.setGamePlayer(0);
			g.setTrumpColor(1);
			g = g.setGameType(type);
			g.setStoss(0, 1);
			g.setStoss(2, 2);
			assertEquals(type == 1 ? 3 : -1, g.getAssHolder());
		}
		// Eichel solo of seat 2, seat 1 leads: seat 3 follows Herz below the player's Herz Zehn
		Game g = new Game(1);
		g.setGamePlayer(2);
		g.setTrumpColor(3);
		g = g.setGameType(5);
		int[] trick = {0, 8, 14, 13};  // by seat: Schelle 7, Herz 7, Herz 10, Herz Koenig
		for (int seat : new int[] {1, 2, 3, 0}) {
			g.putCard(seat, SC.CARDS[trick[seat]]);
		}
		g.newRound();
		assertTrue(g.didNotBeatVolleWithColor(3, 1));
	}

	@Test
	public void assHolderSmearsOnlyCardsOfItsHand() {
		// west calls the Schelle Ass; north holds it as its only Volle, no Zehn
		Player[] p = players();
		int[] deck = {1, 2, 3, 4, 5, 6, 10, 11,  7, 0, 8, 9, 16, 17, 24, 25,
				12, 13, 14, 15, 18, 19, 20, 21,  22, 23, 26, 27, 28, 29, 30, 31};
		Game g = start(deal(p, deck, 0), p, 0, 1, 1, 0);
		CardAnalysis ana = new CardAnalysis();
		ana.analyse(g, p[1], p[1].getCards(), 8);
		Card c = ana.getSchmierCheckSchneiderChance(g.getTrumpColor());
		assertTrue(c.getCardIndex() + "", cards(p[1].getCards()).contains(c));
	}

	/** Deals a random game of the type (touts with the top trumps for the game player) and plays it out. */
	private static Game play(int type, Random rnd) {
		Player[] p = players();
		int gp = rnd.nextInt(4);
		List<Integer> rest = new ArrayList<>();
		for (int i = 0; i < 32; i++) {
			rest.add(i);
		}
		int[] deck = new int[32];
		if (type > 5) {
			for (int i = 0; i < 8; i++) {
				rest.remove((Integer) TOUT_HANDS[type][i]);
			}
		}
		Collections.shuffle(rest, rnd);
		for (int i = 0, k = 0; i < 32; i++) {
			deck[i] = type > 5 && i / 8 == gp ? TOUT_HANDS[type][i % 8] : rest.get(k++);
		}
		Game dealt = deal(p, deck, rnd.nextInt(4));
		boolean[] colors = type == 1 ? p[gp].getAllowedAssColors()
				: type == 2 ? p[gp].getAllowedWenzColors() : p[gp].getAllowedSoloColors();
		int color = type > 5 ? TOUT_COLORS[type] : -1;
		for (int c = 3; c >= 0 && color == -1 && type != 3 && type != 4; c--) {
			color = colors[c] ? c : -1;
		}
		if (color == -1 && (type == 1 || type == 2 || type == 5)) {
			return play(type, rnd);  // nothing to call or to choose: deal again
		}
		Game g = start(dealt, p, gp, type, type == 1 ? 1 : color, color);
		boolean tout = type > 5;
		while (g.getRoundCount() < 8) {
			for (int pos = 0; pos < 4; pos++) {
				Player q = p[(g.getRoundStarter() + pos) % 4];
				if (g.getRoundCount() == 0 && pos == 1) {
					stossRound(g, p);
				}
				List<Card> allowed = cards(g.getAllowedCards(q));
				List<Card> hand = cards(q.getCards());
				PlayRuleResult r = q.selectCardToPlay(g);
				Card c = r.getCard();
				assertTrue(allowed.contains(c));
				Card lead = g.getActiveRound().getFirstCard();
				if (lead != null && hand.stream().anyMatch(h -> sameSuit(g, h, lead))) {
					assertTrue("must follow " + lead.getCardIndex() + ": " + c.getCardIndex(), sameSuit(g, c, lead));
				}
				play(g, q, r);
			}
			g.newRound();
			if (tout && g.getNoOpponentRounds() > 0) {
				g.setRoundCount(8);  // as SchafkopfFragment.onEndOfRoundClick ends a lost tout
			}
		}
		return g;
	}

	private static Player[] players() {
		Player[] p = new Player[4];
		for (int i = 0; i < 4; i++) {
			ImageButton[] views = new ImageButton[8];
			for (int j = 0; j < 8; j++) {
				views[j] = new ImageButton(RuntimeEnvironment.getApplication());
			}
			p[i] = new Player(i, false, views);
		}
		return p;
	}

	private static Game deal(Player[] p, int[] deck, int starter) {
		Game g = new Game(starter);
		Card[] cards = cardsOf(deck);
		g.setGameCards(cards);
		for (int i = 0; i < 4; i++) {
			p[i].prepareNewGame(g);
			p[i].setCards(cards, i * 8, 8);
		}
		return g;
	}

	/** The end of SchafkopfFragment.bidding: the bid of the game player becomes the game. */
	private static Game start(Game g, Player[] p, int gp, int type, int trump, int color) {
		g.getBids().setGameType(gp, type);
		g.setGamePlayer(gp);
		g.setTrumpColor(trump);
		g.setAssColor(type == 1 ? color : -1);
		g = g.setGameType(type);
		for (Player q : p) {
			q.initializeGame(g, false);
		}
		return g;
	}

	/** SchafkopfFragment.performStossRound with computer players only. */
	private static void stossRound(Game g, Player[] p) {
		for (int level = 0, j = 0; level < 4 && j < 4; j++) {
			int q = (g.getRoundStarter() + j) % 4;
			if (p[q].isPlayerOrPartner(g) == (level % 2 == 1) && g.giveStoss(p[q], level).getStoss()) {
				g.setStoss(level++, q);
				j = -1;
			}
		}
	}

	private static void play(Game g, Player q, PlayRuleResult r) {
		g.putCard(q.getPlayerIdx(), r);
		q.removeCard(r.getCard().getCardIndex());
	}

	private static boolean sameSuit(Game g, Card a, Card lead) {
		return g.isTrump(lead) ? g.isTrump(a) : !g.isTrump(a) && a.getColor() == lead.getColor();
	}

	static Card[] cardsOf(int[] idx) {
		return Arrays.stream(idx).mapToObj(i -> SC.CARDS[i]).toArray(Card[]::new);
	}

	private static List<Card> cards(Card[] cards) {
		List<Card> l = new ArrayList<>(Arrays.asList(cards));
		l.removeIf(c -> c == null);
		return l;
	}
}
