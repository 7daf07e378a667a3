/*
 * Implements the colour Wenz game on top of Game. createInstance copies an existing game's state
 * into a new instance and sets each colour's card limit to 7. setTrumpColor picks one of four SC
 * trump sequences into mTrumpSequence, which getNoLaufende reads. getAllowedCards enforces
 * following trump or colour, and selectCard picks a PlayRuleEngine rule set from the led card and
 * the hand. The stoss checks run this game's SRules tables, and getNoLaufende and
 * getEstimatedNoOfPlayerTrumps derive counts from the game player's cards and played trumps.
 */
package com.milelia.schafkopf;

/**
 * Class Wenz;
 * Different Cards are part of Wenz depending on the
 * selected trump colour.
*/

public class ColorWenzGame extends Game {

	private static int mMaxNoColor = 7; /** maximum number of cards of one colour*/

	
	public ColorWenzGame(int starter, int gameType) {
		super(starter);
		mGameType = gameType;
	}

	public static ColorWenzGame createInstance(Game oldGame, int gameType) {
		ColorWenzGame colorWenzGame = new ColorWenzGame(oldGame.getGameStarter(), gameType);
		Game.copyInstanceData(colorWenzGame, oldGame);
		for (int i = 0; i < 4; i++) {
			colorWenzGame.setNoColor(i, mMaxNoColor);
		}		
		return colorWenzGame;
	}

	public void setTrumpColor(int trumpColor) {
		mTrumpColor = trumpColor;
		// A trump colour outside 0 to 3 matches no case and leaves mTrumpSequence unchanged.
		switch (getTrumpColor()) {
		case 0:
			mTrumpSequence = SC.SCHELLE_WENZ_SEQUENCE;
			break;
		case 1:
			mTrumpSequence = SC.HERZ_WENZ_SEQUENCE;
			break;
		case 2:
			mTrumpSequence = SC.GRUEN_WENZ_SEQUENCE;
			break;
		case 3:
			mTrumpSequence = SC.EICHEL_WENZ_SEQUENCE;
			break;
		}
	}

	public Card[] getAllowedCards(Player player) {
		/** return all cards if player doesn't give color or trumpf, 
		 * or the right color/trumpf cards*/
		int posInRound = getPosInRound(player.getPlayerIdx());
		// One card leaves the hand per finished round, so after 3 rounds the analysis covers 8 - 3
		// = 5 cards.
		int cardCount = 8-getRoundCount(); 
		Card[] cards = player.getCards();
		GivenCardAnalyse ana = new GivenCardAnalyse();
		ana.analyse(cards, cardCount, false, false);
		// Position 0 leads the round, so any card may be played.
		if (posInRound == 0) {
			return cards;
		}
		else {
			Card rc = getActiveRound().getFirstCard();
			// On a trump lead, a player holding trump must play trump. Otherwise a player holding
			// the led colour must follow it. A player lacking either may play the whole hand.
			if (isTrump(rc)) {
				if (ana.getNoTrump(super.getTrumpSequence())>0) {
					return getTrumps(cards);
				}
				else {
					return cards;
				}
			} 
			else {
				int rcol = rc.getColor();
				if (ana.getNoOfColor(rcol, getTrumpSequence())>0) {
					return getAllOfColor(cards,rcol);
				}
				else {
					return cards;
				}
			}
		}
	}

	public PlayRuleResult selectCard(Player player, Card[] cards, int noCards) {
		CardAnalysis cardAnalysis = new CardAnalysis();
		cardAnalysis.analyse(this, player,cards,noCards);
		PlayRuleEngine cardSelector = new PlayRuleEngine(this,player,cardAnalysis);
		Card rc = getActiveRound().getFirstCard();
		/*
		 * nothing is in Stack
		 */
		if (rc == null ) {
			return cardSelector.evaluateRules(CRules.RT_S_A,cards,noCards);		
		}
		else if (isTrump(rc) && cardAnalysis.getNoTrump()>0) {
			return cardSelector.evaluateRules(CRules.RT_S_ZT,cards,noCards);			
		}
		else if (!isTrump(rc) && cardAnalysis.getNoOfColor(rc.getColor())>0) {
			return cardSelector.evaluateRules(CRules.RT_S_ZC,cards,noCards);			
		}
		else if (isTrump(rc) && cardAnalysis.getNoTrump()==0) {
			return cardSelector.evaluateRules(CRules.RT_S_TF,cards,noCards);			
		}
		else if (!isTrump(rc) && cardAnalysis.getNoOfColor(rc.getColor())==0) {
			return cardSelector.evaluateRules(CRules.RT_S_CF,cards,noCards);			
		}
		return null;
	}

	public int getNoLaufende() {
		int noTrumps = mTrumpSequence.length;
		boolean gotTrumpf[] = new boolean[noTrumps];
		
		for (int k = 0; k<noTrumps;k++) {
			gotTrumpf[k] = false;
		}
		// The game player's hand occupies indices mGamePlayer*8 to mGamePlayer*8+7 of mGameCards.
		// The last entry of the sequence is the highest-ranked trump, as in Card.isGreater.
		for (int i = 0; i<8;i++) {
			Card trumpfc = mGameCards[mGamePlayer*8+i];
			if (isTrump(trumpfc)) {
				gotTrumpf[getTrumpIdx(trumpfc)] = true;
			}
		}
		// Holding the top trump counts held trumps downward to the first gap and returns that
		// count as a positive number. Otherwise it counts missing trumps down to the first held
		// one and returns the count negated. Holding the top three but not the fourth gives 3, and
		// missing the top two gives -2. Counts are capped at 4, and a count below
		// SC.GoW_MIN_LAUFENDE becomes 0.
		if (gotTrumpf[noTrumps-1]) {
			int laufende = 4;
			for (int k = 1; k < noTrumps; k++) {
				if (!gotTrumpf[noTrumps-1-k]) {
					if (k>4) {
						k = 4;
					}
					laufende = k;
					if (laufende < SC.GoW_MIN_LAUFENDE) {
						laufende = 0;
					}
					return laufende;
				}
			}	
			return 4;
		}
		else {
			int laufende = 4;
			for (int k = 1; k < noTrumps; k++) {
				if (gotTrumpf[noTrumps-1-k]) {
					if (k>4) {
						k = 4;
					}
					laufende = k;
					if (laufende < SC.GoW_MIN_LAUFENDE) {
						laufende = 0;
					}
					return -1*laufende;
				}
			}
			// Holding no trump at all gives -4.
			return -1*4;
		}
	}
	
	public int getPrice() {
		return super.getPrice(SC.SOLO_G_W_PRICE);
	}
	
	public int getMaxNoCardOfColors() {
		return mMaxNoColor;
	}
	
	StossRuleResult checkContraBock(Player player, int stossNo) {
		// Both stoss checks evaluate the player's current cards with a fixed count of 8 against
		// this game's own SRules tables.
		PlayRuleEngine ruleChecker = new PlayRuleEngine(this, player);
		return ruleChecker.evaluateStossRules(SRules.CWenz_KB_Rules, 
				player.getCards(),8);
	}	
	
	StossRuleResult checkReSup(Player player, int stossNo) {
		PlayRuleEngine ruleChecker = new PlayRuleEngine(this, player);
		return ruleChecker.evaluateStossRules(SRules.CWenz_RS_Rules, 
				player.getCards(),8);
	}
	
	public int getEstimatedNoOfPlayerTrumps(int player) {
		getNoTrump();
		int roundCount = getRoundCount();
		int remainingRounds = 8-roundCount;
		int maxEstimatedPartnerTrumps;
		int playerNoPlayedTrumps = getNoPlayedTrumps(getGamePlayer());
		/*
		 * is the game player before the given player?
		 */
		if (getPosInRound(mGamePlayer) < getPosInRound(player)) {
			remainingRounds--;
		}

		// (int)(Math.random()*3) is 0, 1 or 2 with equal chance, so with SC.ZUF_ENABLED the cap is
		// 6 one time in three and 5 otherwise.
		if (SC.ZUF_ENABLED && ((int)(Math.random()*3) == 0)) {
			maxEstimatedPartnerTrumps = 6;
		}
		else {
			maxEstimatedPartnerTrumps = 5;
		}

		// The cap minus the game player's played trumps is then limited by the remaining rounds. A
		// cap of 5 with 2 played trumps and 4 remaining rounds gives 3, and a cap of 6 with 1
		// played trump and 3 remaining rounds gives 3. A non-positive difference gives 0.
		maxEstimatedPartnerTrumps = maxEstimatedPartnerTrumps-playerNoPlayedTrumps;
		
		if (maxEstimatedPartnerTrumps > 0) {
			if (maxEstimatedPartnerTrumps < remainingRounds) {
				return (maxEstimatedPartnerTrumps);
			}
			else {
				return (remainingRounds);
			}
		}
		else {
			return 0;
		}
	}
	

}
