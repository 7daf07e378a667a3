/*
 * Holds one round of bidding for up to four players: per-player game type, trump color, ass color,
 * risk level and rule number, plus the starter, the round and the allowed game type range. All
 * per-player values start at -1. saveBids and restoreBids copy the whole state to and from a
 * Bundle using the same keys, so both must be kept in step when a field is added.
 */
package com.milelia.schafkopf;

import android.os.Bundle;

// Class to store / save bid information
public class Bids {
	
	   /**
	    * Bundle keys shared by saveBids and restoreBids.
	    */
	   private final static String MAX_TYPE = "B_MAX_TYPE";
	   private final static String MIN_TYPE = "B_MIN_TYPE";
	   private final static String GAME_STARTER = "B_GAMESTARTER";
	   private final static String GAME_TYPE = "B_GAME_TYPE";
	   private final static String TRUMP_COLOR = "B_TRUMP_COLOR"; 
	   private final static String ASS_COLOR = "B_ASS_COLOR";
	   private final static String RISK_LEVEL = "B_RISK_LEVEL";
	   private final static String RULE_NO = "B_RULE_NO";
	   private final static String ROUND = "B_ROUND";
	      
	   /**
	    * Indexed by player 0..3; -1 means not set; other indexes throw
	    * ArrayIndexOutOfBoundsException.
	    */
	   private int [] gameType = new int [4];
	   private int [] trumpColor = new int [4];
	   private int [] assColor = new int [4];
	   private int [] riskLevel = new int [4];
	   private int [] ruleNo = new int[4];
	   private int mGameStarter;
	   private int maxGameType;
	   private int minGameType;
	   private int  round;
	   
	   public Bids(int gameStarter) {
	      mGameStarter = gameStarter;
	      round = 0;
	      // A new round starts with the full range 1..10, so no game type is excluded.
	      maxGameType = 10;
	      minGameType = 1;
	      for (int i = 0; i < 4; i++) {
	    	  gameType[i] = -1;
	    	  trumpColor[i] = -1;
	    	  assColor[i] = -1;
	    	  riskLevel[i] = -1;
	    	  ruleNo[i] = -1;
	      }
	   }
	   
	   // getter
	   public int getGameStarter() {
		   return mGameStarter;
	   }
	   
	   public int getRound() {
		   return round;
	   }

	   public int getMaxGameType() {
		   return maxGameType;
	   }

	   public int getMinGameType() {
		   return minGameType;
	   }

	   public int getGameType(int plIdx) {
		   return gameType[plIdx];
	   }
	   
	   public int getTrumpColor(int plIdx) {
		   return trumpColor[plIdx];
	   }
	   
	   public int getAssColor(int plIdx) {
		   return assColor[plIdx];
	   }
	   
	   public int getRiskLevel(int plIdx) {
		   return riskLevel[plIdx];
	   }
	   
	   public int getRuleNo(int plIdx) {
		   return ruleNo[plIdx];
	   }
	   
	   // set
	   public void setRound(int round) {
		   this.round = round;
	   }
	   
	   public void setMaxGameType(int max) {
		   this.maxGameType = max;
	   }

	   public void setMinGameType(int min) {
		   this.minGameType = min;
	   }
	 
	   public void setGameType(int plIdx, int g) {
		   this.gameType[plIdx] = g;
	   }
	   
	   public void setTrumpColor(int plIdx, int trColor) {
		   trumpColor[plIdx] = trColor;
	   }
	   
	   public void setAssColor(int plIdx, int assColor) {
		   this.assColor[plIdx] = assColor;
	   }
	   
	   public void setRiskLevel(int plIdx, int risk) {
		   this.riskLevel[plIdx] = risk;
	   }
	   
	   public void setRuleNo(int plIdx, int ruleNo) {
		   this.ruleNo[plIdx] = ruleNo;
	   }
	   
   	   public void saveBids(Bundle bundle) {
	    	// The arrays are put under their keys together with the scalar values.
	    	bundle.putInt(Bids.GAME_STARTER, mGameStarter);
	    	bundle.putInt(Bids.ROUND, round);
	    	bundle.putInt(Bids.MAX_TYPE, maxGameType);
	    	bundle.putInt(Bids.MIN_TYPE, minGameType);
	    	bundle.putIntArray(Bids.GAME_TYPE, gameType);
	    	bundle.putIntArray(Bids.TRUMP_COLOR, trumpColor);
	    	bundle.putIntArray(Bids.ASS_COLOR, assColor);
	    	bundle.putIntArray(Bids.RISK_LEVEL, riskLevel);
	    	bundle.putIntArray(Bids.RULE_NO, ruleNo);
	    }

	    public void restoreBids(Bundle bundle) {
	    	// A missing key yields 0 from getInt and null from getIntArray, which replaces the
	    	// array.
	    	mGameStarter = bundle.getInt(Bids.GAME_STARTER);
	    	round = bundle.getInt(Bids.ROUND);
	    	maxGameType = bundle.getInt(Bids.MAX_TYPE);
	    	minGameType = bundle.getInt(Bids.MIN_TYPE);
	    	gameType = bundle.getIntArray(Bids.GAME_TYPE);
	    	trumpColor = bundle.getIntArray(Bids.TRUMP_COLOR);
	    	assColor = bundle.getIntArray(Bids.ASS_COLOR);
	    	riskLevel = bundle.getIntArray(Bids.RISK_LEVEL);
	    	ruleNo = bundle.getIntArray(Bids.RULE_NO);
	    }
}
