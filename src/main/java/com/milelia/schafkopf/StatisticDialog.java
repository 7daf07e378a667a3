/*
 * Shows a dialog with a five-row table: a header row, then the name, round result and total result
 * for each of four players, with the values passed in through the fragment's argument Bundle. The
 * outcome goes to the fragment registered as schafkopf_fragment through
 * OnStatisticDialogResultListener. The buttons report it directly. A dismissal without a button is
 * reported from onStop, once, with startNewGame false, unless the activity is going down, state is
 * being saved or the app went to the background.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class StatisticDialog extends BaseDialog {


    /**
     * endOfGame echoes the END_OF_GAME argument. startNewGame is true only when the start-round
     * button was pressed.
     */
    public interface OnStatisticDialogResultListener {
        public void onStatisticDialogResult(boolean endOfGame, boolean startNewGame);
    }

    OnStatisticDialogResultListener resultListener;

    // Keys for the dialog bundle
    public static final String NAMES               = "NAMES";
    public static final String ROUND_RESULT        = "ROUND_RESULT";
    public static final String TOTAL_RESULT        = "TOTAL_RESULT";
    public static final String NO_GAMES            = "NO_GAMES";
    public static final String NO_ACT_GAME         = "NO_ACT_GAME";
    public static final String TOTAL_NO_GAMES      = "TOTAL_NO_GAMES";
    public static final String END_OF_GAME         = "END_OF_GAME";


    public static final int MAX_WIDTH_DP = 480;

    // Data used for filling the table
    String[]  mNames = null;
    int[]     mRoundResult = null;
    int[]     mTotalResult = null;

    private Activity myActivity = null;
    private AlertDialog mDiag = null;

    /**
     * mBackPressed stays true until a button is pressed. onStop then treats the dismissal as
     * "back" and reports it once with startNewGame false.
     */
    private boolean mBackPressed = true;
    private boolean mGoingDown = false;
    private boolean mEndOfGame = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context is kept as an Activity so onCreateDialog and prepareStatisticView can build
        // the builder, inflater and table with it.
        myActivity = (Activity) context;

        final FragmentManager fm = getFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.schafkopf_fragment);

        try {
            // The listener is the fragment shown in schafkopf_fragment, not the activity. A
            // fragment of another type makes this cast fail and is reported as a
            // ClassCastException.
            resultListener = (OnStatisticDialogResultListener) currentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnStatisticDialogResultListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both flags are reset each time the dialog becomes visible again, so state left over from
        // an earlier save or button press cannot suppress the next report.
        mBackPressed = true;
        mGoingDown = false;

        if (getDialog() == null) {
            return;
        }

        // Set the width of the dialog
        super.setWidth(MAX_WIDTH_DP);
    }


    @Override
    public void onStop() {
        // When the whole activity is shutting down, no result is reported.
        if (SchafkopfActivity.isGoingDown()) {
            super.onStop();
            return;
        }


        // Reports only if no button was pressed, no state save came first and the app is not
        // merely going to the background. This way a rotation or a home press does not count as a
        // back action.
        if (mBackPressed && !mGoingDown && !isApplicationSentToBackground()) {
            resultListener.onStatisticDialogResult(mEndOfGame, false);
        }
        super.onStop();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag marks that onStop is part of saving or tearing down state, so onStop will not
        // report a result.
        mGoingDown = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        mNames = bundle.getStringArray(NAMES);
        mRoundResult = bundle.getIntArray(ROUND_RESULT);
        mTotalResult = bundle.getIntArray(TOTAL_RESULT);

        // Text of the dialog
        int noGames = bundle.getInt(NO_GAMES);
        // NO_ACT_GAME is zero-based, so a stored 0 is shown as game 1.
        int actGame = 1 + bundle.getInt(NO_ACT_GAME);
        int totalNoGames = bundle.getInt(TOTAL_NO_GAMES);

        final boolean endOfGame = bundle.getBoolean(END_OF_GAME);
        mEndOfGame = endOfGame;

        String message = getString(R.string.titel_games_result, actGame, noGames, totalNoGames);


        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        builder.setMessage(message);
        builder.setTitle(R.string.title_game_statistic);

        View statisticView = prepareStatisticView();

        builder.setView(statisticView);

        builder.setPositiveButton(R.string.diag_back, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mDiag.dismiss();
                mBackPressed = false;
                resultListener.onStatisticDialogResult(endOfGame, false);
            }
        });


        // The start-round button is added only at the end of a game. Otherwise the back button is
        // the only way to report a result.
        if (endOfGame) {
            // if the statistic view is called at that end of a game
            // then the function gives the user the chance to start a new
            // game after displaying the statistics.
            builder.setNegativeButton(R.string.start_round, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mDiag.dismiss();
                    mBackPressed = false;
                    // Clearing mBackPressed stops onStop from sending a second report with
                    // startNewGame false after this one.
                    resultListener.onStatisticDialogResult(endOfGame, true);
                }
            });
        }

        mDiag = builder.create();

        return mDiag;
    }

    public View prepareStatisticView() {

        LayoutInflater inflater = myActivity.getLayoutInflater();

        TableLayout tl = new TableLayout(myActivity);
        tl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Index -1 builds the header row from the inflated layout unchanged, and indexes 0..3 fill
        // the player rows. The three arrays from the arguments therefore need at least four
        // entries each.
        for (int i=-1; i < 4; i++) {

            TableRow tr = new TableRow(myActivity);
            tr = (TableRow) inflater.inflate(R.layout.statistic_row, null);
            tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The first row stays the header row
            if (i != -1) {

                tr.getChildCount();

                TextView tv_name  = (TextView) tr.getChildAt(0);
                tv_name.setText(mNames[i]);
                tv_name.setGravity(Gravity.LEFT);
                tv_name.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);

                TextView tv_round  = (TextView) tr.getChildAt(1);
                // Stored values are scaled by 100 for display: -150 becomes -1.5 and is shown in
                // red. Zero stays in the default color.
                float round_float = ((float) mRoundResult[i] / 100);
                tv_round.setText(String.format(getString(R.string.games_result_float), round_float));
                tv_round.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);
                if (round_float < 0)
                    tv_round.setTextColor(Color.RED);

                TextView tv_total  = (TextView) tr.getChildAt(2);
                float total_float = ((float)mTotalResult[i] / 100);
                tv_total.setText(String.format(getString(R.string.games_result_float), total_float));
                tv_total.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);
                if (total_float < 0)
                    tv_total.setTextColor(Color.RED);
            }

            tl.addView(tr);

        }
        return tl;

    }
}
