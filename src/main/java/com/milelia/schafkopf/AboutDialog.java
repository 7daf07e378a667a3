package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

//
// Public class AboutDialog extends a BaseDialog
//
public class AboutDialog
    extends BaseDialog {

    // Constant declarations
    public final static String VERSION_CODE = "VERSION_CODE";		// Version code
    /**
     * Bundle keys the caller must put into the arguments; onCreateDialog reads them with the same
     * names.
     */
    public final static String VERSION_STRING = "VERSION_STRING";	// Version string
    public final static String AD_MODE_ENABLED = "AD_MODE_ENABLED";// Mode: Ad/Premium
    /**
     * Given in dp; BaseDialog.setWidth converts it to pixels for the current screen density.
     */
    public final static int MAX_WIDTH_DP = 480;						// Max width the dialog

    // Attribute definitions
    private Activity myActivity = null;				// Parent Activity

    // Constructor
    public AboutDialog() {
        super();
    }

    //
    // Init this Dialog
    //
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws; it is kept for the
        // AlertDialog.Builder.
        myActivity = (Activity) context;
    }

    //
    // Set the width of the dialog
    //
    @Override
    public void onStart() {
        super.onStart();
        // setWidth changes the dialog window, so nothing is sized when the fragment has no dialog.
        if (getDialog() == null) {
            return;
        }
        super.setWidth( MAX_WIDTH_DP );
    }

    //
    // Construct Dialog data
    //
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Local variable definition
        String msg;
        String versionString;
        String versionCode;
        String msgId;

        // Read message arguments
        Bundle argMsgs = getArguments();
        // A missing key yields null here, which String.format prints as "null".
        versionString = argMsgs.getString( VERSION_STRING );
        versionCode   = argMsgs.getString( VERSION_CODE   );
        msgId = AD_MODE_ENABLED;

        // Build message out off text parts and program information
        msg = getString(R.string.program_name) + "\n";
        msg += String.format( getString(R.string.about_version),
                              versionString, versionCode);
        msg += "\n\n";
        // getBoolean gives false for a missing key, so without the flag the premium text is shown.
        if (! argMsgs.getBoolean(msgId)) {
            // Premium Version
            msg += getString(R.string.about_premium);
        }
        else {
            // Free Version
            msg += getString(R.string.about_free_ad);
        }
        msg += "\n\n";
        msg += getString(R.string.copy_right);
        msg += " ";
        msg += getString(R.string.ass_copy_right);

        // Construct and return about dialog
        AlertDialog.Builder builder = new AlertDialog.Builder( myActivity );

        // Set the dialog title and message
        builder.setTitle(String.format(getString(R.string.title_about),
                                       getString(R.string.program_name)));
        builder.setMessage(msg);

        // Construct the button
        // OK / Continue
        builder.setPositiveButton(R.string.diag_continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Create the AlertDialog and return
        return builder.create();
    }
}
