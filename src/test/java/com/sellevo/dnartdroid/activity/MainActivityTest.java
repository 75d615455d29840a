/*
 * Exercises the home screen against the local API server. The tests cover the launch intent, the
 * grid's paging, categories and search, the session through log-in and log-out, the watch button,
 * the menu's intents, the permission screen, more-like-this, and the orientation reset. Each test
 * builds MainActivity through start(), which keeps the controller for later lifecycle steps, and
 * reads state back from the grid adapter's data, the drawer rows, the toolbar menu and the
 * spinner. The fave-folder cache is a Room database, so it is read and written only on a separate
 * thread.
 */
package com.sellevo.dnartdroid.activity;

import static com.sellevo.dnartdroid.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.TestUtil;
import com.sellevo.dnartdroid.adapter.BrowseDeviationAdapter;
import com.sellevo.dnartdroid.db.FaveFolderDatabase;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.Artwork;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started once for the class and reset before each test, so that server state does not leak
     * between tests.
     */
    private static ApiServer sServer;

    /**
     * Kept so that tests can pause, resume or send new intents to the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.startForTests();
    }

    @Before
    public void resetServer() throws Exception {
        sServer.reset();
        // as a phone does: starting an activity that the manifest does not declare throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void launchShowsTheFirstPageAndTheDrawerCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest, proving MainActivity is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        start(launch);

        waitFor(() -> titles().size() == 10);
        waitFor(() -> drawerRows().size() == 5);
        assertEquals(Arrays.asList("All", "Digital Art", "Traditional Art", "Photography", "Journals"), drawerRows());
        // logged out: the watch feed is not offered
        assertEquals(4, spinner().getAdapter().getCount());
        assertTrue(menuItem(R.id.menu_main_log_in).isVisible());
        assertFalse(menuItem(R.id.menu_main_log_out).isVisible());
    }

    @Test
    public void reachingTheEndOfTheGridLoadsTheNextPage() throws Exception {
        start(null);
        waitFor(() -> titles().size() >= 10);
        // Scrolling to the last tile triggers loading of the next page.
        grid().scrollToPosition(grid().getAdapter().getItemCount() - 1);
        // the 14 pieces the server has, each once
        waitFor(() -> titles().size() == 14);
        // A set of the same size proves no piece was added twice.
        assertEquals(14, new HashSet<>(titles()).size());
    }

    @Test
    public void categoryAndSearchReloadTheGrid() throws Exception {
        start(null);
        waitFor(() -> drawerRows().size() == 5 && titles().size() == 10);

        RecyclerView drawer = activity.findViewById(R.id.activity_main_drawer_recyclerview);
        // Rows are found by label, because the drawer's order changes once a category is chosen.
        drawer.getChildAt(drawerRows().indexOf("Photography")).performClick();
        waitFor(() -> titles().size() == 3);
        assertTrue(titles().containsAll(Arrays.asList("Morning Fern", "Mountain Lake", "Sunflower Field")));
        // its subcategories are listed below it
        waitFor(() -> drawerRows().equals(Arrays.asList("All", "Photography", "Nature")));

        search("lake");
        // The search runs within the chosen category, leaving one match.
        waitFor(() -> titles().equals(Arrays.asList("Mountain Lake")));
        grid().getChildAt(0).performClick();
        assertEquals(DeviationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no results, the old grid is kept and only a snackbar is shown.
        search("nothing matches this");
        waitFor(() -> snackbarShows(activity.getString(R.string.search_no_result_toast)));
        assertEquals(Arrays.asList("Mountain Lake"), titles());
    }

    @Test
    public void theSessionFollowsLogInAndLogOut() throws Exception {
        start(null);
        waitFor(() -> titles().size() == 10);

        // what the log-in screen does, then the user comes back
        TestUtil.logIn(sServer, activity.authManager);
        // Kept so the test can check afterwards that the server revoked this exact token.
        String userToken = activity.authManager.getAccessToken();
        // Pause and resume is the return from the log-in screen that refreshes the menu and the
        // spinner.
        controller.pause().resume();
        idle();
        assertTrue(menuItem(R.id.menu_main_log_out).isVisible());
        assertEquals(5, spinner().getAdapter().getCount());

        // Index 4 is the fifth option, offered only while signed in; its feed holds 6 pieces.
        spinner().setSelection(4);
        waitFor(() -> titles().size() == 6 && titles().contains("Pixel Knight") && !titles().contains("Ink Cat"));

        // Seeds the cache with one folder so that the log-out's clearing of it can be seen.
        Album folder = new Album();
        folder.folderId = "folder1";
        assertEquals(1, folderCache(folder).size());
        activity.onOptionsItemSelected(menuItem(R.id.menu_main_log_out));
        waitFor(() -> !activity.authManager.isUserAuthorized() && titles().size() == 10);

        assertFalse(activity.userPreferences.isUserAuthenticated());
        assertNull(activity.userPreferences.getRefreshToken());
        assertTrue(menuItem(R.id.menu_main_log_in).isVisible());
        assertEquals(4, spinner().getAdapter().getCount());
        assertEquals(0, spinner().getSelectedItemPosition());
        // The old user token now gets 401, so log-out revoked it on the server and did not only
        // forget it locally.
        assertEquals(401, ((HttpURLConnection) new URL(sServer.getBaseUrl() + "/api/v1/oauth2/user/whoami?access_token="
                + userToken).openConnection()).getResponseCode());
        // The cache is cleared in the background, hence the wait.
        waitFor(() -> folderCache().isEmpty());
    }

    @Test
    public void theLogoutActionEndsTheSession() throws Exception {
        Intent logout = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("LOGOUT");
        start(null);
        TestUtil.logIn(sServer, activity.authManager);
        // Launching with LOGOUT ends the session left by the previous activity, through the stored
        // preferences.
        start(logout);
        waitFor(() -> titles().size() == 10);
        assertFalse(activity.authManager.isUserAuthorized());
        assertFalse(activity.userPreferences.isUserAuthenticated());

        TestUtil.logIn(sServer, activity.authManager);
        // The same action sent to a running activity through onNewIntent.
        controller.newIntent(logout);
        // Still holds an access token, though not a user's one, while being signed out.
        waitFor(() -> !activity.authManager.isUserAuthorized() && activity.authManager.hasAccessToken());
        assertFalse(activity.userPreferences.isUserAuthenticated());
        assertTrue(menuItem(R.id.menu_main_log_in).isVisible());
    }

    @Test
    public void watchingAnAuthorFromTheGridFlipsItsIcon() throws Exception {
        start(null);
        waitFor(() -> titles().size() == 10);
        TestUtil.logIn(sServer, activity.authManager);
        String author = ((BrowseDeviationAdapter) grid().getAdapter()).getDeviation(0).getAuthor().getUsername();

        clickOnFirstTile(R.id.item_deviation_object_browes_watch);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImageView watch = grid().getChildAt(0).findViewById(R.id.item_deviation_object_browes_watch);
        // The icon turns to the watched drawable once the server call succeeds.
        waitFor(() -> shadowOf(watch.getDrawable()).getCreatedFromResId() == R.drawable.ic_gps_fixed_white_24dp);
        assertTrue(TestUtil.get(sServer, "/api/v1/oauth2/user/friends/tester?access_token="
                + activity.authManager.getAccessToken()).contains(author));
    }

    @Test
    public void menuOpensSettingsAndTheFeedbackMail() {
        start(null);
        shadowOf(activity).clickMenuItem(R.id.menu_main_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a mail app that takes mailto links
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        // A mail composer that accepts SENDTO with a mailto link must exist, or no activity
        // resolves the feedback intent.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        shadowOf(activity).clickMenuItem(R.id.menu_main_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.yateradev_email), mail.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void downloadWithoutStorageOpensThePermissionScreen_whichAsksAndFinishes() {
        start(null);
        waitFor(() -> titles().size() == 10);
        clickOnFirstTile(R.id.item_deviation_object_browes_download);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // the system's own permission screen, which Robolectric does not declare
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        PermissionActivity permissionActivity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        // Reads the permissions the screen requested from the system.
        String[] asked = shadowOf(permissionActivity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked));
        // Request code 1 with a grant is fed back as the system would; the screen then finishes.
        permissionActivity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(permissionActivity.isFinishing());
    }

    @Test
    public void moreLikeThisShowsPiecesLikeTheSeed() throws Exception {
        start(null);
        waitFor(() -> titles().size() == 10);
        // The first piece is the seed for more-like-this.
        Artwork seed = ((BrowseDeviationAdapter) grid().getAdapter()).getDeviation(0);
        clickOnFirstTile(R.id.item_deviation_object_browes_more_like_this);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MoreLikeThisActivity more = Robolectric.buildActivity(MoreLikeThisActivity.class, started).setup().get();
        assertEquals(seed.getTitle(), more.getSupportActionBar().getSubtitle());
        RecyclerView moreGrid = more.findViewById(R.id.fragment_user_watch_recyclerview);
        waitFor(() -> moreGrid.getAdapter().getItemCount() > 0);
        // pieces sharing the seed's category or tags, without the seed
        assertTrue(titlesOf(moreGrid).size() < 14);
        assertFalse(titlesOf(moreGrid).contains(seed.getTitle()));
    }

    @Test
    public void aLeftoverOrientationLockIsFreedOnResume() {
        start(null);
        // Simulates an orientation lock left from an earlier screen; resuming must clear it.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    // ----- helpers -----

    private void start(Intent intent) {
        // A null intent builds the activity with a default intent.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Lets the first page's posted work run before the test looks at the views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.fragment_user_watch_recyclerview);
    }

    private List<String> titles() {
        return titlesOf(grid());
    }

    private static List<String> titlesOf(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data instead of the child views, so tiles not yet laid out are
        // counted.
        for (Artwork artwork : ((BrowseDeviationAdapter) grid.getAdapter()).getDeviations()) {
            titles.add(artwork.getTitle());
        }
        return titles;
    }

    private List<String> drawerRows() {
        RecyclerView drawer = activity.findViewById(R.id.activity_main_drawer_recyclerview);
        List<String> rows = new ArrayList<>();
        // Only rows that are laid out are children, so this lists the visible drawer rows.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            rows.add(((TextView) drawer.getChildAt(i).findViewById(R.id.item_browes_drawer_textview)).getText().toString());
        }
        return rows;
    }

    private void clickOnFirstTile(int buttonId) {
        // Child 0 is the first laid-out tile, which is the first piece only while the grid is not
        // scrolled.
        grid().getChildAt(0).findViewById(buttonId).performClick();
        idle();
    }

    private android.view.MenuItem menuItem(int id) {
        // Idles first so that the menu reflects any state change posted just before.
        idle();
        return activity.<Toolbar>findViewById(R.id.activity_main_toolbar).getMenu().findItem(id);
    }

    private Spinner spinner() {
        return activity.findViewById(R.id.activity_main_browse_option_spinner);
    }

    private void search(String text) {
        android.view.MenuItem item = menuItem(R.id.menu_main_search);
        // Expanding the action view creates the SearchView; a query submitted with true runs the
        // search.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, true);
        idle();
    }

    private boolean snackbarShows(String text) {
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return snackbar != null && text.equals(snackbar.getText().toString());
    }

    /**
     * Adds the given folders to the fave folder cache, then reads it (off the main thread, as Room asks).
     */
    private List<Album> folderCache(Album... folders) {
        List<Album> cached = new ArrayList<>();
        Thread thread = new Thread(() -> {
            // Both calls run on one thread because Room refuses main-thread queries by default;
            // with no folders given, this only reads.
            FaveFolderDatabase.getDatabase(activity).getFolderDao().insertAll(folders);
            cached.addAll(FaveFolderDatabase.getDatabase(activity).getFolderDao().getFaveFolders());
        });
        thread.start();
        try {
            // join makes the list complete before it is returned, and also publishes the thread's
            // writes to this thread.
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return cached;
    }
}
