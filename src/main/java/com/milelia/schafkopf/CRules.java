/*
 * Holds only static int constants for the rule engine and the game classes, with no methods or
 * state, so every value is fixed at compile time and used by name. The constants fall into groups:
 * positions inside a rule row, comparison operators, certainty and truth values, rule-set numbers
 * passed to PlayRuleEngine, and codes for conditions and actions. Numbers are unique only inside
 * some groups; 15, for example, is shared by RT_S_CF, IsO, M_GST and A_HTUO, so a bare value does
 * not tell which constant it came from.
 */
package com.milelia.schafkopf;

/**
* 	convenience Rule Class for definition of constants only
*/

public class CRules
{
	
	/**
	 * Constants declared without public are visible only inside com.milelia.schafkopf. RULE_NO,
	 * RULE_LENGTH and ACTION_POS cover offsets 0 to 2, and CONDITION_START 3 is the first offset
	 * after them.
	 */
	final static int RULE_NO = 0;
	final static int RULE_LENGTH = 1;
	final static int CONDITION_START = 3;
	/**
	 * With start 3 and length 3, consecutive condition blocks begin at 3, 6, 9 and so on; the
	 * third block, for example, starts at 3 + 2*3 = 9.
	 */
	final static int CONDITION_LENGTH = 3;
	final static int ACTION_POS = 2;
	
	final static int BEAT = 10;
	final static int NBEAT = 11;
	/**
	 * NTSO4 to NTSO6 are consecutive (55, 56, 57), so NTSO4 + n - 4 gives NTSOn.
	 */
	public final static int NTSO4 = 55;
	public final static int NTSO5 = 56;
	public final static int NTSO6 = 57;
	
    /**
     * The in-block offsets 0, 1 and 2 fill exactly one CONDITION_LENGTH stride, so in the block
     * starting at 6 the operator sits at 6 + OP_POS = 7.
     */
    final static int VARIABLE_POS = 0;
	final static int OP_POS = 1;
	final static int VALUE_POS = 2;
	/**
	 * RISK_POS shares offset 2 with VALUE_POS, so both name the same slot of a block.
	 */
	final static int RISK_POS = 2;
	
	
    /**
     * Operator codes run from 0 to 5 without gaps, one distinct value per comparison.
     */
    final static int EQ = 0; /* equal */
   	final static int NE = 1; /* not equal */
   	final static int GT = 2; /* greater than */
   	final static int GE = 3; /* greater equal */
   	final static int LT = 4; /* lower than */
   	final static int LE = 5; /* lower equal */
   	
    /**
     * These ascend 0, 1, 2; IMPOSSIBLE equals FALSE and POSSIBLE equals TRUE by value, so a stored
     * number alone does not tell the two groups apart.
     */
    final static int IMPOSSIBLE = 0; 
   	final static int POSSIBLE = 1; 
   	final static int SURE = 2; 
	
   	final static int TRUE = 1;
	final static int FALSE = 0;
	
	/**
	 * IsT, IsV, HsV, IsO, IsU, IsOU and IsAC fill 12 to 18 in a different order from their
	 * declaration; IsFF at 92 stands apart from them.
	 */
	final static int IsT = 14;
	final static int IsV = 13;
	final static int HsV = 12;	
	final static int IsO = 15;	
	final static int IsU = 16;
	final static int IsOU = 17;
	final static int IsAC = 18;
	public final static int IsFF = 92;
	
	/**
	 * RT_A to RT_CF are 1 to 5, and the solo and tout sets below add 10 and 20 to them: RT_CF 5
	 * becomes RT_S_CF 15 and RT_ST_CF 25. StG 6 follows directly but has no solo or tout
	 * counterpart here.
	 */
	public final static int RT_A = 1;	
	public final static int RT_ZT = 2;
	public final static int RT_ZC = 3;
	public final static int RT_TF = 4;
	public final static int RT_CF = 5;
	public final static int StG = 6;
	
	/**
	 * Rule set numbers of the solo-like games, in the same order (A, ZT, ZC, TF, CF).
	 */
	public final static int RT_S_ZT = 12;
	public final static int RT_S_ZC = 13;
	public final static int RT_S_TF = 14;
	public final static int RT_S_CF = 15;
	/**
	 * Declared last but valued 11, one below RT_S_ZT 12, so the +10 pattern still holds for RT_A.
	 */
	public final static int RT_S_A = 11;
	
	/**
	 * Rule set numbers of the tout games, in the same order.
	 */
	public final static int RT_ST_A = 21;	
	public final static int RT_ST_ZT = 22;
	public final static int RT_ST_ZC = 23;
	public final static int RT_ST_TF = 24;
	public final static int RT_ST_CF = 25;
	

	public final static int ZUF2 = 220;
	public final static int ZUF3 = 222;
	
	public final static int RT_JUST_ONE_CARD = 120;
	public final static int RT_RANDOM = 121;
	public final static int RT_MANUAL = 122;
	
	public final static int BCC = 58;	
	public final static int NoCA = 59;	
	
	public final static int M_GST = 15;
	
	public final static int D_RnWC = 265;
	
	public final static int AsH = 4;
	public final static int AsC = 5;
	
	
   /* constants for computating cards in conditions */
	public final static int NoT = 72;
	public final static int NoTm1 = 73;
	
	public final static int NoFC = 70;
	public final static int NoFCV = 71;
	public final static int NoSS = 68;
	public final static int NoSSS = 69;
	public final static int NoHC = 82;
	public final static int HCwL = 83;
	public final static int NonHCN = 85;
	public final static int NoHCN = 84;
	
	public final static int NoTS = 53;
	public final static int NoTSC = 54;
	
	public final static int NoVCN = 86;
	
	public final static int NoCP = 87; 
	public final static int NoC2n = 88;
	public final static int NoC23 = 89; 
	public final static int NoSTF = 90;
	public final static int NoTAC = 78;
	public final static int NoC = 80;
	public final static int NoCs = 81; 
	public final static int NoAC = 76;
	public final static int NoF = 94;
	public final static int NoV = 93;
	public final static int NoCV = 95;
	
	public final static int NoTV = 74;
	
	/**
	 * HC1 to HC4 (49 to 52) directly follow HT1 to HT8 (41 to 48), so HTn is HT1 + n - 1 (HT5 = 41
	 * + 4 = 45) and HCn is HC1 + n - 1.
	 */
	public final static int HC1 = 49;
	public final static int HC2 = 50;
	public final static int HC3 = 51;
	public final static int HC4 = 52;
	
	public final static int HT1 = 41;
	public final static int HT2 = 42;
	public final static int HT3 = 43;
	public final static int HT4 = 44;
	public final static int HT5 = 45;
	public final static int HT6 = 46;
	public final static int HT7 = 47;
	public final static int HT8 = 48;
	
	public final static int ST3 = 60;
	public final static int ST4 = 62;

	/**
	 * Several action codes reuse numbers from the condition codes above: A_S 58 equals BCC, A_S1
	 * 60 equals ST3, A_SCS 62 equals ST4 and A_SC 54 equals NoTSC.
	 */
	public final static int A_S = 58;
	public final static int A_S1 = 60;
	public final static int A_SCS = 62;
	public final static int A_SC = 54;
	
	public final static int A_SHC = 56;
	
	
	public final static int A_ACD = 31;
	public final static int A_LCo = 26;
	public final static int A_LCoN = 27;
	public final static int A_LCoNA = 28;
	public final static int A_SCo = 29;
	public final static int A_nAC = 30;
	
	public final static int A_HCT = 33; 
	public final static int A_HTOU = 34; /*HT Ober Unter*/
	public final static int A_HTUO = 15; /*HT Unter Ober*/
	public final static int A_ST1 = 11;
	public final static int A_STV = 12;
	public final static int A_STU = 13;
	public final static int A_MTU = 14;
	public final static int A_STOU = 36;
	public final static int A_STNV = 38;
	public final static int A_STVal = 39;
	public final static int A_LHiC = 68;
	public final static int A_LHsN = 25;
	public final static int A_LVC = 81;
	public final static int A_HVC = 80;

	/**
	 * Together with A_ST1 to A_MTU (11 to 14) and A_HTUO (15), A_HT1 to A_HT5 fill the values 1 to
	 * 15 without a gap.
	 */
	public final static int A_HT1 = 1;
	public final static int A_HT1P = 2;
	public final static int A_HT1NV = 3;
	public final static int A_HT2 = 4;
	public final static int A_HT2NV = 5;
	public final static int A_HT3 = 6;
	public final static int A_HT3NV = 7;
	public final static int A_HT2Z = 8;
	public final static int A_HT3Z = 9;
	public final static int A_HT5 = 10;

	public final static int A_CAs = 22;
	public final static int A_SHs = 23;
	public final static int A_SHsN = 24;
	public final static int A_SSCN = 32;

	public final static int M_HC = 13;
	public final static int M_HC2 = 14;
	public final static int M_HTC = 10;
	public final static int M_HTC2 = 12;
	public final static int M_HTTi = 11;
	public final static int M_HCCi = 18;
	public final static int M_HLT = 16;
	public final static int M_MHC_RnW = 25;
	public final static int M_MHT_RnW = 26;
	public final static int M_AHCCi = 19;
		
	/* RnW related rules */
	public final static int R_RnW = 256;
	public final static int R_RnWC = 257;
	public final static int R_RnWTi = 258;
	public final static int R_RnWCi = 259;
	public final static int R_RnWCC = 260;
	public final static int R_RStC = 262;
	public final static int R_PbM = 271;
	public final static int R_RnP = 210; 
	public final static int R_2CF = 211; 
	
	/**
	 * CALCULATE_COMPARE has the same value 256 as R_RnW, so a test against one also matches the
	 * other.
	 */
	public final static int CALCULATE_COMPARE = 256;
   	 
    /* constants for computing cards in general*/
	public final static int C_MyP = 270;
	public final static int C_Ply = 263;
	
	public final static int TNoV = 97; 
	
	public final static int G_RnC = 100;
	
	public final static int G_NoT = 101;
	public final static int G_NoTO = 102;
	public final static int G_NoTGN = 107;
	public final static int G_NoTG = 105;
	
	public final static int G_NoC = 109;
	public final static int G_NoV = 108;
	public final static int G_NoAO = 112;
	public final static int G_NoCO = 110;
	public final static int G_NoCN = 170;
	public final static int G_NoCOp = 111;
	public final static int G_NoCG = 114; 
	
	public final static int G_NoTVO = 103;
	public final static int G_NoCV = 116;
	
	/**
	 * G_NL1 to G_NL5 are consecutive 180 to 184, so G_NL1 + n - 1 gives G_NLn.
	 */
	public final static int G_NL1 = 180;
	public final static int G_NL2 = 181;
	public final static int G_NL3 = 182;
	public final static int G_NL4 = 183;
	public final static int G_NL5 = 184;
	
    public final static int C_GNoCs = 282;
    public final static int C_GNoCsm1 = 283;
    public final static int C_NoT = 281;
    public final static int C_NoTm1 = 280;
    public final static int C_HTTi = 288;
	
	public final static int G_MGS = 144;
	
	public final static int G_OCS = 136;
	public final static int G_OCG = 132;
	public final static int G_OFCG = 134;
	public final static int G_PPC = 138;
	
	public final static int G_PCG = 124; 
	public final static int G_PCS = 126;
	public final static int G_PSF = 128;
	public final static int G_SCN = 171; 
	
	public final static int G_CCO = 121;
	public final static int G_CCG = 130;
	
	public final static int G_HiT = 118;
	
	public final static int G_OWS = 119;
	public final static int G_PFC = 162;
	public final static int G_PF = 160;
	public final static int G_PFA = 168;
	public final static int G_SVS = 140;
	public final static int G_SSCN = 172;
	public final static int G_NHNS = 174;

	public final static int G_VRS = 142;
	public final static int G_HiVS = 145;
	
	public final static int G_OppP = 148;
	public final static int G_PlyP = 146;

	public final static int G_HiCO = 120;
	public final static int G_HiCPN = 122;
	
	public final static int G_RT = 154;
	public final static int G_RC = 152;
	
	public final static int G_RAC = 150;
	
	public final static int G_RCs = 156;
	
	public final static int G_Type = 175;
	public final static int G_OwB = 176;
	public final static int G_OhZ = 177;

	public final static int G_PwT = 266;
	public final static int G_PlT = 272;
	
	public final static int Pasp	= 194;
	public final static int PScG	= 192;
	
	public final static int LLCo			= 96;
	
	public final static int C_ESSG	= 290;
	
	public final static int CPcG			= 190;
	
	public final static int CABS			= 91;

	public final static int A_ABS = 64;
	public final static int A_ABS10 = 65;
	public final static int A_SAB = 66;
	
	/**
	 * A_HC2 50 equals HC2 and A_CP 92 equals IsFF, so these action codes overlap condition codes
	 * by value.
	 */
	public final static int A_HC2	= 50;
	public final static int A_HCG	= 72;
	public final static int A_HiC	= 70;
	public final static int A_HiCO	= 73;
	public final static int A_HiCPN	= 74;
	public final static int A_HCF = 75;
	public final static int A_VCFp = 76;
	public final static int A_VCN = 77;
	public final static int A_GHV = 82;
	public final static int A_SFC = 84;
	public final static int A_CPcG = 90;
	public final static int A_Pasp = 91;
	public final static int A_CP = 92;
	public final static int A_OhZ = 94;
	
	public final static int C10Av = 40;
	public final static int C_TtoP = 292;
	public final static int P_IDVL = 200;
	public final static int P_DVL = 201;
	
	public final static int CC10 = 38;
	public final static int CG10 = 39;
	
	public final static int A_HAC = 20;
	public final static int A_SAC = 21;
	
	/**
	 * MyP, PaP and Ply take 1 to 3, then PbM 8 and PoP 9; C_MyP 270, C_Ply 263 and R_PbM 271 carry
	 * the same stems at unrelated values.
	 */
	public final static int MyP = 1;
	public final static int PaP = 2;
	public final static int Ply = 3;
	public final static int PbM = 8;
	public final static int PoP = 9;
	
	public final static int A_GMTU = 41; 
	public final static int A_GST = 40; 		
	public final static int A_GSTV = 42; 
	public final static int A_GSTNV = 44;
	public final static int A_GSC = 52;
	
	public final static int A_PSF = 45; 
	public final static int A_GOWS = 46; 
	public final static int A_HC = 48; 
	
	public final static int A_SF_H = 78;
	public final static int A_SF_M = 79;

	/**
	 * P_ codes 27 to 32 and O_ codes 33 to 37 form one gapless run from 27 to 37.
	 */
	public final static int P_BHC = 27;
	public final static int P_GTR = 28;
	public final static int P_GTRNZ = 29;
	public final static int P_GCR = 30;
	public final static int P_MHT = 31;
	public final static int P_CC = 32;

	public final static int O_GCR = 33;
	public final static int O_GTR = 34;
	public final static int O_BHC = 35;
	public final static int O_BHT = 36;
	public final static int O_BDA = 37;

	public final static int TGoW = 214;

}
