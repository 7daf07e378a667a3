/*
 * Picks the card a computer player plays, and decides whether to give a Stoss, by walking rule
 * tables of plain ints. Each rule holds a rule number, its length, an action code (a risk level
 * for Stoss tables), and then triples of (variable, operator, compare value). evaluateRules and
 * evaluateStossRules pick a table, take the first rule whose triples all pass checkCondition, and
 * then either turn its action into a card through performRuleAction or report the match. Every
 * step reads the same three objects: the game, the player to move, and a CardAnalysis of that
 * player's hand. The private helpers answer the game-state questions that conditions and actions
 * ask, such as who the partner is, which trumps or colors the other sides can still hold, and
 * whether a trick crosses a points threshold.
 */
package com.milelia.schafkopf;

import android.util.Log;

public class PlayRuleEngine extends SRules {
	Game mGame;
	Player mPlayer;
	/**
	 * Hand analysis that every condition and action reads. The first constructor builds it; the
	 * second one uses whatever the caller passes in.
	 */
	CardAnalysis mAna;
	
	
	/**
	 * Analyses the hand for the cards still held, which is 8 minus the rounds played: after 3
	 * rounds, 5 cards.
	 */
	public PlayRuleEngine(Game game, Player player){
		mGame=game;
		mPlayer=player;
		mAna=new CardAnalysis();
		mAna.analyse(mGame,mPlayer,mPlayer.getCards(),8-game.getRoundCount());
	}
	
	/**
	 * Takes the caller's analysis as is, without analysing it again. The caller must already have
	 * analysed it for this game and player.
	 */
	public PlayRuleEngine(Game game, Player player, CardAnalysis ana){
		mGame=game;
		mPlayer=player;
		mAna=ana;
	}
	
	// rule layout: [no, length, action, (variable, operation, compare value)...], terminated by -1
	private int testRules(int[] rule){
		// Walks the rule headers and returns how many well-formed rules come before the -1
		// terminator. Rule numbers that do not increase are only logged and still counted. A bad
		// length is logged and stops the count. Example: {1,6,a,v,o,c, 2,9,a,v,o,c,v,o,c, -1}
		// gives 2. The header of the next rule is read without a bounds check, so each table must
		// end with -1 right after its last complete rule.
		int no=0;
		int previousNo=-1;
		
		int i=0;
		if(rule!=null){
			while (i< rule.length && rule[i] != -1) {
				if (rule[i] <=previousNo) {
					Log.d("com.milelia.schafkopf",
							"Wrong sequence of rule no,  previous no= " + previousNo
									+ " actual no="
									+ rule[i]);
				}
				previousNo=rule[i];
				// The length must be 3 header slots plus whole triples: 6, 9 and 12 pass, 7 stops
				// the scan.
				if ( (rule[i + 1]-3)%3 != 0) {
					Log.d("com.milelia.schafkopf",
							"Inconsistent rule length,  rule no= " + previousNo
									+ " length="
									+ rule[i + 1]);
					break;
				}
				// A rule with no condition (length 3) is rejected here, so every counted rule has
				// at least one triple.
				if ( rule[i + 1]-3<3) {
					Log.d("com.milelia.schafkopf",
							"Too small rule length,  rule no= " + previousNo
									+ " length="
									+ rule[i + 1]);
					break;
				}
				// The length field is the step to the next rule header.
				i = i + rule[i + 1];
				no++;
			}
		}
		return(no);
	}
	
	/**
	 * Adds up the well-formed rule counts of the five APRules tables only; the solo tables in
	 * SRules are not counted.
	 */
	public int count_rules(){
		int i,no_rules=0;
		int rule_ary[][]=new int[5][];
		rule_ary[0]=APRules.APruleAusspiel;
		rule_ary[1]=APRules.APruleZugebenTrump;
		rule_ary[2]=APRules.APruleTrumpFree;
		rule_ary[3]=APRules.APruleZugebenColor;
		rule_ary[4]=APRules.APruleColorFree;
		for (i=0;i<5;i++){
			no_rules+=testRules(rule_ary[i]);
		}
		return(no_rules);
	}
	
	/**
	 * Selects a rule table by gameType and returns the card of the first rule whose conditions all
	 * hold. When no rule matches, the result carries only gameType. A gameType outside the listed
	 * cases leaves rule null.
	 */
	public PlayRuleResult evaluateRules(int gameType,Card cardWon[],int round_point){
		int[] rule=null;
		boolean equal;
		PlayRuleResult ret_result;
		int col=-1;
		
		// Only the color-following types (ZC and CF) set col, to the color of the first card of
		// the active round. Every other type leaves col at -1 for checkCondition and
		// performRuleAction.
		switch(gameType){
		case RT_A:
			rule=APRules.APruleAusspiel;
			break;
		case RT_ZT:
			rule=APRules.APruleZugebenTrump;
			break;
		case RT_ZC:
			rule=APRules.APruleZugebenColor;
			col=mGame.getActiveRound().getFirstCard().getColor();
			break;
		case RT_TF:
			rule=APRules.APruleTrumpFree;
			break;
		case RT_CF:
			rule=APRules.APruleColorFree;
			col=mGame.getActiveRound().getFirstCard().getColor();
			break;
		case RT_S_A:
			rule=SRules.SoloRuleAusspiel;
			break;
		case RT_S_ZT:
			rule=SRules.SoloRuleZugebenTrumpf;
			break;
		case RT_S_ZC:
			rule=SRules.SoloRuleZugebenColor;
			col=mGame.getActiveRound().getFirstCard().getColor();
			break;
		case RT_S_TF:
			rule=SRules.SoloRuleTrumpfFrei;
			break;
		case RT_S_CF:
			rule=SRules.SoloRuleColorFrei;
			col=mGame.getActiveRound().getFirstCard().getColor();
			break;
		case RT_ST_A:
			rule=SRules.SoloToutRuleStartRound;
			break;
		case RT_ST_ZT:
			rule=SRules.SoloTouT_TZ_Rules;
			break;
		case RT_ST_ZC:
			rule=SRules.SoloTouT_FZ_Rules;
			col=mGame.getActiveRound().getFirstCard().getColor();
			break;
		case RT_ST_TF:
			rule=SRules.SoloTouT_TF_Rules;
			break;
		case RT_ST_CF:
			rule=SRules.SoloTouT_FF_Rules;
			col=mGame.getActiveRound().getFirstCard().getColor();
			break;

		}
		
		// The return value is ignored; the call only logs malformed tables before they are
		// evaluated.
		testRules(rule);
		
		ret_result=new PlayRuleResult(gameType);
		
		int i=0;
		while (i < rule.length && rule[i] != -1) {
			equal=true;
			// The triples start after the 3 header slots. For a rule of length 9 the conditions
			// sit at i+3 and i+6, and the loop stops at the first one that fails.
			int n=i+3;
			while (n<i+rule[i+1] && equal==true){
				equal = checkCondition(rule,cardWon,n,col);
				n = n + 3;
			}
			if(equal==true) {
				ret_result.setRuleNo(rule[i]);
				// The action may resolve to null, for example an unknown action code or a helper
				// that finds no card. The result is then returned with the rule number set and a
				// null card.
				Card card2Play=performRuleAction(rule[i+2], cardWon,round_point,col);
				ret_result.setCard(card2Play);
				return(ret_result);
			}
			i = i + rule[i + 1];
		}
		return(ret_result);
	}

	/**
	 * Works like evaluateRules, but the action slot holds a risk level, and a rule is tried only
	 * when that level fits within the player's reduced maximum risk. A match sets stoss to true
	 * along with the rule number and risk. Conditions that use col see the color of the card now
	 * winning the round.
	 */
	public StossRuleResult evaluateStossRules(int[] rule, Card cardWon[],int round_point){
		int rule_no,rule_action_risk;
		boolean reRule;
		StossRuleResult ret_stossResult;
		int trColor=mGame.getTrumpColor();
		int col=mGame.getActiveRound().getRoundWinnerCard().getColor();
		
		int maxrisk=mPlayer.getMaxRiskLevel();
		int stosslevel=mGame.getStossLevel();
		// Integer division makes the reduction step by pairs of Stoss levels: levels 0 and 1 take
		// off 0, levels 2 and 3 take off 6. Example: max risk 10 at level 3 becomes 4.
		int reduction=stosslevel/2*6;
		maxrisk=maxrisk-reduction;
		//make sure maxrisk is never lower than 2 ...
		if(maxrisk <=2)maxrisk=2;
		
		testRules(rule);
		
		ret_stossResult = new StossRuleResult(mGame.getStossLevel());
		
		reRule=false;
		int i=0;
		while (reRule==false && i < rule.length && rule[i] != -1) {
			rule_no=rule[i];
			if(rule_no==25){
				reRule=true;
			}
			rule_action_risk=rule[i + 2];
			if (rule_action_risk<=maxrisk){
				boolean equal=true;
				int n=i+3;
				while (n<i+rule[i+1] && equal==true){
					equal = checkCondition(rule,cardWon,n,col);
					n = n + 3;
				}
				if(equal==true) {
					ret_stossResult.setRuleNo(rule_no);
					ret_stossResult.setRiskLevel(rule_action_risk);
					ret_stossResult.setStoss(true);
					return(ret_stossResult);
				}
				reRule=false;
			}
			i = i + rule[i + 1];
		}
		return(ret_stossResult);
	}
	
	
	
	
	/**
	 * Turns an action code into a card. Most codes delegate to the CardAnalysis or to a helper
	 * below; the A_HT codes index cardWon, the caller's ranked candidate list. currentWinnerCard
	 * stays null when the round has no winner yet (getRoundWinner is -1), and actions that beat a
	 * card pass that null along.
	 */
	private Card performRuleAction(int rule_action,Card cardWon[],int round_points,int col){
		Card card2Play;
		Round round=mGame.getActiveRound();
		Card currentWinnerCard=null;
		int winner=round.getRoundWinner();
		if(winner!=-1){
			currentWinnerCard=round.getCard(winner);
		}

		switch(rule_action){
		case A_HT1:
			card2Play=cardWon[0];
			break;
		case A_HT1P:
			card2Play=mAna.getHighestTrumpNotNextToRndWinner(currentWinnerCard);
			break;
		case A_HT1NV:
			card2Play=mAna.getHighestTrumpNotVolle();
			break;
		case A_HT2:
			card2Play=cardWon[1];
			break;
		case A_HT2NV:
			card2Play=mAna.get2ndHighestTrumpNotVolle();
			break;
		case A_HT3:
			card2Play=cardWon[2];
			break;
		case A_HT3NV:
			card2Play=mAna.get3rdHighestTrumpNotVolle();
			break;
		case A_HT2Z://random 0-2, 0 ->cardWon[0], 1,2 ->cardWon[1]
			int zuf=(int)(Math.random()*3);
			if(zuf>=1){
				card2Play=cardWon[1];
			}else{
				card2Play=cardWon[0];
			}
			break;
		case A_HT3Z://random 0-5, preferring cards which are not Volle: 3-5 ->cardWon[2], 1,2 ->cardWon[1], 0 ->cardWon[0]
			int zuf2=(int)(Math.random()*6);
			// If every candidate checked is a Volle, the chain falls through to cardWon[2].
			// Example: zuf2=4 with cardWon[2] and cardWon[1] both Volle and cardWon[0] not, gives
			// cardWon[0].
			if(zuf2>=3 && cardWon[2].isVolle()==false){
				card2Play=cardWon[2];
			}else if(zuf2>=1 && cardWon[1].isVolle()==false){
				card2Play=cardWon[1];
			}else if(cardWon[0].isVolle()==false){
				card2Play=cardWon[0];
			}else if(cardWon[1].isVolle()==false){
				card2Play=cardWon[1];
			}else{
				card2Play=cardWon[2];
			}
			break;
		case A_HT5:
			// Indexes by points in the round, capped at the fifth entry: 3 points give cardWon[2],
			// and 5 or more give cardWon[4]. Points from 1 upward are expected here.
			if(round_points>=5){
				card2Play=cardWon[4];
			}else{
				card2Play=cardWon[round_points-1];
			}
			break;
		case A_ST1:
			card2Play=mAna.getSmallestTrump();
			break;
		case A_STV:
			card2Play=mAna.getSmallTrumpPreferVolle();
			break;
		case A_STU:
			card2Play=mAna.getLowestTrumpNotVolle(true);
			break;
		case A_MTU:
			if(mGame.getGameType()==2){
				// Trumps outside this hand. If the hand holds the top trumpsOutside+1 trumps,
				// cardWon is indexed by that count. For example, 2 trumps outside and the top 3
				// held gives cardWon[2].
				int trumpsOutside=mGame.getNoTrump()-mAna.getNoTrump();
				if(trumpsOutside>0 && mAna.getNoHighestTrumps(mGame, trumpsOutside+1)==trumpsOutside+1){
					card2Play=cardWon[trumpsOutside];
				}else{
					card2Play=mAna.getMediumTrumpForColorWenz();
				}
				break;
			}else if ((mGame.getGameType()==4 || mGame.getGameType()==3)){
				// In game types 3 and 4 the choice depends only on the trump count. With 1, 2 or 4
				// trumps it plays the lowest non-Volle. With 3 it plays the second-highest
				// non-Volle if the top trump is held, otherwise the lowest. Any other count gives
				// null.
				int noTrump=mAna.getNoTrump();
				if (noTrump==1 || noTrump==2){
					card2Play=mAna.getLowestTrumpNotVolle();
				}else if(noTrump==3){
					if(mAna.getNoHighestTrumps(mGame, 1)==1){
						card2Play=mAna.get2ndHighestTrumpNotVolle();
					}else{
						card2Play=mAna.getLowestTrumpNotVolle();
					}
				}else if(noTrump==4){
					card2Play=mAna.getLowestTrumpNotVolle();
				}else{
					card2Play=null;
				}
				break;
			}		
			// In the remaining game types it prefers the medium Unter. If that card is an Ass or a
			// 10, it switches to the lowest Ober/Unter, unless that card sits at trump position 0
			// or 1. When no trump is found at all, it plays a Lusche from the shortest color.
			card2Play=mAna.getMediumU();
			if (card2Play!=null && (card2Play.isAss() || card2Play.is10()) ){ 
				//Don't trigger Ass-Feuer
				card2Play=mAna.getLowestOU();
				if(card2Play!=null && mGame.getTrumpPos(card2Play)<=1){
					card2Play=mAna.getMediumU();
				}
			}
			if(card2Play==null){
				card2Play=mAna.getLuscheFromShortestColor(col);
			}
			break;
		case A_HTUO:
			card2Play=mAna.getHighULowO();
			if (card2Play!=null && (card2Play.isAss() || card2Play.is10()) ){ 
				//Don't trigger Ass-Feuer
				card2Play=mAna.getLowestOU();
			}
			if(card2Play==null){
				card2Play=mAna.getLuscheFromShortestColor(col);
			}
			break;
		case A_HAC:
		case A_CAs:
			card2Play=mAna.getHighestOfColor(mGame.getAssColor());
			break;
		case A_SAC:
			card2Play=mAna.getLowestOfColor(mGame.getAssColor());
			break;
		case A_SHs:
			card2Play=mAna.getShortestHighest(true);
			break;
		case A_SHsN:
			card2Play=mAna.getShortestHighest(false);
			break;
		case A_LHsN:
			card2Play=mAna.getLongestHighest(false);
			break;
		case A_LCo:
			card2Play=mAna.getCardOfLongestColor(true);
			break;
		case A_LCoN:
			card2Play=mAna.getCardOfLongestColor(false);
			break;
		case A_LCoNA:
			card2Play=mAna.getCardOfLongestColorNoAss();
			break;
		case A_SCo:
			card2Play=mAna.getCardOfShortestColor();
			break;
		case A_nAC:
			card2Play=mAna.getHighestOfNonAssColor(mGame.getAssColor());
			break;
		case A_ACD:
			card2Play=mAna.getLowestNotBeatableNV(mGame.getAssColor());
			break;
		case A_SSCN:
			card2Play=mGame.getSingleSpatzNotPlayedColors(mAna);
			break;
		case A_HCT:
			card2Play=mAna.getHighestOfTrumpColor(false);
			break;
		case A_HTOU:
			card2Play=mAna.getHighestTrumpNotVolle();
			break;
		case A_STOU:
			card2Play=mAna.getLowestOU();
			break;
		case A_STNV:
			card2Play=mAna.getLowestTrumpNotVolle(false);
			break;
		case A_STVal:
			card2Play=mAna.getLowestTrumpValue();
			break;
		case A_GST:
			card2Play=mAna.getLowestBeatTrump(currentWinnerCard,false);
			break;
		case A_GMTU:
			if(mGame.getGameType()==2){
				// In game type 2 the medium trump is kept only if it is not beaten by the card now
				// winning; otherwise the lowest trump that beats that card is played.
				Card mediumCard=mAna.getMediumTrumpForColorWenz();
				if(currentWinnerCard!=null && mGame.beats(currentWinnerCard, mediumCard)){
					card2Play=mAna.getLowestBeatTrump(currentWinnerCard,false);
				}else{
					card2Play=mediumCard;
				}
				break;
			}
			card2Play=mAna.getMediumU();
			if (card2Play!=null && (card2Play.isAss() || card2Play.is10()) ){ 
				//Don't trigger Ass-Feuer
				card2Play=mAna.getLowestOU();
				if(card2Play!=null && mGame.getTrumpPos(card2Play)<=1){
					card2Play=mAna.getMediumU();
				}
			}
			if(card2Play==null){
				card2Play=mAna.getLuscheFromShortestColor(col);
			}else{
				// Same choice as A_MTU, but a chosen trump that the current winner beats is
				// swapped for the lowest trump that beats it.
				if(currentWinnerCard!=null && mGame.beats(currentWinnerCard, card2Play)){
					card2Play=mAna.getLowestBeatTrump(currentWinnerCard,false);
				}
			}
			break;
		case A_GSTV:
			card2Play=mAna.getLowestBeatTrump(currentWinnerCard,true);
			break;
		case A_GSTNV:
			card2Play=mAna.getLowestBeatTrumpNV(currentWinnerCard);
			break;
		case A_PSF:
			card2Play=getTrumpForSF(currentWinnerCard);
			if(card2Play==null){
				card2Play=mAna.getLuscheFromShortestColor(mGame.getTrumpColor());
			}
			break;
		case A_GOWS:
			card2Play=getTrumpForSchneiderFreiOrSieg(currentWinnerCard);
			if(card2Play==null){
				card2Play=mAna.getLuscheFromShortestColor(mGame.getTrumpColor());
			}
			break;
		case A_HC:
			card2Play=mAna.getHighestOfColor(col);
			break;
		case A_HC2:
			card2Play=mAna.get2HighestOfColor(col);
			break;
		case A_GSC:
			card2Play=mAna.getLowestBeatCardOfColor(currentWinnerCard,col);
			break;
		case A_SC:
			card2Play=mAna.getLowestOfColor(col);
			break;
		case A_SHC:
			card2Play=mAna.getLowestNotBeatableColor(currentWinnerCard,col);
			break;
		case A_S:
			card2Play=mAna.getSchmierExceptTrump(mGame.getTrumpColor());
			break;
		case A_S1:
			card2Play=mAna.getSchmierRiskCondition(mGame.getTrumpColor());
			break;
		case A_SCS:
			card2Play=mAna.getSchmierCheckSchneiderChance(mGame.getTrumpColor());
			break;
		case A_ABS:
			card2Play=mAna.getLuscheFromShortestColor(mGame.getTrumpColor());
			break;
		case A_ABS10:
			card2Play=mAna.getSingle10(mGame.getTrumpColor());
			break;
		case A_SAB:
			card2Play=mAna.getSingleLuscheOrTrump(col,currentWinnerCard,getNoTrumpsGegner());
			break;
		case A_LHiC:
			card2Play=getHighestCardOfLongestColor();
			break;
		case A_HiC:
			card2Play=getHighestCardOfShortestColor();
			break;
		case A_HCG:
			card2Play=getHighestCardOfColorGegnerHaveNot();
			break;
		case A_HiCO:
			card2Play=getHighestOfColorOpponentHas(true);
			break;
		case A_HiCPN:
			card2Play=getHighestOfColorPartnerNotHas();
			break;
		case A_HCF:
			card2Play=getHighestCardOfColorGegnerHaveHad();
			break;
		case A_VCFp:
			card2Play=getHighestCardOfColorGegnerHaveHad();
			// When the card from an opponent-fehl color is not a Volle, this falls back to the
			// lowest-value card if no non-trump card with the highest value exists. Otherwise it
			// takes a Volle from a color not yet played.
			if(!card2Play.isVolle()){
				if(mAna.getHighestValueNoTrump()==null){
					card2Play=mAna.getLowestValue();
				}else{
					card2Play=getVolleOfColorNotYetPlayed();
				}
			}
			break;
		case A_VCN:
			card2Play=getVolleOfColorNotYetPlayed();
			break;
		case A_SF_H:
			card2Play=getShortColorNotYetPlayed();
			break;
		case A_SF_M:
			card2Play=getLongColorNotYetPlayed();
			break;
		case A_HVC:
			card2Play=mAna.getHighestValue();
			break;
		case A_LVC:
			card2Play=mAna.getLowestValue();
			break;
		case A_GHV:
			card2Play=mAna.getHighestTrumpValue(currentWinnerCard);
			break;
		case A_SFC:
			card2Play=getSelectFehlCard();
			break;
		case A_CPcG:
			// In game type 1 the helpers are given the resolved partner index. Other types pass
			// -1, which makes the helpers look at every player except this one and the game
			// player.
			if(mGame.getGameType()==1){
				int partner=this.getPaP_PlayerIdx();
				card2Play=getCardOfColorsPartnerCanGet(partner);
			}else{
				card2Play=getCardOfColorsPartnerCanGet(-1);
			}
			break;
		case A_Pasp:
			if(mGame.getGameType()==1){
				int partner=this.getPaP_PlayerIdx();
				card2Play=getCardOfColorsPartnerDidAbspatzen(partner);
			}else{
				card2Play=getCardOfColorsPartnerDidAbspatzen(-1);
			}
			break;
		case A_CP:
			card2Play=getCardOfColorPlayed();
			break;
		case A_OhZ:
			// opponentHasZehn returns a color or -1, and the highest card of that color is played.
			card2Play=mAna.getHighestOfColor(opponentHasZehn());
			break;
		default:
			Log.d("com.milelia.schafkopf",
					"Not supported PlayRuleEngine\taction= " + rule_action);
			return null;
		}
		return(card2Play);
	}
	
	// evaluates one condition triple: rule[i]=variable, rule[i+1]=compare operation, rule[i+2]=value to compare with
	private boolean checkCondition(int[] rule,Card cardWon[],int i, int col){
		// Checks one condition triple. It first computes comp_me from the variable code. If the
		// compare value is at or above CALCULATE_COMPARE, that value is a code and is computed
		// too. The operator then decides the result. An unknown variable or operator logs and
		// yields false. An unknown compare code only logs and compares against the raw code.
		int comp_me = -1,comp_win, operation;
		boolean equal;
		Card compCard;
		
		Round round=mGame.getActiveRound();
		
		switch(rule[i]){
		case MyP:
			comp_me = mGame.getPosInRound(mPlayer.getPlayerIdx());
			break;
		// comp_me stays -1 when no partner can be resolved, so a test such as PaP EQ 3 fails. The
		// same -1 default applies to AsH, StG and G_HiT when their subject is absent.
		case PaP:{
			int partner=this.getPaP_PlayerIdx();
			if(partner!=-1){
				comp_me = mGame.getPosInRound(partner);
			}
			break;
		}
		case Ply:
			comp_me = mGame.getPosInRound(mGame.getGamePlayer());
			break;
		case AsH:
			if (mPlayer.isAssHolder(mGame)) {
				comp_me = mGame.getPosInRound(mPlayer.getPlayerIdx());
			}
			break;
		case AsC:
			comp_me = mGame.getAssColor();
			break;
		case StG:
			if (mGame.getStossGiver(0) != -1) {
				comp_me = mGame.getPosInRound(mGame.getStossGiver(0));
			}
			break;
		case PbM:
			// Mirrors the seat into 7 minus the position: position 1 gives 6.
			comp_me=7-mGame.getPosInRound(mPlayer.getPlayerIdx());
			break;
		case PoP:
			comp_me=(mPlayer.isPlayerOrPartner(mGame))?1:0;
			break;
		case M_HTC:
			comp_me=cardWon[0].getCardIndex();
			break;
		case M_HTTi:	
			comp_me=mGame.getTrumpPos(cardWon[0]); 
			break;
		case M_HTC2:
			comp_me=cardWon[1].getCardIndex();
			break;
		case M_HC:
			comp_me=mAna.getHighestOfColor(col).getCardIndex();
			break;
		case M_HC2:
			comp_me=mAna.getSecondHighestOfColor(col).getCardIndex();
			break;
		case M_GST:
			Card winnerCard=round.getCard(round.getRoundWinner());
			comp_me=canGetWithSmallTrumpf(winnerCard);
			break;
		case M_HLT:
			comp_me=mAna.getNoLuschenTrump();
			break;
		case M_HCCi:
			comp_me=mGame.getColorPos(mAna.getHighestOfColor(col));
			break;
		case M_AHCCi:
			Card firstCard=mGame.getActiveRound().getFirstCard();
			// 8 is the default when the round has no first card or this hand holds none of its
			// color.
			comp_me=8;
			if(firstCard!=null){
				Card highestOfColor=mAna.getHighestOfColor(firstCard.getColor());
				if(highestOfColor!=null){
					comp_me=mGame.getColorPos(highestOfColor);
				}
			}
			break;
		case M_MHC_RnW:
			comp_me=mAna.getNoMissingHigherColor(col, round.getCard(round.getRoundWinner()));
			break;
		case M_MHT_RnW:
			// A fresh analysis of the cards held now is made here, so this count does not depend
			// on an mAna that a caller may have supplied through the second constructor.
			CardAnalysis ownAna = new CardAnalysis();
			ownAna.analyse(mGame, mPlayer, mPlayer.getCards(), 8 - mGame
					.getRoundCount());
			comp_me = ownAna.getNoMissingHigherTrump(round.getCard(round.getRoundWinner()));
			break;
		case P_BHC:
			comp_me=(hadPartnerBehindMeColor(col))?1:0;
			break;
		case P_GTR:
			Card highestCard2 = round.getCard(round.getRoundWinner());
			comp_me = partnerCanGetTrumpRound(highestCard2,true);
			break;
		case P_GTRNZ:
			Card highestCard3 = round.getCard(round.getRoundWinner());
			comp_me = partnerCanGetTrumpRound(highestCard3,false);
			break;
		case P_GCR:
			Card highestCard = round.getCard(round.getRoundWinner());
			comp_me = partnerCanGetColorRound(col,highestCard);
			break;
		case P_MHT:
			comp_me = partnerMayHaveTrump();
			break;
		case P_CC:
			comp_me = partnerChangedColor();
			break;
		case O_GCR:
			comp_me=opponentCanGetColorRound( col,round.getCard(round.getRoundWinner()));
			break;
		case O_GTR:
			comp_me= (getNoTrumpsGegnerBehindMe()==0)?0:1;
			break;
		case O_BHC:
			comp_me=(hadOpponentBehindMeColor(col))?1:0;
			break;
		case O_BHT:
			comp_me=getNoOpponentsCanHaveTrumpBehindMe();
			break;
		case O_BDA:
			comp_me=mGame.getNoOpponentDidAbspatzen(mPlayer.getPlayerIdx(),col);
			break;
		case CC10:
			comp_me=(canCatchTen())?1:0;
			break;
		case CG10:
			comp_me=(canGetTen())?1:0;
			break;
		case C10Av:
			comp_me=(mGame.isAvailable(col,6) && mAna.hasCard(col, 6)==false)?1:0;
			break;
		case HT1:
			comp_me=mAna.getNoHighestTrumps(mGame,1);
			break;
		case HT2:
			comp_me=mAna.getNoHighestTrumps(mGame,2);
			break;
		case HT3:
			comp_me=mAna.getNoHighestTrumps(mGame,3);
			break;
		case HT4:
			comp_me=mAna.getNoHighestTrumps(mGame,4);
			break;
		case HT5:
			comp_me=mAna.getNoHighestTrumps(mGame,5);
			break;
		case HT6:
			comp_me=mAna.getNoHighestTrumps(mGame,6);
			break;
		case HT7:
			comp_me=mAna.getNoHighestTrumps(mGame,7);
			break;
		case HT8:
			comp_me=mAna.getNoHighestTrumps(mGame,8);
			break;
			
		case HC1:
			comp_me=mAna.getNoHighestOfColor(mGame,col,1);
			break;
		case HC2:
			comp_me=mAna.getNoHighestOfColor(mGame,col,2);
			break;
		case HC3:
			comp_me=mAna.getNoHighestOfColor(mGame,col,3);
			break;
		case HC4:
			comp_me=mAna.getNoHighestOfColor(mGame,col,4);
			break;
			
		case NoTS:
			comp_me=mAna.getNoTrumpStich(mGame,mGame.getActiveRound().getRoundWinnerCard(),false);
			break;
		case NoTSC:
			comp_me=mAna.getNoTrumpStich(mGame,mGame.getActiveRound().getRoundWinnerCard(),true);
			break;
		case NTSO4:
			comp_me=mAna.getNoTrumpStichOther(mGame, 4);
			break;
		case NTSO5:
			comp_me=mAna.getNoTrumpStichOther(mGame, 5);
			break;
		case NTSO6:
			comp_me=mAna.getNoTrumpStichOther(mGame, 6);
			break;		
			
		case BCC:
			comp_me=mAna.getNoBeatableColorCards(mGame.getTrumpSequence(),false);
			break;
		case NoCA:
			Round actRound=mGame.getActiveRound();
			Card playedCard=actRound.getFirstCard();
			comp_me=mAna.getNoOfColor(playedCard.getColor());
			break;
		case ST3:
			comp_me=mAna.getNoLowestTrumps(mGame,3);
			break;
		case ST4:
			comp_me=mAna.getNoLowestTrumps(mGame,4);
			break;	
		case NoSS:
			comp_me=mAna.getNoSmallSpatzen();
			break;
		case NoSSS:
			comp_me=mAna.getNoSingleSmallSpatzen();
			break;
		case NoFC:
			comp_me=mAna.getNoPlayerFehlCardsIHave(false);
			break;
		case NoFCV:
			comp_me=mAna.getNoPlayerFehlCardsIHave(true);
			break;
		case NoT:
			comp_me=mPlayer.getNoTrump(mGame);
			break;
		case NoTm1:
			comp_me=mAna.getNoTrump()-1;
			break;
		case NoTV:
			comp_me=mAna.getNoOfTrumpVolle();
			break;
		case NoAC:
			comp_me=mAna.getNoOfColor(mGame.getAssColor());
			break;
		case NoTAC:
			comp_me=mPlayer.getNoOfColor(mGame, mGame.getAssColor());
			break;
		case NoC:
			comp_me=mAna.getNoOfColor(col);
			break;
		case NoCs:
			comp_me=mAna.getNoOfColors(mGame.getTrumpColor());
			break;
		case NoHC:
			comp_me=0;
			// Counts the non-trump colors in which this hand holds the currently highest card.
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mAna.getNoHighestColor(mGame, color, 1)>0){
					comp_me++;
				}
			}
			break;
		// Yields 1 as soon as some non-trump color with at least 2 cards in hand has exactly one
		// of the two highest cards of that color in this hand.
		case HCwL:
			comp_me=0;
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(color)>=2
						&& mAna.getNoHighestColor(mGame, color, 2)==1){
					comp_me=1;
					break;
				}
			}
			break;
		case NoHCN:
			comp_me=0;
			// NoHCN and NonHCN split the colors not yet played by whether this hand holds their
			// top card; NoVCN counts those where it holds a Volle.
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mGame.getNoColorRounds(color)==0
						&& mAna.getNoHighestColor(mGame, color, 1)>0){
					comp_me++;
				}
			}
			break;
		case NonHCN:
			comp_me=0;
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mGame.getNoColorRounds(color)==0
						&& mAna.getNoHighestColor(mGame, color, 1)==0){
					comp_me++;
				}
			}
			break;
		case NoVCN:
			comp_me=0;
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mGame.getNoColorRounds(color)==0
						&& mAna.getVolle(color)!=null){
					comp_me++;
				}
			}
			break;
		case NoCP:
			comp_me=0;
			// Counts non-trump colors that have been played and of which this hand still holds
			// cards.
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(color)>0
						&& mGame.getNoColorRounds(color)>0){
					comp_me++;
				}
			}
			break;
		case NoC2n:
			comp_me=0;
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(color)>=2
						&& mAna.has2ndPlus(color)){
					comp_me++;
				}
			}
			break;
		case NoC23:
			comp_me=0;
			for(int color=0;color<4;color++){
				// Counts colors with at least 2 cards in hand where the hand holds two of the top
				// three but not the top card.
				if(color!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(color)>=2
						&& mAna.getNoHighestColor(mGame, color, 3)==2
						&& mAna.getNoHighestColor(mGame, color, 1)==0){
					comp_me++;
				}
			}
			break;
		case NoSTF:
			comp_me=mAna.getNoSingleTenFehl();
			break;
		case CABS:
			comp_me=(mAna.isCheapAbsPossible())?1:0;
			break;
		case IsFF:
			comp_me=0;
			// Yields 1 if some non-trump color has never been played and this hand holds none of
			// it.
			for(int color=0;color<4;color++){
				if(mGame.getTrumpColor()!=color
						&& mGame.getNoColorRounds(color)==0
						&& mAna.getNoOfColor(color)==0){
					comp_me=1;
				}
			}
			break;
		case NoV:
			comp_me=mAna.getNoVolleNotTrump(mGame.getTrumpColor());
			break;
		case NoF:
			// Non-trump cards in hand: cards left minus trumps. After 2 rounds with 3 trumps:
			// 6-3=3.
			comp_me=(8-mGame.getRoundCount())-mAna.getNoTrump();
			break;
		case NoCV:
			comp_me=mAna.getNoOfVolle(col);
			break;
		case LLCo:
			comp_me=mAna.getLengthOfLongestColor(mGame.getTrumpColor());
			break;
		case TNoV:
			comp_me=mAna.getTotalNoVolleNotTrump(mGame.getTrumpColor());
			break;
		case G_RnC:
			comp_me=mGame.getRoundCount();
			break;
		case G_NoT:
			comp_me=mGame.getNoTrump();
			break;
		case G_NoTO:
			comp_me=mGame.getNoTrump()-mPlayer.getNoTrump(mGame);
			break;
		case G_NoTVO:
			comp_me=mGame.getNoOfVolle(mGame.getTrumpColor())-mAna.getNoOfVolle(mGame.getTrumpColor());
			break;
		case G_NoTG:
			comp_me = getNoTrumpsGegner();
			break;
		case G_NoTGN:
			comp_me=getNoTrumpsGegnerBehindMe();
			break;	
		case G_NoV:
			comp_me=mGame.getNoVolle();
			break;
		case G_NoC:
			comp_me=mGame.getNoColor(col);
			break;
		case G_NoCO:
			comp_me=mGame.getNoColor(col)-mAna.getNoOfColor(col);
			break;
		case G_NoCOp:
			comp_me=getNoColorGegner(col);
			break;
		case G_NoAO:
			comp_me=mGame.getNoColor(mGame.getAssColor())-mAna.getNoOfColor(mGame.getAssColor());
			break;
		case G_NoCG:
			comp_me=0;
			// Counts non-trump colors held here of which, by getNoColorGegner, the other side has
			// no cards.
			for(int color=0;color<4;color++){
				if(color!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(color)>0
						&& getNoColorGegner(color)==0){
					comp_me++;
				}
			}
			break;
		case G_NoCV:
			comp_me=mGame.getNoOfVolle(col);
			break;
		case G_HiT:
			Card highestTrump=mGame.getHighestTrump();
			if(highestTrump!=null){
				comp_me=highestTrump.getCardIndex();
			}
			break;
		case G_OWS:
			comp_me=(getTrumpForSchneiderFreiOrSieg(round.getCard(round.getRoundWinner()))!=null)?1:0;
			break;
		case G_HiCO:
			comp_me=(getHighestOfColorOpponentHas(false)!=null)?1:0;
			break;
		case G_CCO:
			comp_me=(getHighestOfColorOpponentHas(true)!=null)?1:0;
			break;
		case G_HiCPN:
			comp_me=(getHighestOfColorPartnerNotHas()!=null)?1:0;
			break;
		case G_PCG:
			comp_me=(getTrumpForSieg(round.getCard(round.getRoundWinner()))!=null)?1:0;
			break;
		case G_PCS:
			comp_me=(getTrumpForSchneider(round.getCard(round.getRoundWinner()))!=null)?1:0;
			break;
		case G_PSF:
			comp_me=(getTrumpForSF(round.getCard(round.getRoundWinner()))!=null)?1:0;
			break;
		case G_CCG:
			comp_me=(getColorCardForSieg(round.getFirstCard())!=null)?1:0;
			break;
		case G_OCG:
			comp_me=(canOpponentWin(false))?1:0;
			break;
		case G_OFCG:
			comp_me=(canOpponentWin(true))?1:0;
			break;
		case G_OCS:
			comp_me=(canOpponentWinSchneider())?1:0;
			break;
		case G_PPC:
			comp_me=(mGame.playerPlayedColor())?1:0;
			break;
		case G_SVS:
			comp_me=(mAna.stechenVerliertStich(round.getCard(round.getRoundWinner())))?1:0;
			break;
		case G_VRS:
			comp_me=(mAna.rettetVolleStich(round.getCard(round.getRoundWinner())))?1:0;
			break;
		case G_MGS:
			comp_me=(getNoPartnerCanHaveTrumpBehindMe()>0
					&& mAna.isStichPossible(round.getCard(round.getRoundWinner())))?1:0;
			break;
		case G_HiVS:
			comp_me=(isHigherThanLastTrick())?1:0;
			break;
		case G_PlyP:
			comp_me=mGame.getPlayerTeamPoints();
			break;
		case G_OppP:
			comp_me=mGame.getOpponentTeamPoints();
			break;
		case G_RAC:
			comp_me=mGame.getNoColorRounds(mGame.getAssColor());
			break;
		case G_RC:
			comp_me=mGame.getNoColorRounds(col);
			break;
		case G_RT:
			comp_me=mGame.getNoTrumpRounds();
			break;
		case G_RCs:
			comp_me=mGame.getNoPlayedColors();
			break;
		case G_PF:
			comp_me=mGame.getNoPlayerFehlColors();
			break;
		case G_PFC:
			comp_me=mGame.getNoPlayerFehlCards();
			break;
		case G_PFA:
			comp_me=mGame.getNoPlayerFehlAsses();
			break;
		case G_NoCN:
			comp_me=mGame.getNoNotPlayedColors();
			break;
		case G_SCN:
			comp_me=mGame.getNoSpatzNotPlayedColors(mAna);
			break;
		case G_SSCN:
			comp_me=mGame.getNoSingleSpatzNotPlayedColors(mAna);
			break;
		case G_NHNS:
			comp_me=mAna.haveNextHigherAndNextSmallerTrump(mGame.getActTrumpIdx(round.getCard(round.getRoundWinner())));
			break;
		case G_Type:
			comp_me=mGame.getGameType();
			break;
		case G_OwB:
			comp_me=(wantsOpponentToBeat())?1:0;
			break;
		case G_OhZ:
			comp_me=(opponentHasZehn()>-1)?1:0;
			break;
		case G_NL1:
			comp_me=mAna.getNoOfLaufende( mGame, 1);
			break;
		case G_NL2:
			comp_me=mAna.getNoOfLaufende( mGame, 2);
			break;
		case G_NL3:
			comp_me=mAna.getNoOfLaufende( mGame, 3);
			break;
		case G_NL4:
			comp_me=mAna.getNoOfLaufende( mGame, 4);
			break;
		case G_NL5:
			comp_me=mAna.getNoOfLaufende( mGame, 5);
			break;
		case CPcG:
			// In game type 1 a missing partner counts as 0 colors. Other types query with -1 so
			// that all non-game players are considered.
			if(mGame.getGameType()==1){
				int partner=this.getPaP_PlayerIdx();
				if(partner==-1){
					comp_me=0;
				}else{
					comp_me=getNoOfColorsPartnerCanGet(partner);
				}
			}else{
				comp_me=getNoOfColorsPartnerCanGet(-1);
			}
			break;
		case PScG:
			if(mGame.getGameType()==1){
				int partner=this.getPaP_PlayerIdx();
				comp_me=(partner!=-1 && signaledCanGetColor(partner))?1:0;
			}else{
				comp_me=0;
			}
			break;
		case Pasp:
			if(mGame.getGameType()==1){
				int partner=this.getPaP_PlayerIdx();
				comp_me=(partner!=-1 && getCardOfColorsPartnerDidAbspatzen(partner)!=null)?1:0;
			}else{
				comp_me=0;
			}
			break;
		case P_IDVL:
			if(mAna.hasCard(col, 7)==false && mGame.isDavonGelaufen(mPlayer.getPlayerIdx())){
				comp_me=1;
			}else{
				comp_me=0;
			}
			break;
		case P_DVL:
			comp_me=mPlayer.isDavonLaufenAllowed(mGame.getAssColor())?1:0;
			break;
		case R_RnP:
			comp_me=round.getRoundPoints();
			break;
		case R_2CF:
			comp_me=(secondWasColorFree(round))?1:0;
			break;
		case TGoW:
			if(mGame.getGameType()==3
					||mGame.getGameType()==7
					||mGame.getGameType()==4
					||mGame.getGameType()==8){
				comp_me=1;
			}else{
				comp_me=0;
			}
			break;
		case ZUF2:
			comp_me=getZuf2();
			break;
		case ZUF3:
			comp_me=getZuf3();
			break;
		case R_RnW:
			comp_me=mGame.getPosInRound(mGame.getActiveRound().getRoundWinner());
			break;
		case R_RnWC:
			comp_me=round.getCard(round.getRoundWinner()).getCardIndex();
			break;
		case R_RnWTi:
			comp_me=mGame.getTrumpPos(round.getCard(round.getRoundWinner()));
			break;
		case R_RnWCi:
			comp_me=mGame.getColorPos(round.getCard(round.getRoundWinner()));
			break;
		case R_RnWCC:
			comp_me=round.getCard(round.getRoundWinner()).getColor();
			break;
		case R_RStC:
			comp_me=round.getCard(round.getRoundStarter()).getColor();
			break;
		case D_RnWC:
			comp_me=mAna.getTrumpDiffToHighest(round.getCard(round.getRoundWinner()));
			break;
		case G_PlT:
			comp_me=mGame.getEstimatedNoOfPlayerTrumps(mPlayer.getPlayerIdx());
			break;
		case C_ESSG:
			comp_me=mGame.getExpectedNoSticheStossGiver();
			break;

		default:
			Log.d("com.milelia.schafkopf",
					"Not supported condition variable= "
							+ rule[i ]);
			return false;
		}
		
		comp_win=rule[i+2];
		// Compare values below CALCULATE_COMPARE are literal constants from the table. Codes at or
		// above it name values read from the game now.
		if(comp_win>=CALCULATE_COMPARE){
			switch(comp_win){
			case R_RnW:
				comp_win=mGame.getPosInRound(mGame.getActiveRound().getRoundWinner());
				break;
			case R_RnWC:
				comp_win=round.getCard(round.getRoundWinner()).getCardIndex();
				break;
			case R_RnWTi:
				comp_win=mGame.getTrumpPos(round.getCard(round.getRoundWinner()));
				break;
			case R_RnWCi:
				comp_win=mGame.getColorPos(round.getCard(round.getRoundWinner()));
				break;
			case R_RnWCC:
				comp_win=round.getCard(round.getRoundWinner()).getColor();
				break;
			case R_RStC:
				comp_win=round.getCard(round.getRoundStarter()).getColor();
				break;
			case C_Ply:
				comp_win=mGame.getPosInRound(mGame.getGamePlayer());
				break;
			case G_PwT:
				comp_win=mGame.getNoOtherPlayersWithTrump(mPlayer.getPlayerIdx(),this.getPaP_PlayerIdx());
				break;
			case C_MyP:
				comp_win=mGame.getPosInRound(mPlayer.getPlayerIdx());
				break;
			// Players still to act after this one: seat 1 gives 2.
			case R_PbM:
				comp_win=3-mGame.getPosInRound(mPlayer.getPlayerIdx());
				break;
			case G_PlT:
				comp_win=mGame.getEstimatedNoOfPlayerTrumps(mPlayer.getPlayerIdx());
				break;
			// Unlike NoTm1 on the variable side, this never goes below 0: with no trumps it stays
			// 0.
			case C_NoTm1:
				comp_win=mAna.getNoTrump();
				if(comp_win>0){
					comp_win--;
				}
				break;
			case C_NoT:
				comp_win=mAna.getNoTrump();
				break;
			case C_GNoCs:
				comp_win=mGame.getNoOfColors(mGame.getTrumpColor());
				break;
			case C_GNoCsm1:
				comp_win=mGame.getNoOfColors(mGame.getTrumpColor())-1;
				break;
			case C_HTTi:
				comp_win=mGame.getTrumpPos(cardWon[0]);
				break;
			case C_ESSG:
				comp_win=mGame.getExpectedNoSticheStossGiver();
				break;
			// Rounds remaining after the current one: after 3 played rounds, 8-4=4.
			case C_TtoP:
				comp_win=8-(mGame.getRoundCount()+1);
				break;
			default:
				Log.d("com.milelia.schafkopf",
						"Not supported ToCompare calculation= "
								+ rule[i+2]);
			}
		}
		
		// EQ to LE compare the two ints. BEAT and NBEAT treat both as card indexes into SC.CARDS.
		// IsV, IsT, IsOU and IsAC treat comp_me as a card index and compare a 0/1 property with
		// comp_win. Example: M_HTC BEAT R_RnWC holds when the highest trump here beats the card
		// winning the round.
		operation=rule[i+1];
		switch(operation){
		case EQ:
			equal = (comp_me == comp_win);
			break;
		case NE:
			equal = (comp_me != comp_win);
			break;
		case GT:
			equal = (comp_me > comp_win);
			break;
		case GE:
			equal = (comp_me >= comp_win);
			break;
		case LT:
			equal = (comp_me < comp_win);
			break;
		case LE:
			equal = (comp_me <= comp_win);
			break;
		case BEAT:
			equal = mGame.beats(SC.CARDS[comp_me],SC.CARDS[comp_win]);
			break;
		case NBEAT:
			equal = !mGame.beats(SC.CARDS[comp_me],SC.CARDS[comp_win]);
			break;
		case IsV:
			compCard=SC.CARDS[comp_me];
			equal = ((compCard.isAss() || compCard.is10())?1:0) == comp_win;
			break;
		case IsT:
			compCard=SC.CARDS[comp_me];
			equal = ((mGame.isTrump(compCard))?1:0) == comp_win;
			break;
		case IsOU:
			compCard=SC.CARDS[comp_me];
			equal = ((compCard.isOber() || compCard.isUnter())?1:0) == comp_win;
			break;
		case IsAC:
			equal = ((SC.CARDS[comp_me].getColor()==mGame.getAssColor())?1:0) == comp_win;
			break;
		default:
			Log.d("com.milelia.schafkopf",
							"Not supported compare operation= " + rule[i+1]);
			return false;
		}
		
		return(equal);
	}

	/**
	 * Applies only with 6 rounds played, at seat 1 or 2, and when this hand holds the top trump.
	 * It plays out the rest of the current round: partners add their highest-value possible card
	 * and others their lowest, added to both totals. Then one (seat 1) or two (seat 2) of the
	 * highest remaining cards go to the other side. The difference of the totals is the round
	 * points minus those extra cards. Example: 14 round points, trump 3, follower 10, extra 11
	 * gives 27 > 24, so true.
	 */
	private boolean isHigherThanLastTrick(){
		if (mGame.getRoundCount() == 6) {
			int playerPosition=mGame.getPosInRound(mPlayer.getPlayerIdx());
			if (playerPosition<1 || playerPosition>2)return false;
			if (mAna.getNoHighestTrumps(mGame, 1) == 1) {
				Card trumpCard = mAna.getHighestTrump();
				if(trumpCard==null)return false;
				Card trumpCard2 = mAna.get2ndCard();
				if(trumpCard2==null)return false;
				
				Round actRound = mGame.getActiveRound();
				int points=actRound.getRoundPoints();
				
				int myPoints=points+trumpCard.getValue();
				int opponentPoints=0+trumpCard.getValue();
				
				// The pool is every available card except the two in this hand, so the simulation
				// only assigns cards that others may still hold.
				Card[] remainingCards=getAvailableCards(trumpCard, trumpCard2);
				// One slot for this card and one per player after this seat: seat 1 gives 3 slots,
				// seat 2 gives 2.
				Card[] myCards=new Card[4-playerPosition];
				myCards[0]=trumpCard;
				
				//evaluate what the following players will play
				for(int position=1;playerPosition+position<4;position++){
					int player=(mPlayer.getPlayerIdx()+position)%4;
					if(mPlayer.isPartner(mGame,player)){
						myCards[position]=getHighestValueCard(player,remainingCards, myCards);
					}else{
						myCards[position]=getLowestValueCard(player,remainingCards, myCards);
					}
					if(myCards[position]!=null){
						myPoints+=myCards[position].getValue();
						opponentPoints+=myCards[position].getValue();
					}
				}
				//evaluate what the opponent will possible get
				if(playerPosition==1){
					Card[] tempCards=remove(myCards[1],remainingCards);
					tempCards=remove(myCards[2], tempCards);
					Card opponentCard=getHighestValue(tempCards);
					if(opponentCard!=null){
						opponentPoints+=opponentCard.getValue();
					}
				}else{
					//Playerposition =2, opponent has playerPosition 3
					Card[] tempCards=remove(myCards[1],remainingCards);
					Card opponentCard1=getHighestValue(tempCards);
					if(opponentCard1!=null){
						opponentPoints+=opponentCard1.getValue();
						tempCards=remove(opponentCard1, tempCards);
					}
					Card opponentCard2=getHighestValue(tempCards);
					if(opponentCard2!=null){
						opponentPoints+=opponentCard2.getValue();
					}
				}
				
				if(myPoints>opponentPoints){
					return(true);
				}else{
					return(false);
				}
			}else{
				return false;
			}			
			
		} else {
			return false;
		}		
	}
	
	/**
	 * Returns the lowest-valued card of cards2Check that the player may hold and that is not
	 * already in existingCards. The starting value of 12 is above any value accepted here. It
	 * stops early on a value of 0, and returns null when nothing qualifies.
	 */
	private Card getLowestValueCard(int player,Card[]cards2Check,Card[] existingCards){
		Card selectedCard=null;
		if(cards2Check==null)return null;
		int value=12;
		for(int i=0;i<cards2Check.length;i++){
			if(isMember(cards2Check[i],existingCards)==false){
				if(playerMayHave(player,cards2Check[i]) && cards2Check[i].getValue()<value){
					value=cards2Check[i].getValue();
					selectedCard=cards2Check[i];
					if(value==0){
						return(selectedCard);
					}
				}
			}
		}
		return(selectedCard);
	}
	
	/**
	 * Membership by equals; a null card or null array is never a member.
	 */
	private boolean isMember(Card cardToCheck, Card[] cards){
		if(cardToCheck==null)return(false);
		if(cards==null)return(false);
		for(int i=0;i<cards.length;i++){
			if(cardToCheck.equals(cards[i])){
				return(true);
			}
		}
		return(false);
	}
	
	/**
	 * Returns a new array with the card appended. A null card returns the same array, and a null
	 * array yields a one-element array.
	 */
	private Card[] add(Card cardToAdd, Card[] cards){
		if(cardToAdd==null)return(cards);
		Card returnCards[];
		if(cards==null){
			returnCards =new Card[1];
			returnCards[0]=cardToAdd;
		}else{
			returnCards=new Card[cards.length+1];
			for(int i=0;i<cards.length;i++){
				returnCards[i]=cards[i];
			}
			returnCards[cards.length]=cardToAdd;
		}
		return(returnCards);
	}
	
	/**
	 * The result is always one shorter than the input, so the card must appear exactly once in
	 * cards. A null card returns the input unchanged.
	 */
	private Card[] remove(Card cardToRemove, Card[] cards){
		if(cardToRemove==null)return(cards);
		if(cards==null)return(null);
		Card returnCards[];
		returnCards =new Card[cards.length-1];
		int index=0;
		for(int i=0;i<cards.length;i++){
			if(cardToRemove.equals(cards[i])==false){
				returnCards[index++]=cards[i];
			}
		}
		return(returnCards);
	}
	
	/**
	 * With >= the last of equal-valued cards wins; a null array gives null.
	 */
	private Card getHighestValue(Card[]cards2Check){
		Card selectedCard=null;
		if(cards2Check==null)return(null);
		int value=0;
		for(int i=0;i<cards2Check.length;i++){
			if(cards2Check[i].getValue()>=value){
				value=cards2Check[i].getValue();
				selectedCard=cards2Check[i];
			}
		}
		return(selectedCard);
	}
	
	/**
	 * Like getLowestValueCard but takes the highest value; ties go to the later card and a value
	 * of 11 ends the scan.
	 */
	private Card getHighestValueCard(int player,Card[]cards2Check,Card[] existingCards){
		Card selectedCard=null;
		int value=0;
		for(int i=0;i<cards2Check.length;i++){
			if(isMember(cards2Check[i],existingCards)==false){
				if(playerMayHave(player,cards2Check[i]) && cards2Check[i].getValue()>=value){
					value=cards2Check[i].getValue();
					selectedCard=cards2Check[i];
					if(value==11){
						return(selectedCard);
					}
				}
			}
		}
		return(selectedCard);
	}
	
	/**
	 * A player may hold a card only if they have shown that they still had trump, or that color,
	 * according to the game's record.
	 */
	private boolean playerMayHave(int player, Card card){
		if(mGame.isTrump(card)){
			if(mGame.didHaveTrump(player)){
				return(true);
			}
		}else{
			if(mGame.didHaveColor(player, card.getColor())){
				return(true);
			}
		}
		return(false);
	}
	
	/**
	 * Collects every card the game reports as available except the two given, or null if there is
	 * none.
	 */
	private Card[] getAvailableCards(Card card1,Card card2){
		Card[] tmpCards=new Card[32];
		Card card;
		int noCards=0;
		for(int i=0;i<32;i++){
			card=SC.CARDS[i];
			if(mGame.isAvailable(card)==true && card.equals(card1)==false && card.equals(card2)==false){
				tmpCards[noCards++]=card;
			}
		}
		if(noCards>0){
			Card cards[]=new Card[noCards];
			for(int i=0;i<noCards;i++){
				cards[i]=tmpCards[i];
			}
			return(cards);
		}else{
			return(null);
		}
	}
	
	/**
	 * With SC.ZUF_ENABLED off, both random helpers return fixed defaults, so rule choices repeat
	 * exactly.
	 */
	private int getZuf3(){
		int retValue;
		if(SC.ZUF_ENABLED==false){
			retValue= SC.ZUF3_DEFAULT;
		}else{
			//generate a number 0,1,2 
			retValue=(int)(Math.random()*3);
		}		
		return(retValue);
	}
	
	private int getZuf2(){
		int retValue;
		if(SC.ZUF_ENABLED==false){
			retValue= SC.ZUF2_DEFAULT;
		}else{
			//generate a number 0,1
			retValue=(int)(Math.random()*2);
		}
		return(retValue);
	}

	/**
	 * Resolves the partner's player index, or -1. The game player takes the known or assumed Ass
	 * holder. A partner of the game player takes the game player. An opponent tries, in order: the
	 * fourth seat beside the known Ass holder, the Stoss opponent, the assumed opponent, and the
	 * fourth seat beside the assumed Ass holder. Failing those, it takes the first player who did
	 * not follow an Ass this player led.
	 */
	private int getPaP_PlayerIdx(){
		int retValue=-1;
		
		if(mPlayer.isPlayer(mGame)){
			if(mGame.getAssHolder()!=-1){
				retValue=mGame.getAssHolder();
			}else if(mGame.getAssumedAssHolder()!=-1){
				retValue=mGame.getAssumedAssHolder();
			}
		}else{
			if(mPlayer.isPlayerOrPartner(mGame)){
				retValue=mGame.getGamePlayer();
			}else{
				if(mGame.getAssHolder()!=-1){
					// The partner is the only seat left that is not this player, the game player
					// or the Ass holder.
					for(int i=0;i<4;i++){
						if(i!=mPlayer.getPlayerIdx() && i!=mGame.getGamePlayer() && i!=mGame.getAssHolder()){
							retValue=i;
							break;
						}
					}
				}else if(mGame.getStossOpponent()!=-1 && mGame.getStossOpponent()!=mPlayer.getPlayerIdx()){
					retValue=mGame.getStossOpponent();
				}else if(mGame.getAssumedOpponent()!=-1 && mGame.getAssumedOpponent()!=mPlayer.getPlayerIdx()){
					retValue=mGame.getAssumedOpponent();
				}else if(mGame.getAssumedAssHolder()!=-1){
					for(int i=0;i<4;i++){
						if(i!=mPlayer.getPlayerIdx() && i!=mGame.getGamePlayer() && i!=mGame.getAssumedAssHolder()){
							retValue=i;
							break;
						}
					}
				}else if(mGame.getAssumedOpponent()!=-1 && mGame.getAssumedOpponent()==mPlayer.getPlayerIdx()){
					//look for a round started with an Ass of a non trump color where another player did not follow the color
					for(int round=0;round<mGame.getRoundCount();round++){
						Round activeRound=mGame.getRound(round);
						// Only earlier rounds led by this player with a non-trump Ass count; a
						// non-game player who answered with neither trump nor that color is
						// returned.
						if(activeRound.getFirstCard().getColor()!=mGame.getTrumpColor() //nicht trump!
								&& activeRound.getRoundStarter()==mPlayer.getPlayerIdx()
								&& activeRound.getFirstCard().isAss()){
							for(int player=0;player<4;player++){
								if(player!=mPlayer.getPlayerIdx()&& player!=mGame.getGamePlayer()){
									Card playerCard=activeRound.getCard(player);
									if(playerCard.isTrump(mGame.getTrumpSequence())==false
											&& playerCard.getColor()!=activeRound.getFirstCard().getColor()){
										return(player);
									}								
								}
							}
						}
					}
					
				}
			}
		}
		return(retValue);
	}

	/**
	 * Estimates how many trumps the opposing side holds. If none are outside this hand, it returns
	 * 0. If the partner has shown no trump, all outside trumps count. If both other non-partner
	 * players have shown no trump, it returns 0. Otherwise it returns the full outside count.
	 */
	public int getNoTrumpsGegner() {
		int noTrumpOpponentsHas = mGame.getNoTrump() - mPlayer.getNoTrump(mGame);
		if(noTrumpOpponentsHas==0){
			return(0);
		}
		int partner=mPlayer.getPartnerOrAssumedPartner(mGame);

		if(partner>=0 && partner<4 && mGame.didHaveTrump(partner)==false){
			return(noTrumpOpponentsHas);
		}
		
		int noPlayersWithoutTrump=0;
		for(int player=0;player<4;player++){
			if(player!=partner && player!=mPlayer.getPlayerIdx() && mGame.didHaveTrump(player)==false){
				noPlayersWithoutTrump++;
			}
		}
		if(partner>=0 && noPlayersWithoutTrump==2){
			return(0);
		}
		return(noTrumpOpponentsHas);
	}
	
	/**
	 * Counts players, not trumps: each player after this seat in the current round who is not the
	 * partner and has shown trump adds 1. It returns 0 when every trump is in this hand.
	 */
	public int getNoTrumpsGegnerBehindMe(){
		int noTrumpOpponentsHas=mGame.getNoTrump()-mAna.getNoTrump();
		
		int countTrumps=0;
		
		if(noTrumpOpponentsHas==0){
			return(0);
		}
		int partner=mPlayer.getPartnerOrAssumedPartner(mGame);
		int startPos=mGame.getPosInRound(mPlayer.getPlayerIdx());
		
		for(int index=startPos+1;index<=3;index++){
			int player=(mGame.getRoundStarter()+index)%4;
			if(player!=partner && mGame.didHaveTrump(player)){
				countTrumps++;
			}
		}
		return(countTrumps);
	}
	
	/**
	 * Cards of col outside this hand that are credited to the other side. Game type 1 uses the
	 * same partner logic as getNoTrumpsGegner. In other types a non-game player gets 0 once the
	 * game player has shown no col.
	 */
	public int getNoColorGegner(int col) {
		int noColorOpponentsHas = mGame.getNoColor(col) - mAna.getNoOfColor(col);
		if(noColorOpponentsHas==0){
			return(0);
		}
		if(mGame.getGameType()==1){
			int partner=mPlayer.getPartnerOrAssumedPartner(mGame);

			if(partner>=0 && partner<4 && mGame.didHaveColor(partner, col)==false){
				return(noColorOpponentsHas);
			}
			
			int noPlayersWithoutColor=0;
			for(int player=0;player<4;player++){
				if(player!=partner && player!=mPlayer.getPlayerIdx() && mGame.didHaveColor(player,col)==false){
					noPlayersWithoutColor++;
				}
			}
			if(partner!=-1 && noPlayersWithoutColor==2){
				return(0);
			}
		}else{
			if(mPlayer.getPlayerIdx()!=mGame.getGamePlayer()){
				if(mGame.didHaveColor(mGame.getGamePlayer(), col)==false){
					return(0);
				}
			}
		}
		return(noColorOpponentsHas);
	}
	
	/**
	 * Returns a card when the round can move a points threshold. On the player's side, opponent
	 * team points of 61 or more give the first card in hand. Points of 60 or more give null.
	 * Otherwise the first card is returned if round points, alone or plus the lowest non-trump
	 * card, reach 60. The other side asks for a trump that beats card with value for the gap to
	 * 30, then 60. Example: 25 points and 3 in the round give a gap of 2.
	 */
	private Card getTrumpForSchneiderFreiOrSieg(Card card){
		int playerPoints=mGame.getOpponentTeamPoints();
		if(playerPoints>=61){
			return(mPlayer.getCards()[0]);
		}
		
		int roundPoints=mGame.getActiveRound().getRoundPoints();
		
		if(mPlayer.isPlayerOrPartner(mGame)){
			int lower_non_trump=getLowestNonTrumpValue();

			if(playerPoints>=60){
				
			}else if(playerPoints+roundPoints+11>=60){
				if(playerPoints+roundPoints>=60){
					return mPlayer.getCards()[0];
				}else if(lower_non_trump>=60-playerPoints-roundPoints){
					return mPlayer.getCards()[0];
				}
			}
		}else{
			if(playerPoints<30 && playerPoints+roundPoints+11>=30){
				if(playerPoints+roundPoints>=30){	
					return(mAna.getTrumpBeatsWithValue(card, 0));
				}else{
					return mAna.getTrumpBeatsWithValue(card, 30-playerPoints-roundPoints);
				}
			}else if(playerPoints<60 && playerPoints+roundPoints+11>=60){
				if(playerPoints+roundPoints>=60){	
					return(mAna.getTrumpBeatsWithValue(card, 0));
				}else{
					return mAna.getTrumpBeatsWithValue(card, 60-playerPoints-roundPoints);
				}
			}
		}
		return(null);
	}

	
	/**
	 * Uses the team points of this player's own side. The player side aims at 61, then at 91, but
	 * only once it has 31. The other side aims at 60, then at 90, once it has 30. The gap to the
	 * target is the value asked of the beating trump, or 0 once the round already crosses it.
	 * Example: player side at 40 with 10 in the round asks for 11.
	 */
	private Card getTrumpForSieg(Card card) {
		boolean isPlayer = mPlayer.isPlayerOrPartner(mGame);

		int points = mGame.getOpponentTeamPoints();
		if (isPlayer)
			points = mGame.getPlayerTeamPoints();

		int roundPoints = mGame.getActiveRound().getRoundPoints();
		int actualPoints = points + roundPoints;

		if (isPlayer) {
			if (points >= 31) {
				if (points < 61) {
					if (actualPoints < 61) {
						return mAna.getTrumpBeatsWithValue(card, 61 - actualPoints);
					} else {
						return mAna.getTrumpBeatsWithValue(card, 0);
					}
				} else if (points < 91) {
					if (actualPoints < 91) {
						return mAna.getTrumpBeatsWithValue(card, 91 - actualPoints);
					} else {
						return mAna.getTrumpBeatsWithValue(card,0);
					}
				}
			}
		} else {
			if (points >= 30) {
				if (points < 60) {
					if (actualPoints < 60) {
						return(mAna.getTrumpBeatsWithValue(card, 60 - actualPoints));
					} else {
						return(mAna.getTrumpBeatsWithValue(card,0));
					}
				} else if (points < 90) {
					if (actualPoints < 90) {
						return(mAna.getTrumpBeatsWithValue(card, 90 - actualPoints));
					} else {
						return(mAna.getTrumpBeatsWithValue(card, 0));
					}
				} else if (points >= 60 && mGame.getPlayerTeamPoints() == 0) {
					return(mAna.getTrumpBeatsWithValue(card, 0));
				}
			}
		}
		return null;
	}

	/**
	 * Returns the highest card held of the led color when adding it lifts this side from under 61
	 * (player side) or 60 (other side) to the target. Example: 52 plus 4 in the round plus a card
	 * of 10 reaches 66.
	 */
	private Card getColorCardForSieg(Card card) {
		boolean isPlayer = mPlayer.isPlayerOrPartner(mGame);

		int points = mGame.getOpponentTeamPoints();
		if (isPlayer)
			points = mGame.getPlayerTeamPoints();

		int roundPoints = mGame.getActiveRound().getRoundPoints();
		int actualPoints = points + roundPoints;
		Card highCard = mAna.getHighestOfColor(card.getColor());
		
		if (isPlayer) {
			if (points < 61) {
				if (actualPoints<61 && actualPoints + highCard.getValue() >= 61) {
					return highCard;
				} else {
					return null;
				}
			}
		} else {
			if (points < 60 && actualPoints<60 && actualPoints + highCard.getValue() >= 60) {
				return highCard;
			}
		}
		return null;
	}
	
	/**
	 * Same gap logic as getTrumpForSieg, with the single targets 91 and 90.
	 */
	private Card getTrumpForSchneider(Card card) {
		boolean isPlayer = mPlayer.isPlayerOrPartner(mGame);

		int points = mGame.getOpponentTeamPoints();
		if (isPlayer)
			points = mGame.getPlayerTeamPoints();

		int roundPoints = mGame.getActiveRound().getRoundPoints();
		int actualPoints = points + roundPoints;

		if (isPlayer) {
			if (points < 91) {
				if (actualPoints < 91) {
					return mAna.getTrumpBeatsWithValue(card, 91 - actualPoints);
				} else {
					return mAna.getTrumpBeatsWithValue(card, 0);
				}
			} 
		} else {
			if (points < 90) {
				if (actualPoints < 90) {
					return mAna.getTrumpBeatsWithValue(card, 90 - actualPoints);
				} else {
					return mAna.getTrumpBeatsWithValue(card,0);
				}
			}
		}

		return null;
	}
	
	/**
	 * Same gap logic with the targets 31 and 30. Example: player side at 20 with 6 in the round
	 * asks for 5.
	 */
	private Card getTrumpForSF(Card card) {
		boolean isPlayer = mPlayer.isPlayerOrPartner(mGame);

		int points = mGame.getOpponentTeamPoints();
		if (isPlayer)
			points = mGame.getPlayerTeamPoints();

		int roundPoints = mGame.getActiveRound().getRoundPoints();
		int actualPoints = points + roundPoints;

		if (isPlayer) {
			if (points < 31) {
				if (points + roundPoints < 31) {
					return mAna.getTrumpBeatsWithValue(card, 31 - actualPoints);
				} else {
					return mAna.getTrumpBeatsWithValue(card, 0);
				}
			}
		} else {
			if (points < 30) {
				if (points + roundPoints < 30) {
					return mAna.getTrumpBeatsWithValue(card, 30 - actualPoints);
				} else {
					return mAna.getTrumpBeatsWithValue(card, 0);
				}
			}
		}

		return null;
	}
	
	/**
	 * Game type 1 uses the Ass-play reasoning; types 2, 3, 4, 5 and 9 use the solo reasoning; any
	 * other type returns 0.
	 */
	private int partnerCanGetColorRound(int col,Card highestCard) {
		if(mGame.getGameType()==1){
			return(assPlayPartnerCanGetColorRound(col, highestCard));
		}else if(mGame.getGameType()==5
				||mGame.getGameType()==9){
			return(soloPartnerCanGetColorRound(col, highestCard));
		}else if(mGame.getGameType()==3
				||mGame.getGameType()==4
				||mGame.getGameType()==2){
			return(soloPartnerCanGetColorRound(col, highestCard));
		}
		return(0);
	}

	/**
	 * In game type 1 it returns 1 if the partner has shown trump, or if at most two trump rounds
	 * have been played and some trumps are outside this hand. In other types it returns 1 if any
	 * player other than the game player and this one has shown trump.
	 */
	private int partnerMayHaveTrump(){
		if(mGame.getGameType()==1){
			int partner=mPlayer.getPartnerOrAssumedPartner(mGame);
			if(partner!=-1 && mGame.didHaveTrump(partner)){
				return(1);
			}else{
				if(mGame.getNoTrumpRounds()<=2){
					int freeTrump = mGame.getNoTrump() - mAna.getNoTrump();
					if(freeTrump>0){
						return(1);
					}
				}
			}
			return(0);
		}else{
			int count=0;
			for(int i=0;i<4;i++){
				if(i!= mGame.getGamePlayer() && i!=mPlayer.getPlayerIdx() && mGame.didHaveTrump(i)){
					count++;
				}
			}
			if(count>0){
				return(1);
			}
		}
		return(0);
	}
	

	
	/**
	 * Only in game type 1: returns 1 if the partner ever led a round with a non-trump card of a
	 * color other than the Ass color. Round cards are indexed by player.
	 */
	private int partnerChangedColor(){
		if(mGame.getGameType()!=1){
			return(0);
		}else{
			int partner=mPlayer.getPartnerOrAssumedPartner(mGame);
			
			if(partner==-1){
				return(0);
			}else{
				for(int round_no=0;round_no<mGame.getRoundCount();round_no++){
					Round r=mGame.getRound(round_no);
					Card partnerCard=r.getRoundCards()[partner];
					if(r.getRoundStarter()==partner
						&& mGame.isTrump(partnerCard)==false
						&& partnerCard.getColor()!=mGame.getAssColor()){
						//Partner had probably changed to another color
						return(1);
					}	
				}
			}
		}
		return(0);
	}

	
	/**
	 * Game type 1 has its own version; all other types go to the solo version.
	 */
	private int opponentCanGetColorRound(int col,Card highestCard){
		if(mGame.getGameType()==1){
			return(assPlayOpponentCanGetColorRound(col, highestCard));
		}
		if(mGame.getGameType()<5 && mGame.getGameType()>9){
			return(0);
		}
		return(soloOpponentCanGetColorRound( col, highestCard));
	}

	/**
	 * Looks at each player after this seat who is not the game player and returns 1 on the first
	 * sign that they can take the round. That means: void in col with trump; no col cards left
	 * outside while trumps are outside; one left and the player is a Stoss giver; or two left,
	 * this player at seat 1, and the player has shown trump.
	 */
	private int soloOpponentCanGetColorRound(int col, Card highestCard){
		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		int colorCardsOutside = mGame.getNoColor(col) - mAna.getNoOfColor(col);
		int trumpCardsOutside=mGame.getNoTrump()-mAna.getNoTrump();
		
		for(int index=1;index+position<4;index++){
			int player=(mPlayer.getPlayerIdx()+index)%4;
			if(player!=mGame.getGamePlayer()){
				boolean hasTrump=mGame.didHaveTrump(player);
				if(mGame.didHaveColor(player, col)==false
						&&hasTrump){
					//Stechen möglich
					return(1);
				}
				if(colorCardsOutside==0 
						&& trumpCardsOutside>0 
						&& hasTrump){
					return(1);
				}
				
				if(colorCardsOutside==1 
						&& trumpCardsOutside>0 
						&& hasTrump 
						&& mGame.isStossGiver(player)){
					return(1);
				}
				
				if(colorCardsOutside==2 
						&&position==1
						&& mGame.didHaveTrump(player)){
					return(1);
				}
			}
		}
		return(0);
	}
	
	/**
	 * Same checks as the solo version, but it skips the partner and counts trump only for players
	 * who did not pass on beating a Volle with trump. A last rule adds 1 or 2 col cards outside,
	 * seat 1 or later, and trumps outside.
	 */
	private int assPlayOpponentCanGetColorRound(int col, Card highestCard){
		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		int colorCardsOutside = mGame.getNoColor(col) - mAna.getNoOfColor(col);
		int trumpCardsOutside=mGame.getNoTrump()-mAna.getNoTrump();
		
		for(int index=1;index+position<4;index++){
			int player=(mPlayer.getPlayerIdx()+index)%4;
			if(player!=getPaP_PlayerIdx()){
				boolean hasTrump=mGame.didHaveTrump(player);
				if(hasTrump){
					int assHolder=mGame.getAssHolder();
					// If the game does not know the Ass holder yet but this player holds the Ass,
					// this player's index is used.
					if(assHolder==-1 && mPlayer.isAssHolder(mGame)){
						assHolder=mPlayer.getPlayerIdx();
					}
					hasTrump=(mGame.didNotBeatVolleWithTrump(player, assHolder)==false);
				}
				if(mGame.didHaveColor(player, col)==false
						&& hasTrump){
					//Stechen möglich
					return(1);
				}
				if(colorCardsOutside==0 
						&& trumpCardsOutside>0 
						&& hasTrump){
					return(1);
				}
				
				if(colorCardsOutside==1 
						&& trumpCardsOutside>0 
						&& hasTrump 
						&& mGame.isStossGiver(player)){
					return(1);
				}			
				if(colorCardsOutside>=1 
						&& colorCardsOutside<=2
						&&position>=1 
						&& trumpCardsOutside>0 
						&& hasTrump){
					return(1);
				}
			}
		}
		return(0);
	}
	
	/**
	 * Returns 0 when there is no partner or the partner has already played in this round. The
	 * result is 2 only when the partner is the game player, can win by trump, and is known void in
	 * col or did abspatzen it.
	 */
	private int assPlayPartnerCanGetColorRound(int col, Card highestCard){
		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		int partner=mPlayer.getPartnerOrAssumedPartner(mGame);
		
		if(partner<=-1 || partner>=4){
			return(0);
		}
		
		if(mGame.getPosInRound(partner)<position){
			return(0);
		}
		
		int colorCardsOutside = mGame.getNoColor(col) - mAna.getNoOfColor(col);
		if(partner==mGame.getGamePlayer()){
			int trumpCards=partnerCanGetTrumpRound(highestCard,true);
			// Few enough col cards outside relative to seat: at seat 1 fewer than 2, at seat 2
			// fewer than 1.
			if(colorCardsOutside<3-position){
				if((mGame.getNoColorRounds(col)>0 && mGame.didHaveColor(partner, col)==false)
					||(mGame.getNoColorRounds(col)==0 && mGame.didAbspatzen(partner,col))
					){
					if(trumpCards==1){
						return(2);
					}else{
						return(trumpCards);
					}
				}else{
					return(trumpCards);
				}
			}else{
				return(0);
			}
		}else if(mPlayer.isPlayerOrPartner(mGame)){
			if(mGame.getStossOpponent()!=-1){
				return(0);
			}
			if(mGame.isTrump(highestCard)==false && colorCardsOutside<3-position){
				//Partner can reagure
				return(1);
			}
			
			int trumpCards=partnerCanGetTrumpRound(highestCard,true);
			if((mGame.getNoColorRounds(col)>0 
				&& mGame.didHaveColor(partner, col)==false)
			||(mGame.getNoColorRounds(col)==0 
				&& mGame.didAbspatzen(partner,col))
				){
				return(trumpCards);
			}else{
				return(0);
			}	
		}else{
			if(mGame.getStossOpponent()!=-1 && mGame.getStossOpponent()!=mPlayer.getPlayerIdx()){
				if(colorCardsOutside<3-position){
					//Partner can reagure
					return(partnerCanGetTrumpRound(highestCard,true));
				}
			}else{
				//No Stoss
				if(mGame.isTrump(highestCard)==false){
					// In the first round of the Ass color the partner is not expected to take it.
					if (mGame.getAssColor()==col 
							&& mGame.getNoColorRounds(col)==1){
						return(0);
						
					}
					// If the winning color card is not the top of its color and this hand lacks
					// the top card, the partner is assumed to have it.
					if(mGame.getColorPos(highestCard)>0 
							&& mAna.getNoHighestColor(mGame,col,1) == 0){
						return(1);
					}				
				}
				
				if(colorCardsOutside<3-position){
					//Partner can reagure
					return(partnerCanGetTrumpRound(highestCard,true));
				}
				return(0);
			}
		}
		return(0);
	}
	
	/**
	 * Tries winning by trump first and falls back to the color reasoning only when that gives 0.
	 */
	private int soloPartnerCanGetColorRound(int col, Card highestCard){
		int trumpResult = getColorByTrump(col);
		if(trumpResult==0){
			return(getColorByColor(col, highestCard));
		}else{
			return(trumpResult);
		}
	}
	
	/**
	 * Returns 1 when a player after this seat, other than the game player, has shown col and may
	 * overtake the non-trump winning card with the highest card of col still in play. That player
	 * gives 0 if they passed on beating a Volle with col in its first two rounds. It also gives 0
	 * on a random coin when the winner is a 10 and the (color, 7) card is still available.
	 */
	private int getColorByColor(int col, Card highestCard){
		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		if(mGame.getNoColor(col)-mAna.getNoOfColor(col)==0){
			return(0);
		}
		if(highestCard==null){
			return(0);
		}
		if(highestCard.isTrump(mGame.getTrumpSequence())){
			//ist bereits getrumpft
			return(0);
		}
		// If the winner is already the highest col card left, or beats it, no one can overtake
		// with col.
		if(highestCard.equals(mGame.getHighestOfColor(col))){
			return(0);
		}	
		if(mGame.getHighestOfColor(col)==null){
			return(0);
		}
		if(mGame.beats(highestCard,mGame.getHighestOfColor(col))){
			return(0);
		}
		// Only the first qualifying player after this seat decides; the loop returns on them.
		for(int index=1;index+position<4;index++){
			int player=(mPlayer.getPlayerIdx()+index)%4;
			if(player!=mGame.getGamePlayer() && mGame.didHaveColor(player, col)){
				if(mGame.getNoColorRounds(col) <=2 && mGame.didNotBeatVolleWithColor(player, col)){
					return(0);
				}
				if(highestCard.is10()
						&& mGame.isAvailable(highestCard.getColor(),7)){
					if(getZuf2()==1){
						return(0);
					}
				}
				return(1);
			}
		}
		return(0);
	}
	
	/**
	 * Same checks as in soloOpponentCanGetColorRound, except the void-in-col test. Trumps outside
	 * are first reduced by the cards left in hand.
	 */
	private int getColorByTrump(int col){
		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		int colorCardsOutside = mGame.getNoColor(col) - mAna.getNoOfColor(col);
		int trumpCardsOutside=mGame.getNoTrump()-mAna.getNoTrump();
		if(trumpCardsOutside==0){
			return(0);
		}
		
		int additionalRounds = 0;
		if(mGame.getNoPlayerFehlCards()==0){
			additionalRounds = 1;
		}
		// Subtracts the cards still in hand, less one more when the game reports no player fehl
		// cards. Example: 6 outside after 3 rounds with fehl cards left gives 6-5=1.
		trumpCardsOutside= trumpCardsOutside - (8-mGame.getRoundCount()-additionalRounds);
		
		for(int index=1;index+position<4;index++){
			int player=(mPlayer.getPlayerIdx()+index)%4;
			if(player!=mGame.getGamePlayer()){
				boolean hasTrump=mGame.didHaveTrump(player);

				if(colorCardsOutside==0 
						&& trumpCardsOutside>0 
						&& hasTrump){
					return(1);
				}
				
				if(colorCardsOutside==1 
						&& trumpCardsOutside>0 
						&& hasTrump 
						&& mGame.isStossGiver(player)){
					return(1);
				}
				
				if(colorCardsOutside==2 
						&&position==1
						&& mGame.didHaveTrump(player)){
					return(1);
				}
			}
		}
		return(0);
	}

	/**
	 * Decides whether the partner can win the round by trump. remainingValue is the trump position
	 * of the winning card minus how many of that many top trumps this hand holds. Position 3 with
	 * one of the top 3 held gives 2. Position 0 or no remaining trumps gives 0.
	 */
	private int partnerCanGetTrumpRound(Card highestCard,boolean useProbability){

		int trumpIdx=mGame.getTrumpPos(highestCard);
		if(trumpIdx==0){
			return(0);
		}
		int remainingValue=trumpIdx-mAna.getNoHighestTrumps(mGame, trumpIdx);
		if(remainingValue==0)return(0);
	
		boolean isPlayer;
		int requiredRemainingCards;
		isPlayer=mPlayer.isPlayerOrPartner(mGame);

		if(isPlayer==true){
			if(mPlayer.getPlayerIdx()!=mGame.getGamePlayer()){
				//partner of partner, will behave same way as partner
				return(1);
			}else{
				requiredRemainingCards=2;
				if(remainingValue>=requiredRemainingCards){
					if(mGame.getStossOpponent()==-1){
						return(1);
					}
				}
			}
		}else{
			if(mGame.getStossOpponent()!=-1 && mGame.getStossOpponent()!=mPlayer.getPlayerIdx()){
				return(1);
			}else{
				//check of possible laufende preventes this strategy..
				if(remainingValue==1){
					// With one remaining trump, it returns 0 when checkPossibleLaufende sees this
					// card next to a trump the game player led and won.
					if(checkPossibleLaufende(highestCard)){
						return(0);
					}
				}	

				if(getNoPartnerCanHaveTrumpBehindMe()>0){
					if(couldNotGetPreviousTrumpRound((highestCard))){
						return(0);
					}
					
					requiredRemainingCards=1;
					if(mGame.getGameType()==1){
						requiredRemainingCards=2;
					}
					// The required count is 1, or 2 in game type 1; with randomness on and
					// useProbability set it becomes 1 or 2 at random.
					if(SC.ZUF_ENABLED==true && useProbability==true){
						requiredRemainingCards=(int)(Math.random()*2+1);
					}
					

					if(remainingValue>=requiredRemainingCards){
						return(1);
					}					
				}else{
					return(0);				
				}
					
			}
		}
		return(0);
	}
	
	/**
	 * Outside game type 1, it looks for past trump rounds of 12 or more points won by the game
	 * player where card would have beaten that winner or sits one trump index below it. It returns
	 * true if every player, other than this one, seated after the winner played trump there.
	 */
	private boolean couldNotGetPreviousTrumpRound(Card card){
		if(mGame.getGameType()==1)return(false);
		for(int i=0;i<mGame.getRoundCount();i++){
			Round round=mGame.getRound(i);
			if(round.getRoundWinner()==mGame.getGamePlayer()
				&&round.isTrumpRound(mGame)
				&&round.getRoundPoints()>=12
				){
				if(mGame.beats(card, round.getRoundWinnerCard())
					|| (mGame.getTrumpIdx(round.getRoundWinnerCard())-mGame.getTrumpIdx(card)==1)){
					int not_reached=0;
					int not_reached_trump=0;
					for(int j=0;j<4;j++){
						// Compares seat offsets from that round's starter: with starter 2 and game
						// player 3, player 0 (offset 2) sits after the winner.
						boolean after_winner=(j+4-round.getRoundStarter())%4
								>(mGame.getGamePlayer()+4-round.getRoundStarter())%4;
						if(after_winner==true && j!=mPlayer.getPlayerIdx()){
							not_reached++;
							if(mGame.isTrump(round.getCard(j))){
								not_reached_trump++;
							}
						}
					}
					if(not_reached> 0 && not_reached==not_reached_trump){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Counts players after this seat, excluding the game player, who have shown trump. The count
	 * is made only when this player is not on the player side, so that side always gets 0.
	 */
	private int getNoPartnerCanHaveTrumpBehindMe(){
		
		int count=0;
		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		
		for(int index=position+1;index<=3;index++){
			int player=(mGame.getRoundStarter()+index)%4;
			if(mPlayer.isPlayerOrPartner(mGame)==false && player!=mGame.getGamePlayer()){
				if(mGame.didHaveTrump(player)){
					count++;
				}
			}
		}
		return(count);
	}
	
	/**
	 * Players after this seat with shown trump. Game type 1 skips both the game player and the Ass
	 * holder; other types skip only the game player.
	 */
	private int getNoOpponentsCanHaveTrumpBehindMe(){
		
		int count=0;
		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		
		for(int index=position+1;index<=3;index++){
			int player=(mGame.getRoundStarter()+index)%4;
			if(player!=mGame.getGamePlayer() && mGame.getGameType()!=1){
				if(mGame.didHaveTrump(player)){
					count++;
				}
			}
			if(player!=mGame.getGamePlayer() && player!=mGame.getAssHolder() && mGame.getGameType()==1){
				if(mGame.didHaveTrump(player)){
					count++;
				}
			}
		}
		return(count);
	}


	/**
	 * True only for a trump among the last four entries of the trump sequence when a past round
	 * led and won by the game player had a trump also in that range whose index differs by exactly
	 * 1.
	 */
	private boolean checkPossibleLaufende(Card highestCard){
		
		boolean retValue=false;
		Round round;
		
		if(mGame.isTrump(highestCard)==false)return false;
		int ownHighestTrumpIdx=mGame.getTrumpIdx(highestCard);
		if(mGame.getTrumpSequence().length-ownHighestTrumpIdx>4)return(retValue);
	
		for(int i=0;i<mGame.getRoundCount();i++){
			round=mGame.getRound(i);
			Card card=round.getCard(round.getRoundWinner());
			if(mGame.isTrump(card)
					&& round.getRoundStarter()==mGame.getGamePlayer()
					&& mGame.getTrumpSequence().length-mGame.getTrumpIdx(card)<=4
					&& round.getRoundWinner()==mGame.getGamePlayer()
					&& Math.abs(ownHighestTrumpIdx-mGame.getTrumpIdx(card))==1
					){
				return(true);
			}
		}
		return(retValue);
	}

	/**
	 * Outside game type 1, counts the cards played by non-game players in earlier rounds that beat
	 * the given trump.
	 */
	private int getNoHigherTrumpsMyTeam(Card card){
		if(mGame.isTrump(card) && mGame.getGameType()!=1){
			mGame.getTrumpIdx(card);
			int retCount=0;
			Round round;
			for(int i=0;i<mGame.getRoundCount();i++){
				round=mGame.getRound(i);
				for(int p=0;p<4;p++){
					if(p!=mGame.getGamePlayer()){
						Card roundCard=round.getCard(p);
						if(mGame.beats(roundCard, card)){
							retCount++;
						}
					}
				}
			}
			return(retCount);
		}
		return(0);
	}


	/**
	 * Returns 1 if the lowest trump that beats winnerCard is worth playing. It gives 0 when no
	 * trumps are outside, no trump here beats the card, or the beating trump has position 0. A
	 * partner who is not the game player, or a member of the other side facing a Stoss opponent,
	 * always gets 1.
	 */
	private int canGetWithSmallTrumpf(Card winnerCard){
		
		int missingTrumps=mGame.getNoTrump()-mAna.getNoTrump();
		
		if(missingTrumps==0){
			return(0);
		}

		Card trumpCard=mAna.getLowestBeatTrump(winnerCard,false);
		if(trumpCard==null){
			return(0);
		}
		
		int trumpIdx=mGame.getTrumpPos(trumpCard);
		if(trumpIdx==0){
			return(0);
		}
		
		if(mPlayer.isPlayerOrPartner(mGame)){
			if(mPlayer.getPlayerIdx()!=mGame.getGamePlayer()){
				return(1);
			}else{
				// Positions below half the game's trump count give 0: with 14 trumps, position 5
				// gives 0 and 9 gives 1.
				if(trumpIdx<mGame.getNoTrump()/2){
					return(0);
				}
				return(1);
			}
		}else{
			if(mGame.getStossOpponent()!=-1 && mGame.getStossOpponent()!=mPlayer.getPlayerIdx()){
				return(1);
			}else{
				if(trumpIdx<mGame.getNoTrump()/2){
					return(0);
				}else{
					return(1);
				}
			}
		}
	}
	 
	/**
	 * Among non-trump colors where this hand holds the top card, it takes the shortest (with <=,
	 * ties go to the later color). It returns at once for a two-card color when both of its top
	 * two cards are held here.
	 */
	public Card getHighestCardOfShortestColor(){
		int color=-1,col_no_of_cards=8;
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor()
					&& mAna.getNoHighestColor(mGame, i, 1) ==1 
					&& mAna.getNoOfColor(i)<=col_no_of_cards){
				col_no_of_cards=mAna.getNoOfColor(i);
				if(mAna.getNoHighestColor(mGame, i, 2) == 2 && col_no_of_cards==2){
					return(mAna.getHighestOfColor(i));
				}
				color=i;
			}
		}
		if(color==-1){
			return(null);
		}else{
			return(mAna.getHighestOfColor(color));
		}
 	}	
	
	/**
	 * Among non-trump colors where this hand holds the top card, it takes the longest (with >,
	 * ties keep the earlier color). It returns at once on a color whose top two cards are both
	 * held here.
	 */
	public Card getHighestCardOfLongestColor(){
		int color=-1,col_no_of_cards=-1;
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor() 
					&& mAna.getNoHighestColor(mGame, i, 1) ==1 
					&& mAna.getNoOfColor(i)>col_no_of_cards){
				col_no_of_cards=mAna.getNoOfColor(i);
				if(mAna.getNoHighestColor(mGame, i, 2) == 2){
					return(mAna.getHighestOfColor(i));
				}
				color=i;
			}
		}
		if(color==-1){
			return(null);
		}else{
			return(mAna.getHighestOfColor(color));
		}
	}	
	
	/**
	 * Takes the non-trump color with the fewest cards here among those the other side has none of
	 * (start 8, strict <). It returns the highest card of that color, or null when no color
	 * qualifies.
	 */
	public Card getHighestCardOfColorGegnerHaveNot(){
		int color=-1, col_no_of_cards=8;
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor()
				&&getNoColorGegner(i)==0
				&&mAna.getNoOfColor(i)<col_no_of_cards){
				col_no_of_cards=mAna.getNoOfColor(i);
				color=i;				
			}
		}
		if(color==-1){
			return(null);
		}else{
			return(mAna.getHighestOfColor(color));
		}
	}
	
	private Card getHighestCardOfColorGegnerHaveHad(){
		int col_no_of_cards=8;
		Card retValue=null;
		for(int i=0;i<4;i++){
			if(mGame.isPlayerFehlColor(i)&& mAna.getNoOfColor(i)>0){
				retValue=mAna.getHighestOfColor(i);
				// && binds tighter than ||, so an Ass is returned at once, while a 10 is returned
				// only when it is the game's highest card left in that color.
				if(retValue.isAss() 
						|| retValue.is10() 
						&& mGame.getHighestOfColor(i)!=null		
						&&mGame.getHighestOfColor(i).equals(retValue)
						){
					return(retValue);
				}else{
					// Prefers the color with the fewest cards outside this hand; if no
					// opponent-fehl color is held, it falls back to a card of the longest color.
					if(mGame.getNoColor(i)-mAna.getNoOfColor(i)<col_no_of_cards){
						col_no_of_cards=mGame.getNoColor(i)-mAna.getNoOfColor(i);
						retValue=mAna.getHighestOfColor(i);				
					}
				}
			}
		}
		if(retValue!=null){
			return(retValue);
		}else{
			return(mAna.getCardOfLongestColor(true));
		}
	}
	
	/**
	 * Over non-trump colors not yet played, it returns at once a Volle that is the top of its
	 * color. Otherwise it returns the highest card of the last color whose highest card is a
	 * Volle, or else the highest-value non-trump card.
	 */
	private Card getVolleOfColorNotYetPlayed(){
		int col=-1;
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor()
				&&mGame.getNoColorRounds(i)==0
				&&mAna.getNoOfColor(i)>0){
				Card highestCard=mAna.getHighestOfColor(i);
				if (highestCard.isVolle()) {
					if (mGame.getColorPos(highestCard) == 0) {
						return (highestCard);
					}else{
						col = i;
					}
				}
			}
		}
		if(col!=-1){
			return(mAna.getHighestOfColor(col));
		}else{
			return(mAna.getHighestValueNoTrump());
		}
	}

	private Card getShortColorNotYetPlayed(){
		int col_no_of_cards=8;
		int color=-1;
		Card card=null;
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor()
					&&mGame.getNoColorRounds(i)==0){
				// The first unplayed color returns its highest card at once when this hand holds 1
				// to 3 cards of it and that card is the top of the color.
				if(color==-1){
					col_no_of_cards=mAna.getNoOfColor(i);
					if(col_no_of_cards!=0){
						card=mAna.getHighestOfColor(i);
						if(col_no_of_cards<=3 && mGame.getColorPos(card)==0){
							return(card);
						}
					}
				}else{
					int no_cards=mAna.getNoOfColor(i);
					// Later colors replace the choice only if they hold at least as many cards; a
					// single Ass returns at once.
					if(col_no_of_cards>no_cards){
						continue;
					}
					col_no_of_cards=no_cards;
					card=mAna.getHighestOfColor(i);
					if(col_no_of_cards==1 && card.isAss()){
						return(card);
					}
				}
				color=i;	
			}
		}
		if(card==null){
			//All Farben where played at least once
			return(mAna.getCardOfShortestColor());
		}else{
			// When the game player sits last and the choice is a 10 with the (color, 7) card still
			// out, it switches to a card of the shortest color late in a game with few trumps.
			if(mGame.getPosInRound(mGame.getGamePlayer())==3 
					&& card.is10()
					&& mGame.isAvailable(card.getColor(),7)){
				if(mGame.getNoTrump()<3 && mGame.getRoundCount()>=5){
					return(mAna.getCardOfShortestColor());
				
				}else if(mGame.getGameType()==2 
						&& mGame.getNoTrump()<=4 
						&& mGame.getRoundCount()>=4){
					return(mAna.getCardOfShortestColor());
				}
			}
			return(card);
		}
	}
	
	/**
	 * Over non-trump colors not yet played, it picks by card count, with ties going to the later
	 * color. Any color with 4 or more cards is returned at once through checkCardFromLongColor.
	 */
	private Card getLongColorNotYetPlayed(){
		int col_no_of_cards=8;
		int color=-1;
		Card card=null;
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor()
					&&mGame.getNoColorRounds(i)==0){
				
				if(mAna.getNoOfColor(i)>0
						&&mAna.getHighestOfColor(i).is10()
						&&mAna.getNoHighestColor(mGame, i, 1)==0
						&&mAna.getNoOfColor(i)==2
						){
					//does not make sense to play 10 and further on alone
				
				}else{
					if(color==-1){
						col_no_of_cards=mAna.getNoOfColor(i);
						card=mAna.getHighestOfColor(i);
						if(col_no_of_cards>=4){
							return(checkCardFromLongColor(card));
						}
					}else{
						int no_cards=mAna.getNoOfColor(i);
						if(col_no_of_cards>no_cards){
							continue;
						}
						col_no_of_cards=no_cards;
						card=mAna.getHighestOfColor(i);
						if(col_no_of_cards>=4){
							return(checkCardFromLongColor(card));
						}
					}
					color=i;
				}	
			}
		}
		if(card==null){
			//All Farben where played at least once
			return(mAna.getCardOfLongestColor(true));//Just get longest
		}else{
			return(checkCardFromLongColor( card));
		}
	}
	
	/**
	 * Returns card unchanged unless it is a 10, this hand holds at least 2 of its color, and the
	 * (color, 7) card is still available. In that case, with at most one non-trump Volle in hand,
	 * the second-highest of the color is played.
	 */
	private Card checkCardFromLongColor(Card card){
		int color=card.getColor();
		
		if (mAna.getNoOfColor(color) <= 1)
			return (card);

		if (card.is10() == false)
			return (card);
		
		if (mGame.isAvailable(color, 7) == false)
			return (card);

		if (mAna.getTotalNoVolleNotTrump(mGame.getTrumpColor()) <= 1) {
			// Geh runter...
			card = mAna.getSecondHighestOfColor(color);
		}
		return (card);
	}
	
	/**
	 * Chooses a non-trump card by how many fehl cards and colors remain. With no fehl cards it
	 * plays the highest non-Volle trump. One card is played directly. Two, three, or more cards
	 * branch on whether this hand holds the top of a color.
	 */
	private Card getSelectFehlCard(){
		int noFehlCards=mAna.getNoOfCards()-mAna.getNoTrump();
		if(noFehlCards==0){
			return(mAna.getHighestTrumpNotVolle());
		}
		int colorTable[]=new int[4];
		int noOfColorTable[]=new int[4];
		boolean color_1[]=new boolean[4];
		boolean color_2[]=new boolean[4];
		boolean color_3[]=new boolean[4];
		for(int i=0;i<4;i++){
			colorTable[i]=-1;
			noOfColorTable[i]=0;
			color_1[i]=false;
			color_2[i]=false;
			color_3[i]=false;
		}
		int fehlFound=0;
		int noColors=0;
		for(int color=0;color<4;color++){
			if(color!=mGame.getTrumpColor()
					&& mAna.getNoOfColor(color)>0){
				// The tables are filled densely, so only the first `noColors` entries are valid.
				// color_1 marks holding the top card. color_2 marks holding the top two, or
				// exactly one of the top two when the top card is not held. color_3 marks two of
				// the top three under that second condition.
				colorTable[noColors]=color;
				noOfColorTable[noColors]=mAna.getNoOfColor(color);
				fehlFound+=noOfColorTable[noColors];
				if(mAna.getNoHighestColor(mGame, color, 1)==1){
					//my highest card right now
					color_1[noColors]=true;
					if(mAna.getNoHighestColor(mGame, color, 2)==2){
						//my two highest cards right now
						color_2[noColors]=true;
					}
				}else{
					if(mAna.getNoHighestColor(mGame,color,2)==1){
						color_2[noColors]=true;
						if(mAna.getNoHighestColor(mGame, color,3)==2){
							color_3[noColors]=true;
						}
					}
				}
				
				noColors++;
			}
		}
		
		// A mismatch between the two counts is only logged; the choice below still uses
		// noFehlCards.
		if(fehlFound!=noFehlCards){
			Log.d("com.milelia.schafkopf", "!!!!  Error: difference in no of fehl!!!!");
		}
		
		// Two fehl cards in two colors: the color holding a top card is kept and the other is led.
		if(noFehlCards==1){
			return(mAna.getLowestOfColor(colorTable[0]));
		}else if(noFehlCards==2){
			if(noColors==2){
				if(color_1[0]){
					return(mAna.getLowestOfColor(colorTable[1]));
				}else if(color_1[1]){
					return(mAna.getLowestOfColor(colorTable[0]));
				}
				return(mAna.getLowestCardOfLongestColor());
			}else{
				// Both fehl cards in one color with its top card: the highest is led if the game
				// has at most 4 of that color, and the lowest if 5 or 6. Above that it is random
				// (getZuf3 >= 2 leads the highest).
				if(color_1[0]){
					if(mGame.getNoColor(colorTable[0])<=4){
						return(mAna.getHighestOfColor(colorTable[0]));
					}else if(mGame.getNoColor(colorTable[0])<=6){
						return(mAna.getLowestOfColor(colorTable[0]));
					}else if(getZuf3()>=2){
						return(mAna.getHighestOfColor(colorTable[0]));
					}else{
						return(mAna.getLowestOfColor(colorTable[0]));
					}
				}else{
					return(mAna.getLowestOfColor(colorTable[0]));
				}
			}
		}else if(noFehlCards==3){
			if(noColors>=3){
				return(mAna.getLowestCardOfLongestColor());
			}else if(noColors==1){
				if(color_1[0]){
					return(mAna.getHighestOfColor(colorTable[0]));
				}else{
					return(mAna.getLowestOfColor(colorTable[0]));
				}
			}else if(noColors==2){
				// A top card with one other card of its color keeps that color and leads from the
				// other one. Otherwise it looks for a two-card color holding two of the top three.
				if(color_1[0] 
						&& noOfColorTable[0]==2){
					return(mAna.getLowestOfColor(colorTable[1]));
				}else if(color_1[1]
						&& noOfColorTable[1]==2){
					return(mAna.getLowestOfColor(colorTable[0]));
				}else{
					if(mAna.getNoOfColor(colorTable[0])==2
							&&mAna.getNoHighestColor(mGame, colorTable[0], 1)==0
							&&mAna.getNoHighestColor(mGame, colorTable[0], 3)==2
							){
						return(mAna.getLowestOfColor(colorTable[0]));
					}else if(mAna.getNoOfColor(colorTable[1])==2
							&&mAna.getNoHighestColor(mGame, colorTable[1], 1)==0
							&&mAna.getNoHighestColor(mGame, colorTable[1], 3)==2
							){
						return(mAna.getLowestOfColor(colorTable[1]));
					}else{
						return(mAna.getLowestCardOfLongestColor());
					}
				}
			}
			return(null);
		}else{
			// Entries beyond noColors keep a count of 0, so the loop never reads them.
			for(int i=0;i<4;i++){
				if(noOfColorTable[i]>=2){
					if(color_1[i] && color_2[i]){
						int rand=0;
						// With randomness off rand stays 0, so holding the top two always gives
						// the second-highest.
						if(SC.ZUF_ENABLED){
							rand=(int)(Math.random()*3);
						}
						if(rand>=2){
							return(mAna.getHighestOfColor(colorTable[i]));
						}else{
							return(mAna.getSecondHighestOfColor(colorTable[i]));
						}
					}else if(color_1[i]){
						if(mGame.getNoColor(colorTable[i])-noOfColorTable[i]<=2){
							return(mAna.getHighestOfColor(colorTable[i]));
						}
					}else if(color_2[i]){
						if(color_3[i]){
							return(mAna.getSecondHighestOfColor(colorTable[i]));
						}
					}
				}
			}
			return(mAna.getLowestCardOfLongestColor());
		}
	}

	
	/**
	 * Tells whether the other side reaches its target with this round. This player's side decides
	 * which team's points are used: the target is 60 for the player side and 61 for the other
	 * side. Points already past the target give false, and round points that reach it give true.
	 * After that, the lowest card this hand would give is added, then the estimate of points from
	 * the players behind. Example: 50 points, 4 in the round, card 3 and 10 behind give 67, so
	 * true.
	 */
	private boolean canOpponentWin(boolean nonTrumpAllowed){
		boolean isPlayer=mPlayer.isPlayerOrPartner(mGame);
		int playerPoints=mGame.getOpponentTeamPoints();
		if(isPlayer==false){
			playerPoints=mGame.getPlayerTeamPoints();
		}
		int roundPoints=mGame.getActiveRound().getRoundPoints();
		int actualPoints=playerPoints+roundPoints;
		
		int enemyNeededPoints;
		if(isPlayer==true){
			if(playerPoints>=60){//already won a win
				return(false);
			}
			if(actualPoints>=60){
				return(true);
			}
			
			enemyNeededPoints=60-actualPoints;			
		}else{
			if(playerPoints>=61){//already won this win
				return(false);
			}
			if(actualPoints>=61){
				return(true);
			}
			
			enemyNeededPoints=61-actualPoints;
		}
		
		
		int lowest_value_non_trump;
		// nonTrumpAllowed false swaps in the lowest non-trump card when one exists; getLowestValue
		// must return a card.
		lowest_value_non_trump=mAna.getLowestValue().getValue();
		if(nonTrumpAllowed==false){
			if(mAna.getLowestValueNoTrump()!=null){
				lowest_value_non_trump=mAna.getLowestValueNoTrump().getValue();
			}
		}
		if(lowest_value_non_trump>=enemyNeededPoints){
			return(true);
		}
		
		lowest_value_non_trump=lowest_value_non_trump+getNoPointsBehind();
		
		if(lowest_value_non_trump+actualPoints>=60 && isPlayer==true){
			return(true);
		}
		
		if(lowest_value_non_trump+actualPoints>=61 && isPlayer==false){
			return(true);
		}
		
		return(false);
	}
	
	private boolean canOpponentWinSchneider(){
		boolean isPlayer=mPlayer.isPlayerOrPartner(mGame);
		int playerPoints=mGame.getOpponentTeamPoints();
		int enemyNeededPoints;
		if(isPlayer==false){
			playerPoints=mGame.getPlayerTeamPoints();
			enemyNeededPoints=90;
		}else{
			// The targets are 89 for the player side and 90 for the other side; a hand with no
			// non-trump card yields false.
			enemyNeededPoints=89;
		}
		int roundPoints=mGame.getActiveRound().getRoundPoints();
		int actualPoints=playerPoints+roundPoints;
		
		if(playerPoints>=enemyNeededPoints){//already won a schneider
			return(false);
		}
		if(actualPoints>=enemyNeededPoints){
			return(true);
		}
		
		int missingPoints=enemyNeededPoints-actualPoints;
		
		Card card=mAna.getLowestValueNoTrump();
		if(card==null){
			return (false);
		}
		int lowest_value_non_trump;
		lowest_value_non_trump=card.getValue();

		if(lowest_value_non_trump>=missingPoints){
			return(true);
		}
		
		lowest_value_non_trump=lowest_value_non_trump+getNoPointsBehind();
		
		if(lowest_value_non_trump+actualPoints>=enemyNeededPoints ){
			return(true);
		}
		return(false);
	}

	/**
	 * Estimates the points the players after this seat add to a non-trump lead. It returns 0 for a
	 * trump lead or at the last seat. In the first round of the led color it sums that color's top
	 * available cards; later it sums the top available non-trump cards. Seat 1 counts 2 cards.
	 */
	private int getNoPointsBehind(){
		Round round=mGame.getActiveRound();
		
		if(mGame.isTrump(round.getFirstCard())){
			return(0);
		}
		int col=round.getFirstCard().getColor();

		int position=mGame.getPosInRound(mPlayer.getPlayerIdx());
		if(position>=3)return(0);
		int countCards=3-position;
		if(mGame.getNoColorRounds(col)==1){
			return(getHighestOfColor( col,countCards));
		}
		return(getHighestAvailable(countCards));
	}
	
	/**
	 * Sums the values of up to count available cards of col that this player does not hold,
	 * scanning indexes col*8+7 down to col*8.
	 */
	private int getHighestOfColor(int col,int count){
		int increments=0;
		int value=0;
		for(int x=7;x>=0;x--){
			int cardIdx=col*8+x;
			Card card=SC.CARDS[cardIdx];
			if(mGame.isAvailable(card)==true
					&& mPlayer.hasCard(card)==false){
				increments++;
				value =value + card.getValue();
				if(increments==count){
					return(value);
				}
			}
		}
		return(value);
	}
	
	private int getHighestAvailable(int count){
		int increments=0;
		int value=0;
		for(int l=7;l>=0;l--){
			// Scans by slot from 7 down and, within a slot, colors 0 to 3, so the colors are
			// interleaved rank by rank.
			for(int k=0;k<=3;k++){
				int cardIdx=k*8+l;
				Card card=SC.CARDS[cardIdx];
				if(mGame.isAvailable(card)==true
						&& mGame.isTrump(card)==false
						&& mPlayer.hasCard(card)==false){
					increments++;
					value =value + card.getValue();
					if(increments==count){
						return(value);
					}
				}
			}
		}
		return(value);
	}
	
	/**
	 * True if any same-side player after this seat has shown col; on the player side that means
	 * the game player or the Ass holder.
	 */
	private boolean hadPartnerBehindMeColor(int col){
		int afterPlayerStarted=mGame.getActiveRound().getNoCardsPlayed();
		int playerStarted=mGame.getActiveRound().getRoundStarter();
		
		int countTeammates=0;
		if(mPlayer.isPlayerOrPartner(mGame)){
			// The loop starts after the seat given by the number of cards already played, which
			// assumes this player is the next to act. It counts same-team players.
			for(int i=afterPlayerStarted+1;i<4;i++){
				int player=(playerStarted+i)%4;
				if(player==mGame.getGamePlayer() || player==mGame.getAssHolder()){
					if(mGame.didHaveColor(player, col)){
						countTeammates++;
					}
				}
			}
		}else{
			for(int i=afterPlayerStarted+1;i<4;i++){
				int player=(playerStarted+i)%4;
				if(player!=mGame.getGamePlayer() && player!=mGame.getAssHolder()){
					if(mGame.didHaveColor(player, col)){
						countTeammates++;
					}
				}
			}
		}
		if(countTeammates>0){
			return true;
		}
		return false;
	}
	
	/**
	 * False as soon as an other-side player after this seat is known void in col; true otherwise,
	 * including when no one follows.
	 */
	private boolean hadOpponentBehindMeColor(int col){
		int afterPlayerStarted=mGame.getActiveRound().getNoCardsPlayed();
		int playerStarted=mGame.getActiveRound().getRoundStarter();
		
		if(mPlayer.isPlayerOrPartner(mGame)){
			for(int i=afterPlayerStarted+1;i<4;i++){
				int player=(playerStarted+i)%4;
				if(player!=mGame.getGamePlayer() && player!=mGame.getAssHolder()){
					if(mGame.didHaveColor(player, col)==false){
						return(false);
					}
				}
			}
		}else{
			for(int i=afterPlayerStarted+1;i<4;i++){
				int player=(playerStarted+i)%4;
				if(player==mGame.getGamePlayer() || player==mGame.getAssHolder()){
					if(mGame.didHaveColor(player, col)==false){
						return(false);
					}
				}
			}
		}
		return(true);
	}
	
	/**
	 * True if the second card played did not follow the first: non-trump after a trump lead, or a
	 * different color after a color lead.
	 */
	private boolean secondWasColorFree(Round round){
		if(round==null)return(false);

		if(round.getNoCardsPlayed()<2)return false;
		
		if(mGame.isTrump(round.getPlayedCards()[0])){
			if(mGame.isTrump(round.getPlayedCards()[1])==false){
				return(true);
			}
		}else{
			if(round.getPlayedCards()[0].getColor()!=round.getPlayedCards()[1].getColor()){
				return(true);
			}
		}
		return(false);
	}
	
	/**
	 * With a partner, it counts played non-trump colors held here in which the partner is void and
	 * cards remain outside. Without one, it adds 1 for each color whose remaining cards are all in
	 * this hand. It also adds 1 for every non-game player void in a played color held here, so the
	 * total can exceed the number of colors.
	 */
	public int getNoOfColorsPartnerCanGet(int partner){

		int colors=0;
		if(partner!=-1){
			for(int i=0;i<4;i++){
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mGame.getNoColorRounds(i)>0
						&& mGame.didHaveColor(partner, i)==false
						&& mGame.getNoColor(i)-mAna.getNoOfColor(i)>0){
					
					colors++;
				
				}
			}
		}else{
			for(int i=0;i<4;i++){
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mAna.getNoOfColor(i)==mGame.getNoColor(i)
						){
					
					colors++;
				
				}
				// This check runs for the same color independently of the one above, so one color
				// can add more than 1.
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mGame.getNoColorRounds(i)>0){
					for(int j=0;j<4;j++){
						if(j!=mPlayer.getPlayerIdx() && j!= mGame.getGamePlayer()){
							if(mGame.didHaveColor(j,i)==false){
								colors++;
							}
						}
					}
				}
			}
		}
		return(colors);
	}

	/**
	 * Same filters as getNoOfColorsPartnerCanGet. With a partner it returns the highest card of
	 * the color whose top card is worth most (strict >, ties keep the earlier color); without one,
	 * the last matching color wins.
	 */
	public Card getCardOfColorsPartnerCanGet(int partner){

		
		Card bestCard=null;
		if(partner!=-1){
			for(int i=0;i<4;i++){
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mGame.getNoColorRounds(i)>0
						&& mGame.didHaveColor(partner, i)==false
						&& mGame.getNoColor(i)-mAna.getNoOfColor(i)>0){
					if(bestCard==null){
						bestCard=mAna.getHighestOfColor(i);
					}else{
						if(mAna.getHighestOfColor(i).getValue()>bestCard.getValue()){
							bestCard=mAna.getHighestOfColor(i);
						}
					}
				}
			}
		}else{
			for(int i=0;i<4;i++){
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mAna.getNoOfColor(i)==mGame.getNoColor(i)
						){
						bestCard=mAna.getHighestOfColor(i);
				}
				
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mGame.getNoColorRounds(i)>0){
					for(int j=0;j<4;j++){
						if(j!=mPlayer.getPlayerIdx() && j!= mGame.getGamePlayer()){
							if(mGame.didHaveColor(j,i)==false){
								bestCard=mAna.getHighestOfColor(i);
							}
						}
					}
				}
			}
		}
		return(bestCard);
	}
	
	public Card getCardOfColorsPartnerDidAbspatzen(int partner){

		
		Card bestCard=null;
		if(partner!=-1){
			for(int i=0;i<4;i++){
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mGame.getNoColorRounds(i)==0
						&& mGame.didAbspatzen(partner,i)
						&& mGame.didHaveTrump(partner)){
					// Only the first matching color is taken; later ones leave bestCard unchanged.
					if(bestCard==null){
						bestCard=mAna.getHighestOfColor(i);
					}
				}
			}
		}else{
			for(int i=0;i<4;i++){
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mAna.getNoOfColor(i)==mGame.getNoColor(i)
						){
						bestCard=mAna.getHighestOfColor(i);
				}
				
				if(i!=mGame.getTrumpColor()
						&& mAna.getNoOfColor(i)>0
						&& mGame.getNoColorRounds(i)==0){
					for(int j=0;j<4;j++){
						if(j!=mPlayer.getPlayerIdx() && j!= mGame.getGamePlayer()){
							if(mGame.didAbspatzen(j,i)
									&& mGame.didHaveTrump(j)){
								bestCard=mAna.getHighestOfColor(i);
							}
						}
					}
				}
			}
		}
		return(bestCard);
	}

	/**
	 * Among played non-trump colors held here, it takes the one with the most cards (ties keep the
	 * earlier color) and returns its highest card.
	 */
	public Card getCardOfColorPlayed(){
		
		Card bestCard=null;
		int countCards=0;
		int color=-1;
		boolean hasCol;
		for(int i=0;i<4;i++){
			hasCol=false;
			if(i!=mGame.getTrumpColor() 
				&& mAna.getNoOfColor(i)>0){
				if(mGame.getNoColorRounds(i)>0){
					hasCol=true;
				}
			}
			if(hasCol){
				if(color==-1){
					countCards=mAna.getNoOfColor(i);
				}else{
					if(countCards>=mAna.getNoOfColor(i)){
						continue;
					}else{
						countCards=mAna.getNoOfColor(i);
					}
				}
				bestCard=mAna.getHighestOfColor(i);
				color=i;
			}
		}
		return(bestCard);
	}
	
	/**
	 * Game type 1 only: true when the other side holds trump and some player other than the game
	 * player and this one has played another color and has shown trump.
	 */
	private boolean wantsOpponentToBeat(){
		if(mGame.getGameType()!=1)return(false);
		
		if(getNoTrumpsGegner()==0)return(false);
		
		for(int i=0;i<4;i++){
			if(i!=mGame.getGamePlayer() 
					&& i!=mPlayer.getPlayerIdx() 
					&& mGame.didPlayOtherColor(i)
					&& mGame.didHaveTrump(i)
					){
				return(true);
			}
		}
		return(false);
	}

	/**
	 * Returns a color or -1. Outside game type 1 it returns the color of the last round's winner
	 * if this player led that round, the winner card type is 7, this hand still holds that color,
	 * and the (color, 6) card is still available.
	 */
	private int opponentHasZehn(){
		if(mGame.getGameType()==1)return(-1);
		
		Round lastRound=mGame.getLastRound();
		if (lastRound == null)
			return (-1);

		if (lastRound.getRoundStarter() != mPlayer.getPlayerIdx()) {
			return (-1);
		}else{
			if (lastRound.getRoundWinnerCard().getCardType() != 7) {
				return (-1);
			}
			int col = lastRound.getRoundWinnerCard().getColor();
			if (mPlayer.getNoOfColor(mGame, col) == 0) {
				return (-1);
			}
			if (mGame.isAvailable(col, 6)== false) {
				return (-1);
			}
			return (col);
		}
	}
	
	
	/**
	 * Uses 12 as a start above any accepted value; if no non-trump card is found, the result is
	 * -1.
	 */
	public int getLowestNonTrumpValue(){
		Card cards[]=mPlayer.getCards();
		int lowest=12;
		for(int i=0;i<cards.length;i++){
			if(cards[i]!=null){
				if(mGame.isTrump(cards[i])==false){
					if(lowest>cards[i].getValue()){
						lowest=cards[i].getValue();
					}
				}
			}
		}
		if(lowest==12){
			return(-1);
		}
		return(lowest);
	}
	
	

	
	/**
	 * Applies only when this player leads. The last round must have been started by the game
	 * player, and its winning card gives the color. This hand must hold index col*8+7 and not
	 * col*8+6, and the (col, 6) card must still be available.
	 */
	private boolean canCatchTen(){
		if(mGame.getPosInRound(mPlayer.getPlayerIdx())!=0) return(false);
		
		Round lastRound=mGame.getLastRound();
		Card sau=lastRound.getRoundWinnerCard();
		if(sau==null){
			return(false);
		}
		
		
		int col=sau.getColor();
		if(mPlayer.hasCard(SC.CARDS[col*8+7])==false){
			return(false);
		}
		if(mPlayer.hasCard(SC.CARDS[col*8+6])){
			return(false);
		}
		if(mGame.isAvailable(col,6)==false)return false;

		if(lastRound.getRoundStarter()!=mGame.getGamePlayer()){
			return(false);
		}
		return(true);
		
	}
	
	
	/**
	 * Applies only to a leading non-game player who led a non-trump Ass in the last round that the
	 * game player followed in the same color. This hand must still hold that color and not index
	 * col*8+6. The (col, 6) card must be available and trumps must remain outside this hand.
	 */
	private boolean canGetTen(){
		if(mGame.getPosInRound(mPlayer.getPlayerIdx())!=0) return(false);
		if(mGame.getGamePlayer()==mPlayer.getPlayerIdx()) return(false);
		Round lastRound=mGame.getLastRound();
		if(lastRound.getRoundStarter()!=mPlayer.getPlayerIdx()){
			return(false);
		}
		Card lastOwnCard=lastRound.getRoundCards()[mPlayer.getPlayerIdx()];
		if(lastOwnCard.isAss() && mGame.isTrump(lastOwnCard)==false){
			if(mAna.getNoOfColor(lastOwnCard.getColor())==0){
				return(false);
			}
			Card lastGamePlayerCard=lastRound.getRoundCards()[mGame.getGamePlayer()];
			if(lastOwnCard.getColor()==lastGamePlayerCard.getColor()
					&& mGame.isTrump(lastGamePlayerCard)==false){
				if(mPlayer.hasCard(SC.CARDS[lastOwnCard.getColor()*8+6])){
					return(false);
				}
				if(mGame.isAvailable(lastOwnCard.getColor(),6)
						&&mGame.getNoTrump()-mAna.getNoTrump()>0){
					return(true);
				}
			}
		}
		return(false);
	}
	
	
	/**
	 * True when the partner, the known Ass holder who has shown trump, led some non-trump round in
	 * a color nobody else had led before. The active round and trump rounds are skipped.
	 */
	private boolean signaledCanGetColor(int partner){
		if(mGame.getGameType()!=1)return(false);
		
		boolean ledByOther[]={false,false,false,false};
		
		if(mGame.getAssHolder()!= partner){
			return(false);
		}
		
		if(mGame.didHaveTrump(partner)==false){
			return(false);
		}
		
		Round round;
		for(int i=0;i<mGame.getRoundCount();i++){
			round=mGame.getRound(i);
			if(round==null)continue;
			if(round.equals(mGame.getActiveRound()))continue;
			if(round.isTrumpRound(mGame)){
			}else{
				if(round.getRoundStarter()==partner){
					if(ledByOther[round.getFirstCard().getColor()]==false){
						return(true);
					}else{
						continue;
					}
				}else{
					ledByOther[round.getFirstCard().getColor()]=true;
				}
			}
		}
		return(false);
	}
	
	
	private Card getHighestOfColorOpponentHas(){
		if(mGame.getGameType()==1)	return(null);
		if(mGame.getGamePlayer()==mPlayer.getPlayerIdx())return(null);
		
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor()
					&& mAna.getNoOfColor(i)>0
					&&mGame.getNoColor(i)>mAna.getNoOfColor(i)) {
				// Compares by reference with ==, so the hand's highest card must be the same
				// object the game reports as highest.
				if(mAna.getHighestOfColor(i)==mGame.getHighestOfColor(i)){
					boolean oberUnterAvailable=false;
					for(int j=0;j<4;j++){
						if(j!=mPlayer.getPlayerIdx()&& j!=mGame.getGamePlayer() ){
							if(mGame.didHaveColor(j, i)){
								oberUnterAvailable=true;
								break;
							}
						}
					}
					if(oberUnterAvailable==false){
						return(mAna.getHighestOfColor(i));
					}
				}
			}
		}
		return(null);
	}
	
	/**
	 * Like the version above, but top=true drops the need to hold the top card. It can also return
	 * the highest card when the last round of the color was won by a trump, played before the game
	 * player, from someone other than the game player. In that round the game player must have
	 * followed with a non-Ass card of the color, and no Ass was played.
	 */
	private Card getHighestOfColorOpponentHas(boolean top){
		if(mGame.getGameType()==1)	return(null);
		if(mGame.getGamePlayer()==mPlayer.getPlayerIdx())return(null);
		
		for(int i=0;i<4;i++){
			if(i!=mGame.getTrumpColor()
					&& mAna.getNoOfColor(i)>0
					&&mGame.getNoColor(i)>mAna.getNoOfColor(i)
					&& (top==true ||mAna.getHighestOfColor(i)==mGame.getHighestOfColor(i))
					){
				boolean oberUnterAvailable=false;
				for(int j=0;j<4;j++){
					if(j!=mPlayer.getPlayerIdx()&& j!=mGame.getGamePlayer() ){
						if(mGame.didHaveColor(j, i)){
							oberUnterAvailable=true;
							break;
						}
					}
				}
				if(oberUnterAvailable==false){
					return(mAna.getHighestOfColor(i));
				}else if(mGame.getNoColorRounds(i)>0){
					Round round=mGame.getLastColorRound(i);
					if(round!=null){
						if(round.getRoundWinnerCard().isTrump(mGame.getTrumpSequence())
								&& round.getRoundWinner()!=mGame.getGamePlayer()
								&& round.getPosInRound(round.getRoundWinner())<round.getPosInRound(mGame.getGamePlayer())
								&& round.getCard(mGame.getGamePlayer()).getColor()==i
								&& round.getCard(mGame.getGamePlayer()).isAss()==false
								){
							boolean assFound=false;
							for(int j=0;j<4;j++){
								if(round.getCard(j).isAss()){
									assFound=true;
								}
							}
							if(assFound==false){
								return(mAna.getHighestOfColor(i));
							}
						}
					}
				}
			}
		}
		return(null);
	}
	
	private Card getHighestOfColorPartnerNotHas(){
		if(mGame.getGameType()==1)	return(null);
		if(mGame.getGamePlayer()==mPlayer.getPlayerIdx())return(null);
		Card returnCard=null;
		for(int color=0;color<4;color++){
			Card colorCard=null;
			if(color!=mGame.getTrumpColor()){
				int no_of_cards=mAna.getNoOfColor(color);
				if(no_of_cards>0){
					// A color is a candidate with at most one card outside this hand, or with 2 to
					// 3 outside when some non-game player is void in it. Among candidates it
					// returns the one with the highest value, ties keeping the earlier color.
					if(mGame.getNoColor(color)-no_of_cards<=1){
						colorCard=mAna.getHighestOfColor(color);
					}else if(mGame.getNoColor(color)-no_of_cards<=3){
						for(int player=0;player<4;player++){
							if(player!=mPlayer.getPlayerIdx()
									&& player!=mGame.getGamePlayer()
									&& mGame.didHaveColor(player, color)==false){
									colorCard=mAna.getHighestOfColor(color);
							}
						}
					}
				}
			}
			if(colorCard!=null){
				if(returnCard==null){
					returnCard=colorCard;
				}else{
					if(colorCard.getValue()>returnCard.getValue()){
						returnCard=colorCard;
					}
				}
			}
		}
		return(returnCard);
	}
}
