/*
 * Builds a lookup of one hand of Schafkopf cards and answers the card-choice questions of the
 * playing logic from it, reading the Game for what is still out. analyse fills three tables from a
 * card array that must hold the trumps first, strongest first, followed by the plain cards grouped
 * by color and strongest first: a grid of held cards by color and type, a list of trump ranks
 * parallel to the front of mCards, and a list of ranks per color. The count and lookup methods
 * read these tables. The chooser methods (the Schmier, Lusche and trump pickers) run ordered
 * fallback chains through the smaller helpers and end on a default card. analyse must run before
 * any query, because most queries dereference mGame, and only the constructor clears the tables,
 * so each analysed hand needs a fresh instance.
 */
package com.milelia.schafkopf;

public class CardAnalysis {

	/**
	 * Kept as the caller's array reference; the trump helpers index mCards[0..mNoTrump-1] as the
	 * held trumps from strongest to weakest, which holds only when the caller passes the ordering
	 * analyse expects.
	 */
	Card[]		 mCards;									// Karten, für die die Analyse durchgeführt wird
	Player 		 mPlayer;									// Spieler, für den die Analyse durchgeführt wird
	/**
	 * Sum of the card values seen by analyse; only the constructor resets it, so a second analyse
	 * on the same instance adds to the old sum.
	 */
	int			 noPoints = 0;
	/**
	 * Number of held trumps, recounted at the end of analyse from the entries of mTrumpPos that
	 * are not -1.
	 */
	int			 mNoTrump = 0;
	/**
	 * Each row lists the ranks from getActColorIdx of the held plain cards of one color in held
	 * order, ended by -1; getNoOfColor reads the length as the index of the first -1, and
	 * mColorPos[c][0] == getNoColor(c)-1 means the held card is the top remaining card of that
	 * color.
	 */
	int [][]	 mColorPos = new int [4][8];				// Positionen der Karten in den jeweiligen Farben
	/**
	 * Rank values grow with strength: the strongest remaining trump has rank getNoTrump()-1, as
	 * isHighestTrump and getNoHighestTrumps test; -1 marks an empty slot.
	 */
	int[]		 mTrumpPos = new int [SC.TRUMP_SEQUENCE_NORMAL.length];	// Positionen in der Trumpfhirachie
	/**
	 * Indexed [color][type], with type 7 the Ass, 6 the Zehn and 5 the König as getVolle and
	 * getKingNotTrump use them; trumps are marked here too, so grid readers that need plain cards
	 * filter with isTrump.
	 */
	boolean[][]	 boolCards = new boolean [4][8];			// Übersicht über die Karten innerhalb der Farben
	Game		 mGame = null;								// Spiel, in dem die Analyse gemacht wird
	/**
	 * Count passed to analyse, null slots included; the value-based pickers loop to this count.
	 */
	int			 mNoCards = 0;
	
	/**
	 * Runs init so that every rank slot starts at -1, the empty marker that analyse and all
	 * readers depend on.
	 */
	public CardAnalysis() {
		initCardAnalyse();
	}
	
	/**
	 * Resets the points, the grid and both rank tables; -1 is the stop marker that getNoOfColor
	 * and the trump loops look for, so a slot left at 0 would read as a held card of rank 0.
	 */
	private void initCardAnalyse() {
		noPoints = 0;
		
		for(int i=0; i<4; i++) {
			for(int j=0; j<8; j++) {
				boolCards[i][j] = false;
				mColorPos[i][j] = -1;
			}
		}
		
		for(int i=0; i<mTrumpPos.length; i++) {
			mTrumpPos[i]=-1;
		}
		mGame = null;
	}
	
	/**
	 * Makes one pass over the first nocards cards, marking the grid and writing ranks; trumps go
	 * into mTrumpPos and plain cards into the row of their color. Example: [T1, T2, c0-high,
	 * c0-low, c2] gives mTrumpPos = [r1, r2, -1...], mColorPos[0] = [h, l, -1...] and mColorPos[2]
	 * = [x, -1...], after which mNoTrump is 2.
	 */
	public void analyse(Game game, Player pl, Card[] cards, int nocards) {
		int idx, trumpidx, coloridx, posIdx;
	    
		mGame = game;
		mPlayer = pl;
		mCards = cards;
		mNoCards = nocards;
			
		idx = 0;
		coloridx = -1;
		// gemeinsamer Zähler für Trumpf- und Farbpositionen, wird bei jeder neuen Farbe zurückgesetzt
		posIdx = 0;
			
	    for(; idx < nocards; idx++) {
	    	// Null slots are skipped without moving posIdx, so gaps in the array leave no holes in
	    	// the rank tables.
	    	if (cards[idx] == null)
	    		continue;

	    	noPoints += cards[idx].getValue();
	    		
	    	// Karte ist gehalten
	    	boolCards[cards[idx].getColor()][cards[idx].getCardType()] = true;
	    		
	    	// The trump test comes before the color branch, so a trump never lands in a color row
	    	// and the color rows hold plain cards only.
	    	if (game.isTrump(cards[idx])) {
	    		mTrumpPos[posIdx++] = game.getActTrumpIdx(cards[idx]);
	    	}
	    	else {
	    		// posIdx restarts at 0 on each change of color, and coloridx starts at -1 so the
	    		// first plain card always restarts it; because trumps share this counter, a trump
	    		// placed after a plain card would be written at that color's offset, so trumps
	    		// must come first.
	    		if (coloridx != cards[idx].getColor()) {
	    			coloridx = cards[idx].getColor();
	    			posIdx = 0;
	    		}
	    			
	    		mColorPos[coloridx][posIdx++] = game.getActColorIdx(cards[idx]);
	    	}
	    }
	    
	    // Anzahl der Trümpfe berechnen
	    for(trumpidx=0, mNoTrump = 0; trumpidx < mTrumpPos.length; trumpidx++) {
	    	if (mTrumpPos[trumpidx] != -1) {
	    		mNoTrump++;
	    	}
	    }
	}
	
	public int getNoTrump() {
		return mNoTrump;
	}

	/**
	 * Only a trump can qualify; the loop finds the card in mCards and reads mTrumpPos at the same
	 * index, which pairs the two only because the trumps sit at the front, and any plain card's
	 * slot is -1 and fails the >= 0 test.
	 */
	public boolean isHighestTrump(Card crd) {
		if (crd == null)
			return false;
		
		
		if (!crd.isTrump(mGame.getTrumpSequence()))
			return false;
		
		for(int k=0; k < this.getNoOfCards(); k++) {
			if (mCards[k].equals(crd)) {
				if (mTrumpPos[k] >= 0 && mTrumpPos[k] == (mGame.getNoTrump()-1))
					return true;
			}
		}
		
		return false;
	}
	

	/**
	 * Returns the number of held plain cards of the color as the index of the first -1 in its row;
	 * example: ranks [5, 3, 1, -1, ...] give 3.
	 */
	public int getNoOfColor(int color) {
		for(int idx=0; idx<8; idx++) {
			if (mColorPos[color][idx] == -1)
				return idx;
		}
		
		return 0;
	}
		
	
	/**
	 * Counts the colors in which the given type is held, trumps included, since the grid marks
	 * every held card.
	 */
	public int getNoOfType(int type) {
		int count=0;
		
		for(int col=0; col<4; col++) {
			if (boolCards[col][type])
				count++;
		}
		return count;
	}

	/**
	 * Counts the colors with at least one held plain card, leaving out exceptColor; passing -1
	 * leaves out none.
	 */
	public int getNoOfColors(int exceptColor) {
		int count = 0;
		
		for(int col=0; col<4; col++) {
			if (col==exceptColor)
				continue;
			if (mColorPos[col][0] != -1)
				count++;
		}
		return count;
	}
	
	/**
	 * Counts held cards of type 7 outside exceptColor, read straight from the grid with no trump
	 * filter.
	 */
	public int getNoOfAss(int exceptColor) {
		int count = 0;
		for(int col=0; col<4; col++) {
			if (col==exceptColor)
				continue;
			if (boolCards[col][7] == true)
				count++;
		}
		return count;
	}
	
	public boolean hasCard(int color, int cardType) {
		return boolCards[color][cardType];
	}
	
	/**
	 * Counts held trumps among the noHighest strongest trumps still out, with noHighest capped at
	 * the number remaining; example: 10 trumps left and noHighest 3 give the threshold 7, so held
	 * ranks 9, 7 and 4 count 2, and the loop stops at the first empty slot.
	 */
	public int getNoHighestTrumps(Game game, int noHighest) {
	    int 	i,
	    		noTrumps,
	    		highestCount = 0;
	   
	    noTrumps = game.getNoTrump();	
	    if ( noHighest > noTrumps )
	    	noHighest = noTrumps;
	    
	    for(i=0; i<8; i++)
	    	if( mTrumpPos[i] == -1 )
	    		break;
	    	else if( mTrumpPos[i] >= (noTrumps - noHighest) )
	    			highestCount++;
      
	    return highestCount;
	}
	
	/**
	 * Walks the full trump sequence of the game from its end, where the strongest trump sits, and
	 * counts which of the top noLaufende cards are held; a missing card does not stop the count.
	 */
	public int getNoOfLaufende(Game game, int noLaufende) {
		int[]    	trumpSequence;
	    int 		i,
	    			noTrumps,
	    			iRuns = 0;
	   
	    trumpSequence = game.getTrumpSequence();
	    noTrumps = trumpSequence.length;	
	    if ( noLaufende > noTrumps )
	    	noLaufende = noTrumps;
	    
	    for(i=1; i<=noLaufende; i++) {
	    	Card aCard = SC.CARDS[trumpSequence[noTrumps-i]];
	    	
	    	if (hasCard(aCard.getColor(), aCard.getCardType()))
	    		iRuns++;
	    }
	    
	    return iRuns;
	}
	
	/**
	 * Same count as getNoHighestTrumps but for one color: held cards whose rank is at or above
	 * getNoColor(color) - noHighest, with noHighest capped at the cards remaining.
	 */
	public int getNoHighestOfColor(Game game, int color, int noHighest) {
	    int    i,
	    	   noColor,
	    	   iHighest = 0;
	   
	    noColor = game.getNoColor(color);
	    
	    if ( noHighest > noColor )
	    	noHighest = noColor;
	    
	    for(i=0; i<8; i++)
	    	if( mColorPos[color][i] == -1 )
	    		break;
	    	else if( mColorPos[color][i] >= (noColor - noHighest) )
	    		iHighest++;
      
	    return iHighest;
	}

	
	/**
	 * Counts held trumps whose rank is below maxTrumpsPos; the ranks are read until the first
	 * empty slot.
	 */
	public int getNoLowestTrumps(Game game, int maxTrumpsPos) {
	    int    i,
	    	   iLowest = 0;
	   
	    for(i=0; i<8; i++)
	    	if( mTrumpPos[i] == -1 )
	    		break;
	    	else if( mTrumpPos[i] < maxTrumpsPos )
	    		iLowest++;
	    
	    return iLowest;
	}
	   
	/**
	 * Counts held cards of the color among its noHighest strongest remaining cards, with the cap
	 * and the stop at -1 as in getNoHighestTrumps.
	 */
	public int getNoHighestColor(Game game, int color, int noHighest) {
	    int		i,
	    		noColor,
	    		highestCount = 0;
	   
	    noColor = game.getNoColor(color);	
	    if ( noHighest > noColor )
	    	noHighest = noColor;
	    
	    for(i=0; i<8; i++)
	    	if( mColorPos[color][i] == -1 )
	    		break;
	    	else if( mColorPos[color][i] >= (noColor - noHighest) )
	    			highestCount++;
      
	    return highestCount;
	}
	   
	/**
	 * Counts held cards of the color whose rank is below noLowest, returning as soon as the row's
	 * -1 end is reached.
	 */
	public int getNoLowestColor(Game game, int color, int noLowest) {
	    int    i,
	    		lowest;
	   
	    lowest = 0;
	    for( i=0 ; i<8 ; i++) {
	      if( mColorPos[color][i] == -1 )
	    	  return lowest;
	      else if( mColorPos[color][i] < noLowest )
	    	  lowest++;
	    }
	    
	    return lowest;
	}
	
	/**
	 * Among plain colors, and only unled colors unless bWithAss, picks the color where the top
	 * remaining card is held and the holding is shortest, then returns its top card; ties keep the
	 * lower color index. Example: top cards held in color 0 with 3 cards and color 2 with 1 card
	 * yield the top card of color 2.
	 */
	public Card getShortestHighest(boolean bWithAss) {
	    int    color = -1,
	    	   i, n,
	    	   col;
	    
	    for(col=0; col<4; col++) {
	      if (col == mGame.getTrumpColor()) // keine Trumpffarbe
	    	  continue;
	      if (!bWithAss && (mGame.getNoColorRounds(col) != 0)) // nur noch nicht gespielte Farben
	    	  continue;
	      i = mGame.getNoColor(col);
	      n = getNoOfColor(col);
	      if (n>0 && (mColorPos[col][0]==(i-1))) {
	    	  if ((color==-1) || (n < getNoOfColor(color))) {
	    		  color = col;
	          }
	      }
	    }
	    if (color!=-1) 
	      return getHighestOfColor(color);
	    return null;
	}
	
	/**
	 * Mirror of getShortestHighest that keeps the longest qualifying color; a later color replaces
	 * the current one only when it is strictly longer, so ties keep the first.
	 */
	public Card getLongestHighest(boolean bWithAss) {
	    int    color = -1,
	    	   longestLen = -1,
	    	   i,
	    	   col;
	    
	    for(col=0; col<4; col++) {
	      if (col == mGame.getTrumpColor()) // keine Trumpffarbe
	    	  continue;
	      if (!bWithAss && (mGame.getNoColorRounds(col) != 0)) // nur noch nicht gespielte Farben
	    	  continue;
	      i = mGame.getNoColor(col);
	      if (getNoOfColor(col)>0 && (mColorPos[col][0]==(i-1))) {
	          if (color==-1) {
	        	  longestLen = getNoOfColor(col);
	        	  color = col;
	          }
	          else if (longestLen < getNoOfColor(col)) {
	        	  longestLen = getNoOfColor(col);
	        	  color = col;
	          }
	      }
	    }
	    if (color!=-1) 
	      return getHighestOfColor(color);
	    return null;
	}
	
	/**
	 * Chooses the longest plain color, breaking a tie in length toward the color whose lowest card
	 * is worth less, then returns the low end of a run in that color, or else its lowest card;
	 * with no plain cards at all it falls back to the lowest trump that is not a Volle.
	 */
	public Card getLowestCardOfLongestColor() {
		int maxCol = 0;
		int maxColType = -1;
		int col;
		Card cd = null;
		    
		for(col=0; col<4; col++) {
		      if (col == mGame.getTrumpColor())
		    	  continue;

		      // maxCol starts at 0, so empty colors are never chosen, and the tie branch needs
		      // maxCol > 0 so that getLowestOfColor is called only on held colors.
		      if (getNoOfColor(col) > maxCol) {
		    	  maxCol = getNoOfColor(col);
		          maxColType = col;
		      }
		      else if (maxCol != 0 && getNoOfColor(col) == maxCol) {
		    	  if (getLowestOfColor(col).getValue() < getLowestOfColor(maxColType).getValue()) 
		    		  maxColType = col;
		        }
		}
		    
		if (maxColType != -1) {
	    	cd = getLowestOfRow(maxColType);
		    cd = (cd != null) ? cd : getLowestOfColor(maxColType);
		}
		else
			cd = getLowestTrumpNotVolle();
		    
		return cd;
	}
	
	// ermittelt die niedrigste Karte einer Reihe von mindestens 2 zusammenhängenden Karten,
	// Trümpfe innerhalb der Reihe werden übersprungen
	public Card getLowestOfRow(int color) {
		int idx, niedrigstes;
    
		for(idx=7; idx>0; idx--) {
			if (boolCards[color][idx]) {
				niedrigstes = idx;
				int count=0;
				int noTrumps=0;
	    		
				while ((idx-count)>0 && (boolCards[color][idx-count-1] || (idx-count-1>=0 && mGame.isTrump(SC.CARDS[color*8+idx-count-1])))) {
					count++;
					niedrigstes = (mGame.isTrump(SC.CARDS[color*8+idx-count])) ? niedrigstes : (idx-count);
					noTrumps = (mGame.isTrump(SC.CARDS[color*8+idx-count])) ? noTrumps+1 : noTrumps;
				}
	    	    // ermittele die gefundenen Karten der Reihe und nehme die niedrigste
				if (count-noTrumps >= 1)
					return SC.CARDS[color*8+niedrigstes];
				else
					continue; 
			}
		}

		return null;
	}
	
	/**
	 * Picks the longest plain color, only unled ones unless bWithAss, and plays high when more
	 * than half of that color's remaining cards are held, else a middle card counted from the
	 * bottom. Example: 3 of 4 held, 3 > 2, so the 3rd from the bottom, the top held card; 3 of 7
	 * held, 3 > 3 fails, so (3+1)/2 = the 2nd from the bottom.
	 */
	public Card getCardOfLongestColor(boolean bWithAss) {
		int maxCol = 0;
		int maxColType = -1;
		int col;
		Card cd = null;
		    
		for(col=0; col<4; col++) {
			// Trumpffarbe zählt nicht
			if (col == mGame.getTrumpColor())
				continue;
			if (!bWithAss && (mGame.getNoColorRounds(col)!=0))
				continue;
			if (getNoOfColor(col) > maxCol) {
				maxCol = getNoOfColor(col);
				maxColType = col;
			}
		}
		    
		if (maxColType != -1)
			if (maxCol > (mGame.getNoColor(maxColType) / 2))
				cd = getCard(maxColType, maxCol); // höchste Karte der längsten Farbe
			else
				cd = getCard(maxColType, ((maxCol%2 == 1) ? maxCol+1 : maxCol) / 2);

		else {
			// With no usable plain color the choice goes to a trump that secures a trick, then to
			// getMediumU, and an Ass or Zehn from getMediumU is swapped for the lowest trump that
			// is not a Volle.
			cd = this.getTrumpToEnsureRound(); 
			if (cd == null) {
				cd = this.getMediumU();
				if (cd != null && (cd.isAss() || cd.is10()))
					cd = getLowestTrumpNotVolle();
			}
		}
		
		return cd;
	}
	
	/**
	 * Only for an all-trump hand; when two of the three strongest trumps are held without the top
	 * one, or two of the four strongest without the top two and with at least three cards, it
	 * returns the second held trump unless it is a Volle, then the first, and the second again
	 * when both are Volle.
	 */
	private Card getTrumpToEnsureRound() {
		Card 	ret = null;
		
		if (getNoOfCards() != getNoTrump())
			return ret;
		
		if (getNoHighestTrumps(mGame, 1) == 0 && getNoHighestTrumps(mGame, 3) == 2) {
			if (!mCards[1].isVolle())
				return mCards[1];
			if (!mCards[0].isVolle())
				return mCards[0];
			
			// beides sind "Volle"
			return mCards[1];
		}
		
		if (getNoHighestTrumps(mGame, 2) == 0 && getNoHighestTrumps(mGame, 4) == 2 && getNoOfCards()>=3) {
			if (!mCards[1].isVolle())
				return mCards[1];
			if (!mCards[0].isVolle())
				return mCards[0];
			
			// beides sind "Volle"
			return mCards[1];
		}
		
		return ret;
	}
	
	/**
	 * Picks the longest plain color without its Ass held and returns the highest held card of it,
	 * as getCard with n equal to the count counts from the bottom; when every color has its Ass,
	 * it defers to getCardOfLongestColor with Ass colors allowed.
	 */
	public Card getCardOfLongestColorNoAss() {
		int maxCol = 0;
		int maxColType = -1;
		Card cd = null;   
		    
		for(int col=0; col<4; col++) {
			// Trumpffarbe zählt nicht
			if (col == mGame.getTrumpColor())
				continue;
			if (!hasCard(col, 7) && getNoOfColor(col) > maxCol) {
				maxCol = getNoOfColor(col);
				maxColType = col;
			}
		}
		    
		if (maxColType != -1)
			cd = getCard(maxColType, maxCol);
		else
			cd = getCardOfLongestColor(true);

		return cd;
	}
	
	/**
	 * In game type 1, the declarer leads the Ass color while it is unled and held, the top card
	 * with at most 2 held and the lowest with more; otherwise the shortest held plain color gives
	 * its lowest card, ties keeping the lower index, and a hand with no plain cards gives the
	 * lowest trump that is not a Volle.
	 */
	public Card getCardOfShortestColor() {
		int minCol = 8;
		int minColType = -1;
		int col;
		
		// als Spieler zuerst die Ass-Farbe spielen, solange sie noch nicht gelaufen ist
		if (mGame.getGameType() == 1 && mPlayer.isPlayer(mGame))
		{
			int asscol = mGame.getAssColor();
			if ((mGame.getNoColorRounds(asscol)==0) && (getNoOfColor(asscol) > 0))
				if (getNoOfColor(asscol) <= 2)
					return getHighestOfColor(asscol);
				else
					return getLowestOfColor(asscol);
		}
		
		for(col=0; col<4; col++) {
			// Trumpffarbe zählt nicht
			if (col == mGame.getTrumpColor())
				continue;
			if ((getNoOfColor(col) > 0) && (getNoOfColor(col) < minCol)) {
				minCol = getNoOfColor(col);
				minColType = col;
			}
		}
		
		if (minColType != -1)
			return getLowestOfColor(minColType);
		
		return getLowestTrumpNotVolle();
	}

	/**
	 * Returns the no-th held plain card of the color counted from type 0 upward, 1-based, skipping
	 * trumps; null when fewer are held. Example: types 1, 4 and 7 held with type 4 a trump: no = 2
	 * gives type 7.
	 */
	private Card getCard(int color, int no) {
	    int 	i, found;
	    Card	cd;
	   
	    for(i=0, found=0; i<8; i++) {
	    	if (boolCards[color][i]) {
	    		cd = SC.CARDS[color*8+i];
	    		if (mGame.isTrump(cd))
	    			continue;
	    		found++;
	    		if (found == no)
	    			return cd;
	    	}
	    }
	    return null;
	}
	
	/**
	 * Trump Volle count; returns 0 when the game has no trump color.
	 */
	public int getNoOfTrumpVolle() {
		int trumpColor = mGame.getTrumpColor();
		
		if (trumpColor == -1)
			return 0;
		
		return getNoOfVolle(trumpColor);
	}
	
	/**
	 * Counts the held Ass and Zehn of the color; a color outside 0..3 gives 0 without touching the
	 * grid.
	 */
	public int getNoOfVolle(int color) {
		int i = 0;
		
		if (color >= 0 && color <= 3) {
			if (boolCards[color][7] == true)
				i++;
			if (boolCards[color][6] == true)
				i++;
		}
		return i;
	}

	/**
	 * Without a trump color there is no trump Volle to return, so the lowest trump that is not a
	 * Volle stands in, or a Lusche when no trumps are held.
	 */
	public Card getTrumpVolle() {
		if (mGame.getTrumpColor() == -1) {
			if (this.mNoTrump > 0)
				return getLowestTrumpNotVolle();
			else
				return getLuscheFromShortestColor(-1);
		}
		return getVolle(mGame.getTrumpColor());
	}
	
	/**
	 * Returns the Ass before the Zehn; null for no Volle or a color out of range.
	 */
	public Card getVolle(int color) {
		if (color >= 0 && color <= 3) {
			if (boolCards[color][7]==true)
				return SC.CARDS[color*8+7];
			if (boolCards[color][6]==true)
				return SC.CARDS[color*8+6];
		}
		
		return null;
	}
	
	// liefert die niedrigste Trumpfkarte, die stechen kann
	public Card getLowestBeatTrump(Card cdForBeat, boolean bIncludeAss) {
	    int    idx;
	    int[]		aTrSeq = mGame.getTrumpSequence();
	    int			ncolor;
	    Card 		cd, cdHigh;
	    
	    ncolor = mGame.getTrumpColor();
	   
	    cdHigh = mGame.getHighestTrump();
	    
		// No trumps left in the game means no card can trump in.
		if (mGame.getNoTrump() == 0)
			return null;    

	    if (ncolor != -1) {
		    if (bIncludeAss && boolCards[ncolor][7]==true) {
		    	cd = SC.CARDS[ncolor*8+7];
		    	if (mGame.beats(cd, cdForBeat)) {
		    		if (cdHigh == null)
		    			return cd;
		    		if (!cdHigh.equals(cd))
		    			return cd;
		    	}
		    }
		    if (bIncludeAss && boolCards[ncolor][6]==true) {
		    	cd = SC.CARDS[ncolor*8+6];
		    	if (mGame.beats(cd, cdForBeat)) {
		    		if (cdHigh == null)
		    			return cd;
		    		if (!cdHigh.equals(cd))
		    			return cd;
		    	}
		    }
		    if (boolCards[ncolor][5]==true) {
		    	cd = SC.CARDS[ncolor*8+5];
		    	if (mGame.beats(cd, cdForBeat)) {
		    		if (cdHigh == null)
		    			return cd;
		    		if (!cdHigh.equals(cd))
		    			return cd;
		    	}
		    }
		    // In Wenz games the type 4 card of the trump color counts here only when getTrumpPos
		    // puts it 3 or more below the top.
		    if (mGame.isWenzType() && boolCards[ncolor][4]==true) {
		    	cd = SC.CARDS[ncolor*8+4];
		    	if (mGame.getTrumpPos(cd) >= 3 && mGame.beats(cd, cdForBeat)) {
		    		if (cdHigh == null)
		    			return cd;
		    		if (!cdHigh.equals(cd))
		    			return cd;
		    	}
		    }
	    }
	    
	    // The fallback has no top-trump exclusion, so it can return the strongest remaining trump
	    // when nothing weaker beats.
	    for(idx=0; idx<aTrSeq.length; idx++) {
	    	int n = aTrSeq[idx];
		    if (boolCards[n/8][n%8]==true) {
		    	cd = SC.CARDS[n];
		    	if (mGame.beats(cd, cdForBeat))
		    		return cd;
		    }
	    }
	    
	    return null;
	}
	
	/**
	 * Walks held trumps from the weakest end, returns the first beating card that is not a Volle,
	 * and remembers the first beating Volle as the answer when no other card beats.
	 */
	public Card getLowestBeatTrumpNV(Card cdForBeat) {
	    int    	idx;
	    int[]	aTrSeq = mGame.getTrumpSequence();
	    int		n;
	    Card 	cd, cdBeat = null;
	    
	    for(idx=0; idx<aTrSeq.length; idx++) {
	    	n = aTrSeq[idx];
		    if (boolCards[n/8][n%8]==true) {
		    	cd = SC.CARDS[n];
		    	if (mGame.beats(cd, cdForBeat)) {
		    		if (!cd.isVolle()) 
		    			return cd;
		    		else if (cdBeat == null)
		    			cdBeat = cd;
		    	}
		    }
	    }
	    
	    return cdBeat;
	}

	
	/**
	 * Looks for a trump that beats cdForBeat and is worth at least value, with checkCard guarding
	 * each one; above 11 nothing qualifies, as the Ass at 11 is the top value.
	 */
	public Card getTrumpBeatsWithValue(Card cdForBeat, int value) {
	    int    	idx;
	    int[]	aTrSeq = mGame.getTrumpSequence();
	    int		n, ncolor;
	    Card 	cd;
	    
	    if (value > 11)
	    	return null;

	    ncolor = mGame.getTrumpColor();
	    
	    // getNoOfTrumpVolle is above 0 only when a trump color exists, so ncolor is a valid row
	    // here.
	    if (getNoOfTrumpVolle() > 0) {
	    	if (boolCards[ncolor][7]==true) {
		    	cd = SC.CARDS[ncolor*8+7];
		    	if (checkCard(cd, cdForBeat)) {
		    		// If the trump Ass is the top remaining trump and the second-strongest held
		    		// trump also passes checkCard, that cheaper trump is played and the Ass kept.
		    		if (getNoTrump() >= 2 && mGame.getTrumpPos(cd) == 0 && checkCard(mCards[1], cdForBeat)) {
		    			return mCards[1];
		    		}
		    		else
		    			return cd;
		    	}
	    	}
	    	
	    	// Above 10 only the Ass reaches the value, so the Zehn and the general walk are
	    	// skipped.
	    	if (value > 10)
	    		return null;
	    	
	    	if (boolCards[ncolor][6]==true) {
		    	cd = SC.CARDS[ncolor*8+6];
		    	if (checkCard(cd, cdForBeat)) {
		    		if (getNoTrump() >= 2 && mGame.getTrumpPos(cd) == 0 && checkCard(mCards[1], cdForBeat)) {
		    			return mCards[1];
		    		}
		    		else
		    			return cd;
		    	}
	    	}
	    }

	    
	    // The general walk goes from the weakest trump upward and takes the first card that passes
	    // checkCard and has enough value.
	    for(idx=0; idx<aTrSeq.length; idx++) {
	    	n = aTrSeq[idx];
		    if (boolCards[n/8][n%8]==true) {
		    	cd = SC.CARDS[n];
		    	if (checkCard(cd, cdForBeat) && (cd.getValue() >= value))
		    		return cd;
		    }
	    }
	    
	    return null;
	}
	
	/**
	 * Declines any beating card that is not the top trump unless this player's position in the
	 * round is not before the declarer's; equal positions count as passed.
	 */
	private boolean checkCard(Card cd, Card cdForBeat) {
		if (mGame.beats(cd, cdForBeat)) {
			// nur der höchste Trumpf, oder der Spieler ist in dieser Runde schon vor mir dran
			if ((mGame.getTrumpPos(cd) == 0) || (this.mGame.getPosInRound(mPlayer.getPlayerIdx()) >= mGame.getPosInRound(mGame.getGamePlayer())))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Counts types 0, 1, 2 and 5 held in the trump color; returns 0 when there is no trump color.
	 */
	public int getNoLuschenTrump() {
		int i = 0;
	    int    trColor;
	   
	    trColor = mGame.getTrumpColor();

	    // zählt die Luschen der Trumpffarbe
		if (trColor >= 0 && trColor <= 3) {
		    if (boolCards[trColor][0]==true) 
		    	i++;
		    if (boolCards[trColor][1]==true) 
		    	i++;
		    if (boolCards[trColor][2]==true)
		    	i++;
		    if (boolCards[trColor][5]==true)
		    	i++;
		}
	      
	    return i;
	}
	
	/**
	 * Same as the flag form with Ober and Unter left out of the choice.
	 */
	public Card getLowestTrumpNotVolle() {
		return getLowestTrumpNotVolle(false);
	}
	
	/**
	 * Picks a cheap trump through ordered cases: none gives null, one gives it, two with special
	 * round states give a value pick, adjacent pairs give the lower value, otherwise the weakest
	 * that is not a Zehn or Ass, then case rules for two, three and more trumps. With bIncludeOU
	 * an Unter can replace a plain weakest trump.
	 */
	public Card getLowestTrumpNotVolle(boolean bIncludeOU) {
		Card	cdTr;
		
		if (this.mNoTrump == 0)
			return null;
		
		if (this.mNoTrump == 1)
			return mCards[mNoTrump-1];
		
		// Last two cards, both trumps, not the top one, and the round's current winning card is
		// not a trump: the more valuable of the two is played.
		if ((getNoOfCards()==2) && (getNoTrump()==2) && (getNoHighestTrumps(mGame, 1)==0) 
				&& (mGame.getActiveRound()!=null && mGame.getActiveRound().getRoundWinner()!=-1) && (((cdTr=mGame.getActiveRound().getRoundWinnerCard())==null) || !mGame.isTrump(cdTr)))
			return getHighestValue();
		
		// Two trumps without the top one, while the declarer wins the round with a trump: the
		// lower-valued card is played.
		if (getNoTrump() == 2 && getNoHighestTrumps(mGame, 1) == 0 && (mGame.getActiveRound()!=null && mGame.getActiveRound().getRoundWinner()!=-1) 
				&& ((cdTr=mGame.getActiveRound().getRoundWinnerCard())!=null) && mGame.isTrump(cdTr) && (mGame.getActiveRound().getRoundWinner() == mGame.getGamePlayer()))
			return getLowestValue();

		
		// The two held trumps are adjacent in rank, so either wins the same tricks and the cheaper
		// one is taken.
		if (getNoTrump() == 2 && mGame.getActTrumpIdx(mCards[0])-1 == mGame.getActTrumpIdx(mCards[1])) {
			return getLowestTrumpValue();
		}
   
	    if (  !mCards[mNoTrump-1].is10() 
	    	 && !mCards[mNoTrump-1].isAss()) {
	    	if (bIncludeOU && !mGame.isWenzType() &&
	    		   !mCards[mNoTrump-1].isOber() && !mCards[mNoTrump-1].isUnter()) {
	    	    Card cd = getLowestOU();
	    	    // getLowestOU always returns a card when trumps are held; it is used only if it is
	    	    // an Unter and at least 6 trumps remain.
	    	    if (cd.isUnter() && (mGame.getNoTrump() >= 6))
	    	    	return cd;
	    	}
	        return mCards[mNoTrump-1];
	    }
	    else if (mNoTrump == 2) {
	    	if ((mCards[mNoTrump-2].is10()) || (mCards[mNoTrump-2].isAss()))
	            return mCards[mNoTrump-1];
	    	
	        // Holding the top trump with a gap of more than one rank to the second, the second is
	        // played and the top kept.
	        if (mTrumpPos[0] == mGame.getNoTrump()-1 && (mTrumpPos[0] - mTrumpPos[1]) > 1)
	        	return mCards[1];
	        
	        // The stronger card is second from the top; it is led into an empty round, and the
	        // weaker one goes when the partner wins with a trump at position 1 or 2.
	        if (mTrumpPos[0] == mGame.getNoTrump()-2) {
	        	Round rd = mGame.getActiveRound();
	        	
	        	if (rd.getNoCardsPlayed() == 0)
	        		return mCards[0];
	        	
	        	int idx = mGame.getTrumpPos(rd.getRoundWinnerCard());
	        	if ((rd.getRoundWinner() == mPlayer.getPartnerOrAssumedPartner(mGame)) && (idx == 2 || idx == 1))
		            return mCards[1];
	        	else
	        		return mCards[0];
	        }
	        else
	            return mCards[0];
	    }
	    else if (mNoTrump > 2) {
	    	// With three or more trumps and a Volle at the bottom, the second-weakest goes if it
	    	// is not a Zehn or Ass.
	    	if (!mCards[mNoTrump-2].is10() && !mCards[mNoTrump-2].isAss())
	            return mCards[mNoTrump-2];
	    	if (mNoTrump == 3) {
	    		// Three trumps with the strongest in the top two: adjacent top pair gives the
	    		// strongest, otherwise the weakest; with lower trumps the strongest is returned.
	    		if (mTrumpPos[0] >= (mGame.getNoTrump()-2)) {
	    			if ((mTrumpPos[0] - mTrumpPos[1]) == 1)
	    				return mCards[0];
	    			else
	                    return mCards[mNoTrump-1];
	    		}
	    		else
	                return mCards[mNoTrump-3];
	    	}
	    	else
	    		return mCards[mNoTrump-3];
	    }
	    else
	    	return null;
	 }
	
	/**
	 * Returns the strongest trump unless it is a Zehn or Ass that is not the top remaining trump;
	 * then the second unless it is a Zehn, and with three or more the third when the second and
	 * third are adjacent in position.
	 */
	public Card getHighestTrumpNotVolle() {
		if (!mCards[0].isAss() && !mCards[0].is10())
	        return mCards[0];
	    
	    if (mTrumpPos[0] == mGame.getNoTrump()-1)
	    	return mCards[0];

	    if (mNoTrump > 1 && !mCards[1].is10())
	        return mCards[1];
	    
	    if (mNoTrump > 2) {
	    	if (mGame.getTrumpPos(mCards[1])==(mGame.getTrumpPos(mCards[2])-1))
	    		return mCards[2];
	        return mCards[1];
	    }
	    else if (mNoTrump > 0)
	    	return mCards[mNoTrump-1];
	    else
	    	return getLuscheFromShortestColor(mGame.getTrumpColor());
	 }	
	
	/**
	 * Mirror of getHighestTrumpNotVolle for the second trump: the second if it is plain, else the
	 * first if plain; when the first is a Volle the third goes if it is adjacent below the second,
	 * else the second.
	 */
	public Card get2ndHighestTrumpNotVolle() {
		// Ass oder Zehn
		if (!mCards[1].isAss() && !mCards[1].is10())
	        return mCards[1];
		if (!mCards[0].isAss() && !mCards[0].is10())
	        return mCards[0];
	    
	    if (mCards[0].isVolle()) {
	    	if (mNoTrump >= 3 && (mTrumpPos[1] == mTrumpPos[2]+1))
	    		return mCards[2];
	        return mCards[1];
	    }
	    if (mNoTrump > 2)
	    	return mCards[2];
	    else if (mNoTrump > 0)
	    	return mCards[mNoTrump-1];
	    else
	    	return getLuscheFromShortestColor(mGame.getTrumpColor());
	 }	
	
	/**
	 * With three or more trumps the third is preferred unless it is a Zehn or Ass, then the
	 * second, then the first; with fewer the weakest held trump.
	 */
	public Card get3rdHighestTrumpNotVolle() {
	    if (mNoTrump >= 3) {
	        if (!mCards[2].isAss() && !mCards[2].is10())
	        	return mCards[2];
	        if (!mCards[1].isAss() && !mCards[1].is10())
	        	return mCards[1];
	        return mCards[0];
	    }
	    else if (mNoTrump > 0)
	    	return mCards[mNoTrump-1];
	    else
	    	return getLuscheFromShortestColor(mGame.getTrumpColor());
	 }	

	
	/**
	 * Scans held trumps from the weakest upward for the first Ober or Unter and falls back to the
	 * weakest trump; requires at least one held trump.
	 */
	public Card getLowestOU() {
	    int    idx;
	   
	    for(idx=mNoTrump-1; idx>=0; idx--) {
	      if (mCards[idx].isOber() || mCards[idx].isUnter())
	          return mCards[idx];
	    }
	    
	    return mCards[mNoTrump-1];
	}
	
	
	/**
	 * Counts Ober among the held trumps only; an Ober outside the front trump block is not seen.
	 */
	public int getNoOber() {
	    int    idx, count = 0;
	   
	    for(idx=0; idx<mNoTrump; idx++) {
	      if (mCards[idx].isOber())
	    	  count++;
	    }
	    
	    return count;
	}
	
	
	/**
	 * Counts Unter among the held trumps only, like getNoOber.
	 */
	public int getNoUnter() {
	    int    idx, count = 0;
	   
	    for(idx=0; idx<mNoTrump; idx++) {
	      if (mCards[idx].isUnter())
	    	  count++;
	    }
	    
	    return count;
	}
	
	/**
	 * Starts from the middle trump mCards[n/2] (n = 5 gives index 2) and moves around Volle cards:
	 * a Volle in the middle with more than two trumps shifts to the next weaker card, and three or
	 * more Unter give the weakest Unter.
	 */
	public Card getMediumTrumpForColorWenz() {
		Card cdTf;
		int n = getNoTrump();
		
		if (n == 0)
			return getLuscheFromShortestColor(-1);
		
		// es sind 3 oder 4 Unter
		if (getNoUnter() >= 3) 
			return getLowestU();
		
		cdTf = mCards[n/2];
		if (cdTf.isVolle() && (n > 2)) {
			if (!mCards[n/2+1].isVolle())
				return mCards[n/2+1];
			else {
				// Both middle cards are Volle; the Volle is kept only for early trump rounds with
				// at least two type 3 cards held, or for three trumps with a single type 3 and the
				// Volle at position 2 or lower.
				if (mGame.getNoTrumpRounds() <= 1 && getNoOfType(3) >= 2)
					return cdTf;
				if (n == 3 && getNoOfType(3) == 1 && mGame.getTrumpPos(cdTf) >= 2)
					return cdTf;
				
				if (getLowestU() != null)
					return getLowestU();
				else
					return mCards[n-1];
			}
		}
		else if (cdTf.isVolle() && (n == 2)) {
			// With random play enabled this draws 0 or 1, otherwise uses the fixed default; 1
			// picks the weaker of the two trumps.
			return (SC.ZUF_ENABLED ? (int)(Math.random()*2) : SC.ZUF2_DEFAULT) == 1 ? mCards[1] : mCards[0];
		}
		else if (cdTf.isUnter() && (n > 2) && (getNoUnter() <= 2)) {
			if (!mCards[n/2+1].isVolle())
				return mCards[n/2+1];
		}

		return cdTf;
	}
	
	/**
	 * Weakest held Unter, found from the weak end; with none, the weakest held trump; null with no
	 * trumps.
	 */
	public Card getLowestU() {
		for(int i=mNoTrump-1; i>=0; i--) 
			if (mCards[i].isUnter())
				return mCards[i];
		if (mNoTrump > 0)
			return mCards[mNoTrump-1];
		
		return null;
	}
	
	/**
	 * With three or more Unter it takes the weakest unless the color 2 type 3 card is not held, in
	 * which case also the weakest, and otherwise the strongest; with fewer it takes the weakest
	 * Unter not at trump position 0, then mCards[getNoOber()-1] for at least two Ober and at most
	 * four trumps.
	 */
	public Card getMediumU() {
		if (getNoUnter() >= 3) {
			if (!hasCard(2, 3)) {
				for(int i=mNoTrump-1; i>=0; i--)
					if (mCards[i].isUnter())
						return mCards[i];
			}
			for(int i=0; i<mNoTrump; i++)
				if (mCards[i].isUnter())
					return mCards[i];
		}
		else {
	        for(int i=mNoTrump-1; i>=0; i--)
	        	if (mCards[i].isUnter() && mGame.getTrumpPos(mCards[i])>0)
	                 return mCards[i];
		}
		
		if ((getNoOber()>=2) && (getNoTrump() <= 4))
			return mCards[getNoOber()-1];
		if (mNoTrump > 0)
			return mCards[mNoTrump-1];
		else
			return null;
	}

	
	/**
	 * Holding both of the two strongest trumps gives the second; otherwise the strongest Unter of
	 * color 3 or 2, then the weakest Ober that is not the top trump, then the lowest trump that is
	 * not a Volle.
	 */
	public Card getHighULowO() {
	    int    idx;
	   
	    if (getNoHighestTrumps(mGame, 2) == 2)
	    	return mCards[1];
	    
	    for(idx=0; idx<mNoTrump; idx++) {
	      if (mCards[idx].isUnter() && (mCards[idx].getColor() == 3 || mCards[idx].getColor() == 2))
	          return mCards[idx];
	    }
	    
	    for(idx=mNoTrump-1; idx>=0; idx--) {
	      if (mCards[idx].isOber() && !isHighestTrump(mCards[idx]))
	          return mCards[idx];
	    }
	    
	    return getLowestTrumpNotVolle();
	}
	
	/**
	 * With moreRoundPoints it checks whether this trick can lift the team to 61: below 61 now and
	 * at most 61 with the round, mode 2 when 2 more points reach 61, mode 3 when 3 do. Example: 50
	 * + 9 = 59 gives mode 2, and 50 + 8 = 58 gives mode 3.
	 */
	public Card getHighestOfTrumpColor(boolean moreRoundPoints) {
		Card 	cdTr;
		Round 	rd = mGame.getActiveRound();
		
		int roundPointsMode = 0; // 0=nichts machen, 2=jetzt zusätzlich 2 Punkte, 3=jetzt zusätzlich 3 Punkte für den Spieler selbst
		if (moreRoundPoints) {
			int tPoints = mGame.getTeamPoints(mPlayer);
			int rdPoints = (rd != null) ? rd.getRoundPoints() : 0; 
			if ((tPoints < 61) && ((tPoints + rdPoints) <= 61))
				if ((tPoints+rdPoints+2)>=61)
					roundPointsMode = 2;
				else if((tPoints+rdPoints+3)>=61)
					roundPointsMode = 3;
		}
		
		if (roundPointsMode == 0) {
			// Mode 0 takes the strongest held trump that is not an Ober or Unter and not at
			// position 0, but a 9 among them sends the weakest trump instead.
			for(int i=0; i<mNoTrump; i++) {
				if (!mCards[i].isOber() && !mCards[i].isUnter()) {
					if (mCards[i].is9())
						return mCards[mNoTrump-1];
					if (mGame.getTrumpPos(mCards[i])>0)
						return mCards[i];
				}
			}
			return mCards[mNoTrump-1];
		}
		else {
			// In modes 2 and 3 the highest-value trump goes if it is worth more than 3, else the
			// lowest Ober or Unter for mode 2 and the lowest Unter for mode 3.
			cdTr = getHighestTrumpValue(null);
			if (cdTr.getValue() > 3)
				return cdTr;
			if (roundPointsMode == 2)
				return getLowestOU();
			else
				return getLowestU();
		}
	}
	
	/**
	 * Scans colors other than exceptioncol and returns the first color's top held card if it is an
	 * Ass; a top Zehn returns at once unless includeMy, in which case the last one found is kept
	 * and used only if no Ass appears; with neither, a König or Lusche.
	 */
	private Card getAssOrTen(int exceptioncol, boolean includeMy) {
		Card retTen = null, cd;
		int col;
		
		for(col=0; col<4; col++) {
			if (col == exceptioncol)
				continue;
			cd = getHighestOfColor(col);
			if (cd != null) { 
				if (cd.isAss())
					return cd;
				if (cd.is10()) {
					if (!includeMy)
						return cd;
					else
						retTen = cd;
				}
			}
		}

		if (retTen == null) {
			cd = getKingOrLuscheFromShortestColor(exceptioncol);
		}
		else
			cd = retTen;
		
		return cd;
	}
	
	/**
	 * When the strongest held trump has the same rank as cd, the weakest held trump is returned,
	 * otherwise the strongest.
	 */
	public Card getHighestTrumpNotNextToRndWinner(Card cd) {
		int idx = mGame.getActTrumpIdx(cd);
		
		if (mTrumpPos[0] == idx)
			return mCards[mNoTrump-1];
		else
			return mCards[0];
	}

	// gibt an, wie viele höhere Trümpfe als die übergebene Karte fehlen
	public int getNoMissingHigherTrump(Card cd) {
		int idx = mGame.getTrumpPos(cd);
		
		// es ist die höchste Trumpfkarte
		if (idx==0)
			return 0;
		else if (idx > 0)
			return getNoHighestTrumps(mGame, idx)-idx;
		else
			return 32;
	}
	
	/**
	 * Works only when the top remaining trump is held; counts the unbroken run of top trumps held,
	 * up to 7, then returns the rank of the run's last card plus one minus cd's rank. Example:
	 * held ranks 9, 8, 7 and cd rank 5 give 7 + 1 - 5 = 3.
	 */
	public int getTrumpDiffToHighest(Card cd) {
		if (!mGame.isTrump(cd))
			return -1;
		
		if (getNoHighestTrumps(mGame, 1) != 1)
			return -1;
		
		// Länge der durchgehenden Reihe ab dem höchsten Trumpf
		int noRow = 1;
		for(int n=2; n<8 && getNoHighestTrumps(mGame, n) == n; n++)
			noRow = n;
		
		int idx = mGame.getActTrumpIdx(cd);
		return mGame.getActTrumpIdx(mCards[noRow-1]) + 1 - idx;
	}
	
	/**
	 * Color form of getNoMissingHigherTrump: position 0 gives 0, no position gives 8, else held
	 * cards among the idx stronger ones minus idx.
	 */
	public int getNoMissingHigherColor(int color, Card cd) {
		int idx = mGame.getColorPos(cd);
		
		// es ist die höchste Karte der Farbe
		if (idx==0)
			return 0;
		else if (idx > 0)
			return getNoHighestColor(mGame, color, idx)-idx;
		else
			return 8;
	}
	
	/**
	 * Adds up the held Ass and Zehn of every color except trColor.
	 */
	public int getNoVolleNotTrump(int trColor) {
		int count = 0;
		
		for(int col=0; col<4; col++) {
			if (col == trColor)
				continue;
			count += getNoOfVolle(col);
		}
		return count;
	}
	
	/**
	 * Reads the player's full hand through mPlayer, not the analysed array, over eight slots,
	 * skipping nulls.
	 */
	public int getTotalNoVolleNotTrump(int trColor) {
		Card[] cds = mPlayer.getCards();
		int count = 0;
		
		for(int i=0; i<8; i++) {
			Card cd = cds[i];
			if (cd != null && cd.getColor() != trColor && cds[i].isVolle())
				count++;
		}
		return count;
	}
	
	/**
	 * Picks a card to give points (Schmier) through an ordered chain, ending on a König or Lusche;
	 * each helper returns null to pass the choice down.
	 */
	public Card getSchmierRiskCondition(int trColor) {
		Card cd;
		
		cd = getSingletonTen(trColor, true);
		if (cd != null)
			return cd;
		
		// With more than one Volle outside trump it tries, in order, a Volle that cannot win a
		// trick, the Ass of an Ass-Zehn pair, a Volle of a led color, a Zehn without its color's
		// top card, and a Volle from a color that is nearly played out.
		if (getNoVolleNotTrump(trColor) > 1) {
			cd = getVolleCanNotMakeStich(trColor);
			if (cd != null)
				return cd;
			cd = getAssFromDouble(trColor);
			if (cd != null)
				return cd;
			cd = getVolleFromAlreadyPlayedColor(trColor);
			if (cd != null)
				return cd;
			cd = getNotHighTenFromLongestColor(trColor);
			if (cd != null)
				return cd;
			cd = getVolleFromTooLongColor(trColor);
			if (cd != null)
				return cd;
		}
		
		// Adds the opponents' points, the round so far, an Ass or Zehn and the value of the
		// winning card; exactly 60 lets a remembered Zehn be used, and 61 or more takes the first
		// Ass or Zehn found.
		if (mGame.getAssHolder() != -1 && getNoVolleNotTrump(trColor) > 0 && !mPlayer.isPlayerOrPartner(mGame)) {
			Round rd = mGame.getActiveRound();
			int points = mGame.getOpponentTeamPoints() + rd.getRoundPoints()
					+ (getNoOfAss(trColor) > 0 ? SC.CARDS[7].getValue() : SC.CARDS[6].getValue())
					+ rd.getCard(rd.getRoundWinner()).getValue();
			if (points == 60)
				return getAssOrTen(trColor, true);
			if (points >= 61)
				return getAssOrTen(trColor, false);
		}
		
		// Same sum with the thresholds 30 and 31 once at least six rounds have been played.
		if (mGame.getAssHolder() != -1 && getNoVolleNotTrump(trColor) > 0 && mGame.getRoundCount() >= 6
				&& !mPlayer.isPlayerOrPartner(mGame)) {
			Round rd = mGame.getActiveRound();
			int points = mGame.getOpponentTeamPoints() + rd.getRoundPoints()
					+ (getNoOfAss(trColor) > 0 ? SC.CARDS[7].getValue() : SC.CARDS[6].getValue())
					+ rd.getCard(rd.getRoundWinner()).getValue();
			if (points == 30)
				return getAssOrTen(trColor, true);
			if (points >= 31)
				return getAssOrTen(trColor, false);
		}
		
		// Outside game type 1 and not as declarer, from 49 points on it plays the cheapest card
		// that brings more than the points still missing to 60; example: 52 points gives the
		// cheapest card worth more than 8.
		if (mGame.getGameType() != 1 && mPlayer.getPlayerIdx() != mGame.getGamePlayer()) {
			Round rd = mGame.getActiveRound();
			int points = mGame.getOpponentTeamPoints() + rd.getRoundPoints();
			if (points >= 49) {
				cd = getLowestToWin(60 - points);
				if (cd != null)
					return cd;
			}
		}
		
		cd = getKingOrLuscheFromShortestColor(trColor);
		// If the fallback card is a trump, a trump of the trump color is chosen instead, with
		// extra-point checking on the last two cards.
		if (mGame.isTrump(cd)) {
			if (getNoOfCards() == 2)
				cd = getHighestOfTrumpColor(true);
			else
				cd = getHighestOfTrumpColor(false);
		}
		
		// If the chosen card's color also holds its Zehn, the Zehn is given instead; example: a
		// König of color 1 with the Zehn of color 1 held gives that Zehn.
		return boolCards[cd.getColor()][6] ? SC.CARDS[cd.getColor()*8+6] : cd;
	}
	
	/**
	 * Schmier choice that also weighs reaching 61 or 91 points: an all-trump hand plays a small
	 * trump, Volle holders run a helper chain and point checks, and the rest fall back to a König
	 * or Lusche.
	 */
	public Card getSchmierCheckSchneiderChance(int trColor) {
		if (getNoTrump() == getNoOfCards())
			return getSmallTrumpPreferVolle();
		
		if (getNoVolleNotTrump(trColor) >= 1) {
			// A lone Zehn that is not its color's top card is given unless it is in the Ass color,
			// where it is given only once that Ass has been played.
			Card cd = getSingletonTen(trColor, false);
			if (cd != null) {
				if (cd.getColor() != mGame.getAssColor())
					return cd;
				if (mGame.isPlayed(mGame.getAssColor(), 7))
					return cd;
			}
			cd = getVolleCanNotMakeStich(trColor);
			if (cd != null)
				return cd;
			cd = getAssFromDouble(trColor);
			if (cd != null)
				return cd;
			cd = getVolleFromAlreadyPlayedColor(trColor);
			if (cd != null)
				return cd;
			cd = getNotHighTenFromLongestColor(trColor);
			if (cd != null)
				return cd;
			// The too-long-color rule applies only when trumps are still out beyond the held ones.
			if (mGame.getNoTrump() > getNoTrump()) {
				cd = getVolleFromTooLongColor(trColor);
				if (cd != null)
					return cd;
			}
			
			// Counts sure tricks as held top-remaining trumps plus held top cards of plain colors;
			// when they cover all but one of the rounds left, taken as 8 minus played, the points
			// are kept. Example: 5 rounds played leaves 3, so 2 sure tricks suffice.
			int remainingRounds = 8 - mGame.getRoundCount();
			int noHighest = 0;
			for(int col=0; col<4; col++) {
				if (col != mGame.getTrumpColor())
					noHighest += getNoHighestColor(mGame, col, 1);
			}
			if (getNoHighestTrumps(mGame, getNoTrump()) + noHighest >= remainingRounds - 1)
				return getKingOrLuscheFromShortestColor(trColor);
			
			// On the declaring side, with the Ass holder known or being the Ass holder, the Volle
			// value is 11 when any Ass outside trump is held and 10 otherwise.
			if ((mGame.getAssHolder() != -1 || mPlayer.isAssHolder(mGame)) && mPlayer.isPlayerOrPartner(mGame)) {
				Round rd = mGame.getActiveRound();
				int playerTeamPoints = mGame.getPlayerTeamPoints();
				int opponentTeamPoints = mGame.getOpponentTeamPoints();
				int noOpponentRounds = mGame.getNoOpponentRounds();
				int roundPoints = rd.getRoundPoints();
				int roundCount = mGame.getRoundCount();
				int volleValue;
				
				if (getNoOfAss(trColor) > 0)
					volleValue = 11;
				else
					volleValue = 10;
				
				// Without an opponent trick after four rounds and already above 61, a Volle is
				// given only if it lifts the team from below 91 to 91 or more.
				if (noOpponentRounds == 0 && roundCount >= 4 && playerTeamPoints > 61) {
					int points = playerTeamPoints + roundPoints;
					if (points >= 91)
						return getKingOrLuscheFromShortestColor(trColor);
					if (points + volleValue >= 91)
						return getAssOrTen(trColor, true);
					return getKingOrLuscheFromShortestColor(trColor);
				}
				
				// From round four with more than 45 own and fewer than 30 opposing points, a Volle
				// is given when it crosses 91, or while below 61 when it crosses 61.
				if (roundCount >= 4 && playerTeamPoints > 45 && opponentTeamPoints < 30) {
					int points = roundPoints + playerTeamPoints;
					if (points >= 91)
						return getKingOrLuscheFromShortestColor(trColor);
					int pointsWithVolle = volleValue + points;
					if (pointsWithVolle >= 91)
						return getAssOrTen(trColor, true);
					if (playerTeamPoints < 61) {
						if (points >= 61)
							return getKingOrLuscheFromShortestColor(trColor);
						if (pointsWithVolle >= 61)
							return getAssOrTen(trColor, true);
					}
					return getKingOrLuscheFromShortestColor(trColor);
				}
			}
		}
		
		// As the Ass holder with Ass and Zehn of the Ass color and the Ass still in play, the Zehn
		// is given.
		Card cd = getZehnFromAssColorDouble(trColor);
		if (cd != null)
			return cd;
		
		// A trump Volle is given on the declaring side when its value lifts the team from below 61
		// to 61 or more.
		if (getNoOfTrumpVolle() > 0 && (mGame.getAssHolder() != -1 || mPlayer.isAssHolder(mGame))
				&& mPlayer.isPlayerOrPartner(mGame)) {
			int playerTeamPoints = mGame.getPlayerTeamPoints();
			int roundPoints = mGame.getActiveRound().getRoundPoints();
			Card cdTr = getHighestTrumpValue(null);
			int points = playerTeamPoints + roundPoints;
			if (points < 61 && points + cdTr.getValue() >= 61)
				return cdTr;
		}
		
		return getKingOrLuscheFromShortestColor(trColor);
	}
	
	/**
	 * Schmier choice when trumping is not wanted: more than one Volle outside trump runs a chain
	 * of helpers, one Volle gives it unless its color is ignored, an all-trump hand gives a trump,
	 * and otherwise a König of a plain color.
	 */
	public Card getSchmierExceptTrump(int trColor) {
		int noVolle = getNoVolleNotTrump(trColor);
		Card cd;
		
		if (noVolle > 1) {
			cd = getSingletonTen(trColor, false);
			if (cd != null)
				return cd;
			cd = getVolleCanNotMakeStich(trColor);
			if (cd != null)
				return cd;
			cd = getAssFromDouble(trColor);
			if (cd != null)
				return cd;
			cd = getVolleFromAlreadyPlayedColor(trColor);
			if (cd != null)
				return cd;
			cd = get10noAss(trColor);
			if (cd != null)
				return cd;
			cd = getVolleFromTooLongColor(trColor);
			if (cd != null)
				return cd;
			cd = getVolleFromLongestColor(trColor);
			if (cd != null)
				return cd;
			return getKingOrLuscheFromShortestColor(trColor);
		}
		
		if (getNoVolleNotTrump(trColor) == 1) {
			// Colors whose Ass should be kept, as ignoreColor decides, are skipped; with none left
			// the König or Lusche fallback applies.
			for(int col=0; col<4; col++) {
				if (col != trColor && !ignoreColor(col) && getVolle(col) != null)
					return getVolle(col);
			}
			return getKingOrLuscheFromShortestColor(trColor);
		}
		
		// For an all-trump hand the trump Volle, or else the strongest trump of the trump color,
		// is given, but a Volle with no stronger trump missing is swapped for the strongest trump
		// that is not a Volle.
		if (getNoTrump() == getNoOfCards()) {
			cd = getVolle(trColor);
			if (cd == null)
				cd = getHighestOfTrumpColor(false);
			if (cd != null) {
				if (cd.isVolle() && getNoMissingHigherTrump(cd) == 0)
					return getHighestTrumpNotVolle();
				return cd;
			}
			return getKingOrLuscheFromShortestColor(trColor);
		}
		
		return getKingNotTrump(trColor);
	}
	
	// kann das eigene Ass die Zehn der Farbe noch fangen?
	private boolean canAssCatchTen(Card cd) {
		// True only outside game type 1, while the Zehn of that color is still available and the
		// Ass is in the player's hand, when the last round led in that plain color was led by the
		// declarer and this player sat directly before the declarer; (starter + 3) % 4 is the seat
		// before the starter, e.g. starter 1 gives seat 0.
		if (cd != null && cd.isAss()) {
			if (!mPlayer.hasCard(cd))
				return false;
			if (mGame.getGameType() == 1)
				return false;
			if (!mGame.isAvailable(cd.getColor(), 6))
				return false;
			
			// Rounds are scanned from the latest backward, and the first round led in that color
			// decides; with no such round the result is false.
			for(int i=mGame.getRoundCount()-1; i>=0; i--) {
				Round rd = mGame.getRound(i);
				Card cdFirst = rd.getCard(rd.getRoundStarter());
				if (!mGame.isTrump(cdFirst) && cdFirst.getColor() == cd.getColor())
					return rd.getRoundStarter() == mGame.getGamePlayer()
							&& (rd.getRoundStarter()+3)%4 == mPlayer.getPlayerIdx();
			}
		}
		return false;
	}
	
	/**
	 * A color counts as ignored only when its Ass is held and either that Ass can still catch the
	 * Zehn or the opponent likely has the color.
	 */
	private boolean ignoreColor(int color) {
		if (hasCard(color, 7) && canAssCatchTen(SC.CARDS[color*8+7]))
			return true;
		return hasCard(color, 7) && oppMostProbablyHasColor(color);
	}
	
	/**
	 * Returns false for game type 1 and for games without a trump color; otherwise it starts at 2
	 * and subtracts one for each other plain color the declarer did not follow after exactly one
	 * round, returning true only when the count reaches exactly zero.
	 */
	private boolean oppMostProbablyHasColor(int color) {
		if (mGame.getGameType() == 1)
			return false;
		if (mGame.getTrumpColor() == -1)
			return false;
		
		int count = 2;
		for(int col=0; col<4; col++) {
			if (col == mGame.getTrumpColor() || col == color)
				continue;
			if (!mGame.didHaveColor(mGame.getGamePlayer(), col) && mGame.getNoColorRounds(col) == 1)
				count--;
		}
		return count == 0;
	}
	
	/**
	 * Returns the König of the first color other than trColor, then a type 4 card in game types 4,
	 * 2, 8 and 6, then a type 3 card in game types 3 and 7, and finally a Lusche.
	 */
	private Card getKingNotTrump(int trColor) {
		for(int col=0; col<4; col++) {
			if (col != trColor && boolCards[col][5])
				return SC.CARDS[col*8+5];
		}
		
		if (mGame.getGameType() == 4 || mGame.getGameType() == 2 || mGame.getGameType() == 8 || mGame.getGameType() == 6) {
			for(int col=0; col<4; col++) {
				if (col != trColor && boolCards[col][4])
					return SC.CARDS[col*8+4];
			}
		}
		
		if (mGame.getGameType() == 3 || mGame.getGameType() == 7) {
			for(int col=0; col<4; col++) {
				if (col != trColor && boolCards[col][3])
					return SC.CARDS[col*8+3];
			}
		}
		
		return getLuscheFromShortestColor(trColor);
	}
	
	/**
	 * First looks for a single card in an unled plain color that is not an Ass or Zehn, then
	 * follows the same König, type 4, type 3 and Lusche order as getKingNotTrump.
	 */
	private Card getKingOrLuscheFromShortestColor(int trColor) {
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfColor(col) == 1 && mGame.getNoColorRounds(col) == 0) {
				Card cd = getLowestOfColor(col);
				if (!cd.isAss() && !cd.is10())
					return cd;
			}
		}
		
		for(int col=0; col<4; col++) {
			if (col != trColor && boolCards[col][5])
				return SC.CARDS[col*8+5];
		}
		
		if (mGame.getGameType() == 4 || mGame.getGameType() == 2 || mGame.getGameType() == 8 || mGame.getGameType() == 6) {
			for(int col=0; col<4; col++) {
				if (col != trColor && boolCards[col][4])
					return SC.CARDS[col*8+4];
			}
		}
		
		if (mGame.getGameType() == 3 || mGame.getGameType() == 7) {
			for(int col=0; col<4; col++) {
				if (col != trColor && boolCards[col][3])
					return SC.CARDS[col*8+3];
			}
		}
		
		return getLuscheFromShortestColor(trColor);
	}
	
	/**
	 * Loops over the analysed cards in order and returns the first Zehn that is the only card of
	 * its color outside trColor; else a Lusche.
	 */
	public Card getSingle10(int trColor) {
		for(int i=0; i<getNoOfCards(); i++) {
			if (mCards[i].getColor() != trColor && mCards[i].getCardType() == 6 && getNoOfColor(mCards[i].getColor()) == 1)
				return mCards[i];
		}
		return getLuscheFromShortestColor(trColor);
	}
	
	/**
	 * Picks a low card to discard through stages: two-card endgame rules, single low cards of
	 * unled colors, single low cards not at the top, short and long colors, three-card special
	 * cases, single Zehn cards, then the cheapest plain card and finally a trump.
	 */
	public Card getLuscheFromShortestColor(int trColor) {
		Card cdKeep = getMustKeepCard();
		
		// With two cards left, a card that must be kept forces the other one; two trumps give the
		// lowest non-Volle trump, and one trump keeps the trump.
		if (getNoOfCards() == 2) {
			if (cdKeep != null) {
				if (mCards[0].equals(cdKeep))
					return mCards[1];
				return mCards[0];
			}
			if (getNoTrump() == 2)
				return getLowestTrumpNotVolle();
			if (getNoTrump() == 1) {
				if (mGame.isTrump(mCards[0]))
					return mCards[1];
				return mCards[0];
			}
			if (mCards[0].getColor() == mCards[1].getColor())
				return mCards[1];
			
			// 4 - posInRound - 1 is the number of players still to play after this one; with more
			// trumps remaining than that, the second card goes. Example: position 1 leaves 2 to
			// play, so 3 or more remaining trumps send the second card.
			int posInRound = mGame.getPosInRound(mPlayer.getPlayerIdx());
			int noTrump = mGame.getNoTrump();
			
			if (mCards[0].getValue() >= mCards[1].getValue()) {
				if (noTrump > 4 - posInRound - 1)
					return mCards[1];
				// When the cheaper second card is the top card of a color with more cards out, the
				// first card can go instead if it is not its color's top or is its color's last
				// card, with the declarer's voids deciding the tie.
				if (mGame.getColorPos(mCards[1]) == 0 && mGame.getNoColor(mCards[1].getColor()) > 1) {
					if (mGame.getColorPos(mCards[0]) > 0 || mGame.getNoColor(mCards[0].getColor()) == 1)
						return mCards[0];
					if (mGame.getGameType() != 1 && mGame.didHaveColor(mGame.getGamePlayer(), mCards[0].getColor()))
						return mCards[1];
					if (mGame.getGameType() != 1 && mGame.didHaveColor(mGame.getGamePlayer(), mCards[1].getColor()))
						return mCards[0];
				}
				if (mCards[0].isVolle() && !mCards[1].isVolle())
					return mCards[1];
				return mCards[1];
			}
			
			if (noTrump > 4 - posInRound - 1)
				return mCards[0];
			// With no trumps left, the more valuable second card is discarded when it is worth at
			// most 4 more and the first is the top card of a color with more cards out.
			if (mGame.getColorPos(mCards[0]) == 0 && mGame.getNoColor(mCards[0].getColor()) > 1
					&& (mGame.getColorPos(mCards[1]) > 0 || mGame.getNoColor(mCards[1].getColor()) == 1)
					&& mGame.getNoTrump() == 0 && mCards[1].getValue() - mCards[0].getValue() <= 4)
				return mCards[1];
			return mCards[0];
		}
		
		// einzelne Lusche einer noch nicht gespielten Farbe
		for(int col=0; col<4; col++) {
			// A single card of an unled color up to type 5 is given, except that the declaring
			// side keeps a lone card in the unled Ass color.
			if (col != trColor && getNoOfColor(col) == 1 && mGame.getNoColorRounds(col) == 0) {
				Card cd = getLowestOfColor(col);
				if (cd.getCardType() <= 5 && (!mPlayer.isPlayerOrPartner(mGame)
						|| col != mGame.getAssColor() || mGame.getNoColorRounds(col) != 0))
					return cd;
			}
		}
		
		// Single low cards are given if not their color's top card, or top and the last of the
		// color, or top while the declarer showed no cards of that color outside game type 1,
		// never the must-keep card.
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfColor(col) == 1) {
				Card cd = getLowestOfColor(col);
				if (cd.getCardType() <= 5 && mGame.getColorPos(cd) > 0
						&& mGame.getNoColor(col) > 1 && !cd.equals(cdKeep))
					return cd;
				if (cd.getCardType() <= 5 && mGame.getColorPos(cd) == 0
						&& mGame.getNoColor(col) == 1 && !cd.equals(cdKeep))
					return cd;
				if (cd.getCardType() <= 5 && mGame.getColorPos(cd) == 0 && mGame.getGameType() != 1
						&& !mGame.didHaveColor(mGame.getGamePlayer(), cd.getColor()) && !cd.equals(cdKeep))
					return cd;
			}
		}
		
		// A two-card color gives its lower card when it holds no Volle or all its remaining cards,
		// unless the top card is missing, exactly one of the top two is held and at least two
		// cards of it are out elsewhere.
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfColor(col) == 2
					&& (getNoOfVolle(col) == 0 || mGame.getNoColor(col) == getNoOfColor(col))
					&& (getNoHighestColor(mGame, col, 1) != 0 || getNoHighestOfColor(mGame, col, 2) != 1
					|| mGame.getNoColor(col) - getNoOfColor(col) < 2))
				return getLowestOfColor(col);
		}
		
		// A color of three or more cards without Ass and Zehn gives its lowest card at once;
		// otherwise the last such color found gives its lowest.
		int longCol = -1;
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfColor(col) >= 3) {
				if (!hasCard(col, 7) && !hasCard(col, 6))
					return getLowestOfColor(col);
				longCol = col;
			}
		}
		if (longCol != -1)
			return getLowestOfColor(longCol);
		
		// With three cards left, two trumps and no other trumps out, holding the top card of any
		// color gives the lowest-valued card.
		if (mNoCards == 3 && mGame.getNoTrump() - getNoTrump() == 0 && getNoTrump() > 0 && getNoTrump() == 2) {
			for(int col=0; col<=3; col++) {
				if (getNoHighestColor(mGame, col, 1) == 1)
					return getLowestValue();
			}
		}
		
		if (mNoCards == 3) {
			for(int col=0; col<4; col++) {
				if (col != trColor && getNoOfColor(col) == 2) {
					// With three cards and a two-card color holding the Zehn but not the Ass, at
					// least four remaining, unled and with the Ass still out, a plain card of
					// another color is discarded; an Ass there goes only when the random draw of 0
					// to 2 exceeds 1, else the loop keeps looking.
					if (boolCards[col][6] && !boolCards[col][7] && mGame.getNoColor(col) >= 4 && mGame.getNoColorRounds(col) == 0
							&& mGame.isAvailable(col, 7)) {
						for(int i=0; i<mNoCards; i++) {
							if (mCards[i].getColor() == col)
								continue;
							if (!mGame.isTrump(mCards[i]) && mCards[i].isAss()) {
								if ((SC.ZUF_ENABLED ? (int)(Math.random()*3) : SC.ZUF3_DEFAULT) > 1)
									return mCards[i];
							}
							else if (!mGame.isTrump(mCards[i]))
								return mCards[i];
						}
					}
				}
			}
		}
		
		// einzelne Zehn
		for(int col=0; col<4; col++) {
			// A single Zehn that is not its color's top card goes from an unled color, except the
			// declaring side's unled Ass color, or from a color led more than once.
			if (col != trColor && getNoOfColor(col) == 1 && mGame.getNoColorRounds(col) == 0) {
				Card cd = getLowestOfColor(col);
				if (cd.getCardType() == 6 && mGame.getColorPos(cd) > 0
						&& (!mPlayer.isPlayerOrPartner(mGame) || col != mGame.getAssColor()
						|| mGame.getNoColorRounds(col) != 0))
					return cd;
			}
		}
		
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfColor(col) == 1) {
				Card cd = getLowestOfColor(col);
				if (cd.getCardType() == 6 && mGame.getColorPos(cd) > 0 && mGame.getNoColorRounds(col) > 1)
					return cd;
			}
		}
		
		// Karte mit dem geringsten Wert, bei Gleichstand aus der kürzeren Farbe
		Card cdLow = null;
		int noLowCol = 8;
		// Picks the plain card of lowest value, with ties going to the shorter color; per color
		// the scan stops at the first card that improves the pick. Example: a König worth 4 in a
		// 3-card color and one worth 4 in a 1-card color keep the one from the 1-card color.
		for(int col=0; col<4; col++) {
			if (col == trColor || getNoOfColor(col) <= 0)
				continue;
			for(int type=0; type<8; type++) {
				if (!boolCards[col][type])
					continue;
				Card cd = SC.CARDS[col*8+type];
				if (mGame.isTrump(cd))
					continue;
				if (cdLow == null || cd.getValue() < cdLow.getValue()
						|| (cd.getValue() == cdLow.getValue() && getNoOfColor(col) < noLowCol)) {
					noLowCol = getNoOfColor(col);
					cdLow = cd;
					break;
				}
			}
		}
		
		if (cdLow != null) {
			// An Ass of an unled color is kept when more than one trump is held, and a Zehn is
			// kept in game type 1 with at least two trumps; a trump is given instead.
			if (cdLow.isAss() && mGame.getNoColorRounds(cdLow.getColor()) == 0 && getNoTrump() > 1)
				return getLowestTrumpNotVolle();
			if (cdLow.is10() && getNoTrump() >= 2 && mGame.getGameType() == 1)
				return getLowestTrumpNotVolle();
			return cdLow;
		}
		
		return getLowestTrumpNotVolle();
	}
	
	// höchste Karte einer Farbe, die nur noch der Spieler und ich haben
	private Card getMustKeepCard() {
		// Only for a non-declarer outside game type 1: the card must be the top remaining plain
		// card of a led color that the declarer has shown, with at most two cards of that color
		// left and at least one outside this hand, and no other seat may have shown the color
		// while unable to discard it.
		if (mGame.getGameType() != 1 && mPlayer.getPlayerIdx() != mGame.getGamePlayer()) {
			for(int i=0; i<getNoOfCards(); i++) {
				Card cd = mCards[i];
				int color = cd.getColor();
				if (!cd.isTrump(mGame.getTrumpSequence()) && mGame.getColorPos(cd) == 0
						&& mGame.getNoColorRounds(color) != 0
						&& mGame.didHaveColor(mGame.getGamePlayer(), color) && mGame.getNoColor(color) <= 2
						&& mGame.getNoColor(color) > getNoOfColor(color)) {
					boolean otherHasColor = false;
					for(int p=0; p<4; p++) {
						if (p != mGame.getGamePlayer() && p != mPlayer.getPlayerIdx()
								&& mGame.didHaveColor(p, color) && !mGame.couldThrowColor(p, color))
							otherHasColor = true;
					}
					if (!otherHasColor)
						return cd;
				}
			}
		}
		return null;
	}
	
	/**
	 * Takes the Zehn from the longest color in which the top remaining card is not held and the
	 * player lacks the Ass; the strict length test keeps the first of equal colors.
	 */
	private Card getNotHighTenFromLongestColor(int trColor) {
		Card cdRet = null;
		int maxCol = 0;
		
		for(int col=0; col<4; col++) {
			if (col != trColor && boolCards[col][6] && getNoHighestColor(mGame, col, 1) != 1
					&& !mPlayer.hasCard(SC.CARDS[col*8+7]) && maxCol < getNoOfColor(col)) {
				cdRet = SC.CARDS[col*8+6];
				maxCol = getNoOfColor(col);
			}
		}
		return cdRet;
	}
	
	/**
	 * Returns the last plain card in array order among the analysed cards, or null if all are
	 * trumps.
	 */
	private Card getSmallestNoTrumpCard() {
		Card cdRet = null;
		
		for(int i=0; i<mNoCards; i++) {
			Card cd = mCards[i];
			if (!mGame.isTrump(cd) && cd.getCardType() < 8)
				cdRet = cd;
		}
		return cdRet;
	}
	
	/**
	 * Scans types upward and returns the first held card that is not a trump, so a trump inside
	 * the color is skipped; null for no plain card.
	 */
	public Card getLowestOfColor(int color) {
		for(int i=0; i<=7; i++) {
			if (boolCards[color][i]) {
				Card cd = SC.CARDS[color*8+i];
				if (!mGame.isTrump(cd))
					return cd;
			}
		}
		return null;
	}
	
	// niedrigste Karte, die mehr als die angegebenen Augen bringt
	public Card getLowestToWin(int points) {
		Card cdRet = null;
		
		// The scan stops at the first null slot; among cards worth more than points the cheapest
		// is kept, ties keeping the first. Example: points 5 with values 11, 10 and 4 gives the
		// 10.
		for(Card cd : mCards) {
			if (cd == null)
				break;
			if (cd.getValue() > points && (cdRet == null || cd.getValue() < cdRet.getValue()))
				cdRet = cd;
		}
		return cdRet;
	}
	
	/**
	 * Scans types downward and returns the first held plain card; null for none.
	 */
	public Card getHighestOfColor(int color) {
		for(int i=7; i>=0; i--) {
			if (boolCards[color][i]) {
				Card cd = SC.CARDS[color*8+i];
				if (!mGame.isTrump(cd))
					return cd;
			}
		}
		return null;
	}
	
	/**
	 * Scans by type from the Ass down across colors other than assColor, so any Ass beats any Zehn
	 * and a tie in type goes to the lower color index.
	 */
	public Card getHighestOfNonAssColor(int assColor) {
		for(int type=7; type>=0; type--) {
			for(int col=0; col<=3; col++) {
				if (col != assColor && boolCards[col][type]) {
					Card cd = SC.CARDS[col*8+type];
					if (!mGame.isTrump(cd))
						return cd;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the second held plain card counting from the top type, or null when fewer than two
	 * are held.
	 */
	public Card get2HighestOfColor(int color) {
		int count = 0;
		
		for(int i=7; i>=0; i--) {
			if (boolCards[color][i]) {
				Card cd = SC.CARDS[color*8+i];
				if (!mGame.isTrump(cd)) {
					if (count == 1)
						return cd;
					count++;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same result as get2HighestOfColor, counting with a pre-increment.
	 */
	public Card getSecondHighestOfColor(int color) {
		int count = 0;
		
		for(int i=7; i>=0; i--) {
			if (boolCards[color][i]) {
				Card cd = SC.CARDS[color*8+i];
				if (!mGame.isTrump(cd) && ++count == 2)
					return cd;
			}
		}
		return null;
	}
	
	/**
	 * Walks the held cards of the color from the top while each one is the next consecutive top
	 * remaining card, cdToBeat is of this color and the card beats it; a König in the run is
	 * returned at once, otherwise the lowest card of the run. Example: 6 cards remain and Ass,
	 * Zehn and König are held with ranks 5, 4 and 3, so the König is returned.
	 */
	public Card getLowestNotBeatableColor(Card cdToBeat, int color) {
		Card cdRet = null;
		
		if (color == -1)
			return null;
		
		int count = 0;
		for(int i=7; i>=0; i--) {
			if (boolCards[color][i]) {
				Card cd = SC.CARDS[color*8+i];
				if (mGame.getActColorIdx(cd) != mGame.getNoColor(color)-1-count || cdToBeat.getColor() != color
						|| !mGame.beats(cd, cdToBeat))
					return cdRet;
				if (cd.isKoenig())
					return cd;
				count++;
				cdRet = cd;
			}
		}
		return cdRet;
	}
	
	/**
	 * Needs more than one Volle outside trump; prefers a Zehn in a color whose top held card is
	 * not the top remaining card, then any Zehn in a color with a Volle.
	 */
	private Card get10noAss(int trColor) {
		if (getNoVolleNotTrump(trColor) <= 1)
			return null;
		
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfVolle(col) > 0 && boolCards[col][6] && mGame.getColorPos(getHighestOfColor(col)) != 0)
				return SC.CARDS[col*8+6];
		}
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfVolle(col) > 0 && boolCards[col][6])
				return SC.CARDS[col*8+6];
		}
		return null;
	}
	
	/**
	 * Returns the Volle of the longest non-ignored color, Ass before Zehn; the >= test lets a
	 * later color of equal length win.
	 */
	private Card getVolleFromLongestColor(int trColor) {
		Card cdRet = null;
		int maxCol = 0;
		
		for(int col=0; col<4; col++) {
			if (col != trColor && !ignoreColor(col) && getNoOfVolle(col) > 0 && getNoOfColor(col) >= maxCol) {
				maxCol = getNoOfColor(col);
				cdRet = boolCards[col][7] ? SC.CARDS[col*8+7] : SC.CARDS[col*8+6];
			}
		}
		return cdRet;
	}
	
	/**
	 * Among led, non-ignored colors with a Volle it keeps the shortest, later colors winning ties,
	 * and returns its Ass or else its Zehn.
	 */
	private Card getVolleFromAlreadyPlayedColor(int trColor) {
		int minCol = 8;
		Card cdRet = null;
		
		for(int col=0; col<4; col++) {
			if (col != trColor && !ignoreColor(col) && getNoOfVolle(col) > 0 && mGame.getNoColorRounds(col) > 0
					&& getNoOfColor(col) <= minCol) {
				minCol = getNoOfColor(col);
				cdRet = boolCards[col][7] ? SC.CARDS[col*8+7] : SC.CARDS[col*8+6];
			}
		}
		return cdRet;
	}
	
	/**
	 * Returns the Ass of the first color outside trColor where both Ass and Zehn are held.
	 */
	private Card getAssFromDouble(int trColor) {
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfVolle(col) == 2)
				return SC.CARDS[col*8+7];
		}
		return null;
	}
	
	private Card getZehnFromAssColorDouble(int trColor) {
		int assColor = mGame.getAssColor();
		
		// Only for the Ass holder while that Ass is still in play, holding the Zehn beside it.
		if (assColor >= 0 && assColor <= 3 && mPlayer.isAssHolder(mGame)) {
			if (mGame.isAvailable(SC.CARDS[assColor*8+7]) && getNoOfVolle(assColor) == 2)
				return SC.CARDS[assColor*8+6];
		}
		return null;
	}
	
	/**
	 * Takes the first non-ignored plain color with a Volle and fewer than three of its cards
	 * outside this hand, and returns its top held card.
	 */
	private Card getVolleFromTooLongColor(int trColor) {
		for(int col=0; col<4; col++) {
			if (col != trColor && !ignoreColor(col) && getNoOfVolle(col) >= 1 && mGame.getNoColor(col) - getNoOfColor(col) < 3)
				return getHighestOfColor(col);
		}
		return null;
	}
	
	private Card getVolleCanNotMakeStich(int trColor) {
		for(int col=0; col<4; col++) {
			if (col == trColor)
				continue;
			// alle restlichen Karten der Farbe sind auf meiner Hand, oder der Spieler hat die Farbe nicht
			if ((getNoOfVolle(col) > 0 && mGame.getNoColor(col) - getNoOfColor(col) == 0)
					|| (mGame.getGameType() != 1 && mGame.getGamePlayer() != mPlayer.getPlayerIdx()
					&& !mGame.didHaveColor(mGame.getGamePlayer(), col))) {
				if (boolCards[col][7])
					return SC.CARDS[col*8+7];
				if (boolCards[col][6])
					return SC.CARDS[col*8+6];
			}
		}
		return null;
	}
	
	/**
	 * Collects colors where the Zehn is the only held card, counting a top-of-color Zehn only with
	 * bIncludeHighest; one match is returned directly, and with several a Zehn that is not the top
	 * card wins, else the one whose color has fewest cards remaining.
	 */
	private Card getSingletonTen(int trColor, boolean bIncludeHighest) {
		boolean[] singles = new boolean[4];
		
		for(int i=0; i<4; i++)
			singles[i] = false;
		
		int count = 0;
		for(int col=0; col<4; col++) {
			if (col != trColor && getNoOfColor(col) == 1 && boolCards[col][6]) {
				if (getNoHighestColor(mGame, col, 1) == 1) {
					if (!bIncludeHighest)
						continue;
					singles[col] = true;
				}
				else
					singles[col] = true;
				count++;
			}
		}
		
		if (count == 0)
			return null;
		
		if (count == 1) {
			for(int col=0; col<4; col++) {
				if (singles[col])
					return SC.CARDS[col*8+6];
			}
			return null;
		}
		
		int minNoColor = 0;
		int minCol = -1;
		for(int col=0; col<4; col++) {
			if (!singles[col])
				continue;
			if (getNoHighestColor(mGame, col, 1) != 1)
				return SC.CARDS[col*8+6];
			if (minCol == -1 || mGame.getNoColor(col) < minNoColor) {
				minNoColor = mGame.getNoColor(col);
				minCol = col;
			}
		}
		
		if (minCol != -1)
			return SC.CARDS[minCol*8+6];
		return null;
	}
	
	/**
	 * First a single card up to type 6 in an unled color that is not its color's top card; then
	 * the lowest trump that beats cdEndFarbe without Ass or Zehn, but a lone top trump is kept
	 * when needBeats is 1 or more; then a Lusche.
	 */
	public Card getSingleLuscheOrTrump(int maxCDCount, Card cdEndFarbe, int needBeats) {
   	
   	int trColor = mGame.getTrumpColor();   	
   	    
    	for(int i=0; i<4;i++)
    		if (i != trColor && getNoOfColor(i)==1 && (mGame.getNoColorRounds(i) == 0)) { // wenn nur noch diese eine Karte da ist
    			Card cd = getLowestOfColor(i);

    			if (cd.getCardType()<=6)
    				if ((mGame.getColorPos(cd) > 0))
    					return cd;
    	  	}
    	
    	Card cd = getLowestBeatTrump(cdEndFarbe, false);
    	
    	if (cd != null && getNoTrump()==1 && needBeats >= 1 && getNoHighestTrumps(mGame, 1)==1)
    		cd = null;
    	
    	if (cd != null)
    		return cd;
   	   
    	return getLuscheFromShortestColor(trColor);
  }

	/**
	 * Finds the unbroken run of top remaining cards held in the color, gz being the index of its
	 * last card, then walks held plain cards from the Ass down to that gz-th card; a Volle there
	 * is swapped for the highest of types 2, 1 and 0. Example: 5 remain and ranks 4 and 3 are
	 * held, so gz is 1 and the second held card is returned.
	 */
	public Card getLowestNotBeatableNV(int color) {
		Card cdRet = null;
		int idx = 0;
		
		int gz = -1;
		// die ersten lückenlosen Karten
		while (idx < getNoOfColor(color)) {
			if (mColorPos[color][idx] != mGame.getNoColor(color)-1-idx)
				break;
			else
				gz = idx;
			idx++;
		}
		
		// Without the top card of the color there is no run, so the lowest card goes.
		if (gz == -1)
			return getLowestOfColor(color);
		
		int count;
		count=0;

		// die höchsten lückenlosen Karten überspringen
		for(int i=7; i>=0; i--) {
			cdRet = SC.CARDS[color*8+i];
			if (!boolCards[color][i] || mGame.isTrump(cdRet))
				continue;
			if (count == gz)
				break;
			count++;
		}
		
		if (cdRet == null)
			return getLowestOfColor(color);
		
		if (cdRet.isVolle())
			return getHighestLuscheOfColor(color);
		
		return cdRet;
	}
	
	/**
	 * Checks only types 2, 1 and 0 from the top down; without any of them it falls back to the
	 * lowest plain card of the color.
	 */
	private Card getHighestLuscheOfColor(int color) {
		int 	i;
	   
	    for(i=2; i>=0; i--) {
	    	if (boolCards[color][i]) {
	    		return SC.CARDS[color*8+i];
	    	}
	    }
		
		return getLowestOfColor(color);
	}
			

	/**
	 * Counts colors flagged by isPlayerFehlColor in which this hand holds plain cards; with
	 * bAssHint the game must also report a Volle count above 0 for that color.
	 */
	public int getNoPlayerFehlCardsIHave(boolean bAssHint) {
		int 	count = 0;
		int 	i;

		for (i=0; i<4; i++) {
			if (mGame.isPlayerFehlColor(i) && (getNoOfColor(i) > 0) && (!bAssHint || mGame.getNoOfVolle(i) > 0))
				count++;
		}
		
		return count;
	}
	
	/**
	 * For each plain color adds the held plain cards minus the held Ass and Zehn.
	 */
	public int getNoSmallSpatzen() {
		int 	count = 0;

		for (int i=0; i<4; i++) {
			if (i == mGame.getTrumpColor())
				continue;
			count += (getNoOfColor(i)-getNoOfVolle(i)); 
		}
		
		return count;
	}
	
	/**
	 * Counts plain colors with exactly one held card that is neither Ass nor Zehn, compared by
	 * reference with the game's highest card of the color and counted when they differ.
	 */
	public int getNoSingleSmallSpatzen() {
		int 	count = 0;

		for (int i=0; i<4; i++) {
			if (i == mGame.getTrumpColor() || getNoOfColor(i)!=1 || getNoOfVolle(i)!=0)
				continue;
			
			if (mGame.getHighestOfColor(i)!=getHighestOfColor(i))
				count++; 
		}
		
		return count;
	}
	
	
	public int haveNextHigherAndNextSmallerTrump(int trumpPos) {
		if (mNoTrump < 2)
			return 0;

		int i;
		
		i=0;
		
	    // Checks adjacent entries of mTrumpPos, which run strongest first, so the pair must sit
	    // next to each other in the held order.
	    while ((i+1) < mNoTrump) {
	      // Returns 1 when positions trumpPos and trumpPos-1 are both held.
	      if ((mTrumpPos[i] == trumpPos) && (mTrumpPos[i+1] == (trumpPos-1)))
	        return 1;
	      i++;
	    }
	    
	    return 0;
	}

	/**
	 * Highest-valued card among all analysed cards, trumps included; the >= test lets a later card
	 * win a tie. Example: values 10, 4 and 10 return the third card.
	 */
	public Card getHighestValue() {
		Card cdHigh=null;
		int highValue=-1;
	    int    idx;
	   
	    for(idx=0; idx<mNoCards; idx++) {
	    	if ((mCards[idx].getValue()) >= highValue) {
	    		highValue = mCards[idx].getValue();
	    		cdHigh = mCards[idx];
	    	}
	    }
	       
	    return cdHigh;
	}

	/**
	 * Same as getHighestValue with trumps skipped; null when all are trumps.
	 */
	public Card getHighestValueNoTrump() {
		Card cdHigh=null;
		int highValue=-1;
	    int    idx;
	   
	    for(idx=0; idx<mNoCards; idx++) {
	    	if (mCards[idx].isTrump(mGame.getTrumpSequence()))
	    		continue;
	    	if ((mCards[idx].getValue()) >= highValue) {
	    		highValue = mCards[idx].getValue();
	    		cdHigh = mCards[idx];
	    	}
	    }
	       
	    return cdHigh;
	}

	  
	/**
	 * Starts above the Ass value of 11 so any card qualifies; the <= test lets a later card win a
	 * tie.
	 */
	public Card getLowestValue() {
		Card cdLow=null;
		int lowValue=12;
	    int    idx;
	   
	    for(idx=0; idx<mNoCards; idx++)
	    	if ((mCards[idx].getValue()) <= lowValue) {
	    		lowValue = mCards[idx].getValue();
	    		cdLow = mCards[idx];
	    	}
	       
	    return cdLow;
	}

	/**
	 * Same as getLowestValue with trumps skipped; null when all are trumps.
	 */
	public Card getLowestValueNoTrump() {
		Card cdLow=null;
		int lowValue=12;
	    int    idx;
	   
	    for(idx=0; idx<mNoCards; idx++) {
	    	if (mCards[idx].isTrump(mGame.getTrumpSequence()))
	    		continue;
	    	if ((mCards[idx].getValue()) <= lowValue) {
	    		lowValue = mCards[idx].getValue();
	    		cdLow = mCards[idx];
	    	}
	    }
	       
	    return cdLow;
	}
	
	/**
	 * Highest-valued held trump, restricted to trumps that beat cdMax when it is given; >= keeps
	 * the later, weaker trump on equal value; null when no trump qualifies.
	 */
	public Card getHighestTrumpValue(Card cdMax) {
	    int    idx;
	    int    idxh = -1;
	    int    hi = -1;
	   
	    for(idx=0; idx<mNoTrump; idx++) {
			if ((mCards[idx].getValue()) >= hi) {
				if ((cdMax != null && mGame.beats(mCards[idx], cdMax)) || cdMax == null) {
					hi = mCards[idx].getValue();
					idxh = idx;
				}
			}
	    }
	    
	    if (idxh == -1)
	    	return null;
	       
	    return mCards[idxh];
	}
	
	/**
	 * Lowest-valued held trump; <= keeps the later, weaker trump on equal value; null with no
	 * trumps.
	 */
	public Card getLowestTrumpValue() {
	    int    idx;
	    int    idxLow = -1;
	    int    lowValue = 12;
	   
	    for(idx=0; idx<mNoTrump; idx++) {
			if ((mCards[idx].getValue()) <= lowValue) {
				lowValue = mCards[idx].getValue();
				idxLow = idx;
			}
	    }
	    
	    if (idxLow == -1)
	    	return null;
	       
	    return mCards[idxLow];
	}

	public int getNoOfCards() {
		return mNoCards;
	}
	
	// schätzt die Anzahl der Stiche, die mit den eigenen Trümpfen gemacht werden
	public int getNoTrumpStich(Game game, Card actCard, boolean bCheckActiveRound) {
	    int 	count=0;
	    int		start, noTrump, trumpPos, lastPos;
	    boolean bHelp = false, bHasFinishedColors = false;
	    
	    if (actCard != null) {
		    // kommt ein Stich nur zustande, wenn der Spieler schon gespielt hat?
	    	bHelp = (game.getPosInRound(mGame.getGamePlayer()) < game.getPosInRound(mPlayer.getPlayerIdx()) && 
	    			game.getPosInRound(mGame.getGamePlayer()) >= game.getActiveRound().getNoCardsPlayed() && !game.isTrump(actCard) && getNoOfColor(actCard.getColor())==0);

	    	// bHasFinishedColors is set when actCard beats the highest remaining card of its color
	    	// and the declarer did not start the round.
	    	Card cd = mGame.getHighestOfColor(actCard.getColor());
		    if ((cd!=null && actCard.isGreater(cd, mGame.getTrumpSequence())) && 
		    		(mGame.getGamePlayer()!=mGame.getRoundStarter()) )
		    	bHasFinishedColors = true;
	    }
	 
	    noTrump = getNoTrump();
	    
	    if (noTrump == 0)
	    	return 0;
	    
	    count = 1;
	    trumpPos = game.getTrumpPos(mCards[0], actCard);
	    // If actCard is the top trump and this hand's strongest would rank level with it, it is
	    // treated as position 1.
	    if (actCard != null && mGame.getTrumpPos(actCard)==0 && trumpPos == 0)
	    	start=lastPos=trumpPos=1;
	    else
	    	start=lastPos=trumpPos;
	    if (bHelp==true)
	    	trumpPos--;
	    
	    // es kommt überhaupt kein Stich zustande
	    if (trumpPos >= noTrump)
	    	count = 0;
	    else {
	    	// missingTrumps starts as the held trump count minus one minus the starting position,
	    	// and bounds how many further trumps can still add tricks.
	    	int missingTrumps = noTrump-1-start;
	    	
		    for(int i=1, verloren=0; i<getNoTrump() && missingTrumps > 0; i++) {
	    		int curTrumpPos = game.getTrumpPos(mCards[i], actCard);
		    	int diffPos = curTrumpPos - lastPos;
		    	
		    	// A gap of one or two positions adds a trick; a gap of one also adds to verloren,
		    	// which can make up for a later wide gap.
		    	if (diffPos <= 2) {
		    		count++;	
		    		missingTrumps--; 
		    		if (diffPos == 1) verloren++;
		    	}
		    	else {
		    		// wenn noch mehr Trümpfe da sind als für den nächsten Stich benötigt werden, wird ein Stich gewertet
		    		if (diffPos > missingTrumps+1+verloren)
		    			break;
		    		
		    		count++;	
		    		
		    		// A wide gap adds a trick and uses up gap-1 of missingTrumps, and up to gap-2
		    		// of verloren is credited back.
		    		int ausgleich = diffPos - 2;
		    		if (ausgleich < 0) 
		    			ausgleich = 0;
		    		if (ausgleich > verloren)
		    			ausgleich = verloren;

		    		missingTrumps -= (diffPos-1);
		    		if (verloren > 0) {
		    			missingTrumps += ausgleich;
		    			verloren -= ausgleich;
		    		}
		    	}
		    	
		    	
		    	lastPos = curTrumpPos;
		    }
	    }
	 
	    // With no trick yet, a finished color and at least half the remaining trumps held, one
	    // trick is assumed.
	    if ((count == 0) && (bHasFinishedColors==true) && (getNoTrump() >= (mGame.getNoTrump() / 2)))
	    	count = 1;
	    
	    if (bCheckActiveRound) {
	    	Round rd = game.getActiveRound();
	    	Card cdFirst = rd.getFirstCard();
	    	// When trumps were led, the declarer is winning and this hand holds more trumps than
	    	// counted, one more trick is added if the next held trump beats actCard and more
	    	// trumps are held than missing plus counted.
	    	if (actCard != null && actCard.isTrump(mGame.getTrumpSequence()) && cdFirst != null
	    			&& cdFirst.isTrump(mGame.getTrumpSequence())
	    			&& rd.getRoundWinner() == game.getGamePlayer() && getNoTrump() > count && count > 0) {
	    		Card cdNext = mCards[count];
	    		if (mGame.beats(cdNext, actCard)) {
	    			int missingTrumps = game.getNoTrump() - mTrumpPos[count-1] - 1 - count;
	    			if (getNoTrump() > missingTrumps + count)
	    				count++;
	    		}
	    	}
	    }
	    
		// After six rounds, without the top trump no trick is counted.
		if (mGame.getRoundCount() == 6 && getNoHighestTrumps(mGame, 1)==0)
	    	return 0;

	    return count;
	}
	
	/**
	 * Same estimate as getNoTrumpStich, except that positions come from getTrumpPos(card) without
	 * actCard and there is no step for the active round.
	 */
	public int getNoTrumpStich_old(Game game, Card actCard) {
	    int 	count=0;
	    int		start, noTrump, trumpPos, lastPos;
	    boolean bHelp = false, bHasFinishedColors = false;
	    
	    if (actCard != null) {
	    	bHelp = (game.getPosInRound(mGame.getGamePlayer()) < game.getPosInRound(mPlayer.getPlayerIdx()) && 
	    			game.getPosInRound(mGame.getGamePlayer()) >= game.getActiveRound().getNoCardsPlayed() && !game.isTrump(actCard) && getNoOfColor(actCard.getColor())==0);

	    	Card cd = mGame.getHighestOfColor(actCard.getColor());
		    if ((cd!=null && actCard.isGreater(cd, mGame.getTrumpSequence())) && 
		    		(mGame.getGamePlayer()!=mGame.getRoundStarter()) )
		    	bHasFinishedColors = true;
	    }
	 
	    noTrump = getNoTrump();
	    
	    if (noTrump == 0)
	    	return 0;
	    
	    count = 1;
	    trumpPos = game.getTrumpPos(mCards[0]);
	    if (actCard != null && mGame.getTrumpPos(actCard)==0 && trumpPos == 0)
	    	start=lastPos=trumpPos=1;
	    else
	    	start=lastPos=trumpPos;
	    if (bHelp==true)
	    	trumpPos--;
	    
	    if (trumpPos >= noTrump)
	    	count = 0;
	    else {
	    	int missingTrumps = noTrump-1-start;
	    	
		    for(int i=1, verloren=0; i<getNoTrump() && missingTrumps > 0; i++) {
	    		int curTrumpPos = game.getTrumpPos(mCards[i]);
		    	int diffPos = curTrumpPos - lastPos;
		    	
		    	if (diffPos <= 2) {
		    		count++;	
		    		missingTrumps--; 
		    		if (diffPos == 1) verloren++;
		    	}
		    	else {
		    		if (diffPos > missingTrumps+1+verloren)
		    			break;
		    		
		    		count++;	
		    		
		    		int ausgleich = diffPos - 2;
		    		if (ausgleich < 0) 
		    			ausgleich = 0;
		    		if (ausgleich > verloren)
		    			ausgleich = verloren;

		    		missingTrumps -= (diffPos-1);
		    		if (verloren > 0) {
		    			missingTrumps += ausgleich;
		    			verloren -= ausgleich;
		    		}
		    	}
		    	
		    	lastPos = curTrumpPos;
		    }
	    }
	 
	    if ((count == 0) && (bHasFinishedColors==true) && (getNoTrump() >= (mGame.getNoTrump() / 2)))
	    	count = 1;
	    
		if (mGame.getRoundCount() == 6 && getNoHighestTrumps(mGame, 1)==0)
	    	return 0;

	    return count;
	}
	
	// schätzt die Trumpfstiche der höchsten noch verfügbaren fremden Trümpfe
	public int getNoTrumpStichOther(Game game, int noOtherTrumps) {
	    int[]	aTrSeq = game.getTrumpSequence();
	    Card[]	cds;
	    int		found = 0;

	    Card cd;
	    CardAnalysis cda;
	   
	    // Collects up to noOtherTrumps foreign trumps still in play, strongest first, which matches
	    // the trumps-first order analyse needs. A new instance is used because analyse never
	    // clears its tables.
	    cds = new Card[noOtherTrumps];
	    
	    // Empty slots stay null; analyse skips them and found limits the count passed on.
	    for(int i=0;i<noOtherTrumps;i++) {
	    	cds[i] = null;
	    }

	    // Walks the trump sequence from its strongest end and takes available trumps not in this
	    // hand, up to noOtherTrumps.
	    for(int n, idx=aTrSeq.length-1; idx>=0; idx--) {
	    	n = aTrSeq[idx];
	    	cd = SC.CARDS[n];
		    if ((game.isAvailable(cd.getColor(), cd.getCardType())) && (!hasCard(cd.getColor(), cd.getCardType()))) {
		    	cds[found++] = cd;
		    	if (found >= noOtherTrumps)
		    		break;
		    }
	    }
	    
	    cda=new CardAnalysis();
	    cda.analyse(mGame, mPlayer, cds, found);
	    
	    // A null actCard skips the declarer and void adjustments, so the estimate rests only on
	    // the rank gaps of the collected trumps; with no trumps collected it returns 0.
	    return cda.getNoTrumpStich(mGame, null, false);
	}
	
	// Anzahl der Karten einer Farbe ohne Trümpfe
	public int getNoOfColor(int colorIdx, int noLi[]) {
		int count = 0;
		Card cd;
		
		for(int i=0; i<8; i++) {
			if (hasCard(colorIdx, i)) {
	    		cd = SC.CARDS[colorIdx*8+i];
	    		if (mGame.isTrump(cd))
	    			continue;
	    		count++;
	    	}
	    }
	    
		return count;
	}
	
	/**
	 * Per plain color with held cards, adds up how many held cards can be taken, judged by length
	 * and by holding Ass, Zehn, König and the next two ranks. Example: 2 cards with Ass and no
	 * Zehn count 1; 3 cards with König and type 4 but no Ass or Zehn count 2.
	 */
	public int getNoBeatableColorCards(int noLi[], boolean bForAssHolder) {
		boolean ass,
				zehn,
				koenig,
				vierte,
				fuenfte,
				beatable;
		int		iBeatableCds = 0,
				iAssBeats = 0;

		for (int i=0; i<=3; i++) {
			int count = getNoOfColor(i, noLi); 
			
			if (count == 0)
				continue;
			
    		ass = hasCard(i, 7);
    		zehn = hasCard(i, 6);
    		koenig = hasCard(i, 5);
    		// nächstniedrigere Karten, abhängig davon, ob die Ober Trumpf sind
    		if (!mGame.isTrump(SC.CARDS[i*8+4])) {
    			vierte = hasCard(i, 4);
    			fuenfte = hasCard(i, 2);
    		}
    		else {
    			vierte = hasCard(i, 2);
    			fuenfte = hasCard(i, 1);
    		}
    		
    		switch(count) {
    			case 1:
    			case 6:
    				beatable = !ass;
    				break;
    			case 2:
    			case 5:
    				if (!ass) {
    					iBeatableCds++;
    					beatable = !(zehn && koenig);
    				}
    				else
    					beatable = !zehn;
    				break;
	    		case 3:
	    		case 4:
	    			if (!ass) {
	    				iBeatableCds++;
	    				if (!zehn) {
	    					iBeatableCds++;
	    					beatable = !(koenig && vierte);
	    				}
	    				else if (!koenig) {
	    					iBeatableCds++;
	    					beatable = !(vierte && fuenfte);
	    				}
	    				else
	    					beatable = !vierte;
	    			}
	    			else if (!zehn) {
	    				iBeatableCds++;
	    				beatable = !(koenig && vierte);
	    			}
	    			else {
	    				// Ass and Zehn held in a 3- or 4-card color: a missing König adds one
	    				// card, tracked in iAssBeats too.
	    				if (!koenig) {
	    					iBeatableCds++;
	    					iAssBeats++;
	    				}
	    				beatable = false;
	    			}
	    			break;
	    		default:
	    			beatable = false;
    		}
    		
    		if (beatable)
    			iBeatableCds++;
    	}
    	
    	// For the Ass holder the count is returned only when every counted card came from the
    	// Ass-Zehn case; any other gives 8.
    	if (!bForAssHolder)
    		return iBeatableCds;
    	else {
    		if (iBeatableCds == iAssBeats)
    			return iAssBeats; 
    		else
    			return 8;
    	}
  }
	 
	 // prüft, ob der Stich verloren werden könnte
	 public boolean stechenVerliertStich(Card cdAufspiel) {
		 // aTrumpHome below holds each held trump's distance from the top remaining trump, 0 being
		 // the top, compared with getTrumpPos of the led card.
		 int iStichcount,
		     aTrumpHome[],
		     i,
		     noTrump,
		     trumpPos,
		     idx, idxUb;
		 boolean bUbTrump;
		     
		 iStichcount = getNoTrump();
		 
		 if (iStichcount <= 1)
			 return false;
		 
		 bUbTrump = cdAufspiel.isTrump(mGame.getTrumpSequence());
		 noTrump = mGame.getNoTrump();
		 
		 // Abstand der eigenen Trümpfe vom höchsten Trumpf
		 aTrumpHome = new int[iStichcount];
		 for(i=0; i<iStichcount; i++) {
		    aTrumpHome[i] = noTrump - mTrumpPos[i] - 1;
		 }
		 
		 trumpPos = mGame.getTrumpPos(cdAufspiel);
		    
		 // Plain lead with two trumps: a strongest trump at distance 2 or more, or distances 1 and
		 // 2, gives false, and distances 0 and 2 give false too. Example: distances 0 and 1 give
		 // true.
		 if (!bUbTrump && iStichcount == 2) {
			 idx = aTrumpHome[0];
			 if (idx >= 2)
				 return false;
			 if ((idx == 1) && (aTrumpHome[1] == 2))
				 return false;
			 return !((idx == 0) && (aTrumpHome[1] == 2));
		 }
		 
		 // On a trump lead the result is false unless the led card's position lies between this
		 // hand's two strongest trumps.
		 if (bUbTrump && (aTrumpHome[0] > trumpPos || aTrumpHome[1] < trumpPos))
			 return false;
		 
		 // idxUb is the number of free positions between the two strongest held trumps, counted
		 // only on a trump lead; adjacent trumps give false.
		 idxUb = aTrumpHome[1] - aTrumpHome[0] - 1;
		 if (idxUb < 1)
			 return false;
		 idxUb = (bUbTrump) ? idxUb : 0;
		    
	     if (bUbTrump && (iStichcount-aTrumpHome[0] < 2))
	    	 return false;
	     if (!bUbTrump && (iStichcount-aTrumpHome[0] < 1))
	    	 return false;
		    
		 return (iStichcount - aTrumpHome[0] - idxUb) == 1;
	 }
	 
	 /**
	  * Applies only with two or more trumps and a Zehn or Ass as the weakest held trump; compares
	  * held trumps with estimated tricks to decide if the Volle wins a trick.
	  */
	 public boolean rettetVolleStich(Card cdAufspiel) {
		 int iStichcount,
		     iGesStich,
		     aTrumpHome[],
		     i,
		     noTrump;
		 
		 iStichcount = getNoTrump();
		 
		 if (iStichcount <= 1)
			 return false;
		 
		 if (mCards[iStichcount-1].isAss() || mCards[iStichcount-1].is10()) {
			 noTrump = mGame.getNoTrump();
			 iGesStich = getNoTrumpStich(mGame, cdAufspiel, false);
			    
			 // Abstand der eigenen Trümpfe vom höchsten Trumpf
			 aTrumpHome = new int[iStichcount];
			 for(i=0; i<iStichcount; i++) {
				aTrumpHome[i] = noTrump - mTrumpPos[i] - 1;
			 }
			 
			 if (iGesStich == 0)
				 return false;
			    
			 if (iGesStich >= 1) {
		        // Two trumps beyond the estimate: true if the second-weakest is an Ass; one
		        // beyond: false when either the two weakest or the two strongest are adjacent with
		        // a card that is not a Volle, or four trumps with the weakest within distance 5;
		        // otherwise true.
		        switch(iStichcount - iGesStich) {
		           case 2:
			           return ((mCards[mNoTrump-2].isAss()));
		           case 1:
		        	   if ((mGame.getTrumpPos(mCards[mNoTrump-2]) == (mGame.getTrumpPos(mCards[mNoTrump-1])-1)) && 
		        			   (mCards[mNoTrump-2].isVolle()==false || mCards[mNoTrump-1].isVolle()==false))
		        		   return false;
		        	   if (mGame.getTrumpPos(mCards[0]) == (mGame.getTrumpPos(mCards[1])-1) && 
		        			   (mCards[0].isVolle()==false || mCards[1].isVolle()==false))
		        		   return false;
	
		        	   if ((iStichcount == 4) && (aTrumpHome[3] <= 5))
		        		   return false;
		        	   
		        	   return true;
		        }
			 }
		 }
		 return false;
	 }

	 /**
	  * Returns the greatest held plain count among colors other than exceptionColor, 0 when none.
	  */
	 public int getLengthOfLongestColor(int exceptionColor) {
		 int maxCol = 0;
		 for (int aCol=0; aCol<4; aCol++)
			 if (aCol != exceptionColor && getNoOfColor(aCol) > maxCol)
				 maxCol = getNoOfColor(aCol);
		 return maxCol;
	}


	/**
	 * True only with exactly two trumps when the top trump was led, the strongest held trump is at
	 * position 0 or 1 and the other at 3 or lower.
	 */
	public boolean isStichPossible(Card cdAufspiel) {
		if (getNoTrump()!=2)
			return false;
		if (mGame.getTrumpPos(cdAufspiel) != 0)
			return false;
		if (mGame.getTrumpPos(mCards[0]) >= 2)
			return false;
		if (mGame.getTrumpPos(mCards[1]) < 3)
			return false;
		
		return true;
	}


	/**
	 * Picks a small trump that may be a Volle: one trump gives it, both trump Volle give the Ass,
	 * one Volle is played unless it is the top trump, second with the top held, or has more held
	 * trumps below it, and without Volle the König or a type 4 card of the trump color.
	 */
	public Card getSmallTrumpPreferVolle() {
		if (getNoTrump() <= 0)
			return null;
		if (getNoTrump() == 1) {
			return mCards[0];
		}
		
		if (getNoOfTrumpVolle() == 2)
			return getTrumpVolle();
		else if (getTrumpVolle() != null) {
	    	if (mGame.getTrumpPos(getTrumpVolle())==0)
	        	return mCards[getNoTrump()-1];
	    	else if (mGame.getTrumpPos(getTrumpVolle())==1 && mGame.getTrumpPos(mCards[0])==0)
	        	return mCards[getNoTrump()-1];
			else if (mGame.getTrumpPos(getTrumpVolle())+1 < getNoTrump())
	        	return mCards[getNoTrump()-1];
			else
				return getTrumpVolle();
		}
		else  { // keine Volle	
			int trColor = mGame.getTrumpColor();
			if (trColor != -1) {
				if (hasCard(trColor, 5))
					return SC.CARDS[5+trColor*8];
				if (hasCard(trColor, 4) && mGame.getTrumpSequence()[mGame.getTrumpSequence().length-1] != 28)
					return SC.CARDS[4+trColor*8];
			}
		}
	
		return mCards[getNoTrump()-1];

	}

	/**
	 * Starting from the weakest held trump, follows the run of consecutive ranks upward and
	 * returns the lowest-valued card in it, ties keeping the weaker. Example: ranks 2, 3 and 4
	 * worth 10, 3 and 2 return the card worth 2.
	 */
	public Card getSmallestTrump() {
		 if (getNoTrump() == 0)
			 return null;
		 
		 Card cdLow, cd;
		 
		 cdLow = mCards[getNoTrump()-1];
		 
		 if (getNoTrump() == 1)
			 return cdLow;
		 
		 if (cdLow.getValue() == 0)
			 return cdLow;
		 
		 int startCheck = getNoTrump()-1;
		 int lastPos = mTrumpPos[startCheck];
		 int count = 1;
		 
		 for(int i=startCheck-1; i>=0 && mTrumpPos[i] == lastPos+1; i--) {
			 lastPos=mTrumpPos[i];
			 count++;
		 }
		 
		 if (count >= 2) {
			 for(int i=1;i<count;i++) {
				 cd = mCards[startCheck-i];
				 if (cd.getValue() < cdLow.getValue())
					 cdLow = cd;
			 }
			 return cdLow;
		 }
		 else
			 return mCards[getNoTrump()-1];
	}

	/**
	 * Counts plain colors where the Zehn is the only held card and that color's Ass is still
	 * available.
	 */
	public int getNoSingleTenFehl() {
		int count = 0;
		
		int trColor = mGame.getTrumpColor();
		
		for(int i=0; i<=3; i++) {
			if (i == trColor)
				continue;
			if (getNoOfColor(i)!=1 || !hasCard(i, 6) || !mGame.isAvailable(i ,7))
				continue; 
			count++;
		}
		
		return count;
	}
	
	/**
	 * Returns the first color getNoSingleTenFehl would count, or -1.
	 */
	public int getColorSingleTenFehl() {
		int	trColor = mGame.getTrumpColor();
		
		for(int i=0; i<=3; i++) {
			if (i == trColor)
				continue;
			if (getNoOfColor(i)!=1 || !hasCard(i, 6) || !mGame.isAvailable(i,7))
				continue; 
			return i;
		}
		return -1;
	}

	/**
	 * With such a Zehn, positions 0 and 1 give false, position 2 compares the round points with
	 * getValueHighest, position 3 allows up to 11 points or below getValueHighest plus 11, and
	 * other positions give true.
	 */
	public boolean isCheapAbsPossible() {
		int color = getColorSingleTenFehl();
		
		if (color != -1) {
    	    int iAugPoints = mGame.getActiveRound().getRoundPoints();
    	    int posInRound = mGame.getPosInRound(mPlayer.getPlayerIdx());
    	    
    	    if (posInRound < 2)
    	    	return false;
    	    
    	    if (posInRound == 2) {
    	    	return iAugPoints < mGame.getValueHighest(mPlayer, 2, color, false);
    	    }
    	    
    	    if (posInRound == 3) {
    	    	if (iAugPoints <=  11) 
    	    		return true;
    	    	return iAugPoints < (mGame.getValueHighest(mPlayer, 2, color, false) + 11);
    	    }
    	    
    	    return true;
		}
		
		return false;
	}


	// liefert die niedrigste Karte der Farbe, die stechen kann
	public Card getLowestBeatCardOfColor(Card cdToBeat, int color) {
	    int    idx;
	    Card   cdNext, cdRet = null;
	    
	   
	    for(idx=0; idx<=7; idx++) {
	    	if (boolCards[color][idx]) {
	    		cdNext = SC.CARDS[color*8+idx];
	    		if (mGame.isTrump(cdNext)==false && mGame.beats(cdNext, cdToBeat))
	    			return cdNext;
	    	}
	    }   	    
	       
	    return cdRet;
	}

	/**
	 * True when the strongest held card of the color is second among the remaining cards and at
	 * least two are held.
	 */
	public boolean has2ndPlus(int color) {
		if (mColorPos[color][0] != mGame.getNoColor(color)-2)
			return false;
		
		if (getNoOfColor(color) >= 2)
			return true;
		
		return false;
	}

	/**
	 * Returns mCards[0], the strongest trump under the ordering analyse expects.
	 */
	public Card getHighestTrump() {
		if (mNoTrump == 0)
			return null;
	    return mCards[0];
	}

	/**
	 * Returns the second analysed card without checking whether it is a trump.
	 */
	public Card get2ndCard() {
		if (mNoCards < 2)
			return null;
		
		return mCards[1];
	}

	
}
