package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Offers the premium upgrade after a number of games. The end game message is passed back
 * unchanged together with the answer.
 */
public class UpgradeAdDialog extends BaseDialog {
	public static final String NO_GAMES = "NO_GAMES";
	public static final String END_GAME_MSG = "END_GAME_MSG";
	public static final int MAX_WIDTH_DP = 480;

	OnUpgradeAdDialogResultListener mUpgradeAdDialogListener;

	private Activity myActivity = null;
	private AlertDialog mDiag = null;

	public UpgradeAdDialog() {
		super();
		// must be empty - do not add any code here
	}

	public interface OnUpgradeAdDialogResultListener {
		/**
		 * The answer comes first here, while the like dialog listener puts the message first.
		 */
		public void onUpgradeAdDialogResult(boolean upgradeAd, String endGameMsg);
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
			mUpgradeAdDialogListener = (OnUpgradeAdDialogResultListener) fragment;
		} catch (ClassCastException e) {
			// The fragment does not implement the listener interface, throw exception
			throw new ClassCastException(context.toString() + " must implement OnUpgradeAdDialogResultListener");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() == null)
			return;

		// The width is fixed at 480 dp regardless of screen size.
		super.setWidth(MAX_WIDTH_DP);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// get the args
		Bundle args = getArguments();
		// A missing NO_GAMES reads as 0. msg_upgrade_ad takes the game count and the premium
		// label, in that order.
		int numberOfGames = args.getInt(NO_GAMES);
		final String endGameMsg = args.getString(END_GAME_MSG);

		// create the dialogbuilder
		String message = String.format(getString(R.string.msg_upgrade_ad),
				numberOfGames, getString(R.string.menu_premium));
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

		// add the title
		builder.setTitle(String.format(getString(R.string.title_upgrade_ad),
				getString(R.string.menu_premium)));

		// add the message
		builder.setMessage(message);

		// set the callback when the premium button is pressed
		builder.setPositiveButton(R.string.menu_premium, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// mDiag is assigned in onCreateDialog before any click. The dialog is dismissed
				// before the listener runs.
				mDiag.dismiss();
				mUpgradeAdDialogListener.onUpgradeAdDialogResult(true, endGameMsg);
			}
		});

		// set callback for no to upgrade to premium
		builder.setNegativeButton(R.string.diag_continue, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mDiag.dismiss();
				mUpgradeAdDialogListener.onUpgradeAdDialogResult(false, endGameMsg);
			}
		});

		// create the dialog
		mDiag = builder.create();

		return (mDiag);
	}
}
