/*
 * Tracks a series of games: the total count, the index of the current game, the seat that starts
 * the first game, and the current and previous Game. setNoGames must run before getNewGame.
 * getNewGame advances the index and rotates the starting seat, or for a repeat rebuilds the
 * current game with the same cards.
 */
package com.milelia.schafkopf;

public class Games {
    private static final int ACT_GAME = 0;
    private static final int LAST_GAME = 1;

    private int mNoGames = -1;
    private int mNoActGame = -1;
    private int mStarterFirstGame;
    private Game[] mGames= new Game[2];

    public Games() {
        // Picks a random first starter from 0 to 3.
        this((int) (Math.random() * 4));
    }

    public Games(int startFirstGame) {
        mGames[ACT_GAME]= null;
        mGames[LAST_GAME]= null;
        mStarterFirstGame=startFirstGame;
    }
    public void setNoGames(int number){
        this.mNoGames= number;
        // Reset to -1 so the next getNewGame yields game 0.
        this.mNoActGame= -1;
    }
    public void setNoActGame(int number){
        this.mNoActGame= number;
    }

    public int getNoGames() {
        return this.mNoGames;
    }
    public int getNoActGame() {
        return this.mNoActGame;
    }
    public int getStarterFirstGame(){
        return this.mStarterFirstGame;
    }
    public Game getNewGame() {

         return getNewGame(false);
    }
    public Game getNewGame(boolean isRepeat){
        Card[] gameCards= null;
        if (!isRepeat) {
            mGames[LAST_GAME] = mGames[ACT_GAME];
            mNoActGame++;
            if (mNoActGame < mNoGames) {
                // The starter rotates one seat per game; for example, first starter 2 in game 3
                // gives (2 + 3) % 4 = 1.
                mGames[ACT_GAME] = new Game((this.mStarterFirstGame + mNoActGame) % 4);
                mGames[ACT_GAME].setRepeated(false);

            }else{
                // Undoes the increment so the index stays on the last game; both slots now hold
                // that same game.
                this.mNoActGame--; // all games are done
                return null;
            }
        }else{ // isRepeat
            if (mGames[ACT_GAME] != null) {
                gameCards= mGames[ACT_GAME].getGameCards();
                // A repeat keeps the index and starter and copies the old cards into a fresh Game.
                mGames[ACT_GAME] = new Game((this.mStarterFirstGame + mNoActGame) % 4);
                mGames[ACT_GAME].setRepeated(true);
                mGames[ACT_GAME].setGameCards(gameCards); // reuse the cards of the repeated game
            } else {
                return null;
            }
        }

        return mGames[ACT_GAME];
    }
    public Game getActGame(){
        return  mGames[ACT_GAME];
    }
    public Game getLastGame(){
        return mGames[LAST_GAME];
    }
    public void setActGame(Game game){
        mGames[ACT_GAME]= game;
    }
    public boolean isRoundRunning(){
        // While mNoGames is still -1, no index passes these checks.
        if ((mNoActGame < 0) || (mNoActGame >= mNoGames) || (mNoGames == 0)){
            return false;
        }
        return true;
    }

}
