package com.milelia.schafkopf;

/**
 * A rule holds its number at index 0, its length at 1 and its risk at 2. Conditions start at index
 * 3, three ints each as variable, operator and value. The second condition therefore starts at 3+3
 * = 6.
 */
public class RC {
	// positions within a rule of the rule base
	static final int RULE_NO        = 0;
	static final int RULE_LENGTH    = 1;
	static final int VARIABLE_POS   = 0;	
	static final int OP_POS         = 1;
	static final int VALUE_POS      = 2;
	static final int RISK_POS       = 2;
	static final int CONDITION_LENGTH = 3; // one condition consists of variable / operation / value
	static final int CONDITION_START = 3;	

	// variables used in the conditions of a rule
    static final int NoO =  0;
	static final int NoOL =  1;
	static final int NoU =  2;
	static final int NoUL =  3;
	static final int NoT =  4;     // number of trumps
	static final int NoTV =  5;
	static final int NoA =  6;
	static final int NoAA =  7;
	static final int No10           = 8;
	static final int Pos =  9;     // position of player in game
	static final int NoC = 10;
	static final int NoF = 11;
	static final int NoCC = 12;
	static final int NoFC = 13;
	static final int NoP  = 14;
	static final int NoOU = 20;

	// comparison operators
	static final int LT  = 4; // less than
	static final int LE  = 5; // less equal
	static final int EQ  = 0; // equal
	static final int NE  = 1; // not equal
	static final int GT  = 2; // greater than
	static final int GE  = 3; // greater equal
		
	// constants used as values in the rule base
	static final int BCC = 30;
	static final int HBCC = 35;
	public static final int HT1 = 40;
	public static final int HT2 = 42;
	public static final int HT3 = 44;
	public static final int HT4 = 46;
	public static final int HT5 = 48;
	public static final int HT6 = 50;
	public static final int HT8 = 52;
	public static final int ZUF2 = 180;
	public static final int ZUF3 = 181;
	
}
