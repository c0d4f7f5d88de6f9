/*
 * Tests SoundManager under Robolectric, using the manager of a MainActivity that has been created,
 * paused and resumed. Each test plays sounds and then checks the playbacks that the shadow
 * SoundPool records.
 */
package net.welsavan.electrotrains;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	// Started as the launcher starts the app, then paused and resumed
	SoundManager soundManager = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get().soundManager;

	String played() {
		String plays = "";
		// Reads the shadow's recorded playbacks by reflection, in play order, and writes each as
		// left, right, rate, priority and loop, ending with a semicolon.
		for (Playback p : (List<Playback>) ReflectionHelpers.getField(shadowOf(soundManager.soundPool), "playedSounds")) {
			plays += p.leftVolume + " " + p.rightVolume + " " + p.rate + " " + p.priority + " " + p.loop + ";";
		}
		return plays;
	}

	@Test
	public void start() {
		assertEquals(15, soundManager.nameMapping.size());
		assertEquals(soundManager.nameMapping.keySet(), soundManager.idMapping.keySet());
		// Compares close-guard error counts before and after building a second manager, so a
		// constructor that leaves a resource unclosed fails.
		int open = ShadowCloseGuard.getErrors().size();
		new SoundManager(soundManager.assetManager);
		assertEquals(open, ShadowCloseGuard.getErrors().size());
	}

	@Test
	public void playKeepsGainAndPitchInRange() {
		soundManager.play("no_such_sound", 1.0f, 1.0f);
		soundManager.play("crash", 0.5f, 1.5f);
		soundManager.play("crash", 3.0f, 3.0f);
		soundManager.play("crash", -1.0f, 0.1f);
		// The unknown name adds no entry. Gain 3.0 clamps to 1.0 and pitch 3.0 to 2.0; gain -1.0
		// clamps to 0.0 and pitch 0.1 to 0.5.
		assertEquals("0.5 0.5 1.5 0 0;1.0 1.0 2.0 0 0;0.0 0.0 0.5 0 0;", played());
	}

	@Test
	public void volumeIsKeptInRangeAndScalesLaterPlays() {
		soundManager.setVolume(0.5f);
		soundManager.play("switch", 0.8f, 1.0f);
		soundManager.setVolume(5.0f);
		soundManager.play("switch", 0.5f, 1.0f);
		// 0.5 volume times 0.8 gain gives 0.4; volume 5.0 clamps to 1.0, leaving gain 0.5.
		assertEquals("0.4 0.4 1.0 0 0;0.5 0.5 1.0 0 0;", played());
	}

	@Test
	public void missingSoundsLogAnErrorAndPlayNothing() {
		// The system assets lack the app's sounds, so loading fails.
		SoundManager manager = new SoundManager(Resources.getSystem().getAssets());
		ShadowLog.LogItem log = ShadowLog.getLogsForTag(SoundManager.class.getName()).get(0);
		assertEquals(Log.ERROR, log.type);
		assertEquals("Could not load audio resource", log.msg);
		assertEquals(0, manager.idMapping.size());
	}

}
