/*
 * Chooses a computer player's bid and decides whether it doubles, by matching an analysed hand
 * against fixed integer rule tables. evaluateBidRules walks game types from the highest allowed
 * down to the lowest. For each type it analyses the hand into the shared mAna with that type's
 * isOTrump/isUTrump flags and drops disabled or unsuitable types. evaluate then finds the first
 * rule within the player's risk limit, the bid may be randomly withdrawn, and lookForBetterGame
 * may swap it for a lower type before it is written to Bids. evaluateDoubleRules analyses the hand
 * once and scans up to three double tables, accepting a match only if its risk fits the number of
 * doubles so far. checkCondition turns each rule triple into a comparison, and the select methods
 * adjust the colour after a match.
 */
package com.milelia.schafkopf;

import android.util.Log;

/**
 * The layout offsets (RULE_NO, RULE_LENGTH, RISK_POS, CONDITION_START, CONDITION_LENGTH, OP_POS,
 * VALUE_POS), the condition variable codes and the comparison codes used below are not declared in
 * this class and resolve through the RC superclass.
 */
public class BidRuleEngine extends RC {


	/**
	 * Result of one evaluate call. Every field starts at -1, and callers read getGameType() == -1
	 * as "no rule matched". Within this class only evaluate sets the ass colour, and only for game
	 * type 1.
	 */
	public class Bid {
		private int mGameType;
		private int mTrumpColor;
		private int mAssColor;
		private int mRiskLevel;
		private	int mRuleNo;

		public Bid() {
			mGameType = -1;
			mTrumpColor = -1;
			mAssColor = -1;
			mRiskLevel = -1;
			mRuleNo = -1;
		}

		public int getGameType() {
			return mGameType;
		}

		public int getTrumpColor() {
			return mTrumpColor;
		}

		public int getAssColor() {
			return mAssColor;
		}

		public int getRiskLevel() {
			return mRiskLevel;
		}

		public int getRuleNo() {
			return mRuleNo;
		}

		public void setGameType(int gameType) {
			mGameType = gameType;
		}

		public void setTrumpColor(int trumpColor) {
			mTrumpColor = trumpColor;
		}

		public void setAssColor(int assColor) {
			mAssColor = assColor;
		}

		public void setRiskLevel(int riskLevel) {
			mRiskLevel = riskLevel;
		}

		public void setRuleNo(int ruleNo) {
			mRuleNo = ruleNo;
		}
	}
	
	// Aufbau einer Regel:
	// Ruleno, length (inkl. Kopf), risk level,
	// danach Bedingungen als Tripel (Variable, Vergleich, Wert)
	// -1 beendet die Liste
	
	private static final int rulesDouble[] = {
			0, 6, 0, 0, 3, 3, 1, 6, 4, 0, 0, 2, 2, 9, 5, 1, 3, -2, 4, 3, 3, 3, 9, 8,
			1, 0, -3, 4, 0, 4, 4, 12, 12, 1, 0, -3, 4, 0, 3, 6, 0, 1, 5, 9, 15, 1, 0, -3, 4, 0, 3, -1};
	/**
	 * Used by evaluateDoubleRules only when game type 4 is enabled, and scanned with the same
	 * colour and trump sequence as the plain double table.
	 */
	private static final int rulesDoubleWenz[] = {
			10, 6, 10, 2, 3, 3, 11, 9, 12, 2, 0, 2, 6, 0, 1, 12, 9, 14, 2, 0, 2,
			10, 0, 1, 14, 15, 16, 3, 3, -1, 7, 0, 2, 10, 0, 2, 9, 0, 3, 15, 12, 18, 3, 3, -1, 7, 0, 2, 9, 0, 3, -1};
	/**
	 * Used by evaluateDoubleRules only when game type 2 is enabled; it is tried after the game
	 * type 4 table.
	 */
	private static final int rulesDoubleCWenz[] = {
			10, 6, 10, 2, 3, 3, 11, 9, 12, 2, 0, 2, 6, 0, 1, 12, 9, 14, 2, 0, 2,
			10, 0, 1, 13, 12, 16, 3, 3, -1, 10, 0, 1, 9, 0, 3, 14, 15, 16, 3, 3, -1, 7, 0, 2, 10, 0, 2, 9, 0, 3, 15, 12,
			18, 3, 3, -1, 7, 0, 2, 9, 0, 3, -1};
	/**
	 * Table for game type 10. It has no -1 terminator, so every walk over it ends on the
	 * rules.length bound that each loop checks first.
	 */
	private static final int rulesSie[] = {
			0, 9, 0, 1, 0, 4, 3, 0, 4};
	/**
	 * Table for game type 9, reached only when getOLaufende is not negative. Colours are tried in
	 * the order 1, 3, 2, 0, and the matched colour is kept without any later adjustment.
	 */
	private static final int rulesSoloTout[] = {	
			0, 12, 0, 1, 0, 4, 3, 0, 3, 4, 0, 8, 1, 12, 1, 1, 0, 4, 3, 0, 2, 4, 0,
			8, 2, 18, 1, 1, 0, 4, 3, 0, 2, 4, 0, 7, 6, 0, 1, 9, 0, 0, 3, 18, 5, 1, 0, 4, 3, 0, 2, 4, 0, 7, 6, 0, 1, 9,
			1, 0, 4, 15, 2, 1, 0, 4, 3, 0, 1, 4, 0, 8, 9, 1, 2, 5, 15, 3, 1, 0, 4, 3, 0, 1, 4, 0, 8, 9, 0, 2, 6, 18, 2,
			1, 0, 4, 3, 0, 1, 4, 0, 7, 6, 0, 1, 9, 0, 0, 7, 18, 8, 1, 0, 4, 3, 0, 1, 4, 0, 7, 6, 0, 1, 9, 1, 0, 8, 18,
			8, 1, 0, 4, 3, 0, 1, 4, 0, 6, 6, 0, 2, 9, 0, 0, 9, 18, 12, 1, 0, 4, 3, 0, 1, 4, 0, 6, 6, 0, 2, 9, 1, 0, 10,
			15, 5, 1, 0, 4, 3, 4, 0, 4, 0, 8, 9, 0, 0, 11, 15, 8, 1, 0, 4, 3, 4, 0, 4, 0, 8, 9, 1, 0, 12, 18, 8, 1, 0,
			4, 3, 4, 0, 4, 0, 7, 6, 0, 1, 9, 0, 0, 13, 18, 12, 1, 0, 4, 3, 4, 0, 4, 0, 7, 6, 0, 1, 9, 1, 0, 14, 15, 14,
			1, 0, 3, 4, 0, 8, 9, 0, 0, 180, 0, 0, 15, 15, 15, 1, 0, 3, 4, 0, 8, 9, 1, 0, 181, 0, 0, 16, 18, 16, 1, 0, 3,
			4, 0, 7, 6, 0, 1, 9, 0, 0, 181, 0, 0, 17, 15, 19, 1, 0, 3, 4, 0, 7, 6, 0, 1, 9, 1, 0, -1};	
	/**
	 * Table for game type 8, reached only when getULaufende is not negative. evaluate checks it
	 * without a colour, so each rule is tested once with col -1.
	 */
	private static final int rulesWenzTout[] = {	
			1, 9, 0, 3, 0, 4, 30, 0, 0, 5, 9, 9, 3, 0, 4, 35, 0, 1, 10, 12, 0, 3, 3,
			2, 30, 0, 0, 9, 0, 0, 15, 15, 0, 3, 0, 1, 2, 3, 3, 30, 0, 0, 9, 0, 0, 20, 12, 16, 3, 3, 2, 35, 0, 1, 9, 0,
			0, 25, 15, 16, 3, 0, 1, 2, 2, 2, 35, 0, 1, 9, 0, 0, 30, 15, 8, 3, 3, 1, 2, 3, 3, 30, 0, 0, 9, 1, 0, 35, 15,
			18, 3, 3, 1, 2, 3, 3, 35, 0, 1, 9, 1, 0, 40, 15, 14, 3, 3, 2, 30, 0, 0, 6, 3, 2, 9, 1, 0, -1};	
	/**
	 * Table for game type 7, reached only when getOLaufende is not negative. It is checked without
	 * a colour, against an analysis where only Ober count as trump.
	 */
	private static final int rulesGeierTout[] = {	
			1, 9, 0, 1, 0, 4, 30, 0, 0, 5, 9, 9, 1, 0, 4, 35, 0, 1, 10, 12, 0, 1,
			3, 2, 30, 0, 0, 9, 0, 0, 15, 15, 0, 1, 0, 1, 0, 3, 3, 30, 0, 0, 9, 0, 0, 20, 12, 16, 1, 3, 2, 35, 0, 1, 9,
			0, 0, 25, 15, 16, 1, 0, 1, 0, 2, 2, 35, 0, 1, 9, 0, 0, 30, 15, 8, 1, 3, 1, 0, 3, 3, 30, 0, 0, 9, 1, 0, 35,
			15, 18, 1, 3, 1, 0, 3, 3, 35, 0, 1, 9, 1, 0, 40, 15, 14, 1, 3, 2, 30, 0, 0, 6, 3, 2, 9, 1, 0, -1};	
	/**
	 * Table for game type 6, reached only when getULaufende is not negative. A bid from this table
	 * is never replaced, because lookForBetterGame returns null for type 6.
	 */
	private static final int rulesColorWenzTout[] = {	
			1, 9, 0, 3, 0, 4, 4, 0, 8, 2, 15, 0, 3, 0, 4, 4, 0, 7, 6, 0, 1, 9,
			0, 0, 3, 15, 10, 3, 0, 4, 4, 0, 7, 6, 0, 1, 9, 1, 0, 6, 21, 4, 3, 0, 4, 4, 0, 6, 6, 3, 1, 8, 0, 1, 10, 0, 2,
			9, 0, 0, 8, 18, 14, 3, 0, 4, 4, 0, 6, 6, 3, 1, 8, 0, 1, 10, 0, 2, 10, 15, 4, 3, 0, 4, 4, 0, 6, 6, 0, 2, 9,
			0, 0, 12, 15, 16, 3, 0, 4, 4, 0, 6, 6, 0, 2, 9, 1, 0, 14, 15, 12, 3, 0, 4, 4, 0, 5, 6, 0, 3, 9, 0, 0, 15,
			15, 18, 3, 0, 4, 4, 0, 5, 6, 0, 3, 9, 1, 0, 30, 12, 2, 3, 0, 3, 4, 0, 8, 9, 0, 0, 32, 12, 9, 3, 0, 3, 4, 0,
			8, 9, 1, 0, 34, 15, 6, 3, 0, 3, 4, 0, 7, 6, 0, 1, 9, 0, 0, 36, 15, 12, 3, 0, 3, 4, 0, 7, 6, 0, 1, 9, 1, 0,
			40, 21, 8, 3, 0, 3, 4, 0, 6, 6, 3, 1, 8, 0, 1, 10, 0, 2, 9, 0, 0, 42, 18, 18, 3, 0, 3, 4, 0, 6, 6, 3, 1, 8,
			0, 1, 10, 0, 2, 44, 15, 8, 3, 0, 3, 4, 0, 6, 6, 0, 2, 9, 0, 0, 46, 15, 19, 3, 0, 3, 4, 0, 6, 6, 0, 2, 9, 1,
			0, 80, 12, 10, 3, 0, 2, 4, 0, 8, 9, 0, 0, 82, 12, 18, 3, 0, 2, 4, 0, 8, 9, 1, 0, 84, 15, 15, 3, 0, 2, 4, 0,
			7, 6, 0, 1, 9, 0, 0, 86, 15, 20, 3, 0, 2, 4, 0, 7, 6, 0, 1, 9, 1, 0, -1};	
	/**
	 * Table for game type 5. Colours are tried in evaluate's fixed order, and after a match
	 * selectSoloColor may move the trump colour.
	 */
	private static final int rulesSolo[] = {	
			0, 12, 1, 1, 0, 4, 3, 0, 2, 4, 3, 6, 1, 12, 2, 1, 0, 4, 3, 0, 1, 4, 0, 7, 2,
			18, 4, 1, 0, 4, 3, 0, 1, 4, 0, 6, 6, 3, 1, 9, 0, 0, 3, 18, 8, 1, 0, 4, 3, 0, 1, 4, 0, 6, 6, 3, 1, 9, 1, 0,
			4, 15, 6, 1, 0, 4, 3, 0, 1, 4, 0, 6, 9, 0, 0, 5, 15, 12, 1, 0, 4, 3, 0, 1, 4, 0, 6, 9, 1, 0, 7, 9, 2, 1, 0,
			4, 4, 0, 8, 8, 9, 3, 1, 0, 4, 2, 0, 2, 9, 12, 4, 1, 0, 4, 2, 0, 1, 4, 0, 7, 10, 12, 4, 1, 0, 4, 2, 0, 0, 4,
			0, 7, 11, 18, 5, 1, 0, 4, 4, 0, 6, 11, 0, 1, 6, 3, 1, 9, 0, 0, 12, 15, 8, 1, 0, 4, 4, 0, 6, 11, 0, 1, 9, 0,
			0, 13, 18, 8, 1, 0, 4, 4, 0, 6, 11, 0, 1, 6, 3, 1, 9, 1, 0, 14, 15, 12, 1, 0, 4, 4, 0, 6, 11, 0, 1, 9, 1, 0,
			15, 15, 8, 1, 0, 4, 4, 0, 6, 10, 0, 3, 9, 0, 0, 16, 18, 8, 1, 0, 4, 4, 0, 6, 11, 0, 2, 6, 3, 1, 9, 1, 0, 17,
			15, 13, 1, 0, 4, 4, 0, 6, 10, 0, 3, 9, 1, 0, 60, 18, 8, 1, 0, 4, 4, 0, 5, 10, 0, 4, 6, 3, 2, 9, 0, 0, 65,
			18, 12, 1, 0, 4, 4, 0, 5, 10, 0, 4, 6, 3, 2, 9, 1, 0, 118, 9, 3, 1, 0, 3, 4, 0, 8, 119, 12, 3, 1, 0, 3, 4,
			0, 7, 6, 0, 1, 120, 12, 6, 1, 0, 3, 4, 0, 7, 4, 0, 7, 123, 18, 8, 1, 0, 3, 2, 0, 1, 4, 0, 6, 6, 0, 1, 10, 5,
			2, 124, 15, 8, 1, 0, 3, 4, 0, 6, 6, 0, 1, 10, 0, 2, 125, 18, 10, 1, 0, 3, 10, 5, 3, 4, 0, 6, 6, 0, 1, 9, 0,
			0, 126, 18, 14, 1, 0, 3, 10, 5, 3, 4, 0, 6, 6, 0, 1, 9, 1, 0, 127, 12, 14, 1, 0, 3, 10, 5, 2, 4, 0, 6, 128,
			15, 8, 1, 0, 3, 4, 0, 5, 6, 0, 3, 9, 0, 0, 129, 15, 12, 1, 0, 3, 4, 0, 5, 6, 0, 3, 9, 1, 0, 130, 18, 6, 1,
			0, 3, 10, 5, 3, 4, 0, 6, 6, 0, 2, 9, 0, 0, 132, 18, 8, 1, 0, 3, 10, 5, 3, 4, 0, 6, 6, 0, 2, 9, 1, 0, 140,
			21, 15, 1, 0, 3, 4, 0, 5, 5, 3, 1, 6, 3, 1, 10, 5, 3, 9, 0, 0, 150, 21, 15, 1, 0, 3, 4, 0, 6, 6, 0, 0, 8, 5,
			1, 10, 0, 3, 9, 0, 0, 160, 21, 18, 1, 0, 3, 4, 0, 6, 6, 0, 0, 8, 5, 1, 10, 0, 3, 9, 1, 0, 228, 9, 3, 4, 0,
			8, 42, 3, 2, 229, 12, 4, 4, 0, 8, 0, 3, 2, 44, 3, 2, 230, 9, 6, 4, 0, 8, 0, 3, 2, 231, 9, 6, 4, 0, 8, 1, 3,
			-2, 232, 12, 7, 4, 0, 8, 1, 0, -3, 9, 0, 0, 233, 12, 10, 4, 0, 8, 1, 0, -3, 9, 1, 0, 234, 15, 12, 4, 0, 8,
			0, 0, 0, 3, 3, 1, 9, 0, 0, 235, 15, 14, 4, 0, 8, 0, 0, 0, 3, 5, -1, 9, 0, 0, 330, 12, 2, 4, 0, 7, 50, 3, 5,
			6, 0, 1, 332, 12, 4, 4, 0, 7, 48, 3, 4, 6, 0, 1, 334, 15, 4, 4, 0, 7, 42, 0, 2, 50, 3, 3, 6, 0, 1, 336, 12,
			5, 4, 0, 7, 42, 0, 2, 6, 0, 1, 338, 12, 5, 4, 0, 7, 48, 3, 3, 6, 0, 1, 340, 12, 8, 4, 0, 7, 1, 3, -2, 6, 0,
			1, 341, 15, 8, 4, 0, 7, 1, 0, -3, 6, 0, 1, 9, 0, 0, 342, 15, 12, 4, 0, 7, 1, 0, -3, 6, 0, 1, 9, 1, 0, 343,
			18, 8, 4, 0, 7, 0, 3, 2, 6, 0, 0, 8, 0, 0, 5, 3, 1, 344, 18, 9, 4, 0, 7, 0, 3, 2, 6, 0, 0, 8, 0, 1, 5, 3, 1,
			345, 15, 8, 4, 0, 7, 1, 3, -1, 20, 3, 5, 48, 3, 3, 346, 15, 10, 4, 0, 7, 1, 3, -1, 20, 3, 4, 5, 3, 1, 347,
			15, 12, 4, 0, 7, 1, 3, -2, 20, 3, 4, 5, 3, 1, 350, 15, 9, 4, 0, 7, 0, 3, 2, 5, 3, 1, 6, 0, 0, 355, 15, 8, 4,
			0, 7, 0, 3, 3, 5, 0, 0, 6, 0, 0, 357, 18, 13, 4, 0, 7, 0, 3, 2, 48, 3, 3, 5, 0, 0, 6, 0, 0, 360, 18, 13, 4,
			0, 7, 0, 3, 2, 1, 3, 1, 5, 0, 0, 6, 0, 0, 370, 15, 8, 4, 0, 7, 42, 3, 1, 52, 3, 3, 5, 0, 2, 402, 21, 6, 4,
			0, 6, 1, 3, 1, 0, 3, 2, 20, 3, 4, 30, 0, 0, 9, 0, 0, 404, 21, 8, 4, 0, 6, 1, 3, 1, 0, 3, 2, 20, 3, 4, 30, 0,
			0, 9, 1, 0, 406, 15, 8, 4, 0, 6, 1, 3, 2, 30, 0, 0, 9, 0, 0, 407, 15, 10, 4, 0, 6, 1, 3, 2, 30, 0, 0, 9, 1,
			0, 408, 15, 11, 4, 0, 6, 0, 3, 2, 30, 0, 0, 9, 0, 0, 409, 15, 12, 4, 0, 6, 0, 3, 2, 30, 0, 0, 9, 1, 0, 410,
			12, 8, 4, 0, 6, 1, 3, 2, 6, 0, 2, 412, 15, 8, 4, 0, 6, 1, 3, -2, 6, 0, 2, 9, 0, 0, 414, 15, 14, 4, 0, 6, 1,
			3, -2, 6, 0, 2, 9, 1, 0, 415, 24, 7, 4, 0, 6, 1, 3, -2, 40, 0, 1, 50, 3, 4, 6, 0, 1, 11, 0, 1, 9, 0, 0, 416,
			18, 10, 4, 0, 6, 1, 3, -2, 6, 0, 1, 11, 0, 1, 9, 0, 0, 417, 24, 8, 4, 0, 6, 1, 3, -2, 40, 0, 1, 50, 3, 4, 6,
			0, 1, 11, 0, 1, 9, 1, 0, 418, 21, 12, 4, 0, 6, 1, 3, -2, 20, 3, 4, 6, 0, 1, 11, 0, 1, 9, 1, 0, 420, 21, 16,
			4, 0, 6, 1, 3, -2, 5, 3, 1, 6, 0, 1, 11, 0, 1, 9, 1, 0, 425, 15, 8, 4, 0, 6, 1, 3, 2, 6, 0, 1, 9, 0, 0, 427,
			15, 12, 4, 0, 6, 1, 3, 2, 6, 0, 1, 9, 1, 0, 430, 21, 8, 4, 0, 6, 0, 3, 3, 20, 3, 4, 6, 0, 1, 11, 5, 2, 9, 0,
			0, 432, 18, 12, 4, 0, 6, 0, 3, 3, 20, 3, 4, 6, 0, 1, 11, 5, 2, 440, 15, 10, 4, 0, 6, 0, 3, 3, 6, 0, 1, 9, 0,
			0, 442, 15, 14, 4, 0, 6, 0, 3, 3, 6, 0, 1, 9, 1, 0, 457, 21, 16, 4, 0, 6, 1, 3, -1, 20, 3, 4, 6, 0, 1, 11,
			0, 2, 9, 0, 0, 458, 18, 20, 4, 0, 6, 1, 3, -2, 6, 0, 1, 11, 0, 2, 9, 0, 0, 470, 27, 12, 4, 0, 6, 0, 3, 2, 2,
			3, 1, 48, 3, 3, 5, 3, 1, 11, 0, 1, 30, 5, 1, 9, 0, 0, 472, 27, 12, 4, 0, 6, 0, 3, 2, 2, 3, 1, 44, 3, 2, 5,
			3, 1, 11, 0, 1, 30, 5, 1, 9, 0, 0, 474, 27, 14, 4, 0, 6, 0, 3, 2, 2, 3, 1, 48, 3, 3, 5, 3, 1, 11, 0, 1, 30,
			5, 1, 9, 1, 0, 476, 27, 14, 4, 0, 6, 0, 3, 2, 2, 3, 1, 44, 3, 2, 5, 3, 1, 11, 0, 1, 30, 5, 1, 9, 1, 0, 480,
			21, 12, 4, 0, 6, 0, 3, 3, 2, 3, 1, 11, 0, 1, 30, 5, 2, 9, 0, 0, 485, 21, 16, 4, 0, 6, 0, 3, 3, 2, 3, 1, 11,
			0, 1, 30, 5, 2, 9, 1, 0, 490, 18, 16, 4, 0, 6, 1, 3, -1, 0, 3, 2, 5, 0, 2, 30, 5, 1, 560, 15, 10, 4, 0, 5,
			1, 3, -1, 6, 0, 3, 9, 0, 0, 561, 15, 15, 4, 0, 5, 1, 3, -1, 6, 0, 3, 9, 1, 0, 562, 15, 15, 4, 0, 5, 1, 3,
			-2, 6, 0, 3, 9, 0, 0, 563, 15, 18, 4, 0, 5, 1, 3, -2, 6, 0, 3, 9, 1, 0, 570, 18, 12, 4, 0, 5, 1, 3, 2, 6, 0,
			2, 11, 0, 2, 9, 0, 0, 575, 18, 16, 4, 0, 5, 1, 3, 2, 6, 0, 2, 11, 0, 2, 9, 1, 0, -1};	
	/**
	 * Table for game type 4, checked without a colour against an analysis where only Unter count
	 * as trump.
	 */
	private static final int rulesWenz[] = {	
			1, 9, 2, 3, 0, 4, 30, 5, 1, 3, 9, 5, 3, 0, 4, 30, 5, 2, 5, 12, 10, 3, 0, 4,
			30, 0, 3, 10, 5, 2, 8, 15, 10, 3, 0, 4, 30, 0, 3, 10, 5, 3, 6, 3, 1, 10, 12, 14, 3, 0, 4, 30, 0, 3, 10, 5,
			3, 20, 9, 1, 3, 0, 3, 30, 0, 0, 21, 9, 5, 3, 0, 3, 30, 0, 1, 22, 9, 8, 3, 0, 3, 30, 5, 2, 25, 12, 11, 3, 0,
			3, 30, 0, 3, 10, 5, 2, 30, 12, 14, 3, 0, 3, 30, 0, 3, 10, 5, 3, 40, 15, 4, 3, 0, 2, 30, 5, 2, 6, 3, 2, 9, 0,
			0, 44, 12, 4, 3, 0, 2, 2, 0, 3, 30, 5, 1, 45, 12, 8, 3, 0, 2, 2, 0, 3, 30, 5, 2, 50, 15, 11, 3, 0, 2, 2, 0,
			3, 30, 0, 3, 10, 5, 2, 54, 18, 12, 3, 0, 2, 2, 0, 3, 30, 0, 3, 10, 5, 3, 6, 3, 1, 55, 15, 17, 3, 0, 2, 2, 0,
			3, 30, 0, 3, 10, 5, 3, 56, 15, 12, 3, 0, 2, 30, 5, 2, 6, 0, 1, 9, 0, 0, 58, 15, 16, 3, 0, 2, 30, 5, 2, 6, 0,
			0, 9, 0, 0, 59, 12, 4, 3, 0, 1, 2, 0, 3, 30, 5, 1, 60, 12, 4, 3, 0, 1, 2, 0, 3, 30, 0, 0, 61, 12, 6, 3, 0,
			1, 2, 0, 3, 30, 0, 1, 62, 12, 7, 3, 0, 1, 2, 0, 3, 30, 0, 2, 65, 15, 12, 3, 0, 1, 2, 0, 2, 30, 5, 2, 9, 0,
			0, 67, 21, 15, 3, 0, 1, 2, 0, 2, 30, 0, 3, 6, 5, 2, 9, 0, 0, 10, 5, 3, 68, 18, 12, 3, 0, 1, 2, 0, 2, 30, 5,
			2, 6, 5, 2, 9, 0, 0, 70, 15, 11, 3, 0, 1, 2, 0, 3, 30, 0, 3, 10, 5, 2, 75, 15, 14, 3, 0, 1, 2, 0, 3, 30, 0,
			3, 10, 5, 3, 80, 12, 10, 3, 0, 1, 2, 0, 2, 6, 3, 3, 90, 9, 12, 3, 0, 1, 6, 0, 4, 100, 9, 4, 2, 0, 3, 30, 5,
			1, 105, 9, 10, 2, 0, 3, 30, 5, 2, 110, 12, 8, 2, 0, 2, 30, 5, 1, 9, 0, 0, 111, 12, 6, 2, 0, 2, 6, 0, 4, 9,
			0, 0, 112, 9, 8, 2, 0, 2, 6, 0, 4, 115, 15, 8, 2, 0, 2, 40, 0, 1, 30, 5, 1, 6, 3, 3, 116, 18, 12, 2, 0, 2,
			40, 0, 0, 30, 5, 1, 6, 3, 3, 9, 0, 0, 117, 18, 15, 2, 0, 2, 40, 0, 0, 30, 5, 1, 6, 3, 3, 9, 1, 0, 120, 12,
			12, 2, 0, 1, 6, 0, 4, 9, 0, 0, 125, 9, 14, 2, 0, 1, 6, 0, 4, 130, 15, 16, 2, 0, 0, 6, 0, 4, 8, 3, 1, 30, 5,
			2, -1};	
	/**
	 * Table for game type 3, checked without a colour against an analysis where only Ober count as
	 * trump.
	 */
	private static final int rulesGeier[] = {	
			1, 9, 2, 1, 0, 4, 30, 5, 1, 3, 9, 5, 1, 0, 4, 30, 5, 2, 5, 12, 10, 1, 0, 4,
			30, 0, 3, 10, 5, 2, 10, 12, 14, 1, 0, 4, 30, 0, 3, 10, 5, 3, 20, 9, 1, 1, 0, 3, 30, 0, 0, 21, 9, 5, 1, 0, 3,
			30, 0, 1, 22, 9, 8, 1, 0, 3, 30, 5, 2, 25, 12, 11, 1, 0, 3, 30, 0, 3, 10, 5, 2, 27, 15, 12, 1, 0, 3, 30, 0,
			3, 10, 5, 3, 6, 3, 2, 30, 12, 14, 1, 0, 3, 30, 0, 3, 10, 5, 3, 40, 15, 4, 1, 0, 2, 30, 5, 2, 6, 3, 2, 9, 0,
			0, 42, 21, 8, 1, 0, 2, 30, 5, 3, 6, 3, 2, 8, 3, 1, 10, 5, 2, 9, 0, 0, 44, 12, 4, 1, 0, 2, 0, 0, 3, 30, 5, 1,
			45, 12, 8, 1, 0, 2, 0, 0, 3, 30, 5, 2, 50, 15, 11, 1, 0, 2, 0, 0, 3, 30, 0, 3, 10, 5, 2, 55, 15, 14, 1, 0,
			2, 0, 0, 3, 30, 0, 3, 10, 5, 3, 56, 15, 12, 1, 0, 2, 30, 5, 2, 6, 0, 1, 9, 0, 0, 58, 15, 16, 1, 0, 2, 30, 5,
			2, 6, 0, 0, 9, 0, 0, 59, 12, 4, 1, 0, 1, 0, 0, 3, 30, 5, 1, 60, 12, 7, 1, 0, 1, 0, 0, 3, 30, 5, 2, 65, 15,
			12, 1, 0, 1, 0, 0, 2, 30, 5, 2, 9, 0, 0, 68, 18, 15, 1, 0, 1, 0, 0, 2, 30, 5, 3, 6, 5, 2, 9, 0, 0, 70, 15,
			11, 1, 0, 1, 0, 0, 3, 30, 0, 3, 10, 5, 2, 75, 15, 14, 1, 0, 1, 0, 0, 3, 30, 0, 3, 10, 5, 3, 80, 12, 10, 1,
			0, 1, 0, 0, 2, 6, 3, 3, 90, 9, 12, 1, 0, 1, 6, 0, 4, 100, 9, 4, 0, 0, 3, 30, 5, 1, 105, 9, 10, 0, 0, 3, 30,
			5, 2, 200, 21, 8, 0, 0, 2, 44, 3, 2, 30, 5, 2, 10, 5, 3, 6, 3, 2, 9, 0, 0, 202, 27, 13, 0, 0, 2, 40, 0, 0,
			44, 5, 1, 30, 5, 2, 10, 5, 3, 6, 3, 2, 9, 0, 0, 180, 0, 0, 210, 24, 14, 0, 0, 2, 1, 3, 1, 30, 5, 1, 10, 5,
			3, 6, 3, 2, 9, 1, 0, 180, 0, 0, 215, 24, 18, 0, 0, 2, 1, 3, 1, 30, 5, 2, 10, 5, 3, 6, 3, 2, 9, 1, 0, 181, 0,
			0, 218, 18, 12, 0, 0, 2, 30, 5, 2, 10, 5, 3, 6, 0, 3, 9, 1, 0, 220, 18, 8, 0, 0, 2, 44, 3, 2, 30, 5, 1, 6,
			3, 2, 9, 0, 0, 222, 24, 8, 0, 0, 2, 40, 0, 0, 44, 5, 1, 30, 5, 1, 6, 3, 2, 9, 0, 0, 180, 0, 0, 230, 12, 6,
			0, 0, 2, 6, 0, 4, 9, 0, 0, 240, 9, 8, 0, 0, 2, 6, 0, 4, 250, 12, 8, 0, 0, 2, 30, 5, 1, 6, 3, 3, 520, 12, 12,
			0, 0, 1, 6, 0, 4, 9, 0, 0, 525, 9, 14, 0, 0, 1, 6, 0, 4, 530, 15, 16, 0, 0, 0, 6, 0, 4, 8, 3, 1, 30, 5, 2,
			-1};	
	/**
	 * Table for game type 2. After a match, selectColorWenzColor may move the trump colour to
	 * another colour that has at least five trumps.
	 */
	private static final int rulesColorWenz[] = {	
			10, 9, 0, 3, 0, 4, 4, 0, 8, 20, 12, 1, 3, 0, 4, 4, 0, 7, 6, 0, 1, 30,
			9, 1, 3, 0, 4, 4, 0, 7, 40, 12, 2, 3, 0, 4, 4, 0, 6, 30, 5, 1, 45, 12, 4, 3, 0, 4, 4, 0, 5, 30, 5, 1, 50,
			12, 6, 3, 0, 4, 4, 0, 6, 10, 0, 2, 60, 12, 9, 3, 0, 4, 4, 0, 6, 10, 0, 3, 70, 12, 6, 3, 0, 4, 4, 0, 5, 6, 3,
			2, 80, 12, 12, 3, 0, 4, 4, 0, 5, 6, 0, 1, 100, 9, 0, 3, 0, 3, 4, 0, 8, 120, 12, 1, 3, 0, 3, 4, 0, 7, 6, 0,
			1, 140, 9, 5, 3, 0, 3, 4, 0, 7, 160, 15, 6, 3, 0, 3, 4, 0, 6, 6, 0, 1, 10, 0, 2, 170, 15, 7, 3, 0, 3, 4, 0,
			6, 6, 0, 1, 10, 0, 3, 180, 15, 6, 3, 0, 3, 4, 0, 6, 10, 5, 2, 9, 0, 0, 190, 15, 8, 3, 0, 3, 4, 0, 6, 10, 5,
			2, 9, 1, 0, 200, 12, 4, 3, 0, 3, 4, 3, 5, 30, 0, 0, 210, 12, 10, 3, 0, 3, 4, 0, 6, 10, 0, 3, 220, 12, 8, 3,
			0, 3, 4, 0, 5, 30, 5, 1, 230, 12, 10, 3, 0, 3, 4, 0, 5, 30, 5, 2, 240, 15, 12, 3, 0, 3, 4, 0, 5, 6, 3, 1, 9,
			0, 0, 260, 15, 14, 3, 0, 3, 4, 0, 5, 6, 0, 1, 9, 1, 0, 300, 9, 0, 3, 0, 2, 4, 0, 8, 320, 12, 1, 3, 0, 2, 4,
			0, 7, 6, 0, 1, 340, 9, 6, 3, 0, 2, 4, 0, 7, 360, 15, 7, 3, 0, 2, 4, 0, 6, 6, 0, 1, 10, 0, 2, 380, 15, 8, 3,
			0, 2, 4, 0, 6, 6, 0, 1, 10, 0, 3, 390, 12, 8, 3, 0, 2, 4, 0, 6, 10, 5, 2, 398, 15, 6, 3, 0, 2, 4, 0, 6, 10,
			0, 3, 30, 0, 0, 400, 12, 14, 3, 0, 2, 4, 0, 6, 10, 0, 3, 410, 12, 5, 3, 0, 2, 4, 0, 5, 30, 0, 0, 420, 12, 7,
			3, 0, 2, 4, 0, 5, 30, 5, 1, 430, 15, 8, 3, 0, 2, 4, 0, 5, 6, 3, 2, 10, 0, 3, 440, 12, 10, 3, 0, 2, 4, 0, 5,
			6, 3, 2, 450, 12, 8, 3, 0, 2, 4, 0, 5, 30, 5, 1, 460, 21, 11, 3, 0, 2, 4, 0, 5, 30, 5, 2, 6, 3, 1, 8, 0, 0,
			9, 0, 0, 470, 15, 14, 3, 0, 2, 4, 0, 5, 6, 3, 1, 9, 0, 0, 480, 18, 16, 3, 0, 2, 4, 0, 5, 6, 0, 1, 13, 5, 2,
			9, 1, 0, 570, 9, 3, 4, 0, 8, 3, 3, -2, 580, 6, 4, 4, 0, 8, 600, 12, 5, 4, 0, 7, 3, 3, -2, 6, 0, 1, 620, 9,
			7, 4, 0, 7, 3, 3, -2, 640, 12, 7, 4, 0, 7, 3, 0, -3, 6, 0, 1, 660, 9, 8, 4, 0, 7, 3, 0, -3, 680, 15, 6, 4,
			0, 7, 2, 0, 0, 6, 0, 1, 9, 0, 0, 690, 12, 8, 4, 0, 7, 2, 0, 0, 9, 0, 0, 700, 9, 14, 4, 0, 7, 2, 0, 0, 710,
			18, 5, 4, 0, 6, 3, 3, -2, 6, 0, 1, 10, 0, 2, 9, 0, 0, 720, 18, 7, 4, 0, 6, 3, 3, -2, 6, 3, 1, 2, 3, 2, 5, 3,
			1, 730, 18, 7, 4, 0, 6, 3, 3, -2, 6, 3, 1, 2, 3, 1, 5, 3, 2, 740, 21, 12, 4, 0, 6, 3, 3, -2, 6, 3, 1, 2, 3,
			1, 5, 3, 1, 10, 2, 2, 746, 24, 6, 4, 0, 6, 40, 0, 1, 2, 3, 2, 6, 0, 0, 10, 5, 2, 9, 0, 0, 14, 3, 25, 748,
			24, 7, 4, 0, 6, 40, 0, 1, 2, 3, 2, 6, 0, 0, 10, 5, 2, 9, 1, 0, 14, 3, 25, 750, 21, 8, 4, 0, 6, 3, 3, -2, 6,
			0, 0, 10, 5, 2, 9, 0, 0, 14, 3, 25, 760, 21, 10, 4, 0, 6, 3, 3, -2, 6, 0, 0, 10, 5, 2, 9, 1, 0, 14, 3, 25,
			770, 24, 8, 4, 0, 6, 3, 3, -1, 6, 0, 0, 48, 3, 3, 10, 5, 3, 8, 4, 2, 9, 0, 0, 780, 24, 9, 4, 0, 6, 3, 3, -1,
			6, 0, 0, 48, 3, 3, 5, 3, 2, 8, 4, 2, 9, 1, 0, 790, 15, 7, 4, 0, 6, 3, 3, -3, 6, 3, 1, 10, 0, 2, 800, 30, 12,
			4, 0, 6, 3, 3, -1, 6, 0, 0, 5, 3, 1, 44, 3, 2, 8, 4, 2, 30, 0, 2, 9, 1, 0, 181, 0, 0, 805, 30, 12, 4, 0, 6,
			3, 3, -1, 6, 0, 0, 5, 3, 1, 44, 3, 2, 8, 4, 2, 30, 0, 2, 9, 0, 0, 181, 5, 2, 810, 15, 6, 4, 0, 6, 2, 3, 3,
			6, 0, 1, 10, 0, 2, 820, 15, 8, 4, 0, 6, 2, 3, 3, 6, 3, 1, 10, 5, 3, 825, 12, 10, 4, 0, 6, 2, 3, 3, 10, 5, 2,
			830, 18, 8, 4, 0, 6, 2, 3, 2, 3, 3, -1, 6, 0, 1, 10, 0, 2, 840, 18, 10, 4, 0, 6, 2, 3, 2, 3, 3, 1, 6, 3, 1,
			10, 3, 3, 842, 21, 10, 4, 0, 6, 2, 3, 2, 3, 3, -1, 44, 3, 2, 6, 3, 1, 10, 3, 3, 850, 15, 10, 4, 0, 6, 2, 3,
			2, 6, 0, 1, 10, 0, 2, 860, 18, 12, 4, 0, 6, 2, 3, 2, 5, 3, 1, 6, 3, 1, 10, 3, 3, 870, 15, 12, 4, 0, 6, 2, 3,
			2, 5, 3, 1, 10, 0, 2, 880, 18, 16, 4, 0, 6, 2, 3, 2, 5, 0, 0, 10, 0, 2, 30, 5, 1, 900, 24, 16, 4, 0, 6, 2,
			3, 2, 5, 3, 2, 6, 0, 0, 7, 0, 1, 10, 3, 3, 8, 0, 0, 920, 15, 7, 4, 0, 6, 3, 3, -3, 30, 0, 0, 5, 3, 1, 930,
			12, 15, 4, 0, 6, 3, 3, -3, 30, 0, 0, 940, 18, 10, 4, 0, 6, 3, 3, -3, 5, 0, 2, 6, 0, 1, 10, 0, 2, 950, 18,
			15, 4, 0, 6, 3, 3, -3, 5, 0, 2, 6, 0, 1, 10, 0, 3, 955, 18, 17, 4, 0, 6, 3, 3, -3, 5, 0, 1, 6, 0, 1, 10, 0,
			3, 958, 15, 6, 4, 0, 6, 2, 0, 0, 5, 0, 2, 6, 0, 2, 959, 18, 8, 4, 0, 6, 2, 0, 0, 5, 0, 2, 6, 0, 1, 10, 0, 2,
			960, 18, 12, 4, 0, 6, 2, 0, 0, 5, 3, 1, 6, 0, 1, 10, 0, 2, 961, 18, 14, 4, 0, 6, 2, 0, 0, 5, 3, 1, 6, 0, 1,
			10, 0, 3, 964, 15, 14, 4, 0, 6, 2, 0, 0, 5, 3, 2, 30, 0, 1, 965, 15, 17, 4, 0, 6, 2, 0, 0, 5, 3, 1, 30, 5,
			1, 967, 21, 17, 4, 0, 6, 2, 0, 0, 5, 3, 2, 30, 5, 2, 8, 5, 1, 9, 0, 0, 970, 12, 7, 4, 0, 5, 2, 0, 3, 30, 5,
			1, 975, 18, 10, 4, 0, 5, 2, 0, 3, 40, 0, 1, 30, 0, 1, 10, 5, 3, 980, 21, 14, 4, 0, 5, 2, 0, 3, 40, 0, 1, 30,
			5, 2, 11, 5, 2, 6, 3, 1, 985, 18, 13, 4, 0, 5, 2, 0, 3, 30, 5, 2, 11, 5, 2, 6, 3, 1, 990, 12, 7, 4, 0, 5, 3,
			3, -2, 6, 0, 3, 1000, 15, 9, 4, 0, 5, 3, 3, 1, 2, 3, 2, 30, 0, 1, 1010, 15, 7, 4, 0, 5, 3, 3, 1, 2, 3, 2,
			30, 4, 1, 1020, 18, 6, 4, 0, 5, 3, 3, -1, 2, 3, 2, 5, 3, 1, 30, 0, 0, 1030, 15, 8, 4, 0, 5, 3, 3, -1, 5, 3,
			1, 30, 0, 0, 1040, 15, 10, 4, 0, 5, 3, 3, -2, 5, 3, 1, 30, 0, 0, 1060, 15, 12, 4, 0, 5, 3, 3, -1, 5, 3, 1,
			30, 5, 1, 1070, 18, 16, 4, 0, 5, 3, 3, -2, 5, 3, 1, 30, 5, 1, 6, 3, 1, 1100, 18, 9, 4, 0, 5, 3, 3, -1, 2, 3,
			2, 30, 5, 1, 5, 3, 1, 1200, 24, 15, 4, 0, 5, 3, 3, -1, 2, 3, 2, 30, 5, 2, 10, 5, 2, 5, 3, 1, 6, 3, 1, 1210,
			24, 16, 4, 0, 5, 3, 3, -1, 2, 3, 2, 30, 5, 2, 10, 5, 2, 5, 3, 1, 8, 3, 1, 1300, 21, 16, 4, 0, 5, 3, 3, -1,
			2, 3, 2, 30, 5, 2, 10, 5, 2, 7, 3, 1, 1305, 21, 14, 4, 0, 5, 3, 3, -1, 2, 3, 2, 30, 5, 1, 10, 5, 3, 7, 3, 2,
			1310, 21, 16, 4, 0, 5, 3, 3, -1, 5, 0, 2, 30, 5, 2, 10, 5, 3, 6, 3, 1, 1400, 21, 16, 4, 0, 5, 3, 3, -1, 2,
			3, 2, 30, 5, 2, 10, 5, 2, 8, 3, 2, 1500, 24, 17, 4, 0, 5, 3, 3, -1, 48, 3, 3, 5, 3, 1, 30, 5, 2, 11, 5, 2,
			6, 3, 1, 1550, 24, 15, 4, 0, 5, 3, 3, -2, 48, 3, 3, 5, 0, 2, 30, 5, 2, 11, 5, 2, 6, 3, 1, 1600, 21, 8, 4, 0,
			5, 3, 5, -3, 5, 3, 1, 30, 0, 0, 6, 3, 3, 9, 0, 0, 1700, 21, 10, 4, 0, 5, 3, 5, -3, 5, 3, 1, 30, 0, 0, 6, 3,
			3, 9, 1, 0, 1800, 21, 12, 4, 0, 5, 3, 5, -3, 5, 3, 1, 30, 0, 0, 10, 3, 3, 9, 0, 0, 1900, 21, 14, 4, 0, 5, 3,
			5, -3, 5, 3, 1, 30, 0, 0, 10, 3, 3, 9, 1, 0, 1920, 21, 14, 4, 0, 5, 3, 5, -3, 5, 3, 1, 30, 0, 1, 10, 0, 2,
			9, 0, 0, 1930, 21, 12, 4, 0, 5, 3, 5, -3, 5, 3, 1, 30, 0, 1, 10, 3, 3, 9, 0, 0, 1940, 21, 17, 4, 0, 5, 3, 5,
			-3, 5, 3, 1, 30, 0, 1, 10, 3, 3, 9, 1, 0, 2000, 18, 15, 4, 0, 5, 3, 5, -3, 30, 0, 0, 10, 3, 2, 9, 0, 0,
			2100, 18, 17, 4, 0, 5, 3, 5, -3, 30, 0, 0, 10, 3, 2, 9, 1, 0, 2200, 18, 12, 4, 0, 5, 3, 0, -3, 5, 0, 2, 30,
			5, 1, 9, 0, 0, 2300, 18, 14, 4, 0, 5, 3, 0, -3, 5, 0, 2, 30, 5, 1, 9, 1, 0, 2400, 21, 15, 4, 0, 5, 3, 0, -3,
			5, 0, 2, 30, 5, 1, 6, 3, 1, 9, 0, 0, 2500, 21, 17, 4, 0, 5, 3, 0, -3, 5, 0, 2, 30, 5, 1, 6, 3, 1, 9, 1, 0,
			2600, 21, 8, 4, 0, 4, 3, 3, 1, 2, 3, 2, 5, 3, 1, 6, 3, 2, 30, 5, 1, 2610, 21, 10, 4, 0, 4, 3, 3, 1, 2, 3, 1,
			5, 3, 1, 6, 3, 2, 30, 5, 1, 2620, 18, 12, 4, 0, 4, 2, 3, 2, 5, 3, 1, 6, 3, 2, 30, 5, 1, 2630, 21, 14, 4, 0,
			4, 2, 3, 1, 5, 3, 1, 6, 3, 2, 30, 5, 1, 10, 0, 2, 2700, 18, 15, 4, 0, 4, 2, 0, 0, 5, 3, 1, 6, 3, 3, 30, 5,
			1, -1};	
	/**
	 * Table for game type 1. It is skipped when the analysis reports isLocked, only colour 1 is
	 * tested, and the called colour is then chosen by selectAssColor.
	 */
	private static final int rulesAssPlay[] = {	
			0, 6, 1, 4, 0, 7, 10, 9, 2, 4, 0, 6, 1, 2, -2, 11, 9, 3, 4, 0, 6, 1, 0,
			-2, 12, 12, 6, 4, 0, 6, 1, 5, -3, 6, 0, 1, 13, 12, 7, 4, 0, 6, 1, 5, -3, 11, 0, 1, 14, 9, 10, 4, 0, 6, 1, 5,
			-3, 20, 15, 2, 4, 0, 5, 1, 2, -3, 6, 0, 1, 11, 0, 2, 21, 15, 4, 4, 0, 5, 1, 2, -3, 6, 3, 1, 11, 0, 3, 22,
			15, 5, 4, 0, 5, 1, 2, -3, 6, 0, 0, 11, 0, 1, 23, 15, 6, 4, 0, 5, 1, 2, -3, 6, 0, 0, 11, 0, 2, 24, 21, 8, 4,
			0, 5, 1, 2, -3, 52, 3, 4, 8, 3, 1, 6, 0, 0, 11, 0, 3, 26, 15, 10, 4, 0, 5, 1, 2, -3, 6, 0, 0, 11, 0, 3, 30,
			15, 5, 4, 0, 5, 1, 0, -3, 6, 3, 1, 11, 3, 2, 32, 15, 8, 4, 0, 5, 1, 0, -3, 6, 0, 0, 11, 0, 1, 33, 15, 12, 4,
			0, 5, 1, 0, -3, 6, 0, 0, 11, 0, 2, 34, 15, 19, 4, 0, 5, 1, 0, -3, 6, 0, 0, 11, 0, 3, 40, 18, 10, 4, 0, 5, 0,
			0, 0, 3, 2, -2, 6, 0, 1, 11, 0, 2, 41, 18, 14, 4, 0, 5, 0, 0, 0, 3, 2, -2, 6, 0, 0, 11, 0, 1, 42, 18, 19, 4,
			0, 5, 0, 0, 0, 3, 2, -2, 6, 0, 0, 11, 0, 2, 49, 18, 7, 4, 0, 4, 1, 2, -3, 6, 0, 1, 11, 0, 2, 9, 0, 3, 50,
			15, 9, 4, 0, 4, 1, 2, -3, 6, 0, 1, 11, 0, 2, 51, 15, 9, 4, 0, 4, 1, 2, -3, 6, 3, 1, 11, 0, 3, 52, 15, 14, 4,
			0, 4, 1, 2, -3, 6, 0, 0, 11, 0, 1, 53, 15, 12, 4, 0, 4, 1, 2, -3, 6, 0, 0, 11, 0, 2, 54, 15, 11, 4, 0, 4,
			48, 3, 3, 6, 0, 0, 11, 0, 3, 55, 15, 14, 4, 0, 4, 1, 2, -3, 6, 0, 0, 11, 0, 3, 60, 21, 14, 4, 0, 4, 1, 0,
			-3, 2, 3, 1, 5, 3, 1, 6, 0, 1, 11, 0, 2, 61, 21, 16, 4, 0, 4, 1, 0, -3, 2, 3, 1, 5, 3, 1, 6, 0, 2, 11, 0, 3,
			70, 18, 20, 4, 0, 4, 0, 0, 0, 3, 2, -2, 6, 0, 1, 11, 0, 2, 71, 18, 20, 4, 0, 4, 0, 0, 0, 3, 2, -2, 6, 0, 2,
			11, 0, 3, -1};
	
	/**
	 * Hand analysis shared by evaluate, checkCondition and the colour selectors. It is replaced
	 * before every evaluate call, so its trump view must belong to the game type being evaluated
	 * when the rules are read.
	 */
	GivenCardAnalyse mAna;
	
	
	/**
	 * Set only by the Bids constructor; it stays null when the engine is built from a Game.
	 */
	Bids mBids;

	/**
	 * Set from Bids or Game, and used only to derive mPosInGame.
	 */
	int mGameStarter;
	/**
	 * Seat value read by the Pos condition: 0 for the starter, 3 for the seat before the starter,
	 * 2 for every other seat, and -1 until an evaluate method sets it.
	 */
	int mPosInGame;
	int mPlayerIdx;

	/**
	 * Set only by the Game constructor; evaluateDoubleRules reads the starter and the number of
	 * doubles from it.
	 */
	Game mGame;
	

	
	/**
	 * Prepares the engine for evaluateBidRules. testRules only logs table problems, so
	 * construction goes ahead even when a table is malformed.
	 */
	public BidRuleEngine(Bids bids) {
		mBids = bids;
		mGameStarter = -1;
		mPosInGame = -1;
		mPlayerIdx = -1;
		mGame = null;
		testRules();
	}

	/**
	 * Prepares the engine for evaluateDoubleRules. mBids stays null here, so evaluateBidRules
	 * needs an engine made by the other constructor.
	 */
	public BidRuleEngine(Game game) {
		mBids = null;
		mGame = game;
		mGameStarter = game.getGameStarter();
		mPosInGame = -1;
		mPlayerIdx = -1;
	}
	
	/**
	 * Walks the table of each game type from 10 down to 1. A rule number that does not rise
	 * strictly is only logged and the walk continues; a length error is logged and ends that
	 * table's walk. The double tables are not checked here.
	 */
	private void testRules() {
		
		for (int gameType = 10; gameType >= 1; gameType--) {
			int rules[] = getRules(gameType);
			
			if (rules != null) {				
				int prevRuleNo = -1;
				int ruleIdx = 0; 
				while (ruleIdx < rules.length && rules[ruleIdx] != -1) {
					//Test numbering
					if (rules[ruleIdx + RULE_NO] <= prevRuleNo) {
						Log.d("com.milelia.schafkopf", "Wrong sequence of rule no for mGameType= " + gameType + " previous no= " + prevRuleNo + " actual no=" + rules[ruleIdx + RULE_NO]);
					}
					prevRuleNo = rules[ruleIdx + RULE_NO];
					
					//Test length
					if ((rules[ruleIdx + RULE_LENGTH] - CONDITION_START) % CONDITION_LENGTH != 0) {
						// With the three-field header and the three-field triples described in the
						// format comment, valid lengths are 6, 9, 12 and so on; a length of 7 or 8
						// would make every later header position wrong.
						Log.d("com.milelia.schafkopf", "Inconsistent rule length for mGameType= " + gameType + " rule no= " + prevRuleNo + " length=" + rules[ruleIdx + RULE_LENGTH]);
						break; 
					}
					
					//Test empty rule					
					if (rules[ruleIdx + RULE_LENGTH] - CONDITION_START < CONDITION_LENGTH) {
						// At least one condition is required, because evaluate treats a rule with
						// no conditions as matched for any hand.
						Log.d("com.milelia.schafkopf", "Too small rule length for mGameType= " + gameType + " rule no= " + prevRuleNo + " length=" + rules[ruleIdx + RULE_LENGTH]);
						break; 
					}
					
					// Adding the stored length is the only way to reach the next header, which is
					// why the length checks above must end the walk instead of skipping ahead.
					ruleIdx = ruleIdx + rules[ruleIdx + RULE_LENGTH];					
				}
			}
		}
	}
	
	/**
	 * Returns true once a game type yields a bid that survives the random withdrawal, after
	 * storing it (possibly improved by lookForBetterGame) in mBids. If no type does, it stores
	 * game type 0 and returns false. A withdrawn bid has already been written before the loop
	 * moves on to the next lower type.
	 */
	public boolean evaluateBidRules(Player player) {
		mPlayerIdx = player.getPlayerIdx();
		
		mGameStarter = mBids.getGameStarter();
		// Example: with starter 1, (1 + 3) % 4 = 0, so player 0 gets 3, player 1 gets 0, and
		// players 2 and 3 get 2.
		mPosInGame = 2;
		if (mGameStarter == mPlayerIdx) mPosInGame = 0;
		if ((mGameStarter + 4 - 1) % 4 == mPlayerIdx) mPosInGame = 3;
		
		// Types are tried from high to low and the first accepted one wins, so a lower type is
		// only reached when every higher one was skipped, failed or withdrawn.
		for (int gameType = mBids.getMaxGameType(); gameType >= mBids.getMinGameType(); gameType--) {
			int rules[] = getRules(gameType);

			//Analysiere Spieler Hand
			mAna =  new GivenCardAnalyse();			
			// The analysis is redone per game type because Ober and Unter count as trump
			// differently. The filters below and evaluate read this fresh mAna.
			mAna.analyse(player.getCards(), 8, isOTrump(gameType), isUTrump(gameType));
			
			
			//Nur freigeschaltete Spieltypen
			if (!SC.GAME_TYPE_ENABLED[gameType]) rules = null;
			
			//Einschraenkung nach Ober / Unter anzahl
			if ((gameType == 10 || gameType == 9 || gameType == 7) && mAna.getOLaufende() < 0) rules = null;
			// A negative getULaufende excludes types 8 and 6 here, just as a negative getOLaufende
			// excludes 10, 9 and 7 on the line before.
			if ((gameType == 8 || gameType == 6) && mAna.getULaufende() < 0) rules = null;
			
			//Sauspiel nur wenn nicht gesperrt
			if ((gameType == 1) && mAna.isLocked()) rules = null; 
			
			// rules is null here for a disabled type, a failed count check, a locked hand for type
			// 1, or a type that getRules does not map.
			if (rules != null) {
				 
				// The player's getMaxRiskLevel caps which rules may fire: a rule whose risk is
				// above it is skipped even if its conditions hold.
				BidRuleEngine.Bid bid = evaluate(gameType, rules, player.getMaxRiskLevel()); 
				
				boolean bidEvaluationStatus = true;
				if (bid.getGameType() != -1) {
					mBids.setGameType(mPlayerIdx, bid.getGameType());
					mBids.setTrumpColor(mPlayerIdx, bid.getTrumpColor());
					mBids.setAssColor(mPlayerIdx, bid.getAssColor());
					mBids.setRiskLevel(mPlayerIdx, bid.getRiskLevel());
					mBids.setRuleNo(mPlayerIdx, bid.getRuleNo());	
				}else {
					bidEvaluationStatus = false;
				}
				
				//Bid zufaellig zurueckziehen
				if (bidEvaluationStatus) {
					// Withdrawal happens only with SC.ZUF_ENABLED, and only for stored game types
					// 8, 6, 3 and 9.
					if (SC.ZUF_ENABLED) {
						if (mBids.getGameType(mPlayerIdx) == 8 || mBids.getGameType(mPlayerIdx) == 6 || mBids.getGameType(mPlayerIdx) == 3 || mBids.getGameType(mPlayerIdx) == 9) {
							
							//Zufaelliger Rueckzug oberhalb MAX_RISK_LEVELS[1]
							if (mBids.getRiskLevel(mPlayerIdx) > SC.MAX_RISK_LEVELS[1]) {
								
								// Example: if MAX_RISK_LEVELS[1] were 6 and MAX_RISK_LEVELS[4]
								// were 15, the span is 10. A risk of 9 gives 100 - 300 / 10 = 70,
								// so draws 70 to 99 withdraw the bid, which is 30 of 100 values.
								int chancePercent = 100 - (( mBids.getRiskLevel(mPlayerIdx) -  SC.MAX_RISK_LEVELS[1]) * 100) / (SC.MAX_RISK_LEVELS[4] - SC.MAX_RISK_LEVELS[1] + 1);
								int zuf = (int) (Math.random() * 100);
								
								if (zuf >= chancePercent) {
									bidEvaluationStatus = false;
								}
							}
							
							//Zufaelliger Rueckzug oberhalb MAX_RISK_LEVELS[0]
							if (mBids.getRiskLevel(mPlayerIdx) > SC.MAX_RISK_LEVELS[0]) {
								
								// This draw is independent of the first, so a bid above both
								// thresholds must survive both. Offset and span are measured from
								// MAX_RISK_LEVELS[0].
								int chancePercent = 100 - (( mBids.getRiskLevel(mPlayerIdx) -  SC.MAX_RISK_LEVELS[0]) * 100) / (SC.MAX_RISK_LEVELS[2] - SC.MAX_RISK_LEVELS[0] + 1);
								int zuf = (int) (Math.random() * 100);
								
								if (zuf >= chancePercent) {
									bidEvaluationStatus = false;
								}
							}
						}
					}
				}
				
				if (bidEvaluationStatus) {
					//Look for better Bid
					Bid betterBid = lookForBetterGame(player, bid, mBids.getMinGameType());
					
					// lookForBetterGame returns null for types 1, 2 and 6. For other types it
					// returns an unchanged copy or a lower-type alternative, and either way the
					// stored fields are overwritten, with the ass colour set to -1.
					if (betterBid != null && betterBid.getGameType() != -1) {
						mBids.setGameType(mPlayerIdx, betterBid.getGameType());
						mBids.setTrumpColor(mPlayerIdx, betterBid.getTrumpColor());
						mBids.setAssColor(mPlayerIdx, betterBid.getAssColor());
						mBids.setRiskLevel(mPlayerIdx, betterBid.getRiskLevel());
						mBids.setRuleNo(mPlayerIdx, betterBid.getRuleNo());	
					}

					// Returning here ends the search, so lower game types are only reached through
					// lookForBetterGame.
					return true;
				}
			}			
		}

		// Game type 0 marks that no game was bid. The ass colour and the rule number keep whatever
		// was last written.
		mBids.setGameType(mPlayerIdx, 0);
		mBids.setTrumpColor(mPlayerIdx, -1);
		mBids.setRiskLevel(mPlayerIdx, -1);
		return false;
	}
	
	/**
	 * Maps game types 1 to 10 to their tables. Any other value gives null, which evaluateBidRules
	 * treats like a disabled type.
	 */
	private int[] getRules(int gameType)
	{
		int rules[] = null;
		switch (gameType) {
	       case 1:
	    	   rules = rulesAssPlay;
	    	   break;
	       case 2:
	    	   rules = rulesColorWenz;
	    	   break;    	   
	       case 3:
	    	   rules = rulesGeier;
	    	   break;    	   
	       case 4:
	    	   rules = rulesWenz;
	    	   break; 
	       case 5:
	    	   rules = rulesSolo;
	    	   break;    	   
	       case 6:
	    	   rules = rulesColorWenzTout;
	    	   break;
	       case 7:
	    	   rules = rulesGeierTout;
	    	   break;
	       case 8:
	    	   rules = rulesWenzTout;
	    	   break;
	       case 9:
	    	   rules = rulesSoloTout;
	    	   break;
	       case 10:
	    	   rules = rulesSie;
	    	   break;
	       default:
	    	   rules = null;
		}	
		return rules;
	}
	
	/**
	 * Tries lower game types for a bid of type 3, 4, 5, 7, 8, 9 or 10, and keeps the alternative
	 * that wins the risk comparison. The comparison adjusts risk by the hand's getOLaufende and
	 * getULaufende counts. Each candidate is compared against the current best, which may already
	 * be an earlier replacement.
	 */
	private Bid lookForBetterGame(Player player, Bid bid, int minGameType) {
		//Kein Vergleich fuer Sauspiel und Farbwenz
		if (bid.getGameType() == 1 || bid.getGameType() == 2) return null;
		
		Bid betterBid = null;			
		
		// A type 6 bid returns null, while types 1 and 2 have already returned null above.
		if (bid.getGameType() != 6) {
			
			int playerType = player.getPlayerType();
			
			GivenCardAnalyse ana = new GivenCardAnalyse();
			// Both flags are true so that the Ober and Unter counts come from one consistent view,
			// independent of the game type being compared.
			ana.analyse(player.getCards(), 8, true, true);
			
			int oLaufende = ana.getOLaufende();
			int uLaufende = ana.getULaufende();
			// etaLaufende adds the Unter count only to a complete run of four: oLaufende 4 with
			// uLaufende 2 gives 6, oLaufende -4 with uLaufende -1 gives -5, and oLaufende 3 with
			// uLaufende 2 stays 3.
			int etaLaufende = (oLaufende == 4 && uLaufende > 0) ? (oLaufende + uLaufende) : oLaufende;
			etaLaufende = (oLaufende == -4 && uLaufende < 0) ? (oLaufende + uLaufende) : etaLaufende;
			
			//Mindestlaufende Vorausetzung
			if (Math.abs(oLaufende) < 3) { oLaufende = 0; etaLaufende = 0;};
			// Small counts are treated as zero: oLaufende 2 or -2 has already reset both oLaufende
			// and etaLaufende to 0, and the Unter count is zeroed below SC.GoW_MIN_LAUFENDE.
			if (Math.abs(uLaufende) < SC.GoW_MIN_LAUFENDE) uLaufende = 0;
			
			// Works on a copy, so the caller's bid object is not modified; when no candidate wins,
			// this copy is returned unchanged.
			betterBid = new Bid();
			betterBid.setGameType(bid.getGameType()); 
			betterBid.setTrumpColor(bid.getTrumpColor());
			betterBid.setRiskLevel(bid.getRiskLevel());
			betterBid.setRuleNo(bid.getRuleNo());
			
			int curGameType = betterBid.getGameType();
			int startGameTypeId;
			
			// Types 7 to 10 are compared only down to type 6, and types 3 to 5 down to type 2;
			// minGameType can raise the lower bound.
			if (curGameType >= 7) {
				startGameTypeId = 6;
			}else {
				startGameTypeId = 2;
			}
			if (minGameType > startGameTypeId) startGameTypeId = minGameType; 
			
			// Candidates are visited from the next lower type downward, so a later, lower type
			// must beat whatever has won so far.
			for (int gameTypeMax = curGameType - 1; gameTypeMax >= startGameTypeId; gameTypeMax--) {
				if (SC.GAME_TYPE_ENABLED[gameTypeMax] == false) continue;
					
				int rules[] = getRules(gameTypeMax);

				//Analysiere Spieler Hand
				mAna = new GivenCardAnalyse();			
				// mAna is replaced for each candidate because evaluate reads it. After the loop it
				// holds the last candidate's analysis, not the chosen one's.
				mAna.analyse(player.getCards(), 8, isOTrump(gameTypeMax), isUTrump(gameTypeMax));
				
				// These are read afresh each pass, so any risk adjustment below affects only the
				// current comparison.
				int betterGameType = betterBid.getGameType();
				int curRisk = betterBid.getRiskLevel();
					
				// Depends on mAna having just been analysed for gameTypeMax on the lines above.
				Bid altBid = evaluate(gameTypeMax, rules, player.getMaxRiskLevel());
				
				boolean betterGame = false;
				if (altBid != null && altBid.getGameType() != -1) {
					int altGameType = altBid.getGameType(); 
					int altRisk = altBid.getRiskLevel();
					
					// Case where the current best is not a solo type (1, 2, 4, 6 or 8) and the
					// candidate is one of 3, 5, 7, 9 or 10.
					if (isSoloType(betterGameType) == false) {
						if (isSoloType(altGameType) == true) {
							int laufende = etaLaufende;
							// A candidate of type 7 or 3 uses only the Ober count; every other
							// solo candidate uses etaLaufende.
							if (altGameType == 7 || altGameType == 3){
								laufende = oLaufende;
							}
							
							// This branch handles a candidate run count larger in magnitude than
							// the Unter count.
							if (Math.abs(laufende) > Math.abs(uLaufende)) {
								if (laufende < 0 && uLaufende >= 0) {
									// Example: curRisk 5 with laufende -3 becomes 2, and curRisk 2
									// with laufende -4 is clamped to 0. A lower current risk makes
									// switching harder.
									curRisk += laufende;
									if (curRisk < 0) curRisk = 0;
								}
								
								
								if (laufende < 0 && uLaufende < 0){
									// Example: with laufende -3 and uLaufende -1, curRisk 6
									// becomes 8 and altRisk 9 becomes 15.
									curRisk = curRisk - 2 * uLaufende;
									altRisk = altRisk - 2 * laufende;
								}
									
								// Example with tolerance 2: altRisk 10 against curRisk 8 switches,
								// because 10 <= 8 + 2; altRisk 11 does not.
								if (compareRisk(altRisk, curRisk, SC.MAX_RISK_DIFFS[playerType] / 2)) {
									betterGame = true;									
								}else if (laufende < 0 && uLaufende > 0){
									betterGame = true;
								}else if (laufende < 0 && uLaufende < 0 && (laufende > uLaufende )){
									betterGame = true;
								}
							}else if (Math.abs(laufende) < Math.abs(uLaufende)) {
								// When the Unter count is negative and laufende is not, the
								// candidate's risk is lowered instead, and clamped at 0.
								if (uLaufende < 0 && laufende >= 0) {
									altRisk += uLaufende;
									if (altRisk < 0) altRisk = 0;
								}
								
								if (laufende < 0 && uLaufende < 0){
									curRisk = curRisk - 2 * uLaufende;
									altRisk = altRisk - 2 * laufende;
								}								
								
								// Outside the tolerance the switch is automatic: curRisk 13
								// against altRisk 10 with tolerance 2 switches. Within the
								// tolerance it also needs one of the sign patterns below.
								if (compareRisk(curRisk, altRisk, SC.MAX_RISK_DIFFS[playerType] / 2)) {
									if (laufende < 0 && uLaufende > 0){
										betterGame = true;
									}else if (laufende < 0 && uLaufende < 0 && (laufende > uLaufende )){
										betterGame = true;
									}
								}else {
									betterGame = true;
								}
							}else if (Math.abs(laufende) == Math.abs(uLaufende)) {
								// With equal magnitudes the adjustments are skipped, and only a
								// strictly lower candidate risk switches.
								if (curRisk > altRisk) betterGame = true;
							}							
						}else {
							//Kein Solo: besser wenn Risiko der Alternative kleiner
							if (curRisk > altRisk) betterGame = true;							
						}
						
						
					}else {
						// Case where the current best is a solo type; here a non-solo candidate
						// has to overcome the solo's run counts.
						if (isSoloType(altGameType) == false) {
							int laufende = etaLaufende;
							// The current type decides the count here: 7 or 3 use only the Ober
							// count.
							if (betterGameType == 7 || betterGameType == 3){
								laufende = oLaufende;
							}
							if (Math.abs(laufende) > Math.abs(uLaufende)) {
								if (laufende < 0 && uLaufende >= 0) {
									curRisk += laufende;
									if (curRisk < 0) curRisk = 0;
								}
								
								// Switches only when curRisk exceeds altRisk plus the tolerance,
								// e.g. curRisk 11 against altRisk 8 with tolerance 2.
								if (compareRisk(curRisk, altRisk, SC.MAX_RISK_DIFFS[playerType] / 2)) {
									betterGame = false;
								}else {
									betterGame = true;
								}
							}else if (Math.abs(laufende) < Math.abs(uLaufende)) {																			
								// With |uLaufende| of 2 or less the tolerance shrinks by 1.
								// Example: tolerance 2 becomes 1, so altRisk 9 against curRisk 8
								// still switches, while altRisk 10 does not.
								betterGame = compareRisk(altRisk, curRisk, SC.MAX_RISK_DIFFS[playerType] / 2 - ((Math.abs(uLaufende) > 2) ? 0 : 1));
							}else if (Math.abs(laufende) == Math.abs(uLaufende)) {
								if (curRisk > altRisk) betterGame = true;
							}
						}else {
							// Both are solo types. A candidate of type 7 or 3 uses only Ober as
							// trump, so it is judged against whether Unter extended the Ober run.
							if (altGameType == 7 || altGameType == 3) {
								if (Math.abs(etaLaufende) > Math.abs(oLaufende)) {
									// etaLaufende differs from oLaufende only after a full Ober
									// run was extended by Unter. In that case the switch needs
									// curRisk above altRisk plus the tolerance.
									betterGame = !compareRisk(curRisk, altRisk, SC.MAX_RISK_DIFFS[playerType] / 2);
								}else if (Math.abs(etaLaufende) == Math.abs(oLaufende)) {
									if (curRisk > altRisk) betterGame = true;
								}
							}else {
								if (curRisk > altRisk) betterGame = true;
							}
						}
					}
					
					if (betterGame) {
						// The winner becomes the reference for the next, lower candidate.
						betterBid = altBid;
					}
				}
			}
		}
		
		return betterBid;		
	}
	
	/**
	 * Scans rules in table order and stops at the first rule whose risk is at most maxRisk and
	 * whose conditions all hold for one of the tried colours. If none does, the returned Bid keeps
	 * game type -1. mAna must already hold this game type's analysis.
	 */
	private Bid evaluate(int gameType, int[] rules, int maxRisk) {
		
		Bid bid = new Bid();		
		int ruleFound = 0; 

		//Reihenfolge der zu pruefenden Farben
		int rndCol[] = {1, 3, 2, 0};
		
		//Spieltypen ohne Farbwahl
		if (gameType == 10 || gameType == 8 || gameType == 7 || gameType == 4 || gameType == 3) {
			// With every entry at -1, the first pass runs with col -1 and the break below ends the
			// colour loop after it, so each rule is checked exactly once.
			for (int i = 0; i < 4; i++) {
				rndCol[i] = -1;
			}
		}
		
		//Beim Sauspiel nur eine Farbe pruefen
		if (gameType == 1) {
			// Only colour 1 remains, so type 1 rules are checked once with that colour.
			for (int i = 1; i < 4; i++) {
				rndCol[i] = -1;
			}					
		}
		
		ruleFound = 0; 

		//Alle Regel durchgehen
		int idx_rule_s = 0;
		// The rules.length check also ends the walk for tables without a -1 terminator.
		while (ruleFound == 0 && idx_rule_s < rules.length && rules[idx_rule_s] != -1) {
			
			if (gameType == 2)
			{
				int ruleNo = rules[idx_rule_s + RULE_NO];
			}
			
			//Pruefe Risk level
			if (rules[idx_rule_s + RISK_POS] <= maxRisk) {
				
				ruleFound = 0;
				//Alle Colors durchgehen
				for (int colIdx = 0; ruleFound == 0 && colIdx < 4; colIdx++) {					
					// Colours follow the fixed order 1, 3, 2, 0, so when several colours satisfy a
					// rule the earliest in that order wins.
					int col = rndCol[colIdx];
					
					//Ungueltige Farben
					if (colIdx > 0 && col == -1) break;
					
					// Each colour brings its own trump sequence, so trump-based conditions are
					// recounted for every colour tried.
					int trumpSeqCol[] = Game.getTrumpSequence(gameType, col);
					
					//Pruefe alle Bedingungen
					boolean condFound = true; 
					// The conditions must all hold: the loop stops at the first failing triple,
					// and a rule with no triples leaves condFound true.
					for(int condIdx = idx_rule_s + CONDITION_START; condIdx < idx_rule_s + rules[idx_rule_s + RULE_LENGTH] && condFound; condIdx+=CONDITION_LENGTH) {															
						condFound = checkCondition(rules,  condIdx, col, trumpSeqCol);							
					}
					
					//Erfuelle alle Bedingungen							
					if (condFound) {
						bid.setGameType(gameType);	
						// The trump colour recorded is the colour that satisfied the rule; for
						// colourless types it is -1.
						bid.setTrumpColor(rndCol[colIdx]);
						bid.setRiskLevel(rules[idx_rule_s + RISK_POS]);
						bid.setRuleNo(rules[idx_rule_s + RULE_NO]);
						ruleFound = 1; 
					}						
				}					
			}
		
			//Ueberspringe Regel um naechste Regel des Game zu finden
			idx_rule_s += rules[idx_rule_s + RULE_LENGTH];
		}
		
		//Anpassung der Farbe in Abhaengigkeit von vorhandenen Farben
		if (ruleFound == 1) {
		
			// The colour adjustments read mAna, so they rely on the same analysis that matched the
			// rule.
			if (gameType == 5) {
				bid.setTrumpColor(selectSoloColor(mAna, bid.getTrumpColor()));
			}				
	
			if (gameType == 2) {
				bid.setTrumpColor(selectColorWenzColor(mAna, bid.getTrumpColor()));
			}			
	
			// Type 1 keeps trump colour 1 and gains a called colour, which is -1 if no colour
			// qualifies.
			if (gameType == 1) {
				//Aendere Asserfarbe
				bid.setAssColor(selectAssColor(mAna));
			}
		}
		
		return bid;
	}

	/**
	 * Returns true at the first table that accepts, in the order plain, then game type 4's table,
	 * then game type 2's. It reads mGame, so it needs the Game constructor.
	 */
	public boolean evaluateDoubleRules(Player player) {
		int noOfDouble = mGame.getNoOfDouble();
		mGameStarter = mGame.getGameStarter();				

		mPlayerIdx = player.getPlayerIdx();

		mPosInGame = 2;
		if (mGameStarter == mPlayerIdx) mPosInGame = 0;
		if ((mGameStarter + 4 - 1) % 4 == mPlayerIdx) mPosInGame = 3;
		
		//Analysiere Spieler Hand
		mAna =  new GivenCardAnalyse();			
		// Analysed with 4 where the bid path passes 8, and with both Ober and Unter as trump for
		// all three tables.
		mAna.analyse(player.getCards(), 4, true, true);

		//Normale Regeln
		if (evaluateDoubleRulesForGametype(rulesDouble, noOfDouble)) return true;
		
		//In WZ Farbe
		if (SC.GAME_TYPE_ENABLED[4]) {
			if (evaluateDoubleRulesForGametype(rulesDoubleWenz, noOfDouble)) return true;
		}

		//In CWenz Farben
		if (SC.GAME_TYPE_ENABLED[2]) {
			if (evaluateDoubleRulesForGametype(rulesDoubleCWenz, noOfDouble)) return true;
		}
		
		return false;
	}
	
	/**
	 * Unlike evaluate, this does not stop at the first matching rule. A match whose risk is too
	 * high for the current number of doubles lets the scan continue.
	 */
	private boolean evaluateDoubleRulesForGametype(int rules[], int noOfDouble) {
		//Alle Regel durchgehen
		int idx_rule_s = 0;
		// The rules.length bound ends the walk if a table lacks its -1 terminator.
		while (idx_rule_s < rules.length && rules[idx_rule_s] != -1) {
			//Pruefe alle Bedingungen
			boolean condFound = true; 
			for(int condIdx = idx_rule_s + CONDITION_START; condIdx < idx_rule_s + rules[idx_rule_s + RULE_LENGTH] && condFound; condIdx+=CONDITION_LENGTH) {															
				// Every double table is checked with colour 1 and SC.TRUMP_SEQUENCE_NORMAL,
				// whichever table it is.
				condFound = checkCondition(rules,  condIdx, 1, SC.TRUMP_SEQUENCE_NORMAL);							
			}
			
			//Erfuelle alle Bedingungen							
			if (condFound) {

				// Example: after two doubles, a matching rule with risk 9 is passed over and the
				// scan continues, while one with risk 7 returns true. With four or more doubles no
				// matching rule is accepted.
				if (noOfDouble > 0) {
					int riskLevel = rules[idx_rule_s + RISK_POS];				
					if (noOfDouble == 1 && riskLevel < 12) return true;
					if (noOfDouble == 2 && riskLevel < 8) return true;
					if (noOfDouble == 3 && riskLevel < 4) return true;
				}else {
					//Noch nicht gedoppelt
					return true;
				}				
			}
			
			//Ueberspringe Regel um naechste Regel des Game zu finden
			idx_rule_s += rules[idx_rule_s + RULE_LENGTH];
		}			
		
		return false;
	}
	
	/**
	 * Reads the variable code at condIdx and takes its value from mAna, mPosInGame or a fresh
	 * random draw. It then compares that value with the target at condIdx + VALUE_POS, using the
	 * operator at condIdx + OP_POS. col and trumpSeqCol matter only for the colour- and
	 * trump-dependent variables; col is -1 for colourless types.
	 */
	private boolean checkCondition(int rules[], int condIdx, int col, int trumpSeqCol[]) { 
		int condVar = -1;
		switch (rules[condIdx]) {
	       case NoO:
	    	   condVar = mAna.getOTotal();
	       	   break;
	       case NoOL:
	    	   condVar = mAna.getOLaufende();
	       	   break;
	       case NoU:
	    	   condVar = mAna.getUTotal();
	       	   break;
	       case NoUL:
	    	   condVar = mAna.getULaufende();
	       	   break;
	       case NoT:
	    	   condVar = mAna.getNoTrump(trumpSeqCol);
	       	   break;
	       case NoTV:
	    	   condVar = mAna.getNoTrumpVolle(trumpSeqCol);
	       	   break;
	       case NoA:
	    	   condVar = mAna.getNoAsses(col);
	       	   break;
	       case NoAA:
	    	   condVar = mAna.getNoAllAsses();
	       	   break;
	       case No10:
	    	   condVar = mAna.getNo10s(col);
	       	   break;
	       case Pos:
	    	   condVar = mPosInGame;
	       	   break;
	       case NoC:
	    	   condVar = mAna.getNoColors();
	       	   break;
	       case NoF:
	    	   condVar = mAna.getNoFehlColors(col);
	       	   break;
	       case NoCC:
	    	   condVar = mAna.getNoColorCards();
	       	   break;
	       case NoFC:
	    	   condVar = mAna.getNoFehlCards(col);
	       	   break;
	       case NoP:
	    	   condVar = mAna.getNoPoints();
	       	   break;
	       case BCC:
	    	   condVar = mAna.getNoBeatableColorCards(trumpSeqCol, false);
	       	   break;
	       case HBCC:
	    	   condVar = mAna.getNoBeatableColorCards(trumpSeqCol, true);
	       	   break;
	       // ZUF2 and ZUF3 draw anew on every check, so with randomness enabled the same rule can
	       // match on one evaluation and fail on the next.
	       case ZUF2:
	    	   condVar = getZUF2();
	       	   break;
	       case ZUF3:
	    	   condVar = getZUF3();
	       	   break;
	       case NoOU:
	    	   condVar = mAna.getNoOberUnter();
	       	   break;
	       // HT1 to HT8 pass their count to getNoHighestTrumps; there is no case for 7.
	       case HT1:
	    	   condVar = mAna.getNoHighestTrumps(trumpSeqCol, 1);
	    	   break;
	       case HT2:
	    	   condVar = mAna.getNoHighestTrumps(trumpSeqCol, 2);
	       	   break;
	       case HT3:
	    	   condVar = mAna.getNoHighestTrumps(trumpSeqCol, 3);
	       	   break;
	       case HT4:
	    	   condVar = mAna.getNoHighestTrumps(trumpSeqCol, 4);
	       	   break;
	       case HT5:
	    	   condVar = mAna.getNoHighestTrumps(trumpSeqCol, 5);
	       	   break;
	       case HT6:
	    	   condVar = mAna.getNoHighestTrumps(trumpSeqCol, 6);
	    	   break;
	       case HT8:
	    	   condVar = mAna.getNoHighestTrumps(trumpSeqCol, 8);
	       	   break;
	       // An unknown code makes the condition false, and with it the whole rule, after logging.
	       default:	 
				Log.d("com.milelia.schafkopf", "Not supported condition variable= " + rules[condIdx]);
	    	   return false; 	   
		}	

		boolean condFound = false;
		// For example, with operator GE and target 4, a value of 5 matches and 3 does not.
		int condTarget = rules[condIdx + VALUE_POS];
		switch (rules[condIdx + OP_POS]) {
			case EQ:
				condFound = (condVar == condTarget) ? true : false;
				break;	
			case NE:
				condFound = (condVar != condTarget) ? true : false;
				break;	
			case GT:
				condFound = (condVar > condTarget) ? true : false;						
				break;
			case GE:	
				condFound = (condVar >= condTarget) ? true : false;
				break;
			case LT:
				condFound = (condVar < condTarget) ? true : false;
				break;
			case LE:
				condFound = (condVar <= condTarget) ? true : false;
				break;						
			// An unknown operator also fails the rule, just as an unknown variable does.
			default:	
				Log.d("com.milelia.schafkopf", "Not supported compare operation= " + rules[condIdx + OP_POS]);
				return false;
		}
		
		return condFound;
	}
	
	/**
	 * Picks the type 5 trump colour from the hand's shape. It tests the cases below in order and
	 * returns at the first that applies, otherwise returning the matched colour. hasCard indices
	 * 7, 6 and 5 are taken as they stand.
	 */
	private int selectSoloColor(GivenCardAnalyse analyse, int bestCol) {
		
		// trumpSeqCol is built from the colour passed in, before any switch below, and every later
		// trump count uses it.
		int trumpSeqCol[] = Game.getTrumpSequence(5, bestCol);
		
		//Wechsel in Farbe mit Karten, wenn aktuelle Farbe leer
		if (analyse.getNoTotalofColor(bestCol) == 0) {
			// Falls back to the lowest-index colour that has any cards.
			for (int col = 0; col < 4; col++) {
				if (analyse.getNoTotalofColor(col) > 0) {
					bestCol = col;
					break;
				}
			}
		}			
		
		int noTrump = analyse.getNoTrump(trumpSeqCol);
		int selectCol = -1;
		// First case: exactly seven trumps, six of them getOTotal plus getUTotal.
		if (noTrump == 7 && analyse.getOTotal() + analyse.getUTotal() == 6) {
				
			int maxCount = analyse.getHighestValue(bestCol);
			// bestCol keeps its highest value as the bar only when it lacks card 7; otherwise the
			// bar is -1.
			if (!analyse.hasCard(bestCol, 7))  selectCol = maxCount;
			
			for (int col = 0; col <= 3; col++) {
	
				//Aktuelle Farbe ueberspringen
				if (col == bestCol) continue;
						
				// Returns the first other colour without card 7 whose highest value beats the bar,
				// e.g. a bar of 3 against a colour at 4.
				if (!analyse.hasCard(col, 7) && analyse.getHighestValue(col) >= 0 && analyse.getHighestValue(col) > selectCol) {
					return col;
				}
				
				//Bei gleichem Wert zufaellig wechseln
				if (!analyse.hasCard(col, 7) && analyse.getHighestValue(col) >= 0 && analyse.getHighestValue(col) == selectCol) {
					// A tie switches only when the draw is 1; otherwise the scan goes on to later
					// colours.
					if (getZUF2() == 1) return col;
				}
			}					
			return bestCol;
		}
		
		// Second case: seven trumps, and bestCol holds two cards including card 7. A single card
		// of another colour without card 7 is preferred.
		if (analyse.getNoTrump(trumpSeqCol) == 7 && analyse.getNoTotalofColor(bestCol) == 2 && analyse.hasCard(bestCol, 7)) {

			for (int col = 0; col <= 3; col++) {
		
				//Aktuelle Farbe ueberspringen
				if (col == bestCol) continue;
						
				if (analyse.getNoTotalofColor(col) == 1 && !analyse.hasCard(col, 7)) {					
					return col;
				}
			}
			return bestCol;
		}
		
		// Third case: seven trumps; pick the colour with the most cards.
		if (analyse.getNoTrump(trumpSeqCol) == 7) {

			//Nehme Farbe mit groesster Anzahl Karten
			int max = 0;
			int color = -1;
			for (int col = 0; col <= 3; col++) {
				// Because of >=, ties go to the higher index: counts 1, 0, 1, 0 select colour 2.
				if (analyse.getNoTotalofColor(col) >= max) {
					max = analyse.getNoTotalofColor(col); 
					color = col;
				}
			}
			return color;
		}
		
		// Fourth case: six trumps and a single card in bestCol. If nothing qualifies below, the
		// later cases are still tried.
		if (analyse.getNoTrump(trumpSeqCol) == 6 && analyse.getNoTotalofColor(bestCol) == 1) {
			
			if (analyse.getNoColors() == 2) {
			
				// With card 7 in bestCol, any other two-card colour is taken; without it, the
				// two-card colour must also lack card 7.
				if (analyse.hasCard(bestCol, 7)) {
					for (int col = 0; col <= 3; col++) {
						if (col == bestCol) continue;
						
						if (analyse.getNoTotalofColor(col) == 2) {
							return col;
						}
					}			
				}else {
					for (int col = 0; col <= 3; col++) {
						if (col == bestCol) continue;	
						
						if (analyse.getNoTotalofColor(col) == 2 && !analyse.hasCard(col, 7)) {
							return col;
						}
					}						
				}
				
			}else if (analyse.getNoColors() == 3) {
				//Nimm mit groesster Highest Karte. Nehme abhaengig von ZUF, wenn gleiche Karte
				int hCard = -1; 
				int maxCol = -1;
				for (int col = 0; col <= 3; col++) {
					if (analyse.getNoTotalofColor(col) == 1 && !analyse.hasCard(col, 7)) {
						// Among single cards without card 7, the highest value wins: values 2 and
						// 5 pick the colour holding 5, and an equal value switches on a draw of 1.
						if (analyse.getHighestValue(col) > hCard) {
							hCard = analyse.getHighestValue(col);
							maxCol = col;
						}else if (analyse.getHighestValue(col) == hCard) {
							if (getZUF2() == 1) {
								hCard = analyse.getHighestValue(col);
								maxCol = col;
							}
						}
					}
				}
				if (maxCol != -1) return maxCol;
			}
			
		}
		
		// Fifth case: getNoOberUnter is 4 and all four colours are present. The highest value
		// among colours without card 7 wins, and ties keep the lower index.
		if (analyse.getNoOberUnter() == 4 && analyse.getNoColors() == 4) {
			
			//Nimm mit groesster Highest Karte
			int maxCol = -1;
			int hCard = -1; 
			for (int col = 0; col <= 3; col++) {
				if (!analyse.hasCard(col, 7) && analyse.getHighestValue(col) > hCard) {
					hCard = analyse.getHighestValue(col);
					maxCol = col;
				}
			}
			
			if (maxCol != -1) {
				return maxCol;
			}
			// Reached when every colour either holds card 7 or has no highest value above -1; the
			// result is then a random colour from 0 to 3.
			return (int)(Math.random() * 4);
		}							
		
		// Sixth case: two colours, and bestCol holds two cards.
		if (analyse.getNoColors() == 2 && analyse.getNoTotalofColor(bestCol) == 2) {
			if (analyse.getNoAsses(bestCol) >= 1) {
				// If bestCol has at least one getNoAsses together with cards 7 and 6, play moves
				// to the first other colour that has cards; otherwise later cases are tried.
				if (analyse.hasCard(bestCol, 7) && analyse.hasCard(bestCol, 6)) {
					for (int col = 0; col <= 3; col++) {
						if (col == bestCol) continue;
						if (analyse.getNoTotalofColor(col) > 0) {
							return col;
						}
					}
				}
			}else if (!analyse.hasCard(bestCol, 7)) {
				// Takes the first colour holding both card 6 and card 5; if one exists, the first
				// other colour with cards is returned.
				int skipForGoR = -1;
				for (int col = 0; col <= 3; col++) {
					if (analyse.hasCard(col, 6) && analyse.hasCard(col, 5)) { 
						skipForGoR = col;
						break;
					}
				}
				
				if (skipForGoR != -1) {
					for (int col = 0; col <= 3; col++) {
						if (col == skipForGoR) continue;
						if (analyse.getNoTotalofColor(col) > 0) {
							return col;
						}
					}							
				}
				
				// Otherwise, at the first colour holding card 6, a draw of 0 returns it. Any other
				// draw returns the first other colour whose highest value is above -1.
				for (int col = 0; col <= 3; col++) {
					if (analyse.hasCard(col, 6)) {
						if (getZUF3() < 1) return col;
						
						for (int col2 = 0; col2 <= 3; col2++) {
							if (col2 == col) continue;
							
							if (analyse.getHighestValue(col2) > -1) {
								return col2;
							}
							
						}
					}
				}
				
				//Nehme beste Farbe
				int bestVal = analyse.getHighestValue(bestCol);
				// bestCol itself counts as a tie here, so it can be returned on a draw of 1. If
				// nothing returns, the later cases are still tried.
				for (int col = 0; col <= 3; col++) {
					if (analyse.getHighestValue(col) > bestVal) {
						return col;							
					}else if (analyse.getHighestValue(col) == bestVal) {
						if (getZUF2() == 1) return col;
					}
				}
			}else {
				//Spiele andere Farbe
				for (int col = 0; col <= 3; col++) {
					if (col == bestCol) continue;
					if (analyse.getNoTotalofColor(col) > 0) {
						return col;
					}
				}
			}
		}
		
		// Seventh case: three colours, two cards and at least one getNoAsses in bestCol,
		// getNoOberUnter of 3, and five trumps.
		if (analyse.getNoColors() == 3 
				&& analyse.getNoTotalofColor(bestCol) == 2
				&& analyse.getNoOberUnter() == 3
				&& analyse.getNoAsses(bestCol) >= 1 
				&& analyse.getNoTrump(trumpSeqCol) == 5) {
			
			boolean isOtherAssDrawn = false;
			for (int col = 0; col < 4; col++) {
				// Set when some colour holds card 7 and has exactly one card under getNoOfColor
				// with this trump sequence.
				if (analyse.hasCard(col, 7) && analyse.getNoOfColor(col, trumpSeqCol) == 1) {
					isOtherAssDrawn = true;
				}					
			}
			
			if (isOtherAssDrawn) {
				int singCol = -1;
				for (int col = 0; col < 4; col++) {
					
					if (col == bestCol) continue;
					// The first other colour with exactly two such cards becomes the alternative
					// to bestCol.
					if (analyse.getNoOfColor(col, trumpSeqCol) == 2) {
						singCol = col;
						break;
					}
				}
				
				// bestCol is -1 only when the colour passed in was -1 and the hand had no colour
				// with cards.
				if (singCol != -1 && bestCol != -1) {
					bestCol = selectSoloColorFrom2Doubles(bestCol, singCol, analyse);
				}
				return bestCol;
			}
		}	
		
		// Reached when no case returned; this is the matched colour, or the fallback from the top.
		return bestCol;
	}
	
	/**
	 * Chooses between two candidate colours. The colour holding card 7 alone loses. If both hold
	 * it, the one with card 6 loses, then the lower getValueOfColor. If neither holds it, a colour
	 * with both 6 and 5 loses, then one with 6 alone, then the lower value. Value ties go to col1.
	 */
	private int selectSoloColorFrom2Doubles(int col1, int col2, GivenCardAnalyse anaLy) {
		
		//Behandel speciellen Fall nicht
		if ((col1 == col2) && (col1 == -1)) return col1;
		
		// When exactly one colour holds card 7, the other colour is returned.
		if (anaLy.hasCard(col1, 7) && !anaLy.hasCard(col2, 7)) {
			return col2;
		}
		if (!anaLy.hasCard(col1, 7) && anaLy.hasCard(col2, 7)) {
			return col1;
		}
		
		if (anaLy.hasCard(col1, 7) && anaLy.hasCard(col2, 7)) {
			
			if (anaLy.hasCard(col1, 6)) {
				return col2;
			}else if (anaLy.hasCard(col2, 6)) {
				return col1;
			}
			
			// Example: values 10 and 10 return col1, and 8 against 11 returns col2.
			if (anaLy.getValueOfColor(col1) >= anaLy.getValueOfColor(col2)) {
				return col1;
			}else {
				return col2;
			}
		}
		
		if (anaLy.hasCard(col1, 6) && anaLy.hasCard(col1, 5)) {
			return col2;
		}
		if (anaLy.hasCard(col2, 6) && anaLy.hasCard(col2, 5)) {
			return col1;
		}
		
		
		if (anaLy.hasCard(col1, 6) && !anaLy.hasCard(col2, 6)) {
			return col2;
		}		
		if (!anaLy.hasCard(col1, 6) && anaLy.hasCard(col2, 6)) {
			return col1;
		}
		
		if (anaLy.getValueOfColor(col1) >= anaLy.getValueOfColor(col2)) {
			return col1;
		}else {
			return col2;
		}
		
	}

	/**
	 * Among colours with at least five trumps in the type 2 sequence, picks the one with the
	 * fewest getNoBeatableColorCards (false variant), then the fewest of the true variant, then
	 * chooseWenzColor. If no colour qualifies, bestCol is returned.
	 */
	private int selectColorWenzColor(GivenCardAnalyse analyse, int bestCol) {
		
		int noBeatableCards[] = { 8,8,8,8 };
		int noBeatableCardsOp[] = { 8,8,8,8 };
		// The counts start at 8, so a qualifying colour with 8 beatable cards only ties and does
		// not win outright.
		int minNoBeatable = 8;
		int chosenCol = bestCol; 
		
		for (int col = 0; col < 4; col++) {
		
			int trumpSeqCol[] = Game.getTrumpSequence(2, col);					
			if (mAna.getNoTrump(trumpSeqCol) >= 5) {
				//Teste Farbe
				
				noBeatableCards[col] = mAna.getNoBeatableColorCards(trumpSeqCol,  false);
				noBeatableCardsOp[col] = mAna.getNoBeatableColorCards(trumpSeqCol,  true);
				
				// Example: counts 3, 2, 2 for colours 0, 1, 2 choose 0, then 1, and colour 2 only
				// wins on the second count or through chooseWenzColor.
				if (noBeatableCards[col] < minNoBeatable) {
					minNoBeatable = noBeatableCards[col]; 
					chosenCol = col;
				}else if (noBeatableCards[col] == minNoBeatable) {
					// bestCol's second count is still 8 if it was never scanned, so any scanned
					// tie beats it.
					if (noBeatableCardsOp[chosenCol] > noBeatableCardsOp[col]) {
						chosenCol = col;
					}else if (noBeatableCardsOp[chosenCol] == noBeatableCardsOp[col]) {
						// The newly scanned colour is passed first and the current choice second,
						// which matters because several ties resolve to col2.
						chosenCol = chooseWenzColor(col, chosenCol);
					}								
				}							
			}
		}		
		return chosenCol;
	}
	
	/**
	 * Waehlt zwischen zwei Farben nach Laenge, Karten und Punkten der Farbe.
	 */
	private int chooseWenzColor(int col1, int col2) {
		// Lengths and points are counted with SC.WENZ_SEQUENCE for both colours.
		int colSize1 = mAna.getNoOfColor(col1, SC.WENZ_SEQUENCE);
		int colSize2 = mAna.getNoOfColor(col2, SC.WENZ_SEQUENCE);
		int colPointSize1 = mAna.getNoOfColorPoints(col1, SC.WENZ_SEQUENCE);
		int colPointSize2 = mAna.getNoOfColorPoints(col2, SC.WENZ_SEQUENCE);
				
		//Gleich viele Karten
		if (colSize1 == colSize2) {
			
			// With equal length, the colour holding card 7 alone loses.
			if (mAna.hasCard(col1, 7) && !mAna.hasCard(col2, 7)) {
				return col2;
			}else if (!mAna.hasCard(col1, 7) && mAna.hasCard(col2, 7)) {
				return col1;
			}
			
			// For two-card colours, a colour with card 6 alone loses; if both have it, more points
			// win. Card 5 is then handled the same way.
			if (colSize1 == 2) {
				if (mAna.hasCard(col1, 6) && mAna.hasCard(col2, 6)) {
					// Equal points return col2, the current choice.
					if (colPointSize1 > colPointSize2) {
						return col1;
					}else {
						return col2;
					}
				}else if (mAna.hasCard(col1, 6)) {
					return col2;
				}else if (mAna.hasCard(col2, 6)) {
					return col1;
				}
				
				if (mAna.hasCard(col1, 5) && mAna.hasCard(col2, 5)) {
					if (colPointSize1 > colPointSize2) {
						return col1;
					}else {
						return col2;
					}
				}else if (mAna.hasCard(col1, 5)) {
					return col2;
				}else if (mAna.hasCard(col2, 5)) {
					return col1;
				}
			}

			// For three cards, reaching here with card 7 in col1 means both hold it, so card 5 in
			// only one colour makes that colour lose.
			if (colSize1 == 3) {
				if (mAna.hasCard(col1, 7)) {
					if (mAna.hasCard(col1, 5) && !mAna.hasCard(col2, 5)) {					
						return col2;
					}else if (!mAna.hasCard(col1, 5) && mAna.hasCard(col2, 5)) {					
						return col1;
					}					
				}
			}
						
			// Final equal-length tie-break by points, with col2 winning ties.
			if (colPointSize1 > colPointSize2) {
				return col1;
			}else {
				return col2;
			}
			
		} else if (Math.abs(colSize1 - colSize2) == 1){
			// When lengths differ by one and only the longer colour holds card 7, a draw of 0
			// switches to the shorter colour.
			if (colSize1 > colSize2) {
				if (mAna.hasCard(col1, 7) && !mAna.hasCard(col2, 7) ) {
					//Behafte mit ZUF2 mit Farbwechsel
					if (getZUF2() == 0) {
						return col2;
					}
				}
			}else{
				if (!mAna.hasCard(col1, 7) && mAna.hasCard(col2, 7) ) {
					//Behafte mit ZUF2 mit Farbwechsel
					if (getZUF2() == 0) {
						return col1;
					}
				}				
			}			
		}
		
		//Nimm Farbe mit maximaler Anzahl
		if (colSize1 > colSize2) {
			// Otherwise the longer colour wins; equal lengths have already returned above.
			return col1;
		}else {
			return col2;
		}
	}
	
	/**
	 * The called colour for type 1 is the short, high off colour chosen below.
	 */
	private int selectAssColor(GivenCardAnalyse analyse) {
		return getShortHighFehlColor(analyse);				
	}
	
	/**
	 * Picks the colour with the fewest cards among colours that have cards but no card 7, then the
	 * higher highest value, then a random draw. Example: counts 2, 1, 3 for colours 0, 2, 3 choose
	 * colour 2.
	 */
	private int getShortHighFehlColor(GivenCardAnalyse analyse) {
		int minFehlColCount = 8;
		int maxHiCol = -1; 
		int bestCol = -1;
		for (int col = 0; col < 4; col++) {
			// Colour 1 is never offered, as it is the colour evaluate tests for type 1.
			if (col != 1) {
				if (analyse.getNoTotalofColor(col) > 0 && !analyse.hasCard(col, 7)) {
			
					if (analyse.getNoTotalofColor(col) < minFehlColCount) {
						minFehlColCount = analyse.getNoTotalofColor(col); 
						bestCol = col;
						maxHiCol = analyse.getHighestValue(col);
					}else if (analyse.getNoTotalofColor(col) == minFehlColCount) {
						if (maxHiCol < analyse.getHighestValue(col)) {
							maxHiCol = analyse.getHighestValue(col);
							bestCol = col;
						}else if (maxHiCol == analyse.getHighestValue(col)) {
							//Behafte mit ZUF2 mit Farbwechsel
							if (getZUF2() == 1) {
								maxHiCol = analyse.getHighestValue(col);
								bestCol = col;
							}
						}
					}
				}
			}
		}
		// -1 when no colour qualifies.
		return bestCol;
	}
	
		
	
	/**
	 * Returns 0 or 1 at random. With randomness disabled it returns SC.ZUF2_DEFAULT, so every
	 * tie-break that uses it becomes fixed.
	 */
	private int getZUF2() {
		if (SC.ZUF_ENABLED) {
			return (int)(Math.random() * 2);
		}else{
			return SC.ZUF2_DEFAULT;
		}				
	}
	
	/**
	 * Returns 0, 1 or 2 at random, or SC.ZUF3_DEFAULT when randomness is disabled.
	 */
	private int getZUF3() {
		if (SC.ZUF_ENABLED) {
			return (int)(Math.random() * 3);
		}else{
			return SC.ZUF3_DEFAULT;
		}		
	}
	
	/**
	 * Runs the same checks as testRules() on one table and returns how many rules it walked before
	 * the terminator, the array end or the first length error.
	 */
	private int testRules (int rules[]) {
		int noOfRules = 0;
		if (rules != null) {		


			int prevRuleNo = -1;
			int ruleIdx = 0; 
			while (ruleIdx < rules.length && rules[ruleIdx] != -1) {
				//Test numbering
				if (rules[ruleIdx + RULE_NO] <= prevRuleNo) {
					Log.d("com.milelia.schafkopf", "Wrong sequence of rule no,  previous no= " + prevRuleNo + " actual no=" + rules[ruleIdx + RULE_NO]);
				}
				prevRuleNo = rules[ruleIdx + RULE_NO];
				
				//Test length
				if ((rules[ruleIdx + RULE_LENGTH] - CONDITION_START) % CONDITION_LENGTH != 0) {
					Log.d("com.milelia.schafkopf", "Inconsistent rule length,  rule no= " + prevRuleNo + " length=" + rules[ruleIdx + RULE_LENGTH]);
					break; 
				}
				
				//Test empty rule					
				if (rules[ruleIdx + RULE_LENGTH] - CONDITION_START < CONDITION_LENGTH) {
					Log.d("com.milelia.schafkopf", "Too small rule length,  rule no= " + prevRuleNo + " length=" + rules[ruleIdx + RULE_LENGTH]);
					break; 
				}
				
				ruleIdx = ruleIdx + rules[ruleIdx + RULE_LENGTH];
				// Only rules that pass both length checks are counted, so a table with a length
				// error contributes only the rules before it.
				noOfRules++;
			}
		}	
		
		return noOfRules;
	}

	/**
	 * Sums the rule counts of the ten bid tables; the double tables are not included.
	 */
	public int count_rules () {
		
		int cnt = 0;
		
		//Testing number of rules
		
		int allRules[][] = {
				rulesSie,
				rulesSoloTout,
				rulesWenzTout,
				rulesGeierTout,
				rulesColorWenzTout,
				rulesSolo ,
				rulesWenz,
				rulesGeier,
				rulesColorWenz,
				rulesAssPlay
		};
		
		for (int rule_idx = 0; rule_idx < allRules.length; rule_idx++) {
			cnt  += testRules(allRules[rule_idx]);			
		}
		
		return cnt;
	}
	
	/**
	 * True when risk1 is at most risk2 plus tolerance: risks 10 and 8 with tolerance 2 give true,
	 * and 11 and 8 give false.
	 */
	private boolean compareRisk (int risk1, int risk2, int tolerance) {
		
		if (risk1 <= risk2 + tolerance) {
			return true;
		}else {
			return false;
		}		
	}

	//Welche Spieltypen brauchen Wenz Analyse?
	private boolean isAnalyseForWenzType(int gameType) {
		
		switch (gameType) {
        case 2:
        case 4:
        case 6:
        case 8:
        	return true;
		default:
			return false;
		}
	}
	
	//In welchen Spieltypen sind Ober Trumpf
	private boolean isOTrump(int gameType) {
		// Types 1, 3, 5, 7, 9 and 10 analyse the hand with Ober as trump.
		switch (gameType) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 9:
        case 10:
        	return true;
		default:
			return false;
		}		
	}
	
	/**
	 * Types 3, 5, 7, 9 and 10 count as solo in lookForBetterGame; the others are compared by the
	 * non-solo rules.
	 */
	private boolean isSoloType(int gameType) {
		switch (gameType) {
        case 3:
        case 5:
        case 7:
        case 9:
        case 10:
        	return true;
		default:
			return false;
		}		
	}
	
	//In welchen Spieltypen sind Unter Trumpf
	private boolean isUTrump(int gameType) {	
		// Types 1, 2, 4, 5, 6, 8, 9 and 10 analyse with Unter as trump, so 3 and 7 have Ober only,
		// and 2, 4, 6 and 8 have Unter only.
		switch (gameType) {
        case 1:
        case 2:
        case 4:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        	return true;
		default:
			return false;
		}		
	}
}
