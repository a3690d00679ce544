package host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-ins for tabs that start activities, registered in robolectric.properties. Robolectric's own
 * shadows of TabActivity, TabHost and TabSpec only record tabs, so these shadows implement nothing and let
 * the real framework code run. The real LocalActivityManager cannot start an activity here; its shadow
 * starts the tab's activity with Robolectric and makes the group its parent, and pauses and destroys the
 * tabs with the group, as a device does.
 */
public class Tabs {

	/** A child activity's finish() finishes its parent, as Activity.finish() does on a device. */
	@Implements(Activity.class)
	public static class ActivityStandIn extends ShadowActivity {
		@Implementation
		protected void finish() {
			Activity parent = realActivity.getParent();
			if(parent != null) parent.finishFromChild(realActivity);
			else super.finish();
		}
	}

	@Implements(ActivityGroup.class)
	public static class ActivityGroupStandIn extends ActivityStandIn {
	}

	@Implements(TabActivity.class)
	public static class TabActivityStandIn extends ActivityGroupStandIn {
	}

	@Implements(TabHost.class)
	public static class TabHostStandIn extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecStandIn {
	}

	@Implements(LocalActivityManager.class)
	public static class LocalActivityManagerStandIn {
		@RealObject LocalActivityManager m_real;
		private final Map<String, ActivityController<? extends Activity>> m_started = new HashMap<>();
		private ActivityController<? extends Activity> m_current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// A repeated id reuses the started activity and ignores the new intent, whereas the
			// real manager restarts it when the intent differs.
			m_current = m_started.get(id);
			if(m_current == null) {
				Activity parent = ReflectionHelpers.getField(m_real, "mParent");
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				m_current = Robolectric.buildActivity(cls, intent);
				Activity child = m_current.get();
				// What Activity.attach does on a device for a child, done before its onCreate.
				Application.ActivityLifecycleCallbacks attach = new Application.ActivityLifecycleCallbacks() {
					@Override
					public void onActivityPreCreated(Activity created, Bundle state) {
						if(created != child) return;
						ReflectionHelpers.setField(Activity.class, child, "mParent", parent);
						((ShadowActivity) Shadow.extract(child)).setParent(parent);
						child.getWindow().setContainer(parent.getWindow());
					}
					public void onActivityCreated(Activity a, Bundle s) {}
					public void onActivityStarted(Activity a) {}
					public void onActivityResumed(Activity a) {}
					public void onActivityPaused(Activity a) {}
					public void onActivityStopped(Activity a) {}
					public void onActivitySaveInstanceState(Activity a, Bundle s) {}
					public void onActivityDestroyed(Activity a) {}
				};
				parent.getApplication().registerActivityLifecycleCallbacks(attach);
				m_current.create().start().resume();
				parent.getApplication().unregisterActivityLifecycleCallbacks(attach);
				m_started.put(id, m_current);
			}
			return m_current.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> started = m_started.get(id);
			return started == null ? null : started.get();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return m_current == null ? null : m_current.get();
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			if(m_current != null) m_current.pause();
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for(ActivityController<? extends Activity> started : m_started.values()) started.destroy();
		}
	}
}
