/*
 * Asks one player at game start whether to double, and shows for the seats west, north and east
 * who starts and who has already doubled. onAttach takes the listener from the fragment with id
 * schafkopf_fragment. onCreateDialog reads the player index, starter seat, message and doubles
 * array from the arguments, fills the inflated layout through showDoubleStatus, and wires the yes
 * and no buttons to report the decision. If the dialog stops without a button press, outside a
 * state save and while the app is in front, onStop reports the player as not doubling.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

// DoubleDialog  is shown at beginning of game to ask player, whether he wants to double the game

public class DoubleDialog extends BaseDialog {

    public static final String PLAYER_IDX = "PLAYER_IDX";
    public static final String GAME_STARTER = "GAME_STARTER";
    public static final String MESSAGE = "MESSAGE";
    public static final String DOUBLES = "DOUBLES";
    public static final int MAX_WIDTH_DP = 400;

    private boolean mBackPressed = true;
    private boolean mGoingDown = false;
    /**
     * Kept so onStop reports for the same player as the buttons; stays -1 until onCreateDialog
     * runs.
     */
    private int mPlayerIdx = -1;
    private int mGameStarter = -1;
    /**
     * Indexed by seat 0 to 2 and read only for seats from the starter onward.
     */
    private boolean[] mDoubles = null;

    private Activity myActivity = null;
    private AlertDialog mDiag = null;

    OnDoubleDialogResultListener doubleDialogListener;
// interface to pass results to the game fragment
    public interface OnDoubleDialogResultListener {
        void onDoubleDialogResult(int playerIdx, boolean doubled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myActivity = (Activity) context;
        FragmentManager fm = getFragmentManager();
        Fragment frag = fm.findFragmentById(R.id.schafkopf_fragment);
        try {
            doubleDialogListener = (OnDoubleDialogResultListener) frag;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnDoubleDialogResultListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoingDown = false;
        if (this.getDialog() == null) {
            return;
        }
        super.setWidth(MAX_WIDTH_DP);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        mGoingDown = true;
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onStop() {
        if (SchafkopfActivity.isGoingDown()){
            super.onStop();
            return;
        }
        // Any stop without a button press, not after a state save and not with the app in the
        // background, counts as declining.
        if ((mBackPressed) && (!mGoingDown) && (!isApplicationSentToBackground())) {
            doubleDialogListener.onDoubleDialogResult(mPlayerIdx,false);
        }
        super.onStop();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Bundle args = getArguments();
        // Final so the button handlers can capture it.
        final int playerIdx = args.getInt(PLAYER_IDX);
        mPlayerIdx = playerIdx;
        // getInt yields 0 when the key is absent, so a missing starter means seat 0.
        mGameStarter = args.getInt(GAME_STARTER);

        String messageStr = args.getString(MESSAGE);
        mDoubles = args.getBooleanArray(DOUBLES);

        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        builder.setTitle(R.string.title_double);

        LayoutInflater inflater = myActivity.getLayoutInflater();
        View doubleDisplay = inflater.inflate(R.layout.other_players_info, null);

        showDoubleStatus(doubleDisplay);

        builder.setView(doubleDisplay);

        builder.setPositiveButton(R.string.diag_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cleared before dismissing so the onStop that follows does not send a second
                // result.
                mBackPressed = false;
                mDiag.dismiss();
                doubleDialogListener.onDoubleDialogResult(playerIdx,true);
            }
        });
        builder.setNegativeButton(R.string.diag_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mBackPressed = false;
                mDiag.dismiss();
                doubleDialogListener.onDoubleDialogResult(playerIdx, false);
            }
        });

        mDiag = builder.create();
        return mDiag;
    }
   /**
    * Seat 0 maps to bid_west, 1 to bid_north and 2 to bid_east, and the east seat mirrors the
    * drawable sides. The starter seat gets the player marker. Seats before the starter show blank
    * spacing; later seats show the no-bid text unless their mDoubles entry is true, in which case
    * the text is cleared and a coin is shown. Example: starter 1 with doubles {false, true, false}
    * gives west blank, north with the marker on the left and a coin on the right, and east the
    * no-bid text.
    */
   private void showDoubleStatus(View doubleDisplay){
       Drawable doubleDrawable = null;
       Drawable actPlayerDrawable = null;

       TextView actTextView = null;
       for (int i = 0; i < 3; i++) {
           switch (i) {
               case 0:
                   actTextView = doubleDisplay.findViewById(R.id.bid_west);
                   getResources().getDrawable(R.drawable.links_weiter);
                   actPlayerDrawable = getResources().getDrawable(R.drawable.links_vorne);
                   break;
               case 1:
                   actTextView = doubleDisplay.findViewById(R.id.bid_north);
                   getResources().getDrawable(R.drawable.oben_weiter);
                   actPlayerDrawable = getResources().getDrawable(R.drawable.oben_vorne);
                   break;
               case 2:
                   actTextView = doubleDisplay.findViewById(R.id.bid_east);
                   getResources().getDrawable(R.drawable.rechts_weiter);
                   actPlayerDrawable = getResources().getDrawable(R.drawable.rechts_vorne);
                   break;
           }
           if (i == mGameStarter) {
               if (i != 2) {
                   setDrawable(actTextView, actPlayerDrawable, POS_LEFT);
               } else {
                   setDrawable(actTextView, actPlayerDrawable, POS_RIGHT);
               }
           }
           // Seats before the starter get only padding text, and mDoubles is not read for them.
           if (i < mGameStarter) {
               actTextView.setText("     ");
               actTextView.setVisibility(View.VISIBLE);
               continue;
           } else if (!mDoubles[i]) {
               actTextView.setText(getResources().getString(R.string.diag_bid_no_bid));
               actTextView.setVisibility(View.VISIBLE);
               continue;
           } else {
               // Clearing the text leaves the coin drawable alone in the view.
               actTextView.setText(null);
           }
           doubleDrawable = getResources().getDrawable(R.drawable.coin_small1);
           if (i != 2) {
               setDrawable(actTextView, doubleDrawable, POS_RIGHT);
           } else {
               setDrawable(actTextView, doubleDrawable, POS_LEFT);
           }
           actTextView.setVisibility(View.VISIBLE);
       }
   }
    }
