/*
 * Tout variant of ColorWenzGame. Its selectCard chooses among the RT_ST_ rule sets with the same
 * five-way split on the led card and the hand. It counts a win only when the opponents take no
 * round, and it consults the tout SRules tables for its stoss checks.
 */
package com.milelia.schafkopf;

/**
 * Colour Wenz played as Tout: the player has to win every round.
*/


public class ColorWenzToutGame extends ColorWenzGame {

	/**
	 * A separate static field, since the parent's mMaxNoColor is private; both hold 7.
	 */
	private static int mMaxNoColor = 7; /** maximum number of cards of one colour*/
	
	public ColorWenzToutGame(int starter, int gameType) {
		super(starter, gameType);
		mGameType = gameType;
	}
	
	/**
	 * Same copy-and-limit steps as ColorWenzGame.createInstance, but it produces a tout instance
	 * so that the overrides here apply.
	 */
	public static ColorWenzToutGame createInstance(Game oldGame, int gameType) {
		ColorWenzToutGame colorWenzToutGame = new ColorWenzToutGame(oldGame.getGameStarter(), gameType);
		Game.copyInstanceData(colorWenzToutGame, oldGame);
		for (int i = 0; i < 4; i++) {
			colorWenzToutGame.setNoColor(i, mMaxNoColor);
		}
		return colorWenzToutGame;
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
			return cardSelector.evaluateRules(CRules.RT_ST_A, cards,noCards);		
		}
		else if (isTrump(rc) && cardAnalysis.getNoTrump()>0) {
			return cardSelector.evaluateRules(CRules.RT_ST_ZT, cards,noCards);			
		}
		else if (!isTrump(rc) && cardAnalysis.getNoOfColor(rc.getColor())>0) {
			return cardSelector.evaluateRules(CRules.RT_ST_ZC, cards,noCards);		
		}
		else if (isTrump(rc) && cardAnalysis.getNoTrump()==0) {
			return cardSelector.evaluateRules(CRules.RT_ST_TF, cards,noCards);			
		}
		else if (!isTrump(rc) && cardAnalysis.getNoOfColor(rc.getColor())==0) {
			return cardSelector.evaluateRules(CRules.RT_ST_CF, cards,noCards);		
		}
		return null;
	}
	public boolean isPlayerWinner() {
		// A single opponent round, that is a count of 1, already makes the player lose.
		return (getNoOpponentRounds() == 0) ? true : false; 
	}

	StossRuleResult checkContraBock(Player player, int stossNo) {
		PlayRuleEngine ruleChecker = new PlayRuleEngine(this, player);
		return ruleChecker.evaluateStossRules(SRules.CWenzTouT_KB_Rules, 
				player.getCards(),8);
	}	

	StossRuleResult checkReSup(Player player, int stossNo) {
		PlayRuleEngine ruleChecker = new PlayRuleEngine(this, player);
		return ruleChecker.evaluateStossRules(SRules.CWenzTouT_RS_Rules, 
				player.getCards(),8);
	}

	
}
