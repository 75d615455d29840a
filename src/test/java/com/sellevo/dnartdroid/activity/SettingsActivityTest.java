/*
 * Drives the settings screen end to end under Robolectric against the local API stub, then checks
 * that a freshly built home screen reflects every changed setting. A first MainActivity waits for
 * its grid, logs in and is torn down. SettingsActivity rows are then clicked by their title text,
 * and list dialogs are answered by their entry text. A second MainActivity is checked for the
 * spinner choice, the order and content of the loaded titles, and the scale type of the first
 * thumbnail. The server is started and reset once, because the class holds a single test.
 */
package com.sellevo.dnartdroid.activity;

import static com.sellevo.dnartdroid.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.TestUtil;
import com.sellevo.dnartdroid.adapter.BrowseDeviationAdapter;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Shared by the class and started once in startServer.
     */
    private static ApiServer sServer;

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.startForTests();
        sServer.reset();
    }

    @Test
    public void eachSettingChangesTheNextGrid() throws Exception {
        // signed in, as mature content is asked for only then
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for ten loaded titles makes sure the first grid has finished loading before the
        // login happens.
        waitFor(() -> titles(first.get()).size() == 10);
        TestUtil.logIn(sServer, first.get().authManager);
        // The first screen is torn down so that only the screen built after the settings changes
        // is checked.
        first.pause().stop().destroy();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(androidx.preference.R.id.recycler_view);
        // The HD row is clicked once, and the assertion below expects HD to be off after this
        // single click.
        click(list, R.string.preference_hd_title);
        click(list, R.string.preference_thumbnails_scale_title);
        pick("Square, whole image");
        click(list, R.string.preference_default_search_option_title);
        pick("Newest");
        // The mature content row is clicked once, while the session is logged in.
        click(list, R.string.preference_mature_content_title);
        assertFalse(new AppPreferences(app).isHDActivated());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> titles(next).size() == 10);
        // After "Newest" was picked as the default search option, the new screen is expected to
        // open its browse spinner on position 1.
        assertEquals(1, spinner(next).getSelectedItemPosition());
        assertEquals("Sketchbook Notes", titles(next).get(0));
        // "Crimson Figure" is expected only because mature content was switched by the click
        // above.
        assertTrue(titles(next).contains("Crimson Figure"));
        RecyclerView grid = next.findViewById(R.id.fragment_user_watch_recyclerview);
        ImageView image = grid.getChildAt(0).findViewById(R.id.item_deviation_object_browes_imageview);
        // the default scale "2" crops; "1" fits the whole image in the square
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
    }

    /**
     * Only rows currently laid out as children of the list are searched, so a row scrolled out of
     * view is not found and raises AssertionError; the title is compared with contentEquals
     * because the TextView returns a CharSequence.
     */
    private static void click(RecyclerView list, int titleId) {
        String title = list.getContext().getString(titleId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(android.R.id.title)).getText())) {
                row.performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The latest dialog is assumed to be an AlertDialog list; the entry is matched on the item's
     * toString, clicked by position, and the method returns only once the dialog has closed.
     */
    private static void pick(String entry) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (entry.equals(dialog.getListView().getItemAtPosition(i).toString())) {
                dialog.getListView().performItemClick(null, i, i);
                waitFor(() -> !dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private static Spinner spinner(MainActivity home) {
        return home.findViewById(R.id.activity_main_browse_option_spinner);
    }

    /**
     * Titles are read from the adapter's data rather than from views, so items that are not laid
     * out on screen are counted as well.
     */
    private static List<String> titles(MainActivity home) {
        RecyclerView grid = home.findViewById(R.id.fragment_user_watch_recyclerview);
        List<String> titles = new ArrayList<>();
        for (Artwork artwork : ((BrowseDeviationAdapter) grid.getAdapter()).getDeviations()) {
            titles.add(artwork.getTitle());
        }
        return titles;
    }
}
