package com.milelia.schafkopf;

import android.util.Log;

/**
 * Klasse enthält Informationen über die aktuellen Karten
 * eines Spielers innerhalb eines bestimmten Spiels.
 */
public class GivenCardAnalyse {
    /**
     * mCards is indexed [color][type], which maps cardIndex = 8*color + type. colorTotal is
     * indexed 0 Schelle, 1 Herz, 2 Grün, 3 Eichel.
     */
    int noPoints;
    boolean locked;
    int oTotal;
    int oLaufende;
    int uTotal;
    int uLaufende;
    int colorTotal[] = new int[4];  // gibt absolute Anzahl für jede Farbe an
    boolean[][] mCards = new boolean[4][8];

            public GivenCardAnalyse() {
        initCardAnalyse();
   }

    private void initCardAnalyse() {
        noPoints = 0;
        locked = true;
        oTotal = 0;
        uTotal = 0;
        for (int i = 0; i < 4; i++) {
            colorTotal[i] = 0;
            for (int j = 0; j < 8; j++) {
                    mCards[i][j] = false;
            }
        }
        oLaufende = 0;
        uLaufende = 0;
   }

    /**
     * Analyses an array of assigned cards
     * @param cards : Array of assigned cards (8 == full)
     * @param noCards : cards.length or no. of cards actually filled
     * @param oLaufende : TRUE - all oberLaufende assigned in S,H,EI,G will be
     * counted as total laufende. As long the sequence is intact.
     * @param uLaufende : TRUE = same for unter as above.
     * Anm: If you set both to FALSE a direct analysis of the colors is done.
     */
    public void analyse(Card[] cards, int noCards, boolean oLaufende, boolean uLaufende) {
        // Every call starts from a cleared state, so an instance can be reused for another hand.
        initCardAnalyse();
        if (cards == null) return;
        for (int i = 0; i < noCards; i++) {
            // Entries after the first null are ignored. noCards must not exceed cards.length.
            if (cards[i] == null)
                break;
            noPoints += (cards[i].getValue());
            mCards[(cards[i].getCardIndex()/8)][(cards[i].getCardIndex()%8)] = true;
            // The boolean parameters shadow the fields of the same names. An Ober or Unter goes
            // into colorTotal only when its flag is false.
            if ( oLaufende && (cards[i].isOber()) ) {
                oTotal++;
                // The sequence only advances when the Ober come in Eichel, Grün, Herz, Schelle
                // order in the array. E.g. Eichel, Grün, Herz gives 3, and Eichel, Herz gives 1.
                // With Eichel missing, the value is -1 if Grün is held, -2 if only Herz/Schelle,
                // -3 if only Schelle.
                if (cards[i].isEichel()) this.oLaufende = 1;
                if (cards[i].isGruen())  {
                    if (this.oLaufende == 1)
                        this.oLaufende++;
                    else
                        this.oLaufende = -1;
                }
                if (cards[i].isHerz()) {
                    if (this.oLaufende == 2)
                        this.oLaufende++;
                    else
                        if (this.oLaufende == 0)
                            this.oLaufende = -2;

                }
                if (cards[i].isSchelle()) {
                    if (this.oLaufende == 3)
                        this.oLaufende++;
                    else
                        if (this.oLaufende == 0)
                            this.oLaufende = -3;

                }
            } else if (uLaufende  && (cards[i].isUnter()) ) {
                uTotal++;
                // Same encoding for the Unter as for the Ober above.
                if (cards[i].isEichel()) this.uLaufende = 1;
                if (cards[i].isGruen())  {
                    if (this.uLaufende == 1)
                        this.uLaufende++;
                    else
                        this.uLaufende = -1;
                }
                if (cards[i].isHerz()) {
                    if (this.uLaufende == 2)
                        this.uLaufende++;
                    else
                        if (this.uLaufende == 0)
                            this.uLaufende = -2;

                }
                if (cards[i].isSchelle()) {
                    if (this.uLaufende == 3)
                        this.uLaufende++;
                    else
                        if (this.uLaufende == 0)
                            this.uLaufende = -3;

                }
            } else {
                if (cards[i].isHerz()) {
                    colorTotal[1]++;
                }
                else if (cards[i].isEichel())
                    colorTotal[3]++;
                else if (cards[i].isGruen())
                    colorTotal[2]++;
                else if (cards[i].isSchelle())
                    colorTotal[0]++;
                else
                    Log.d("com.milelia.schafkopf", "Wrong Card, Index= " + cards[i].getCardIndex());
            }
        }
        // falls kein Laufender ermittelt wurde (0), wird -4 gesetzt;
        // ohne Auswertung bleibt der Wert 0
        if (this.oLaufende == 0) {
            // The order matters: first no Ober becomes -4, then a disabled analysis is forced back
            // to 0. So 0 means "not analysed".
            this.oLaufende = -4;
        }
        if (!oLaufende) {
            this.oLaufende = 0;
       }
        if (this.uLaufende == 0) {
            this.uLaufende = -4;
        }
        if (!uLaufende) {
            this.uLaufende = 0;
        }

        // locked turns false when colors 3, 2 or 0 are held without their type 7 card. Only these
        // three colors are checked.
        if (colorTotal[3] > 0 && ! hasCard(3, 7 )) {
            locked = false;
        }

        if (colorTotal[2] > 0 && ! hasCard(2, 7 )) {
            locked = false;
        }

        if (colorTotal[0] > 0 && ! hasCard(0, 7 )) {
            locked = false;
        }
    }

    /**
     * Counts held cards of the given sequence from mCards, so this does not depend on the analyse
     * flags.
     */
    public int getNoTrump(int[] myTrumpSequence) {
        int noTrump = 0;
        for (int i = 0; i < myTrumpSequence.length; i++) {
            if (mCards[myTrumpSequence[i] / 8][myTrumpSequence[i] % 8])
                noTrump++;
        }
        return noTrump;
    }

    /**
     * Counts the trumps of the sequence you hold that are As or 10
     * @param myTrumpSequence : Trump sequence of this game
     * @return no. of trump Asses and 10s you hold
     */
    public int getNoTrumpVolle(int[] myTrumpSequence) {
        int noTrumpVolle = 0;
        for (int i = 0; i < myTrumpSequence.length; i++) {
            int color = myTrumpSequence[i] / 8;
            int card = myTrumpSequence[i] % 8;
            if (mCards[color][card]) {
                // Types 7 and 6 are As and 10.
                if ((card == 7 || card == 6))
                    noTrumpVolle++;
            }
        }
        return noTrumpVolle;
    }

    public int getNoPoints() {
        return (noPoints);
    }

    /**
     * Find no of Asses available except the one specified
     * @param myBlankedColorIdx : Idx of dedicated Color which is not considered
     * @return No of Asses in the other colors
     */
    public int getNoAsses(int myBlankedColorIdx) {
        // An index outside 0–3 excludes nothing, so all Asses are counted.
        int noAsses =0;
        for (int i = 0; i <= 3; i++) {
            if (i != myBlankedColorIdx ) {
                if ( mCards[i][7])
                    noAsses++;
            }
        }
        return(noAsses);
    }

    /**
     * Find no of Asses available in total (no color considered)
     * @return No of Asses in total
     */
    public int getNoAllAsses() {
        int noAsses =0;
        for (int i = 0; i <= 3; i++) {
                if ( mCards[i][7])
                    noAsses++;
            }
        return(noAsses);
    }

    /**
     * Find no of 10s available except the one specified
     * @param myBlankedColorIdx : Idx of dedicated Color which is not considered
     * @return No of 10s in the other colors
     */
    public int getNo10s(int myBlankedColorIdx) {
        int noTens =0;
        for (int i = 0; i <= 3; i++) {
            if (i != myBlankedColorIdx) {
                if (mCards[i][6])
                    noTens++;
            }
        }
        return(noTens);
    }

    public boolean isLocked() {
        return(locked);
    }

    public int getOTotal() {
        return(oTotal);
    }

    public int getOLaufende() {
        return (oLaufende);
    }

    public int getUTotal() {
        return(uTotal);
    }

    public int getULaufende() {
        return (uLaufende);
    }

    /**
     * Returns the value of the highest card of the color (card types 3 and 4 not considered)
     * @param color : Index of the color
     * @return Value of the highest card in the specified color,
     * or -1 if no member of color.
     */
    public int getHighestValue(int color) {
        int highestValue = -1;
        int idxCard = 0;
        boolean found = false;

        // Scans from the highest type down and skips types 3 and 4. E.g. holding types 4 and 2
        // gives the value of type 2.
        for (int i = 7; i >= 0 && !found; i--) {
            if (mCards[color][i]) {
                if (i != 4 && i != 3) {
                    idxCard = (8*color + i);
                    found = true;
                    highestValue = SC.CARDS[idxCard].getValue();
                 }
            }
        }
        return (highestValue);
    }

    /**
     * Returns the total Points of cards of that color (card types 3 and 4 not considered)
     * @param color : Index of the color
     * @return Total points in the specified color
     */
    public int getValueOfColor(int color) {
        int totalValue = 0;
        int idxCard = 0;

        for (int i = 7; i >= 0; i--) {
            if (mCards[color][i]) {
                if ((i != 4 && i != 3)){
                    idxCard = (8*color + i);
                    totalValue += SC.CARDS[idxCard].getValue();
                 }
            }
        }
        return (totalValue);
    }

    /**
     * Get Total of cards available in given color
     * @param color Color Idx you are interested in
     * @return No of color cards available
     */
    public int getNoTotalofColor(int color) {
        // Ober and Unter are included here only if analyse ran with their flag false.
        return(colorTotal[color]);
    }

    /**
     * Test ob eine bestimmte Karte enthalten ist
     * @param color : Index of the color
     * @param cardIdx : Index of the card within a color
     * @return TRUE if the card is held
     */
    public boolean hasCard(int color, int cardIdx) {
        return(mCards[color][cardIdx]);
    }

    /**
     * Get no of colors available
     * @return no of colors available
     */
    public int getNoColors() {
        int noColors = 0;
        for (int i = 0; i <= 3; i++) {
            if (colorTotal[i] > 0)
                noColors++;
        }
        return noColors;
    }

    /**
     * Get no of colors available except the one specifed
     * @return no of colors available except the one specifed
     */
    public int getNoFehlColors(int myBlankedColorIdx) {
        int noColors = 0;
        for (int i = 0; i <= 3; i++) {
            if (i != myBlankedColorIdx ) {
                if (colorTotal[i] > 0)
                    noColors++;
            }
        }
        return noColors;
    }

    /**
     * Returns total no of color cards you have, excluding Ober, Unter
     * @return no of total color cards
     */
    public int getNoColorCards() {
        int noColorCards = 0;
        for (int i = 0; i <= 3; i++) {
            int total=colorTotal[i];
            if (total > 0 ) {
                noColorCards += total;
            }
        }
        return (noColorCards);
    }

    /**
     * Returns total no of color cards you have, excluding Ober, Unter, but also
     * excluding the specified color
     * @param myBlankedColorIdx  : Dedicated color not to be considered
     * @return no of total color cards
     */
    public int getNoFehlCards(int myBlankedColorIdx) {
        int noColorCards = 0;
        for (int i = 0; i <= 3; i++) {
            if (i != myBlankedColorIdx) {
                int total=colorTotal[i];
                if (total > 0) {
                    noColorCards += total;
                }
            }
        }
        return (noColorCards);
    }

    public int getNoOberUnter() {
        // Both totals stay 0 unless analyse counted Ober and Unter as laufende.
        return (getOTotal() + getUTotal() );
    }
    /**
     * Function returns how many color cards can be beaten, judged by the
     * high cards (As, 10, King, ...) you hold in each color
     * @param trumpSequence : A given trump sequence whose cards are not counted as color cards
     * @param strict : TRUE = the count is returned only if every counted card comes from a
     *                 color with As and 10 but without King (3 or 4 cards), otherwise 8
     * @return no of beatable color cards
     */
    public int getNoBeatableColorCards(int[] trumpSequence, boolean strict) {
        // The cards of trumpSequence are left out of each color's count.
        int noBeatable = 0;
        int noError = 0;

        for (int i = 0; i <= 3; i++) {
            /**
             * Erst jeweils mal ermitteln, was für Karten dieser Farbe vorhanden sind
             */
            int noOfColor = getNoOfColor(i, trumpSequence);
            if (noOfColor != 0) {
                boolean hasE = false;
                boolean hasF = false;
                boolean hasS = mCards[i][7];
                boolean hasD = mCards[i][6];
                boolean hasT = mCards[i][5];
                // die nächstniedrigeren Karten hängen von der Trumpfsequenz ab
                if (trumpSequence.length == SC.TRUMP_SEQUENCE_NORMAL.length) {
                    hasE = mCards[i][2];
                    hasF = mCards[i][1];
                }else if (trumpSequence.length == SC.SCHELLE_WENZ_SEQUENCE.length) {
                    hasE = mCards[i][4];
                    hasF = mCards[i][2];
                } else if (trumpSequence.length == SC.WENZ_SEQUENCE.length) {
                    if ( trumpSequence[0] == 3 ) {
                        hasE = mCards[i][4];
                        hasF = mCards[i][2];
                    } else {
                        hasE = mCards[i][3];
                        hasF = mCards[i][2];
                    }
                }
                // Each missing high card adds one beatable card. E.g. 2 cards without As and 10
                // gives 2. Colors with 7 cards (and with all 8) add nothing.
                switch (noOfColor) {
                    case 1:
                        if( ! hasS)
                            noBeatable++;
                        break;
                    case 2:
                        if ( ! hasS) {
                            noBeatable++;
                            if (!hasD || !hasT)
                                noBeatable++;
                        } else if (!hasD)
                            noBeatable++;
                        break;
                    case 3:
                    case 4:
                        if ( ! hasS ) {
                            noBeatable++;
                            if (! hasD) {
                                noBeatable++;
                                if ( ! hasT || ! hasE)
                                    noBeatable++;
                            } else if ( ! hasT) {
                                noBeatable++;
                                if (! hasE || ! hasF)
                                    noBeatable++;
                            } else if (! hasE)
                                noBeatable++;
                        } else  {
                            if (! hasD) {
                                noBeatable++;
                                if ( ! hasT || ! hasE)
                                    noBeatable++;
                            } else if (! hasT) {
                                noBeatable++;
                                // noError counts the case As and 10 held without type 5, in a
                                // color of 3 or 4 cards.
                                noError++;
                            }
                        }
                        break;
                    case 5:
                        if ( ! hasS) {
                            noBeatable++;
                            if (! hasD || !hasT)
                                noBeatable++;
                        } else if (! hasD)
                            noBeatable++;
                        break;
                    case 6:
                        if ( ! hasS) {
                            noBeatable++;
                        }
                        break;
                    case 7:
                        break;
                }
            }
        }
        if (strict) {
            // Strict mode returns the count only if all counted cards come from the noError case,
            // else 8. With nothing counted it returns 0.
            if (noBeatable == noError)
                return noError;
            return 8;
        } else {
            return noBeatable;
        }
    }

    private boolean isTrump(int cardIdx, int[] myTrumpSequence) {
        boolean isTrump = false;
        for (int i = 0; i < myTrumpSequence.length; i++) {
            if (cardIdx == myTrumpSequence[i]) {
                isTrump = true;
                break;
            }
        }
        return isTrump;
    }

    /**
     * Returns no of cards in specified color, excluding any Trump cards
     * @param color -- the given color
     * @param trumpSequence -- Trump sequence (e.g. for GOW, Bettel)
     * @return -- no of all color cars in specified color
     */
    public int getNoOfColor(int color, int[] trumpSequence) {
        int noOfColor = 0;
        for (int i = 0; i < 8; i++) {
            if (mCards[color][i]) {
                // Counts from mCards, so an Ober or Unter outside the sequence counts for its
                // color whatever the analyse flags were.
                if ( ! isTrump(8*color+i, trumpSequence)) {
                    noOfColor++;
                }
            }
        }
        return noOfColor;
    }

    /**
     * Returns no points of cards in specified color, excluding any Trump cards
     * @param color -- the given color
     * @param trumpSequence -- Trump sequence (e.g. for GOW, Bettel)
     * @return -- no points of all color cars in specified color
     */
    public int getNoOfColorPoints(int color, int[] trumpSequence) {
        int noOfColorPoints = 0;
        for (int i = 0; i < 8; i++) {
            if (mCards[color][i]) {
                if ( ! isTrump(8*color+i, trumpSequence))
                    noOfColorPoints += SC.CARDS[8*color+i].getValue();
             }
        }
        return noOfColorPoints;
    }


    /**
     * Counts how many of the top myNoOfTrumps entries of the sequence are held. The sequence ends
     * with the highest. E.g. 3 checks the last three entries. A request above the sequence length
     * is clamped.
     */
    public int getNoHighestTrumps(int[] myTrumpSequence, int myNoOfTrumps) {
        int noMyTrumps = myTrumpSequence.length;
        int noHighest = 0;
        Card tmpCard;
        int idxCard;

        if (myNoOfTrumps > noMyTrumps)
            myNoOfTrumps = noMyTrumps;

        /**
         * count the held cards among the highest trumps of the sequence
         */
        for (int i = 1; i <= myNoOfTrumps; i++) {
            tmpCard = SC.CARDS[myTrumpSequence[noMyTrumps - i]];
            if (mCards[tmpCard.getColor()][tmpCard.getCardType()])
                 noHighest++;
            }
        return(noHighest);
    }
}
