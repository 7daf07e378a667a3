package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static String title(AppDriver app) {
		return shadowOf(app.dialog()).getTitle().toString();
	}

	/** The launcher shows the game fragment with its children, start picture, names, menu, action bar, banner. */
	@Test
	public void opensMainScreen() {
		AppDriver app = new AppDriver();
		SchafkopfFragment f = app.fragment();
		assertNotNull(f.getSouthFragment());
		assertNotNull(f.getTableFragment());
		for (int id : new int[] {R.id.btn_start, R.id.btn_end, R.id.btn_start_image}) {
			assertTrue(app.activity.findViewById(id).isShown());
		}
		int[] names = {R.id.westText, R.id.northText, R.id.eastText, R.id.southText};
		for (int i = 0; i < 4; i++) {
			assertEquals(SC.DEFAULT_PLAYER_NAMES[i], ((TextView) app.activity.findViewById(names[i])).getText().toString());
		}
		Menu menu = shadowOf(app.activity).getOptionsMenu();
		assertTrue(menu.findItem(R.id.start_playing).isVisible());
		assertFalse(menu.findItem(R.id.end_playing).isVisible());
		assertNotNull(app.activity.getActionBar().getCustomView().findViewById(R.id.games_money));
		ViewGroup ads = app.activity.findViewById(R.id.ad_banner_container);
		assertTrue(ads.getChildAt(0) instanceof AdView && ads.getChildAt(0).isShown());
	}

	/** The terms dialog comes first; yes stores the answer and starts the round. */
	@Test
	public void acceptingTermsStartsRound() {
		AppDriver app = new AppDriver();
		app.click(R.id.btn_start);
		assertEquals(app.activity.getString(R.string.diag_ga_title), title(app));
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean(app.activity.getString(R.string.pfk_ga_accepted), false));
		assertEquals("1/" + SC.NO_GAMES_PER_ROUND, gameNo(app));
	}

	/** Terms dialog, no: a toast and System.exit(2). */
	@Test
	public void refusingTermsEndsApp() {
		AppDriver app = new AppDriver();
		app.menu(R.id.start_playing);
		app.answer(AlertDialog.BUTTON_POSITIVE); // PlayDialog
		assertEquals(app.activity.getString(R.string.diag_ga_title), title(app));
		assertEquals("exit 2", AppDriver.exit(() -> app.answer(AlertDialog.BUTTON_NEGATIVE)));
		assertTrue(ShadowToast.showedToast(app.activity.getString(R.string.diag_stop_no_ga)));
		assertFalse(prefs().getBoolean(app.activity.getString(R.string.pfk_ga_accepted), false));
	}

	/** "game/games" of the running round on the action bar, or "". */
	private static String gameNo(AppDriver app) {
		TextView t = app.activity.findViewById(R.id.games_money);
		return t.isShown() ? t.getText().toString().split("\n")[0] : "";
	}

	/** 2 when south's hand has a second line of cards below the first. */
	private static int lines(AppDriver app) {
		return app.activity.findViewById(R.id.s5).getTop() > app.activity.findViewById(R.id.s1).getTop() ? 2 : 1;
	}

	/** A stored two-line layout asks once; no keeps two lines, yes stores one line for the next start. */
	@Test
	public void askCardLayoutWhenNotDefault() {
		String key = RuntimeEnvironment.getApplication().getString(R.string.pf_key_south_layout);
		String adKey = RuntimeEnvironment.getApplication().getString(R.string.pf_ad_enabled);
		prefs().edit().putBoolean(adKey, true).putString(key, "" + SC.TWO_LINE).commit();
		AppDriver app = new AppDriver().startRound();
		assertEquals(app.activity.getString(R.string.diag_ask_card_layout_title), title(app));
		app.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("" + SC.TWO_LINE, prefs().getString(key, null));
		assertEquals("1/" + SC.NO_GAMES_PER_ROUND, gameNo(app));
		assertEquals(2, lines(app));

		app = new AppDriver(); // asked only once
		app.click(R.id.btn_start);
		assertEquals("1/" + SC.NO_GAMES_PER_ROUND, gameNo(app));
		assertEquals(2, lines(app));

		// yes toggles to the default one-line layout, shown from the next start on
		prefs().edit().putBoolean(app.activity.getString(R.string.pfk_card_layout_question), false).commit();
		app = new AppDriver();
		app.click(R.id.btn_start);
		app.controller.pause().stop().start().resume();  // leaving the app is no answer
		app.idle();
		assertEquals("", gameNo(app));
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("" + SC.ONE_LINE, prefs().getString(key, null));
		assertEquals("1/" + SC.NO_GAMES_PER_ROUND, gameNo(app));
		assertEquals(1, lines(new AppDriver()));
	}
}
