package com.milelia.schafkopf;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class Player {
	
	public static boolean JUNIT_TEST_MODE = false;  // added for JUnit testing purpose
	
	private Card[] myCards;
	private GivenCardAnalyse mStartAnalyse;
	private int mPlayerIdx;			// setting during initialization
	private int[] mPartner;			// -1: not yet known, -2: no partner
	private ImageButton[] myCardsViews;
	
	public Player(int playerIdx, boolean humanPlayer, ImageButton[] cardViews) {
		
		super();
		myCards = new Card[8];
		mPartner = new int[2];
		mPlayerIdx = playerIdx;
		
		if ( cardViews != null) {
			myCardsViews = cardViews;
		} else {
			// every call to showCards must then be preceded by a test, if myCardsViews != null
			myCardsViews = null;
		}
		
		mStartAnalyse = null;
		
	}

	public Player(int playerIdx, String name, boolean humanPlayer, ImageButton[] cardViews) {
		this(playerIdx, humanPlayer, cardViews);
	}
	
	public String getName() {
		return SC.PLAYER_NAMES[mPlayerIdx];
	}

	public void prepareNewGame(Game game) {

		// remove all cards
		for (int i=0; i<8; i++) {
			myCards[i] = null;
		}
		mStartAnalyse = null;
		// remove the assumed partner
		mPartner[0] = -1;
		mPartner[1] = -1;
	}
	
	/**
	 * Game type 1 is the ass game. There a non-playing player is the partner only if the start
	 * hand held rank 7 of the called color. This needs setCards to have run first. In other types
	 * the two remaining players fill mPartner[0] and mPartner[1].
	 */
	public void initializeGame(Game game, boolean manualplay) {
		int gamePlayer;

		gamePlayer = game.getGamePlayer();
		if (gamePlayer == mPlayerIdx) {
			if (game.getGameType() == 1) {
				mPartner[0] = -2;
			}
		} else {
			if (game.getGameType() == 1) {
				if (mStartAnalyse.hasCard(game.getAssColor(), 7)) {
					mPartner[0] = game.getGamePlayer();
				} else {
					mPartner[0] = -2;
				}
			} else {
				// other game types: the two remaining players are partners
				int i;
				int j = 0;
				for (i=0; i<4; i++) {
					if ((i != gamePlayer) && (i != mPlayerIdx)) {
						mPartner[j] = i;
						j++;
					}
				}
			}
		}
		
		// Hands are kept in normal trump order, so only a different sequence forces a re-sort. The
		// view is refreshed only for non-manual players outside JUnit mode.
		if ( !game.getTrumpSequence().equals(SC.TRUMP_SEQUENCE_NORMAL)) {
			// trumps differ from the normal sequence: re-sort the cards
			myCards = sortCards(myCards, 0, 8, game.getTrumpSequence());
			if (!isPlayingManual() && !JUNIT_TEST_MODE) {
				showCards(game.getRoundCount(), manualplay);
			}
		}
	}

	public void initializeGame(Game game) {
		initializeGame(game, true);
	}

	/**
	 * The start analysis reflects the dealt hand and is kept unchanged while cards are played.
	 */
	public void setCards(Card[] sortedCards, int offset, int noCards) {
		
		myCards = sortCards(sortedCards, offset, noCards, SC.TRUMP_SEQUENCE_NORMAL);

		mStartAnalyse = new GivenCardAnalyse();
		mStartAnalyse.analyse(myCards, noCards, true, true);
		
	}
	
	
	public void setCards(Card[] sortedCards, int offset) {
		// all players get 8 cards
		setCards(sortedCards, offset, 8);
	}
	
	// show a certain number of cards
	public void showCards(int roundCount, boolean manualplay) {
		// Integer halving: roundCount 0 hides 0 views, 1 and 2 hide 1, 3 hides 2. Cards are drawn
		// shifted right by that many views, and views past the hand are blanked. Needs non-null
		// card views.
		int hiddencards = (roundCount + 1) / 2;  // with each round the number of hidden cards decreases by 0.5
		int i;

		// all hidden cards are set invisible
		for (i=0; i < hiddencards; i++){
			myCardsViews[i].setVisibility(View.INVISIBLE);
		}

		for (i=hiddencards; i<8; i++) {
			if (myCards[i-hiddencards] != null) {
				myCards[i-hiddencards].show(myCardsViews[i], manualplay);
			}
			else {
				myCardsViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	public void hideCards (){
		for (int i=0; i < 8; i++){
			myCardsViews[i].setVisibility(View.INVISIBLE);
		}
	}

	/*
	 * Sorts the cards starting at offset by the given trump sequence,
	 * highest card first
	 */

	public Card[] sortCards(Card[] cards, int offset, int nocards, int[] trumpsequence) {
		int i, j; 
		Card card;
		Card[] sortedCards = new Card[8];

		for (i=0; i<8; i++) sortedCards[i]=null;
		for (i=0; i<nocards; i++) {
			card = cards[i+offset];
			j = 0;
			while (j < nocards ) {
				// if the sorted card array has still no card in index location j, write card there and stop inner search
				if (sortedCards[j] == null) {
					sortedCards[j] = card;
					// search terminated
					break;
				} else {
					if (card.isGreater(sortedCards[j], trumpsequence)) {
						for (int k = (nocards - 1); k > j; k--) {
							sortedCards[k] = sortedCards[k-1];
						}
						sortedCards[j] = card;
						// search terminated
						break;
					} else {
						j++;
					}
				}
			}
		}

		return sortedCards;
	}

	// checks if the player holds the expected number of cards
	public boolean checkNoCards (Game game){
		int roundcounter = game.getRoundCount();
		return (getNoCards() == (8 - roundcounter));
	}

	public boolean wantDouble(Game game) {
		BidRuleEngine brule = new BidRuleEngine(game);
		return brule.evaluateDoubleRules(this);
	}
	
	public boolean isPlayingManual() {
		return SC.PLAYS_MANUAL[getPlayerIdx()];
	}
	
	public boolean isPlayerOrPartner(Game game) {
		if (mPlayerIdx == game.getGamePlayer()) return true;
		if (mPartner[0] == game.getGamePlayer()) return true; 
		return false;
	}
	
	// checks if a given player is the partner of this player (= self)
	public boolean isPartner(Game game, int playerCheck) {
		int gamePlayer = game.getGamePlayer();
		if (game.getGameType() == 1) {
			int assholder = game.getAssHolder();
			if (mPlayerIdx == gamePlayer) {
				// playerCheck is partner if ass holder
				return (assholder == playerCheck);
			} else {
				if (mPlayerIdx == assholder) {
					// playerCheck is partner if player
					return (gamePlayer == playerCheck);
				} else {
					// neither player nor ass holder
					return ((gamePlayer != playerCheck) && (assholder != playerCheck));
				}
			}
		} else { // no ass game
			if (mPlayerIdx == gamePlayer) {
				return false;
			} else {
				return (gamePlayer != playerCheck);
			}
		}
	}
	
	/**
	 * Returns -1 while the partner is unknown. Once the ass holder is known, an opponent of the
	 * game player caches the one remaining player in mPartner[0].
	 */
	public int getPartnerOrAssumedPartner(Game game) {
		// player knows his partner ?
		if (mPlayerIdx == game.getGamePlayer()) {
			if (game.getAssHolder() != -1) {
				// partner of player is known
				return game.getAssHolder();
			}
			if (game.getAssumedAssHolder() != -1) {
				return game.getAssumedAssHolder();
			}
			return -1;
		}
		if (mPartner[0] == game.getGamePlayer()) {
			// this player is the partner of the game player
			return game.getGamePlayer();
		} else {
			// has partner of player played ?
			if (game.getAssHolder() != -1) {
				// use assumed partner
				if (mPartner[0] > -1) return mPartner[0];
				for (int i = 0; i < 4; i++) {
					if ((i != game.getGamePlayer()) && (i != game.getAssHolder()) && (i != mPlayerIdx)) {
						mPartner[0] = i;
						return i;
					}
				}
			} else {
				// partner has not yet played
				if ((game.getAssumedOpponent() == -1) || (game.getAssumedOpponent() == mPlayerIdx)) {
					if (game.getAssumedAssHolder() != -1) {
						// use assumed partner
						for (int i = 0; i < 4; i++) {
							if ((i != game.getGamePlayer()) && (i != game.getAssumedAssHolder()) && (i != mPlayerIdx)) {
								return i;
							}
						}
					}
					return -1;
				} else {
					// use assumed opponent
					return game.getAssumedOpponent();
				}
			}
		}
		return -1;
	}
    
	
	// checks which asses can be called in ass game
	public boolean[] getAllowedAssColors() {
		boolean[] allowedcolors = new boolean[4];

		int i;

		for (i=0; i<4; i++){
			allowedcolors[i] = false;
		}

		if (mStartAnalyse != null) {
			for (i=0; i<4; i++){
				// color 1 may not be called
				if ( i == 1) continue; // not allowed for ass games
				// if no cards of a certain color are available: no ass of this color may be called
				if (mStartAnalyse.getNoTotalofColor(i) == 0) continue; // not allowed for ass games
				// the player must not hold the ass of the called color
				if (mStartAnalyse.hasCard(i, 7)) continue; // not allowed for ass games
				allowedcolors[i] = true;
			}
		}

		return allowedcolors;
	}

	// checks which colors can be chosen in solo game
	public boolean[] getAllowedSoloColors() {
		boolean[] allowedcolors = new boolean[4];

		int i;

		for (i=0; i<4; i++){
			allowedcolors[i] = false;
		}

		if (mStartAnalyse != null) {
			for (i=0; i<4; i++){
				// if no cards of a certain color are available: this color may not be chosen
				if (mStartAnalyse.getNoTotalofColor(i) == 0) continue;
				allowedcolors[i] = true;
			}
		}

		return allowedcolors;
	}

	// checks which cards can be called in Wenz game
	public boolean[] getAllowedWenzColors() {
		boolean[] allowedcolors = new boolean[4];

		int i;

		for (i=0; i<4; i++){
			allowedcolors[i] = false;
		}

		if (mStartAnalyse != null) {
			for (i=0; i<4; i++){
				// if no cards of a certain color are available: no card of this color may be called
				if (mStartAnalyse.getNoTotalofColor(i) == 0) allowedcolors[i] = false; // not allowed for wenz games
				else allowedcolors[i] = true;
			}
			for (i=0; i<4; i++){
				if (mStartAnalyse.hasCard(i, 4)) {
					allowedcolors[i] = true;
				}
			}
		}

		return allowedcolors;
	}
	
	// checks all cards for the number of trumps
	public int getNoTrump(Game game) {

		int restcards = 8 - game.getRoundCount();
		CardAnalysis cardAnalysis = new CardAnalysis();
		cardAnalysis.analyse(game, this, myCards, restcards);
		
		return cardAnalysis.getNoTrump();
	}
	
	/**
	 * Allowed cards end at the first null. A single allowed card is returned as rule type 120 with
	 * rule number -1. If the rules yield no card, one is picked at random as type 121 from index 0
	 * to noAllowed-1.
	 */
	public PlayRuleResult selectCardToPlay(Game game){
		
		PlayRuleResult ret = null;
		int randomNum = -1;
		
		int restcards = 8 - game.getRoundCount();

		game.getPosInRound(mPlayerIdx);

		Card[] allowedcards = game.getAllowedCards(this);
		int noAllowed = 0;
		for (int i=0; i < restcards; i++) {
			if (allowedcards[i] == null) break;
			noAllowed++;
		}

		if (noAllowed == 1) {
			// no decision, Player has only this one card
			ret = new PlayRuleResult(CRules.RT_JUST_ONE_CARD);
			ret.setRuleNo(-1);
			// no rule used in this function
			ret.setCard(allowedcards[0]);
		}
		else {
			// select the card using the rules
			ret = game.selectCard(this, allowedcards, noAllowed);
		}
		
		if ((ret == null) || (ret.getCard() == null)) {
			// if not successful select the card after random principal

			ret = new PlayRuleResult(CRules.RT_RANDOM);    // select the card randomly
			randomNum = (int)(Math.random()*noAllowed);
			ret.setCard(allowedcards[randomNum]);

		}

		return ret;
	}

	private void printMyCards (boolean head) {

		if (head) {
			String msg = "Cards of Player=" + SC.PLAYER_NAMES[mPlayerIdx];
			Log.d("com.milelia.schafkopf", msg);
		}
		int i = 0;
		String cardval = "Card indices=   ";
		while (i < 8) {
			if (myCards[i] == null) break;
			cardval += myCards[i].getCardIndex() + " ";
			i++;
		}
		Log.d("com.milelia.schafkopf", cardval);
	}

	/**
	 * Keeps the hand packed and ordered highest first. With all 8 slots full, the lowest card is
	 * shifted out, or the new card is dropped if it ranks lowest.
	 */
	public void addCard(Card card, int[] trumpsequence) {

		for (int i = 0; i < myCards.length; i++) {
			if (myCards[i] == null) {
				myCards[i] = card;
				break;
			} else {
				if (card.isGreater(myCards[i], trumpsequence)) {
					for (int k = (myCards.length-1); k > i; k--) {
						myCards[k] = myCards[k-1];
					}
					myCards[i] = card;
					break;
				}
			}
		}
	}

	/**
	 * Shifts the later cards left so the hand stays packed at the front. Nothing changes if the
	 * index is not held.
	 */
	public void removeCard(int aCardIndex) {
		for (int i=0; i<8; i++) {
			if (myCards[i] != null && myCards[i].getCardIndex() == aCardIndex) {
				for (int k=i; k < (8 - 1); k++) {
					myCards[k] = myCards[k+1];
				}
				myCards[8 - 1] = null;
				break;
			}
		}
	}
	
	public int getNoCards(){
		int noCards = 0;
		int i = 0;
		for (i=0; i<8; i++) {
			if (myCards[i] != null) {
				noCards++;
			}  
		}
		return noCards;
	}

	public void removeCard(Card card) {
		removeCard(card.getCardIndex());
	}
	
	/**
	 * Returns the live array, so changes to it change the hand.
	 */
	public Card[] getCards(){
		return myCards;
	}
	
	public GivenCardAnalyse analyseCards (boolean sorted, boolean print){
		GivenCardAnalyse myGivenCards = new GivenCardAnalyse();
		myGivenCards.analyse(myCards, 8, sorted, print);
		
		return myGivenCards;
	}
	
	public void analyseRound (Game game){
		
	}

	/* calls the bid rule engine and returns its result */
	public boolean bid(Bids bids){
		boolean nextPlayer = false;
		BidRuleEngine ruleEngine = new BidRuleEngine(bids);
		if (ruleEngine.evaluateBidRules(this)) {
			nextPlayer = true;
		}

		return nextPlayer;
	}

	// overwrite the current cards by another card sequence in JUNIT test mode
	public void overwriteCards(Card[] rcards, int offset) {
		int i; 
		// remove all cards
		for(i = 0; i < 8; i++) {
			myCards[i] = null;
		}
		setCards(rcards, offset, 8);
	}

	public int getPlayerIdx() {
		return mPlayerIdx;
	}
	
	public int getPartner(int idx) {
		return mPartner[idx];
	}

	private void printTrumpSequence (int[] trumpsequence) {
		int i;

		String msg = "";
		for (i=0; i<trumpsequence.length; i++) {
			msg += trumpsequence[i] + " ";
		}
		Log.d("com.milelia.schafkopf", "Trump Sequence= "+msg);
	}

	private void printMergedCards (Card[] sortedCards, int offset) {
		int i;
		int j = 0;

		Log.d("com.milelia.schafkopf", "Cards got from merge for player="
				+ SC.PLAYER_NAMES[mPlayerIdx]);
		String msg = "Card indices= ";

		for (i=0; i<8; i++) {
			j = i + offset;
			if (sortedCards[j] == null) break;
			msg = msg + sortedCards[j].getCardIndex() + " ";
		}
		Log.d("com.milelia.schafkopf", msg);
	}
	
	public boolean isAssHolder(Game game) {
		return mPartner[0] == game.getGamePlayer();
	}
	
	public boolean isPlayer(Game game) {
		return mPlayerIdx == game.getGamePlayer();
	}
	
	public boolean isDavonLaufenAllowed(int color){
		// true if the player has the ass of the given color and at least four cards of this color
		return (mStartAnalyse.hasCard(color, 7)
				 && (mStartAnalyse.getNoTotalofColor(color) >= 4));
	}

	public int getMaxRiskLevel() {
		return SC.MAX_RISK_LEVELS[SC.PLAYER_TYPES[mPlayerIdx]];
	}

	public void setPlayerType(int indPlayerType) {
		SC.PLAYER_TYPES[mPlayerIdx] = indPlayerType;
	}

	public int getPlayerType() {
		return SC.PLAYER_TYPES[mPlayerIdx];
	}

	public boolean hasCard(Card card) {
		// checks if the player has a given card in the hand
		for(int i = 0; i < myCards.length; i++) {
			// Relies on the hand being packed: the first null ends the search.
			if (myCards[i] == null) return false;
			if (myCards[i].equals(card)) return true;
		}
		
		return false;
	}

	/**
	 * Adding 4 keeps the result non-negative: player 1 with game player 3 gives (4+1-3)%4 = 2.
	 */
	public int getPosInGame(int gamePlayer) {
		return (4 + getPlayerIdx() - gamePlayer)  % 4;
	}
	
	// returns the number of cards of a given color
	public int getNoOfColor(Game game, int color) {
		CardAnalysis handcard = new CardAnalysis();
		handcard.analyse(game, this, myCards, myCards.length);
		return handcard.getNoOfColor(color);
	}

}
