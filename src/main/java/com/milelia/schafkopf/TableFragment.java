/*
 * Shows the cards of one round on a table view, one ImageButton per seat, and tells the host
 * activity through OnTableListener when a card has appeared and when the full table is clicked.
 * showCardOnTable counts cards in mNoCards, keeps the first seat in mStartPos and each seat's card
 * index in mCardIdx. Cards fade in unless the shared SC.TABLE_SHOW_INTERVAL is 0. After the fourth
 * card all buttons become clickable, and a click clears the table and calls onEndOfRoundClick. The
 * three fields are saved in onSaveInstanceState and replayed without animation in onCreateView.
 */
package com.milelia.schafkopf;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

public class TableFragment extends Fragment {
  
    private static final String T_NO_CARDS = "T_NO_CARDS"; 
    private static final String T_START_POS = "T_START_POS"; 
    private static final String T_CARD_IDX = "T_CARD_IDX"; 
	
    /**
     * transaction listener from table fragment to containing activity 
     */
    OnTableListener mTableCallback;
    /**
     * Cards currently shown, 0 to 4. mCardIdx holds -1 for a seat that has held no card since
     * onCreate.
     */
    private int mNoCards = 0;
    private int mStartPos = 0;
    private int mCardIdx[] = new int[4];
    private ImageButton[] mTableCards;
    private View mTable = null;
    private boolean mWaitForClick = false;
	private ObjectAnimator mAni;
	View.OnClickListener mOnClickListener;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Make sure that container activity implement the callback interface
        try {
            mTableCallback = (OnTableListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTableClickListener");
        }

    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	 
		super.onCreate(savedInstanceState);
		
		mNoCards = 0;
		mStartPos = 0;
		for(int i=0; i <4; i++) 
			mCardIdx[i] = -1;
   }
	
    @Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	mTable = null; 
    	    	    	
    	//use a smaller table size, if we have not enough space for comfortable game
    	if(SC.SCREEN_HEIGHT_DP <=  150 + 3.8 * SC.CARD_HEIGHT_DP) { 
    		mTable = inflater.inflate(R.layout.fragment_table_small_high, container, false);
    	}
    	else {
    		mTable = inflater.inflate(R.layout.fragment_table, container, false);
    	}
		
    	mTableCards = new ImageButton[] {
    			mTable.findViewById(R.id.te),
    			mTable.findViewById(R.id.tn),
    			mTable.findViewById(R.id.tw),
    			mTable.findViewById(R.id.ts)};
    	
    	mOnClickListener = new DoubleClickListener() {

   			@Override
       		public void onSingleClick(View v) {
      			
   				Activity act = getActivity();
   				if (act == null)
   		    		return;

   				if (act.isFinishing())
   		    		return;
   			
   				// The flag is cleared first, so a second click on the same table does nothing.
   				if(mWaitForClick == false)
   					return;

   				mWaitForClick = false;
   				initializeRound();
   				mTableCallback.onEndOfRoundClick();
   				return;
   			}
       	};
    	
    	
    	for(int i=0; i<4; i++) {
    		mTableCards[i].setClickable(false);
    		mTableCards[i].setOnClickListener(null);
    		mTableCards[i].setVisibility(View.INVISIBLE);
    	} 
    	
		if(savedInstanceState != null) { 
			
			int noCards = savedInstanceState.getInt(T_NO_CARDS);
			int startPos = savedInstanceState.getInt(T_START_POS);
			
			mCardIdx = savedInstanceState.getIntArray(T_CARD_IDX);
			
			// The counters are reset so the replayed calls rebuild them. The first replayed seat
			// is startPos, which sets mStartPos again, e.g. three cards from seat 2 replay seats
			// 2, 3 and 0.
			mNoCards = 0;
			mStartPos = 0;
			
			//show the restored cards without animation
			int oldInterval = SC.TABLE_SHOW_INTERVAL;
			// With interval 0 showCardOnTable takes its immediate branch, which never calls
			// onTableCardDisplayed, so the replay does not advance the game.
			SC.TABLE_SHOW_INTERVAL = 0;   
			
			for(int i=0; i < noCards; i++) {
				
				int pos = (i+startPos) % 4;
				
				showCardOnTable(pos, SC.CARDS[mCardIdx[pos]]);
			}
			
			SC.TABLE_SHOW_INTERVAL = oldInterval;
		}    	
	    
		return mTable;
    }

	/**
	 * mCardIdx and mStartPos are kept. The next first card sets mStartPos again.
	 */
	public void initializeRound() {

		mNoCards = 0;
		
		for(int i=0; i<4; i++) {
			mTableCards[i].setClickable(false);
			mTableCards[i].setOnClickListener(null);
			mTableCards[i].setVisibility(View.INVISIBLE);
		} 
	}
	
    @Override 
    public void onActivityCreated (Bundle savedInstanceState) {
    	
    	super.onActivityCreated(savedInstanceState); 
        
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
    	
		//stop animation
		if(mAni != null) {
			if(mAni.isRunning()) {
				mAni.cancel();
			}
		}
    	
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
    public void onSaveInstanceState(Bundle outState) {
    	
    	super.onSaveInstanceState(outState);
 
    	outState.putInt(T_NO_CARDS, mNoCards);
    	outState.putInt(T_START_POS, mStartPos);
    	outState.putIntArray(T_CARD_IDX, mCardIdx);
    	
    }    
    
    public synchronized void showCardOnTable(int pos, Card card) {

		if (mNoCards == 0) {
			mStartPos = pos;
		} 

		if (mNoCards >= 4) {
			Log.d("com.milelia.schafkopf",
					"Too many cards on Table, mNoCards= " + mNoCards);
			// Dividing by zero throws ArithmeticException, so a fifth card in one round stops here
			// before mNoCards passes 4.
			int abort = 3/0;
		}

		mNoCards++;
		mCardIdx[pos] = card.getCardIndex();

		//no animation: show the card at once
		if (SC.TABLE_SHOW_INTERVAL == 0) {
			mTableCards[pos].setVisibility(View.VISIBLE);
			mTableCards[pos].bringToFront();
			card.show(mTableCards[pos], true);
			
			if (mNoCards >= 4) {
				mWaitForClick = true;
				
				for (int i = 0; i < 4; i++) {
					// idx visits the same four seats in another order, so every card ends up both
					// listening and clickable.
					int idx = (i + pos + 1) % 4;
					mTableCards[i].setOnClickListener(mOnClickListener);

					mTableCards[idx].setClickable(true);
				}
			}
		}
		else {
			displayCardOnTable(pos, card);
		}
	}
    
    private void displayCardOnTable(final int pos, Card card) {
    	 
    	mTable.setVisibility(View.VISIBLE);
    	mTableCards[pos].setVisibility(View.VISIBLE);
    	mTableCards[pos].bringToFront();
		card.show(mTableCards[pos], true);

		
    	mAni = ObjectAnimator.ofFloat(mTableCards[pos], "alpha", 0.1f, 1.0f);
		//need max of 1 sec for shown card on table
		if(SC.TABLE_SHOW_INTERVAL <= 100)
			SC.TABLE_SHOW_INTERVAL = 100;
		if(SC.TABLE_SHOW_INTERVAL >= 1000)
			SC.TABLE_SHOW_INTERVAL = 1000;
		mAni.setDuration(SC.TABLE_SHOW_INTERVAL);
		mAni.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationEnd(Animator arg0) {

				Activity act = getActivity();
		   		if (act == null)
		    		return;

		   		if (act.isFinishing())
		    		return;
		   		
				if (SchafkopfActivity.isGoingDown()) {
					return;
				}
	
				// Only after the fade does the fragment either wait for the end-of-round click or
				// let the activity continue.
				if (mNoCards >= 4) {

					mWaitForClick = true;
					for (int i = 0; i < 4; i++) {
						mTableCards[i].setOnClickListener(mOnClickListener);
						mTableCards[i].setClickable(true);
					}
				}
				else {
					mTableCallback.onTableCardDisplayed(pos);
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}

			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
		});
		
		mAni.start();
	}
    
    /**
     * return whether fragment waits or not for user click at end of round
     */
	public boolean isWaitForEndOfRoundClick(){
        // Button 3 becomes clickable only after the fourth card, and initializeRound clears it, so
        // this holds from the fourth card until the click.
        return (mNoCards == 4 
        		&& mTableCards[3].isClickable());
	}

    public interface OnTableListener  {    	
		public void onTableCardDisplayed(int pos);
		public void onEndOfRoundClick();
    }
  
}
