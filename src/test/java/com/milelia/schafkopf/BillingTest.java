/*
 * Each test starts the activity through AppDriver and checks the premium state in three places:
 * the static SC flags, the banner's visibility and the stored "pf_premium" preference. Menu
 * visibility is read through item(), which prepares the options menu again first. The owner test
 * needs a settings screen, so renameSouth opens SettingActivity from the intent that the settings
 * menu item started.
 */
package com.milelia.schafkopf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Remove ads through the real billing client (no store here), the owner's sales switch. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * The menu is invalidated and the looper idled so that the activity prepares it again; only
	 * then do the items' visibility flags reflect the current premium and owner state.
	 */
	private static MenuItem item(AppDriver app, int id) {
		app.activity.invalidateOptionsMenu();
		app.idle();
		return shadowOf(app.activity).getOptionsMenu().findItem(id);
	}

	/**
	 * The ad view is the first child of the banner container, so its visibility shows whether ads
	 * are on.
	 */
	private static View banner(AppDriver app) {
		return ((ViewGroup) app.activity.findViewById(R.id.ad_banner_container)).getChildAt(0);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Settings, header Players, your name (south, player 3) typed in and confirmed, screen left. */
	private static void renameSouth(AppDriver app, String name) {
		app.menu(R.id.action_settings);
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(app.activity).getNextStartedActivity()).setup();
		// Position 1 of the header list opens the Players page; position 6 on that page is the
		// name preference of south.
		settings.get().getListView().performItemClick(null, 1, 0);
		app.idle();
		PreferenceFragment players = (PreferenceFragment) settings.get().getFragmentManager().getFragments().get(0);
		((ListView) players.getView().findViewById(android.R.id.list)).performItemClick(null, 6, 0);
		app.idle();
		// The name preference opens an AlertDialog whose text field has the id android.R.id.edit.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(android.R.id.edit)).setText(name);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.idle();
		// The settings activity is torn down so that the next menu call acts on the game activity
		// again.
		settings.pause().stop().destroy();
	}

	@Test
	public void removeAdsEndsUnpaidWithMessage() {
		AppDriver app = new AppDriver();
		assertTrue(item(app, R.id.menu_no_ad).isVisible());
		assertFalse(item(app, R.id.menu_undo_sales).isVisible());
		app.menu(R.id.menu_no_ad);
		// Without a store, the billing client fails, and the fragment shows its error in a toast
		// instead of changing the premium state.
		assertEquals("Error Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
		assertFalse(SC.PREMIUM_MODE);
		assertTrue(SC.AD_MODE_ENABLED);
		assertEquals(View.VISIBLE, banner(app).getVisibility());
		// Stopping the activity makes it save its preferences. Because the default passed to
		// getBoolean is true, the assertion below holds only if "pf_premium" was actually written
		// as false.
		app.controller.pause().stop();
		assertFalse(prefs().getBoolean("pf_premium", true));
	}

	@Test
	public void purchaseWithoutValidSignatureStaysUnpaid() throws Exception {
		AppDriver app = new AppDriver();
		Purchase forged = new Purchase("{\"productIds\":[\"schafkopf_premium\"],\"purchaseToken\":\"t\"}", "c2ln");
		// The purchase is fed straight into the billing callback with response OK, so only the
		// signature check can reject it.
		app.fragment().onPurchasesUpdated(BillingResult.newBuilder()
				.setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(forged));
		assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("pf_premium", true));
	}

	@Test
	public void storedPremiumHidesAdsAndRemoveAdsItem() {
		// commit writes the preferences before the activity is built, so its startup reads premium
		// as stored and ads as off.
		prefs().edit().putBoolean("pf_premium", true).putBoolean("pf_ad_enabled", false).commit();
		AppDriver app = new AppDriver();
		assertTrue(SC.PREMIUM_MODE);
		assertEquals(View.GONE, banner(app).getVisibility());
		assertFalse(item(app, R.id.menu_no_ad).isVisible());
	}

	@Test
	public void ownerNameShowsSalesSwitchThatTogglesAds() {
		AppDriver app = new AppDriver();
		// Setting south's name to this value marks the user as owner, which shows the sales menu
		// item.
		renameSouth(app, "OwnerName");
		assertTrue(prefs().getBoolean("pf_is_owner", false));
		assertTrue(item(app, R.id.menu_undo_sales).isVisible());

		// Each click on the sales item toggles premium and ads together: the first turns premium
		// on and hides the banner.
		app.menu(R.id.menu_undo_sales);
		assertTrue(SC.PREMIUM_MODE);
		assertFalse(SC.AD_MODE_ENABLED);
		assertEquals(View.GONE, banner(app).getVisibility());
		assertFalse(item(app, R.id.menu_no_ad).isVisible());

		app.menu(R.id.menu_undo_sales);
		assertFalse(SC.PREMIUM_MODE);
		assertTrue(SC.AD_MODE_ENABLED);
		assertEquals(View.VISIBLE, banner(app).getVisibility());

		// Any other name clears the owner flag and hides the item again.
		renameSouth(app, "Hans");
		assertFalse(item(app, R.id.menu_undo_sales).isVisible());
	}
}
