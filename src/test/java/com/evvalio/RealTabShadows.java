/*
 * Four shadows that let the real TabHost, TabSpec and TabActivity code run, and that replace
 * LocalActivityManager with one that launches tab activities through ActivityController. The empty
 * shadow classes declare no @Implementation, so the real methods of those classes run instead of
 * Robolectric's default shadows. LocalActivities tracks the started tabs and keeps their lifecycle
 * in step with the host's pause and resume.
 */
package com.evvalio;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a TabActivity host its tabs' activities under Robolectric, as Android does: Robolectric's
 * own TabHost/TabSpec/TabActivity shadows only record the tab intents, and the real
 * LocalActivityManager cannot launch activities here. Listed in robolectric.properties
 * (shadows=...) or @Config(shadows=...).
 */
public class RealTabShadows {

	/** The real TabHost; only its own constructor body has to be run past ShadowView's hook. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
		@RealObject
		TabHost real;

		@Implementation
		protected void __constructor__(Context c, AttributeSet a, int s, int r) {
			reflector(TabHostReflector.class, real).__constructor__(c, a, s, r);
		}

		@ForType(TabHost.class)
		interface TabHostReflector {
			@Direct
			void __constructor__(Context c, AttributeSet a, int s, int r);
		}
	}

	/** The real TabSpec (Robolectric's records setContent(Intent) and does nothing with it). */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** The real TabActivity.getTabHost (Robolectric's makes a TabHost of its own). */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/**
	 * Launches each tab's activity with Robolectric's ActivityController (created, started,
	 * resumed, not attached to a window of its own, so its decor goes into the tab content), and,
	 * as in single mode, keeps only the shown one resumed.
	 */
	@Implements(LocalActivityManager.class)
	public static class LocalActivities {
		/**
		 * Each tab id is launched once, and its controller is reused on every later switch to that
		 * tab.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private ActivityController<? extends Activity> current;
		/**
		 * Tells whether current is resumed; at most one tab activity, the current one, is resumed
		 * at any time.
		 */
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> c = started.get(id);
			// Switching away pauses the old tab first. For example, with tabs a then b, a is
			// paused and b is created and resumed; going back to a pauses b and resumes a again.
			if (c != current && current != null && resumed) {
				current.pause();
				resumed = false;
			}
			if (c == null) {
				// The intent must name its component explicitly; a class that is not an Activity
				// fails asSubclass with ClassCastException.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// postCreate(null) means there is no saved state to restore.
				c = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
				started.put(id, c);
				resumed = true;
			} else if (!resumed) {
				c.resume();
				resumed = true;
			}
			current = c;
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = started.get(id);
			return c == null ? null : c.get();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected void dispatchResume() {
			// The guard turns a repeated resume of the host into a no-op, as the matching guard in
			// dispatchPause does for pause.
			if (current != null && !resumed) {
				current.resume();
				resumed = true;
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			if (current != null && resumed) {
				current.pause();
				resumed = false;
			}
		}
	}
}
