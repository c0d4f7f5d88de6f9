/*
 * Creates a SoundManager from the app's assets when the activity starts, and pauses and resumes it
 * along with the activity.
 */
package net.welsavan.electrotrains;

import android.app.Activity;
import android.os.Bundle;

/*
 * The launcher's activity, which holds the SoundManager
 */

public class MainActivity extends Activity {

	SoundManager soundManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, so it exists before the onPause and onResume calls that use it.
		soundManager = new SoundManager(getAssets());
	}

	@Override
	protected void onPause() {
		super.onPause();
		soundManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundManager.resume();
	}

}
