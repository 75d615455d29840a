/*
 * Starts the launcher activity through its whole lifecycle once the local server runs. It waits
 * until the drawer has rows and the first grid tile is shown, then prints the toolbar title, the
 * chosen browse option and the visible text of each list row.
 */
package com.sellevo.dnartdroid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

/**
 * The start command (README): starts the app under Robolectric as Android does, from the launcher
 * intent with the Application of the manifest, against the local API server stand-in, and prints
 * what the first screen shows. Its name does not end in Test, so `mvn test` runs it only when
 * named: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the test so that the first screen's requests reach a running server.
        ApiServer.startForTests();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest, so this test follows any change of
        // entry activity; with no launcher declared, launch is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the views looked up
        // below exist.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.fragment_user_watch_recyclerview);
        RecyclerView drawer = activity.findViewById(R.id.activity_main_drawer_recyclerview);
        // a tile shows once its image has loaded
        TestUtil.waitFor(() -> drawer.getChildCount() > 0 && grid.getChildCount() > 0
                && grid.getChildAt(0).getVisibility() == View.VISIBLE);

        Toolbar toolbar = activity.findViewById(R.id.activity_main_toolbar);
        Spinner browseOption = activity.findViewById(R.id.activity_main_browse_option_spinner);
        System.out.println("Toolbar: " + toolbar.getTitle() + " | " + browseOption.getSelectedItem());
        System.out.println("Drawer categories:");
        print(drawer, R.id.item_browes_drawer_textview);
        System.out.println("Grid:");
        print(grid, R.id.item_deviation_object_browes_title);
    }

    /**
     * Lists only rows that are laid out as children, and of those only visible ones, matching the
     * wait that treats a hidden tile as not yet loaded. Each listed row must contain a TextView
     * with textId.
     */
    private static void print(RecyclerView list, int textId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                System.out.println("  " + ((TextView) row.findViewById(textId)).getText());
            }
        }
    }
}
