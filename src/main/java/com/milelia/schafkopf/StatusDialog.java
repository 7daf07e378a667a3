/*
 * Shows a read-only status table for the current game in an AlertDialog with a single back button.
 * onCreateDialog copies the arguments into fields, then prepareStatusView builds a TableLayout
 * from them: an inflated header row, then one row for each player index 0 to 3. The Activity
 * cached in onAttach is the context for the builder, the inflater and each row's text appearance,
 * so onAttach must run before the dialog is created.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class StatusDialog extends BaseDialog {
	
	public static final int MAX_WIDTH_DP = 480;
	
	public static final String NAMES = "NAMES";
	public static final String GAME_PLAYER = "GAME_PLAYER";
	public static final String ASS_HOLDER = "ASS_HOLDER";
	public static final String POINTS = "POINTS";
	public static final String STOSS_INFO = "STOSS_INFO";	
	public static final String GEDOPPELT = "GEDOPPELT";	
	
	/**
	 * Rows 0 to 3 index mNames, mPoints, mStossInfo and mGedoppelt, so each needs at least four
	 * entries. A mGamePlayer or mAssHolder outside 0..3 marks no row.
	 */
	String[] mNames = null;
	int mGamePlayer = -1;
	int mAssHolder = -1;
	int[] mPoints = null;
	int[] mStossInfo = null;
	boolean[] mGedoppelt = null;
	
	private Activity myActivity = null;
	private AlertDialog mDiag = null;
	
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.myActivity = (Activity) context;
    }
    
    public void onStart() {
        super.onStart();
        
        // getDialog returns null when the fragment is not showing as a dialog, so there is no
        // window to size.
        if (getDialog() == null)
            return;
                
        if(MAX_WIDTH_DP > 0) {
        	super.setWidth(MAX_WIDTH_DP);
        }
    }	
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		
    	// prepareStatusView indexes every array without a null check, so the caller must supply
    	// all six keys.
    	Bundle args = getArguments(); 
	    mNames = args.getStringArray(NAMES);
	    mGamePlayer = args.getInt(GAME_PLAYER);
	    mAssHolder = args.getInt(ASS_HOLDER);
	    mPoints = args.getIntArray(POINTS);
	    mStossInfo = args.getIntArray(STOSS_INFO);
	    mGedoppelt = args.getBooleanArray(GEDOPPELT);
	    
   		String msg = getString(R.string.game_status_msg);
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

        builder.setMessage(msg);
        builder.setTitle(R.string.title_game_status);
 	  
        View statusView = prepareStatusView();
        builder.setView(statusView);
       
        builder.setPositiveButton(R.string.diag_back, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   mDiag.dismiss();
                   }
               });
        
        // Create the AlertDialog object and return it
        mDiag = builder.create();
        
        return mDiag;
    }
    
	public View prepareStatusView() { 

		final int ICON_SIZE = 32;
		
		LayoutInflater factory = myActivity.getLayoutInflater();
		int rowWidth = TableLayout.LayoutParams.MATCH_PARENT;
		int rowHeight = TableLayout.LayoutParams.WRAP_CONTENT;
		
		TableLayout layout = new TableLayout(myActivity);

		ViewGroup.LayoutParams statusParams = new ViewGroup.LayoutParams(rowWidth, rowHeight);
		layout.setLayoutParams(statusParams);
		// Five passes: the header, then one per player. The idx counter below expects status_row's
		// five TextViews in the order name, role, points, stoss icon, doubled icon.
		for (int row = -1; row < 4; row++) {

			TableRow tableRow = new TableRow(myActivity); 
			tableRow = (TableRow) factory.inflate(R.layout.status_row, null);
			ViewGroup.LayoutParams row4Params = new ViewGroup.LayoutParams(rowWidth, rowHeight);
			tableRow.setLayoutParams(row4Params);		
			
			TextView nameText = null;
			TextView playerText = null;
			TextView pointText = null;
			TextView stossText = null;
			TextView geddText = null;
	
			// row -1 is the header line, taken as inflated
			if (row != -1) {			 
				//player line
				int idx = 0;
				nameText = (TextView) tableRow.getChildAt(idx++);
				nameText.setText(mNames[row]);
				nameText.setGravity(Gravity.LEFT);
				nameText.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);
				
				playerText = (TextView) tableRow.getChildAt(idx++);
				// A player who is both game player and ass holder shows "hat Ass", because that
				// assignment comes second and overwrites the first.
				playerText .setText(row == mGamePlayer ? "Spieler" : "");			
				if(row == mAssHolder) {
					playerText .setText("hat Ass");
				}
				playerText.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);
	
				pointText = (TextView) tableRow.getChildAt(idx++);
				pointText.setText("" + mPoints[row]);
				pointText.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);

				stossText = (TextView) tableRow.getChildAt(idx++);
				// Values 0 to 3 pick one of four icons. -1 and any value above 3 leave the cell
				// without a drawable. ICON_SIZE / 16 evaluates to 32 / 16 = 2 for setDrawable's
				// third argument.
				if (mStossInfo[row] > -1) {
					switch (mStossInfo[row]) {
					case 0:
						setDrawable(stossText, getResources().getDrawable(R.drawable.stoss_contra), (ICON_SIZE / 16));
						break;
					case 1:
						setDrawable(stossText, getResources().getDrawable(R.drawable.stoss_re), (ICON_SIZE / 16));
						break;
					case 2:
						setDrawable(stossText, getResources().getDrawable(R.drawable.stoss_bock), (ICON_SIZE / 16));
						break;
					case 3:
						setDrawable(stossText, getResources().getDrawable(R.drawable.stoss_sup), (ICON_SIZE / 16));
						break;
					}
				}
				// The text is cleared after the drawable is set, so the cell shows only its icon.
				stossText.setText("");
				stossText.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);
	
				geddText = (TextView) tableRow.getChildAt(idx++);
				if (mGedoppelt[row] == true)
					setDrawable(geddText, getResources().getDrawable(R.drawable.coin_small1), (ICON_SIZE / 16));
				geddText.setText("");
				geddText.setTextAppearance(myActivity, android.R.style.TextAppearance_Medium);

			}

			layout.addView(tableRow);
		}
		
		return layout;
	}

}
