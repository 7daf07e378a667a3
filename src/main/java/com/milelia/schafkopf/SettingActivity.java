/*
 * Settings screen built from preference headers, with two panes on large screens and fragment
 * loading limited to four setting fragments.
 */
package com.milelia.schafkopf;

import android.content.res.Configuration;
import android.preference.PreferenceActivity;

import java.util.List;

public class SettingActivity extends PreferenceActivity {

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.pref_headers, target);
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Any fragment class not named in these four checks is refused.
		if (fragmentName.equals("com.milelia.schafkopf.SettingGames")) return true;
		if (fragmentName.equals("com.milelia.schafkopf.SettingPlayer")) return true;
		if (fragmentName.equals("com.milelia.schafkopf.SettingMoney")) return true;
		if (fragmentName.equals("com.milelia.schafkopf.SettingTraining")) return true;
		return false;
	}

	@Override
	public boolean onIsMultiPane() {
		    return isLargeScreen();
	}

	private boolean isLargeScreen() {
		// Masking keeps only the size bits; large and extra-large sizes compare at or above the
		// large value and get two panes.
		return (getApplication().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
