/*
 * Finds the app's launcher activity through the package manager instead of naming it, starts it
 * with the launch intent, and checks the clock list it shows. A sticky battery broadcast of 80 out
 * of 100 is sent first, so every row must show 80%. Each row's date must be a weekday word, an
 * optional dot, a comma, two digits, a space and a month word, such as Mon.,05 March. The rows are
 * also printed to standard output.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as Android does: the manifest's launcher entry, inside PhotoAmoledApp. Also the
 * README's start command, which prints the clock list it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheEightClockDesigns() throws Exception {
        // Fails unless the manifest names PhotoAmoledApp as the application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoAmoledApp);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry is allowed, so the get(0) below cannot pick among several.
        assertEquals(1, entries.size());
        Class<? extends Activity> launcher = Class.forName(entries.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, resume and the first layout before the list is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ListAdapter clocks = ((ListView) activity.findViewById(R.id.list_clocks)).getAdapter();
        assertEquals(8, clocks.getCount());
        System.out.println(activity.getClass().getSimpleName() + " shows " + clocks.getCount() + " clock designs:");
        for (int i = 0; i < clocks.getCount(); i++) {
            // Rows are built straight from the adapter without a parent view, so no row depends on
            // the list having been laid out.
            View row = clocks.getView(i, null, null);
            String date = ((TextView) row.findViewById(R.id.tv_date)).getText().toString();
            String battery = ((TextView) row.findViewById(R.id.txt_battery)).getText().toString();
            // The date text doubles as the failure message, so a mismatch prints the actual
            // string.
            assertTrue(date, date.matches("\\p{L}+\\.?,\\d\\d \\p{L}+"));
            assertEquals("80%", battery);
            System.out.println("  design " + (i + 1) + ": " + date + "  battery " + battery);
        }
    }
}
