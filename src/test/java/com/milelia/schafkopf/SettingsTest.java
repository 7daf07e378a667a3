/*
 * Opens the settings screen from the main menu through AppDriver, checks that its four headers
 * lead to the SettingGames, SettingPlayer, SettingMoney and SettingTraining fragments, then works
 * on one header's preference fragment. Entries are clicked by list position, and text entries get
 * their text through the dialog they open. The fields app and screen are set by open, so click,
 * stored and summary work only after it. Each test checks that SC's static values change only once
 * the SettingActivity is paused and stopped.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Menu action_settings, the four headers, checked entries, values in SC once a screen is left. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private AppDriver app;
	private PreferenceFragment screen;

	/** Menu action_settings, then a click on the header at index in the SettingActivity it starts. */
	private ActivityController<SettingActivity> open(int header) {
		app = new AppDriver();
		app.menu(R.id.action_settings);
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(app.activity).getNextStartedActivity()).setup();
		String[] names = {"Games", "Player", "Money", "Training"};
		for (int i = 0; i < 4; i++) {
			Object h = settings.get().getListAdapter().getItem(i);
			assertEquals("com.milelia.schafkopf.Setting" + names[i], ((PreferenceActivity.Header) h).fragment);
		}
		// The list view gets the click with no child view; idle lets the fragment transaction
		// finish, so the manager already holds the header's screen.
		settings.get().getListView().performItemClick(null, header, 0);
		app.idle();
		screen = (PreferenceFragment) settings.get().getFragmentManager().getFragments().get(0);
		return settings;
	}

	/** Clicks the entry at pos; with text, types it into the entry's dialog and presses OK. */
	private void click(int pos, String text) {
		((ListView) screen.getView().findViewById(android.R.id.list)).performItemClick(null, pos, 0);
		app.idle();
		if (text != null) {
			// The newest dialog is the one the entry click just opened; its text field has the id
			// android.R.id.edit.
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(android.R.id.edit)).setText(text);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			app.idle();
		}
	}

	private String stored(String key) {
		return PreferenceManager.getDefaultSharedPreferences(app.activity).getString(key, null);
	}

	private String summary(String key) {
		return screen.findPreference(key).getSummary().toString();
	}

	@Test
	public void numberOfGamesIsCheckedAndReachesScOnLeaving() {
		ActivityController<SettingActivity> settings = open(0);
		// Neither 0 nor an empty text is kept: afterwards the stored value is still 12.
		click(5, "0");
		click(5, "");
		assertEquals("12", stored("pf_key_no_games"));
		assertEquals("12 games per round", summary("pf_key_no_games"));
		click(5, "5");
		assertEquals("5", stored("pf_key_no_games"));
		assertEquals("5 games per round", summary("pf_key_no_games"));
		// SC keeps 12 while the screen is open; only pause and stop copy the 5 into it.
		assertEquals(12, SC.NO_GAMES_PER_ROUND);
		settings.pause().stop();
		assertEquals(5, SC.NO_GAMES_PER_ROUND);
	}

	@Test
	public void wenzOffClearsAndDisablesFarbwenz() {
		ActivityController<SettingActivity> settings = open(0);
		CheckBoxPreference cwenz = (CheckBoxPreference) screen.findPreference("pf_key_cwenz");
		click(1, null);
		assertTrue(cwenz.isChecked());
		// Turning Wenz off at position 0 also unchecks and disables the Farbwenz box.
		click(0, null);
		assertFalse(cwenz.isChecked());
		assertFalse(cwenz.isEnabled());
		settings.pause().stop();
		// Game types 4 and 8 are Wenz and Wenz tout, 2 and 6 Farbwenz and Farbwenz tout, as in
		// TrickRulesTest.
		assertFalse(SC.GAME_TYPE_ENABLED[4] || SC.GAME_TYPE_ENABLED[8]);
		assertFalse(SC.GAME_TYPE_ENABLED[2] || SC.GAME_TYPE_ENABLED[6]);
	}

	@Test
	public void pricesMustBeNumbers() {
		ActivityController<SettingActivity> settings = open(2);
		assertEquals("10 cents", summary("pf_key_price_assspiel"));
		// An empty price is refused and the default 10 stays, while 0 is accepted.
		click(0, "");
		assertEquals("10", stored("pf_key_price_assspiel"));
		click(0, "0");
		assertEquals("0 cents", summary("pf_key_price_assspiel"));
		settings.pause().stop();
		assertEquals(0, SC.ASS_PLAY_PRICE);
	}

	@Test
	public void playerAndTrainingScreensReachScOnLeaving() {
		ActivityController<SettingActivity> settings = open(1);
		click(0, "Sepp");
		assertEquals("Name: Sepp", summary("pf_key_player_name_0"));
		// The new name also goes into the title of that player's style entry.
		assertEquals("Playing style of Sepp", screen.findPreference("pf_key_player_type_0").getTitle().toString());
		settings.pause().stop();
		assertEquals("Sepp", SC.PLAYER_NAMES[0]);

		settings = open(3);
		// Position 1 of the training screen changes PLAY_OPEN, but SC sees it only after leaving.
		click(1, null);
		assertFalse(SC.PLAY_OPEN);
		settings.pause().stop();
		assertTrue(SC.PLAY_OPEN);
	}
}
