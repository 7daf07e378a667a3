/*
 * Hosts the game screen and relays calls between its fragments. The main game fragment calls it to
 * show cards and info, and it passes each call on to the south or table fragment; clicks from
 * those fragments go back to the main fragment. The fragment references are looked up in onResume,
 * so every forwarder checks for null first. A static going-down flag follows the lifecycle: it is
 * cleared on create, start and restart and set on stop, and other classes read it through
 * isGoingDown. Uncaught exceptions on any thread are written to a crash file with the current game
 * appended, offered for sending by email, and then the process exits.
 */
package com.milelia.schafkopf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SchafkopfActivity extends FragmentActivity
		implements SouthFragment.OnSouthClickListener,
            SchafkopfFragment.OnSchafkopfSouthFagmentListener,
            SchafkopfFragment.OnSchafkopfTableFagmentListener,
            TableFragment.OnTableListener{

	SchafkopfFragment mSchafkopfFragment;

	// south and table fragment listening for events
	SouthFragment mSouthFragment;
	TableFragment mTableFragment;

	/**
	 * Static, so it is shared across activity instances; read through isGoingDown.
	 */
	static boolean mIsGoingDown = false;
	/**
	 * Time in milliseconds of the last back press that showed the hint. It is zero until then, so
	 * the first press always only shows the hint.
	 */
	long lastTimeBackButtonPressed = 0;

	static Object PLAY_ONE_ROUND_LOCK = new Object();

    /**
     * Static so other classes can reach the instances that onCreate sets.
     */
    static FirebaseAnalytics mFirebaseAnalytics;
    static FirebaseCrashlytics mFirebaseCrashlytics;

	static boolean isGoingDown() {
		return mIsGoingDown;
	}

	// all activity related stuff
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed as the default handler, so exceptions from any thread end up in
		// handleUncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this::handleUncaughtException);

		FirebaseApp.initializeApp(this);
        // init for crash reports
        mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();

		// The flag is static, so a value left set by an earlier stopped instance is cleared here.
		mIsGoingDown = false;

		setContentView(R.layout.schafkopf_activity);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The analytics instance is fetched in any case, but events are only logged when the SC
        // switch is on.
        if (SC.IS_ANALYTICS) {
            mFirebaseAnalytics.logEvent("activity_create", null);
        }
	}

	/**
	 * The crash file is written first, then System.exit ends the process with status 1.
	 */
	public void handleUncaughtException (Thread thread, Throwable e)
	{
		printStackTraceToFile(e);
		System.exit(1);
	}

	private void printStackTraceToFile(Throwable e) {
		String newline = "\n";
		PrintStream printStream = null;
		// The name uses the last five digits of the millisecond clock, so it ranges over 0 to
		// 99999; for example, 1234567 ms gives SC_CRASH_34567.txt.
		String uniqueFileName = "SC_CRASH_" +  ((System.currentTimeMillis() % 100000)) + ".txt";
		File file;
		// App-specific external storage is used when it is mounted; otherwise the internal files
		// directory is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file = new File
					(this.getExternalFilesDir(null),uniqueFileName);
		}
		else
		{
			file = new File(this.getFilesDir(), uniqueFileName);
		}
		try {
			printStream = new PrintStream(file);
			printStream.print( " SCHAFKOPF CRASH REPORT" + newline ) ;
	        // Get the date
	        Calendar calendar = Calendar.getInstance();
	        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            printStream.print("Date: " + formatter.format(calendar.getTime()) + newline);
		    PackageManager manager  = this.getPackageManager();
		    PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// App version
			printStream.print("VersionName: " + info.versionName +
					" VersionsCode: " + info.versionCode + newline + newline);
			// Print the stack trace
			printStream.print("Stacktrace: " + newline);
			e.printStackTrace(printStream);
			// The print stream is closed before the game is appended, because the game dump opens
			// a second writer on the same file in append mode and would otherwise overwrite the
			// stack trace.
			printStream.close();
			// add knowledge to stack trace -> print game
			if (mSchafkopfFragment != null) {
				Writer writer = new OutputStreamWriter(new FileOutputStream(file, true));
				mSchafkopfFragment.printGameToWriter(writer, file.getName());
				writer.close();
			}
            // send email
            sendEmailCopyFile(file, getString(R.string.crash_report));
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads the file line by line and adds a newline after every line, the last one included. On
	 * an IOException it returns whatever was read so far.
	 */
	private static String readFileAsString(String filePath){
	    StringBuilder fileData = new StringBuilder();
	    String temp;
	    try (BufferedReader reader = new BufferedReader(
		            new FileReader(filePath))) {
			while ((temp = reader.readLine()) != null) {
                fileData.append(temp);// read in line
				fileData.append("\n");
			}
		} catch (IOException e) {
	        e.printStackTrace();
	    }
	    return fileData.toString();
	}

	/**
	 * The file content goes inline as the body text, not as an attachment; the chooser title is a
	 * format string with the subject filled in.
	 */
	void sendEmailCopyFile(File file, String subject){
		Intent emailIntent = new Intent(android.content.
				Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");

		String[] recipientList = {"support@mail.example"};
		emailIntent.putExtra(android.content.
				Intent.EXTRA_EMAIL, recipientList);
		  String body = getString(R.string.email_description) + readFileAsString(file.getPath());
		emailIntent.putExtra(android.content.
                Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.
                Intent.EXTRA_TEXT, body);

        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {
			startActivity(Intent.createChooser(emailIntent, String
                .format(getString(R.string.email_send_headline), subject)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, getString(R.string.email_no_client),
					Toast.LENGTH_SHORT).show();
		}

	}


	// all activity related stuff
	@Override
	public void onStart() {
		super.onStart();
		mIsGoingDown = false;
	}
	@Override
	public void onRestart() {
		super.onRestart();
		mIsGoingDown = false;
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore UI state from the savedInstanceState.
		// This bundle has also been passed to onCreate.
	}
	@Override
	public void onResume() {
		super.onResume();
		// get the south and table fragment
    	mSchafkopfFragment =  (SchafkopfFragment)getSupportFragmentManager().findFragmentById(R.id.schafkopf_fragment);
    	mSouthFragment = mSchafkopfFragment.getSouthFragment();
    	mTableFragment = mSchafkopfFragment.getTableFragment();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		// Marks the activity as going down for readers of isGoingDown; onStart and onRestart clear
		// it again.
		mIsGoingDown = true;
		super.onStop();
	}
	@Override // this state is not necessarily persisted
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

        // in-app request results are handled by the main fragment
        if ((requestCode == 10001) && (mSchafkopfFragment != null)) {
            mSchafkopfFragment.onActivityResult(requestCode,resultCode,data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

	}

	// for the menu
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// at the moment only the menu is supported
		if( event.getAction() == KeyEvent.ACTION_DOWN){
			// The menu key invalidates the options menu so it is rebuilt. Every key, the menu key
			// included, is still passed on to the default handling.
			switch(keyCode){
			case KeyEvent.KEYCODE_MENU:
				invalidateOptionsMenu();
				break;
			default: break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
    public void onBackPressed()
    {
        long timePressed = System.currentTimeMillis();
        long duration = timePressed - lastTimeBackButtonPressed;
        // Two presses within 10000 ms finish the activity. For example, presses 4000 ms apart
        // leave, while presses 12000 ms apart only show the hint again and restart the window from
        // the second press.
        if (duration <= 10000) {
            super.onBackPressed(); // calls finish();
        } else {
            Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_LONG).show();
            lastTimeBackButtonPressed = timePressed;
        }
    }

	// interface for south fragment
	@Override
	public void onCardSelected(int cardIndex, int playerIndex) {
		if (mSchafkopfFragment != null){
			mSchafkopfFragment.onCardSelected(cardIndex, playerIndex);				
		}
	}

    /**
     * Calls from the main fragment are dropped silently when the south or table fragment is not
     * known yet.
     */
    @Override
    public void giveCardsToSouth(final int [] cardIndexes){
    	if (mSouthFragment != null) {
    		mSouthFragment.giveCardsToSouth(cardIndexes);
    	}
    }

	// forwarded to the south fragment
	@Override
	public void selectCardToPlay(Card[] allowedCards, int playerIdx, Card recommended) {
		if (mSouthFragment != null) {
			mSouthFragment.selectCardToPlay(allowedCards, playerIdx, recommended);
		}
	}

	// generic info on screen
	@Override
	public void showInfo(String info, boolean visible) {
		if (mSouthFragment != null) {
			mSouthFragment.showInfo(info, visible);
		}
	}

	// interface for table fragment
	@Override
	public void showCardOnTable(int pos, Card card) {
		if (mTableFragment != null) {
			mTableFragment.showCardOnTable(pos, card);	
		}
	}

	// interface for table fragment
	@Override
	public void initializeRound() {
		if (mTableFragment != null) {
			mTableFragment.initializeRound();
		}
	}

    /**
     * Unlike the south and table forwarders, a table click that arrives before the main fragment
     * is known shows a diagnostic toast instead of being dropped.
     */
    @Override
    public void onEndOfRoundClick() {
        if (mSchafkopfFragment != null) {
            mSchafkopfFragment.onEndOfRoundClick();
        } else {
          Toast.makeText(this, "mMainFragment listener == null", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTableCardDisplayed(int pos) {
        if (mSchafkopfFragment != null) {
            mSchafkopfFragment.onTableCardDisplayed(pos);
        } else {
            Toast.makeText(this, "mMainFragment listener == null", Toast.LENGTH_LONG).show();
        }
    }
}
