/*
 * Confirmation dialog for clearing statistics. onAttach resolves the listener from the fragment
 * with id schafkopf_fragment. onCreateDialog builds an AlertDialog whose positive button dismisses
 * it and calls onClearStatisticResult, while the negative button only dismisses. onCreateDialog
 * relies on myActivity, so onAttach must run first, which the fragment lifecycle ensures.
 */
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
 * Diag that shows a confirm to clear statistic or back.
 */
public class ClearStatisticDialog extends DialogFragment {

	private Activity myActivity = null;
	OnClearStatisticDialogResultListener resultListener; 
	
	public interface OnClearStatisticDialogResultListener {
		void onClearStatisticResult();
	}
	
	private AlertDialog mDiag = null;
		
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		myActivity = (Activity) context;
	
        // The cast below fails only for a fragment of the wrong type; if no fragment has that id,
        // null casts without error and resultListener stays null.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.schafkopf_fragment);

		// This makes sure that the container fragment has implemented
		// the listener. If not, it throws an exception
		try {
            resultListener = (OnClearStatisticDialogResultListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnClearStatisticDialogResultListener");
        }
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

		builder.setTitle(R.string.clear_statistic);
		builder.setMessage(R.string.msg_clear_statistic);
		builder.setPositiveButton(R.string.diag_clear, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDiag.dismiss();
				resultListener.onClearStatisticResult();
			}
		});

		builder.setNegativeButton(R.string.diag_back, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDiag.dismiss();
			}
		});
		
		// mDiag is kept so that both button handlers can dismiss the dialog.
		mDiag = builder.create();
	
		return (mDiag);
		} 
	
}
