package com.milelia.schafkopf;

/**
 * Cards, rule types and rule numbers are indexed by player position 0-3, not by play order.
 * mPlayed counts calls to putCard.
 */
public class Round{
	private Card[] mCard;
	private int[] mRuleType;
	private int[] mRuleNo;
	private int mRoundStarter;
	private int mRoundWinner;
	private int mPlayed;  // card counter
	
	public Round() {
		super();
		mCard = new Card[4];
		mRuleType = new int[4];
		mRuleNo = new int[4];
		
		// before a round the cards have to be set to null,
		// mRoundStarter and mRoundWinner set to -1 and mPlayed set to 0
		int i;
		
		for(i=0; i<4; i++){
			mCard[i] = null;  // no card played
		}

		mRoundStarter = -1;
		mRoundWinner = -1;
		mPlayed = 0;
	}

	/**
	 * Call once per position, since every call raises the played count.
	 */
	public void putCard (int position, Card card) {
		this.mCard[position] = card;
		mPlayed++;
	}

	public void setRuleType(int position, int ruletype) {
		this.mRuleType[position] = ruletype;
	}

	public void setRuleNo(int position, int ruleno) {
		this.mRuleNo[position] = ruleno;
	}
	
	public Card[] getRoundCards() {
		
		return mCard; 
		
	}
	
	// returns the played cards in playing order, starting with the round starter
	public Card[] getPlayedCards() {
		int i;

		if (mPlayed == 0){
			return null;
		}
		Card[] cardArr = new Card[mPlayed];
		for(i=0; i<mPlayed; i++){
			// Wraps from the round starter: with starter 2 and 3 cards played this reads positions
			// 2, 3, 0.
			cardArr[i] = mCard[(i+mRoundStarter) % 4];
		}

		return cardArr;
	}
	
	public Card getCard (int position) {
		if (mCard==null){
			return null;
		}
		return mCard[position];
	}

	public int getRuleType (int position) {
		return this.mRuleType[position];
	}

	public int getRuleNo (int position) {
		return this.mRuleNo[position];
	}

	public int getRoundWinner(){
		return mRoundWinner;
	}

	/*
	 * Return the card showing who is the round winner
	 */
	public Card getRoundWinnerCard() {
		// Only valid after setRoundWinner, since -1 is not a valid array index.
		return getCard(mRoundWinner);
	}
	
	public int getRoundPoints() {
		int i, points; 
		points = 0;
		for(i=0; i<mPlayed; i++){
			if (mCard[(i+mRoundStarter) % 4] == null) break;
			points += mCard[(i+mRoundStarter) % 4].getValue();
		}
		return points;
	}
	
	/**
	 * Positions without a played card report -1.
	 */
	public int[] getRoundCardIdx(){
		int i;
		int index;
		int[] cardIndices = new int[4];
		for (i=0; i<4; i++){
			if (mCard[i] != null){
				index = mCard[i].getCardIndex();
			}
			else{
				index = -1;
			}
			cardIndices[i] = index;
		}
		return cardIndices;
	}
	
	public Card getFirstCard(){
	    // Only valid after setRoundStarter, since -1 is not a valid array index.
	    return mCard[mRoundStarter];
	}
	
    public void setRoundStarter(int roundStarter){
    	mRoundStarter = roundStarter;
    }
    
    public int getRoundStarter () {
    	return mRoundStarter;
    }
    
    public int getNoCardsPlayed() {
    	return mPlayed;
    }
	
	public void setRoundWinner(int roundWinner) {
		mRoundWinner = roundWinner;
	}
	
	public boolean isTrumpRound( Game game){
		return getFirstCard() != null && game.isTrump(getFirstCard());
	}	
	
	/*
	 * returns the position of the player in the round
	 * 
	 * @param player: index of the player
	 * @return : 0 - 3, 0 for the round starter
	 */
	public int getPosInRound(int player) {
		// With player 1 and starter 3 this gives (4+1-3)%4 = 2.
		return (4 + player - getRoundStarter())  % 4;
	}

	// returns the number of trumps in a round
	public int getNoTrump(Game game) {
		int i;
		int trumps = 0;
		
		for (i=0; i<4; i++) {
			if (mCard[i] == null) continue; 
			if (mCard[i].isTrump(game.getTrumpSequence())) trumps++; 
		}
		
		return trumps;
	}

	
}
