package com.milelia.schafkopf;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	@Test
	public void roundOfGamesEndsWithStatistic() {
		AppDriver app = new AppDriver().startRound();
		AlertDialog statistic = app.playUntil(app.activity.getString(R.string.title_game_statistic),
				AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(statistic);
	}
}
