/*
 * Loads a fixed set of named sound effects from the "Sounds/" asset folder into a SoundPool once,
 * at construction, then plays them by short name. nameMapping links each name to a file name, and
 * idMapping links the same name to the pool's sample id, so only sounds that loaded can play.
 * Playback gain is scaled by a shared global volume and clamped, and pause and resume pass through
 * to the pool.
 */
package net.welsavan.electrotrains;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * This class handles the loading,storing and playback of sounds, hides the soundPool functionality
 */

public class SoundManager {

	HashMap<String, String> nameMapping = new HashMap<String, String>();
	/**
	 * Filled only as each load succeeds, so play ignores names that are unknown or failed to load.
	 */
	HashMap<String, Integer> idMapping = new HashMap<String, Integer>();
	SoundPool soundPool;
	AssetManager assetManager;

	float globalVolume = 1.0f;

	public SoundManager(AssetManager assetManager) {
		this.assetManager = assetManager;

		// Sound names mapped to their asset files
		nameMapping.put("switch", "switch.wav");
		nameMapping.put("tingting", "ting_ting.wav");
		nameMapping.put("crash", "crash.wav");
		nameMapping.put("express", "express.wav");
		nameMapping.put("slow", "slow.wav");
		nameMapping.put("stopping", "stopping.wav");
		nameMapping.put("freight", "freight.wav");
		nameMapping.put("high_score", "high_score.wav");
		nameMapping.put("target_score", "target_score.wav");

		nameMapping.put("bad_exit", "had_passengers.wav");
		nameMapping.put("bad_station", "incorrect_station.wav");
		nameMapping.put("express_horn", "express_horn.wav");

		nameMapping.put("button", "button.wav");
		nameMapping.put("negative", "negative.wav");
		nameMapping.put("new_medal", "new_medal.wav");

		// At most 8 sounds play at once, on the music stream.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

		// One try covers the whole loop, so the first missing asset stops loading, and names after
		// it in HashMap order never get an id.
		try {

			// Load all the sounds

			for (Iterator<Map.Entry<String, String>> i = nameMapping.entrySet().iterator(); i.hasNext();) {
				Map.Entry<String, String> mapEntry = i.next();

				String sourceName = mapEntry.getValue();

				AssetFileDescriptor afd = assetManager.openFd("Sounds/" + sourceName);

				Integer id = soundPool.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 1);
				afd.close();

				idMapping.put(mapEntry.getKey(), id);
			}

		}
		catch (IOException ioe) {
			Log.e(this.getClass().getName(), "Could not load audio resource", ioe);
		}
	}

	// Play a sound with additional gain and playback rate
	public void play(String soundName, float gain, float pitch) {
		Integer id = idMapping.get(soundName);

		if (id != null) {
			// Range limit to make sure the values are valid
			gain = Math.min(1.0f, Math.max(0.0f, gain * globalVolume));
			pitch = Math.min(2.0f, Math.max(0.5f, pitch));

			// The same gain goes to the left and right channels. A loop value of 0 plays the sound
			// once.
			soundPool.play(id, gain, gain, 0, 0, pitch);
		}

	}

	public void pause() {
		soundPool.autoPause();
	}

	public void resume() {
		soundPool.autoResume();
	}

	public void setVolume(float volume) {
		// Out-of-range values are clamped, so 1.4 becomes 1.
		globalVolume = Math.min(1.0f, Math.max(0.0f, volume));
	}

}
