package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Asks the player to rate the app after a number of games. The end game message is passed back
 * unchanged together with the answer.
 */
public class LikeDialog extends BaseDialog {
	public static final String NO_GAMES = "NO_GAMES";
	public static final String END_GAME_MSG = "END_GAME_MSG";
	public static final int MAX_WIDTH_DP = 480;

	OnLikeDialogResultListener mLikeDialogListener;

	private Activity myActivity = null;
	private AlertDialog mDiag = null;

	public LikeDialog() {
		super();
		// must be empty - do not add any code here
	}

	public interface OnLikeDialogResultListener {
		public void onLikeDialogResult(String endGameMsg, boolean like);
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
			mLikeDialogListener = (OnLikeDialogResultListener) fragment;
		} catch (ClassCastException e) {
			// The fragment does not implement the listener interface, throw exception
			throw new ClassCastException(context.toString() + " must implement OnLikeDialogResultListener");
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
		// A missing NO_GAMES reads as 0. msg_like takes the game count and the program name, in
		// that order.
		int numberOfGames = args.getInt(NO_GAMES);
		final String endGameMsg = args.getString(END_GAME_MSG);

		// create the dialogbuilder
		String message = String.format(getString(R.string.msg_like), numberOfGames, getString(R.string.program_name));
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

		// add the title
		builder.setTitle(String.format(getString(R.string.title_like), getString(R.string.program_name)));

		// add the message
		builder.setMessage(message);

		// set the callback when the rating button is pressed
		builder.setPositiveButton(R.string.diag_rating, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The store page opens before the dialog is dismissed and the result is reported.
				openPlaystore();
				mDiag.dismiss();

				mLikeDialogListener.onLikeDialogResult(endGameMsg, true);
			}
		});

		// set callback for continue without rating
		builder.setNegativeButton(R.string.diag_continue, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mDiag.dismiss();
				mLikeDialogListener.onLikeDialogResult(endGameMsg, false);
			}
		});


		// create the dialog
		mDiag = builder.create();

		return (mDiag);
	}

	private void openPlaystore() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// The id in this market URI must match the app's package name.
		intent.setData(Uri.parse("market://details?id=com.milelia.schafkopf"));
		startActivity(intent);
	};
}
