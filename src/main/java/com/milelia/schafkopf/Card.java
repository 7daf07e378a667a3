/*
 * Represents one playing card by a single index, from which the colour (index / 8) and the rank
 * (index % 8) are both derived, plus a stored value and resource ids for its name, short name and
 * image. The show methods draw the card face up or face down onto an ImageButton and make it
 * visible; one variant crops the image and showSleep pauses afterwards. isGreater and isTrump rank
 * cards against a trump sequence array supplied by the caller, in which a later position is
 * stronger.
 */
package com.milelia.schafkopf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;

/**
 * Class card
*/

public class Card {
	private int mCardIndex;
	private int mShortNameID;
	private int mNameID;
	private int mValue;	
	public int mDrawableResourceId;

	public Card(int cardIndex, int shortNameId, int nameId,
			int value, int drawableResId) {
		this.mCardIndex = cardIndex;
		this.mShortNameID = shortNameId;
		this.mNameID = nameId;
		this.mValue = value;
		this.mDrawableResourceId = drawableResId;  		
	}
	
	public int getValue() {
		return mValue;
	}
 
	public int getNameId() {
		return mNameID;
  	}
   
	public int getShortNameId() {
		return mShortNameID;
	}
	
	public int getCardIndex() {
		return mCardIndex;
	}
	
	/**
	 * Blocks the calling thread for SC.TABLE_SHOW_INTERVAL milliseconds after drawing, so
	 * successive calls show up one after another.
	 */
	public void showSleep(ImageButton betroffenerButton, boolean faceUp) {
		show(betroffenerButton, faceUp);
		SystemClock.sleep(SC.TABLE_SHOW_INTERVAL);
	}
	
	public void show(ImageButton betroffenerButton, boolean faceUp) {
		if (faceUp) {
			betroffenerButton.setImageResource(mDrawableResourceId);
		} else {
			betroffenerButton.setImageResource(R.drawable.rueckseite);
		}
		betroffenerButton.setVisibility(View.VISIBLE);
	}
	
	public void show(ImageButton betroffenerButton, boolean faceUp, int offsetX, int offsetY) {
		if (faceUp) {
			betroffenerButton.setImageResource(mDrawableResourceId);
		} else {
			betroffenerButton.setImageResource(R.drawable.rueckseite);
		}
		
		// 'Original' Grafik
		Drawable d = betroffenerButton.getDrawable();
	
		int maxX = d.getIntrinsicWidth();
		int maxY = d.getIntrinsicHeight();
		
		// Crop size is clamped to the drawable's intrinsic size: an offset of 500 on a 200-wide
		// image yields 200. A zero or negative offset is not raised, and createBitmap throws for
		// it.
		int usableX = (offsetX > maxX) ? maxX : offsetX;
		int usableY = (offsetY > maxY) ? maxY : offsetY;
        
		
		// Requires the button's drawable to be a BitmapDrawable; the kept region is the top-left
		// usableX by usableY corner.
		Bitmap orig = ((BitmapDrawable) d).getBitmap();
		// Original Bitmap cropped
		Bitmap cropped = Bitmap.createBitmap(orig , 0, 0, usableX, usableY);
		betroffenerButton.setImageBitmap(cropped);
		betroffenerButton.setVisibility(View.VISIBLE);

	}
	
	/**
	 * A trump beats a non-trump. Two trumps compare by position in trumps, the higher position
	 * winning. Two non-trumps compare by raw index regardless of colour, so index 15 beats index
	 * 7. Equal positions or indices give false.
	 */
	public boolean isGreater(Card card, int[] trumps) {
		int thisTrumpIdx = getTrumpIndex(trumps);
		int cardTrumpIdx = card.getTrumpIndex(trumps);
		if (thisTrumpIdx != -1) {
			if (cardTrumpIdx != -1 && thisTrumpIdx <= cardTrumpIdx) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			if (cardTrumpIdx != -1) {
				return false;
			}
			else {
				if (mCardIndex > card.getCardIndex()) {
					return true;
				}
				else {
					return false;					
				}
			}				
		}
	}
	
	/**
	 * Linear search; -1 marks a card absent from the sequence, and isGreater treats that as a
	 * non-trump.
	 */
	private int getTrumpIndex(int[] trumpSequenz) {
		for (int i = 0; i< trumpSequenz.length;i++) {
			if (trumpSequenz[i] == mCardIndex) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Rank is index % 8, with 0 to 7 mapping to 7, 8, 9, Unter, Ober, König, 10 and Ass; index 20
	 * gives 20 % 8 = 4, an Ober.
	 */
	public boolean is7() {
		return (mCardIndex%8 == 0) ? true : false; 
	}
	
	public boolean is8() {
		return (mCardIndex%8 == 1) ? true : false; 
	}

	public boolean is9() {
		return (mCardIndex%8 == 2) ? true : false;
	}
	
	public boolean isUnter() {
		return (mCardIndex%8 == 3) ? true : false;
	}
	public boolean isOber() {
		return (mCardIndex%8 == 4) ? true : false;
	}

	public boolean isKoenig() {
		return (mCardIndex%8 == 5) ? true : false;
	}
	public boolean is10() {
		return (mCardIndex%8 == 6) ? true : false;
	}

	public boolean isAss() {
		return (mCardIndex%8 == 7) ? true : false;
	}
	
	public boolean isVolle() {
		return (isAss() || is10()) ? true : false;
	}
	
	/**
	 * Colour is index / 8: 0 Schelle, 1 Herz, 2 Grün, 3 Eichel, so index 20 is Grün; an index of
	 * 32 or more matches none of these.
	 */
	public boolean isSchelle() {
		return (mCardIndex/8 == 0) ? true : false;		
	}
	
	public boolean isHerz() {
		return (mCardIndex/8 == 1) ? true : false;		
	}

	public boolean isGruen() {
		return (mCardIndex/8 == 2) ? true : false;		
	}

	public boolean isEichel() {
		return (mCardIndex/8 == 3) ? true : false;		
	}
	
	public int getColor() {
		return (mCardIndex/8);		
	}
	
	public int getCardType() {
		return mCardIndex%8;
	}
	
    
    public boolean isTrump(int[] trumpSequenz) {
    	for (int i = 0; i < trumpSequenz.length; i++) {
    		if (mCardIndex == trumpSequenz[i]) {
    			return true;
    		}
    	}
    	return false;	
    }
    
}
