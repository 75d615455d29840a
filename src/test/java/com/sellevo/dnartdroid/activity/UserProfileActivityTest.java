/*
 * Exercises the profile screen, its tabs and a favourites folder against the local API stub under
 * Robolectric. Most tests open UserProfileActivity with an intent whose user object is fetched and
 * parsed from the stub, switch tabs through the view pager, and find each tab's fragment by its
 * exact class. They then wait on adapter item counts or row text, because loading finishes
 * asynchronously. The server is started once for the class and reset before every test. Dialogs
 * are confirmed through their positive button, and started activities are captured from the shadow
 * application and built by hand.
 */
package com.sellevo.dnartdroid.activity;

import static com.sellevo.dnartdroid.TestUtil.get;
import static com.sellevo.dnartdroid.TestUtil.logIn;
import static com.sellevo.dnartdroid.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.fragment.UserCommentsFragment;
import com.sellevo.dnartdroid.fragment.UserDetailsFragment;
import com.sellevo.dnartdroid.fragment.UserFavouritesFragment;
import com.sellevo.dnartdroid.fragment.UserFriendsFragment;
import com.sellevo.dnartdroid.fragment.UserGalleryFragment;
import com.sellevo.dnartdroid.fragment.UserJournalsFragment;
import com.sellevo.dnartdroid.network.response.UserProfileResponse;
import com.sellevo.dnartdroid.parser.ResponseParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

/**
 * The profile screen and its tabs, and one favourites folder, against the local server.
 * Tabs: 0 details, 1 gallery, 2 journals, 3 favourites, 4 comments, 5 friends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // tall enough that every row of a tab is laid out
public class UserProfileActivityTest {

    /**
     * Shared by all tests; it is started once, and its state is reset before each test.
     */
    private static ApiServer sServer;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.startForTests();
    }

    @Before
    public void resetServer() throws Exception {
        sServer.reset();
        // With checkActivities on, Robolectric throws when an activity that is not declared in the
        // manifest is started.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void gridOpensTheAuthorsProfileOnTheGallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.fragment_user_watch_recyclerview);
        waitFor(() -> grid.getChildCount() > 0);
        // Clicks the author link of the first grid item, which should start the profile screen.
        grid.getChildAt(0).findViewById(R.id.item_deviation_object_browes_user_profile).performClick();
        // A one-element array lets the lambda store the started intent, since captured locals must
        // be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        UserProfileActivity profile = open(started[0]);
        User user = started[0].getParcelableExtra("user_object");
        assertEquals(user.getUsername(), profile.getSupportActionBar().getTitle());
        // The profile reached from the grid is expected to open on the gallery tab.
        assertEquals(1, profile.mViewPager.getCurrentItem());
        waitFor(() -> count(profile, 1, R.id.fragment_user_watch_recyclerview) > 0);
    }

    @Test
    public void eachTabShowsItsData_andAFolderShowsItsPieces() throws Exception {
        UserProfileActivity profile = open(profileIntent("tester", 0));
        View details = tab(profile, 0).getView();
        assertEquals("tester", text(details, R.id.fragment_user_details_username));
        assertEquals("f", text(details, R.id.fragment_user_details_sex));
        assertEquals("France", text(details, R.id.fragment_user_details_country));
        assertEquals("Hobbyist", text(details, R.id.fragment_user_details_artist_level));
        assertEquals("Photography", text(details, R.id.fragment_user_details_artist_speciality));
        assertEquals("https://example.org/tester", text(details, R.id.fragment_user_details_website));
        // The gallery tab is queried without being selected, so its fragment must already exist
        // next to the details tab; otherwise tab() returns null and count() throws.
        waitFor(() -> count(profile, 1, R.id.fragment_user_watch_recyclerview) == 2);

        select(profile, 2);
        waitFor(() -> count(profile, 2, R.id.fragment_user_watch_recyclerview) == 1);
        select(profile, 3);
        RecyclerView folders = tab(profile, 3).getView().findViewById(R.id.fragment_user_favourites_recyclerview);
        waitFor(() -> folders.getChildCount() == 2);
        assertEquals("Landscapes", text(folders.getChildAt(1), R.id.item_user_collection_description_title));
        // The size text is only checked to contain "2", so the test does not depend on the wording
        // around the number.
        assertTrue(text(folders.getChildAt(1), R.id.item_user_collection_description_size).contains("2"));
        folders.getChildAt(1).performClick();
        // Robolectric records the started intent instead of launching it, so the folder screen is
        // built by hand from that intent below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("Landscapes", ((Album) intent.getParcelableExtra("collection_object")).getName());
        FavouritesFolderActivity folder = Robolectric.buildActivity(FavouritesFolderActivity.class, intent).setup().get();
        assertEquals("Landscapes", folder.getSupportActionBar().getTitle());
        RecyclerView pieces = folder.findViewById(R.id.fragment_user_watch_recyclerview);
        waitFor(() -> pieces.getChildCount() == 2);
        assertEquals("Green Valley", text(pieces.getChildAt(0), R.id.item_deviation_object_browes_title));
        pieces.getChildAt(0).performClick();
        // Clicking a piece in the folder must start DeviationActivity.
        assertEquals(DeviationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        select(profile, 4);
        waitFor(() -> count(profile, 4, R.id.fragment_user_comment_recyclerview) == 4); // post row + 3 comments
        select(profile, 5);
        waitFor(() -> count(profile, 5, R.id.fragment_user_friends_recyclerview) == 2);
    }

    @Test
    public void postedCommentAndReplyShow_andOtherProfileScreensReload() throws Exception {
        // This screen is opened before logging in, so it stands for another screen already showing
        // the same profile.
        UserProfileActivity other = open(profileIntent("tester", 4));
        waitFor(() -> count(other, 4, R.id.fragment_user_comment_recyclerview) == 4);
        // Logs in through the first screen's AuthManager; the second screen is opened after the
        // login.
        logIn(sServer, other.authManager);
        UserProfileActivity profile = open(profileIntent("tester", 4));
        RecyclerView comments = tab(profile, 4).getView().findViewById(R.id.fragment_user_comment_recyclerview);
        waitFor(() -> comments.getChildCount() == 4);

        View postRow = comments.getChildAt(0);
        ((EditText) postRow.findViewById(R.id.item_fragment_deviation_post_comment_edittext)).setText("Hello from a test");
        postRow.findViewById(R.id.item_fragment_deviation_post_coment_button).performClick();
        confirm();
        // The new comment is expected at index 1, right after the post row at index 0, because the
        // list shows the newest comment first.
        waitFor(() -> comments.getChildCount() == 5
                && text(comments.getChildAt(1), R.id.item_fragment_deviation_comment_body).equals("Hello from a test"));
        // the other screen loads the list again: newest first
        waitFor(() -> count(other, 4, R.id.fragment_user_comment_recyclerview) == 5);
        RecyclerView otherComments = tab(other, 4).getView().findViewById(R.id.fragment_user_comment_recyclerview);
        waitFor(() -> otherComments.getChildCount() == 5
                && text(otherComments.getChildAt(1), R.id.item_fragment_deviation_comment_body).equals("Hello from a test"));

        // With the post row at 0 and four comments after it, index 4 is the oldest comment.
        View parent = comments.getChildAt(4); // p-01, the oldest
        assertEquals("Welcome to the site!", text(parent, R.id.item_fragment_deviation_comment_body));
        ((EditText) parent.findViewById(R.id.item_fragment_deviation_comment_reply_edittext)).setText("A reply");
        parent.findViewById(R.id.item_fragment_deviation_comment_reply_button).performClick();
        confirm();
        waitFor(() -> comments.getChildCount() == 6
                && text(comments.getChildAt(5), R.id.item_fragment_deviation_comment_body).equals("A reply"));
        // The reply is appended right after its parent, at index 5, and it must be indented
        // further than the parent.
        assertTrue(comments.getChildAt(5).getPaddingLeft() > parent.getPaddingLeft());

        // the first comment on a profile that has none
        UserProfileActivity empty = open(profileIntent("inkpot", 4));
        RecyclerView none = tab(empty, 4).getView().findViewById(R.id.fragment_user_comment_recyclerview);
        // A profile with no comments shows only the post row.
        waitFor(() -> none.getChildCount() == 1);
        ((EditText) none.getChildAt(0).findViewById(R.id.item_fragment_deviation_post_comment_edittext)).setText("First!");
        none.getChildAt(0).findViewById(R.id.item_fragment_deviation_post_coment_button).performClick();
        confirm();
        waitFor(() -> none.getChildCount() == 2 && text(none.getChildAt(1), R.id.item_fragment_deviation_comment_body).equals("First!"));
    }

    @Test
    public void friendsFilter_andWatchToggleRedrawsTheRow() throws Exception {
        // Opens on the friends tab, which holds four rows before any filter is applied.
        UserProfileActivity profile = open(profileIntent("aurora", 5));
        View friendsTab = tab(profile, 5).getView();
        RecyclerView friends = friendsTab.findViewById(R.id.fragment_user_friends_recyclerview);
        waitFor(() -> friends.getChildCount() == 4);
        logIn(sServer, profile.authManager);

        ((EditText) friendsTab.findViewById(R.id.fragment_user_friends_filter_edittext)).setText("INK");
        waitFor(() -> friends.getChildCount() == 1);
        assertEquals("inkpot", text(friends.getChildAt(0), R.id.item_fragment_user_friends_title_textview));
        // The "searching" icon marks a friend who is not watched yet.
        assertEquals(R.drawable.ic_location_searching_white_24dp, watchIcon(friends.getChildAt(0)));

        friends.getChildAt(0).findViewById(R.id.item_fragment_user_friends_watch_button).performClick();
        // One tap is expected to redraw the same row with the "fixed" icon, and the next tap turns
        // it back.
        waitFor(() -> watchIcon(friends.getChildAt(0)) == R.drawable.ic_gps_fixed_white_24dp);
        friends.getChildAt(0).findViewById(R.id.item_fragment_user_friends_watch_button).performClick();
        waitFor(() -> watchIcon(friends.getChildAt(0)) == R.drawable.ic_location_searching_white_24dp);

        ((EditText) friendsTab.findViewById(R.id.fragment_user_friends_filter_edittext)).setText("");
        waitFor(() -> friends.getChildCount() == 4);
    }

    @Test
    public void watchMenuFollowsTheUser_andTellsOtherScreens() throws Exception {
        UserProfileActivity profile = open(profileIntent("inkpot", 0));
        waitFor(() -> count(profile, 1, R.id.fragment_user_watch_recyclerview) > 0);
        // Tapping watch before logging in only shows the log-in snackbar.
        clickWatch(profile);
        waitFor(() -> snackbar(profile).equals(app.getString(R.string.you_have_to_log_in_first)));

        logIn(sServer, profile.authManager);
        // After the login, the menu item must still read "watch", since nothing has been followed
        // yet.
        assertEquals(app.getString(R.string.watch), watchItemTitle(profile));
        clickWatch(profile);
        waitFor(() -> watchItemTitle(profile).equals(app.getString(R.string.unwatch)));
        // Takes the most recent broadcast, which should be the one sent by the watch action.
        Intent update = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        // Only the suffix of the action is checked, so the package prefix is not hard-coded.
        assertTrue(update.getAction().endsWith(".UPDATE_USER_OBJECT"));
        assertTrue(((User) update.getParcelableExtra("user_object")).isWatching());

        clickWatch(profile);
        waitFor(() -> watchItemTitle(profile).equals(app.getString(R.string.watch)));
    }

    /** Expired tokens: the comments tab (client token) and the favourites tab (user token) refresh and load. */
    @Test
    public void tabsRefreshAnExpiredToken_andLoad() throws Exception {
        UserProfileActivity guest = open(profileIntent("tester", 0));
        waitFor(() -> count(guest, 1, R.id.fragment_user_watch_recyclerview) == 2);
        // Expiring the tokens after the gallery has loaded forces the comments tab to refresh the
        // client token before it loads.
        sServer.expireTokens();
        select(guest, 4);
        waitFor(() -> count(guest, 4, R.id.fragment_user_comment_recyclerview) == 4);

        logIn(sServer, guest.authManager);
        // A new screen is opened after logging in, so the favourites call uses the user token,
        // which is then expired.
        UserProfileActivity user = open(profileIntent("tester", 0));
        waitFor(() -> count(user, 1, R.id.fragment_user_watch_recyclerview) == 2);
        sServer.expireTokens();
        select(user, 3);
        waitFor(() -> count(user, 3, R.id.fragment_user_favourites_recyclerview) == 2);
    }

    // ----- helpers -----

    /** The intent the grid and the tabs send: the user as the profile call returns it. */
    private Intent profileIntent(String username, int position) throws Exception {
        // The client credentials come from the app's string resources under the names the app
        // itself uses.
        String client = "client_id=" + app.getString(R.string.client_id) + "&client_secret=" + app.getString(R.string.client_secrete);
        // A client token is fetched first, because the profile call below needs an access token.
        String token = new JSONObject(get(sServer, "/oauth2/token?grant_type=client_credentials&" + client)).getString("access_token");
        UserProfileResponse response = new UserProfileResponse();
        // The profile body is parsed by the app's own ResponseParser, so the extra holds the same
        // kind of User object that the app sends.
        response.setResponseBody(get(sServer, "/api/v1/oauth2/user/profile/" + username + "?access_token=" + token));
        return new Intent(app, UserProfileActivity.class)
                .putExtra("user_object", ResponseParser.fillUserProfile(response).getUser())
                .putExtra("position", position);
    }

    private static UserProfileActivity open(Intent intent) {
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    private static void select(UserProfileActivity profile, int position) {
        // Selecting a page creates its fragment asynchronously, so the method waits until that
        // fragment can be found.
        profile.mViewPager.setCurrentItem(position);
        waitFor(() -> tab(profile, position) != null);
    }

    /**
     * The array is indexed by tab position and must keep the order given in the class comment.
     */
    private static final Class<?>[] TABS = {UserDetailsFragment.class, UserGalleryFragment.class, UserJournalsFragment.class,
            UserFavouritesFragment.class, UserCommentsFragment.class, UserFriendsFragment.class};

    /**
     * The class must match exactly, so subclasses are not matched, and null is returned while the
     * fragment for that position has not been created.
     */
    private static Fragment tab(UserProfileActivity profile, int position) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == TABS[position]) return fragment;
        }
        return null;
    }

    /**
     * The tab fragment must already exist; -1 is returned only while its view, list or adapter is
     * missing, which keeps waitFor conditions false instead of throwing.
     */
    private static int count(UserProfileActivity profile, int position, int listId) {
        View view = tab(profile, position).getView();
        RecyclerView list = view == null ? null : view.findViewById(listId);
        // Counts the adapter's items rather than laid-out children, so rows off screen are counted
        // too.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int watchIcon(View row) {
        ImageButton button = row.findViewById(R.id.item_fragment_user_friends_watch_button);
        // The Robolectric shadow reports the resource id the drawable was created from, which lets
        // the test compare icons by R.drawable id.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static String watchItemTitle(UserProfileActivity profile) {
        return profile.mToolbar.getMenu().findItem(R.id.menu_user_profile_watch).getTitle().toString();
    }

    private static void clickWatch(UserProfileActivity profile) {
        // Triggers the menu item as if it had been tapped, without needing its view on screen.
        profile.mToolbar.getMenu().performIdentifierAction(R.id.menu_user_profile_watch, 0);
    }

    private static String snackbar(UserProfileActivity profile) {
        TextView view = profile.findViewById(com.google.android.material.R.id.snackbar_text);
        // An empty string is returned while no snackbar is shown, so equals checks inside waitFor
        // stay false instead of failing on null.
        return view == null ? "" : view.getText().toString();
    }

    private static void confirm() {
        // Waits until the latest dialog is a showing AlertDialog before pressing its positive
        // button, because the confirmation dialog appears after the click.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
