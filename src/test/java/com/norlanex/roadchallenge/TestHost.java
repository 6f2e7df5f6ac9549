/*
 * Base for the Robolectric tests. The Display shadow replaces every SurfaceView holder, so the
 * game's frames land in bitmaps the tests can count and read. Before each test, the SDK agents'
 * static instances and the in-memory platform lists are cleared and a fixed device ID is set.
 * After it, every launched game's surface is destroyed and a running scores server is stopped.
 * Helpers launch the game and create its surface, then poll the main looper for a condition or for
 * a started intent.
 */
package com.norlanex.roadchallenge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evriza.capptain.android.sdk.CapptainActivityManager;
import com.evriza.capptain.android.sdk.CapptainAgent;
import com.evriza.capptain.android.sdk.reach.CapptainReachAgent;
import com.evriza.capptain.android.sdk.track.CapptainTrackAgent;
import com.evriza.capptain.android.service.ConnectionManager;
import com.norlanex.commonchallenge.render.GameView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import scoresserver.ScoresServer;

/**
 * The host's part for the tests and the start: the display, the device's ID, the scores server,
 * and the SDK's agents made anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Display.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TestHost {

	/** A surface showing the frames posted to it. */
	@Implements(SurfaceView.class)
	public static class Display extends ShadowSurfaceView {
		/**
		 * Robolectric injects the shadowed SurfaceView here; its size sets the size of the drawing
		 * bitmap.
		 */
		@RealObject
		private SurfaceView view;
		/**
		 * One Screen per view, so the game's callbacks and the test's frame count see the same
		 * holder.
		 */
		private final Screen screen = new Screen();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			// Each call returns that same Screen, so callbacks the game adds can be found later by
			// launchGame.
			return screen;
		}

		public class Screen extends FakeSurfaceHolder {
			/**
			 * A single back bitmap is reused for every frame. It is made at the first lock with
			 * the view's current size, so the view needs its layout size by then.
			 */
			private Bitmap drawn;
			public Bitmap shown;
			public int frames;

			@Override
			public Canvas lockCanvas(Rect dirty) {
				if (drawn == null) {
					drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				}
				return new Canvas(drawn);
			}

			@Override
			public synchronized void unlockCanvasAndPost(Canvas canvas) {
				// The copy freezes the posted frame, so shown does not change while the next frame
				// is drawn into the back bitmap.
				shown = drawn.copy(Bitmap.Config.ARGB_8888, false);
				// Counts posts. Tests wait for this count to rise to know the loop is drawing.
				frames++;
			}
		}
	}

	protected final ScoresServer scoresServer = new ScoresServer();
	/**
	 * Marks a server that was started, so stopHost stops only a running one.
	 */
	private boolean serverUp;
	/**
	 * Every view launchGame opened, so stopHost can end its loop.
	 */
	private final List<GameView> games = new ArrayList<GameView>();

	@Before
	public void resetHost() throws Exception {
		// Each agent keeps a private static instance. Setting it to null makes the next use build
		// a new one, so no state carries from one test to the next.
		for (Class<?> agent : new Class<?>[] { CapptainActivityManager.class, CapptainAgent.class,
				CapptainTrackAgent.class, CapptainReachAgent.class }) {
			Field instance = agent.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// These static lists outlive a test, so they are emptied before each one.
		ConnectionManager.messages.clear();
		ConnectionManager.replies.clear();
		ConnectionManager.locations.clear();
		ConnectionManager.addresses.clear();
		// Gives the device a fixed ANDROID_ID in each test.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-1");
	}

	@After
	public void stopHost() {
		for (GameView game : games) {
			// Destroying the surface stops the game's loop, so no loop keeps running after its
			// test.
			game.surfaceDestroyed(game.getHolder());
		}
		if (serverUp) {
			scoresServer.stop();
		}
	}

	/** Start the scores server at www.scores-host.example (the test JVM's hosts file). */
	protected void startScoresServer() throws Exception {
		// Port 80 matches the plain host name the app calls, which the test JVM resolves to this
		// machine.
		scoresServer.start(80);
		serverUp = true;
	}

	/** Take the scores server away, as when the network goes. */
	protected void stopScoresServer() {
		scoresServer.stop();
		serverUp = false;
	}

	/** Launch the manifest's launcher activity, the game, and create its surface, which starts the play. */
	protected GameActivity launchGame() throws ClassNotFoundException {
		// The launcher intent comes from the manifest, and its class is loaded by name, so the
		// test starts whatever activity the manifest marks.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		GameActivity activity = (GameActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		GameView game = (GameView) activity.findViewById(R.id.GameView);
		games.add(game);
		// Robolectric does not create surfaces itself, so each registered callback is told by
		// hand. That call starts the play.
		for (SurfaceHolder.Callback callback : screen(game).getCallbacks()) {
			callback.surfaceCreated(game.getHolder());
		}
		return activity;
	}

	/** The next screen of that class started, waiting for it. */
	protected static Intent waitForStart(Class<?> screen, long millis) throws InterruptedException {
		// A one-slot array lets the lambda hand back the intent it found.
		final Intent[] found = new Intent[1];
		waitFor(screen.getSimpleName(), millis, () -> {
			Intent started;
			// getNextStartedActivity takes each intent off the queue, so starts of other classes
			// met on the way are dropped for later calls.
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
					found[0] = started;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The next service start whose action ends as given, or null when there is none. */
	protected static Intent nextStartedService(String actionSuffix) {
		Intent started;
		// Takes started services off the queue in the same way, dropping any whose action does not
		// match.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (started.getAction() != null && started.getAction().endsWith(actionSuffix)) {
				return started;
			}
		}
		return null;
	}

	protected static Display.Screen screen(GameView game) {
		// The cast holds because the Display shadow gives every SurfaceView a Screen as its
		// holder.
		return (Display.Screen) game.getHolder();
	}

	/** Let the main looper run until the condition holds, failing after the given time. */
	protected static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Running the main looper's queued tasks lets handler posts and UI callbacks happen
			// between checks.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is tested before the deadline, so one that holds on the last pass
			// still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting for " + what);
			}
			// The short sleep gives the game's and the server's own threads time to move on.
			Thread.sleep(10);
		}
	}
}
