package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Asks whether to play a bonus round. Yes is reported as true and no as false to the fragment with
 * id schafkopf_fragment.
 */
public class BonusRoundDialog extends DialogFragment {
	OnBonusRoundDialogResultListener resultListener;

	private Activity myActivity = null;
	private AlertDialog mDiag = null;

	public BonusRoundDialog() {
		super();
	}

	public interface OnBonusRoundDialogResultListener {
		/**
		 * The result of the dialog
		 * 
		 * @param playBonusRound
		 */
		public void onBonusRoundDialogResult(boolean playBonusRound);
	}

	// this executes when the fragment attaches itself to its "parent" activity:
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context must be an Activity, or this cast fails.
		myActivity = (Activity) context;

		// get the listener associated with the fragment
		// and not with the activity
		// this is important as it is compatible with orientation change
		Fragment fragment = getFragmentManager().findFragmentById(R.id.schafkopf_fragment);

		try {
			resultListener = (OnBonusRoundDialogResultListener) fragment;
		} catch (ClassCastException e) {
			// The fragment does not implement the listener interface, throw exception
			throw new ClassCastException(context.toString() + " must implement OnBonusRoundDialogResultListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// create the dialogbuilder
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

		// add the title
		builder.setTitle(R.string.title_bonus_round);
		
		// add the message
		builder.setMessage(R.string.msg_bonus_round);
		
		// set the callback when the yes button is pressed
		builder.setPositiveButton(R.string.diag_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// mDiag is assigned in onCreateDialog before any button can be clicked. The dialog
				// is dismissed before the listener runs.
				mDiag.dismiss();
				
				// we play the bonus round
				resultListener.onBonusRoundDialogResult(true);
			}
		});

		// set callback for no to bonus round
		builder.setNegativeButton(R.string.diag_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mDiag.dismiss();
				resultListener.onBonusRoundDialogResult(false);
			}
		});
		
		// create the dialog
		mDiag = builder.create();

		return (mDiag);
	}

}
