package com.milelia.schafkopf;

/**
 * Tout variant of Geier. The player wins only if the opponents take no round at all.
 */
public class GeierToutGame extends GeierGame {

    public GeierToutGame(int pGameStarter, int pGameType) {
        super(pGameStarter, pGameType);
        mGameType = pGameType;
    }

    /**
     * This field shadows the private field in GeierGame. The inherited getMaxNoCardOfColors still
     * reads GeierGame's value, so both must stay equal.
     */
    private static int mMaxNoColor = 7;

    /**
     * This static method hides GeierGame.createInstance, so the caller gets a GeierToutGame with
     * the same no-color setup.
     */
    public static GeierToutGame createInstance(Game gameData, int type) {
        GeierToutGame newGame = new GeierToutGame(gameData.getGameStarter(), type);
        copyInstanceData(newGame, gameData);
        // Anm.: Das mNoColor für jeden Spieler auf 7 setzen
        for (int i = 0; i < 4; i++)
            newGame.setNoColor(i, mMaxNoColor);
        return newGame;
    }

    /**
     * Wählt die Regeln zur Kartenauswahl abhängig von der ersten Karte des Stichs
     * und davon, ob man Trumpf bzw. die ausgespielte Farbe hat.
     *
     * @param player : Der Spieler, derdran ist
     */
    public PlayRuleResult selectCard(Player player, Card[] cards, int noOfCards) {
        PlayRuleResult result = null;
        CardAnalysis cardAnalysis = new CardAnalysis();
        cardAnalysis.analyse(this, player, cards, noOfCards);

        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player, cardAnalysis);
        Card firstCard = getActiveRound().getFirstCard();
        // Same branch structure as in GeierGame, but with the Tout rule sets 21–25.
        if (firstCard == null)
            result = ruleEngine.evaluateRules(CRules.RT_ST_A, cards, noOfCards);
        else if ( isTrump(firstCard) && cardAnalysis.getNoTrump() > 0) {
            result = ruleEngine.evaluateRules(CRules.RT_ST_ZT, cards, noOfCards);
        } else if ( ! isTrump(firstCard) && cardAnalysis.getNoOfColor(firstCard.getColor()) > 0) {
            result = ruleEngine.evaluateRules(CRules.RT_ST_ZC, cards, noOfCards);
        } else if (isTrump(firstCard) && cardAnalysis.getNoTrump() == 0) {
            result = ruleEngine.evaluateRules(CRules.RT_ST_TF, cards, noOfCards);
        } else if ( ! isTrump(firstCard) && cardAnalysis.getNoOfColor(firstCard.getColor()) == 0) {
            result = ruleEngine.evaluateRules(CRules.RT_ST_CF, cards, noOfCards);
        }
        return result;
    }

    public boolean isPlayerWinner() {
        // One round taken by the opponents already loses the game.
        if (getNoOpponentRounds() == 0)
            return true;
        return false;
    }


    /**
     * Ausführung der Rules für Kontra/Bock
     * @return Ergebnis der Regelauswertung
     */
    StossRuleResult checkContraBock(Player myPlayer, int stossNo) {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, myPlayer);
        // The Tout-specific Stoss rule sets are evaluated over all 8 cards.
        return (ruleEngine.evaluateStossRules(SRules.GoWTouT_KB_Rules, myPlayer.getCards(), 8));
    }

    /**
     * Ausführung der Rule fürs Ansagen des Re/Sup
     * @return Ergebnis der Regelauswertung
     */
    StossRuleResult checkReSup(Player player, int stossNo) {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player);
        return (ruleEngine.evaluateStossRules(SRules.GoWTouT_RS_Rules, player.getCards(), 8));
    }

}
