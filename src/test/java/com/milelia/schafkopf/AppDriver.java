package com.milelia.schafkopf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

/** Drives the app as a user does: buttons, dialog buttons, south's cards and the table. */
class AppDriver {
	final ActivityController<SchafkopfActivity> controller;
	SchafkopfActivity activity;

	AppDriver() {
		controller = Robolectric.buildActivity(SchafkopfActivity.class).setup();
		activity = controller.get();
		idle();
	}

	SchafkopfFragment fragment() {
		return (SchafkopfFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.schafkopf_fragment);
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	/** Whether the options menu, prepared anew, shows the item. */
	boolean visible(int id) {
		activity.invalidateOptionsMenu();
		idle();
		return shadowOf(activity).getOptionsMenu().findItem(id).isVisible();
	}

	int southCardsShown() {
		int n = 0;
		for (int id : SOUTH) {
			n += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	/** The dialog on screen, or null. */
	AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** Start as a new user: the Start button, then yes to the terms. */
	AppDriver startRound() {
		click(R.id.btn_start);
		answer(AlertDialog.BUTTON_POSITIVE);
		return this;
	}

	/** A clickable view among the given ids, other than the last clicked one if it can; or null. */
	View clickable(int... ids) {
		View found = null;
		for (int id : ids) {
			View v = activity.findViewById(id);
			if (v != null && v.isShown() && v.isClickable() && shadowOf(v).getOnClickListener() != null
					&& (found == null || found == lastClicked)) {
				found = v;
			}
		}
		return found;
	}

	private View lastClicked;

	/** Clicks as a user does: the app's DoubleClickListener drops a second click on one view within 400 ms. */
	void tap(View v) {
		if (v == lastClicked) {
			try {
				Thread.sleep(410);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		lastClicked = v;
		v.performClick();
		idle();
	}

	static final int[] SOUTH = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5, R.id.s6, R.id.s7, R.id.s8};
	static final int[] TABLE = {R.id.ts, R.id.tw, R.id.tn, R.id.te};

	/**
	 * Plays on until a dialog of the given kind shows or nothing moves: south plays its first
	 * allowed card, a full trick is closed by a click on the table, other dialogs get button.
	 */
	AlertDialog playUntil(String title, int otherDialogButton) {
		for (int step = 0; step < 2000; step++) {
			AlertDialog d = dialog();
			if (d != null) {
				if (title != null && title.contentEquals(shadowOf(d).getTitle())) {
					return d;
				}
				answer(activity.getString(R.string.title_next_game).contentEquals(shadowOf(d).getTitle())
						? AlertDialog.BUTTON_POSITIVE : otherDialogButton);
				continue;
			}
			View v = clickable(SOUTH);
			if (v == null) {
				v = clickable(TABLE);
			}
			if (v == null) {
				return null;
			}
			tap(v);
		}
		throw new AssertionError("no end of play");
	}

	/** Runs the action and returns how it called System.exit. */
	static String exit(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return "no exit";
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			System.setSecurityManager(null);
		}
	}
}
