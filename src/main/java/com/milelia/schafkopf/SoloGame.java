/*
 * Implements a solo game in which only the game player's chosen colour joins the trumps. Instances
 * are built from a generic Game via createInstance. setTrumpColor swaps in the solo trump order
 * for that colour. Card legality, card choice and the contra/re decisions follow the suit led and
 * hand to PlayRuleEngine with solo rule sets. getNoLaufende and getEstimatedNoOfPlayerTrumps
 * derive counts from the game player's eight dealt cards and the round position.
 */
package com.milelia.schafkopf;

public class SoloGame extends Game {
    /**
     * Upper bound reported for the number of cards of any non-trump colour.
     */
    private static int mMaxNoColor = 6;

    public SoloGame(int gameStarter, int gameType) {
        super(gameStarter);
        mGameType = gameType;
    }

    public static SoloGame createInstance(Game game1, int gametype)   {
        SoloGame game2 = new SoloGame(game1.getGameStarter(), gametype);
        Game.copyInstanceData(game2, game1);
        return game2;
    }

    public static void copyInstanceData(SoloGame game2, Game game1)  {
        game2.setTrumpSequence(game1.getTrumpSequence());
        game2.setAssColor(-1);
        // setTrumpColor runs after setTrumpSequence, so for colours 0 to 3 it replaces the copied
        // sequence with the solo order, and the next line counts that order.
        game2.setTrumpColor(game1.getTrumpColor());
        game2.setBids(game1.getBids());
        int playerIdx = game1.getGamePlayer();
        game2.setGamePlayer(playerIdx);
        game2.setPlayedCards(false);
        for(int i=0; i < 4; i++)
            game2.setDouble(i, game1.getDouble(i));
        game2.setNoTrump(game2.getTrumpSequence().length);
        // Every colour other than the trump colour gets the same maximum count.
        for(int i=0; i < 4; i++) {
            if(i != game2.getTrumpColor())
                game2.setNoColor(i, mMaxNoColor);
        }
        game2.setGameCards(game1.getGameCards());
        game2.setRepeated(game1.isRepeated());
    }

    @Override
    public void setTrumpColor(int trumpColor) {
        mTrumpColor = trumpColor;
        // A colour outside 0 to 3 leaves the previous sequence in place.
        switch (getTrumpColor())    {
            case 0: mTrumpSequence = SC.SCHELLE_SOLO_SEQUENCE; break;
            case 1: mTrumpSequence = SC.HERZ_SOLO_SEQUENCE; break;
            case 2: mTrumpSequence = SC.GRUEN_SOLO_SEQUENCE; break;
            case 3: mTrumpSequence = SC.EICHEL_SOLO_SEQUENCE; break;
        }

    }


    @Override
    public Card[] getAllowedCards(Player player) {
        int posInRound = getPosInRound(player.getPlayerIdx());
        int cardCount = 8 - getRoundCount();
        Card[] cards = player.getCards();

        GivenCardAnalyse gca = new GivenCardAnalyse();
        gca.analyse(cards, cardCount, true, true);

        // The player leading the round may play any card.
        if(posInRound == 0)
            return cards;

        Card firstCard = getActiveRound().getFirstCard();

        // A led trump must be followed with a trump if the hand holds any; otherwise any card
        // goes.
        if(isTrump(firstCard))
            return gca.getNoTrump(getTrumpSequence()) > 0 ? getTrumps(cards) : cards;
        else {
            int currentColor = firstCard.getColor();
            return gca.getNoOfColor(currentColor, getTrumpSequence()) > 0 ? getAllOfColor(cards, currentColor) : cards;
        }
    }

    @Override
    public PlayRuleResult selectCard(Player player, Card[] cards, int noCards) {
        CardAnalysis ca = new CardAnalysis();
        ca.analyse(this, player, cards, noCards);

        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player, ca);

        Card firstCard = getActiveRound().getFirstCard();

        // No first card means this player leads, so the lead rule set applies.
        if(firstCard == null)
            return ruleEngine.evaluateRules(CRules.RT_S_A, cards, noCards);
        if(isTrump(firstCard) && ca.getNoTrump() > 0)
            return ruleEngine.evaluateRules(CRules.RT_S_ZT, cards, noCards);
        else if(!isTrump(firstCard) && ca.getNoOfColor(firstCard.getColor()) > 0)
            return ruleEngine.evaluateRules(CRules.RT_S_ZC, cards, noCards);
        else if(isTrump(firstCard) && ca.getNoTrump() == 0)
            return ruleEngine.evaluateRules(CRules.RT_S_TF, cards, noCards);
        else if(!isTrump(firstCard) && ca.getNoOfColor(firstCard.getColor()) == 0)
            return ruleEngine.evaluateRules(CRules.RT_S_CF, cards, noCards);

        return null;
    }

    // positive count when the game player holds the top trumps, negative when missing them
    @Override
    public int getNoLaufende()   {
        // Marks which trump positions appear among the game player's eight dealt cards, which sit
        // at offset mGamePlayer*8 in mGameCards.
        boolean cTrumps[] = new boolean[mTrumpSequence.length];
        for(int i = 0; i < cTrumps.length; i++)
            cTrumps[i] = false;

        for(int i = 0; i < 8; i++)   {

            Card c = this.mGameCards[this.mGamePlayer*8 + i];
            if(isTrump(c)) {
                cTrumps[this.getTrumpIdx(c)] = true;
            }
        }
        int topTrumpIdx = cTrumps.length - 1;
        // Counts the unbroken run from the top trump. Holding the top three but not the fourth
        // returns 3 at i=3; holding only the top two returns 0, since runs under three do not
        // count; runs are capped at 8.
        if(cTrumps[topTrumpIdx]) {

            for(int i = 1; i < topTrumpIdx; i++) {
                if(cTrumps[topTrumpIdx-i] == false)
                    return i > 8 ? 8 : i >= 3 ? i : 0;
            }

        } else   {

            // When the top trump is missing, the count is the run of missing top trumps, made
            // negative: lacking the top four but holding the fifth returns -4.
            for(int i = 1; i < topTrumpIdx; i++) {
                if(cTrumps[topTrumpIdx-i] == true)
                    return i > 8 ? -8 : i >= 3 ? -i : 0;
            }
        }

        return 0;
    }

    @Override
    public int getPrice()   {

        return super.getPrice(SC.SOLO_G_W_PRICE);
    }


    @Override
    public int getMaxNoCardOfColors() {
        return mMaxNoColor;
    }

    @Override
    StossRuleResult checkContraBock(Player player, int stossNo)   {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player);
        return ruleEngine.evaluateStossRules(SRules.Solo_KB_Rules, player.getCards(), 8);
    }

    @Override
    StossRuleResult checkReSup(Player player, int stossNo)   {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player);
        return ruleEngine.evaluateStossRules(SRules.Solo_RS_Rules, player.getCards(), 8);
    }

    @Override
    public int getEstimatedNoOfPlayerTrumps(int playerIdx)    {
        // Returns the smaller of the trump count and the rounds still open. With round count 3 and
        // the game player seated before playerIdx, 8-3-1 = 4 rounds; with no Fehl cards one more
        // is removed, so 3; five trumps then give 3.
        int noTrump = this.getNoTrump();
        int noPossibleRounds = 8 - this.getRoundCount();
        if(getPosInRound(this.mGamePlayer) < getPosInRound(playerIdx))
            noPossibleRounds--;

        if(mPlayerFehlCards >= 1)   {
            return noTrump >= noPossibleRounds ? noPossibleRounds : noTrump;
        } else {
            noPossibleRounds--;
            return noTrump >= noPossibleRounds ? noPossibleRounds : noTrump;
        }

    }
}
