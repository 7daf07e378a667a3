/*
 * Runs the settings screen for the four players' names and types and keeps what it shows in step
 * with the stored preferences. onCreate inflates the screen, and initializeDisplayTexts fills both
 * arrays and sets each name summary and type title from the stored values. After that the shared
 * name listener updates those texts as names change. When the fourth name changes, the listener
 * also writes an owner flag. onStop copies the stored names and types into the static arrays of
 * SC.
 */
package com.milelia.schafkopf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingPlayer extends PreferenceFragment {
    EditTextPreference[] playerNames = new EditTextPreference[4];
    ListPreference[] playerTypes = new ListPreference[4];

    /**
     * Shared by all four name preferences, so it finds the player slot from the preference key
     * rather than keeping its own state.
     */
    Preference.OnPreferenceChangeListener playerNamesListener = new Preference.OnPreferenceChangeListener() {


        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String keyStr = preference.getKey();
            // The slot index is the number after the last underscore in the key, so a key ending
            // in "_2" yields 2 and updates playerTypes[2]; a key without a numeric suffix would
            // throw here.
            int index = Integer.parseInt(keyStr.substring(keyStr.lastIndexOf("_") + 1, keyStr.length()));

            EditTextPreference ep = (EditTextPreference) preference;

            // the last player's name decides the owner flag
            if(ep.equals(playerNames[3]))   {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

                // The flag is true only when the new name is exactly this literal string; any
                // other name clears it.
                if (newValue.equals("OwnerName"))
                    editor.putBoolean(getString(R.string.pf_is_owner), true);
                else
                    editor.putBoolean(getString(R.string.pf_is_owner), false);

                // commit writes the flag synchronously before the summary texts are updated.
                editor.commit();

            }

            String summary = getString(R.string.pf_summary_player_name, newValue);
            ep.setSummary(summary);

            // The type entry's title embeds the player's name, so renaming a player also retitles
            // that player's type entry.
            summary = getString(R.string.pf_titel_player_type, newValue);
            playerTypes[index].setTitle(summary);

            // Returning true lets the framework store newValue as the preference's value.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initializeDisplayTexts, because findPreference returns entries only
        // after the XML hierarchy is added.
        addPreferencesFromResource(R.xml.pref_screen_player);

        initializeDisplayTexts();

        // Listeners are attached only after both arrays are filled, since the listener reads
        // playerNames and playerTypes.
        for(int i = 0; i < 4; i++)
            playerNames[i].setOnPreferenceChangeListener(playerNamesListener);
    }

    @Override
    public void onStop()    {
        super.onStop();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

        for(int i=0; i < 4; i++)  {
            String nameKey = getString(R.string.pf_key_player_name, i);
            String typeKey = getString(R.string.pf_key_player_type, i);
            SC.PLAYER_NAMES[i] = sp.getString(nameKey, SC.DEFAULT_PLAYER_NAMES[i]);
            // Types are stored as strings, so they are parsed here; a stored value that is not an
            // integer would throw NumberFormatException.
            SC.PLAYER_TYPES[i] = Integer.parseInt(sp.getString(typeKey, Integer.toString(SC.DEF_START_PLAYER_TYPES[i])));
        }
    }

    /**
     * Looks up the eight entries by their keys and shows the stored value or SC's default when
     * none is stored.
     */
    private void initializeDisplayTexts()   {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

        for(int i=0; i < 4; i++)   {
            String nameKey = getString(R.string.pf_key_player_name, i);
            playerNames[i] = (EditTextPreference) findPreference(nameKey);
            playerNames[i].setDefaultValue(SC.DEFAULT_PLAYER_NAMES[i]);
            String summary = getString(R.string.pf_summary_player_name, sp.getString(nameKey, SC.DEFAULT_PLAYER_NAMES[i]));
            playerNames[i].setSummary(summary);
        }

        for(int i=0; i < 4; i++)   {
            String nameKey = getString(R.string.pf_key_player_name, i);
            String typeKey = getString(R.string.pf_key_player_type, i);
            playerTypes[i] = (ListPreference) findPreference(typeKey);
            String summary = getString(R.string.pf_titel_player_type, sp.getString(nameKey, SC.DEFAULT_PLAYER_NAMES[i]));
            playerTypes[i].setTitle(summary);
            String typeVal = sp.getString(typeKey, Integer.toString(SC.DEF_START_PLAYER_TYPES[i]));
            playerTypes[i].setDefaultValue(typeVal);
        }
    }

}
