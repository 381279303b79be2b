/*
 * Launches MainActivity under Robolectric with a VIEW intent for a URL, runs its download to
 * completion within the call, and returns the text its TextView ends up showing. MainActivityTest
 * reuses show(); start() prints its result for the url system property.
 */
package com.fenrania;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's start here: Robolectric hosts MainActivity on the page given as -Durl. */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    static String show(String url) {
        // Runs the task's background work inline on the calling thread, so it has finished by the
        // time setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity=Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        // The task's results are posted to the paused main looper; idling it runs them so the text
        // is set before it is read.
        ShadowLooper.idleMainLooper();
        ViewGroup content=activity.findViewById(android.R.id.content);
        // MainActivity's only content view is the TextView, so child 0 is that view.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void start() {
        System.out.println(show(System.getProperty("url")));
    }
}
