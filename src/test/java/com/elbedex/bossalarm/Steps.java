/*
 * Holds the shared steps that the fragment tests repeat. The order of calls matters because
 * fragment transactions and click effects are posted to the main looper: current idles before it
 * looks, and click and tap idle after they act. Only then do assertions see the new screen. start
 * must run first in each test so that the session singleton is reset for that test's application.
 */
package com.elbedex.bossalarm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elbedex.bossalarm.Activity.MainActivity;
import com.elbedex.bossalarm.utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// What a user does, for the tests: start the app, look at the screen in LoginFrame, tap
public class Steps {

    public static MainActivity start(boolean loggedIn) {
        // SessionManager keeps a static instance, and each test has a new application
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        // The session is written before the activity is built, so MainActivity already sees it
        // when setup() runs its create and resume steps.
        if (loggedIn) {
            session().createLoginSession("Boss", "Male", "1-2-1990");
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static SessionManager session() {
        // Each call makes a new SessionManager over the current test application.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment current(FragmentActivity activity) {
        // Without idling, a committed but still pending transaction would leave the previous
        // fragment in LoginFrame.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.LoginFrame);
    }

    public static <T extends View> T view(FragmentActivity activity, int id) {
        // The unchecked generic return casts to whatever the caller assigns, so a wrong type fails
        // at the caller.
        return current(activity).getView().findViewById(id);
    }

    public static void click(FragmentActivity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    /**
     * Sends a down and an up at the row's centre so that touch-based item listeners react. The row
     * must already be laid out, or findViewByPosition gives null. A row at left 0, width 200, top
     * 100 and height 50 is tapped at (100, 125).
     */
    public static void tap(RecyclerView recyclerView, int position) {
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
