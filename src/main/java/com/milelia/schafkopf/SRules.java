package com.milelia.schafkopf;

/**
 * Rule tables of the computer players for Farbwenz, Geier, Wenz and Solo (rule sets 11 to 15), for
 * every Tout and Sie (rule sets 21 to 25), and their Stoss tables. PlayRuleEngine extends this
 * class, so it must stay non-final with its default constructor.
 *
 * Play tables: no, length (incl. head), action, then (variable, operation, value) triples; -1 ends
 * the table. The first rule whose conditions all hold picks the action, so the last rule of every
 * play table holds always (G_RnC >= 0). Each action is guarded so that it finds an allowed card.
 *
 * Stoss tables: the same layout with a risk level in place of the action. No matching rule means
 * no Stoss, so these tables end without a rule that holds always. Rule number 25 is not used
 * there, because evaluateStossRules stops at it when its risk is too high.
 *
 * In these games the soloist is the game player: PoP 1 = soloist, PoP 0 = defender;
 * Ply < C_MyP = the soloist has played in this trick, Ply != R_RnW = he does not win it.
 */
public class SRules extends CRules {

	// ---------- Solo, Wenz, Geier, Farbwenz ----------

	// lead
	static final int SoloRuleAusspiel[] = {
			// soloist holds the top trump while trumps are still out: play it
			10, 12, A_HT1,   PoP, EQ, 1,  HT1, EQ, 1,  G_NoTO, GT, 0,
			// soloist with trump while trumps are still out: highest trump that is no Volle
			20, 12, A_HT1NV, PoP, EQ, 1,  NoT, GE, 1,  G_NoTO, GT, 0,
			// top card of a color (shortest such color)
			30,  6, A_SHs,   NoHC, GE, 1,
			// low card of the shortest color
			40,  6, A_SCo,   G_RnC, GE, 0,
			-1};

	// trump led, trump in hand
	static final int SoloRuleZugebenTrumpf[] = {
			// defender: the soloist has played and a co-defender wins: small trump, Volle first
			10, 12, A_STV,   PoP, EQ, 0,  Ply, LT, C_MyP,  Ply, NE, R_RnW,
			// last in the trick and able to win: lowest trump that wins
			20,  9, A_GST,   MyP, EQ, 3,  M_HTC, BEAT, R_RnWC,
			// soloist able to win: highest trump
			30,  9, A_HT1,   PoP, EQ, 1,  M_HTC, BEAT, R_RnWC,
			// defender after the soloist, able to win: lowest trump that wins
			40, 12, A_GST,   PoP, EQ, 0,  Ply, LT, C_MyP,  M_HTC, BEAT, R_RnWC,
			// smallest trump
			50,  6, A_ST1,   G_RnC, GE, 0,
			-1};

	// color led, color in hand
	static final int SoloRuleZugebenColor[] = {
			// defender: the soloist has played and a co-defender wins: highest value
			10, 12, A_HVC,   PoP, EQ, 0,  Ply, LT, C_MyP,  Ply, NE, R_RnW,
			// last in the trick and able to win: lowest card that wins
			20,  9, A_GSC,   MyP, EQ, 3,  M_HC, BEAT, R_RnWC,
			// first round of the color and my highest card is the top one left: play it
			30, 12, A_HC,    G_RC, EQ, 1,  M_HC, BEAT, R_RnWC,  HC1, EQ, 1,
			// lowest card of the color
			40,  6, A_SC,    G_RnC, GE, 0,
			-1};

	// trump led, no trump in hand
	static final int SoloRuleTrumpfFrei[] = {
			// defender: the soloist has played and a co-defender wins: schmieren
			10, 12, A_S,     PoP, EQ, 0,  Ply, LT, C_MyP,  Ply, NE, R_RnW,
			// Lusche
			20,  6, A_ABS,   G_RnC, GE, 0,
			-1};

	// color led, color not in hand
	static final int SoloRuleColorFrei[] = {
			// defender: the soloist has played and a co-defender wins: schmieren
			10, 12, A_S,     PoP, EQ, 0,  Ply, LT, C_MyP,  Ply, NE, R_RnW,
			// able to trump: lowest trump that wins
			20,  6, A_GST,   M_HTC, BEAT, R_RnWC,
			// Lusche
			30,  6, A_ABS,   G_RnC, GE, 0,
			-1};

	// ---------- Tout and Sie: the soloist must win every trick ----------

	// lead
	static final int SoloToutRuleStartRound[] = {
			// soloist holds the top trump while trumps are still out: play it
			10, 12, A_HT1,   PoP, EQ, 1,  HT1, EQ, 1,  G_NoTO, GT, 0,
			// top card of a color (shortest such color)
			20,  6, A_SHs,   NoHC, GE, 1,
			// soloist: highest card
			30,  6, A_HT1,   PoP, EQ, 1,
			// defender: low card of the shortest color
			40,  6, A_SCo,   G_RnC, GE, 0,
			-1};

	// trump led, trump in hand
	static final int SoloTouT_TZ_Rules[] = {
			// last in the trick and able to win: lowest trump that wins
			10,  9, A_GST,   MyP, EQ, 3,  M_HTC, BEAT, R_RnWC,
			// defender: the soloist has played and a co-defender wins: smallest trump
			20, 12, A_ST1,   PoP, EQ, 0,  Ply, LT, C_MyP,  Ply, NE, R_RnW,
			// defender after the soloist, able to win: lowest trump that wins
			30,  9, A_GST,   Ply, LT, C_MyP,  M_HTC, BEAT, R_RnWC,
			// able to win: highest trump
			40,  6, A_HT1,   M_HTC, BEAT, R_RnWC,
			// smallest trump
			50,  6, A_ST1,   G_RnC, GE, 0,
			-1};

	// color led, color in hand
	static final int SoloTouT_FZ_Rules[] = {
			// last in the trick and able to win: lowest card that wins
			10,  9, A_GSC,   MyP, EQ, 3,  M_HC, BEAT, R_RnWC,
			// defender: the soloist has played and a co-defender wins: lowest card
			20, 12, A_SC,    PoP, EQ, 0,  Ply, LT, C_MyP,  Ply, NE, R_RnW,
			// able to win: highest card of the color
			30,  6, A_HC,    M_HC, BEAT, R_RnWC,
			// lowest card of the color
			40,  6, A_SC,    G_RnC, GE, 0,
			-1};

	// trump led, no trump in hand
	static final int SoloTouT_TF_Rules[] = {
			// Lusche
			10,  6, A_ABS,   G_RnC, GE, 0,
			-1};

	// color led, color not in hand
	static final int SoloTouT_FF_Rules[] = {
			// last in the trick and able to trump: lowest trump that wins
			10,  9, A_GST,   MyP, EQ, 3,  M_HTC, BEAT, R_RnWC,
			// defender: the soloist has played and a co-defender wins: Lusche
			20, 12, A_ABS,   PoP, EQ, 0,  Ply, LT, C_MyP,  Ply, NE, R_RnW,
			// defender after the soloist, able to trump: lowest trump that wins
			30,  9, A_GST,   Ply, LT, C_MyP,  M_HTC, BEAT, R_RnWC,
			// soloist able to trump: highest trump
			40,  9, A_HT1,   PoP, EQ, 1,  M_HTC, BEAT, R_RnWC,
			// Lusche
			50,  6, A_ABS,   G_RnC, GE, 0,
			-1};

	// ---------- Stoss: Kontra/Bock by a defender (KB), Re/Sup by the soloist (RS) ----------

	static final int Solo_KB_Rules[] = {
			10,  9,  2,      NoT, GE, 4,  HT4, GE, 2,
			20, 12, 10,      NoT, GE, 3,  HT3, GE, 1,  TNoV, GE, 3,
			-1};

	static final int Solo_RS_Rules[] = {
			10,  9,  2,      NoT, GE, 7,  HT3, GE, 2,
			20, 12,  8,      NoT, GE, 6,  HT3, GE, 2,  BCC, LE, 1,
			30,  9, 14,      NoT, GE, 6,  HT4, GE, 3,
			-1};

	// Solo-Tout and Sie: one trick of the defenders wins
	static final int SoloTouT_KB_Rules[] = {
			10,  6,  2,      HT1, EQ, 1,
			20,  9,  8,      NoT, GE, 3,  HT3, GE, 1,
			30,  9, 14,      NoT, GE, 4,  HT5, GE, 1,
			-1};

	static final int SoloTouT_RS_Rules[] = {
			10,  9,  2,      HT4, EQ, 4,  NoT, GE, 6,
			20, 12,  8,      HT3, EQ, 3,  NoT, GE, 6,  BCC, EQ, 0,
			-1};

	// Wenz and Geier: four trumps
	static final int GoW_KB_Rules[] = {
			10,  9,  2,      NoT, GE, 2,  HT1, EQ, 1,
			20, 12,  8,      NoT, GE, 2,  HT2, GE, 1,  TNoV, GE, 3,
			-1};

	static final int GoW_RS_Rules[] = {
			10, 12,  2,      HT2, EQ, 2,  NoT, GE, 3,  BCC, LE, 1,
			20,  9,  8,      HT2, EQ, 2,  BCC, LE, 2,
			30,  9, 14,      HT1, EQ, 1,  NoT, GE, 3,
			-1};

	static final int GoWTouT_KB_Rules[] = {
			10,  6,  2,      HT1, EQ, 1,
			20,  6,  8,      NoT, GE, 2,
			-1};

	static final int GoWTouT_RS_Rules[] = {
			10,  9,  2,      NoT, EQ, 4,  BCC, EQ, 0,
			20, 12,  8,      HT2, EQ, 2,  NoT, GE, 3,  BCC, EQ, 0,
			-1};

	// Farbwenz: four Unter and seven cards of the trump color
	static final int CWenz_KB_Rules[] = {
			10,  9,  2,      NoT, GE, 4,  HT3, GE, 2,
			20, 12, 10,      NoT, GE, 3,  HT2, GE, 1,  TNoV, GE, 3,
			-1};

	static final int CWenz_RS_Rules[] = {
			10,  9,  2,      NoT, GE, 6,  HT3, GE, 2,
			20, 12,  8,      NoT, GE, 5,  HT2, GE, 1,  BCC, LE, 1,
			-1};

	static final int CWenzTouT_KB_Rules[] = {
			10,  6,  2,      HT1, EQ, 1,
			20,  9,  8,      NoT, GE, 3,  HT2, GE, 1,
			-1};

	static final int CWenzTouT_RS_Rules[] = {
			10,  9,  2,      HT4, EQ, 4,  NoT, GE, 6,
			20, 12,  8,      HT3, EQ, 3,  NoT, GE, 6,  BCC, EQ, 0,
			-1};

}
