package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Asks whether to buy. A yes or no click is reported directly. Leaving the dialog any other way
 * can report no from onStop.
 */
public class BuyDialog extends BaseDialog {
	public static final String WIDTH = "WIDTH";
	public static final int WIDTH_BIG = 480;
	/**
	 * Static, so the width applies to every instance started afterwards. It is read in onStart.
	 */
	public static int mMaxWidth = WIDTH_BIG;
	public static final int WIDTH_SMALL = 200;

	OnBuyDialogResultListener resultListener;
	/**
	 * Stays true until yes or no is clicked, which marks a dialog left without an answer.
	 */
	boolean mBackPressed = true;
	/**
	 * Set by a state save and cleared in onStart, so a stop that follows a state save reports
	 * nothing.
	 */
	boolean mGoingDown = false;

	private Activity myActivity = null;
	private AlertDialog mDiag = null;

	public BuyDialog() {
		super();
	}

	public interface OnBuyDialogResultListener {
		public void onBuyDialogResult(boolean buyIt);;
	}

	@Override
	public void onStop() {
		// While the activity is going down, nothing is reported.
		if (SchafkopfActivity.isGoingDown()) {
			super.onStop();
			return;
		}
		// No is reported only when no button was clicked, no state was saved since the last start,
		// and the app was not sent to the background.
		if ((mBackPressed) && (mGoingDown == false) && (isApplicationSentToBackground() == false)) {
			// we have gone to the home screen without hitting the NO
			resultListener.onBuyDialogResult(false);
		}
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		mGoingDown = false;
		if (getDialog() == null)
			return;

		super.setWidth(mMaxWidth);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		mGoingDown = true;
		super.onSaveInstanceState(outState);
	}

	// this executes when the fragment attaches itself to its "parent" activity:
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		myActivity = (Activity) context;

		// get the listener associated with the fragment
		// and not with the activity
		// this is important as it is compatible with orientation change
		Fragment fragment = getFragmentManager().findFragmentById(R.id.schafkopf_fragment);

		try {
			resultListener = (OnBuyDialogResultListener) fragment;
		} catch (ClassCastException e) {
			// The fragment does not implement the listener interface, throw exception
			throw new ClassCastException(context.toString() + " must implement OnBuyDialogResultListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// create the dialogbuilder
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

		// add the message and the title
		builder.setMessage(getString(R.string.diag_buy_msg));
		builder.setTitle(getString(R.string.diag_buy_title));

		// set the callback when the yes button is pressed
		builder.setPositiveButton(R.string.diag_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mBackPressed = false;
				mDiag.dismiss();
				resultListener.onBuyDialogResult(true);
			}
		});

		// set callback for no
		builder.setNegativeButton(R.string.diag_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mBackPressed = false;
				mDiag.dismiss();
				resultListener.onBuyDialogResult(false);
			}
		});

		// create the dialog
		mDiag = builder.create();

		return (mDiag);
	}
}
