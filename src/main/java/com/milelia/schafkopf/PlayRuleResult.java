/*
 * Pairs a chosen card with the rule type and rule number that selected it.
 */
package com.milelia.schafkopf;

public class PlayRuleResult {
	
	private Card mCard;
	private int mRuleType;
	private int mRuleNo;

	public PlayRuleResult(int type) {
		super();
		// Stays null until setCard is called; if it is still null, selectCardToPlay picks a card
		// at random.
		mCard = null;
		mRuleType = type;
		mRuleNo = 0;
	}

	public Card getCard() {
		return mCard;
	}

	public void setCard(Card card) {
		this.mCard = card;
	}


	public int getRuleType() {
		return mRuleType;
	}

	public int getRuleNo() {
		return mRuleNo;
	}

	public void setRuleNo(int ruleNo) {
		mRuleNo = ruleNo;
	}
	
}
