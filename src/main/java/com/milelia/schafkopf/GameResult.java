/*
 * Holds the outcome of one game. Game type, player and ass holder are fixed by the constructor,
 * and the tallies are set later. Opponent values are derived from the player side against a total
 * of 120 points and 8 rounds, and the schneider and schwarz tests apply thresholds to these
 * values.
 */
package com.milelia.schafkopf;

public class GameResult {
    int mGameType;
    int mGamePlayer;
    int mAssHolder;
    int mStossLevel;
    int mNoOfDouble;
    boolean mIsPlayerWinner;
    int mPlayerTeamPoints;
    int mPlayerRounds;
    int mLaufende;
    int mPrice;

    /**
     * All tallies start at zero, so before they are set the player side already counts as
     * schneider and schwarz.
     */
    public GameResult(int gameType, int gamePlayer, int assHolder) {
        mGameType = gameType;
        mGamePlayer = gamePlayer;
        mAssHolder = assHolder;
        mStossLevel = 0;
        mNoOfDouble = 0;
        mIsPlayerWinner = false;
        mPlayerTeamPoints = 0;
        mPlayerRounds = 0;
        mLaufende = 0;
        mPrice = 0;
    }

    public int getGameType() {
        return mGameType;
    }

    public int getGamePlayer() {
        return mGamePlayer;
    }

    public int getAssHolder() {
        return mAssHolder;
    }

    public int getStossLevel() {
        return mStossLevel;
    }

    public void setStossLevel(int stossLevel) {
        this.mStossLevel = stossLevel;
    }

    public int getNoOfDouble() {
        return mNoOfDouble;
    }

    public void setNoOfDouble(int noOfDouble) {
        this.mNoOfDouble = noOfDouble;
    }

    public boolean isPlayerWinner() {
        return mIsPlayerWinner;
    }

    public void setIsPlayerWinner(boolean isPlayerWinner) {
        this.mIsPlayerWinner = isPlayerWinner;
    }

    public int getPlayerTeamPoints() {
        return mPlayerTeamPoints;
    }

    public void setPlayerTeamPoints(int playerTeamPoints) {
        this.mPlayerTeamPoints = playerTeamPoints;
    }

    public int getOpponentTeamPoints() {
        // Example: 95 player points leave 25 for the opponents.
        return 120 - mPlayerTeamPoints;
    }

    public int getPlayerRounds() {
        return mPlayerRounds;
    }

    public int getOpponentRounds() {
        return 8 - mPlayerRounds;
    }

    public void setPlayerRounds(int playerRounds) {
        this.mPlayerRounds = playerRounds;
    }

    public int getLaufende() {
        return mLaufende;
    }

    public void setLaufende(int laufende) {
        this.mLaufende = laufende;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int price) {
        this.mPrice = price;
    }
    public boolean isPlayerSchneider(){
        // True for 30 points or fewer.
        return this.mPlayerTeamPoints < 31;
    }
    public boolean isPlayerSchwarz() {
        return this.mPlayerRounds == 0;
    }
    public boolean isOpponentSchneider() {
        // Equivalent to the opponents holding 29 points or fewer; for example, 91 player points
        // leave them 29.
        return this.mPlayerTeamPoints >= 91;
    }
    public boolean isOpponentSchwarz() {
        // Eight rounds means the player side took every round and left the opponents none.
        return this.mPlayerRounds >= 8;
    }

}
