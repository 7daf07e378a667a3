package com.milelia.schafkopf;

import android.os.Bundle;
import android.util.Log;

/**
 * The Game class manages all playing metadata and rules for one game and is responsible for saving a game state.
 * Important attributes of a game are which cards have already been played,
 * with whom, when and what the current score is. 
 *
 */
public class Game {
	
	/**
	 * These are Bundle keys used by saveGame.
	 */
	final static String G_STARTER = "G_STARTER";
	final static String G_PLAYER  = "G_PLAYER";
	final static String G_TYPE    = "G_TYPE";
	final static String G_ASSCOLOR = "G_ASSCOLOR";
	final static String G_TRUMPCOLOR = "G_TRUMPCOLOR";
	final static String G_DOUBLE     = "G_DOUBLE";
	final static String G_STOSS      = "G_STOSS";
	final static String G_CARDS      = "G_CARDS";
	final static String G_PLAYED_CARDS = "G_PLAYED_CARDS";
	final static String G_PLAY_RULE_TYPE = "G_PLAY_RULE_TYPE";
	final static String G_PLAY_RULE_NO   = "G_PLAY_RULE_NO";
	
	/**
	 * This is the number of non-trump cards in each non-trump color, as set in the constructor.
	 */
	private static final int mMaxNoColor = 6;
	
	private int           mGameStarter;   // Index of player that started the game with game type selection (even he passed the game)
	protected int         mGamePlayer;    // Index of game player
	protected int         mGameType;      // Game type (0 = passed, -1 = not initialized)
	private int           mCalledAss;     // Ass color that gives a partner
	private int           mAssHolder;     // Index of partner if ruf or called ass
	private int           mAssumedAssHolder; // Index of assumed partner
	private int           mAssumedOpponent;
	private int           mStossOpponent; // Oponent determined by first stoss
	protected int         mTrumpColor;    // Color of trump cards
	protected int[]       mTrumpSequence; // Index sequence of trump cards
	private int           mNoTrump;       // Number of still remaining trumps, i.e. not played
	private int[]         mNoColor = new int[4]; // Number of still remaining cards of a color
	private int[]         mColorRounds = new int[4]; // Number of total rounds where a color was played
	private int           mNoTrumpRounds; // Number of rounds where a trump was played first
	private Bids          mBids;
	private boolean[]     mDouble = new boolean[4];
	private int[]         mStoss  = new int[4]; // Players who gave stoss, ordered by stosses
	private int[]         mPoints = new int[4];
	private int           mRoundCount;    // current round number, i.e., 0 for first round
	protected Round[]       mRounds = new Round[8];
	protected Card[]        mGameCards = new Card[32];
	boolean[][]         mPlayed    = new boolean[4][8]; // true if card was played
	private GameResult    mGameResult;    // initialized as null, is set after last round
	protected int           mPlayerFehlCards = 0;
	protected boolean[]     mPlayerFehlColors   = new boolean[4];
	protected boolean[]     mPlayerFehlAsses    = new boolean[4]; // true if game player played an Ass of that color
	private boolean       mRepeat  = false; // true if game was repeated

	/**
	 * A new game starts with trump color 1 and the normal sequence. The trump color's entry in
	 * mNoColor stays 0, and round 0 is led by the game starter.
	 */
	public Game(int starter) {
		
		mGameStarter     = starter;	
		// initialize attributes specific to whole game
		mGameResult      = null;
		mRoundCount      = 0;
		mGamePlayer      = -1;
		mAssHolder       = -1;
		mAssumedAssHolder = -1;
		mAssumedOpponent = -1;
		mStossOpponent   = -1;
		mGameType        = -1;		// initialize game as startup game
		mTrumpColor 	 = 1; 
		mNoTrump         = SC.TRUMP_SEQUENCE_NORMAL.length;
		mNoTrumpRounds   = 0;
		mTrumpSequence   = SC.TRUMP_SEQUENCE_NORMAL;
		for (int i = 0; i < 4; i++) {
			if (i != mTrumpColor) {
				mNoColor[i] = mMaxNoColor;
				mColorRounds[i] = 0;
			}
		}
		for (int i = 0; i < 32; i++)
			mGameCards[i] = null;
		setPlayedCards(false);
		mBids            = new Bids(mGameStarter);
		for (int i = 0; i < 8; i++) { 
			mRounds[i] = new Round();
			if (i == 0)
				mRounds[i].setRoundStarter(mGameStarter);
		}
		for (int i = 0; i < 4; i++) {
			mStoss[i] = -1; // -1 means no stoss
		}
		for (int i = 0; i < 4; i++) {
			mPoints[i] = 0;
			mDouble[i] = false;
		}
		mPlayerFehlCards = 0;
		for (int i = 1; i < 4; i++) {
			mPlayerFehlColors[i] = false;
			mPlayerFehlAsses[i] = false;
		}
		
	}

	/**
	 * Copy all attributes that are read in selectCard. This method is used 
	 * create a copy of a game that is for example manipulated by the computer
	 * players.    
	 * @param newGame is the new game instance
	 * @param curGame is the game instance that shall be copied
	 */
	public static void copyInstanceData(Game newGame, Game curGame) {
		if (curGame.mGameResult != null)
			newGame.mGameResult = curGame.mGameResult;
		newGame.setTrumpSequence(curGame.getTrumpSequence());
		newGame.setAssColor(-1);
		newGame.setTrumpColor(curGame.getTrumpColor());
		newGame.setBids(curGame.getBids());	
		newGame.setGamePlayer(curGame.getGamePlayer());
		newGame.setPlayedCards(false);
		for (int k = 0; k < 4; k++)
			newGame.setDouble(k, curGame.getDouble(k));
		newGame.setNoTrump(newGame.getTrumpSequence().length); 
		for (int k = 0; k < 4; k++) {
			if (k != newGame.getTrumpColor())
				newGame.setNoColor(k, mMaxNoColor);	
		}
		newGame.setRepeated(curGame.isRepeated());
		newGame.setGameCards(curGame.getGameCards());
	}
	
	/**
	 * static method to get the trump card sequence of a game with a specified
	 * game type and trump color.
	 * @param gameType game type
	 * @param colorType trump color type
	 * @return the trump card sequence
	 */
	public static int[] getTrumpSequence(int gameType, int colorType) {
		// The result is null for types 0 and -1, and for a color outside 0..3 with types 2, 5, 6
		// or 9. Each tout type uses the sequence of its base type.
		int[] trumpSequence = null;
		if (gameType == 1) {
			trumpSequence = SC.TRUMP_SEQUENCE_NORMAL;
        }
		if (gameType == 10)
			trumpSequence = SC.SOLO_SIE_SEQUENCE;
		if (gameType == 4 || gameType == 8)
			trumpSequence = SC.WENZ_SEQUENCE;
		if (gameType == 3 || gameType == 7)
			trumpSequence = SC.GEIER_SEQUENZ;
		if (gameType == 5 || gameType == 9) {
			switch (colorType) {						
				case 0: 			trumpSequence = SC.SCHELLE_SOLO_SEQUENCE;
									break;
				case 1: 			trumpSequence = SC.HERZ_SOLO_SEQUENCE;
									break;	
				case 2: 			trumpSequence = SC.GRUEN_SOLO_SEQUENCE;
									break;
				case 3: 			trumpSequence = SC.EICHEL_SOLO_SEQUENCE;
									break;
			}
		}
		if (gameType == 2 || gameType == 6) {
			switch (colorType) {	
				case 0: 			trumpSequence = SC.SCHELLE_WENZ_SEQUENCE;
									break;
				case 1: 			trumpSequence = SC.HERZ_WENZ_SEQUENCE;
									break;	
				case 2:				trumpSequence = SC.GRUEN_WENZ_SEQUENCE; 
									break;
				case 3: 			trumpSequence = SC.EICHEL_WENZ_SEQUENCE;
									break;
			}
		}
		return trumpSequence;
	}
	
	public void setPlayedCards(boolean played) {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 8; j++)
				mPlayed[i][j] = played;
		}
	}
	
	
	/**
	 * Shuffle 32 Cards in a random order.
	 */
	public Card[] shuffleCards() {
		final int shuffledCards[] = new int[32];
		Card[] cards = new Card[32];
		int remainingCards[] = new int[32];
		for (int i = 0; i < remainingCards.length; i++) {
			remainingCards[i] = i;
			shuffledCards[i] = -1;
		}
		// pick a random one of the remaining cards for each position, starting at the last position
		for (int j = 32; j > 0; j--) {
			int l = (int) (Math.random() * j);
			shuffledCards[j - 1] = remainingCards[l];
			int h;
			for (h = l; h < j - 1; h++) {
				remainingCards[h] = remainingCards[h + 1];
			}
		}
		for (int i = 0; i < 32; i++)
			cards[i] = SC.CARDS[shuffledCards[i]];
		// The shuffled deck also replaces this game's cards.
		mGameCards = cards;
		return cards;
	}
	
	public int getGameStarter() {
		return mGameStarter;
	}
	
	public int getAssHolder() {
		return mAssHolder;
	}
	
	public int getRoundStarter() {
		return mRounds[mRoundCount].getRoundStarter();
	}
	
	public void setRoundCount(int c) {
		mRoundCount = c;
	}
	
	public int getAssumedAssHolder() {
		return mAssumedAssHolder;
	}

	public int getAssumedOpponent() {
		return mAssumedOpponent;
	}
	
	public int getStossOpponent() {
		return mStossOpponent;
	}

	public void newRound() {
		if (mRoundCount >= 8 || mRoundCount < -1)
			return;
		
		// The winner of the finished round leads the next one. After the eighth round mRoundCount
		// is 8 and no further round is prepared, so getActiveRound must not be called after that.
		int roundStarter = mRounds[mRoundCount].getRoundWinner();
		
		mRoundCount++;
		if (mRoundCount > 0 && mRoundCount < 8) {
			mRounds[mRoundCount].setRoundStarter(roundStarter);
		}
	}
	
	public int getRoundCount() {
		return mRoundCount;
	}
	
	/**
	 * Sets the game type (1 = Rufspiel, 2 = Farbwenz, 3 = Geier, 4 = Wenz, 5 = Solo, 6 - 9 = the tout variants,
	 * 10 = Sie) and returns the game instance matching the type.
	 */
	public Game setGameType(int t) {
		// For types 2 to 10 a new instance is returned, so callers must keep the returned object.
		// Types 0 and -1 leave the trump sequence unchanged.
		mGameType = t;

		if (mGameType == 0 || mGameType == -1)
			return this;  
		
		mTrumpSequence = getTrumpSequence(mGameType);
			
		if (getGameType() == 9 || getGameType() == 10) {
			return SoloToutGame.createInstance(this, getGameType());
		}
		if (getGameType() == 8) {
			return WenzToutGame.createInstance(this,getGameType());
		}
		if (getGameType() == 7) {
			return GeierToutGame.createInstance(this,getGameType());
		}
		if (getGameType() == 6) {
			return ColorWenzToutGame.createInstance(this,getGameType());
		}
		if (getGameType() == 5) {
			return SoloGame.createInstance(this,getGameType());
		}
		if (getGameType() == 4) {
			return WenzGame.createInstance(this,getGameType());
		}
		if (getGameType() == 3) {
			return GeierGame.createInstance(this,getGameType());
		}
		if (getGameType() == 2) {
			return ColorWenzGame.createInstance(this,getGameType());
		}
		
		return this;
	}
	
	private int[] getTrumpSequence(int gameType) {
		return getTrumpSequence(gameType, getTrumpColor());
	}
	
	public int getGameType() {
		return mGameType;
	}
	
	public int[] getTrumpSequence() {
		return mTrumpSequence;
	}
	
	public void setTrumpSequence(int[] sequence) {
		mTrumpSequence = sequence;
	}


	public void setTrumpColor(int col) {
		mTrumpColor = col;
		if (mGameType != -1)
			setGameType(mGameType);	// reinitialize mTrumpSequence, since mTrumpColor has changed
	}
	
	public int getTrumpColor() {
		return mTrumpColor;
	}
	
	public void setGamePlayer(int playerIndex) {
		mGamePlayer = playerIndex;
	}
	
	public void setAssHolder(int playerIndex) {
		mAssHolder = playerIndex;
	}
	
	public int getGamePlayer() {
		return mGamePlayer;
	}
	
	public int getAssColor() {
		return mCalledAss;
	}
	
	public void setAssColor(int color) {
		mCalledAss = color;
	}
	
	public int getNoTrump() {
		return mNoTrump;
	}
	
	public void setNoTrump(int n) {
		mNoTrump = n;
	}
	
	public int getNoColor(int col) {
		return mNoColor[col];
	}
	
	/**
	 * returns the number of still not played volles (Ass and Ten) of a color.
	 * @param color color whose volles shall be considered.
	 * @return number of volles (0,1,2)
	 */
	public int getNoOfVolle(int color) {
		int num = 0;
		
		if (color < 0 || color > 3)
			return num;
		
		if (!mPlayed[color][7])
			num++;
		if (!mPlayed[color][6])
			num++;
		
		return  num;
	}
	
	/**
	 * returns total number of volles not played in the game
	 * @return number of volles not played in the game
	 */
	public int getNoVolle() {
		int num = 0;
		
		for (int color = 0; color <= 3; color++) {
			num += getNoOfVolle(color);
		}
		
		return  num;
	}
	
	public void setNoColor(int col, int no) {
		mNoColor[col] = no;
	}

	public boolean getDouble(int pos) {
		return mDouble[pos];
	}
	
	public void setDouble(int pos, boolean b) {
		mDouble[pos] = b;
	}
	
	/**
	 * Odd stosses come only from the playing side (see giveStoss), so an odd stoss by anyone but
	 * the game player marks that player as Ass holder. Stoss 0 records the first opponent.
	 */
	public void setStoss(int stossNo, int player) {
		mStoss[stossNo] = player;
		// Determine opponent
		if (stossNo % 2 == 0) {
			if (stossNo == 0)
				mStossOpponent = player;					
			else {
				if (player != mStossOpponent && mGameType == 1) {
					// check if only one option for partner is left
					for (int i = 0; i < 4; i++) {
						if (i == mGamePlayer || i == mStossOpponent || i == player)
							continue;
						setAssHolder(i);
						break;
					}
				}
			}
		}
		if (stossNo % 2 == 1) {
			if (player != mGamePlayer) {
				setAssHolder(player);
			}
		}
	}
	
	public int[] getStoesse() {
		return mStoss;
	}
	
	public int getStossGiver(int stossNo) {
		return mStoss[stossNo];
	}
	
	public boolean isStossGiver(int player) {
		for (int i = 0; i < 4; i++)
			if (mStoss[i] == player)
				return true;
		return false;
	}
	
	/**
	 * This returns the highest stoss number given by the player, or -1 if the player gave none.
	 */
	public int getLastStoss(int player) {
		int stossNo = -1;
		
		for (int i = 0; i < 4; i++)
			if (getStossGiver(i) == player)
				stossNo = i;
		return stossNo;
	}

	/**
	 * Position of a player in a round, i.e., round starter has position 0, the last player has position 3.
	 * @param playerNo player index (0 - 3) 
	 * @return position in the round (0 - 3)
	 */
	public int getPosInRound(int playerNo) {
		// Example with starter 2: player 2 is at position 0, player 3 at 1, player 0 at 2 (0+4-2)
		// and player 1 at 3.
		int playerPos = (playerNo >= mRounds[mRoundCount].getRoundStarter()) ?
				playerNo - mRounds[mRoundCount].getRoundStarter() :
				  playerNo + 4 - mRounds[mRoundCount].getRoundStarter();	
		return playerPos;
	}

	public int getNoOfDouble() {
		int no = 0;
		for (int i = 0; i < 4; i++) { 
			if (mDouble[i])
				no++;
		}
		return no;
	}
	
	/**
	 * Returns the total number of stosses given
	 * @return number of stosse
	 */
	public int getStossLevel() {
		// Stosses are counted up to the first free slot. Example: {2, 0, -1, -1} gives 2.
		int stossLevel = 0;
		for (int i = 0; i < 4; i++) {
			if (getStossGiver(i) == -1)
				break;
			stossLevel = i + 1;
		}
		return stossLevel;
	}

	public Bids getBids() {
		return mBids;
	}
	
	public void setBids(Bids bids) {
		mBids = bids;
	}
	
	/**
	 * Return all cards of this game.
	 * @return array of cards
	 */
	public Card[] getGameCards() {
		return mGameCards;
	}
	
	public void setGameCards(int offset, Card[] cards) {
		for (int i = 0; i < cards.length; i++)
			mGameCards[offset + i] = cards[i];
	}

	public void setGameCards(Card[] cards) {
		mGameCards = cards;
	}

	
	/**
	 * store the played card the current round and update the round variables.
	 * This method calls putCard(playerNo, card) and further saves the 
	 * rule type and the rule number of the rule.
	 * @param playerNo
	 * @param result
	 */
	public void putCard(int playerNo, PlayRuleResult result) {
		putCard(playerNo, result.getCard());
		Round activeRound = getActiveRound();
		activeRound.setRuleType(playerNo, result.getRuleType());
		activeRound.setRuleNo(playerNo, result.getRuleNo());

	}
	
	/**
	 * store the played card the current round and update the round variables.
	 * @param playerNo
	 * @param card
	 */
	public void putCard(int playerNo, Card card) {
		// highestIndex is read before the card is added to the round. A value of -1 then means
		// this is the round's first card, and the lead counters mNoTrumpRounds and mColorRounds
		// below rely on that. Otherwise the new card is compared with the card of the winner
		// recorded so far.
		int highestIndex;

		Round activeRound = getActiveRound();
		highestIndex = activeRound.getRoundWinner();
		
		activeRound.putCard(playerNo, card);
		mPlayed[card.getColor()][card.getCardType()] = true;
		if (isTrump(card)) { 
			mNoTrump--;
		} else {
			mNoColor[card.getColor()]--;
			if (playerNo == getGamePlayer()) {
				mPlayerFehlCards++; 
				mPlayerFehlColors[card.getColor()] = true;
				if (card.isAss())
					mPlayerFehlAsses[card.getColor()] = true;
			}
		}
		if (highestIndex > - 1) {
			// The winner's card is looked up by player index, so getRoundCards() is indexed by
			// player and not by play position.
			if (beats(card, activeRound.getRoundCards()[activeRound.getRoundWinner()]))
				highestIndex = playerNo;
		} else {
			if (isTrump(card))
				mNoTrumpRounds++;
			else
				mColorRounds[card.getColor()]++;
			highestIndex = playerNo;
		}
		// In a Rufspiel, playing the called Ass reveals the partner, so any guessed partner or
		// opponent is dropped.
		if (getGameType() == 1 && card.isAss() && card.getColor() == getAssColor()) {
	    	setAssHolder(playerNo);
	    	mAssumedAssHolder = -1;
	    	mAssumedOpponent  = -1;
		}
		if (getGameType() == 1) {
			// mColorRounds is incremented as soon as a round is led, so a value of 1 means the
			// called color is being led for the first time. If all four cards are down and the Ass
			// did not appear, the round starter is recorded as the Ass holder.
			if (activeRound.getFirstCard() != null && activeRound.getFirstCard().getColor() == getAssColor() && 
				mColorRounds[getAssColor()] == 1 && activeRound.getNoCardsPlayed() == 4) {
		    	if (mAssHolder == -1)
		    		setAssHolder(activeRound.getRoundStarter());
			}
		}
		if (mAssHolder == -1 && mGameType == 1) {			
			// These guesses are made only while the partner is unknown. A non-game-player who
			// leads for the first time with a trump, and did not give stoss 0 or 2, becomes the
			// assumed partner. Leading a non-called color that is new in this game marks the
			// leader as assumed opponent.
			if (playerNo == activeRound.getRoundStarter() && playerNo != getGamePlayer() && isFirstRound(playerNo)) {
				if (isTrump(card)) {
					if (getStossGiver(0) != playerNo &&
						getStossGiver(2) != playerNo &&
						mAssumedAssHolder == -1) {	
						mAssumedAssHolder = playerNo;
						if (mAssumedOpponent == playerNo)
							mAssumedOpponent = -1;
					}
				} else {
					if (card.getColor() != getAssColor() && mColorRounds[card.getColor()] == 1)
						mAssumedOpponent = playerNo;
				}
			}
			// getRoundWinner() still returns the winner from before this card, because
			// setRoundWinner runs last. An opponent becomes the assumed opponent if the game
			// player led an Ober or Unter in the first trump round and this card now takes it by
			// at most two trump steps.
			if (getGamePlayer() == activeRound.getRoundStarter() && getGamePlayer() == activeRound.getRoundWinner() && playerNo != getGamePlayer()) {
				if (getNoTrumpRounds() == 1 && 
					 (activeRound.getFirstCard().isOber() || activeRound.getFirstCard().isUnter()) && highestIndex == playerNo &&
					 getTrumpIdx(card) - getTrumpIdx(activeRound.getFirstCard()) <= 2) 
					mAssumedOpponent = playerNo;
			}

		}
		// This is written last so that every check above still sees the previous winner.
		activeRound.setRoundWinner(highestIndex);
	}
	
	/**
	 * This is true only when the player leads the active round and led none of the completed
	 * rounds.
	 */
	private boolean isFirstRound(int playerNo) {
		boolean isFirstRound = true;
		int roundCount = this.getRoundCount();
		for (int i = 0; i < roundCount; i++) {
			Round round = mRounds[i];
			if (round.getRoundStarter() == playerNo) {
				isFirstRound = false;
				break;
			}
				
		}
		if (isFirstRound) {
			Round activeRound = this.getActiveRound();
			if (activeRound.getRoundStarter() != playerNo)
				isFirstRound = false;
		}
		return isFirstRound;
	}
	
	/**
	 * Against a trump, only a higher trump wins, and any trump beats a non-trump. Between two
	 * non-trumps, only a higher card of the same color wins, so a discard of another color never
	 * beats the winner.
	 */
	public boolean beats(Card card, Card winner) {
		int winnerIdx = getTrumpIdx(winner);
		int cardIdx = getTrumpIdx(card);
		boolean beat = false;

		if (winnerIdx >= 0) {
			if (cardIdx > winnerIdx) 
				beat = true;
		} else if (cardIdx >= 0) {
			beat = true;
		} else {
			if (card.getColor() == winner.getColor() && card.getCardIndex() > winner.getCardIndex())
				beat = true;
		}
		return beat;
	}

	public Round getActiveRound() {
 		return mRounds[mRoundCount];
	}

	/**
	 * Reset the active round and step back to the previous round.
	 */
	public void removeActiveRound() {
        if (mRoundCount >= 0) {
            // Reset actual round
            mRounds[mRoundCount] = new Round();
            if (mRoundCount == 0)
                mRounds[mRoundCount].setRoundStarter(getGameStarter());
            mRoundCount--;
        }
	}
	
	public Round getRound(int index) {
		if (index >= 0 && index < 8)
	 		return mRounds[index];
		else
			return null;
	}
	
	public boolean isTrump(Card card) {
		return (getTrumpIdx(card) > -1);
	}
	
	public int getTeamPoints(Player player) {
		if (player.getPlayerIdx() == getGamePlayer() || player.isPlayerOrPartner(this))
			return getPlayerTeamPoints(); 
		else 
			return getOpponentTeamPoints();
	}
	
	/**
	 * Gets the sum of round points of rounds that had been won by the player or the partner of the player.
	 * @return total points
	 */
	public int getPlayerTeamPoints() {
		int points = 0;
		
		// Only completed rounds count, and the assumed partner counts as part of the team.
		// Together with getOpponentTeamPoints, each completed round is counted exactly once, so
		// after 8 rounds the sum should be 120.
		for (int i = 0; i < mRoundCount; i++) {
			Round round = mRounds[i];
			if (round == null)
				break;
			if (round.getRoundWinner() == mGamePlayer || round.getRoundWinner() == mAssHolder ||
				round.getRoundWinner() == mAssumedAssHolder)
				points += round.getRoundPoints();
		}
	
		return points;
	}
	
	/**
	 * Gets the sum of round points of rounds that had been won by the opponents of the player, i.e., also
	 * by the opponent partner.
	 * @return total points
	 */
	public int getOpponentTeamPoints() {
		int points = 0;
		
		for (int i = 0; i < mRoundCount; i++) {
			Round round = mRounds[i];
			if (round == null)
				break;
			if (round.getRoundWinner() != mGamePlayer && round.getRoundWinner() != mAssHolder &&
				round.getRoundWinner() != mAssumedAssHolder)
				points += round.getRoundPoints();
		}
		return points;
	}
	
	/**
	 * Gets the number of rounds that had been won by the opponent of the player or by partner
	 * of that opponent.
	 * @return total number of opponent rounds.
	 */
	public int getNoOpponentRounds() {
		int noRounds = 0;

		for (int i = 0; i < mRoundCount; i++) {
			Round round = mRounds[i];
			if (round == null)
				break;
			// Opponent won round
			if (round.getRoundWinner() != mGamePlayer && round.getRoundWinner() != mAssHolder &&
				round.getRoundWinner() != mAssumedAssHolder)
				noRounds++;
		}
		return noRounds;
	}
	
	/**
	 * Returns the index of a given trump in the current trump sequence. 
	 * @param card
	 * @return trump index, i.e., -1 if not found (= no trump)
	 */
	public int getTrumpIdx(Card card) {
		int cardIdx = card.getCardIndex();
		int trumpIdx = -1;
		
		for (int i = 0; i < mTrumpSequence.length; i++) {
			if(cardIdx == mTrumpSequence[i]) {
				trumpIdx = i;
				break;
			}
		}
		return trumpIdx;
	}
	
	/**
	 * Returns the index of a given trump in the current trump sequence
	 * considering only non played trump cards. 
	 * @param card
	 * @return trump index, i.e., -1 if not found (= no trump)
	 */
	public int getActTrumpIdx(Card card) {
		// This counts the unplayed trumps below the card in the sequence, which is the card's rank
		// among the trumps still in play. Example: the card is at sequence position 5 and
		// positions 1 and 3 are played, so the result is 3. The card's own played flag does not
		// matter.
		int cardIdx = card.getCardIndex();
		int trumpIdx = 0;
		
		for (int i = 0; i < mTrumpSequence.length; i++) {
			if(cardIdx == mTrumpSequence[i]) {
	 			return trumpIdx;
			}
			Card trump = SC.CARDS[mTrumpSequence[i]];
			if (!mPlayed[trump.getColor()][trump.getCardType()])
				trumpIdx++;
		}
		return -1;
	}
	
	public int getTrumpPos(Card card) {
		return getTrumpPos(card, null);
	}
	
	/**
	 * This counts the unplayed trumps above the card, so 0 means no higher trump is left. If card1
	 * is given and beats card, one more is added. For a non-trump the result is getNoTrump().
	 */
	public int getTrumpPos(Card card, Card card1) {
		int cardIdx = card.getCardIndex();
		int trumpPos = 0;
		
		for (int i = mTrumpSequence.length - 1; i >= 0; i--) {
			if(cardIdx == mTrumpSequence[i]) {
				if (card1 != null)
					if (beats(card1, card))
					    trumpPos++;
	 			return trumpPos;
			}
			Card trump = SC.CARDS[mTrumpSequence[i]];
			if (!mPlayed[trump.getColor()][trump.getCardType()])
				trumpPos++;
		}
		return getNoTrump();
	}
	
	/**
	 * This is the same count within the card's color, walking down from card type 7 and skipping
	 * trumps, with SC.CARDS read at color * 8 + type. The result is 8 if the card is not found.
	 */
	public int getColorPos(Card card) {
		int colIdx = card.getColor();
		int colorPos = 0;
		Card colorCard;
		for (int i = 7; i >= 0; i--) {
			colorCard = SC.CARDS[colIdx * 8 + i];
			if(card.getCardIndex() == colorCard.getCardIndex()) {
	 			return colorPos;
			}
			if (!mPlayed[colorCard.getColor()][colorCard.getCardType()] && !isTrump(colorCard))
				colorPos++;
		}
		return 8;
	}
	
	/**
	 * This counts upward: the result is the number of unplayed non-trump cards of the color below
	 * the card, or -1 if the card is not found.
	 */
	public int getActColorIdx(Card card) {
		int colIdx = card.getColor();
		int colorPos = 0;
		Card colorCard;
		for (int i = 0; i < 8; i++) { 
			colorCard = SC.CARDS[colIdx * 8 + i];
			if(card.getCardIndex() == colorCard.getCardIndex()) {
	 			return colorPos;
			}
			if (!isTrump(colorCard) && !mPlayed[colorCard.getColor()][colorCard.getCardType()])
				colorPos++;
		}
		return -1;
	}
	
	public Card[] getAllowedCards(Player player) {
		Card[] allowedCards = null;
		Card[] refrain = null;
		
		int ownRoundPos   = getPosInRound(player.getPlayerIdx());	// own round position
		int noCardRefrain = 8 - getRoundCount();	// number of cards in refrain
		int noColor       = 0;	 // number of cards of the color of the first card
		int noTrump       = 0;   // number of trumpf cards player has
		
		refrain = player.getCards();	
		
		// noCardRefrain is 8 minus the completed rounds. For example, a round count of 4 leaves 4
		// cards, and with a single card left there is no choice.
		if (noCardRefrain == 1)	
			return refrain;
		
		GivenCardAnalyse analyser = new GivenCardAnalyse();
		analyser.analyse(refrain, noCardRefrain, true, true);
			
		if (ownRoundPos == 0) {
			// At own round position there are no restrictions. The only exception is the holder of the called Ass
			// with two or three cards of its color, who may not play the other cards of that color.
    		if (analyser.hasCard(getAssColor(), 7) && getNoColorRounds(getAssColor()) == 0 && analyser.getNoTotalofColor(getAssColor()) > 1 && analyser.getNoTotalofColor(getAssColor()) <= 3) {
   	     	  allowedCards = allExpAssColor(refrain);
    		} else {
    		  allowedCards = refrain;
    		}
    	} else {
    		Card roundCard = getActiveRound().getFirstCard();
    		
    		if (isTrump(roundCard)) {
    			noTrump      = analyser.getNoTrump(getTrumpSequence());
    			if (noTrump > 0) {
                    allowedCards = getTrumps(refrain);
                } else {
        			// A player with no trump to follow may discard anything except the called Ass
        			// while its color has not been led. A later branch applies the same rule to a color
        			// lead, but only in a Rufspiel.
        			if (analyser.hasCard(getAssColor(), 7) && getNoColorRounds(getAssColor()) == 0) {
        				allowedCards = getAllExpAss(refrain);
        			} else {
       			        allowedCards = refrain;
        			}
    			}
    		}
    		else {	
    			// If not trump, check if color of played card is on hand and return all cards of this color as allowed
    			noColor = analyser.getNoOfColor(roundCard.getColor(), getTrumpSequence());
    			if (noColor > 0) {
    				if (roundCard.getColor() == getAssColor()) {
    					// mColorRounds already counts this round, so 1 means the called color is
    					// being led for the first time. The holder of the Ass must then play it.
    					if (analyser.hasCard(getAssColor(), 7) && getNoColorRounds(getAssColor()) == 1) {
    				        allowedCards = getCalledAss(refrain);
    					} else {
       				        allowedCards = getAllOfColor(refrain, roundCard.getColor());
    					}
    				} else {
    					allowedCards = getAllOfColor(refrain, roundCard.getColor());
    				}
    			} else {
        			if (getGameType() == 1 && analyser.hasCard(getAssColor(), 7) && getNoColorRounds(getAssColor()) == 0) {
        				allowedCards = getAllExpAss(refrain);
        			} else {
        				allowedCards = refrain;
        			}
                }
            }
        }
		
		return allowedCards;
	}
	
	/**
	 * Only the first 8 - getRoundCount() entries of cards are examined, so the hand must be packed
	 * at the front. The result always has 8 slots, with matches first and null after them. The
	 * same holds for the three methods below. getAllExpAss and getCalledAss dereference every
	 * entry in that range, so none of those entries may be null.
	 */
	public Card[] getTrumps(Card[] cards) {
		Card[] trumpArray = new Card[8];
		int j = 0;

		for (int i = 0; i < 8; i++)
			trumpArray[i] = null;
	       
		for(int i = 0; i < (8 - getRoundCount()); i++) {
        	Card card = cards[i];
        	if (card != null && isTrump(card)) {
        		trumpArray[j] = cards[i];
        		j++;
        	}
        }
    
		return trumpArray;
	}
	
	
	public Card[] getAllExpAss(Card[] cards) {
		Card[] allExpAssArray = new Card[8];
		int j = 0;
		
		for (int i = 0; i < 8; i++)
			allExpAssArray[i] = null;

		for(int i = 0; i < (8 - getRoundCount()); i++) {
			if (cards[i].isAss() && cards[i].getColor() == getAssColor())
			    continue;
			allExpAssArray[j] = cards[i];
    		j++;
		}
		return allExpAssArray;
	}
	
	public Card[] getCalledAss(Card[] cards) {
		Card[] calledAssArray = new Card[8];
		int j = 0;
		
		for (int i = 0; i < 8; i++)
			calledAssArray[i] = null;
		
		for(int i = 0; i < (8 - getRoundCount()); i++) {
        	if (cards[i].isAss() && cards[i].getColor() == getAssColor()) {
        		calledAssArray[j] = cards[i];
        		j++;
        	}
		}
		return calledAssArray;
	}

	public Card[] getAllOfColor(Card[] cards, int col) {
		Card[] allOfColorArray = new Card[8];
		int j = 0;
		
		for (int i = 0; i < 8; i++)
			allOfColorArray[i] = null;
		for(int i = 0; i < (8 - getRoundCount()); i++) {
			Card card = cards[i];
			if (card == null)
            	continue;
			if (card.getColor() == col && !isTrump(cards[i])) {
				allOfColorArray[j] = cards[i];
				j++;
			}
		}
		return allOfColorArray;
	}
	
	/**
	 * Returns all cards with exception of the non trump cards of the called Ass color
	 * other than the Ass itself.     
	 * @param cards
	 * @return allowed cards
	 */
	public Card[] allExpAssColor(Card[] cards) {
		Card[] allCalledColorArray = new Card[8];
		int j = 0;
		
		for (int i = 0; i < 8; i++)
			allCalledColorArray[i] = null;
		for(int i = 0; i < (8 - getRoundCount()); i++) {
			Card card = cards[i];
			if (card == null)
            	continue;
			if (isTrump(card) || cards[i].getColor() != getAssColor() || cards[i].isAss()) {
				allCalledColorArray[j] = cards[i];
				j++;
			}
		}
     
		return allCalledColorArray;
	}

	public Round getLastRound() {
        if (mRoundCount >= 1) // got last round, because round count incresed always with first activation of round
            return mRounds[mRoundCount - 1];
        else
        	return null;
	}
	
	/**
	 * Rule engine method that selects the card depending on the playing / rule situation.
	 * @param player
	 * @param cards
	 * @param noCards
	 */
	public PlayRuleResult selectCard(Player player, Card[] cards, int noCards) {
		
		PlayRuleResult result = null;
		
		CardAnalysis situation = new CardAnalysis();
		situation.analyse(this, player, cards, noCards);
		
		PlayRuleEngine ruleEngine = new PlayRuleEngine(this, player, situation);
					
		Round activeRound = getActiveRound();
		// Rule set 1 is for leading, 2 for following a trump lead, and 3 for following a color
		// lead. Rule set 4 is for having no trump on a trump lead, and 5 for having none of the
		// led color.
		Card roundCard = activeRound.getFirstCard();
		
	    // Player plays first card
	    if (roundCard == null)
	    	result = ruleEngine.evaluateRules(CRules.RT_A, cards, noCards);
	    else if (isTrump(roundCard) && situation.getNoTrump() > 0)
	    	result = ruleEngine.evaluateRules(CRules.RT_ZT, cards, noCards);
	    else if (!isTrump(roundCard) && situation.getNoOfColor(roundCard.getColor()) > 0)
	    	result = ruleEngine.evaluateRules(CRules.RT_ZC, cards, noCards);
	    else if (isTrump(roundCard) && situation.getNoTrump() == 0)
	    	result = ruleEngine.evaluateRules(CRules.RT_TF, cards, noCards);
	    else if (!isTrump(roundCard) && situation.getNoOfColor(roundCard.getColor()) == 0)
	    	result = ruleEngine.evaluateRules(CRules.RT_CF, cards, noCards);
	    return result;
	}
	
	/**
	 * determine higher trump either from due to not yet played trumps from the beginning of the game or from all cards in round 
	 * @return Trump card that beats the other one
	 */
	public Card getHighestTrump() {
		// This returns the higher of the highest unplayed trump and the trump currently winning
		// the round, or null if neither exists.
		Card highestNotPlayedTrump = getHighestNotPlayedTrump();
		Card highestTrumpInRound = getHighestTrumpInRound();
		
		if (highestNotPlayedTrump == null) {
			if (highestTrumpInRound != null)
				return highestTrumpInRound;
			else
				return null;
		} else if (highestTrumpInRound != null) {
			if (beats(highestNotPlayedTrump, highestTrumpInRound))
				return highestNotPlayedTrump;
			else
				return highestTrumpInRound;
		} else
			return highestNotPlayedTrump;
	}
	
	public Card getHighestNotPlayedTrump() {
		
		for (int i = mTrumpSequence.length - 1; i >= 0; i--) {
			// A -1 entry in the sequence ends the search with null.
			if(mTrumpSequence[i] == -1)
				return null;
			Card card = SC.CARDS[mTrumpSequence[i]];
			if (mPlayed[card.getColor()][card.getCardType()] == false) {
	 			return card;
			}
		}
		return null;
	}
	
	public Card getHighestTrumpInRound() {
        Round round = getActiveRound();
        Card winnerCard = round.getCard(round.getRoundWinner());
        
        if (isTrump(winnerCard))
        	return winnerCard;
        else
        	return null;
	}
	
	/**
	 * Returns number of rounds for a color other then a trump color
	 * @param color 0, 1, 2, 3
	 * @return number of rounds
	 */
	public int getNoColorRounds(int color) {
		return mColorRounds[color];
	}
	
	/**
	 * Returns how many different non trump colors have been played in at least one round
	 * @return number of different played colors
	 */
	public int getNoPlayedColors() {
		int noPlayedColors = 0;
		
		for (int i = 0; i < 4; i++) {
			if ((i != getTrumpColor()) && getNoColorRounds(i) > 0)
				noPlayedColors++;
		}
		return noPlayedColors;
	}

	/**
	 * Only the most recent non-trump round led in the color is checked, and the result is whether
	 * the player followed it. If there is no such round, the result is true.
	 */
	public boolean didHaveColor(int player, int color) {
		Round round;
		Card roundCard;
		Card playedCard;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			roundCard = round.getFirstCard();
			if (roundCard == null)
				continue;
			if (isTrump(roundCard)) 
				continue;
			if (roundCard.getColor() == color) {
				playedCard = round.getCard(player);
				return !isTrump(playedCard) && playedCard.getColor() == color;
			}
		}
		return true;
	}
	
	/**
	 * This scans from the newest round. A round led in the color ends the scan with false. Before
	 * that, the first round led otherwise in which the player showed a card of another color, and
	 * no trump on a trump lead, gives true.
	 */
	public boolean couldThrowColor(int player, int color) {
		Round round;
		Card roundCard;
		Card playedCard;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			roundCard = round.getFirstCard();
			if (roundCard == null)
				continue;
			if (roundCard.getColor() == color)
				return false;
			else {
				playedCard = round.getCard(player);
				if (isTrump(roundCard)) {
					if (!isTrump(playedCard) && playedCard.getColor() != color) 
						return true;
				} else {
					if (playedCard.getColor() != color)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * This is decided by the most recent trump-led round in which the player's card is known. A
	 * player who did not trump there gives false, and if there is no such round the result is
	 * true. A volle trump outside a Rufspiel gives true only in the listed situations.
	 */
	public boolean didHaveTrump(int player) {
		Round round;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			if (round.getCard(player) == null || round.getFirstCard() == null)
				continue;
			if (isTrump(round.getFirstCard())) {
				if (isTrump(round.getCard(player))) {
					if (round.getCard(player).isVolle() && getNoOfVolle(getTrumpColor()) == 0 && getActTrumpIdx(round.getCard(player)) <= 1 && getGameType() != 1) {
						int winner = round.getRoundWinner();
						if (winner == player)
							return true;
						else {
							int posInRound = round.getPosInRound(player);
							int gamePos = round.getPosInRound(getGamePlayer());
							int winnerPos = round.getPosInRound(winner);
							
							if (winner != getGamePlayer() && winnerPos < posInRound && gamePos < winnerPos)
								return true;
							else if (posInRound == 3 && round.getNoTrump(this) == 2)
								return true;
							else if (getGameType() == 5 && player != getGamePlayer()) {
								boolean partnerTrump = false;
								for (int j = 0; j < 4; j++) {
									if (j != getGamePlayer() && j != player && round.getCard(j) != null && round.getCard(j).isTrump(getTrumpSequence())) {
										partnerTrump = true;
										break;
									}
								}
								if (!partnerTrump)
									return true;
							}
						}
					}
					else
						return true;
				} 
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This scans back to the newest trump-led round, which returns false. It looks for a round
	 * where the player was last and discarded, with a volle and no trump among the first three
	 * cards, and the round went to the other team.
	 */
	public boolean didNotBeatVolleWithTrump(int player, int assHolder) {
		Round round;
		Card[] playedCards;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			if (round.getFirstCard() == null)
				continue;
			if (isTrump(round.getFirstCard()))
				return false;
			if ((round.getRoundStarter() + 3) % 4 == player) {
				playedCards = round.getPlayedCards();
				if (round.getFirstCard().getColor() != playedCards[3].getColor()  && !isTrump(playedCards[3])) {
					boolean volle = false;
					boolean trump = false;
					for (int j = 0; j < 3; j++) {
						if (isTrump(playedCards[j])) {
							trump = true;
							break;
						} else if (playedCards[j].isVolle()) 
							volle = true;
					}
					if (volle && !trump)
						if (!isSameTeam(round.getRoundWinner(), player, assHolder))
							return true;
				}
			}
		}
		return false;
	}

	public boolean didNotBeatVolleWithColor(int player, int color) {
		Round round;
		Card[] playedCards;
		int gamePlayerRoundPos;
		int playerRoundPos;
		
		// In a Rufspiel the result is always false.
		if (getGameType() == 1)
			return false;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			if (round.getFirstCard() == null)
				continue;
			if (isTrump(round.getFirstCard()))
				return false;
			playedCards = round.getPlayedCards();
				if (round.getFirstCard().getColor() == color)  {
					gamePlayerRoundPos = (getGamePlayer() + 4 - round.getRoundStarter()) % 4;
					playerRoundPos = (player + 4 - round.getRoundStarter()) % 4;
					if (gamePlayerRoundPos < playerRoundPos) {
					    if (playedCards[gamePlayerRoundPos].equals(round.getRoundWinnerCard())) {
					    	if (playedCards[gamePlayerRoundPos].is10()) {
							    if (playedCards[playerRoundPos].getColor() == color) 
								    return true;
						    }
					    }
					}
				}
		}
		return false;
	}

	
	/**
	 * In a Rufspiel with an unknown holder, only whether the winner is the game player decides. In
	 * other games the two are on the same team only when neither of them is the game player.
	 */
	private boolean isSameTeam(int winner, int player, int assHolder) {
		boolean vsOpponent = false;
		
		if (getGameType() == 1) {
			if (assHolder == -1) {// Ass holder unknown
				if (winner == getGamePlayer())
					return true;
				else
					return false;	
			} else {
				boolean winnerInTeam = false;
				boolean playerInTeam = false;				
				if (winner == getGamePlayer() || winner == assHolder)
					winnerInTeam = true;
				if (player == getGamePlayer() || player == assHolder)
					playerInTeam = true;
				if (winnerInTeam && playerInTeam)
					return true;
				else if (!winnerInTeam && !playerInTeam)
					return true;
				else
					return false;
			}
		} else {
			if (winner == getGamePlayer())
				vsOpponent = true;
			else if (player == getGamePlayer())
				vsOpponent = true;
			if (vsOpponent)
				return false;
			else
				return true;
		}
	}
	
	/**
	 * The result is true if the player made the first lead of some non-trump color other than the
	 * called color. Every completed round must have a first card.
	 */
	public boolean didPlayOtherColor(int player) {
		Round round;
		Card roundCard;
		int color;
		boolean[] color_first = new boolean[4];
		color_first[0] = color_first[1] = color_first[2] = color_first[3] = true;
		
		for (int i = 0; i < mRoundCount; i++) {
			round = mRounds[i];
			if (round == null)
				continue;
			roundCard = round.getFirstCard();
			color = roundCard.getColor();
			if (isTrump(roundCard) || color == getAssColor())
				continue;
			if (color_first[color] && round.getRoundStarter() == player)
				return true;
			color_first[color] = false;
		}

		return false;
	}
	
	public Round getLastTrumpRound() {
		Round round;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			if (isTrump(round.getFirstCard()))
				return round;
		}
		return null;
	}
	
    public Round getLastColorRound(int color) {
		Round round;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			if (round.getFirstCard().getColor() == color)
				return round;
		}
		return null;
	}
	
    public boolean didAbspatzen(int player, int color) {
		Round round;
		
		for (int i = mRoundCount - 1; i >= 0; i--) {
			round = mRounds[i];
			if (round == null)
				continue;
			if (round.getFirstCard().getColor() != color) {
				if (round.getCard(player).getColor() == color)
					return true;
			}
		}
		return false;	
	}
	
  

	/**
	 * Count the number of other players that have trumps (not yet played) and
	 * discounts a player that was the last one in the last trump round and threw an Ass or a Ten
	 * into a round won by the player playing this method (player) or his partner (otherPlayer).  
	 * @param player
	 * @param otherPlayer
	 * @return number of other players with trumps (not yet played)
	 */
	public int getNoOtherPlayersWithTrump(int player, int otherPlayer) {
		int noPlayers = 0;
		Round lastTrumpRound = null;
        
		for (int i = 0; i < 4; i++) {
			if (i == player)
				continue;
			if (didHaveTrump(i)) {		
				noPlayers++;
				lastTrumpRound = getLastTrumpRound();
                if (lastTrumpRound != null && i == (lastTrumpRound.getRoundStarter() + 4 - 1) % 4 && 
                   (lastTrumpRound.getCard(i).isAss() || lastTrumpRound.getCard(i).is10()) &&
                   (lastTrumpRound.getRoundWinner() == player || lastTrumpRound.getRoundWinner() == otherPlayer))
                    noPlayers--;
			}
		}
		return noPlayers;
	}
	
	public int getNoTrumpRounds() {
		return mNoTrumpRounds;
	}
	
	public boolean wasRandom() {
		for (int i = 0; i < 8; i++) {
			// getRound never returns null for 0 to 7, so all 8 rounds are checked.
			Round round = getRound(i);
			if (round == null)
				return false;
			for (int j = 0; j < 4; j++) {
				// rule type 121 marks a card that was not chosen by a rule
				if (round.getCard(j) != null && round.getRuleType(j) == CRules.RT_RANDOM)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Calculates the count of laufende the player holds.
	 * @return count of laufende
	 */
	public int getNoLaufende() {
			
			int noLaufende = 0;
			
			boolean[] hasTrumps = new boolean[mTrumpSequence.length];
			
			for (int i = 0; i < mTrumpSequence.length; i++) {
				hasTrumps[i] = false;
			}
			
			for (int i = 0; i < 8; i++) {
				
				Card card = mGameCards[mGamePlayer * 8 + i];
				
				if (isTrump(card)) {
					hasTrumps[getTrumpIdx(card)] = true;
				}
			}
			// Rufspiel: Also the cards of the partner need to be added
			for (int i = 0; i < 8; i++) {
				
				Card card = mGameCards[mAssHolder * 8 + i];
				
				if (isTrump(card)) {
					hasTrumps[getTrumpIdx(card)] = true;
				}
			}

			
			if (hasTrumps[mTrumpSequence.length - 1]) {
				for (int i = 1; i < mTrumpSequence.length - 1; i++) {
					int lastTrumpIndex = mTrumpSequence.length - 1;
					if (hasTrumps[lastTrumpIndex - i] == false) {
						noLaufende = i;
						if (noLaufende > 8) 
							noLaufende = 8;
						if (noLaufende < 3) 
							noLaufende = 0;
						break;
					}
				}
			}
			else {
				for (int i = 1; i < mTrumpSequence.length - 1; i++) {
					int lastTrumpIndex = mTrumpSequence.length - 1;
					if (hasTrumps[lastTrumpIndex - i] == true) {
						noLaufende = i;
						if (noLaufende > 8) 
							noLaufende = 8;
						if (noLaufende < 3) 
							noLaufende = 0;
						else
							noLaufende = -noLaufende;
						break;
					}
				}
			}
			return noLaufende;
	}
	
	public int getPrice(int assPrice) {
		int price = assPrice;
		int pPoints = getPlayerTeamPoints();
		int oPoints = getOpponentTeamPoints();
		// Types 6 to 10 are the tout variants, and they must win every round.
		boolean tout = (mGameType == 9 ||
		                mGameType == 6 ||
		                mGameType == 7 ||
		                mGameType == 8 ||
		                mGameType == 10) ?
		                true : false;
		
		// The winning branch applies to a non-tout game at 61 points, and to a tout only when the
		// opponents took no round. Taking all rounds adds two Schneider prices, and leaving the
		// opponents below 30 adds one. A lost tout always adds two.
		if (pPoints >= 61 && (!tout || getNoOpponentRounds() <= 0)) {
			if (getNoOpponentRounds() == 0) // alle Stiche gewonnen
				price += (2 * SC.SCHNEIDER_PRICE);
			else if (oPoints < 30) // Schneider
				price += SC.SCHNEIDER_PRICE;
		}
		else if (tout)
			price += (2 * SC.SCHNEIDER_PRICE);
		else if (getNoOpponentRounds() == 8) // alle Stiche verloren
			price += (2 * SC.SCHNEIDER_PRICE);
		else if (pPoints < 31) // Schneider
			price += SC.SCHNEIDER_PRICE;
		
		int noLaufende = getNoLaufende();
		
		// getNoLaufende is negative when the opponents hold the Laufende, so both signs raise the
		// price.
		if (noLaufende != 0)		
			price += Math.abs(noLaufende) * SC.LAUFENDE_PRICE;
		
		if (mGameType == 9 || 
			mGameType == 8 ||
			mGameType == 7 ||
			mGameType == 6)
			price *= 2;
		if (mGameType == 10)
			price *= 4;
		
		// Math.pow returns a double, and the compound *= narrows the result back to int. Example:
		// two doubles and stoss level 1 multiply the price by 4 and then by 2, which is 8 times in
		// total.
		if (getNoOfDouble() > 0)
			price *= Math.pow(2, (getNoOfDouble()));
		if (getStossLevel() > 0)
			price *= Math.pow(2, (getStossLevel()));
		
		return price;
	}
	
	public int getPrice() {
		return getPrice(SC.ASS_PLAY_PRICE);
	}

	public int getNoPlayerFehlColors() {
		int noColors = 0;
		for (int i = 0; i < 4; i++)
			if (mPlayerFehlColors[i])
				noColors++;
		return noColors;
	}
	
	public boolean isPlayerFehlColor(int color) {
		return mPlayerFehlColors[color];
	}
	
	public int getNoPlayerFehlAsses() {
		int noFehlAsses = 0;
		for (int i = 0; i < 4; i++)
			if (mPlayerFehlAsses[i])
				noFehlAsses++;
		return noFehlAsses;
	}
	
	public int getNoPlayerFehlCards() {
		return mPlayerFehlCards;
	}
	
	public int getNoNotPlayedColors() {
		int noColors = 0;
		for (int i = 0; i < 4; i++)
			if (i != mTrumpColor && mColorRounds[i] == 0)
				noColors++;
		return noColors;
	}
	
	public boolean isPlayerWinner() {
		if (getPlayerTeamPoints() >= 61)
		    return true;
		else
			return false;
	}
	
	
	public int getNoSpatzNotPlayedColors(CardAnalysis cardAnalysis) {
		int noColors = 0;
		for (int i = 0; i < 4; i++)
			if (i != mTrumpColor && mColorRounds[i] == 0 && cardAnalysis.getNoOfColor(i) > 0 && !cardAnalysis.hasCard(i, 7))
				noColors++;
		return noColors;
	}
	
	public int getNoSingleSpatzNotPlayedColors(CardAnalysis cardAnalysis) {
		int noColors = 0;
		for (int i = 0; i < 4; i++)
			if (i != mTrumpColor && mColorRounds[i] == 0 && cardAnalysis.getNoOfColor(i) == 1 && !cardAnalysis.hasCard(i, 7))
				noColors++;
		return noColors;
	}
	
	public Card getSingleSpatzNotPlayedColors(CardAnalysis cardAnalysis) {
		for (int i = 0; i < 4; i++)
			if (i != mTrumpColor && mColorRounds[i] == 0 && cardAnalysis.getNoOfColor(i) == 1 && !cardAnalysis.hasCard(i, 7))
				return cardAnalysis.getLowestOfColor(i);
		return null;
	}
	
	public int getEstimatedNoOfPlayerTrumps(int player) {
		int estNoOfTrumps = 0;
		
		// Example: 9 trumps left and 3 rounds left give min(9 / 2, 3) = 3. If the game player
		// comes before the player in this round, one round less counts.
		int noTrump = getNoTrump();
		int roundLeft = 8 - getRoundCount();
		if (getPosInRound(mGamePlayer) < getPosInRound(player))
			roundLeft--;
		estNoOfTrumps = noTrump / 2;
		if (estNoOfTrumps > roundLeft)
			estNoOfTrumps = roundLeft;
		return estNoOfTrumps;
	}
	
	/**
	 * When this returns true, it also sets the round starter as Ass holder. It requires a
	 * Rufspiel, the called color led for the first time, the player at position 2 or 3, and the
	 * Ass not played before the player. At position 2 the game player must also be last.
	 */
	public boolean isDavonGelaufen(int player) {
		Round round;
		Card[] cards;
		
		int position = getPosInRound(player);
		
		if (position < 2)
			return false;
		if (getGameType() != 1)
			return false;
		round = getActiveRound();
		if (round.getFirstCard().getColor() != getAssColor())
			return false;
		if (getNoColorRounds(getAssColor()) != 1)
			return false;
		cards = round.getPlayedCards();
		boolean assPlayed = false;
		for (int i = 0; i < position; i++) {
			if (cards[i].getColor() == getAssColor() && cards[i].isAss())
				assPlayed = true;
		}
		if (assPlayed)
			return false;
		if (position == 2) {
			if (getPosInRound(getGamePlayer()) == 3) {
				setAssHolder(getRoundStarter());
			    return true;
			} else
				return false;
		} else if (position == 3) {
			setAssHolder(getRoundStarter());
		    return true;
		}
		else
			return false;
	}
	
	public boolean isAvailable(Card card) {
		return !mPlayed[card.getColor()][card.getCardType()];
	}
	
	public void setPlayed(Card card, boolean played) {
		mPlayed[card.getColor()][card.getCardType()] = played;
	}
	
	public boolean isAvailable(int color, int cardType) {
		return !mPlayed[color][cardType];
	}
	
	public boolean isPlayed(int color, int cardType) {
		return mPlayed[color][cardType];
	}
	
	public void setResult() {
		// A result is built only after all 8 rounds.
		if (getRoundCount() < 8)
			return;
		
		mGameResult = new GameResult(mGameType, mGamePlayer, mAssHolder);
		
		mGameResult.setStossLevel(getStossLevel());
		mGameResult.setNoOfDouble(getNoOfDouble());
		mGameResult.setIsPlayerWinner(isPlayerWinner());
		mGameResult.setPlayerTeamPoints(getPlayerTeamPoints());
		if ((getPlayerTeamPoints() + getOpponentTeamPoints()) != 120) {
		     Log.d("com.milelia.schafkopf", "no of Points != 120, but is: " + (getPlayerTeamPoints() + getOpponentTeamPoints()));
		}
		mGameResult.setPlayerRounds(8 - getNoOpponentRounds());
		mGameResult.setLaufende(getNoLaufende());
		mGameResult.setPrice(getPrice());
	}
	
	public boolean isFinished() {
		if (mGameResult != null)
			return true;
		// A passed game (type 0) counts as finished without a result.
		if (mGameResult == null && mGameType == 0)
			return true;
		else
			return false;
	}
	
	public boolean isRunning() {
		return !isFinished();
	}
	
	public GameResult getResult() {
		return mGameResult;
	}
	
	// Stoss & Re/Supers Handling *****************************************************

	/**
	 * Returns the stoess rules for the player
	 * @param player
	 * @return
	 */
	public StossRuleResult giveStoss(Player player, int stossNo) {
		// Even stoss numbers come only from opponents, and odd ones only from the game player or
		// partner. The other side gets the empty result.
		StossRuleResult result = new StossRuleResult(getStossLevel());
		Card card = getActiveRound().getFirstCard();
		
		if (player.isPlayerOrPartner(this)) { 
			if (stossNo % 2 == 0)
				return result;
			else {
				if (Player.JUNIT_TEST_MODE) {
					result.setStoss(true);
					return result;
				}
				// nur in dieser Entscheidungssituation ist das Rollen von Karten erlaubt, um den Einfluss der Stichkarte auf die Stosssituation
				// zu testen, die Karte wird nach der Stosserkennung zurückgetragen
				if (player.getPlayerIdx() == getGameStarter())
					player.addCard(card, getTrumpSequence());
				// Every change made before checkReSup is reverted right after it. This keeps the
				// hand and the counters equal to the state after the lead card.
				if (isTrump(card)) { 
					mPlayed[card.getColor()][card.getCardType()] = false;
					mNoTrump++;
				}
				result = checkReSup(player, stossNo);
				if (player.getPlayerIdx() == getGameStarter())
					player.removeCard(card);
				if (isTrump(card)) {
					mPlayed[card.getColor()][card.getCardType()] = true;
					mNoTrump--;
				}
			}
		} else {
			if (stossNo % 2 == 1)
				return result;
			else {
				if (Player.JUNIT_TEST_MODE) {
					result.setStoss(true);
					return result;
				}
				if (player.getPlayerIdx() == getGameStarter())
					player.addCard(card, getTrumpSequence());
			    result = checkContraBock(player, stossNo);
			    if (player.getPlayerIdx() == getGameStarter())
			    	player.removeCard(card);
			}
		}
		return result;
	}

	StossRuleResult checkContraBock(Player player, int stossNo) {
		StossRuleResult result = null;
		PlayRuleEngine engine = new PlayRuleEngine(this, player);
		
		// A second opponent stoss by someone other than the first stoss giver is evaluated with
		// its own rule set.
		if (stossNo == 2 && getStossGiver(0) != player.getPlayerIdx())
			result = engine.evaluateStossRules(APRules.AP_P_B_Rules, player.getCards(), 8);
		else
			result = engine.evaluateStossRules(APRules.AP_KB_Rules, player.getCards(), 8);
		return result;
	}
	
	StossRuleResult checkReSup(Player player, int stossNo) {
		StossRuleResult result;
		PlayRuleEngine engine = new PlayRuleEngine(this, player);
	
		if (player.isAssHolder(this))
			result = engine.evaluateStossRules(APRules.AP_AsH_RS_Rules, player.getCards(), 8);
		else
			result = engine.evaluateStossRules(APRules.AP_RS_Rules, player.getCards(), 8);
		return result;
	}
	
	public Card getHighestOfColor(int colorType) {
		
		for (int i = 7; i >= 0; i--) {
			if (isAvailable(colorType, i)) {
				Card card = SC.CARDS[colorType * 8 + i];
				if (!isTrump(card))
					return card;
			}
		}
		return null;
	}
	
	public int getNoPlayedTrumps(int player) {
		
		int noPlayedTrumps = 0;
		
		for (int i = 0; i <= mRoundCount; i++) {
			Round round = mRounds[i];
			if (round != null) {
				Card card = round.getCard(player);
				if (card != null && isTrump(card))
					noPlayedTrumps++;
			}
		}
		return noPlayedTrumps;
	}
	

	public void saveGame(Bundle savedInstanceState) {
		
		savedInstanceState.putInt(G_STARTER, getGameStarter());    
		savedInstanceState.putInt(G_PLAYER, getGamePlayer());
		savedInstanceState.putInt(G_TYPE, getGameType());
		savedInstanceState.putInt(G_ASSCOLOR, getAssColor());
		savedInstanceState.putInt(G_TRUMPCOLOR, getTrumpColor());

		Bids bids = getBids();
		if (bids != null)
			bids.saveBids(savedInstanceState);
		
		savedInstanceState.putBooleanArray(G_DOUBLE, mDouble);
		savedInstanceState.putIntArray(G_STOSS, mStoss);
		
		// Cards are saved as indices, with -1 for empty slots, so all 32 positions are kept.
		int[] card_array = new int[32];
		for (int i = 0; i < 32; i++) {
			card_array[i] = -1;

			if (mGameCards[i] != null)
				card_array[i] = mGameCards[i].getCardIndex();
		}
		savedInstanceState.putIntArray(G_CARDS, card_array);
		
		// This value is only used as a flag for whether any card has been played.
		int noCardsInGame = 0;
		for (int i = 0; i < 32; i++) {
			int color = i / 8;			
			int cardType   = i % 8;
			if (mPlayed[color][cardType]) {
				noCardsInGame = i + 1;	
			}
		}

		int[] playedIndex_array = new int[32];
		int[] ruleType_array = new int[32];
		int[] ruleNo_array = new int[32];
		for (int i = 0; i < 32; i++) {
			playedIndex_array[i] = -1;			
			ruleType_array[i] = -1;
			ruleNo_array[i]   = -1;			
		}
		if (noCardsInGame > 0) {
			int arrayIndex = 0; 
			for (int i = 0; i <= getRoundCount(); i++) {
				if (i >= 8)
					break;
				Round round = getRound(i);
				if (round == null)
					continue;
				if (round.getRoundStarter() < 0)
					continue;
				int startPos = round.getRoundStarter();
				// Cards are written starting at each round's starter, so the array holds the plays
				// in chronological order. Rule type and rule number are kept in parallel arrays,
				// and every slot after the last play stays -1.
				for (int j = 0; j < 4; j++) {
					int playerPos = (startPos + j) % 4;
					Card card = round.getCard(playerPos);
					if (card != null) {
					    playedIndex_array[arrayIndex] = card.getCardIndex();
					    ruleType_array[arrayIndex] = round.getRuleType(playerPos);
					    ruleNo_array[arrayIndex] = round.getRuleNo(playerPos);
					    arrayIndex++;
					}
				}
			}
		}
		savedInstanceState.putIntArray(G_PLAYED_CARDS, playedIndex_array);
		savedInstanceState.putIntArray(G_PLAY_RULE_TYPE, ruleType_array);
		savedInstanceState.putIntArray(G_PLAY_RULE_NO, ruleNo_array);
	}
	
	/**
	 * Return true if Wenz or Color Wenz was selected
	 * @return true if Wenz or Color Wenz was selected
	 * 
	 */
	public boolean isWenzType() {
		if (mGameType == 4 || mGameType == 2 || 
			mGameType == 8 || mGameType == 6)
			return true;
		else
		    return false;
	}

	public int getExpectedNoSticheStossGiver() {
		int noStiche = 0;
		
		// The first stoss giver is expected to take two rounds, or three if they also gave stoss
		// 2. Each trump-led round they already won is subtracted, and the result is floored at 0.
		if (getStossGiver(0) != -1) {
			noStiche = 2;
		    if (getStossGiver(0) == getStossGiver(2))
			    noStiche = 3;
		}
		
		for (int i = 0; i < getRoundCount(); i++) {
			Round round = getRound(i);
			if (round.getRoundWinner() == getStossGiver(0) && round.getFirstCard().isTrump(mTrumpSequence)) 
				noStiche--;				
		}
		
		if (noStiche < 0) 
			noStiche = 0;
			
		return noStiche;
	}
	
	/**
	 * Returns the points for a player taking in account the rounds for which the given player
	 * was the winner
	 * @param playerNo
	 * @return total points of player
	 */
	public int getPoints(int playerNo) {
		
		int points = 0;
		
		// The active round counts only after all four cards are down.
		for (int i = 0; i <= getRoundCount(); i++) {
			if (i == getRoundCount()) {
				Round round = getActiveRound();
				if (round.getNoCardsPlayed() < 4)
					continue;
			}
			if (getRound(i).getRoundWinner() == playerNo)
				points += getRound(i).getRoundPoints();
		}
		
		return points;
	}
	
	public void setRepeated(boolean repeat) {
		mRepeat = repeat;
	}

	public boolean isRepeated() {
		return mRepeat;
	}
	
	public boolean playerPlayedColor() {
		Round round = null;
		
		for (int i = 0; i < mRoundCount; i++) {
			round = mRounds[i];
			if (round == null)
				break;
			if (round.getRoundStarter() == mGamePlayer) {
				if (!round.getFirstCard().isTrump(mTrumpSequence))
					return true;
			}
		}
		return false;
	}

	/**
	 * This sums the values of the highest available non-trump cards that are not in the player's
	 * hand. It walks card types 7 down to 3 and stops once noCards cards are counted. The called
	 * Ass is counted only with assForPartner.
	 */
	public int getValueHighest(Player player, int noCards, int assColor, boolean assForPartner) {
		
		int value = 0;
		// Check which number of cards of the player with the highest values could be add
		// to the hand for bids
		for (int i = 7; i >= 3; i--) {
			for (int j = 0; j < 4; j++) {
				if(isAvailable(j, i)) {
					Card card = SC.CARDS[j * 8 + i];
					if (!isTrump(card) && !player.hasCard(card)) {
						if (i == 7 && j == assColor) {	// Ass von gesuchte Farbe
							if (assForPartner) {
								value += card.getValue();
								noCards--;
							}
						} else {
							value += card.getValue();
							noCards--;
						}
						if (noCards <=0 )
							return value;
					}
				}
			}
		}
		return value;
	}
	
	public int getNoOfColors(int trumpColor) {
		
		int noColors = 0;
		
		for (int i = 0; i < 4; i++) {
			if (i == trumpColor)
				continue;
			if (getNoColor(i) > 0)
				noColors++;
		}
		
		return noColors;
	}
	
	
	/**
	 * Counts the players of the other team who follow the given player in the current round
	 * and did "abspatzen" on the given color. Only used for Rufspiel.
	 * @param player
	 * @param color
	 * @return 0 for wrong game type, 0 in case there is no opponent abspatzen
	 */
	public int getNoOpponentDidAbspatzen(int player, int color) {
		if (getGameType() != 1)
			return 0;
		
		int noOpponents = 0;
		int posInRound = getPosInRound(player);
		
		if (player != getGamePlayer() && player != getAssHolder()) {
			// This loop visits only the players after the given player in this round and counts
			// those of the other team who discarded the color.
			for (int roundPos = 1; roundPos + posInRound < 4; roundPos++) {
				int nextPlayer = (roundPos + player) % 4;
				if (nextPlayer == player)
					continue;
				if (nextPlayer != getGamePlayer() && nextPlayer != getAssHolder())
					continue;
				if (didAbspatzen(nextPlayer, color))
					noOpponents++;
			}
		} else {
			for (int roundPos = 1; roundPos + posInRound < 4; roundPos++) {
				int nextPlayer = (roundPos + player) % 4;
				if (nextPlayer == player)
					continue;
				if (nextPlayer == getGamePlayer() || nextPlayer == getAssHolder())
					continue;
				if (didAbspatzen(nextPlayer, color))
					noOpponents++;
			}
		}
		return noOpponents;
	}


	public int getMaxNoCardOfColors() {
		return mMaxNoColor;
	}

}
