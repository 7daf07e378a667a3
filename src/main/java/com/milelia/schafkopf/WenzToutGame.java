/*
 * Plays the same trump variant as its parent but takes card play and stoss decisions from separate
 * rule lists, and counts the game as won only if the opponents take no round. createInstance
 * mirrors the parent's factory, copying a base Game's state before setting each of the four
 * players' color count from this class's own field. The follow rules, trump handling, price and
 * top-trump count are inherited unchanged.
 */
package com.milelia.schafkopf;

public class WenzToutGame extends WenzGame {
    /**
     * A separate static field with the same value 7 as the parent's private one. It feeds only
     * createInstance here, while the inherited getMaxNoCardOfColors still returns the parent's
     * value.
     */
    private static int mMaxNoColor = 7;

    public WenzToutGame(int startPlayerIdx, int gameType) {
        super(startPlayerIdx, gameType);
        this.mGameType = gameType;
    }

    /**
     * Keeps the parent factory's order, setting the color count after copyInstanceData.
     */
    public static WenzToutGame createInstance(Game game, int gameType) {
        WenzToutGame wenzToutGame = new WenzToutGame(game.getGameStarter(), gameType);
        Game.copyInstanceData(wenzToutGame, game);
        for (int i=0; i<4; i++) {
            wenzToutGame.setNoColor(i,mMaxNoColor);
        }
        return wenzToutGame;
    }

    @Override
    public PlayRuleResult selectCard(Player reqPlayer, Card[] notPlayedCards,
                                     int cardsLeft) {
        PlayRuleResult selectedCard;
        CardAnalysis currentAnalysis = new CardAnalysis();
        currentAnalysis.analyse(this, reqPlayer, notPlayedCards, cardsLeft);
        PlayRuleEngine pre = new PlayRuleEngine(this, reqPlayer, currentAnalysis);
        // The branches match WenzGame.selectCard, and only the RT_ST_* rule lists differ, so any
        // change to how the lead is classified must be made in both classes.
        Card firstCard = getActiveRound().getFirstCard();
        if (firstCard == null) {
            // I am the 1st
            selectedCard = pre.evaluateRules(CRules.RT_ST_A, notPlayedCards, cardsLeft);
        } else if (isTrump(firstCard)
                && currentAnalysis.getNoTrump() > 0) {
            // Round card is trump and player has also trump
            selectedCard = pre.evaluateRules(CRules.RT_ST_ZT, notPlayedCards, cardsLeft);
        } else if (!isTrump(firstCard)
                && currentAnalysis.getNoOfColor(firstCard.getColor()) > 0) {
            // Round card is not trump and player has card in color
            selectedCard = pre.evaluateRules(CRules.RT_ST_ZC, notPlayedCards, cardsLeft);
        } else if (isTrump(firstCard)
                && currentAnalysis.getNoTrump() == 0) {
            // Round card is trump and player has no trump
            selectedCard = pre.evaluateRules(CRules.RT_ST_TF, notPlayedCards, cardsLeft);
        } else if (!isTrump(firstCard)
                && currentAnalysis.getNoOfColor(firstCard.getColor()) == 0) {
            // Round card is not trump and player has no card in color
            selectedCard = pre.evaluateRules(CRules.RT_ST_CF, notPlayedCards, cardsLeft);
        } else {
            selectedCard = null;
        }
        return selectedCard;
    }

    /**
     * The game is won only if the opponents take no round; a single opponent round loses it.
     */
    @Override
    public boolean isPlayerWinner() {
        // game won, if no opponent round
        return getNoOpponentRounds() == 0;
    }

    @Override
    StossRuleResult checkContraBock (Player reqPlayer, int stossNo) {
        // Stoss decisions use the GoWTouT rule lists on the eight-card hand instead of the
        // parent's GoW lists.
        PlayRuleEngine pre = new PlayRuleEngine(this,reqPlayer);
        return pre.evaluateStossRules(SRules.GoWTouT_KB_Rules, reqPlayer.getCards(),
                8);
    }

    @Override
    StossRuleResult checkReSup (Player reqPlayer, int stossNo) {
        PlayRuleEngine pre = new PlayRuleEngine(this,reqPlayer);
        return  pre.evaluateStossRules(SRules.GoWTouT_RS_Rules, reqPlayer.getCards(),
                8);
    }

}
