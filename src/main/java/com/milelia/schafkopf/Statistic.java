/*
 * Keeps running Schafkopf statistics: game counts, money per seat for the current round and
 * overall, and win and schneider/schwarz tallies grouped four ways: by game type, by playing seat,
 * by player type and by risk level. addGame is the single entry point for each finished game. It
 * logs analytics events, settles money through updatePlayerMoney and then bumps the same seven
 * counter columns in each grouping table. print renders all tables either to a Writer or to the
 * debug log. writeDataToFile and readDataFromFile persist the whole state as a flat run of ints in
 * a fixed order.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Statistic {

    // column indices of the statistic rows
    private final static int  NO_GAMES      = 0; // nof games
    private final static int  WON           = 1; // nof games won
    /**
     * Held as an integer percentage and recomputed after every counted game, so it is truncated: 2
     * wins out of 3 games gives 200 / 3 = 66.
     */
    private final static int  WON_PERCENTAGE= 2; // perzentage of won games
    private final static int  WON_SCHNEIDER = 3; // own team has won schneider
    private final static int  WON_SCHWARZ   = 4; // own team has won schwarz
    private final static int  LOST_SCHNEIDER= 5; // own team has lost schneider
    private final static int  LOST_SCHWARZ  = 6; // own team has lost schwarz


    /**
     * Counts every game passed to addGame, including games where everyone said weiter; mNoWeiter
     * is the subset of those.
     */
    int   mTotalNoGames;                        // total number of games
    int   mNoWeiter;                            // number of weiters
    /**
     * Indexed by seat 0..3. resetRoundMoney clears only this array, while mTotalMoney keeps
     * accumulating across rounds.
     */
    int[] mRoundMoney;                          // money won/lost during the round
    int[] mTotalMoney;                          // money won/loset total
    /**
     * Rows are game types 0..10 and columns are the index constants above. Row 0 is never
     * incremented because addGame returns before reaching this table for weiter games.
     */
    int[][] gamesByType;                        // games, won, schineider, schwarz for all types
    int[][] gamesByPlayer;                      // games, won, schineider, schwarz
    /**
     * Rows are player types 0..3. Row 3 also collects every manually played game, whatever the
     * player's own type.
     */
    int[][] gamesByPlayerType;
    /**
     * Rows are risk levels 0..20 as reported by the bids. Games whose risk level is negative are
     * not recorded here.
     */
    int[][] gamesByRisk;

    /**
     * The array sizes here must match the loop bounds in print, writeDataToFile and
     * readDataFromFile. Loading writes into these existing arrays rather than allocating new ones.
     */
    public Statistic() {
        mTotalNoGames = 0;
        mNoWeiter = 0;

        mRoundMoney = new int[4];
        for (int i=0; i < mRoundMoney.length; i++)
            mRoundMoney[i] = 0;

        mTotalMoney = new int[4];
        for (int i=0; i < mTotalMoney.length; i++)
            mTotalMoney[i] = 0;

        gamesByType = new int[10+1][LOST_SCHWARZ + 1];
        for (int i=0; i < gamesByType.length; i++)
            for (int j=0; j < gamesByType[i].length; j++)
                gamesByType[i][j] = 0;

        gamesByType = new int[11][LOST_SCHWARZ + 1];
        for (int i=0; i < gamesByType.length; i++)
            for (int j=0; j < gamesByType[i].length; j++)
                gamesByType[i][j] = 0;

        gamesByPlayer = new int[4][LOST_SCHWARZ + 1];
        for (int i=0; i < gamesByPlayer.length; i++)
            for (int j=0; j < gamesByPlayer[i].length; j++)
                gamesByPlayer[i][j] = 0;

        gamesByPlayerType = new int[4][LOST_SCHWARZ + 1];
        for (int i=0; i < gamesByPlayerType.length; i++)
            for (int j=0; j < gamesByPlayerType[i].length; j++)
                gamesByPlayerType[i][j] = 0;

        gamesByRisk = new int[21][LOST_SCHWARZ + 1];
        for (int i=0; i < gamesByRisk.length; i++)
            for (int j=0; j < gamesByRisk[i].length; j++)
                gamesByRisk[i][j] = 0;

    }

    public int getTotalNoGames() {
        return mTotalNoGames;
    }

    public int getRoundMoney(int player) {
        return mRoundMoney[player];
    }

    public int getTotalMoney(int player) {
        return mTotalMoney[player];
    }

    /**
     * The player array is indexed by seat and must hold the entry for g.getGamePlayer(). A game of
     * type 0 only raises the two game counters, while any other type updates money and all four
     * grouping tables.
     */
    public void addGame(Player [] player, Game g) {
        int type   = g.getGameType();
        GameResult result = g.getResult();

        mTotalNoGames++;

        // Runs before the weiter check, so games where everyone said weiter are still reported to
        // analytics.
        setGameAnalytics(g);

        // 0: all players said "weiter"
        if (type == 0) {
            mNoWeiter++;
            return;
        }

        // Money changes before the counters do. It depends only on the result's price, winner,
        // playing seat and ass holder.
        updatePlayerMoney(result);

        // update the game results based on game types and game winner
        gamesByType[type][NO_GAMES]++;

        if (result != null) {

            if (result.isPlayerWinner()) {
                gamesByType[type][WON]++;

                if (result.isOpponentSchneider())
                    gamesByType[type][WON_SCHNEIDER]++;
                if (result.isOpponentSchwarz())
                    gamesByType[type][WON_SCHWARZ]++;
            } else {
                if (result.isPlayerSchneider())
                    gamesByType[type][LOST_SCHNEIDER]++;
                if (result.isPlayerSchwarz())
                    gamesByType[type][LOST_SCHWARZ]++;
            }
        }
        // NO_GAMES for this row was incremented just above, so the divisor is at least 1.
        gamesByType[type][WON_PERCENTAGE] = gamesByType[type][WON] * 100 / gamesByType[type][NO_GAMES];

        // update game results by players
        int player_position = g.getGamePlayer();
        // The playing seat is used directly as the row, so it must be 0..3.
        gamesByPlayer[player_position][NO_GAMES]++;
        if (result != null) {
            if (result.isPlayerWinner()) {
                gamesByPlayer[player_position][WON]++;
                if (result.isOpponentSchneider())
                    gamesByPlayer[player_position][WON_SCHNEIDER]++;
                if (result.isOpponentSchwarz())
                    gamesByPlayer[player_position][WON_SCHWARZ]++;
            } else {
                if (result.isPlayerSchneider())
                    gamesByPlayer[player_position][LOST_SCHNEIDER]++;
                if (result.isPlayerSchwarz())
                    gamesByPlayer[player_position][LOST_SCHWARZ]++;
            }
        }
        gamesByPlayer[player_position][WON_PERCENTAGE] = gamesByPlayer[player_position][WON] * 100 / gamesByPlayer[player_position][NO_GAMES];

        // update game results by player type
        int player_type = player[player_position].getPlayerType();
        // a manually played game counts as player type 3
        if (player[player_position].isPlayingManual())
            player_type = 3;

        // player_type indexes a 4-row table, so getPlayerType must return 0..3 for non-manual
        // players.
        gamesByPlayerType[player_type][NO_GAMES]++;
        if (result != null) {
            if (result.isPlayerWinner()) {
                gamesByPlayerType[player_type][WON]++;
                if (result.isOpponentSchneider())
                    gamesByPlayerType[player_type][WON_SCHNEIDER]++;
                if (result.isOpponentSchwarz())
                    gamesByPlayerType[player_type][WON_SCHWARZ]++;
            } else {
                if (result.isPlayerSchneider())
                    gamesByPlayerType[player_type][LOST_SCHNEIDER]++;
                if (result.isPlayerSchwarz())
                    gamesByPlayerType[player_type][LOST_SCHWARZ]++;
            }
        }
        gamesByPlayerType[player_type][WON_PERCENTAGE] = gamesByPlayerType[player_type][WON] * 100 / gamesByPlayerType[player_type][NO_GAMES];

        // update the games based on risk level of the player
        int riskLevel = g.getBids().getRiskLevel(g.getGamePlayer());
        // Risk level -1 or lower means no level applies, and the game is left out of this table.
        // Any level that is recorded must be at most 20.
        if (riskLevel > -1) {
            gamesByRisk[riskLevel][NO_GAMES]++;
            if (result != null) {
                if (result.isPlayerWinner()) {
                    gamesByRisk[riskLevel][WON]++;
                    if (result.isOpponentSchneider())
                        gamesByRisk[riskLevel][WON_SCHNEIDER]++;
                    if (result.isOpponentSchwarz())
                        gamesByRisk[riskLevel][WON_SCHWARZ]++;
                } else {
                    if (result.isPlayerSchneider())
                        gamesByRisk[riskLevel][LOST_SCHNEIDER]++;
                    if (result.isPlayerSchwarz())
                        gamesByRisk[riskLevel][LOST_SCHWARZ]++;
                }
            }
            gamesByRisk[riskLevel][WON_PERCENTAGE] = gamesByRisk[riskLevel][WON] * 100 / gamesByRisk[riskLevel][NO_GAMES];
        }
    }

    /**
     * Log analytics events for a finished game
     */
    private void setGameAnalytics(Game g) {

        // Null games and games still running return without logging, so only finished games
        // produce events.
        if (g == null)
            return;

        if (g.isRunning())
            return;

        // A generic game_played event is sent for every finished game, followed by one event for
        // the specific type 0..10. Types outside that range get no type event.
        SchafkopfActivity.mFirebaseAnalytics.logEvent("game_played", null);

        // log the game type
        int game_type = g.getGameType();

        if (game_type >= 0) {
            switch (game_type) {
                case 0:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_all_weiter", null);
                    break;

                case 1:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_ass_play", null);
                    break;

                case 2:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_color_wenz", null);
                    break;

                case 3:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_geier", null);
                    break;

                case 4:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_wenz", null);
                    break;

                case 5:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_solo", null);
                    break;

                case 6:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_color_wenz_tout", null);
                    break;

                case 7:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_geier_tout", null);
                    break;

                case 8:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_wenz_tout", null);
                    break;

                case 9:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_solo_tout", null);
                    break;

                case 10:
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("gt_solo_sie", null);
                    break;
            }

        }
        // The manual/automatic split is logged only for real games, not for weiter (type 0).
        if (game_type > 0) {
            // Seat 3 is treated as the manual player here. Every other seat is counted as
            // automatic, together with its won or lost outcome.
            if (g.getGamePlayer() == 3) { // Spielmodus: Manual
                SchafkopfActivity.mFirebaseAnalytics.logEvent("player_manu", null);
                if (g.isPlayerWinner()) {
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("player_manu_won", null);
                } else {
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("player_manu_lost", null);
                }
            } else {
                SchafkopfActivity.mFirebaseAnalytics.logEvent("player_auto", null);
                if (g.isPlayerWinner()) {
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("player_auto_won", null);
                } else {
                    SchafkopfActivity.mFirebaseAnalytics.logEvent("player_auto_lost", null);
                }
            }
        }
    }

    /**
     * Update the money for the player
     */
    private void updatePlayerMoney(GameResult result) {

        // Worked example for a won ass play with price 20: the playing seat gets +20, the ass
        // holder +20, and the other two seats -20 each. For a lost solo with price 50, price
        // becomes -50, so the solo seat gets -150 and each other seat +50. In both cases the four
        // changes sum to zero.
        int price = result.getPrice();

        if (result.isPlayerWinner() == false)
            price = -price;

        // 1: ass play, the solo player gets the price from all three others otherwise
        int priceSoloPlayer = 0;
        // Only type 1 (ass play) is shared with a partner. Every other type is paid by all three
        // opponents, so the playing seat receives three times the price.
        if (result.getGameType() != 1)
            priceSoloPlayer = 3*price;
        else
            priceSoloPlayer = price;

        for (int i=0; i < 4; i++) {
            if (i == result.getGamePlayer()) { // if i is the soloplayer
                mRoundMoney[i] += priceSoloPlayer;
                mTotalMoney[i] += priceSoloPlayer;
            }
            else {
                // In an ass play the ass holder wins or loses together with the player. Everyone
                // who is neither player nor ass holder gets the opposite amount.
                if ((i == result.getAssHolder()) && (result.getGameType() == 1)) {
                    mRoundMoney[i] += price;
                    mTotalMoney[i] += price;
                } else {
                    mRoundMoney[i] -= price;
                    mTotalMoney[i] -= price;
                }
            }
        }
    }

    /**
     * reset the roundmoney to all zeros
     */
    public void resetRoundMoney() {
        // Only the round totals are cleared; mTotalMoney and all game counters are kept.
        for (int i=0; i < mRoundMoney.length; i++)
            mRoundMoney[i] = 0;
    }

    /**
     * print the data into the writer, or into the log if the writer is null
     */
    public void print(Activity act, Writer writer) throws IOException {
        // Every line goes through printLn, so the same report goes to the Writer or, when writer
        // is null, line by line to the debug log.
        printLn(writer, " SCHAFKOPF STATISTIK REPORT\n");

        String pattern = "dd.MM.yyyy HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Formatted in the device's default time zone and locale using the current time at the
        // moment of printing.
        printLn(writer, "Date: " + sdf.format(Calendar.getInstance().getTime()));

        try {
            // If the package cannot be found, the stack trace is printed and the report continues
            // without the version line.
            PackageInfo pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            printLn(writer, "VersionName: "  + pInfo.versionName + " VersionsCode: " + pInfo.versionCode + "\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        printLn(writer, "\nAnzahl Spiele: " + mTotalNoGames + " davon alle weiter: " + mNoWeiter);

        printLn(writer, "\n\n  Money");
        printLn(writer,"Spieler     round       total");
        for (int i=0; i < 4; i++)
            printLn(writer, String.format("   %2d  %10d  %10d", i, mRoundMoney[i], mTotalMoney[i]));

        printLn(writer, "\n\n  Spiele nach Spieltypen");
        printLn(writer,"SpielTyp   Games    WON  %_WON W_SCHN W_SCHW L_SCHN L_SCHW");
        // Starts at type 1 because row 0 of gamesByType is never filled.
        for (int i=1; i < 11; i++)
            printNumberLine(writer, gamesByType, i);

        printLn(writer, "\n\n  Spiele nach Spielern");
        printLn(writer,"Spieler    Games    WON  %_WON W_SCHN W_SCHW L_SCHN L_SCHW");
        for (int i=0; i < 4; i++)
            printNumberLine(writer, gamesByPlayer, i);

        printLn(writer, "\n\n  Spiele nach SpielerTypen");
        printLn(writer,"SpielerTyp Games    WON  %_WON W_SCHN W_SCHW L_SCHN L_SCHW");
        for (int i=0; i < 4; i++)
            printNumberLine(writer, gamesByPlayerType, i);


        printLn(writer, "\n\n  Spiele nach Risk Level");
        printLn(writer,"Risklevel  Games    WON  %_WON W_SCHN W_SCHW L_SCHN L_SCHW");
        // Prints all 21 risk rows, including ones with no games.
        for (int i=0; i < 21; i++)
            printNumberLine(writer, gamesByRisk, i);

    }

    private void printNumberLine(Writer writer, int [][] games, int index) throws IOException {
        // Writes the row index in two characters, followed by each of the seven columns padded to
        // five characters. This matches the header lines printed in print.
        String str = String.format("    %2d   ",index);
        for (int j=0; j < games[index].length; j++) {
            str += String.format("  %5d", games[index][j]);
        }
        printLn(writer, str);
    }

    private void printLn(Writer writer, String txt) throws IOException {
        // With a null writer each line goes to Log.d under the package name as the tag, and the
        // trailing newline is left off.
        if (writer != null)
            writer.write(txt + "\n");
        else
            Log.d("com.milelia.schafkopf", txt);

    }

    public void writeDataToFile(DataOutputStream dos) throws IOException {
        // The ints written here are 2 + 4 + 4 + 11*7 + 4*7 + 4*7 + 21*7 = 290, which is 1160
        // bytes. readDataFromFile must read in exactly this order. Changing any table size changes
        // the layout, so files saved under the old layout would no longer load correctly.
        dos.writeInt(mTotalNoGames);
        dos.writeInt(mNoWeiter);

        for (int i = 0; i < 4; i++)
            dos.writeInt(mRoundMoney[i]);

        for (int i = 0; i < 4; i++)
            dos.writeInt(mTotalMoney[i]);

        for (int i=0; i < 11; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                dos.writeInt(gamesByType[i][j]);

        for (int i=0; i < 4; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                dos.writeInt(gamesByPlayer[i][j]);

        for (int i=0; i < 4; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                dos.writeInt(gamesByPlayerType[i][j]);

        for (int i=0; i < 21; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                dos.writeInt(gamesByRisk[i][j]);
    }

    public void readDataFromFile(DataInputStream dis) throws IOException {
        // Mirrors writeDataToFile field by field. A stream shorter than 290 ints ends in an
        // IOException from DataInputStream, and the fields read before that point stay
        // overwritten.
        mTotalNoGames = dis.readInt();
        mNoWeiter = dis.readInt();

        for (int i = 0; i < 4; i++)
            mRoundMoney[i] = dis.readInt();

        for (int i = 0; i < 4; i++)
            mTotalMoney[i] = dis.readInt();

        for (int i=0; i < 11; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                gamesByType[i][j] = dis.readInt();

        for (int i=0; i < 4; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                gamesByPlayer[i][j] = dis.readInt();

        for (int i=0; i < 4; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                gamesByPlayerType[i][j] = dis.readInt();

        for (int i=0; i < 21; i++)
            for (int j =0; j < LOST_SCHWARZ + 1; j++)
                gamesByRisk[i][j] = dis.readInt();
    }
}
