package com.milelia.schafkopf;

/**
 * Settings and constants of the app. Card index = colour * 8 + rank (colour 0 Schelle, 1 Herz,
 * 2 Gruen, 3 Eichel; rank 0 = 7, 1 = 8, 2 = 9, 3 = Unter, 4 = Ober, 5 = Koenig, 6 = 10, 7 = Ass).
 * Trump sequences run from the weakest to the strongest trump.
 */
public class SC {

	// the 32 cards, indexed by card index
	public static final Card[] CARDS = {
		new Card( 0, R.string.card_short_s7,  R.string.card_name_s7,   0, R.drawable.card_s7),
		new Card( 1, R.string.card_short_s8,  R.string.card_name_s8,   0, R.drawable.card_s8),
		new Card( 2, R.string.card_short_s9,  R.string.card_name_s9,   0, R.drawable.card_s9),
		new Card( 3, R.string.card_short_su,  R.string.card_name_su,   2, R.drawable.card_su),
		new Card( 4, R.string.card_short_so,  R.string.card_name_so,   3, R.drawable.card_so),
		new Card( 5, R.string.card_short_sk,  R.string.card_name_sk,   4, R.drawable.card_sk),
		new Card( 6, R.string.card_short_s10, R.string.card_name_s10, 10, R.drawable.card_s10),
		new Card( 7, R.string.card_short_sa,  R.string.card_name_sa,  11, R.drawable.card_sa),
		new Card( 8, R.string.card_short_h7,  R.string.card_name_h7,   0, R.drawable.card_h7),
		new Card( 9, R.string.card_short_h8,  R.string.card_name_h8,   0, R.drawable.card_h8),
		new Card(10, R.string.card_short_h9,  R.string.card_name_h9,   0, R.drawable.card_h9),
		new Card(11, R.string.card_short_hu,  R.string.card_name_hu,   2, R.drawable.card_hu),
		new Card(12, R.string.card_short_ho,  R.string.card_name_ho,   3, R.drawable.card_ho),
		new Card(13, R.string.card_short_hk,  R.string.card_name_hk,   4, R.drawable.card_hk),
		new Card(14, R.string.card_short_h10, R.string.card_name_h10, 10, R.drawable.card_h10),
		new Card(15, R.string.card_short_ha,  R.string.card_name_ha,  11, R.drawable.card_ha),
		new Card(16, R.string.card_short_g7,  R.string.card_name_g7,   0, R.drawable.card_g7),
		new Card(17, R.string.card_short_g8,  R.string.card_name_g8,   0, R.drawable.card_g8),
		new Card(18, R.string.card_short_g9,  R.string.card_name_g9,   0, R.drawable.card_g9),
		new Card(19, R.string.card_short_gu,  R.string.card_name_gu,   2, R.drawable.card_gu),
		new Card(20, R.string.card_short_go,  R.string.card_name_go,   3, R.drawable.card_go),
		new Card(21, R.string.card_short_gk,  R.string.card_name_gk,   4, R.drawable.card_gk),
		new Card(22, R.string.card_short_g10, R.string.card_name_g10, 10, R.drawable.card_g10),
		new Card(23, R.string.card_short_ga,  R.string.card_name_ga,  11, R.drawable.card_ga),
		new Card(24, R.string.card_short_e7,  R.string.card_name_e7,   0, R.drawable.card_e7),
		new Card(25, R.string.card_short_e8,  R.string.card_name_e8,   0, R.drawable.card_e8),
		new Card(26, R.string.card_short_e9,  R.string.card_name_e9,   0, R.drawable.card_e9),
		new Card(27, R.string.card_short_eu,  R.string.card_name_eu,   2, R.drawable.card_eu),
		new Card(28, R.string.card_short_eo,  R.string.card_name_eo,   3, R.drawable.card_eo),
		new Card(29, R.string.card_short_ek,  R.string.card_name_ek,   4, R.drawable.card_ek),
		new Card(30, R.string.card_short_e10, R.string.card_name_e10, 10, R.drawable.card_e10),
		new Card(31, R.string.card_short_ea,  R.string.card_name_ea,  11, R.drawable.card_ea)
	};

	// trump sequences, weakest first: colour cards, then Unter, then Ober (each Schelle..Eichel)
	public static final int[] TRUMP_SEQUENCE_NORMAL = {8, 9, 10, 13, 14, 15, 3, 11, 19, 27, 4, 12, 20, 28};
	public static final int[] SCHELLE_SOLO_SEQUENCE  = {0, 1, 2, 5, 6, 7, 3, 11, 19, 27, 4, 12, 20, 28};
	public static final int[] HERZ_SOLO_SEQUENCE    = {8, 9, 10, 13, 14, 15, 3, 11, 19, 27, 4, 12, 20, 28};
	public static final int[] GRUEN_SOLO_SEQUENCE   = {16, 17, 18, 21, 22, 23, 3, 11, 19, 27, 4, 12, 20, 28};
	public static final int[] EICHEL_SOLO_SEQUENCE  = {24, 25, 26, 29, 30, 31, 3, 11, 19, 27, 4, 12, 20, 28};
	// Farbwenz: colour cards incl. Ober, then the Unter
	public static final int[] SCHELLE_WENZ_SEQUENCE  = {0, 1, 2, 4, 5, 6, 7, 3, 11, 19, 27};
	public static final int[] HERZ_WENZ_SEQUENCE    = {8, 9, 10, 12, 13, 14, 15, 3, 11, 19, 27};
	public static final int[] GRUEN_WENZ_SEQUENCE   = {16, 17, 18, 20, 21, 22, 23, 3, 11, 19, 27};
	public static final int[] EICHEL_WENZ_SEQUENCE  = {24, 25, 26, 28, 29, 30, 31, 3, 11, 19, 27};
	public static final int[] WENZ_SEQUENCE         = {3, 11, 19, 27};
	public static final int[] GEIER_SEQUENZ         = {4, 12, 20, 28};
	// Sie: no trump colour (colour -1), all Unter and Ober are trump
	public static final int[] SOLO_SIE_SEQUENCE     = {3, 11, 19, 27, 4, 12, 20, 28};

	// index = game type; [2],[3],[4],[6],[7],[8] are set from the preferences
	public static final boolean[] GAME_TYPE_ENABLED = {false, true, false, false, true, true, false, false, true, true, true};

	public static boolean AD_MODE_ENABLED = true;
	public static boolean PREMIUM_MODE    = false;
	public static boolean IS_ANALYTICS    = true;
	public static boolean LIKE_ENABLED    = true;

	public static final String DEF_USER_NAME = "";
	public static String USER_NAME = DEF_USER_NAME;

	// seats: 0 west, 1 north, 2 east, 3 south (manual)
	public static final String[] DEFAULT_PLAYER_NAMES = {"Sepp", "Vroni", "Hias", "Ich"};
	public static final String[] PLAYER_NAMES = {"Sepp", "Vroni", "Hias", "Ich"};
	// player types 0..4 (cautious .. bold), index into MAX_RISK_LEVELS and MAX_RISK_DIFFS
	public static final int[] DEF_START_PLAYER_TYPES = {2, 2, 2, 2};
	public static final int[] PLAYER_TYPES = {2, 2, 2, 2};
	public static final int[] MAX_RISK_LEVELS = {6, 10, 13, 16, 19};
	public static final int[] MAX_RISK_DIFFS  = {2, 4, 6, 8, 10};
	public static final boolean[] PLAYS_MANUAL = {false, false, false, true};

	// a default deal (each hand sorted as in the normal game)
	public static final int[][] DEF_CARDS = {
		{28, 11, 15, 31, 25, 22, 7, 0},
		{20, 3, 14, 9, 30, 24, 17, 6},
		{12, 27, 13, 29, 23, 18, 5, 1},
		{4, 19, 10, 8, 26, 21, 16, 2}
	};

	// game settings
	public static int     NO_GAMES_PER_ROUND  = 12;
	public static boolean DOUBLE_ENABLED      = false;
	public static boolean STOSS_ENABLED       = true;
	public static int     TABLE_SHOW_INTERVAL = 300;	// ms

	// card layout of south (values of pf_key_south_layout)
	public static final int ONE_LINE = 1;
	public static final int TWO_LINE = 2;
	public static final int DEF_SOUTH_LAYOUT = ONE_LINE;
	public static int SOUTH_SHOW_ONE_LINE = DEF_SOUTH_LAYOUT;

	// money (cents)
	public static int GoW_MIN_LAUFENDE = 2;
	public static int ASS_PLAY_PRICE   = 10;
	public static int SOLO_G_W_PRICE   = 50;
	public static int SCHNEIDER_PRICE  = 10;
	public static int LAUFENDE_PRICE   = 10;

	// training
	public static boolean SHOW_CARDS_AT_GAME_END = true;
	public static boolean SHOW_GAME_PROPOSAL     = false;
	public static boolean PLAY_OPEN              = false;
	public static boolean REPEAT_GAME_ENABLED    = true;
	public static int     RECOMMEND_MODE         = 0;	// 1 = show recommended card, 2 = on long click

	// screen and card sizes, set at runtime by SchafkopfFragment.getScreenCardSizes
	public static int SCREEN_WIDTH_DP  = 360;
	public static int SCREEN_HEIGHT_DP = 640;
	public static int SCREEN_DENSITY   = 160;
	public static int CARD_WIDTH_DP    = 60;
	public static int CARD_HEIGHT_DP   = 100;

	public static final boolean SECOND_CTN_DLG_ENABLED = false;
	public static final boolean GIVE_TEST_CARDS = false;

	// randomness of the computer players; the defaults replace the random values when disabled
	public static final boolean ZUF_ENABLED = true;
	public static final int ZUF2_DEFAULT = 0;	// 0..1
	public static final int ZUF3_DEFAULT = 1;	// 0..2

	public static final String AI_BID_MODEL = "bid_model.tflite";
}
