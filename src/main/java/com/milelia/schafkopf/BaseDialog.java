package com.milelia.schafkopf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

//
// Public base class to ensure same View and same width of all dialogs
//
public class BaseDialog
	extends DialogFragment
{
	// Position in drawable
	public static final int POS_LEFT = 0;
	/**
	 * The indices follow the left, top, right, bottom order of TextView.getCompoundDrawables.
	 */
	public static final int POS_TOP  = 1;
	public static final int POS_RIGHT = 2;
	public static final int POS_BOTTOM = 3;

	// Public constructor
	public BaseDialog() {
		super();
	}

	// Overwritten show() method to be safe when hiding and showing activity
	public void show( FragmentManager fm, String tag) {
		try {
			FragmentTransaction trans = fm.beginTransaction();
			// No back-stack entry: the dialog's own dismiss removes it, and the back key closes
			// the dialog itself.
			trans.add(this, tag);
			// Allowing state loss lets show() run after the activity saved its state without
			// throwing. The dialog may then not be restored afterwards.
			trans.commitAllowingStateLoss();
		}
		catch (IllegalStateException e) {
			// On failure the dialog is only logged, not shown.
			Log.e("IllegalStateException", "Exception", e);
		}
	}

	//
	// Called when the dialog fragment starts: Configure dialog settings
	//
	@Override
	public void onStart() {
		super.onStart();
		// Outside touches never cancel; only the back key or a button closes the dialog.
		getDialog().setCanceledOnTouchOutside(false);
	}

	//
	// Set the appropriate width of the dialog -  calculate with dpi
	//
	public void setWidth( int maxWidth ) {
		// Find out the configuration
		int actualOrientation = getResources().getConfiguration().orientation;
		// Both values are converted from dp to pixels as dp * dpi / 160. Example: 480 dp at 320
		// dpi is 960 px. A 360 dp portrait screen is 720 px, which is less than 960, so the width
		// becomes 576 px (80%).
		int actualScreenSize  = getResources().getConfiguration().screenWidthDp;
		int actualDpi         = getResources().getDisplayMetrics().densityDpi;

		// Calculate the maxWidth using DPI
		if (actualDpi != 0) {
			// It is multiplied with given DPI
			actualScreenSize = actualScreenSize * actualDpi / DisplayMetrics.DENSITY_DEFAULT;
		}

		// Calculate max Width with dpi aspects
		maxWidth = maxWidth * actualDpi / DisplayMetrics.DENSITY_DEFAULT;

		// React on orientation
		if (actualOrientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait: Depends on screen size
			if (actualScreenSize < maxWidth) {
				// Smaller than max screen size
				getDialog().getWindow().setLayout(actualScreenSize * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				// Fitting to max width
				getDialog().getWindow().setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		} else {
			// Landscape: fitting to max width
			getDialog().getWindow().setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	////////////////////////////////////////
	// Find out if application is working //
	////////////////////////////////////////
	@SuppressWarnings("deprecation")
	public boolean isApplicationSentToBackground() {
		// A dialog that is not being removed stops with its activity (app left or rotated), as
		// the running tasks show only this app's own tasks on current Android.
		if (!isRemoving()) {
			return true;
		}
		Context context           = this.getActivity();
		ActivityManager am        = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first running task is checked; an empty list counts as still in foreground.
		List<RunningTaskInfo> tsk = am.getRunningTasks(1);
		if (!tsk.isEmpty()) {
			ComponentName topActivity = tsk.get(0).topActivity;
			// True only when that task's top activity belongs to another package.
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	// Set the drawable to the Content
	public void setDrawable(TextView tv, Drawable drawable, int pos) {
		// Calculate the bounds for it
		int drawableHeight = drawable.getIntrinsicHeight();
        // setCompoundDrawables uses the drawable's bounds, so they must be set to the intrinsic
        // size first.
        drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawableHeight);

		// Add drawable at the desired position
		Drawable[] drawables = tv.getCompoundDrawables();
		// pos must be 0–3 (the POS_ constants); the other three sides keep their drawables.
		drawables[pos] = drawable;

		// Set it
		tv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3] );
	}
}
