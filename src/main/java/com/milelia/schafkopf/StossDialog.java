/*
 * Asks one player a yes/no question for one stoss level and reports the answer to the game
 * fragment through OnStossDialogResultListener. onCreateDialog reads the level, player, starter
 * seat, title and per-level stoss array from the arguments. showStossStatus then marks three seat
 * headers of other_players_info with the starter's rule icon, a stoss icon or a no-bid text. Yes
 * and No report true or false. Closing any other way reports false from onStop, unless state is
 * being saved, the activity is going down or the app went to background.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class StossDialog extends BaseDialog {
	
	public static final String TITLE = "TITEL";
	public static final String ROUND = "ROUND";
	public static final String PLAYER_IDX = "PLAYER_IDX";
	public static final String STOESSE = "STOESSE";
	public static final String GAME_STARTER = "GAME_STARTER";
	public static final int MAX_WIDTH_DP = 400;
	
	private Activity myActivity = null;
	private AlertDialog mDiag = null;
    
	OnStossDialogResultListener stossDialogListener;
	
	/**
	 * Stays true until a button is clicked, so onStop can tell a button answer from any other
	 * close.
	 */
	private boolean mBackPressed = true;
	/**
	 * Set while state is saved and cleared again in onStart, so a recreation is not taken as a
	 * "no".
	 */
	private boolean mGoingDown = false;
	private int mPlayerIdx = -1;
	private int mLevel = -1;
	private int[] mStoesse = null;
	private int mGameStarter = 0;
	
	private void setDialogPosition() {

		Window window = getDialog().getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams wlp = window.getAttributes();

		
		int orientation = getResources().getConfiguration().orientation;
		int screenHeight = getResources().getConfiguration().screenHeightDp;

		// Landscape puts the top offset at 10% of screenHeightDp, e.g. 400 gives 40. Portrait with
		// at least 900 uses 25%, e.g. 960 gives 240. Smaller portrait screens use the action bar
		// height, or two thirds of it when mGameStarter is 1 and the height is under 600, e.g. 168
		// gives 112.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			wlp.y = (screenHeight) * 10 / 100;
		}
		else {
			if (screenHeight >= 900)
				wlp.y = (screenHeight) * 25 / 100;
			else {
				int actionBarHeight = getActivity().getActionBar().getHeight();
				getResources().getDisplayMetrics(); 
				if (mGameStarter == 1 && screenHeight < 600)
					wlp.y = actionBarHeight * 2 / 3;
				else
					wlp.y = actionBarHeight;
			}
		}

		window.setAttributes(wlp);
	}
	
	

    public int getStatusBarHeight() { 
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } 
        return result;
    } 


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		this.myActivity = (Activity) context;
  	   
		// The listener is the fragment with id schafkopf_fragment, not the host activity. A failed
		// cast is rethrown with a message naming the context.
		Fragment stossFragment = getFragmentManager().findFragmentById(R.id.schafkopf_fragment);
					
		// Make sure that the game fragment implements the callback interface
        try {
            this.stossDialogListener = (OnStossDialogResultListener) stossFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnStossDialogResultListener");
        }
        
	}
 
    @Override
    public void onStart() {
        super.onStart();
        
        this.mGoingDown = false;
        
        if (getDialog() == null)
            return;
                
        if(MAX_WIDTH_DP > 0) {
        	super.setWidth(MAX_WIDTH_DP);
        }
        
    	setDialogPosition();
    }	

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	
    	mGoingDown = true;
		super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onStop() {
    	
    	if (SchafkopfActivity.isGoingDown()) {
    		super.onStop();
    		return;
    	}
    	
		//dialog closed without a button: report "no stoss", 
    	//unless the state is being saved or the app went to background
    	if (mBackPressed == true && mGoingDown == false) {
    	
    		if (isApplicationSentToBackground() == false) {
		    	stossDialogListener.onStossDialogResult(mLevel, mPlayerIdx, false);
    		}
    	}

    	super.onStop();
    }
    
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

    	
    	Bundle args = getArguments(); 
    	final int level = args.getInt(ROUND);
    	final int playerIdx = args.getInt(PLAYER_IDX);
    	mGameStarter = args.getInt(GAME_STARTER);

    	
    	mLevel = level;
    	mPlayerIdx = playerIdx;
 	   
	   String title = args.getString(TITLE);
	   	    		    		    
	   mStoesse = args.getIntArray(STOESSE);
	   
	    AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
  	   
	    builder.setTitle(title);
	 
	   LayoutInflater factory = myActivity.getLayoutInflater();
	   View layoutView = null;

	   layoutView = factory.inflate(R.layout.other_players_info, null);
	   showStossStatus(layoutView);	
	   
	   builder.setView(layoutView);
	   
	   builder.setPositiveButton(R.string.diag_yes, new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int id) {
	            	  // The flag is cleared before dismiss, because dismissing stops the fragment
	            	  // and onStop would otherwise report a second, negative answer.
	            	  mBackPressed = false;
	                  mDiag.dismiss();
	                  stossDialogListener.onStossDialogResult(level, playerIdx, true);
	              }
	          });
	   
	    builder.setNegativeButton(R.string.diag_no, new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int id) {
	        	  mBackPressed = false;
	              mDiag.dismiss();		        	  
		          stossDialogListener.onStossDialogResult(level, playerIdx, false);
	          }
	      });	   
	    
	 
		// Create the AlertDialog object and return it
		mDiag = builder.create();
		
		return mDiag;
        
    }
	
	private void showStossStatus(View layoutView) {
		
		int startIdx = mGameStarter;
		TextView headerText = null;	
		Drawable ruleDrawable = null;
		Drawable arrowDrawable = null;
		
		// mStoesse is indexed by level 0 to 3 and holds the seat that gave that stoss, or -1.
		// stossMarker inverts it to seat to level, and a later level overwrites an earlier one for
		// the same seat. Example: mStoesse {1,-1,-1,-1} with mGameStarter 0 gives stossMarker[1]=0
		// and startIdx 1. Seat 0 then gets the rule icon and a blank text, seat 1 the stoss_contra
		// icon, and seat 2 the no-bid text.
		int stossMarker[] = new int[4];
		
		for(int i=0; i < 4; i++)
			stossMarker[i] = -1;
		
		//rearrange stoesse by idx
		for(int i=0; i < 4; i++) {
			if(mStoesse[i] != -1) {
				stossMarker[mStoesse[i]] = i;
				// startIdx ends as the seat of the highest level that has a stoss. It stays
				// mGameStarter if no stoss exists. Player values outside 0..3 throw here.
				startIdx = mStoesse[i];
			}
		}
	  
		for (int seat = 0; seat < 3; seat++) {
			switch (seat) {
			case 0:
				headerText = layoutView.findViewById(R.id.bid_west);
				arrowDrawable = getResources().getDrawable(R.drawable.links_weiter);
				ruleDrawable = getResources().getDrawable(R.drawable.links_vorne);
				break;
			case 1:
				headerText = layoutView.findViewById(R.id.bid_north);
				arrowDrawable = getResources().getDrawable(R.drawable.oben_weiter);
				ruleDrawable = getResources().getDrawable(R.drawable.oben_vorne);
				break;
			case 2:
				headerText = layoutView.findViewById(R.id.bid_east);
				arrowDrawable = getResources().getDrawable(R.drawable.rechts_weiter);
				ruleDrawable = getResources().getDrawable(R.drawable.rechts_vorne);
				break;
			}
			
			// The rule icon goes on the right for seat 2 and on the left for seats 0 and 1.
			if(seat == mGameStarter) {
				if(seat == 2)  
					setDrawable(headerText, ruleDrawable, POS_RIGHT);
				else
					setDrawable(headerText, ruleDrawable, POS_LEFT);
			}
			
			// Seats before startIdx with no stoss get a blank placeholder. The rest show the
			// no-bid string.
			if(stossMarker[seat] <= -1) {
				if (seat < startIdx) {
					headerText.setText("    ");
					headerText.setVisibility(View.VISIBLE);
				} else {
					headerText.setText(R.string.diag_bid_no_bid);
					headerText.setVisibility(View.VISIBLE);
				}
			}
			else {
				headerText.setText(null);
				Drawable drawable = null;

				switch (stossMarker[seat]) {
				case 0:
					drawable = getResources().getDrawable(R.drawable.stoss_contra);
					break;
				case 1:
					drawable = getResources().getDrawable(R.drawable.stoss_re);
					break;
				case 2:
					drawable = getResources().getDrawable(R.drawable.stoss_bock);
					break;
				case 3:
					drawable = getResources().getDrawable(R.drawable.stoss_sup);
					break;
				}
				
				// Stoss icons take the side opposite the rule icon.
				if(seat == 2)
					setDrawable(headerText, drawable, POS_LEFT);
				else
					setDrawable(headerText, drawable, POS_RIGHT);
					
				
				headerText.setVisibility(View.VISIBLE);
			}
		}				
		
	}
	
    /**
     * answer is true for Yes, and false for No or for a close without a button.
     */
    public interface OnStossDialogResultListener  {    	
		public void onStossDialogResult(int level, int playerIdx, boolean answer);
    }
}
