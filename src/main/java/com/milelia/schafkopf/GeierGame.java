package com.milelia.schafkopf;

/**
 * Geier game: there is no trump color, and trumps come only from SC.GEIER_SEQUENZ, which the
 * constructor and setTrumpColor both set.
 */
public class GeierGame extends Game {

    public GeierGame(int pGameStarter, int pGameType) {
        super(pGameStarter);
        mGameType = pGameType;
        mTrumpSequence = SC.GEIER_SEQUENZ;
    }

    /**
     * Per-color card limit for calling this game. createInstance writes it for all four players
     * and getMaxNoCardOfColors returns it, so both always agree.
     */
    private static int mMaxNoColor = 7;

    /**
     * Copies the state of an existing game into a new Geier game of the given type, then sets the
     * no-color count of every player to the limit.
     */
    public static GeierGame createInstance(Game gameData, int type) {
        GeierGame newGame = new GeierGame(gameData.getGameStarter(), type);
        copyInstanceData(newGame, gameData);
        // Anm.: Das mNoColor für jeden Spieler auf 7 setzen
        for (int i = 0; i < 4; i++)
            newGame.setNoColor(i, mMaxNoColor);

       return newGame;
    }

    /**
     * Es gibt keine Trumpffarbe, die Farbe wird immer auf -1 gesetzt
     * und die Geier-Trumpfsequenz verwendet.
     */
    public void setTrumpColor(int pColor) {
        // pColor is ignored. The color stays -1 and the sequence is reset, so no caller can switch
        // this game to a color-based trump sequence.
        mTrumpColor = -1;
        mTrumpSequence = SC.GEIER_SEQUENZ;
    }

    /**
     *
     * Die erlaubten Karten sind:
     *   - alle, wenn kein Stich herauskommt
     *   - Trumpf wenn, Trumpf herauskommt und man noch Trumpf hat
     *   - alle, wenn Trumpf herauskommt, man aber keinen mehr hat
     *   - Karten der ausgespielten Farbe, wenn man diese Farbe hat
     *   - alle wenn man die Farbe nicht hat
     *
     * @param player : Der Spieler, derdran ist
     */
    public Card[] getAllowedCards(Player player) {
        Card[] allowedCards = null;
        int myPos = getPosInRound(player.getPlayerIdx());
        // The number of cards still in hand, e.g. after 3 finished rounds 8 - 3 = 5. analyse also
        // stops at the first null entry.
        int noTotalCards = 8 - getRoundCount();
        Card[] myRemainingCards = player.getCards();
        GivenCardAnalyse myCardAnalysis = new GivenCardAnalyse();
        // Ober are taken out of the color counts (counted as laufende), and Unter are not.
        myCardAnalysis.analyse(myRemainingCards, noTotalCards, true, false);

        // Position 0 leads the trick, so every card is allowed.
        if (myPos == 0) {
            allowedCards = myRemainingCards;
        } else {
            Card firstCard = getActiveRound().getFirstCard();
            if ( isTrump(firstCard) ) {
                if (myCardAnalysis.getNoTrump(super.getTrumpSequence()) > 0){
                    allowedCards = getTrumps(myRemainingCards);
                } else {
                    allowedCards = myRemainingCards;
                }
            } else {
                // getNoOfColor leaves out the cards of the trump sequence, so a trump of the led
                // color does not oblige following that color.
                int allowedColor = firstCard.getColor();
                // Prüfen, ob man Farbe hat ....
                if (myCardAnalysis.getNoOfColor(allowedColor, getTrumpSequence()) > 0)
                    allowedCards = getAllOfColor(myRemainingCards, allowedColor);
                else
                    allowedCards = myRemainingCards;
            }
        }
        return allowedCards;
    }


    /**
     * Wählt die Regeln zur Kartenauswahl abhängig von der ersten Karte des Stichs
     * und davon, ob man Trumpf bzw. die ausgespielte Farbe hat.
     * @param player  Player instance whose turn it is.
     */
    public PlayRuleResult selectCard(Player player, Card[] cards, int noOfCards) {
        PlayRuleResult result = null;
        CardAnalysis cardAnalysis = new CardAnalysis();
        cardAnalysis.analyse(this, player, cards, noOfCards);

        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player, cardAnalysis);
        Card firstCard = getActiveRound().getFirstCard();
        // The four branches for a led card cover trump or color led, and whether that is held.
        // Rule sets 11–15 belong to Geier; Geier-Tout uses 21–25.
        if (firstCard == null)
            result = ruleEngine.evaluateRules(CRules.RT_S_A, cards, noOfCards);
        else if ( isTrump(firstCard) && cardAnalysis.getNoTrump() > 0) {
            result = ruleEngine.evaluateRules(CRules.RT_S_ZT, cards, noOfCards);
        } else if ( ! isTrump(firstCard) && cardAnalysis.getNoOfColor(firstCard.getColor()) > 0) {
            result = ruleEngine.evaluateRules(CRules.RT_S_ZC, cards, noOfCards);
        } else if (isTrump(firstCard) && cardAnalysis.getNoTrump() == 0) {
            result = ruleEngine.evaluateRules(CRules.RT_S_TF, cards, noOfCards);
        } else if ( ! isTrump(firstCard) && cardAnalysis.getNoOfColor(firstCard.getColor()) == 0) {
            result = ruleEngine.evaluateRules(CRules.RT_S_CF, cards, noOfCards);
        }
        return result;
    }


    /**
     * Laufende of the game player, whose hand sits at mGameCards[mGamePlayer*8 .. +7]. The last
     * sequence index is the highest trump. The result is positive when the highest trump is held
     * ("mit") and negative when it is missing ("ohne"). It is capped at 4 and is 0 below
     * SC.GoW_MIN_LAUFENDE.
     */
    public int getNoLaufende() {
        boolean[] hasCard = new boolean[mTrumpSequence.length];
        int noLaufende = 1;
        for (int i = 0; i < hasCard.length; i++) hasCard[i] = false;
        for (int i = 0; i < 8; i++) {
            Card card = mGameCards[mGamePlayer*8 + i];
            if ( isTrump(card) )
                hasCard[getTrumpIdx(card)] = true;
        }

        boolean hasTopTrump = hasCard[hasCard.length - 1];
        // Holding the top three but not the fourth gives i = 3, so the result is 3 if that reaches
        // the minimum.
        if ( hasTopTrump) {  // höchster Trumpf vorhanden: Laufende mit
            for (int i = 1; i < hasCard.length; i++) {
                if ( ! hasCard[hasCard.length - 1 - i]) {
                    if (i <= 4) noLaufende = i;
                    else  noLaufende = 4;
                    if (noLaufende >= SC.GoW_MIN_LAUFENDE )
                        return (noLaufende);
                    else
                        return 0;
               }
            }
            // hier ist man nur bei vollständiger Sequenz gelandet.
            noLaufende = 4;
            return (noLaufende);
        } else {   // höchster Trumpf fehlt: Laufende ohne
            for (int i = 1; i < hasCard.length; i++) {
                if ( hasCard[hasCard.length - 1 - i]) {
                    if (i <= 4) noLaufende = i;
                    else  noLaufende = 4;
                    if (noLaufende >= SC.GoW_MIN_LAUFENDE )
                        return (-noLaufende);
                    else
                        return 0;
                }
            }
            // hier ist man nur gelandet, wenn kein Trumpf der Sequenz vorhanden ist.
            noLaufende = 4;
            return (-noLaufende);
        }
    }

     public int getPrice() {
        return (super.getPrice(SC.SOLO_G_W_PRICE));
    }

    /**
     *
     * @return   Maximum no. of Cards per color allowed for calling GOW/GOWTOUT
     */
    public int getMaxNoCardOfColors() {
        return mMaxNoColor;
    }

    /**
     * Ausführung der Rules für Kontra/Bock
     * @return Ergebnis der Regelauswertung
     */
    StossRuleResult checkContraBock(Player myPlayer, int stossNo) {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, myPlayer);
        // The Stoss rules are evaluated over all 8 cards of the hand.
        return (ruleEngine.evaluateStossRules(SRules.GoW_KB_Rules, myPlayer.getCards(), 8));
    }

    /**
     * Ausführung der Rule fürs Ansagen des Re/Sup
     * @return Ergebnis der Regelauswertung
     */
    StossRuleResult checkReSup(Player player, int stossNo) {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player);
         return (ruleEngine.evaluateStossRules(SRules.GoW_RS_Rules, player.getCards(), 8));
    }

}
