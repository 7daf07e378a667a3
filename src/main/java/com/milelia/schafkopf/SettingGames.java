/*
 * Preference screen for the game options. While it is open, it keeps the cwenz box usable only
 * when wenz is checked, and it rejects game counts outside 1 to 99 while keeping their summaries
 * current. When the fragment stops, it reads the stored values back from the default shared
 * preferences and copies them into the static SC settings that the game reads.
 */
package com.milelia.schafkopf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

public class SettingGames extends PreferenceFragment{

	CheckBoxPreference wenz = null;
	CheckBoxPreference cwenz = null;
	CheckBoxPreference stoss = null;
	CheckBoxPreference doppeln = null;
	EditTextPreference noGames = null;
	ListPreference southLayout = null;
    /**
     * Holds the last number parsed by the game count listener; it starts at the current SC value.
     */
    int newNoGames = SC.NO_GAMES_PER_ROUND;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_screen_games);
		
		// cwenz is only available if wenz is enabled
		wenz = (CheckBoxPreference) findPreference(getString(R.string.pf_key_wenz));
		cwenz = (CheckBoxPreference) findPreference(getString(R.string.pf_key_cwenz));
		// Applies the wenz rule once for the stored state, and the listener below repeats it on
		// each change. An unchecked wenz also clears cwenz.
		if (wenz.isChecked()) {
			cwenz.setEnabled(true);
		} else {
			cwenz.setChecked(false);
			cwenz.setEnabled(false);
		}
		
	    noGames = (EditTextPreference) findPreference(getString(R.string.pf_key_no_games));
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    // The stored count is a string that defaults to 12; it is parsed here only to fill the
	    // summary text.
	    String noGamesString = sharedPref.getString(getString(R.string.pf_key_no_games), "12");
	    String summary = getString(R.string.pf_summary_no_games, Integer.parseInt(noGamesString));
	    noGames.setText(noGamesString);
	    noGames.setSummary(summary);
	    noGames.setOnPreferenceChangeListener(noGamesListener);
	    
	    wenz.setOnPreferenceChangeListener(wenzBoxListener);
	}
	    
	Preference.OnPreferenceChangeListener wenzBoxListener=new Preference.OnPreferenceChangeListener() {
	    
	  @Override
	  public boolean onPreferenceChange(Preference preference, Object newValue) {
	      wenz = (CheckBoxPreference) preference;
	    // newValue is the box state about to be saved, and returning true lets that change be
	    // stored.
	    if ((Boolean) newValue) {
	      cwenz.setEnabled(true);
	    } else {
	      cwenz.setChecked(false);
	      cwenz.setEnabled(false);
	    }
	     return true;
	  }
	};
	      
	Preference.OnPreferenceChangeListener noGamesListener=new Preference.OnPreferenceChangeListener() {
		  @Override
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			    noGames = (EditTextPreference) preference;
			    String text = (String) newValue;
				// Returning false rejects the entry, so the stored value stays unchanged.
				if (text == null || text.length() <= 0 || text.equals("")) {
					return false;
				}
				newNoGames = Integer.parseInt(text);
				// For example, 0 and 100 are rejected, while 24 is stored and shown in the
				// summary.
				if ((newNoGames < 1) || (newNoGames > 99)) {
					return false;
				}
			    
				String summary = getString(R.string.pf_summary_no_games, Integer.parseInt(text));
		        noGames.setSummary(summary);
			    return true;
		  }
	 };


	@Override
	public void onStop() {
		super.onStop();
		// load new values into the game settings
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// enable/disable games
		SC.GAME_TYPE_ENABLED[4] = sharedPref.getBoolean(getString(R.string.pf_key_wenz), true);
		// Each setting is written to two GAME_TYPE_ENABLED slots: index 8 copies index 4, index 7
		// copies index 3, and index 6 reads the same cwenz key as index 2.
		SC.GAME_TYPE_ENABLED[8] = SC.GAME_TYPE_ENABLED[4];
		SC.GAME_TYPE_ENABLED[3] = sharedPref.getBoolean(getString(R.string.pf_key_geier), false);
		SC.GAME_TYPE_ENABLED[7] = SC.GAME_TYPE_ENABLED[3];
		SC.GAME_TYPE_ENABLED[2] = sharedPref.getBoolean(getString(R.string.pf_key_cwenz), false);
		SC.GAME_TYPE_ENABLED[6] = sharedPref.getBoolean(getString(R.string.pf_key_cwenz), false);
		// The layout list stores its choice as a string, so it is parsed to an int, with
		// SC.DEF_SOUTH_LAYOUT as the default.
		SC.SOUTH_SHOW_ONE_LINE = Integer.parseInt(
				sharedPref.getString(getString(R.string.pf_key_south_layout), Integer.toString(SC.DEF_SOUTH_LAYOUT)));
		SC.NO_GAMES_PER_ROUND = Integer.parseInt(sharedPref.getString(getString(R.string.pf_key_no_games), "12"));
		SC.DOUBLE_ENABLED = sharedPref.getBoolean(getString(R.string.pf_key_double), false);
		SC.STOSS_ENABLED = sharedPref.getBoolean(getString(R.string.pf_key_stoss), true);
		// The show interval is read as an int with a default of 300, unlike the string-backed
		// values above.
		SC.TABLE_SHOW_INTERVAL = sharedPref.getInt(getString(R.string.pf_key_show_interval), 300);
	}



	SeekBar.OnSeekBarChangeListener sbListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}
	};

}
