/*
 * Plays a solo that must win every trick. It reuses SoloGame's trump handling and card legality
 * and changes only the card-choice rule sets, the win test and the contra/re rule sets.
 */
package com.milelia.schafkopf;

public class SoloToutGame extends SoloGame {

    public SoloToutGame(int gameStarter, int gameType) {
        super(gameStarter, gameType);
        mGameType = gameType;
    }

    public static SoloToutGame createInstance(Game game1, int gametype)   {
        SoloToutGame game2 = new SoloToutGame(game1.getGameStarter(), gametype);
        Game.copyInstanceData(game2, game1);
        return game2;
    }

    @Override
    public PlayRuleResult selectCard(Player player, Card[] cards, int noCards)    {
        CardAnalysis ca = new CardAnalysis();
        ca.analyse(this, player, cards, noCards);

        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player, ca);

        Card firstCard = getActiveRound().getFirstCard();

        if(firstCard == null)
            return ruleEngine.evaluateRules(CRules.RT_ST_A, cards, noCards);
        if(isTrump(firstCard) && ca.getNoTrump() > 0)
            return ruleEngine.evaluateRules(CRules.RT_ST_ZT, cards, noCards);
        else if(!isTrump(firstCard) && ca.getNoOfColor(firstCard.getColor()) > 0)
            return ruleEngine.evaluateRules(CRules.RT_ST_ZC, cards, noCards);
        else if(isTrump(firstCard) && ca.getNoTrump() == 0)
            return ruleEngine.evaluateRules(CRules.RT_ST_TF, cards, noCards);
        else if(!isTrump(firstCard) && ca.getNoOfColor(firstCard.getColor()) == 0)
            return ruleEngine.evaluateRules(CRules.RT_ST_CF, cards, noCards);

        return null;
    }

    @Override
    public boolean isPlayerWinner()  {
        // The game player wins only if the opponents have taken no round at all; one lost round
        // loses the game.
        return getNoOpponentRounds() == 0 ? true : false;
    }

    @Override
    StossRuleResult checkContraBock(Player player, int stossNo)   {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player);
        // The full eight-card hand is passed to the stoss rules.
        return ruleEngine.evaluateStossRules(SRules.SoloTouT_KB_Rules, player.getCards(), 8);
    }

    @Override
    StossRuleResult checkReSup(Player player, int stossNo)   {
        PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player);
        return ruleEngine.evaluateStossRules(SRules.SoloTouT_RS_Rules, player.getCards(), 8);
    }


}
