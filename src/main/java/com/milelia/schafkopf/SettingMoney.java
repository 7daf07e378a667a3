/*
 * Preference screen for the prices of the game types. On creation, each of the four price fields
 * gets the same change listener and a summary showing its stored value. The listener rejects input
 * that is not an integer and refreshes the summary of whichever field changed. When the fragment
 * stops, the stored strings are parsed into the static SC price settings, together with the
 * minimum laufende count.
 */
package com.milelia.schafkopf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingMoney extends PreferenceFragment{   

	EditTextPreference assPlayPrice = null;
	EditTextPreference soloPlayPrice = null;
	EditTextPreference schneiderPrice = null;
	EditTextPreference laufenderPrice = null;
    /**
     * Last integer the listener accepted; it is shared by all four fields.
     */
    int value = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_screen_money);
	
		assPlayPrice = (EditTextPreference) findPreference(getString(R.string.pf_key_price_assspiel));
		soloPlayPrice = (EditTextPreference) findPreference(getString(R.string.pf_key_price_solo));
		schneiderPrice = (EditTextPreference) findPreference(getString(R.string.pf_key_price_schneider));
		laufenderPrice = (EditTextPreference) findPreference(getString(R.string.pf_key_price_laufender));
		assPlayPrice.setOnPreferenceChangeListener(editTextListener);
        soloPlayPrice.setOnPreferenceChangeListener(editTextListener);
        schneiderPrice.setOnPreferenceChangeListener(editTextListener);
        laufenderPrice.setOnPreferenceChangeListener(editTextListener);
        // Summaries are filled once here, and later updates come only from the listener.
        updateSummaryTexts();
    }

	@Override
	public void onStop() {
		super.onStop();
		// load new values into the game settings
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// Each value is stored as a string and parsed here, with defaults of 2, 10, 50, 10 and 10
		// when nothing is stored.
		SC.GoW_MIN_LAUFENDE = Integer.parseInt(
				sharedPref.getString(getString(R.string.pf_key_wenz_min_laufende), "2"));
		SC.ASS_PLAY_PRICE = Integer.parseInt(
				sharedPref.getString(getString(R.string.pf_key_price_assspiel),"10"));
		SC.SOLO_G_W_PRICE = Integer.parseInt(
				sharedPref.getString(getString(R.string.pf_key_price_solo),"50"));
		SC.SCHNEIDER_PRICE = Integer.parseInt(
				sharedPref.getString(getString(R.string.pf_key_price_schneider),"10"));
		SC.LAUFENDE_PRICE = Integer.parseInt(
				sharedPref.getString(getString(R.string.pf_key_price_laufender), "10"));
	}

	private void updateSummaryTexts() {
		PreferenceManager.getDefaultSharedPreferences(getActivity());

		String summary;
		
		// Parsing runs on the current text, so each field must already hold an integer string.
		int priceAssPlay = Integer.parseInt(assPlayPrice.getText());
	    summary = getString(R.string.pf_summary_price_assspiel, priceAssPlay);
	    assPlayPrice.setSummary(summary);
	    
	    int priceSoloPlay = Integer.parseInt(soloPlayPrice.getText());
	    summary = getString(R.string.pf_summary_price_solo, priceSoloPlay);
	    soloPlayPrice.setSummary(summary);
	    
	    int priceSchneiderPlay = Integer.parseInt(schneiderPrice.getText());
	    summary = getString(R.string.pf_summary_price_schneider, priceSchneiderPlay);
	    schneiderPrice.setSummary(summary);
	    
	    int priceLaufenderPlay = Integer.parseInt(laufenderPrice.getText());
	    summary = getString(R.string.pf_summary_price_laufender, priceLaufenderPlay);
	    laufenderPrice.setSummary(summary);
	}
	
	Preference.OnPreferenceChangeListener editTextListener = new Preference.OnPreferenceChangeListener() 
	{
		  @Override
		  public boolean onPreferenceChange(Preference preference, Object newValue)
		  {
			  String price = (String) newValue;
			  try {
				  // A non-integer entry such as abc returns false, so nothing is stored and the
				  // summary stays as it was.
				  value = Integer.parseInt(price);
			  } catch (NumberFormatException e) {
				return false;
			  }
		  String summary;
	      // The changed field is found by comparing it with each cached field, and only the match
	      // gets a new summary; for example, entering 20 in the solo field fills the solo summary
	      // text with 20.
	      if(preference.equals(assPlayPrice))
	      {
	    	  summary = getString(R.string.pf_summary_price_assspiel, value);
	          assPlayPrice.setSummary(summary);
	      }
	      if (preference.equals(soloPlayPrice)) {
	    	  summary = getString(R.string.pf_summary_price_solo, value);
	    	  soloPlayPrice.setSummary(summary);
	      }
	      if (preference.equals(schneiderPrice)) {
	    	  summary = getString(R.string.pf_summary_price_schneider, value);
	    	  schneiderPrice.setSummary(summary);
	      }
	      if (preference.equals(laufenderPrice)) {
	    	  summary = getString(R.string.pf_summary_price_laufender, value);
	    	  laufenderPrice.setSummary(summary);
	      }

		// Returning true lets the preference store the new string.
		return true;
		  }
	};

}
