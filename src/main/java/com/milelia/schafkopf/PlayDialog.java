package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Dialog Fragment for entering No of games
 */
public class PlayDialog extends BaseDialog {

	private Activity myActivity;
	private static final String NO_GAMES = "NO_GAMES";
	public static final int MAX_WIDTH_DP = 350;
	
	private AlertDialog mDiag = null;
	private EditText mInputString = null;
	
	private OnPlayDialogResultListener resultListener = null;
	  
    /* Call Back interface for results of this dialog */
    public interface OnPlayDialogResultListener {
        public void onPlayDialogResult(int noGames);
    }

    public PlayDialog() {
    	super();
        myActivity = null;
        mDiag = null;
        mInputString = null;
    }
    
    // see: BaseDialog.java
	@Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        // Width is applied only once a dialog exists.
        super.setWidth(MAX_WIDTH_DP);
    }

    /* Required for interface to communicate with caller activity */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
		myActivity = (Activity) context;
        // The result goes to the fragment in R.id.schafkopf_fragment, not the activity. Attaching
        // fails with ClassCastException if it lacks the interface.
        Fragment master = getFragmentManager().findFragmentById(R.id.schafkopf_fragment);
        try {
        	resultListener = (OnPlayDialogResultListener) master;
        } catch (ClassCastException e) {
        	throw new ClassCastException(context.toString()
        			+ " must implement OnPlayDialogResultListener");
        }
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
		if (outState != null) {
			// In onCreateDialog, when null is passed as a parameter, the default number of
			// games is displayed, when it is called just after saving, the stored number will
			// be shown in the edit view
			outState.putString(PlayDialog.NO_GAMES, mInputString.getText().toString().trim());
		}
    }

    /* Create dialog with customized buttons and actions */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Rejects the whole insertion if any character in it is not a digit. Returning "" drops it
		// and returning null accepts it unchanged.
		InputFilter inputFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (!Character.isDigit(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
		// Together with the digit filter this caps the entry at 99, so the parseInt below cannot
		// overflow.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(2);
		mInputString = new EditText(myActivity);
		mInputString.setSingleLine();
		mInputString.setFilters(new InputFilter[]{inputFilter, lengthFilter});
		if (savedInstanceState == null) {
			mInputString.setText("" + SC.NO_GAMES_PER_ROUND);
		} else {
		 	// Restores the trimmed text stored in onSaveInstanceState, so a recreated dialog keeps
		 	// the user's entry.
		 	mInputString.setText(savedInstanceState.getString(PlayDialog.NO_GAMES));
		}
	
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
		// message and title of the popup window
		builder.setMessage(R.string.no_of_games_msg);
		builder.setTitle(R.string.no_of_games_title);
		builder.setCancelable(false); // prevent back key to close dialog without choice

		// add the edit text box
		builder.setView(mInputString);
		
		// add Yes Button
		builder.setPositiveButton(R.string.no_of_games_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// react on Yes button
						mDiag.dismiss();
						// The keyboard opened for the edit text stays up after dismiss unless it
						// is hidden here.
						InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mInputString.getWindowToken(), 0);
						// An empty field is reported as 0, the same result the No button gives.
						String text = mInputString.getText().toString().trim();
						if (text != null && text.length() > 0) {
							resultListener.onPlayDialogResult(Integer.parseInt(text));
						} else {
							resultListener.onPlayDialogResult(0);
						}
						
					}
				});
		
		// add No Button
		builder.setNegativeButton(R.string.no_of_games_no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// react on No Button
						mDiag.dismiss();
						InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mInputString.getWindowToken(), 0);
						resultListener.onPlayDialogResult(0);
					}
				});
		// Create the AlertDialog object and return it
		mDiag = builder.create();
				
		return mDiag;
	}
}
