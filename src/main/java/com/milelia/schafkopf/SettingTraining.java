/*
 * Shows the training options screen and, when it stops, copies the stored switches and the
 * proposal mode into static fields of SC, with false or "0" used for anything not yet stored.
 */
package com.milelia.schafkopf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingTraining extends PreferenceFragment {
   @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_screen_training);

        }

   @Override
    public void onStop()    {
        super.onStop();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        SC.SHOW_CARDS_AT_GAME_END = sp.getBoolean(getString(R.string.pf_key_show_after), false);
        SC.PLAY_OPEN = sp.getBoolean(getString(R.string.pf_key_show_during), false);
        SC.REPEAT_GAME_ENABLED = sp.getBoolean(getString(R.string.pf_key_repeat), false);
        SC.SHOW_GAME_PROPOSAL = sp.getBoolean(getString(R.string.pf_key_show_game_proposal), false);
        // The mode is stored as a string, so a non-numeric value would throw NumberFormatException
        // when the screen stops.
        SC.RECOMMEND_MODE = Integer.parseInt(sp.getString(getString(R.string.pf_key_show_proposal_mode), "0"));
       }

}
