package com.norledor.liveindia.english;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.norledor.liveindia.english.pushnotification.GCMIntentService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the news server stand-in; the app's requests run on real threads against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() {
		NewsServer.start();
	}

	/**
	 * Opens SplashScreen as the launcher does, runs the services it starts (Robolectric only
	 * records them) and returns the MainActivity it opens.
	 */
	public static MainActivity launch() {
		// A device has an id; Robolectric's has none until it is set.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"robolectric-device");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashScreen.class, launcher).setup().get());
		Intent[] next = new Intent[1];
		waitFor(() -> {
			runStartedServices();
			return (next[0] = splash.getNextStartedActivity()) != null;
		});
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** Runs each started service as the system would, here GCMIntentService. */
	public static void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Runs the main looper, its clock going 100 ms a round, until cond holds; at most 10 seconds.
	 */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
