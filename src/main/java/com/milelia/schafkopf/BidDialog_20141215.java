package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * Lets a player pick a bid: a game type from 1 to 8 and, where the type needs one, a color from 0
 * to 3. The choice goes to the listener fragment. No bid is sent as type 0 with color -1.
 */
public class BidDialog_20141215 extends BaseDialog {
	public static final String GAME_STARTER = "GAME_STARTER";
	public static final String MESSAGE = "MESSAGE";
	public static final String MIN_GAME = "MIN_GAME_TYPE";
	public static final String MAX_GAME = "MAX_GAME_TYPE";
	public static final String PLAYER_IDX = "PLAYER_IDX";
	public static final String ASS_COLORS = "ASS_COLORS";
	public static final String SOLO_COLORS = "SOLO_COLORS";
	public static final String WENZ_COLORS = "WENZ_COLORS";
	public static final int MAX_WIDTH_DP = 370;
	public static final String PLAY_BUTTON_ENABLED = "PLAY_BUTTON_ENABLED";
	
	/**
	 * Game type numbers of the first button in the ass group and in the tout group, matching the
	 * numbering used in the listener.
	 */
	static final int ASS_GROUP_START = 1;
	static final int TOUT_GROUP_START = 5;
	private int mGameType;
	private int mColor;
	private boolean[] mCallableColors = null;
	private boolean[] mSoloColors = null;
	private boolean[] mWenzColors = null;
	private int playerIdx;
	private int minGameType;
	private int maxGameType;
	private RadioGroup mGroupAss = null;
	private RadioGroup mGroupTouts = null;
	private RadioGroup mGroupColors = null;
	private Activity myActivity = null;
	
	public BidDialog_20141215() {
		super();
		// must be empty - do not add any code here
	}

	/**
	 * Taken in onAttach from the fragment with id schafkopf_fragment, not from the activity.
	 */
	OnBidDialogResultListener resultListener;

	public interface OnBidDialogResultListener {
		public void onBidDialogResult(int playerIdx, int gameType, int color);;
	}
	//this executes when the fragment attaches itself to its "parent" activity:
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myActivity = activity;
		
		// get the listener associated with the fragment
		// and not with the activity
		// this is important as it is compatible with orientation change
		Fragment fragment =
		          getFragmentManager().findFragmentById(R.id.schafkopf_fragment);

		try {
			// A fragment that is not found casts to null without an exception, which leaves the
			// listener null.
			resultListener = (OnBidDialogResultListener)fragment;
		} catch (ClassCastException e) {
			// The fragment does not implement the listener interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement OnBidDialogResultListener");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Saved so that onShow can restore the play button after the dialog is recreated.
			outState.putBoolean(PLAY_BUTTON_ENABLED, ((AlertDialog)getDialog()).getButton(Dialog.BUTTON_POSITIVE).isEnabled());
		}
	}
	
	@Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
		//get the args
		Bundle args = getArguments();
		minGameType = args.getInt(MIN_GAME);
		maxGameType = args.getInt(MAX_GAME);
		playerIdx = args.getInt(PLAYER_IDX);
		String message = args.getString(MESSAGE);
		// The color arrays are indexed by color 0 to 3, in the same order as the buttons of the
		// color group.
		mCallableColors = args.getBooleanArray(ASS_COLORS);
		// Must be present with at least four entries, because the solo loop below reads indices 0
		// to 3.
		mSoloColors = args.getBooleanArray(SOLO_COLORS);
		mWenzColors = args.getBooleanArray(WENZ_COLORS);
		
		//create the dialogbuilder
        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        
        //add the title
        builder.setTitle(getString(R.string.title_bidding)
        		+ ": " + message);
        
        // get the layout and the radiogroup
        LayoutInflater inflater = myActivity.getLayoutInflater();
        View biddingChoiceView = inflater.inflate(R.layout.game_choices_rel, null);
        mGroupAss = biddingChoiceView
        		.findViewById(R.id.rg_ass_spiel);
        mGroupTouts = biddingChoiceView
        		.findViewById(R.id.rg_touts);
        mGroupColors = biddingChoiceView
        		.findViewById(R.id.rg_colors);

        // Cleared before any listener is attached, so no callback fires here.
        mGroupAss.clearCheck();
        mGroupTouts.clearCheck();
        mGroupColors.clearCheck();        	
        
        // first disable the radiobuttons according to the settings
        // in the preferences
		for (int i=0; i<8;i++) {
			// Button i stands for game type i+1. The first four buttons sit in the ass group and
			// the rest in the tout group.
			if (i<4) {
				if (SC.GAME_TYPE_ENABLED[i+1] == false) {
					((RadioButton)mGroupAss
							.getChildAt(i)).setEnabled(false);
				}
			} else {
				if (SC.GAME_TYPE_ENABLED[i+1] == false) {
					((RadioButton)mGroupTouts
							.getChildAt(i-4)).setEnabled(false);
				}
			}
		}
        
		// disable game types which are lower than the current bid
		for (int i=0; i<(minGameType-1);i++) {
			// Disables every type below minGameType. For example, 3 disables types 1 and 2, and 0
			// or 1 disables nothing.
			if (i<4) {
				((RadioButton)mGroupAss
						.getChildAt(i)).setEnabled(false);
			} else {
				((RadioButton)mGroupTouts
						.getChildAt(i-4)).setEnabled(false);
			}
		}
		
        // disable the last tout button if any solo color is allowed
		boolean noSoliAllowed = true;
		for (int i=0; i<4;i++) {
			if (mSoloColors[i]) {
				noSoliAllowed = false;
				break;
			}
		}
		if (!noSoliAllowed) {
			// sie
			int tId = mGroupTouts.getChildCount()-1;
			((RadioButton)mGroupTouts.getChildAt(tId)).setEnabled(false);
		}
		// disable all color buttons
		setEnabledColors(false,null);
        
     // put listeners on checked change
        OnCheckedChangeListener listener = new OnCheckedChangeListener ()
        {
    		
			@Override
			public void onCheckedChanged(RadioGroup group, int btnId) {
				// The play button stays off until the choice is complete, meaning a type that
				// needs no color or a checked color.
				setEnabledPlayButton(false);
				// remove checked listener from the group which is not changed
				switch (group.getId()) {
				case R.id.rg_touts:
					// Detached while clearing, because clearCheck would otherwise call back into
					// this listener for the other group. Reattaching with this restores the shared
					// listener.
					mGroupAss.setOnCheckedChangeListener(null);
					mGroupAss.clearCheck();
					mGroupAss.setOnCheckedChangeListener(this);
					// Stays -1 for an id not listed below.
					mGameType=-1;
					switch (btnId) {
					case R.id.rb_color_wenz_tout:
						mGameType = 5;
						break;
					case R.id.rb_wenz_tout:
						mGameType = 6;
						break;
					case R.id.rb_solo_tout:
						mGameType = 7;
						break;
					case R.id.rb_solo_sie:
						mGameType = 8;
						break;
					default:
						// do nothing
					}
					// Types that need a color leave the play button off until a color is checked.
					if (!setColorChoice(mGameType)) {
						// color choice has not been made - switch on the play button
						setEnabledPlayButton(true);
					}
					break;
				case R.id.rg_ass_spiel:
					mGroupTouts.setOnCheckedChangeListener(null);
					mGroupTouts.clearCheck();
					mGroupTouts.setOnCheckedChangeListener(this);
					mGameType=-1;
					switch (btnId) {
					case R.id.rb_ass_play:
						mGameType = 1;
						break;
					case R.id.rb_color_wenz:
						mGameType = 2;
						break;
					case R.id.rb_wenz:
						mGameType = 3;
						break;
					case R.id.rb_solo:
						mGameType = 4;
						break;
					default:
						// do nothing here
					}
					if (!setColorChoice(mGameType)) {
						// color choice has not been made - switch on the play button
						setEnabledPlayButton(true);
					}
					break;
				case R.id.rg_colors:
					// nothing to be done - we have the button pushed
					mColor = -1;
					switch (btnId) {
					case R.id.rb_color_schelle:
						mColor = 0;
						break;
					case R.id.rb_color_herz:
						mColor = 1;
						break;
					case R.id.rb_color_gruen:
						mColor = 2;
						break;
					case R.id.rb_color_eichel:
						mColor = 3;
						break;
					default:
						// do nothing here
					}
					setEnabledPlayButton(true);
					break;
				}
			}

			// it first clears the color group and finally enables the
			// color buttons which are allowed for the game type
			/**
			 * 
			 * @param gametype
			 * @return true when the colours have been switched on
			 */
			private boolean setColorChoice(int gametype) {
				// Detached for the same reason as in the group switch. mColor is reset so that an
				// earlier color is not reported with the new type.
				mGroupColors.setOnCheckedChangeListener(null);
				mGroupColors.clearCheck();
				mGroupColors.setOnCheckedChangeListener(this);
    			setEnabledColors(false,null);
    			mColor=-1;
    			// Types 1, 2/5 and 4/7 need a color and enable only the colors allowed by the
    			// callable, wenz or solo array. Types 3, 6 and 8 need none and report color -1.
    			switch(gametype){
    			case 1:
    				// Ass
   					setEnabledColors(true,mCallableColors);
    				return(true);
    			case 5:
    				// Colour Wenz Tout
    			case 2:
    				// Colour Wenz
    				setEnabledColors(true,mWenzColors);
    				return(true);
    			case 6:
    				// Wenz Tout
    			case 8:
    				// Sie
    			case 3:
    				// Wenz
    				return(false);
    			case 7:
    				// solo tout
    			case 4:
    				// solo
    				setEnabledColors(true,mSoloColors);
       				return(true);
    			}
				return(false);
			}
        };
        // One listener serves all three groups, so the this used inside it while reattaching is
        // the same object.
        mGroupAss.setOnCheckedChangeListener(listener);
        mGroupTouts.setOnCheckedChangeListener(listener);
        mGroupColors.setOnCheckedChangeListener(listener);
        
        // put the radiobuttons into the dialog
        builder.setView(biddingChoiceView);
       
        // set the callback when the play button is pressed
        builder.setPositiveButton(R.string.diag_bid,
                new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int id) {
                    	dialog.dismiss();
                    	// mColor is -1 for types that take no color.
                    	resultListener.onBidDialogResult(playerIdx,mGameType,mColor);
                    }
                });
        
        // set callback for no bid
        builder.setNegativeButton(R.string.diag_no_bid,
                new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int id) {
                    	dialog.dismiss();
                    	// No bid is reported as game type 0 with color -1.
                    	resultListener.onBidDialogResult(playerIdx,0,-1);
                        return;
                    }
                });
        //create the dialog
        AlertDialog dialog = builder.create();
        
        // set it so that the button (play game) is disabled
		// override the def button behavior
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
		  
			@Override
			public void onShow(DialogInterface dialog) {
				// getButton can return null before the dialog is shown, so the initial disabled
				// state and the restored state are set here.
				Button b = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);

				if(b != null) {
					b.setEnabled(false);
					// restore the saved button state
					if (savedInstanceState != null) {
						b.setEnabled(savedInstanceState.getBoolean(PLAY_BUTTON_ENABLED));
					}
				}
				
				// disable the color buttons
				RadioGroup color =
						((Dialog)dialog).findViewById(R.id.rg_colors);
				color.setEnabled(false);
			}
		});
        
        //return the dialog
        return(dialog);
    }
    
    /**
     * Valid only while the dialog exists, since getDialog is read on each call.
     */
    private void setEnabledPlayButton(boolean enable) {
		((AlertDialog)getDialog())
			.getButton(AlertDialog.BUTTON_POSITIVE)
			.setEnabled(enable);
    }
    
    // enable the buttons which are allowed for the selected game
    // where the index indicates the ones which are allowed
    private void setEnabledColors(boolean enabled, boolean[] index) {
		// With a null index every color button is changed. Otherwise only buttons whose flag is
		// true are changed, and the rest keep their state. Callers disable all buttons first, so
		// enabling by index leaves the others off. The index needs an entry for each color button.
		for (int i=0 ; i<mGroupColors.getChildCount(); i++)
			if ((index == null) || (index[i]))
				((RadioButton) mGroupColors.getChildAt(i)).setEnabled(enabled);
    }
    
    @Override
    public void onStart()
    {
    	// set width and position of the dialog
    	super.onStart();    // Always call the superclass method first
    	if (getDialog()==null)
            return;
    	
    	// The width is the screen width capped at 370 dp. For example, 320 gives 320 and 411 gives
    	// 370.
    	int sizeInDP = getResources().getConfiguration().screenWidthDp;
    	if (sizeInDP <= MAX_WIDTH_DP) {
    		super.setWidth(sizeInDP);
    	} else {
    		super.setWidth(MAX_WIDTH_DP);
    	}
    	Window win = getDialog().getWindow();
    	WindowManager.LayoutParams params = win.getAttributes();
 	
    	int orientation = getResources().getConfiguration().orientation;
    	int heightInDP = getResources().getConfiguration().screenHeightDp;
    	// place the dialog near the top for landscape
    	if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	win.setGravity(Gravity.TOP);
        	// The offset is 15 percent of the screen height. For example, 400 gives 60.
        	params.y = 15*heightInDP/100;
    	} else {
    		// don't let it float too high up on big screens
    		if (heightInDP < 800) {
    			// Portrait heights of 800 or more keep the default position. Up to 600 the offset
    			// is 5 percent, so 600 gives 30. From 601 to 799 it is 25 percent, so 700 gives
    			// 175.
    			if (heightInDP <= 600) {
    			// for small screens raise less
	        	win.setGravity(Gravity.TOP);
	        	params.y =  5*heightInDP/100;
    			} else {
    	        	win.setGravity(Gravity.TOP);
    	        	params.y = 25*heightInDP/100;
    			}
    		}
    	}
    	// Changes to params take effect only once they are written back.
    	win.setAttributes(params);
    }

}
