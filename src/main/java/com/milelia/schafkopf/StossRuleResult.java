/*
 * Holds one result: a level fixed at construction, plus a boolean flag, a rule number and a risk
 * level. These start as false, 0 and 0 and change only through their setters.
 */
package com.milelia.schafkopf;

public class StossRuleResult {

	private boolean mStoss = false;
	private int mStossLevel;
	private int mRuleNo = 0;
	private int mRiskLevel = 0;
	
	public StossRuleResult(int stossLevel) {
		super();
		mStossLevel = stossLevel;
		mRuleNo = 0;
		mRiskLevel = 0;
	}
	
	public boolean getStoss() {
		return mStoss;
	}

	public void setStoss(boolean stoss) {
		mStoss = stoss;
	}

	public int getStossLevel() {
		return mStossLevel;
	}

	public int getRuleNo() {
		return mRuleNo;
	}

	public void setRuleNo(int ruleNo) {
		mRuleNo = ruleNo;
	}

	public int getRiskLevel() {
		return mRiskLevel;
	}

	public void setRiskLevel(int riskLevel) {
		mRiskLevel = riskLevel;
	}
	
	



}
