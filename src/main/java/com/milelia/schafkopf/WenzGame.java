/*
 * Plays a game variant whose trumps come from the fixed sequence SC.WENZ_SEQUENCE with no trump
 * color, on top of the Game base class. createInstance builds one from an existing Game by copying
 * its instance data, then sets the color count of each of the four players. getAllowedCards
 * enforces the follow rules for a hand, and selectCard picks a rule set for a computer player from
 * the round's first card. getNoLaufende counts the game player's top trumps, and every trump test
 * relies on mTrumpSequence, which both the constructor and setTrumpColor set.
 */
package com.milelia.schafkopf;

public class WenzGame extends Game {

    /**
     * Shared by all instances: createInstance writes it into each player's color count, and
     * getMaxNoCardOfColors reports it.
     */
    private static int mMaxNoColor = 7;

    public WenzGame(int startPlayerIdx, int gameType) {
        super(startPlayerIdx);
        this.mGameType = gameType;
        mTrumpSequence = SC.WENZ_SEQUENCE;
    }

    /**
     * The new game takes the old one's starter index, and copyInstanceData brings over its state.
     * The color count of players 0 to 3 is set only after the copy, so the value 7 holds even if
     * the copied state carried one.
     */
    public static WenzGame createInstance(Game game, int gameType) {
        WenzGame wenzGame = new WenzGame(game.getGameStarter(), gameType);
        Game.copyInstanceData(wenzGame, game);
        for (int i=0; i<4; i++) {
            wenzGame.setNoColor(i,mMaxNoColor);
        }
        return wenzGame;
    }


    /**
     * The requested color is discarded: the trump color stays -1 and the sequence is reset to
     * SC.WENZ_SEQUENCE, so callers cannot switch this game to a color trump.
     */
    @Override
    public void setTrumpColor(int color) {
        mTrumpColor = -1;
        mTrumpSequence = SC.WENZ_SEQUENCE;
    }

    @Override
    public Card[] getAllowedCards(Player player) {
        int posInRound = getPosInRound(player.getPlayerIdx());
        // Cards still in hand are 8 minus the rounds already played, for example 5 after three
        // rounds, and this count is passed to the analysis as the hand size.
        int cardCount = 8 - getRoundCount();
        Card[] cards = player.getCards();

        GivenCardAnalyse cardAnalyse = new GivenCardAnalyse();
        cardAnalyse.analyse(cards,cardCount, false, true);

        // The round's leader may play any card.
        if (posInRound==0) return cards;
        Card firstCard = getActiveRound().getFirstCard();
        // When trump is led, a hand holding any trump may play only its trumps, and a hand without
        // trump may play anything.
        if (isTrump(firstCard)) {
            if (cardAnalyse.getNoTrump(super.getTrumpSequence()) > 0) {
                return getTrumps(cards);

            } else {
                // no trump in hand
                return cards;
            }
        } else {
            // When a non-trump card is led, its color decides what must be followed, and the
            // hand's count of that color is taken against the trump sequence.
            int firstColor = firstCard.getColor();
            if (cardAnalyse.getNoOfColor(firstColor, getTrumpSequence()) > 0) {
                // must follow the color of the round's first card
                return getAllOfColor(cards, firstColor);

            } else {
                // no cards of color on hand
                return cards;
            }
        }
    }


    @Override
    public PlayRuleResult selectCard(Player reqPlayer, Card[] notPlayedCards,
                                     int cardsLeft) {
        PlayRuleResult selectedCard;
        // The hand and the not-yet-played cards are analysed once, and the same analysis feeds
        // both the branch tests below and the rule engine.
        CardAnalysis currentAnalysis = new CardAnalysis();
        currentAnalysis.analyse(this, reqPlayer, notPlayedCards, cardsLeft);
        PlayRuleEngine pre = new PlayRuleEngine(this, reqPlayer, currentAnalysis);
        Card firstCard = getActiveRound().getFirstCard();
        // The rule list is chosen by whether this player leads, whether the lead is trump and
        // whether the hand can follow it. Each branch passes the same card arguments.
        if (firstCard == null) {
            // I am the 1st
            selectedCard = pre.evaluateRules(CRules.RT_S_A, notPlayedCards, cardsLeft);
        } else if (isTrump(firstCard)
                && currentAnalysis.getNoTrump() > 0) {
            // Round card is trump and player has also trump
            selectedCard = pre.evaluateRules(CRules.RT_S_ZT, notPlayedCards, cardsLeft);
        } else if (!isTrump(firstCard)
                && currentAnalysis.getNoOfColor(firstCard.getColor()) > 0) {
            // Round card is not trump and player has card in color
            selectedCard = pre.evaluateRules(CRules.RT_S_ZC, notPlayedCards, cardsLeft);
        } else if (isTrump(firstCard)
                && currentAnalysis.getNoTrump() == 0) {
            // Round card is trump and player has no trump
            selectedCard = pre.evaluateRules(CRules.RT_S_TF, notPlayedCards, cardsLeft);
        } else if (!isTrump(firstCard)
                && currentAnalysis.getNoOfColor(firstCard.getColor()) == 0) {
            // Round card is not trump and player has no card in color
            selectedCard = pre.evaluateRules(CRules.RT_S_CF, notPlayedCards, cardsLeft);
        } else {
            selectedCard = null;
        }
        return selectedCard;
    }

    /**
     * Number of consecutive top trumps (at most 4) of the game player
     *
     * @return negative number if without trump
     */
    @Override
    public int getNoLaufende() {
        // check trump suite
        boolean hasTrump[] = new boolean[mTrumpSequence.length];
        for (int i = 0, len = hasTrump.length; i < len; i++) {
            hasTrump[i] = false;
        }
        // The game player's eight cards start at offset mGamePlayer * 8 in mGameCards. Each trump
        // marks its index in the sequence, so the highest trump is at the last index.
        for (int i = 0; i < 8; i++) {
            Card card = mGameCards[mGamePlayer * 8 + i];
            if (isTrump(card)) {
                hasTrump[getTrumpIdx(card)] = true;
            }
        }
        int topTrumpIdx = hasTrump.length - 1;
        int consecutiveHighTrump = 0;
        // With the top trump, held trumps are counted downward until the first gap. Holding the
        // top two but not the third gives j = 2, which is returned as 2 if it reaches
        // SC.GoW_MIN_LAUFENDE and as 0 otherwise. Counts above 4 are capped at 4.
        if (hasTrump[topTrumpIdx]) {
            // check top trump
            for (int j = 1, len = hasTrump.length; j < len; j++) {
                if (hasTrump[topTrumpIdx - j] == false) {
                    consecutiveHighTrump = j;
                    if (consecutiveHighTrump > 4)
                        consecutiveHighTrump = 4;
                    if (consecutiveHighTrump < SC.GoW_MIN_LAUFENDE)
                        consecutiveHighTrump = 0;
                    return consecutiveHighTrump;
                }
            }
            // Holding every trump in the sequence returns 4.
            return 4;
        } else {
            // check down trump
            for (int j = 1, len = hasTrump.length; j < len; j++) {
                if (hasTrump[topTrumpIdx - j]) {
                    consecutiveHighTrump = j;
                    if (consecutiveHighTrump > 4)
                        consecutiveHighTrump = 4;
                    if (consecutiveHighTrump < SC.GoW_MIN_LAUFENDE)
                        consecutiveHighTrump = 0;
                    return -consecutiveHighTrump;
                }
            }
            return -4;
        }
    }

    @Override
    public int getPrice() {
        // Uses base Game pricing with this variant's price constant.
        return super.getPrice(SC.SOLO_G_W_PRICE);
    }

    @Override
    public int getMaxNoCardOfColors() {
        return mMaxNoColor;
    }

    @Override
    StossRuleResult checkContraBock(Player reqPlayer, int stossNo) {
        // Evaluates the GoW_KB rule list against the player's cards, with 8 passed as the card
        // count.
        PlayRuleEngine pre = new PlayRuleEngine(this, reqPlayer);
        return pre.evaluateStossRules(SRules.GoW_KB_Rules, reqPlayer.getCards(),
                8);
    }

    @Override
    StossRuleResult checkReSup(Player reqPlayer, int stossNo) {
        // Uses the same call shape as checkContraBock, but with the separate GoW_RS rule list.
        PlayRuleEngine pre = new PlayRuleEngine(this, reqPlayer);
        return pre.evaluateStossRules(SRules.GoW_RS_Rules, reqPlayer.getCards(),
                8);
    }

}
