package com.milelia.schafkopf;

/**
 * Rule tables of the computer players for the Rufspiel (game type 1, rule sets 1 to 5) and its
 * Stoss tables. Layout as in SRules: no, length (incl. head), action or risk, then (variable,
 * operation, value) triples; -1 ends the table.
 *
 * The last rule of every play table holds always (G_RnC >= 0); every action is guarded so that it
 * finds an allowed card. Stoss tables have no such rule, since a match means Stoss; rule number
 * 25 is not used there.
 *
 * PaP == R_RnW: my partner wins the trick (false while the partner is unknown).
 * Ply == C_MyP: I am the game player. AsH == -1: I do not hold the called Ass.
 */
public class APRules extends CRules {

	// lead
	static final int APruleAusspiel[] = {
			// game player holds the top trump while trumps are still out: play it
			10, 12, A_HT1,   Ply, EQ, C_MyP,  HT1, EQ, 1,  G_NoTO, GT, 0,
			// game player with 4 trumps while trumps are still out: highest trump that is no Volle
			20, 12, A_HT1NV, Ply, EQ, C_MyP,  NoT, GE, 4,  G_NoTO, GT, 0,
			// called color not yet played, not the Ass holder: lowest card of it (search the Ass)
			30, 12, A_SAC,   AsH, EQ, -1,  G_RAC, EQ, 0,  NoAC, GE, 1,
			// Ass holder with trumps while trumps are still out: highest trump that is no Volle
			40, 12, A_HT1NV, AsH, NE, -1,  NoT, GE, 2,  G_NoTO, GT, 0,
			// top card of a color (shortest such color)
			50,  6, A_SHs,   NoHC, GE, 1,
			// card of the shortest color (game player: the called color first)
			60,  6, A_SCo,   G_RnC, GE, 0,
			-1};

	// trump led, trump in hand
	static final int APruleZugebenTrump[] = {
			// partner wins and I am last: small trump, Volle first
			10,  9, A_STV,   PaP, EQ, R_RnW,  MyP, EQ, 3,
			// partner wins with the top trump left: small trump, Volle first
			20,  9, A_STV,   PaP, EQ, R_RnW,  R_RnWTi, EQ, 0,
			// partner wins: smallest trump
			30,  6, A_ST1,   PaP, EQ, R_RnW,
			// last in the trick and able to win: lowest trump that wins
			40,  9, A_GST,   MyP, EQ, 3,  M_HTC, BEAT, R_RnWC,
			// holding the top trump left and able to win: play it
			50,  9, A_HT1,   HT1, EQ, 1,  M_HTC, BEAT, R_RnWC,
			// able to win: lowest trump that wins
			60,  6, A_GST,   M_HTC, BEAT, R_RnWC,
			// smallest trump
			70,  6, A_ST1,   G_RnC, GE, 0,
			-1};

	// color led, color in hand
	static final int APruleZugebenColor[] = {
			// partner wins and I am last: highest value
			10,  9, A_HVC,   PaP, EQ, R_RnW,  MyP, EQ, 3,
			// last in the trick and able to win: lowest card that wins
			20,  9, A_GSC,   MyP, EQ, 3,  M_HC, BEAT, R_RnWC,
			// first round of the color and my highest card is the top one left: play it
			30, 12, A_HC,    G_RC, EQ, 1,  M_HC, BEAT, R_RnWC,  HC1, EQ, 1,
			// lowest card of the color
			40,  6, A_SC,    G_RnC, GE, 0,
			-1};

	// trump led, no trump in hand
	static final int APruleTrumpFree[] = {
			// partner wins with the top trump left: schmieren
			10,  9, A_S,     PaP, EQ, R_RnW,  R_RnWTi, EQ, 0,
			// partner wins and I am last: schmieren
			20,  9, A_S,     PaP, EQ, R_RnW,  MyP, EQ, 3,
			// Lusche
			30,  6, A_ABS,   G_RnC, GE, 0,
			-1};

	// color led, color not in hand
	static final int APruleColorFree[] = {
			// partner wins and I am last: schmieren
			10,  9, A_S,     PaP, EQ, R_RnW,  MyP, EQ, 3,
			// partner wins: Lusche
			20,  6, A_ABS,   PaP, EQ, R_RnW,
			// able to trump: lowest trump that wins
			30,  6, A_GST,   M_HTC, BEAT, R_RnWC,
			// Lusche
			40,  6, A_ABS,   G_RnC, GE, 0,
			-1};

	// ---------- Stoss ----------

	// Kontra by an opponent, and Bock by the same opponent
	static final int AP_KB_Rules[] = {
			10,  9,  2,      NoT, GE, 5,  HT4, GE, 2,
			20,  9,  8,      NoT, GE, 4,  HT3, GE, 2,
			30, 12, 14,      NoT, GE, 4,  HT4, GE, 1,  TNoV, GE, 2,
			-1};

	// Bock by the other opponent
	static final int AP_P_B_Rules[] = {
			10,  9,  2,      NoT, GE, 4,  HT4, GE, 2,
			20, 12,  6,      NoT, GE, 3,  HT3, GE, 1,  TNoV, GE, 2,
			-1};

	// Re and Sup by the game player
	static final int AP_RS_Rules[] = {
			10,  9,  2,      NoT, GE, 6,  HT3, GE, 2,
			20, 12,  8,      NoT, GE, 5,  HT2, GE, 1,  BCC, LE, 2,
			30,  9, 14,      NoT, GE, 5,  HT3, GE, 2,
			-1};

	// Re and Sup by the holder of the called Ass
	static final int AP_AsH_RS_Rules[] = {
			10,  9,  2,      NoT, GE, 5,  HT3, GE, 1,
			20,  9,  8,      NoT, GE, 4,  HT3, GE, 2,
			-1};

}
