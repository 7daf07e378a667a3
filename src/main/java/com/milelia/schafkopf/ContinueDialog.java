/*
 * Shows the next-game prompt as a DialogFragment and reports the choice through
 * OnContinueDialogResultListener to the fragment with id schafkopf_fragment. onAttach finds that
 * listener, onCreateDialog reads the MESSAGE and WIDTH arguments, and onStart applies the width.
 * The result comes from a button handler or, if no button was pressed, from onStop. The flags
 * mBackPressed and mGoingDown decide whether a stop counts as a continue.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ContinueDialog extends BaseDialog {
    public static final int WIDTH_SMALL = 280;
    public static final int WIDTH_BIG = 480;
    /**
     * Static, so the width read by the latest onCreateDialog is shared by every instance; it falls
     * back to WIDTH_BIG (480) when the arguments lack WIDTH.
     */
    public static int mMaxWidth = WIDTH_BIG;
    public static final String MESSAGE = "MESSAGE";
    public static final String WIDTH = "WIDTH";
    /**
     * Stays true until a button is pressed, so it marks a dialog closed any other way.
     */
    boolean mBackPressed = true;
    /**
     * Set by onSaveInstanceState and cleared by onStart, so a stop that follows a state save
     * reports nothing.
     */
    boolean mGoingDown = false;

    OnContinueDialogResultListener resultListener;

    private Activity myActivity = null;
    private AlertDialog mDiag = null;

    @Override
    public void onStop(){
        if (SchafkopfActivity.isGoingDown()){
            super.onStop();
            return;
        }
        // A stop without a button press, outside a state save and with the app in front, counts as
        // continue.
        if ((mBackPressed) && (!mGoingDown)&&(!isApplicationSentToBackground())){
            resultListener.onContinueDialogResult(mMaxWidth);
        }
        super.onStop();
    }





// results are passed to the game fragment
    public interface OnContinueDialogResultListener {
        void onContinueDialogResult(int width);
        void onContinueDialogRepeat();
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoingDown = false;
        if (this.getDialog() == null) {
            return;
        }
        super.setWidth(mMaxWidth);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        mGoingDown = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        myActivity = (Activity) context;
        FragmentManager fm = getFragmentManager();
        // A missing fragment casts to null without an exception, leaving the listener null.
        Fragment frag = fm.findFragmentById(R.id.schafkopf_fragment);
        try {
            resultListener = (OnContinueDialogResultListener) frag;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnContinueDialogResultListener");
        }
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState){
        Bundle args = getArguments();
        String messageStr = args.getString(MESSAGE);
        mMaxWidth = args.getInt(WIDTH, WIDTH_BIG);

        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        builder.setMessage(messageStr);
        builder.setTitle(R.string.title_next_game);

        builder.setPositiveButton(R.string.diag_continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cleared before dismissing so the onStop that follows does not send a second
                // result.
                mBackPressed = false;
                mDiag.dismiss();
                resultListener.onContinueDialogResult(mMaxWidth);
            }
        });
        // The repeat button is only added when this flag is set; otherwise continue is the only
        // choice.
        if (SC.REPEAT_GAME_ENABLED) {
            builder.setNegativeButton(R.string.diag_repeat, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mBackPressed = false;
                    mDiag.dismiss();
                    resultListener.onContinueDialogRepeat();
                }
            });
        }

        mDiag = builder.create();
        return mDiag;
    }
}
