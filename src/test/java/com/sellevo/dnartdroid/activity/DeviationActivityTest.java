/*
 * Drives the piece pager end to end under Robolectric against the local API server. Each test
 * builds the home grid, waits for its first page, taps a tile, and builds DeviationActivity from
 * the intent the grid recorded, so the pager gets exactly the extras a real tap sends. The helpers
 * read state back in two ways: through views (toolbar title, comment rows, heart drawables) and
 * through the server's own endpoints. They idle the paused main looper after each action so that
 * posted work runs before the next assertion. openFromGrid must run before any helper that reaches
 * pager or the shown page.
 */
package com.sellevo.dnartdroid.activity;

import static com.sellevo.dnartdroid.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.TestUtil;
import com.sellevo.dnartdroid.adapter.BrowseDeviationAdapter;
import com.sellevo.dnartdroid.db.FaveFolderDatabase;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

/**
 * The piece pager, opened from the home grid as a user does, against the local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviationActivityTest {

    /**
     * Shared by every test of the class and cleared in resetServer rather than restarted, because
     * JUnit builds a new test instance for each test.
     */
    private static ApiServer sServer;

    /**
     * Set by openFromGrid or openGridWithStorage; the grid helpers read their RecyclerView from
     * it.
     */
    private MainActivity main;
    /**
     * Set only by openFromGrid, so page, toolbar, row and comments fail with a null pointer in the
     * download tests, which open only the grid.
     */
    private DeviationActivity pager;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.startForTests();
    }

    @Before
    public void resetServer() {
        // Clears what earlier tests changed on the server, so comments posted, faves, watches and
        // expired tokens do not carry over into this test.
        sServer.reset();
        // Makes starting an activity the manifest does not declare throw, so the grid's and the
        // pager's intents are checked against the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void swipesThroughTheGridListAndLoadsMorePastItsEnd() {
        // With a null title the tile is picked by position, here the first one; the returned list
        // holds the ten grid titles.
        List<String> titles = openFromGrid(null, 0);
        assertEquals(titles.get(0), toolbar().getTitle());

        // Turning the page must swap the title, which toolbar() reads from the shown page's own
        // toolbar.
        viewPager().setCurrentItem(1);
        idle();
        assertEquals(titles.get(1), toolbar().getTitle());

        // the last page asks for the next one, and an expired token is refreshed on the way
        sServer.expireTokens();
        // Landing on the last grid item, index 9, makes the pager ask for more; the count reaching
        // 14 (10 plus the 4 left on the server) shows the next page arrived even though the token
        // had to be refreshed first.
        viewPager().setCurrentItem(titles.size() - 1);
        waitFor(() -> viewPager().getAdapter().getCount() == 14);
        // Index titles.size(), that is 10, is the first piece loaded past the grid's list, so its
        // title is not among the grid's ten.
        viewPager().setCurrentItem(titles.size());
        idle();
        assertFalse(titles.contains(toolbar().getTitle().toString()));
    }

    @Test
    public void showsCommentsAndReplies_postsACommentAndAReply() throws Exception {
        // The -1 is ignored because a title is given.
        openFromGrid("Red Sunset", -1);
        // Signs in through the server directly, skipping the log-in screen, so that posting and
        // replying are allowed.
        TestUtil.logIn(sServer, pager.authManager);

        // Rows 0 to 2 are the piece's own rows; tapping the row at position 3 replaces it with the
        // loaded comments, which then start at position 3, as comments() assumes.
        row(3).findViewById(R.id.item_fragment_deviation_show_comment_button).performClick();
        waitFor(() -> comments().equals(Arrays.asList("Nice gradient.", "The sky is great.", "Lovely colours!")));

        // Row 5 is the third comment, "Lovely colours!"; its replies are inserted right after it,
        // so the reply becomes row 6.
        row(5).findViewById(R.id.item_fragment_deviation_comment_show_replies).performClick();
        waitFor(() -> comments().size() == 4);
        assertEquals("Thanks a lot!", comments().get(3));
        // The reply is indented under its parent, shown by its larger left padding.
        assertTrue(row(6).getPaddingLeft() > row(5).getPaddingLeft());

        // An empty field is rejected locally with a snackbar, before any confirmation dialog is
        // shown.
        row(2).findViewById(R.id.item_fragment_deviation_post_coment_button).performClick();
        idle();
        assertTrue(snackbarShows(R.string.the_comment_field_is_empty));

        ((EditText) row(2).findViewById(R.id.item_fragment_deviation_post_comment_edittext)).setText("So warm.");
        row(2).findViewById(R.id.item_fragment_deviation_post_coment_button).performClick();
        // Posting asks for confirmation first; confirm() presses its positive button.
        confirm();
        waitFor(() -> comments().size() == 5);
        // A new top-level comment goes first and pushes the rest down by one, so "Lovely colours!"
        // is now row 6 and its reply row 7.
        assertEquals("So warm.", comments().get(0));

        // a reply to "Lovely colours!" goes right below it
        ((EditText) row(6).findViewById(R.id.item_fragment_deviation_comment_reply_edittext)).setText("It is.");
        row(6).findViewById(R.id.item_fragment_deviation_comment_reply_button).performClick();
        confirm();
        waitFor(() -> comments().size() == 6);
        // Index 4 is row 7: the new reply sits directly below its parent, ahead of the earlier
        // reply "Thanks a lot!".
        assertEquals("It is.", comments().get(4));

        // its replies again, now two: each is listed once
        row(6).findViewById(R.id.item_fragment_deviation_comment_show_replies).performClick();
        idle();
        // The loading dialog is captured while the replies are being fetched; its closing marks
        // the end of the reload.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // After the reload both replies are listed in server order, and the reply that was
        // inserted locally is not listed a second time.
        assertEquals(Arrays.asList("So warm.", "Nice gradient.", "The sky is great.", "Lovely colours!", "Thanks a lot!", "It is."),
                comments());
    }

    @Test
    public void aPieceWithoutCommentsShowsNoCommentRow_untilItsFirstCommentIsPosted() throws Exception {
        openFromGrid("Blue Lagoon", -1);
        // Captured once so that the wait below polls the same list.
        RecyclerView list = page().findViewById(R.id.fragment_deviation_recyclerView);

        row(3).findViewById(R.id.item_fragment_deviation_show_comment_button).performClick();
        // Three items means only the piece's rows remain: the show-comments row is removed and no
        // comment row takes its place.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // comments() returns empty because the loop starting at 3 never runs.
        assertTrue(comments().isEmpty());

        TestUtil.logIn(sServer, pager.authManager);
        ((EditText) row(2).findViewById(R.id.item_fragment_deviation_post_comment_edittext)).setText("First!");
        row(2).findViewById(R.id.item_fragment_deviation_post_coment_button).performClick();
        confirm();
        // The first comment brings the comment section back as a single row.
        waitFor(() -> comments().equals(Arrays.asList("First!")));
    }

    @Test
    public void moreInfoShowsTheMetadata_andTheAuthorOpensTheProfile() {
        openFromGrid("Red Sunset", -1);

        // More info fills the description, fave count and date into row 1, the same row that holds
        // the author.
        row(1).findViewById(R.id.item_fragment_deviation_more_info_button).performClick();
        waitFor(() -> text(row(1), R.id.item_fragment_deviation_description).equals("A red sunset over the sea."));
        assertEquals("40", text(row(1), R.id.item_fragment_deviation_faves));
        assertFalse(text(row(1), R.id.item_fragment_deviation_date).isEmpty());

        row(1).findViewById(R.id.item_fragment_deviation_author_name_textview).performClick();
        waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        // Tapping the author's name starts the profile screen with the author parcelled under
        // "user_object".
        Intent profile = shadowOf(pager).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("aurora", profile.<User>getParcelableExtra("user_object").getUsername());
        // getIntExtra falls back to 0 when the extra is missing, so a value of 1 shows the extra
        // was set.
        assertEquals(1, profile.getIntExtra("position", 0));
    }

    @Test
    public void watchesAndUnwatchesTheAuthor() throws Exception {
        openFromGrid("Green Valley", -1);
        TestUtil.logIn(sServer, pager.authManager);
        // The tester's watch list as the server keeps it; this is built after logIn because it
        // embeds the current access token.
        String watched = "/api/v1/oauth2/user/friends/tester?access_token=" + pager.authManager.getAccessToken();

        // The watch button toggles: the first confirmed tap watches and the icon turns to the
        // watched drawable; the second tap undoes it.
        row(1).findViewById(R.id.item_fragment_deviation_author_watch_button).performClick();
        confirm();
        waitFor(() -> heart(((ImageView) row(1).findViewById(R.id.item_fragment_deviation_author_watch_button)).getDrawable())
                == R.drawable.ic_gps_fixed_white_24dp);
        // The list naming brushwork shows that the server recorded the watch for this piece's
        // author, not only that the icon flipped.
        assertTrue(TestUtil.get(sServer, watched).contains("brushwork"));

        row(1).findViewById(R.id.item_fragment_deviation_author_watch_button).performClick();
        confirm();
        waitFor(() -> heart(((ImageView) row(1).findViewById(R.id.item_fragment_deviation_author_watch_button)).getDrawable())
                == R.drawable.ic_location_searching_white_24dp);
        assertFalse(TestUtil.get(sServer, watched).contains("brushwork"));
    }

    @Test
    public void favesIntoTwoChosenFoldersAndUnfaves_theGridFollows() throws Exception {
        // Empties the fave-folder cache so the dialog loads the folders from the server instead of
        // a copy left by an earlier test.
        clearFolderCache();
        openFromGrid("Blue Lagoon", -1);
        TestUtil.logIn(sServer, pager.authManager);

        // While the piece is not faved, the fave action opens the folder dialog instead of faving
        // at once.
        Fragment dialog = openFolderDialog();
        RecyclerView folders = dialog.getView().findViewById(R.id.dialog_fave_folder_selection_recyclerview);
        // The tester has two folders on the server.
        waitFor(() -> folders.getChildCount() == 2);
        // "Featured" comes chosen; "Landscapes" is added
        for (int i = 0; i < 2; i++) {
            // Rows are matched by name, since the order of the folders is not assumed.
            if (text(folders.getChildAt(i), R.id.item_folder_selection_name).equals("Landscapes")) {
                folders.getChildAt(i).performClick();
            }
        }
        dialog.getView().findViewById(R.id.dialog_fave_folder_selection_ok).performClick();
        waitFor(() -> heart(toolbar().getMenu().findItem(R.id.fragment_deviation_menu_fave).getIcon()) == R.drawable.ic_favorite_white_24dp);
        // Both folder ids hold the piece, so the fave reached each chosen folder on the server.
        assertTrue(folder("fld-tester-1").contains("Blue Lagoon") && folder("fld-tester-2").contains("Blue Lagoon"));
        // The grid activity, still alive under the pager, updates that tile's heart as well.
        waitFor(() -> heart(gridHeart("Blue Lagoon").getDrawable()) == R.drawable.ic_favorite_white_24dp);

        // Tapping fave on a faved piece asks to unfave, with a confirmation instead of the folder
        // dialog.
        toolbar().getMenu().performIdentifierAction(R.id.fragment_deviation_menu_fave, 0);
        confirm();
        waitFor(() -> heart(toolbar().getMenu().findItem(R.id.fragment_deviation_menu_fave).getIcon()) == R.drawable.ic_favorite_border_white_24dp);
        // Unfaving removes the piece from both folders, not only one.
        assertFalse(folder("fld-tester-1").contains("Blue Lagoon") || folder("fld-tester-2").contains("Blue Lagoon"));
        waitFor(() -> heart(gridHeart("Blue Lagoon").getDrawable()) == R.drawable.ic_favorite_border_white_24dp);
    }

    @Test
    public void aFolderListThatFailsStopsTheDialogSpinner() throws Exception {
        clearFolderCache();
        openFromGrid("Blue Lagoon", -1);
        TestUtil.logIn(sServer, pager.authManager);
        sServer.expireTokens();
        // A refresh token the server does not know, so the refresh after the 401 is refused.
        pager.authManager.setRefreshToken("unknown");

        View spinner = openFolderDialog().getView().findViewById(R.id.dialog_fave_folder_selection_progressbar);
        // 401, then the refresh is refused (400): the session is over
        waitFor(() -> spinner.getVisibility() == View.GONE);
        // The refused refresh ends in the account-disconnect dialog, read here through its message
        // view.
        assertEquals(pager.getString(R.string.account_disconnect_dialog_message),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void downloadFromTheGridWritesTheFileIntoThePicturesFolder() throws Exception {
        // Storage is granted up front so that the download runs instead of opening the permission
        // screen.
        openGridWithStorage();
        tapRedSunsetDownload();

        // A one-element array, so the lambda can keep the view it found.
        TextView[] snackbar = new TextView[1];
        waitFor(() -> (snackbar[0] = main.findViewById(com.google.android.material.R.id.snackbar_text)) != null);
        assertEquals(main.getString(R.string.download_finished), snackbar[0].getText().toString());
        assertRedSunsetSaved();
    }

    @Test
    public void leavingTheGridWhileADownloadRuns_theFileIsStillSaved() throws Exception {
        ActivityController<MainActivity> controller = openGridWithStorage();
        // Queues the download's async work instead of running it, so nothing finishes before the
        // grid is destroyed.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        try {
            tapRedSunsetDownload();
            // Tears the grid down fully; the queued tasks then run with no live activity.
            controller.pause().stop().destroy();
            executor.runAll();
            idle();
        } finally {
            // Clears the override in finally, so later tests get the default executor even when
            // this one fails.
            ShadowPausedAsyncTask.overrideExecutor(null);
            executor.shutdown();
        }
        assertRedSunsetSaved();
    }

    // ----- helpers -----

    /** Starts the home grid with storage granted. */
    private ActivityController<MainActivity> openGridWithStorage() {
        // Granted to the application before the activity is built, so the grid sees storage as
        // granted from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The first page of the grid holds 10 pieces.
        waitFor(() -> gridTitles().size() == 10);
        return controller;
    }

    private void tapRedSunsetDownload() {
        // Scrolling and then idling lays out the tile so that its view holder exists; tiles that
        // are off screen have none.
        int tile = gridTitles().indexOf("Red Sunset");
        grid().scrollToPosition(tile);
        idle();
        grid().findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.item_deviation_object_browes_download).performClick();
    }

    private void assertRedSunsetSaved() throws Exception {
        // The download lands as DNArt/red.png under the public Pictures folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DNArt/red.png");
        // The expected bytes are fetched from the server image itself, so the test does not embed
        // them.
        try (InputStream image = new URL(sServer.getBaseUrl() + "/img/red.png").openStream()) {
            assertArrayEquals(image.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * Starts the home grid and taps the tile with this title (or at this position); returns the
     * grid's titles.
     */
    private List<String> openFromGrid(String title, int position) {
        // setup() creates, starts, resumes and shows the home activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> gridTitles().size() == 10);
        List<String> titles = gridTitles();
        // A title wins over the position; a title that is not found gives -1, and then the view
        // holder lookup returns null and the click below throws.
        int tile = title != null ? titles.indexOf(title) : position;
        grid().scrollToPosition(tile);
        idle();
        grid().findViewHolderForAdapterPosition(tile).itemView.performClick();
        // The tap only records the intent under Robolectric; the pager is built from that same
        // intent, so it gets the real extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviationActivity.class.getName(), intent.getComponent().getClassName());
        pager = Robolectric.buildActivity(DeviationActivity.class, intent).setup().get();
        idle();
        return titles;
    }

    private static void clearFolderCache() throws InterruptedException {
        // The delete runs on its own thread because Room refuses main-thread queries by default;
        // join makes it finish before the test goes on.
        Thread clear = new Thread(() -> FaveFolderDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getFolderDao().deleteAll());
        clear.start();
        clear.join();
    }

    private Fragment openFolderDialog() {
        toolbar().getMenu().performIdentifierAction(R.id.fragment_deviation_menu_fave, 0);
        idle();
        // The dialog is added under this tag; a null result means the dialog was not shown.
        return pager.getSupportFragmentManager().findFragmentByTag("FolderSelectDialog");
    }

    private RecyclerView grid() {
        return main.findViewById(R.id.fragment_user_watch_recyclerview);
    }

    private List<String> gridTitles() {
        List<String> titles = new ArrayList<>();
        // Read from the adapter's data and not from the views, so tiles that are not laid out
        // count too.
        for (Artwork artwork : ((BrowseDeviationAdapter) grid().getAdapter()).getDeviations()) {
            titles.add(artwork.getTitle());
        }
        return titles;
    }

    private ImageView gridHeart(String title) {
        int tile = gridTitles().indexOf(title);
        return grid().findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.item_deviation_object_browes_fave);
    }

    private ViewPager viewPager() {
        return pager.findViewById(R.id.activity_deviation_viewpager);
    }

    /** The shown page. */
    private View page() {
        // Asks the pager's adapter for the fragment at the current index; its view is the page on
        // screen.
        Fragment fragment = (Fragment) viewPager().getAdapter().instantiateItem(viewPager(), viewPager().getCurrentItem());
        return fragment.getView();
    }

    private Toolbar toolbar() {
        // Each page carries its own toolbar, so titles and menu items are read per page.
        return page().findViewById(R.id.fragment_deviation_toolbar);
    }

    /** A row of the shown page, scrolled into view. */
    private View row(int position) {
        RecyclerView list = page().findViewById(R.id.fragment_deviation_recyclerView);
        // Scrolling and idling lay the row out; without this a row off screen has no holder.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The message names the position, so a failed lookup points at the row that was asked for.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The comment bodies of the shown page, in list order. */
    private List<String> comments() {
        RecyclerView list = page().findViewById(R.id.fragment_deviation_recyclerView);
        List<String> bodies = new ArrayList<>();
        // Starts at 3, after the piece's own rows, and stops at the first row with no comment body
        // view; every step scrolls and idles through row().
        for (int i = 3; i < list.getAdapter().getItemCount(); i++) {
            // row() asserts that the holder exists, so a gap in layout fails here instead of
            // cutting the list short.
            TextView body = row(i).findViewById(R.id.item_fragment_deviation_comment_body);
            if (body == null) return bodies;
            bodies.add(body.getText().toString());
        }
        return bodies;
    }

    private String folder(String folderId) throws Exception {
        // The server's view of one collection, returned as text that the tests search for a title.
        return TestUtil.get(sServer, "/api/v1/oauth2/collections/" + folderId + "?username=tester&access_token="
                + pager.authManager.getAccessToken());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int heart(android.graphics.drawable.Drawable drawable) {
        // Drawables are compared by the resource they were created from, since their instances
        // differ.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Presses OK on the confirmation shown last. */
    private static void confirm() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation may be either an AppCompat dialog or a framework AlertDialog; both
        // expose a positive button.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idles again so that the work posted by the button starts before the next wait.
        idle();
    }

    private boolean snackbarShows(int textId) {
        TextView snackbar = pager.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar's text view exists only while a snackbar is shown, hence the null check.
        return snackbar != null && pager.getString(textId).equals(snackbar.getText().toString());
    }

    private static void idle() {
        // Runs the tasks now due on the main looper, which Robolectric's paused looper does not
        // run by itself; tests call it after each UI action.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
