/*
 * Asks whether to finish playing and reports yes or no to the fragment with id schafkopf_fragment
 * through OnFinishDialogResultListener. The title and message are built by inserting the program
 * name into format strings. onAttach fetches the listener, onStart applies mMaxWidth, and either a
 * button or onStop delivers the answer. A stop with no button pressed, outside a state save and
 * with the app in front, reports false.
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

public class FinishDialog extends BaseDialog {
    public static final int WIDTH_SMALL = 200;
    public static final int WIDTH_BIG = 480;
    /**
     * Not read from the arguments in this class, so it stays 480 unless code elsewhere assigns
     * this public static field, and that value applies to every instance.
     */
    public static int mMaxWidth = WIDTH_BIG;
    public static final String WIDTH = "WIDTH";
    boolean mBackPressed = true;
    boolean mGoingDown = false;

    OnFinishDialogResultListener resultListener;

    private Activity myActivity = null;
    private AlertDialog mDiag = null;

    @Override
    public void onStop() {
        if (SchafkopfActivity.isGoingDown()){
            super.onStop();
            return;
        }
        if ((mBackPressed) && (!mGoingDown)&&(!isApplicationSentToBackground())) {

            resultListener.onFinishDialogResult(false);
        }
        super.onStop();
    }




// results are passed to the game fragment
    public interface OnFinishDialogResultListener {
        void onFinishDialogResult(boolean finish);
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
        // Marks the coming stop as part of a state save, so onStop reports nothing; onStart clears
        // it again.
        mGoingDown = true;
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        myActivity = (Activity) context;
        FragmentManager fm = getFragmentManager();
        Fragment frag = fm.findFragmentById(R.id.schafkopf_fragment);
        try {
            resultListener = (OnFinishDialogResultListener) frag;
        } catch (ClassCastException e) {
            // Here frag cannot be null, since casting null never throws, so both objects can be
            // named in the message.
            throw new ClassCastException(myActivity.toString()
                    + " or " + frag.toString()
                    + " must implement OnFinishDialogResultListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        builder.setMessage(String.format(getString(R.string.diag_finish_msg),getString(R.string.program_name)));
        builder.setTitle(String.format(getString(R.string.title_finish),getString(R.string.program_name)));

        builder.setPositiveButton(R.string.diag_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cleared first so the onStop caused by dismissing does not report again.
                mBackPressed = false;
                mDiag.dismiss();
                resultListener.onFinishDialogResult(true);
            }
        });
        builder.setNegativeButton(R.string.diag_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mBackPressed = false;
                    mDiag.dismiss();
                    resultListener.onFinishDialogResult(false);
                }
            });

        mDiag = builder.create();
        return mDiag;
    }
}
