/*
 * Shows the bidding dialog in which the local player picks a game type and, for some types, a
 * color, and reports the choice to the fragment at R.id.schafkopf_fragment through
 * OnBidDialogResultListener. onAttach must run before onCreateDialog, which reads the argument
 * bundle, shows the other seats' bids and wires two spinners. Their listeners keep mGameType and
 * mGameColor current and switch the Play button on or off. Color spinner positions are shifted by
 * one, since position 0 is the empty entry. A dismissal without a button click is reported from
 * onStop as a pass, unless state is being saved.
 */
package com.milelia.schafkopf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BidDialog extends BaseDialog {

	final static int ASS_GROUP_START = 1;  // start of ASS select group (first entry)
	final static int TOUT_GROUP_START = 6;  // start of TOUT select group
	
    /**
     * Keys of the argument bundle read in onCreateDialog; the three color keys hold boolean arrays
     * indexed by color 0..3, which match color spinner positions 1..4.
     */
    public static final String WENZ_COLORS = "WENZ_COLORS";
    public static final String SOLO_COLORS = "SOLO_COLORS";
    public static final String ASS_COLORS  = "ASS_COLORS";
    public static final String GAME_STARTER = "GAME_STARTER";
    public static final String PLAYER_IDX = "PLAYER_IDX";
    public static final String GAME_TYPES = "GAME_TYPES";
    public static final String MIN_GAME = "MIN_GAME_TYPE";
    public static final String MAX_GAME = "MAX_GAME_TYPE";
    public static final String MESSAGE = "MESSAGE";
    /**
     * These keys are written by onSaveInstanceState together with GAME_STARTER.
     */
    public static final String PLAY_BUTTON_ENABLED = "PLAY_BUTTON_ENABLED";
    public static final String SELECTED_GAME = "SELECTED_GAME";
    public static final String SELECTED_COLOR = "SELECTED_COLOR";
    public static final String PROPOSED_GAME = "PROPOSED_GAME";
    public static final String PROPOSED_COLOR = "PROPOSED_COLOR";
    /**
     * Cap on the dialog width in dp; narrower screens use their full width.
     */
    public static final int MAX_WIDTH_DP = 300;
	private int  mGameStarter = -1;
	/**
	 * Equals the game spinner position, so position n is game type n; -1 when the spinner reports
	 * nothing selected.
	 */
	private int  mGameType = 0;       // is set when dialog is displayed
	/**
	 * Equals the color spinner position, where 0 is the empty entry; the listener receives
	 * mGameColor - 1.
	 */
	private int  mGameColor = 0;      // is set when dialog is displayed
	private int  minGameType;
	/**
	 * Bids of the three seats shown by showBidStatus: -1 not yet bid, 0 passed, otherwise the game
	 * type whose icon is shown.
	 */
	private int [] mGameTypes = null;
	private boolean [] mCallableColors = null;
	private boolean [] mSoloColors = null;
	private boolean [] mWenzColors = null;
	private int  playerIdx;
	private Spinner mSpGameType = null;
	private Spinner mSpColor = null;
	private String []  mColors = null;
	private String []  mGames  = null;
	/**
	 * Proposals are applied once and then reset to -1, so later selections by the user are not
	 * overridden.
	 */
	private int  mProposedGame = -1;
	private int  mProposedColor = -1;
	// Fields necessary for AlertDialog (first 2), other are to avoid erroneous onClick handling 
	OnBidDialogResultListener resultListener;
	/**
	 * Stays true unless Play or No bid was clicked; onStop then reports a pass.
	 */
	private boolean mBackPressed = true;
	/**
	 * Set by onSaveInstanceState so that the stop which follows a state save reports nothing.
	 */
	private boolean mGoingDown = false;
	/**
	 * Makes sure at most one result is sent per showing of the dialog.
	 */
	private boolean mClickHandled = false;
	private AlertDialog mDiag = null;

	private Activity myActivity = null;

    @Override
    public void onStart()
    {
        super.onStart();

        // Reset on every start so that a dialog shown again reports again.
        mBackPressed = true;
        mGoingDown = false;
        mClickHandled = false;

        if (getDialog() == null) {
        	return;
        }

    	// calculate width of bid dialog depending on device size
    	int width = getResources().getConfiguration().screenWidthDp;
    	// Example: screenWidthDp 360 gives width 300, screenWidthDp 280 gives 280.
    	if (width <= MAX_WIDTH_DP) {
    	   super.setWidth(width);
    	} else {
    	   super.setWidth(MAX_WIDTH_DP);
    	}
    	// calculate and set vertical position of BidDialog (near top for landscape mode, otherwise shifted down)
        Window window = getDialog().getWindow();
        ActionBar aBar = getActivity().getActionBar();
        int aBarHeightPixels = aBar.getHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int aBarHeightDp;
        // Guards the division; without usable metrics the action bar is taken as 30 dp.
        if (metrics != null && metrics.density != 0) {
            aBarHeightDp = Math.round(aBarHeightPixels/metrics.density);
        } else {
            aBarHeightDp = 30;
        }
        WindowManager.LayoutParams wlp = window.getAttributes();
        int orientation = getResources().getConfiguration().orientation;
        int heightDp = getResources().getConfiguration().screenHeightDp;
                 
        // Landscape: offset 15 % of the height, e.g. heightDp 400 gives y = 60.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setGravity(Gravity.TOP);
            wlp.y = 15 * heightDp / 100;
        } else {
        	// Portrait heights of 800 dp or more keep the default gravity and offset; 601..799 use
        	// 25 %, e.g. 700 gives 175.
        	if (heightDp < 800) {
        		if (heightDp <= 600) {
                	window.setGravity(Gravity.TOP);
                	// set offset to be near top for small devices but below ActionBar
                	if (aBarHeightDp > (10 * heightDp / 100)) {
                		wlp.y = aBarHeightDp;
                	} else {
                		wlp.y = 10 * heightDp / 100;
                	}
       		} else {
            	window.setGravity(Gravity.TOP);
               	wlp.y = 25 * heightDp / 100;
            }
        	}
        }
        window.setAttributes(wlp);       
      }

    @Override
    public void onStop()
    {
    	// While the activity is going down no result is reported.
    	if (SchafkopfActivity.isGoingDown()) {
    	  super.onStop();
    	  return;
    	}
    	
    	// Sends game type 0 with color -1, the same result as the No bid button.
    	if (mBackPressed && !mGoingDown && ! isApplicationSentToBackground()) {
    	   // indicate nobody wants to play this game
    	   resultListener.onBidDialogResult(playerIdx, 0, -1);
    	}
        super.onStop();
    }
	
	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		// The listener is the fragment with id schafkopf_fragment, not the activity; the cast
		// fails for any other fragment type.
		myActivity = (Activity) context;
       	Fragment parent = getFragmentManager().findFragmentById(R.id.schafkopf_fragment);
        try {            
        	resultListener = (OnBidDialogResultListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnBidDialogResultListener");
        }
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
    	mGoingDown = true;
		if (bundle != null) {
		   // Reads the Play button state from the current dialog, so the dialog must exist at this
		   // point.
		   bundle.putBoolean(PLAY_BUTTON_ENABLED,((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());	
		   bundle.putInt(SELECTED_GAME, mGameType);
		   bundle.putInt(SELECTED_COLOR, mGameColor);
		   bundle.putInt(GAME_STARTER,mGameStarter);
		}
		super.onSaveInstanceState(bundle);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		// Position 0 of both arrays is the empty entry; game_select positions equal game type
		// numbers and color_select positions 1..4 equal colors 0..3.
		mColors = getResources().getStringArray(R.array.color_select);
		mGames = getResources().getStringArray(R.array.game_select);
		Bundle args = getArguments();
		minGameType    = args.getInt(MIN_GAME);
		mGameTypes     = args.getIntArray(GAME_TYPES);
		mGameStarter   = args.getInt(GAME_STARTER);
		playerIdx      = args.getInt(PLAYER_IDX);
		String message = args.getString(MESSAGE);
		mCallableColors  = args.getBooleanArray(ASS_COLORS);
		mSoloColors    = args.getBooleanArray(SOLO_COLORS);
		mWenzColors    = args.getBooleanArray(WENZ_COLORS);
		// -1 when no proposal was passed.
		mProposedGame  = args.getInt(PROPOSED_GAME, -1);
		mProposedColor = args.getInt(PROPOSED_COLOR, -1);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
		builder.setTitle(getString(R.string.title_bidding));
		if (message != null) {
			   builder.setTitle(getString(R.string.title_bidding) + "\n" + message);
		}
		LayoutInflater inflater = myActivity.getLayoutInflater();
		View bidDialogView = inflater.inflate(R.layout.game_choices_rel, null);
		// Needs mGameTypes and mGameStarter, so it runs after the arguments are read.
		showBidStatus(bidDialogView, mGameStarter);
		
		mSpGameType = bidDialogView.findViewById(R.id.spinner_gametype);
		MyGameAdapter ga = new MyGameAdapter(myActivity, R.id.spinner_text, mGames);
		mSpGameType.setAdapter(ga);
		
		mSpColor = bidDialogView.findViewById(R.id.spinner_color);
		MyColorAdapter ca = new MyColorAdapter(myActivity, R.id.spinner_text, mColors);
		mSpColor.setAdapter(ca);
	    // Selecting the proposed game fires the game listener, which can then apply the proposed
	    // color.
	    if (SC.SHOW_GAME_PROPOSAL  && mProposedGame > -1) {
	    	mSpGameType.setSelection(mProposedGame);
	    	mProposedGame = -1;
	    }
		mSpColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		       mGameColor = pos;
		       // Any real color enables Play; the empty entry enables it only for types without a
		       // color.
		       if (mGameColor > 0) {
		           setEnabledPlayButton(true);
               } else {
		           // Types 3, 4, 7, 8 and 10 need no color, so Play stays enabled with the empty
		           // entry.
		           if (mGameType == 3 || mGameType == 4 || mGameType == 7 || mGameType == 8 || mGameType == 10) {
		        	   setEnabledPlayButton(true);
		           } else {
		              	setEnabledPlayButton(false);
		           }
		       }
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
          	   mGameColor = -1;
		    }
		});

		mSpGameType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		       // A new game type always resets the color to the empty entry and disables Play
		       // first. Example: type 3 enables Play and leaves the color spinner disabled; type 1
		       // enables the color spinner and, with callable colors {false,true,false,false},
		       // selects position 2.
		       mGameType = pos;
		       mSpColor.setEnabled(false);
		       mSpColor.setSelection(0, true);  // Play button is disabled again
		       setEnabledPlayButton(false);
		       if (mGameType <= 0 ||
		    	   mGameType == 3 || mGameType == 4 || mGameType == 7 || mGameType == 8 || mGameType == 10) {
		    	   // these game types do not have options for color
		    	   if (mGameType > 0) {
		    	      setEnabledPlayButton(true);
		    	   }
		       } else {
			       mSpColor.setEnabled(true);
			       // proposed color (if any) is selected, otherwise the only remaining color, otherwise the user chooses
		    	   if (SC.SHOW_GAME_PROPOSAL  && mProposedColor != -1) {
		    	      // Color index 0..3 maps to spinner position 1..4.
		    	      mSpColor.setSelection(mProposedColor+1);
		    	      mProposedColor = -1;
		    	   } else {
				      int onlyOneColor = getOnlyOneColor();
				      if (onlyOneColor > -1) {
		                mSpColor.setSelection(onlyOneColor+1);
		              }
				      else {
				    	  // With several allowed colors the color dropdown is opened for the user.
				    	  mSpColor.performClick();
				      }
		    	   }
		       }
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
                    mGameType = -1;
		    }
		});
		builder.setView(bidDialogView);

		builder.setPositiveButton(R.string.diag_bid, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int which) {
	               // Cleared before dismissing, so that onStop does not also report a pass.
	               mBackPressed = false;
	           	   mDiag.dismiss();
	           	   if (! mClickHandled) {
		           	   mClickHandled = true;
		           	   // Example: color position 2 is sent as color 1; types without color send
		           	   // -1.
		           	   resultListener.onBidDialogResult(playerIdx, mGameType, mGameColor - 1);
	           	   }
	           }
	       });

		
		builder.setNegativeButton(R.string.diag_no_bid, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int which) {
                   mBackPressed = false;
              	   mDiag.dismiss();
               	   if (! mClickHandled) {
                      mClickHandled = true;
	                  resultListener.onBidDialogResult(playerIdx, 0, -1);
                   }
                }
	      });
		   
		  mDiag = builder.create();
		return   mDiag;
	}

	// Activates/deactivates play button of alert dialog
	private void setEnabledPlayButton(boolean enabled)
	{
 		// getDialog is null until the dialog exists; the call is then ignored.
 		AlertDialog d = (AlertDialog) getDialog();
 		if (d != null) {
 		   Button playButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
 		   playButton.setEnabled(enabled);
 		}	
	}	
	
	// Displays bid status in dialog layout
	private void showBidStatus(View dialogView, int gameStarterIdx)
	{
	   int starterIconId = 0;
	   TextView tv  = null;
	   Drawable d = null;  
	   Drawable starterIcon = null;
	   // Seats 0, 1 and 2 are west, north and east; a starter index outside 0..2 draws no starter
	   // icon.
	   for (int i=0; i<3; i++) {
		  switch (i) {
		    case 0: tv = dialogView.findViewById(R.id.bid_west);   
		            d = getResources().getDrawable(R.drawable.links_weiter);
		            starterIconId = R.drawable.links_vorne;
		            break;
		    case 1: tv = dialogView.findViewById(R.id.bid_north);   
                    d = getResources().getDrawable(R.drawable.oben_weiter);
                    starterIconId = R.drawable.oben_vorne;
                    break;
		    case 2: tv = dialogView.findViewById(R.id.bid_east);   
                    d = getResources().getDrawable(R.drawable.rechts_weiter);
                    starterIconId = R.drawable.rechts_vorne;
                    break;
		         default: break;
		  }
		  if (i == gameStarterIdx) {
		      starterIcon = getResources().getDrawable(starterIconId);
		      // West and north get the starter icon on the left and the bid icon on the right;
		      // east is mirrored.
		      if (i < 2) {
		         setDrawable(tv, starterIcon, POS_LEFT);  // DrawableLeft ( leading direction)
		      }
		      else
		      {
		         setDrawable(tv, starterIcon, POS_RIGHT);  // DrawableRight (leading direction)
		      }
		  }
		  // Requires mGameTypes to hold at least three entries.
		  int gameType = mGameTypes[i];
		  if (gameType == -1) {
			    // Blank text keeps the row height while the seat has not bid.
			    tv.setText("     ");     // allow some filling for fonts
			    tv.setVisibility(View.VISIBLE);
		  }
		  else
		  if (gameType == 0) {
			    tv.setText(getResources().getString(R.string.diag_bid_no_bid));
			    tv.setVisibility(View.VISIBLE);
		  }
		  else {
			     tv.setText(null);
		    	 Drawable e = getResources().getDrawable(getIconResource(mGameTypes[i]));
		    	 if (i < 2) {
		       		  setDrawable(tv, e, POS_RIGHT);  // DrawableRight
		    	 }
		    	 else
		    	 {    	 
		             setDrawable(tv, e, POS_LEFT);  // DrawableLeft
		    	 }
		         tv.setVisibility(View.VISIBLE);		    	 
		    }
	   }
	}
	
	// returns bit array with allowed colors depending on game type
	private boolean [] getAllowedColors()
	{
	   // Types 3, 4, 7, 8 and 10 and non-positive types return null, meaning every color entry is
	   // shown.
	   if (mGameType <= 0 || mGameType == 3 || mGameType == 4 || mGameType == 7 || mGameType == 8 || mGameType == 10) {
		   // no color selectable for these game types
		   return null;
	   }
	   switch (mGameType) {
          // Types 2 and 6 use the Wenz colors, 5 and 9 the Solo colors; unknown types return null.
          case 1: return mCallableColors;   // Rufspiel
          case 2:
          case 6: return mWenzColors;
          case 5: return mSoloColors;
          case 9: return mSoloColors;
	      default:
	    	 return null;
	   }
	}
	
	// check if exactly one color is still active for ASS color
	private int getOnlyOneColor()
	{
		// Expects a non-null array of at least four entries; callers reach this only for types
		// that have colors.
		boolean [] colors = getAllowedColors();
		int  cnt = 0, idx = -1;
		// Returns the single allowed index, or -1 for none or several: {true,false,true,false}
		// returns -1 at i = 2, {false,false,true,false} returns 2.
		for (int i=0; i<=3; i++) {
			if (colors[i]) {
               // If more than one color is available there is no decision
			   if (cnt != 0) {
				   return -1;
			   }
           	   cnt++;
               idx = i;
			}
		}
		return idx;

	}
	
	private int getIconResource(int gameType)
	{
		int rc = 0;
		// Maps a game type to its icon; 9 and 10 share one icon and any other value gives 0.
		switch (gameType) {
		   case 1: rc = R.drawable.ic_s_ass;
		   break;
		   case 2: rc = R.drawable.ic_s_unter;
		   break;
		   case 3: rc = R.drawable.ic_s_ober;
		   break;
		   case 4: rc = R.drawable.ic_h_unter;
		   break;
		   case 5: rc = R.drawable.ic_h_ober;
		   break;
		   case 6: rc = R.drawable.ic_g_unter;
		   break;
		   case 7: rc = R.drawable.ic_g_ober;
		   break;
		   case 8: rc = R.drawable.ic_e_unter;
		   break;
           case 9:
           case 10: rc = R.drawable.ic_e_ober;
		   break;
		   default:    // no icon
		       rc = 0;
		}
		return rc;
		
	}
	
	/**
	 * gameType 0 with gameColor -1 means the player does not bid.
	 */
	public interface OnBidDialogResultListener{
    	public void onBidDialogResult(int playerIdx, int gameType, int gameColor);    	
	}
	
	// ===================================================================================
	// Classes to show images inside dropdown box
	// ===================================================================================	
	public class MyGameAdapter extends ArrayAdapter<String> {

	    public String[] mSelectText;

	    public MyGameAdapter(Context context, int textViewResourceId, String[] objects) {
	        super(context, textViewResourceId, objects);
	        mSelectText = objects;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Hidden entries keep their position so positions stay equal to game type numbers;
			// position 0 is always shown.
			boolean addEntry = true;
			if (position >= 1 && position <= 10) {
			    addEntry = SC.GAME_TYPE_ENABLED[position];
				// Example: with minGameType 5, entries 1 to 4 are hidden.
				if (position < minGameType) {
			    	addEntry = false;
			     }
				// game type 10 is only offered if no solo color is available
				if (position == 10) {
					for (int i = 0; i < 4; i++) {
						if (mSoloColors[i]) {
							addEntry = false;
							break;
						}
					}
				}
			}
			View retView;
			// A hidden entry is a zero-height view with visibility GONE.
			if (!addEntry) {
				TextView nullView = new TextView(getContext());
		        nullView.setHeight(0);
		        nullView.setVisibility(View.GONE);
		        retView = nullView;
			}
			else
			{
	            retView = getCustomView(position, convertView, parent);
			}
	        // Applied to the dropdown list each time a row is built.
	        parent.setVerticalScrollBarEnabled(false);
	        parent.setBackgroundColor(Color.TRANSPARENT);
	        return retView;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // The closed spinner always shows the selected row with its icon, without the hiding
	        // rules.
	        return getCustomView(position, convertView, parent);
	    }

	    public View getCustomView(int position, View convertView, ViewGroup parent) {
	        LayoutInflater inflater = myActivity.getLayoutInflater();
	        View row = inflater.inflate(R.layout.spinner_color_row, parent, false);
	        TextView textView = row.findViewById(R.id.spinner_text);
	        textView.setText(mSelectText[position]);
	        ImageView imageView = row.findViewById(R.id.spinner_icon);
	        imageView.setImageResource(getIconResource(position));
	        return row;
	    }
	}

	// Classes to show images inside dropdown box
	public class MyColorAdapter extends ArrayAdapter<String> {

	    public String[] mSelectText;

	    public MyColorAdapter(Context context, int textViewResourceId, String[] objects) {
	        super(context, textViewResourceId, objects);
	        mSelectText = objects;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View retView;
			// With null, every color is shown; otherwise position p is shown only when colors[p -
			// 1] is true, e.g. {false,true,false,false} shows positions 0 and 2.
			boolean [] colors = getAllowedColors();
			if (colors == null ||  (position-1 < 0)  || colors[position-1]) {
		        retView = getCustomView(position, convertView, parent);
			}
			else
			{
				TextView nullView = new TextView(getContext());
		        nullView.setHeight(0);
		        nullView.setVisibility(View.GONE);
		        retView = nullView;
			}
	        parent.setVerticalScrollBarEnabled(false);
	        parent.setBackgroundColor(Color.TRANSPARENT);
	        return retView;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        return getCustomView(position, convertView, parent);
	    }

	    public View getCustomView(int position, View convertView, ViewGroup parent) {
	        LayoutInflater inflater = myActivity.getLayoutInflater();
	        View row = inflater.inflate(R.layout.spinner_color_row, parent, false);
	        TextView textView = row.findViewById(R.id.spinner_text);
	        textView.setText(mSelectText[position]);
	        ImageView imageView = row.findViewById(R.id.spinner_icon);
	        // Positions 1 to 4 get schelle, herz, gruen and eichel; position 0 gets no image.
	        switch (position) {
	        case 1: imageView.setImageResource(R.drawable.schelle);
	                break;
	        case 3: imageView.setImageResource(R.drawable.gruen);
                    break;
	        case 2: imageView.setImageResource(R.drawable.herz);
	                break;
	        case 4: imageView.setImageResource(R.drawable.eichel);
	                break;
	        case 0:        // no entry selected, no image...
	        default:		
	        }
	        return row;
	    }
	}
}
