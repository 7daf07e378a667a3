/*
 * Asks a yes or no question built from fixed string resources and reports the answer to the
 * fragment with id schafkopf_fragment through OnGAacceptDialogResultListener. The listener is
 * fetched in onAttach and called by a button handler or by onStop, not both, because the handlers
 * clear mBackPressed before dismissing. A stop without a button press counts as false, unless it
 * follows a state save, the activity is going down, or the app is in the background.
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

public class GAacceptDialog extends BaseDialog {
    public static final int WIDTH_SMALL = 200;
    public static final int WIDTH_BIG = 480;
    /**
     * Public static and not set from the arguments here, so every instance is sized with its
     * current value, initially 480.
     */
    public static int mMaxWidth = WIDTH_BIG;
    public static final String WIDTH = "WIDTH";
    boolean mBackPressed = true;
    boolean mGoingDown = false;

    OnGAacceptDialogResultListener resultListener;

    private Activity myActivity = null;
    private AlertDialog mDiag = null;

    @Override
    public void onStop() {


        // When the activity is going down, no result is sent at all.
        if (SchafkopfActivity.isGoingDown()){
            super.onStop();
            return;
        }
        if ((mBackPressed) && (!mGoingDown)&&(!isApplicationSentToBackground())) {

            resultListener.onGAacceptDialogResult(false);
        }
        super.onStop();
    }




// results are passed to the game fragment
    public interface OnGAacceptDialogResultListener {
        void onGAacceptDialogResult(boolean accept);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset here so that, after a state save, the next stop is again treated as a real close.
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
        Fragment frag = fm.findFragmentById(R.id.schafkopf_fragment);
        try {
            // A missing fragment yields a null listener rather than an exception, since casting
            // null succeeds.
            resultListener = (OnGAacceptDialogResultListener) frag;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnGAacceptDialogResultListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        builder.setMessage(getString(R.string.diag_ga_accept_msg));
        builder.setTitle(getString(R.string.diag_ga_title));

        builder.setPositiveButton(R.string.diag_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mBackPressed = false;
                mDiag.dismiss();
                resultListener.onGAacceptDialogResult(true);
            }
        });
        builder.setNegativeButton(R.string.diag_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mBackPressed = false;
                    mDiag.dismiss();
                    resultListener.onGAacceptDialogResult(false);
                }
            });

        mDiag = builder.create();
        return mDiag;
    }


}
