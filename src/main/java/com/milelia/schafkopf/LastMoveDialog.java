/*
 * Shows the four cards of one round in a dialog. onCreateDialog reads the players' names, the
 * starting seat, the round number and the four card indices from the fragment arguments. It builds
 * the title and message, and adds the card view from prepareLastMoveView, which places one card
 * per seat. The activity stored in onAttach is used by both the builder and the inflater, so it
 * must be set before onCreateDialog runs; onStart then sets the dialog width.
 */
package com.milelia.schafkopf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

public class LastMoveDialog extends BaseDialog {

    /**
     * Argument keys; onCreateDialog reads all four without a null check, so callers must supply
     * each one.
     */
    public static final String NAMES = "NAMES";
    public static final String ROUND_STARTER = "ROUND_STARTER";
    public static final String ROUND_NO = "ROUND_NO";
    public static final String ROUND_CARDS = "ROUND_CARDS";

    public static final int MAX_WIDTH_DP = 480;

    String[] mNames = null;
    int mRoundStarter = -1;
    int mRoundNo = -1;
    int[] mRoundCardIdxs = null;

    private Activity myActivity = null;
    private AlertDialog mDiag = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) { return; }
        super.setWidth(MAX_WIDTH_DP);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        mNames = args.getStringArray(NAMES);
        mRoundStarter = args.getInt(ROUND_STARTER);
        mRoundNo = args.getInt(ROUND_NO);
        mRoundCardIdxs = args.getIntArray(ROUND_CARDS);

        // The stored round number is shown plus one, so round 0 reads as 1; the starter's name is
        // looked up in mNames by seat index.
        String message = String.format(
                getString(R.string.last_move_msg), 1+mRoundNo, mNames[mRoundStarter]);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(myActivity);
        builder.setTitle(R.string.title_last_move);
        builder.setMessage(message);
        builder.setView(prepareLastMoveView());
        builder.setPositiveButton(R.string.diag_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // mDiag is assigned by create below before the dialog can be shown, so it is set
                // whenever the button is clicked.
                mDiag.dismiss();
            }
        });
        mDiag = builder.create();

        return mDiag;
    }

    public View prepareLastMoveView() {

        LayoutInflater inflater = myActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.last_move, null);

        ImageButton cardBtns[] = new ImageButton[4];

        cardBtns[0] = view.findViewById(R.id.tw);
        cardBtns[1] = view.findViewById(R.id.tn);
        cardBtns[2] = view.findViewById(R.id.te);
        cardBtns[3] = view.findViewById(R.id.ts);

        int seatIdx;

        // mRoundCardIdxs is indexed by seat, not by playing order; with starter 2 the seats go 2,
        // 3, 0, 1, and bringToFront in showCard keeps later cards above earlier ones.
        for (int pos = 0; pos < 4; pos++) {
            seatIdx = (pos + mRoundStarter) % 4;
            showCard(cardBtns[seatIdx], SC.CARDS[mRoundCardIdxs[seatIdx]]);
        }

        view.setBackgroundColor(getResources().getColor(R.color.light_grey));

        return view;
    }

    private void showCard(ImageButton cardBtn, Card card) {
        cardBtn.setVisibility(View.VISIBLE);
        cardBtn.bringToFront();
        card.show(cardBtn, true);
    }

}
