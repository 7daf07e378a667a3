package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

//
// Public class AskCardLayoutDialog extends a Dialog to start another layout
//
public class AskCardLayoutDialog
    extends BaseDialog {

    // Constant declaration
    public final static String WIDTH="WIDTH";	// Width of the dialog
    /**
     * Widths are in dp; setWidth converts them to pixels.
     */
    public final static int WIDTH_BIG = 480;	// Big width (= screen width)
    public final static int WIDTH_SMALL = 200;	// Small width of dialog
    /**
     * Static, so one value is shared by every instance; a change takes effect at the next onStart.
     */
    public static  int mMaxWidth = WIDTH_BIG;	// Actual Max width

    // Public interface used for callback to a caller of this dialog
    public interface OnAskCardLayoutDialogListener {
        public void onAskCardLayoutResult(boolean result);
    }

    // Attribute definitions
    OnAskCardLayoutDialogListener resultListener; // Callback
    /**
     * Starts true and is cleared only by the Yes and No buttons. A close any other way (the back
     * key) is then reported as "no" in onStop.
     */
    boolean mBackPressed = true;		// Back button pressed
    boolean mGoingDown   = false;		// Going down
    private Activity myActivity = null;	// My parent activity

    //
    // When closed without a button (and not going down): report "no" to the listener
    //
    @Override
    public void onStop() {
        // onStop also runs on configuration changes and when the app leaves the foreground.
        // mGoingDown and the background check keep those from sending a false "no".
        if (mBackPressed && !mGoingDown) {
            if (!isApplicationSentToBackground()) {
                // The listener receives exactly one result per dialog: either this one or the one
                // from a button handler.
                resultListener.onAskCardLayoutResult(false);
            }
        }
        super.onStop();
    }

    //
    // Set the width dependenton the settings
    //
    @Override
    public void onStart() {
        super.onStart();

        // Cleared again when the dialog restarts, so a later back-key close is still reported.
        mGoingDown = false;
        if (getDialog() == null) {
            return;
        }
        super.setWidth( mMaxWidth );
    }

    //
    // Working depends on mGoingDown
    //
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Set here and only read in onStop, which then treats the stop as a state save, not a user
        // cancel.
        mGoingDown = true;
        super.onSaveInstanceState( savedInstanceState );
    }

    //
    // When attached: Set parent and callback link
    //
    @Override
    public void onAttach(Context context) {
        // Base class init first
        super.onAttach(context);
        // Parent activity (to show ressources)
        myActivity = (Activity) context;

        // My parent fragment (for listener etc.)
        Fragment fragment = getFragmentManager().findFragmentById(R.id.schafkopf_fragment);

        // Verify that the host fragment implements the callback interface
        try {
            // Instantiate the interface so we can send events to the host
            resultListener = (OnAskCardLayoutDialogListener) fragment;
        } catch (ClassCastException e) {
            // The fragment doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement OnAskCardLayoutDialogListener");
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // Generate the dialog to ask for second card layout for Schafkopf
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Local variable declaration
        AlertDialog.Builder builder;

        // Construct and return about dialog
        builder = new AlertDialog.Builder( myActivity );

        // Set the dialog title and message
        builder.setMessage(this.getString(R.string.diag_ask_card_layout_msg));
        builder.setTitle(this.getString(R.string.diag_ask_card_layout_title));

        // Construct the first button
        // Yes (Change the layout)
        builder.setPositiveButton(R.string.diag_yes, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int which) {
                // Cleared before dismiss, so the onStop that follows does not send a second
                // result.
                mBackPressed = false;
                dialog.dismiss();
                // Report "yes" to the listener
                resultListener.onAskCardLayoutResult(true);
            }
        });
        // Construct the second button
        // Cancel the change of the layout
        builder.setNegativeButton(R.string.diag_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same as Yes: suppresses the extra "no" from onStop.
                mBackPressed = false;
                dialog.dismiss();
                // Report "no" to the listener
                resultListener.onAskCardLayoutResult(false);
            }
        });

        // Create the AlertDialog and return
        return builder.create();
    }
}
