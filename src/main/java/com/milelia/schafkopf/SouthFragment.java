/*
 * Shows the human player's hand (player 3, South) as up to eight card image buttons, either in one
 * row or split over two rows, and reports a played card to the host activity. The host deals a
 * hand with giveCardsToSouth, which places card indices into slots and redraws them through
 * showCards. It then calls selectCardToPlay, which highlights the allowed cards and arms their
 * click listeners. A single click passes the card back through OnSouthClickListener, and
 * rearrangeCards compacts the remaining hand and deals it again. The slot arrays, card count and
 * any pending selection are saved and restored across re-creation.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SouthFragment extends Fragment {

    /**
     * Set in onAttach from the host context; onCardSelected is called on it whenever a highlighted
     * card is clicked.
     */
    OnSouthClickListener mSouthClickCallback;
	private int[] mCardIdx = new int[8];		// saved for instance state and used for rearrangeCards
	private int[] mShownCardIdx = new int[8];	// mCardIdx and mShownCardIdx can be different in case of 2 line display
	/**
	 * Number of cards currently held (0-8); it becomes 0 once the last card is played or when a
	 * null hand is given.
	 */
	private int mNoCards = 0;
	/**
	 * True between selectCardToPlay and the click that plays a card; it decides whether a
	 * selection is saved and restored.
	 */
	private boolean mDialogActive = false;
	/**
	 * Card to mark with a black background, either immediately or on long click depending on
	 * SC.RECOMMEND_MODE; may be null.
	 */
	private Card mRecommended = null;
	private static int mPlayerIdx;
	/**
	 * Allowed cards for the pending selection; a null entry ends the list, both here and in the
	 * saved int array where it is written as -1.
	 */
	private Card[] mAllowedCards;
	/**
	 * Only ever set to true, by alignCardViews in portrait, after which giveCardsToSouth stops
	 * centring the hand by shifting slots.
	 */
	private boolean mSmallWidth = false;
	private boolean mWaitForClick = false;	// true while a card may be played by clicking
	/**
	 * Pixel and dp sizes below are all derived in onCreate, before onCreateView uses them for the
	 * two-line layout.
	 */
	private int mCardWidthPx = -1;
	private int mCardHeightPx = -1;
	private int mCardWidthDp = -1;
	private int mCardHeightDp = -1;
	private int mScreenWidthDp = -1;
	private int mDensity = -1;
	private float mPxToDp = -1;
	private float mDpToPx = -1;
	/**
	 * True only when the inflated layout holds the is_2nd_line marker view and one-line display is
	 * not forced.
	 */
	private boolean mIs2ndLine = false;
	/**
	 * First-row card width and row heights in pixels, computed by showInitial2LineView and reused
	 * by showCards.
	 */
	int m1LineWidthPx = -1;
	int m1LineHeight = -1;
	int m2LineHeight = -1;

	/**
	 * Buttons are looked up by position 0-7, and that position is also the index into
	 * mShownCardIdx.
	 */
	private static ImageButton mSouthCards[];

	private static final String S_CARDS = "S_CARDS";
	private static final String S_NO_CARDS = "S_NO_CARDS";
	private static final String S_BUTTON = "S_BUTTON";
	private static final String S_BTN_VISIBLE = "S_BTN_VISIBLE";
	private static final String S_DIAG_ACTIVE = "S_DIAG_ACTIVE";
	private static final String S_RECOMMENDED = "S_RECOMMENDED";
	private static final String S_PLAYER_IDX = " S_PLAYER_IDX";
	private static final String S_ALLOWED = "S_ALLOWED";

	// Container Activity must implement this interface
	public interface OnSouthClickListener {
		/**
		 * cardIndex is the card's index in SC.CARDS (0-31), and playerIndex is the value handed to
		 * selectCardToPlay.
		 */
		public void onCardSelected(int cardIndex, int playerIndex);
	}

	public SouthFragment() {
		mDialogActive = false;
		mNoCards = 0;
	}
	
	@Override
	public void onAttach(Context context) {
	    super.onAttach(context);
	    
	    // check that the container Activity implements the callback interface
	    try {
	    	// A host without the interface fails here at attach time rather than later on the
	    	// first card click.
	    	mSouthClickCallback = (OnSouthClickListener) context;
	    } catch (ClassCastException e) {
	    	throw new ClassCastException(context.toString()
	    			+ " must implement OnSouthClickListener");
	    }

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	// Set card dimensions
        Card card = SC.CARDS[28];
        // The size of this single drawable stands in for every card, since all later layout maths
        // uses mCardWidthPx and mCardHeightPx.
        Drawable d = getResources().getDrawable(card.mDrawableResourceId);
        mCardWidthPx = d.getIntrinsicWidth();
        mCardHeightPx = d.getIntrinsicHeight();
        mDensity = getResources().getDisplayMetrics().densityDpi;
        // dp = px * 160 / dpi, e.g. a 120 px wide drawable at 480 dpi gives 120 * 160 / 480 = 40
        // dp.
        mCardWidthDp = mCardWidthPx * DisplayMetrics.DENSITY_DEFAULT / mDensity;  // default density = 160
        mCardHeightDp = mCardHeightPx * DisplayMetrics.DENSITY_DEFAULT / mDensity;  // default density = 160
        mScreenWidthDp = getResources().getConfiguration().screenWidthDp;  // full screen width in dp
	}

	// getCardPos(int) returns position (0-7) depending on cardIdx (0-31)
	private int getCardPos(int cardIndex) {

		// Searches mCardIdx, not mShownCardIdx, so the result is the slot that rearrangeCards must
		// clear; -1 means the card is not held.
		for ( int i = 0; i < mCardIdx.length; i++ )  {
			if ( mCardIdx[i] == cardIndex ) return i;
		}

		return -1;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_south, container, false);

		// The two-line layout is recognised only by this marker view; the one-line layout lacks
		// it.
		TextView tv = v.findViewById(R.id.is_2nd_line);
		if (tv != null) {
			mIs2ndLine = true;
			if (SC.SOUTH_SHOW_ONE_LINE == SC.ONE_LINE) {
				mIs2ndLine = false;
				v = inflater.inflate(R.layout.fragment_south_one_line, container, false);
			}
		} else {
			mIs2ndLine = false;
		}

		mSouthCards = new ImageButton[8];
		mSouthCards[0] = v.findViewById(R.id.s1);
		mSouthCards[1] = v.findViewById(R.id.s2);
		mSouthCards[2] = v.findViewById(R.id.s3);
		mSouthCards[3] = v.findViewById(R.id.s4);
		mSouthCards[4] = v.findViewById(R.id.s5);
		mSouthCards[5] = v.findViewById(R.id.s6);
		mSouthCards[6] = v.findViewById(R.id.s7);
		mSouthCards[7] = v.findViewById(R.id.s8);
		TextView southText = v.findViewById(R.id.southText);
		
		for (int i = 0; i < 8; i++ ) {
			// Every button starts inert; clicks are enabled only by selectCardToPlay, and long
			// clicks only in recommend mode 2.
			mSouthCards[i].setOnClickListener(null);
			mSouthCards[i].setClickable(false);
			mSouthCards[i].setOnLongClickListener(longClickListener);
			mSouthCards[i].setLongClickable(false);
			mSouthCards[i].setBackgroundResource(0);
		}
		
		// Fill card images in mSouthCards
		if (mIs2ndLine) showInitial2LineView(v);
		else alignCardViews(8);
		
		
		// On a fresh create, no cards are shown until giveCardsToSouth is called; only the player
		// name is set.
		if (savedInstanceState == null) {
			if (southText != null) {
				southText.setText(SC.PLAYER_NAMES[3]);				
			}
		}
		else {
			// Restore last state for dynamically changed variables if Fragment is re-created
			mCardIdx = savedInstanceState.getIntArray(S_CARDS);
			mNoCards = savedInstanceState.getInt(S_NO_CARDS);
			// A saved count of 0 falls back to the default eight-card hand for player 3, so the
			// restored view is never empty.
			if (mNoCards == 0) {
				mCardIdx = SC.DEF_CARDS[3];
				mNoCards = 8;
			}
			// Recover cards after orientation change
			showCards(mIs2ndLine);
			// Recover indicating message
			String s_button = savedInstanceState.getString(S_BUTTON);
			if ( southText != null && s_button != null && !s_button.equals("") ) {
				southText.setText(s_button);
				southText.bringToFront();
			}
			else {
				southText.setBackgroundColor(getResources().getColor(R.color.light_grey_trans));
			}
			if ( savedInstanceState.getBoolean(S_BTN_VISIBLE) ) {
				southText.setVisibility(View.VISIBLE);
			} else {
				southText.setVisibility(View.INVISIBLE);
			}
			
			// mDialogActive itself is not read back here; selectCardToPlay sets it to true again
			// and re-highlights the allowed cards.
			if ( savedInstanceState.getBoolean(S_DIAG_ACTIVE) ) {
				// Recover recommended card if new card selection is busy
				mRecommended = null;
				int tmpCard = savedInstanceState.getInt(S_RECOMMENDED, -1);
				if (tmpCard >= 0 && tmpCard < 32 ) mRecommended = SC.CARDS[tmpCard];
				mPlayerIdx = savedInstanceState.getInt(S_PLAYER_IDX);

				// Recover allowed cards if selection of player 3 is busy
				int[] allowedTmp = savedInstanceState.getIntArray(S_ALLOWED);
				// The array keeps its saved length; entries after the first -1 stay null, which
				// selectCardToPlay treats as the end of the list.
				mAllowedCards = new Card[allowedTmp.length];
				for ( int i = 0; i < allowedTmp.length && allowedTmp[i] != -1; i++ ) {
					mAllowedCards[i] = SC.CARDS[allowedTmp[i]];
				}
				// Must run after showCards, because highlighting matches allowed cards against the
				// freshly filled mShownCardIdx.
				selectCardToPlay(mAllowedCards, mPlayerIdx, mRecommended);
			}
			
		}
		
		return v;
	}

    /**
     * Show initial card in 2 line mode for South.
     */
    private void showInitial2LineView(View v) {
		// Set view width of first line cards by dividing screen width by 4
		// and set height by using an integer value for percentage of original card height
		m1LineWidthPx = ((mScreenWidthDp * mDensity) / DisplayMetrics.DENSITY_DEFAULT - 30) / 4 ;
		// E.g. 360 dp at 480 dpi is 1080 px, giving (1080 - 30) / 4 = 262 px per card, limited to
		// the drawable's own width.
		if (m1LineWidthPx > mCardWidthPx) m1LineWidthPx = mCardWidthPx; // prevent scaling up
		m1LineHeight = getResources().getInteger(R.integer.firstline_heigth) * mCardHeightPx / 100;
		if (m1LineHeight > mCardHeightPx) m1LineHeight = mCardHeightPx; // prevent scaling up
		m2LineHeight = getResources().getInteger(R.integer.secondline_height) * mCardHeightPx / 100;
		if (m2LineHeight > mCardHeightPx) m2LineHeight = mCardHeightPx; // prevent scaling up

		// Set position (margin) of the cards so that the view is balanced (equal free space on the left and on the right)
		int occWidth = m1LineWidthPx * 4 + 30;
		int secondLineDelay = (int) getResources().getDimension(R.dimen.secondline_offset);
		// Space left over in pixels; half of it becomes the first row's left margin, plus a third
		// of the offset when there is enough room.
		int free = (mScreenWidthDp * mDensity) / DisplayMetrics.DENSITY_DEFAULT - 10 - occWidth - secondLineDelay;
		int addMarginFirstLine = 0;
		if (free > 2) {
			addMarginFirstLine = free / 2;
			if (free > secondLineDelay) addMarginFirstLine += (secondLineDelay / 3);
		}

		// First Line
		Bitmap bitmapSource;
		Bitmap bitmapScaled;
		RelativeLayout.LayoutParams rlp;

		// Set view size to get smaller view
		bitmapSource = ((BitmapDrawable)mSouthCards[0].getDrawable()).getBitmap();
		// createBitmap with a region copies the top-left part of the source, so the image is cut
		// to size, not scaled.
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, m1LineWidthPx, m1LineHeight);
		mSouthCards[0].setImageBitmap(bitmapScaled);

		// Set margin for card 0 to get balanced view
		rlp = (RelativeLayout.LayoutParams)mSouthCards[0].getLayoutParams();
		rlp.setMargins(addMarginFirstLine, 0, 0, 0);
		mSouthCards[0].setLayoutParams(rlp);

		bitmapSource = ((BitmapDrawable)mSouthCards[1].getDrawable()).getBitmap();
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, m1LineWidthPx, m1LineHeight);
		mSouthCards[1].setImageBitmap(bitmapScaled);

		bitmapSource = ((BitmapDrawable)mSouthCards[2].getDrawable()).getBitmap();
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, m1LineWidthPx, m1LineHeight);
		mSouthCards[2].setImageBitmap(bitmapScaled);

		bitmapSource = ((BitmapDrawable)mSouthCards[3].getDrawable()).getBitmap();
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, m1LineWidthPx, m1LineHeight);
		mSouthCards[3].setImageBitmap(bitmapScaled);

		// Second line
		bitmapSource = ((BitmapDrawable)mSouthCards[4].getDrawable()).getBitmap();
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, m1LineWidthPx, m2LineHeight);
		mSouthCards[4].setImageBitmap(bitmapScaled);

		// Set margin for card 4 to get balanced view
		rlp = (RelativeLayout.LayoutParams)mSouthCards[4].getLayoutParams();
		// The second row starts further right by secondline_offset so that the upper row's cards
		// stay partly visible.
		rlp.setMargins(addMarginFirstLine + secondLineDelay, 0, 0, 0);
		mSouthCards[4].setLayoutParams(rlp);

		bitmapSource = ((BitmapDrawable)mSouthCards[5].getDrawable()).getBitmap();
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, m1LineWidthPx, m2LineHeight);
		mSouthCards[5].setImageBitmap(bitmapScaled);

		bitmapSource = ((BitmapDrawable)mSouthCards[6].getDrawable()).getBitmap();
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, m1LineWidthPx, m2LineHeight);
		mSouthCards[6].setImageBitmap(bitmapScaled);

		// The last card of the second line is cut to the remaining screen width
		int occWidth7 = ( m1LineWidthPx + 8 ) * 3
				+ (int) getResources().getDimension(R.dimen.secondline_offset);

		// E.g. with 262 px cards and a 60 px offset: 1080 - (270 * 3 + 60) = 210 px, so the eighth
		// card is cut to 210 px.
		int width7 = (mScreenWidthDp * mDensity) / DisplayMetrics.DENSITY_DEFAULT - occWidth7;
		if (width7 >= m1LineWidthPx) width7 = m1LineWidthPx;
		// width7 is card width
		bitmapSource = ((BitmapDrawable)mSouthCards[7].getDrawable()).getBitmap();
		bitmapScaled = Bitmap.createBitmap(bitmapSource,0, 0, width7, m2LineHeight);
		mSouthCards[7].setImageBitmap(bitmapScaled);
	}


	/**
     * Align imagePos cards depending on count of cards.
     *
     * @param  count  number of cards responsible for spacing of cards
     */
	private void alignCardViews(int count) {
		// Aligning cards to avoid too long view in case of a small screen
		int x = SC.CARD_WIDTH_DP;
		int orientation = getResources().getConfiguration().orientation;
		// Only portrait is adjusted; in landscape the layout's own margins stay and mSmallWidth
		// remains false.
		if ( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			mSmallWidth = true;
			RelativeLayout.LayoutParams rlp;

			int offsetPix = 2;
			int width = x + 2;
			// Each card takes its width plus 2 dp of gap, plus 4 dp in total at the edges; all
			// maths here is in dp.
			int occWidth = (width) * count + 4;
			if (SC.SCREEN_WIDTH_DP < occWidth) {
				// Cards overlap so that the last one ends at the screen edge, e.g. a 360 dp screen
				// with 60 dp cards and 8 cards gives (360 - 60) / 7 - 1 = 41 dp steps.
				width = (SC.SCREEN_WIDTH_DP - SC.CARD_WIDTH_DP) / (count - 1) - 1;
			} else {
				// When the hand fits, it is centred, e.g. 4 cards occupy 252 dp on a 360 dp
				// screen, so the offset becomes 2 + 54 = 56 dp.
				offsetPix += (SC.SCREEN_WIDTH_DP - occWidth ) / 2;
			}
			for (int i = 0; i < 8; i++) {
				rlp = (RelativeLayout.LayoutParams)mSouthCards[i].getLayoutParams();
				// All eight buttons get a margin even when count is smaller; the dp value is
				// converted to pixels with the screen density.
				rlp.leftMargin = (offsetPix + width*i) * SC.SCREEN_DENSITY / DisplayMetrics.DENSITY_DEFAULT;	// 160 = DEFAULT_DENSITY for this device
				mSouthCards[i].setLayoutParams(rlp);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Add this line in order for this fragment to handle menu events.
		setHasOptionsMenu(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	  public void onResume() {
	    super.onResume();
	  }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
    public void onDestroyView() {
        super.onDestroyView();
	}    
	  
	  @Override
	  public void onDestroy() {
	    super.onDestroy();
	  }

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// The slot array is saved as it stands, including -1 gaps, so a restored view shows the
		// same positions.
		savedInstanceState.putInt(S_NO_CARDS, mNoCards);
		savedInstanceState.putIntArray(S_CARDS, mCardIdx);

		savedInstanceState.putBoolean(S_DIAG_ACTIVE, mDialogActive);
		
		if ( mDialogActive ) {
			if (mRecommended != null) savedInstanceState.putInt(S_RECOMMENDED, mRecommended.getCardIndex());
			savedInstanceState.putInt(S_PLAYER_IDX, mPlayerIdx);
			// Null entries are written as -1 so that the restore loop in onCreateView can find the
			// end of the list.
			int[] allowedTmp = new int[mAllowedCards.length];
			for ( int i = 0; i < allowedTmp.length; i++ ) {
				if ( mAllowedCards[i] != null  ) {
					allowedTmp[i] = mAllowedCards[i].getCardIndex();
				}
				else {
					allowedTmp[i] = -1;
				}
			}
			savedInstanceState.putIntArray(S_ALLOWED, allowedTmp);
		}

		
		// Saved text and visibility are restored in onCreateView, where an empty string leaves the
		// text unchanged.
		TextView southText = getView().findViewById(R.id.southText);
		if ( southText.getVisibility() == View.VISIBLE) {
			String temp = southText.getText().toString();
			savedInstanceState.putString(S_BUTTON, temp);
			savedInstanceState.putBoolean(S_BTN_VISIBLE, true);
		}
		else {
			savedInstanceState.putBoolean(S_BTN_VISIBLE, false);
		}
	}

	// Touch listener for click / doubleclick distinction
	View.OnClickListener onClickListener = new DoubleClickListener() {
		@Override
		synchronized public void onSingleClick(View v) {
			// Clicks arriving while the activity is gone or finishing are ignored.
			Activity act = getActivity();
			if ( act == null) return;
			if ( act.isFinishing()) return;
			
			ImageButton b = (ImageButton) v;
			int cardIdButton = b.getId();

			int counter;
			// Maps the clicked view back to its button position, which indexes mShownCardIdx.
			for ( counter = 0; counter < mSouthCards.length; counter++ ) {
				if ( mSouthCards[counter].getId() == cardIdButton ) {
					break;
				}
			}

			// Check that there really is a card at this position
			if (counter >= mSouthCards.length ) {
				return;
			}

			// an additional check that player 3 is allowed to play
			if (!mWaitForClick) return;

			// Prevent play card action during pause for thread completion
			if ( SchafkopfActivity.isGoingDown() ) return;

			// Cleared before the callback, so a second click cannot play another card until
			// selectCardToPlay is called again.
			mWaitForClick = false;
			if ( mDialogActive) {
				mSouthClickCallback = (OnSouthClickListener) getActivity();
				mSouthClickCallback.onCardSelected(mShownCardIdx[counter], mPlayerIdx);
				// The shown position and the slot can differ in two-line mode, so the slot is
				// looked up by card index before removal.
				rearrangeCards(getCardPos(mShownCardIdx[counter]));
			}
			mDialogActive = false;				

		}
	};
	
	// Long click listener marks the recommended card
	View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			Activity act = getActivity();
			if ( act == null) return false;
			if ( act.isFinishing()) return false;
			
			ImageButton b = (ImageButton) v;
			int cardIdButton = b.getId();
			int counter;
			for ( counter = 0; counter < mSouthCards.length; counter++ ) {
				// Marks whichever button shows the recommended card, independent of which button
				// was long-pressed.
				if (mShownCardIdx[counter] == mRecommended.getCardIndex())  {
					if (mIs2ndLine) mSouthCards[counter].setBackgroundResource(R.drawable.back_black_short);
					else mSouthCards[counter].setBackgroundResource(R.drawable.back_black);
					break;
				}
			} 
			return true;
		}  
	};

	
    public void giveCardsToSouth(int[] cards) {
    	// Save shown cards to store in instant state
    	if (cards != null) mNoCards = cards.length;
    	else mNoCards = 0;
		
    	// In one-line mode, the hand is centred by shifting, e.g. 5 cards give shift 1: cards go
    	// to slots 1-5, and the -1 fill wraps to slots 6, 7 and 0.
    	int shift = 0;
		if (!mIs2ndLine) {
			shift = (8 - mNoCards) / 2;
			if (mSmallWidth) shift = 0;	// don't shift in case of small screen width
			for ( int i = 0; i < 8; i++ ) {
				// The modulo keeps every index within 0-7, since i + shift can reach 8 or more
				// only for the empty fill.
				if ( i < mNoCards ) mCardIdx[(i+shift)%8] = cards[i];
				else mCardIdx[(i+shift)%8] = -1;
			}
		} else {
			for ( int i = 0; i < 8; i++ ) {
				if ( i < mNoCards ) mCardIdx[i] = cards[i];
				else mCardIdx[i] = -1;
			}
		}

		showCards(mIs2ndLine);
    	
	}

	public void selectCardToPlay(Card[] aCards, int aPlayerIdx, Card aRecommended) {
		// Set even when aCards is null, but then no button becomes clickable and mWaitForClick
		// stays unchanged.
		mDialogActive = true;
		mAllowedCards = aCards;
		mPlayerIdx = aPlayerIdx;
		mRecommended = aRecommended;
		
		if ( mAllowedCards != null) {
			mWaitForClick = true;	// Allow to play card
			
			for ( int i = 0; i < mAllowedCards.length; i++ )  {	
				// A null entry ends the allowed list; the caller may pass a larger array filled
				// only at the front.
				if ( mAllowedCards[i] == null ) break;
				for ( int j = 0; j < 8; j++ ) {
					if ( mAllowedCards[i].getCardIndex() == mShownCardIdx[j]) {
						if (mIs2ndLine) mSouthCards[j].setBackgroundResource(R.drawable.back_red_short);
						else mSouthCards[j].setBackgroundResource(R.drawable.back_red);
						// Mode 1 marks the recommended card at once; mode 2 only enables long
						// click, so the mark appears on request.
						if (SC.RECOMMEND_MODE == 1) {
							if (mRecommended != null && mRecommended.getCardIndex() == mShownCardIdx[j] ) {
								if (mIs2ndLine) mSouthCards[j].setBackgroundResource(R.drawable.back_black_short);
								else mSouthCards[j].setBackgroundResource(R.drawable.back_black);
							}
						}
						else if (SC.RECOMMEND_MODE == 2) {
							if (mRecommended != null) mSouthCards[j].setLongClickable(true);
						}
						
						mSouthCards[j].setOnClickListener(onClickListener);
						mSouthCards[j].setClickable(true);
					}
				}
			}

		}
	}

    private void rearrangeCards(int pos) {
    	// pos must be a valid slot; the remaining cards are packed to the front and dealt again,
    	// so the layout is recomputed for the smaller hand.
    	mNoCards -= 1;
    	mCardIdx[pos] = -1;
    	
    	if (mNoCards > 0) {
    		int[] remainingCards = new int[mNoCards];
    		int tempNoOfCards = 0;
    		for ( int i = 0; i < 8; i++ ) {
    			if (mCardIdx[i] != -1) remainingCards[tempNoOfCards++] = mCardIdx[i];
    		}	
    		giveCardsToSouth(remainingCards); 		
    	}
    	else {
    		giveCardsToSouth(null);
    	}
}
    	



	private void showCards(boolean is2ndLine) {
		for (int i = 0; i < 8; i++) {
			// All buttons are reset first, so any button not filled below stays hidden, inert and
			// maps to -1.
			mSouthCards[i].setVisibility(View.INVISIBLE);
			mSouthCards[i].setClickable(false);
			mSouthCards[i].setOnClickListener(null);
			mSouthCards[i].setLongClickable(false);
			mSouthCards[i].setBackgroundResource(0);
			mShownCardIdx[i] = -1;
		}

		if (!is2ndLine) {
			// One-line mode: slot j is drawn on button j, after spacing the buttons for the
			// current card count.
			alignCardViews(mNoCards);
			for (int j = 0; j < 8; j++) {
				if (mCardIdx[j] == -1) continue;
				SC.CARDS[(mCardIdx[j])].show(mSouthCards[j], true);
				mShownCardIdx[j] = mCardIdx[j];
			}

		} else {
			// With more than four cards, the first four fill the upper row and the rest go to the
			// lower row.
			if ( mNoCards > 4) {
				for (int j = 0; j < mNoCards; j++) {
					if (mCardIdx[j] == -1) continue;	// no cards should have no image (also first call)

					Card tCard = SC.CARDS[mCardIdx[j]];

					// delay shifts the second line cards to the right when fewer than 8 cards remain
					int delay = 0;

					if (j < 4) {
						tCard.show(mSouthCards[j+delay], true, m1LineWidthPx, m1LineHeight);
					} else {
						// Lower-row cards move right when fewer remain: with 6 cards, cards 4-5
						// land on buttons 5-6; with 5 cards, card 4 lands on button 6.
						if (mNoCards == 6) {
							delay = 1;
						}
						if (mNoCards == 5) {
							delay = 2;
						}

						// Only an eight-card hand reaches j == 7, and its last card uses the same
						// cut width as in showInitial2LineView.
						if (j == 7) {
							// The last card is cut to the remaining screen width
							int occWidth7 = ( m1LineWidthPx + 8 ) * 3
									+ (int) getResources().getDimension(R.dimen.secondline_offset);

							int width7 = (mScreenWidthDp * mDensity) / DisplayMetrics.DENSITY_DEFAULT-occWidth7;
							if (width7 >= m1LineWidthPx) width7 = m1LineWidthPx;

							tCard.show(mSouthCards[j + delay], true, width7, m2LineHeight);
						}
						else {
							tCard.show(mSouthCards[j + delay], true, m1LineWidthPx, m2LineHeight);
						}
					}

					// Records which card each button actually shows, so clicks and highlighting
					// use the shifted position.
					mShownCardIdx[j+delay] = mCardIdx[j];

				}
			} else {
				int delay = 0;
				// Four or fewer cards all use the upper-row size; one or two cards start at button
				// 1 instead of 0.
				if (mNoCards <= 2) delay = 1;

				for (int j = 0; j < mNoCards; j++) {
					if (mCardIdx[j] != -1) {
						Card tCard = SC.CARDS[mCardIdx[j]];
						tCard.show(mSouthCards[j + delay], true, m1LineWidthPx, m1LineHeight);
						mShownCardIdx[j+delay] = mCardIdx[j];
					}
				}

			}
		}

	}

    
	/**
	 * Writes the count and the indices of an allowed-card array to the debug log.
	 */
	private void printAllowedCards(int[] aCardIdx) {
		Log.d("com.milelia.schafkopf", "no of cards allowed = " + aCardIdx.length);
		String tempStr = "Allowed card indices=   ";
		for (int i = 0; i < aCardIdx.length; i++) {
			tempStr += aCardIdx[i] + " ";
		}
		Log.d("com.milelia.schafkopf", tempStr); 
	}
    
	
	/**
	 * Writes all eight slots of mCardIdx to the debug log, including -1 for empty slots.
	 */
	private void printSouthCards() {
		Log.d("com.milelia.schafkopf", "Cards of South= "); 
		String tempStr = "Card indices=   ";
		for (int i = 0; i < 8; i++) {
			tempStr += mCardIdx[i] + " ";
		}
		Log.d("com.milelia.schafkopf", tempStr); 
	}	

	
    public void showInfo(String aString, boolean visible) {
    	TextView view = getView().findViewById(R.id.southText);
		// In two-line mode, the text is always hidden, so any call clears it.
		if (mIs2ndLine) visible = false;	// Do not show text in 2line mode because cards are on top
    	if ( view != null && visible) {
    		view.setText(aString);
    		view.setBackgroundColor(getResources().getColor(R.color.light_grey));
			view.setVisibility(View.VISIBLE);
    		view.bringToFront();
    		
    	}
		else if ( view != null && !visible) {
			// Hiding also clears the text, so onSaveInstanceState stores nothing for it and a
			// restore shows no message.
			view.setText("");
			view.setBackgroundColor(getResources().getColor(R.color.light_grey_trans));
			view.setVisibility(View.INVISIBLE);
		}

    }

}
