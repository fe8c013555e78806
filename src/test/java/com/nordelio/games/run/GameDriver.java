package com.nordelio.games.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.start.StartActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the program under Robolectric: a phone with a mounted SD card and a device id, the
 * activity stack (an activity that starts another is paused and stopped; one that finishes is dropped and the one
 * below it comes back), the clock (frames of 1/30 s), touches on the screen, the back key, the home key, and a
 * screenshot. It reads back what the screen shows.
 */
public class GameDriver {
	/**
	 * Integer division gives 33 ms, so one second waits 31 frames, or 1023 ms.
	 */
	private static final long FRAME_MILLIS = 1000 / 30;

	/**
	 * The last entry is the top activity.
	 */
	private final ArrayList<ActivityController<? extends Activity>> mStack = new ArrayList<ActivityController<? extends Activity>>();

	/** Starts the launcher activity and follows it to the game, then waits for the resource loaders' threads. */
	public GameDriver start() throws InterruptedException {
		// This is set on every start, because a test may have changed the SD card state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		launch(Robolectric.buildActivity(StartActivity.class));
		follow();
		F2FGameActivity game = game();
		// Real time is used rather than the looper's clock, since the loaders run on threads of
		// their own; after 30 s it returns even if they are not ready.
		long deadline = System.nanoTime() + 30000000000L;
		while (!(game.commonResource.loadCommonResourceReady && game.mResource.loadCommonResourceReady)
				&& System.nanoTime() < deadline) {
			Thread.sleep(10);
		}
		return this;
	}

	public Activity top() {
		// Null once every activity has finished.
		return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
	}

	/** The game activity, wherever it is in the stack. */
	public F2FGameActivity game() {
		for (ActivityController<? extends Activity> controller : mStack) {
			if (controller.get() instanceof F2FGameActivity) {
				return (F2FGameActivity) controller.get();
			}
		}
		return null;
	}

	public Scene scene() {
		return game().getEngine().getScene();
	}

	/** Lets pSeconds pass, frame by frame. */
	public GameDriver waitSeconds(double pSeconds) {
		// Whole frames only: 0.1 s runs 4 frames (t = 0, 33, 66, 99), which is 132 ms.
		for (long t = 0; t < pSeconds * 1000; t += FRAME_MILLIS) {
			// This advances the main looper's clock and runs what has become due, such as handler
			// messages and engine updates.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
			// Activity starts and finishes are picked up every frame, not only at the end of the
			// wait.
			follow();
		}
		return this;
	}

	public GameDriver tap(float pX, float pY) {
		return hold(pX, pY, 0);
	}

	/** Taps the middle of the first shown view whose text is pText (in a showing dialog, else the top activity)
	 * and lets half a second pass. */
	public GameDriver click(String pText) {
		View view = find(window(), pText);
		if (view == null) {
			throw new IllegalStateException("no view shows " + pText + "\n" + screen());
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates, which is what touch() dispatches to the window's decor view.
		return tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f).waitSeconds(0.5);
	}

	private static View find(View pView, String pText) {
		// A hidden subtree is skipped as a whole, so a view under an invisible parent never
		// matches.
		if (pView.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares with any CharSequence, so styled text matches too.
		if (pView instanceof TextView && pText.contentEquals(((TextView) pView).getText())) {
			return pView;
		}
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			View found = find(((ViewGroup) pView).getChildAt(i), pText);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public GameDriver hold(float pX, float pY, double pSeconds) {
		// Both events share one down time, so they form a single gesture.
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, pX, pY);
		// There is always at least one frame between down and up; a tap is a hold of one frame.
		waitSeconds(Math.max(pSeconds, FRAME_MILLIS / 1000.0));
		touch(down, MotionEvent.ACTION_UP, pX, pY);
		return waitSeconds(FRAME_MILLIS / 1000.0);
	}

	public GameDriver drag(float pX1, float pY1, float pX2, float pY2) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, pX1, pY1);
		final int steps = 10;
		// Ten moves, one per frame, in equal steps: from y 200 to 120, each step is 8 px.
		for (int i = 1; i <= steps; i++) {
			waitSeconds(FRAME_MILLIS / 1000.0);
			touch(down, MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / steps, pY1 + (pY2 - pY1) * i / steps);
		}
		touch(down, MotionEvent.ACTION_UP, pX2, pY2);
		return waitSeconds(FRAME_MILLIS / 1000.0);
	}

	private void touch(long pDownTime, int pAction, float pX, float pY) {
		MotionEvent event = MotionEvent.obtain(pDownTime, SystemClock.uptimeMillis(), pAction, pX, pY, 0);
		window().dispatchTouchEvent(event);
		// This returns the event to MotionEvent's pool.
		event.recycle();
	}

	public GameDriver back() {
		// As on a device, a showing dialog takes the key before the activity does.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		return waitSeconds(FRAME_MILLIS / 1000.0);
	}

	/** The home key, and back to the program a second later. */
	public GameDriver home() {
		// Only the top activity goes through pause and stop; the ones below it are already
		// stopped.
		ActivityController<? extends Activity> controller = mStack.get(mStack.size() - 1);
		controller.pause().stop();
		waitSeconds(1);
		controller.restart().resume();
		return waitSeconds(FRAME_MILLIS / 1000.0);
	}

	/** Saves what the top window shows as a PNG. */
	public GameDriver shot(String pFile) throws Exception {
		View view = window();
		// createBitmap throws on a zero width or height, which a view that has not been laid out
		// has.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(pFile);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return this;
	}

	/** The window that gets touches: a showing dialog's, else the top activity's. */
	private View window() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	private void launch(ActivityController<? extends Activity> pController) {
		mStack.add(pController);
		pController.setup();
	}

	/** Starts the activities the top one asked for, and drops the ones that finished. */
	private void follow() {
		while (!mStack.isEmpty()) {
			ActivityController<? extends Activity> controller = mStack.get(mStack.size() - 1);
			Activity activity = controller.get();
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Only starts within the program's own package are followed; an intent for another app
			// is left alone.
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(activity.getPackageName())) {
				// An activity that finishes as it starts the next one is dropped; one that stays
				// is stopped under the new one.
				if (activity.isFinishing()) {
					mStack.remove(controller);
				}
				controller.pause().stop();
				try {
					// The intent is passed along so that its extras reach the new activity.
					launch(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			} else if (activity.isFinishing()) {
				controller.pause().stop();
				mStack.remove(controller);
				if (!mStack.isEmpty()) {
					// The activity below comes back through restart and resume, as Android brings
					// it back.
					mStack.get(mStack.size() - 1).restart().resume();
				}
			} else {
				// The loop ends only when the top activity has neither started nor finished
				// another, so chains of starts are followed through.
				return;
			}
		}
	}

	/** The top activity, the game's scene with its child scenes and HUD, and the texts they show. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity activity = top();
		if (activity == null) {
			return "no activity: the program has ended";
		}
		sb.append("activity: ").append(activity.getClass().getSimpleName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("\ndialog: ").append(texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
		}
		if (activity instanceof F2FGameActivity) {
			Scene scene = ((F2FGameActivity) activity).getEngine().getScene();
			// Child scenes nest, so each scene's child is listed in turn.
			for (String kind = "scene"; scene != null; scene = scene.getChildScene(), kind = "child scene") {
				sb.append('\n').append(kind).append(": ").append(scene.getClass().getSimpleName())
						.append(' ').append(texts(scene));
			}
			Scene hud = ((F2FGameActivity) activity).getEngine().getCamera().getHUD();
			if (hud != null && hud.isVisible()) {
				sb.append("\nhud: ").append(texts(hud));
			}
		} else {
			sb.append(' ').append(texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
		}
		return sb.toString();
	}

	/** The texts a scene shows, layer by layer. */
	public static List<String> texts(Scene pScene) {
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < pScene.getLayerCount(); i++) {
			ILayer layer = pScene.getLayer(i);
			// A hidden layer is skipped as a whole.
			for (int j = 0; layer.isVisible() && j < layer.getEntityCount(); j++) {
				IEntity entity = layer.getEntity(j);
				if (entity instanceof Text && entity.isVisible()) {
					texts.add(((Text) entity).getText());
				}
			}
		}
		return texts;
	}

	private static List<String> texts(View pView, List<String> pTexts) {
		if (pView.getVisibility() != View.VISIBLE) {
			return pTexts;
		}
		// Empty texts are left out.
		if (pView instanceof TextView && ((TextView) pView).getText().length() > 0) {
			pTexts.add(((TextView) pView).getText().toString());
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				texts(((ViewGroup) pView).getChildAt(i), pTexts);
			}
		}
		return pTexts;
	}
}
