/*
 * Checks that ResponseParser turns JSON reply bodies into the app's response and element objects.
 * Each test builds a small reply from the shared fragments, writes it into a fresh response
 * through body(), calls the matching fill method and reads the result back through getters. Beside
 * the normal path, each test pins which fields are optional and which are required. Optional
 * fields come back null or -1; a missing required field throws JSONException, and an empty search
 * page throws AppException instead. The parcel test also ties parseDeviation, setMetadata and
 * Artwork's Parcelable round trip together.
 */
package com.sellevo.dnartdroid.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.Comment;
import com.sellevo.dnartdroid.element.Metadata;
import com.sellevo.dnartdroid.exception.AppException;
import com.sellevo.dnartdroid.network.response.*;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * ResponseParser on small replies of the API's shape. Runs under Robolectric so that Android's
 * org.json (with its coercions) is the one used.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * Has no closing brace: each use appends the fields it needs (often is_watching) and then the
     * brace, so one author fragment serves user objects both with and without the watch flag.
     */
    private static final String USER = "{'userid':'u1','username':'ann','usericon':'http://h/i.png','type':'regular'";
    /**
     * The author's is_watching is true here, which the parcel test later expects to survive the
     * round trip; thumbs lists t1 (50x50) before t2 (150x100).
     */
    private static final String IMAGE = "{'deviationid':'d1','printid':null,'is_deleted':false,'title':'Sea',"
            + "'is_favourited':true,'allows_comments':false,'author':" + USER + ",'is_watching':true},"
            + "'stats':{'comments':3,'favourites':7},"
            + "'content':{'src':'http://h/img/sea.jpg?t=1','height':900,'width':600,'transparency':false,'filesize':9},"
            + "'thumbs':[{'src':'http://h/t1.jpg','height':50,'width':50,'transparency':false},"
            + "{'src':'http://h/t2.jpg','height':150,'width':100,'transparency':false}]}";
    // The author lacks "type", so it is dropped while the journal itself stays.
    private static final String JOURNAL = "{'deviationid':'d2','printid':null,'is_deleted':false,'title':'News',"
            + "'excerpt':'<b>hi</b>','author':{'userid':'u2','username':'bob','usericon':'x'}}";

    /**
     * Lets the fixtures be written with single quotes: every single quote becomes a double quote
     * before the body is set, so no fixture value may hold an apostrophe of its own. It returns
     * the same response so a fill call can take it inline.
     */
    private static <T extends RequestResponse> T body(T response, String json) {
        response.setResponseBody(json.replace('\'', '"'));
        return response;
    }

    @Test
    public void searchPage_parsesImagesAndJournals_andRejectsEmptyOrBrokenPages() throws Exception {
        // The reply has estimated_total 2 and has_more true but no next_offset, and getNextOffset
        // still reports -1 for it, just as for an end page.
        BrowseResponse r = ResponseParser.fillSearchPage(body(new BrowseResponse(),
                "{'estimated_total':2,'has_more':true,'results':[" + IMAGE + "," + JOURNAL + "]}"));
        assertTrue(r.isHasMore());
        assertEquals(-1, r.getNextOffset());
        Artwork image = r.getItems().get(0);
        assertEquals(Artwork.ItemType.IMAGE, image.getType());
        assertTrue(image.isFavourited());
        assertEquals(3, image.getStats().getComments());
        assertEquals("ann", image.getAuthor().getUsername());
        // true picks content.src with its query kept; false picks t2, the second thumb, not t1.
        // The file name below drops both the path and the ?t=1 query.
        assertEquals("http://h/img/sea.jpg?t=1", image.getPageUrl(true));
        assertEquals("http://h/t2.jpg", image.getPageUrl(false));
        assertEquals("http://h/img/sea.jpg?t=1", image.getDisplayUrl());
        assertEquals("sea.jpg", image.getFileName());
        Artwork journal = r.getItems().get(1);
        assertEquals(Artwork.ItemType.JOURNAL, journal.getType());
        assertNull(journal.getAuthor());
        assertNull(journal.getDownloadUrl());
        // A journal's file name joins its title and id with a dash: News and d2 give News-d2.
        assertEquals("News-d2", journal.getFileName());

        // An empty results array is not a JSON error but an AppException, while a page with no
        // results key at all (next assert) throws JSONException.
        assertThrows(AppException.class, () -> ResponseParser.fillSearchPage(body(new BrowseResponse(),
                "{'estimated_total':0,'has_more':false,'results':[]}")));
        assertThrows(JSONException.class, () -> ResponseParser.fillSearchPage(body(new BrowseResponse(), "{'has_more':false}")));
        // One deviation without is_deleted fails the page.
        assertThrows(JSONException.class, () -> ResponseParser.fillSearchPage(body(new BrowseResponse(),
                "{'has_more':false,'results':[{'deviationid':'d3','printid':null}]}")));
    }

    @Test
    public void userProfile_readsBioProfileLocationAndCounters() throws Exception {
        // %s is the only format slot: it takes either a bio field with its trailing comma, or
        // nothing. The nested user says is_watching false while the top level says true, and the
        // assert below expects true.
        String profile = "{'user':" + USER + ",'is_watching':false,'details':{'sex':'f','age':30,'joindate':'2010'},"
                + "'stats':{'watchers':5,'friends':2}},'is_watching':true,'artist_level':'Pro',"
                + "'artist_specialty':'Oil','cover_photo':'c','profile_url':'p','real_name':'Ann','tagline':'t',"
                + "'user_is_artist':true,'website':'w.example','country':'France','countryid':75,%s"
                + "'stats':{'user_deviations':4,'user_favourites':6,'profile_comments':1,'profile_pageviews':9}}";
        User user = ResponseParser.fillUserProfile(body(new UserProfileResponse(),
                String.format(profile, "'bio':'<i>Hello</i>',"))).getUser();
        assertTrue(user.isWatching());
        assertEquals("<i>Hello</i>", user.getBio());
        assertEquals("Oil", user.getProfile().getSpeciality());
        assertEquals("France", user.getGeo().getCountry());
        assertEquals("f", user.getDetails().getSex());
        assertEquals(5, user.getStats().getWatchers());

        // Without bio the parse still succeeds and getBio is null, while dropping website (next
        // assert) fails the whole profile, so bio is optional and website required.
        assertNull(ResponseParser.fillUserProfile(body(new UserProfileResponse(), String.format(profile, ""))).getUser().getBio());
        assertThrows(JSONException.class, () -> ResponseParser.fillUserProfile(body(new UserProfileResponse(),
                String.format(profile, "").replace("'website':'w.example',", ""))));
    }

    @Test
    public void listReplies_carryTheirNextOffset_orMinusOneAtTheEnd() throws Exception {
        // The two closing braces at the end close the user fragment and then the comment.
        String comment = "{'commentid':'c1','parentid':null,'posted':'2020-05-14T10:20:30-0700','replies':2,"
                + "'hidden':null,'body':'<p>nice</p>','user':" + USER + "}}";
        // has_more true with next_offset 10 gives getNextOffset 10; a null prev_offset is
        // accepted.
        EntryListResponse thread = ResponseParser.fillCommentThread(body(new EntryListResponse(),
                "{'has_more':true,'next_offset':10,'has_less':false,'prev_offset':null,'thread':[" + comment + "]}"));
        assertEquals(10, thread.getNextOffset());
        Comment c = thread.getComments().get(0);
        assertEquals("c1", c.getCommentId());
        assertEquals(2, c.getReplies());
        // getShortDate keeps the date part of posted: 2020-05-14T10:20:30-0700 gives 2020-05-14.
        assertEquals("2020-05-14", c.getShortDate());
        assertEquals("ann", c.getUser().getUsername());
        // An entry without user (and without parentid and hidden) makes the whole thread throw,
        // rather than just leaving that comment out.
        assertThrows(JSONException.class, () -> ResponseParser.fillCommentThread(body(new EntryListResponse(),
                "{'has_more':false,'has_less':false,'thread':[{'commentid':'c2','posted':'p','replies':0,'body':'b'}]}")));

        // size 3 is taken from the reply, not counted from the single preloaded deviation; a null
        // next_offset gives -1.
        FolderListResponse folders = ResponseParser.fillFolders(body(new FolderListResponse(),
                "{'has_more':false,'next_offset':null,'results':[{'folderid':'f1','name':'Featured','size':3,'deviations':[" + IMAGE + "]}]}"));
        assertEquals(-1, folders.getNextOffset());
        Album album = folders.getFolders().get(0);
        assertEquals("f1", album.folderId);
        assertEquals("Featured", album.getName());
        assertEquals(3, album.getSize());
        // The preloaded deviation keeps its thumb order, so index 0 is t1.
        assertEquals("http://h/t1.jpg", album.getItems().get(0).getThumbs().get(0).getUrl());

        // The outer is_watching wins over the user's own.
        FriendListResponse friends = ResponseParser.fillWatchers(body(new FriendListResponse(),
                "{'has_more':true,'next_offset':2,'results':[{'user':" + USER + ",'is_watching':false},'is_watching':true}]}"));
        assertEquals(2, friends.getNextOffset());
        assertTrue(friends.getFriends().get(0).isWatching());

        // With no next_offset key at all, the end page still gives -1.
        DeviationListResponse journals = ResponseParser.fillDeviationList(body(new DeviationListResponse(),
                "{'has_more':false,'results':[" + JOURNAL + "]}"));
        assertEquals(-1, journals.getNextOffset());
        assertEquals("d2", journals.getDeviations().get(0).getDeviationId());
    }

    @Test
    public void metadata_isSetOnTheArtwork_andTravelsInItsParcel() throws Exception {
        // The second entry has neither submission nor stats, and its tags are empty; those two
        // come back null, whereas an entry with no tags key (assert below) throws.
        ArrayList<Metadata> metadata = ResponseParser.fillMetadata(body(new MetadataResponse(),
                "{'metadata':[{'deviationid':'d1','description':'<b>d</b>','license':'CC',"
                        + "'tags':[{'tag_name':'sea','sponsor':'x','sponsored':false}],"
                        + "'submission':{'creation_time':'2020-01-01','category':'art'},"
                        + "'stats':{'views':10,'views_today':1,'favourites':7,'downloads':2,'downloads_today':0}},"
                        + "{'deviationid':'d2','description':'','license':'none','tags':[]}]}")).getMetadata();
        assertNull(metadata.get(1).getSubmission());
        assertNull(metadata.get(1).getStats());
        assertThrows(JSONException.class, () -> ResponseParser.fillMetadata(body(new MetadataResponse(),
                "{'metadata':[{'deviationid':'d1','description':'','license':'CC'}]}")));

        // IMAGE keeps its single quotes here, which the JSONObject parser accepts, so body() is
        // not needed.
        Artwork artwork = ResponseParser.parseDeviation(new JSONObject(IMAGE));
        artwork.setMetadata(metadata.get(0));
        Parcel parcel = Parcel.obtain();
        artwork.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end; rewinding to 0 is what lets
        // createFromParcel read the fields from the start.
        parcel.setDataPosition(0);
        Artwork copy = Artwork.CREATOR.createFromParcel(parcel);
        // The checks below run after recycle, so they cover only values the copy already holds.
        parcel.recycle();
        assertEquals("d1", copy.getDeviationId());
        // is_watching came from inside IMAGE's author object and survives the round trip, as do
        // the thumb choice and the attached metadata's nested submission and stats.
        assertTrue(copy.getAuthor().isWatching());
        assertEquals("http://h/t2.jpg", copy.getPageUrl(false));
        assertEquals("CC", copy.getMetadata().getLicense());
        assertEquals("2020-01-01", copy.getMetadata().getSubmission().getCreationTime());
        assertEquals(7, copy.getMetadata().getStats().getFavourites());
    }

    @Test
    public void shortReplies_fillTheirResponse() throws Exception {
        // favourites is required by fillFavourite: the same reply without it throws.
        assertTrue(ResponseParser.fillFavourite(body(new FaveResponse(), "{'success':true,'favourites':8}")).isSuccess());
        assertThrows(JSONException.class, () -> ResponseParser.fillFavourite(body(new FaveResponse(), "{'success':true}")));
        assertTrue(ResponseParser.fillFavouriteStatus(body(new UnfaveResponse(), "{'success':true,'favourites':7}")).isSuccess());
        assertTrue(ResponseParser.fillSuccess(body(new EnabledResponse(), "{'success':true}")).isSuccess());
        // success false is read as a value, not an error: isSuccess is simply false.
        assertFalse(ResponseParser.fillResult(body(new VerifiedResponse(), "{'success':false}")).isSuccess());
        assertEquals("c9", ResponseParser.fillComment(body(new CommentResponse(),
                "{'commentid':'c9','posted':'p','replies':0,'body':'b','user':" + USER + "}}")).getComment().getCommentId());
        CategoriesResponse tree = ResponseParser.fillCategories(body(new CategoriesResponse(),
                "{'categories':[{'catpath':'/digitalart','title':'Digital Art','has_subcategory':true,'parent_catpath':'/'}]}"));
        assertEquals("/digitalart", tree.getCategories().get(0).getPath());
        assertTrue(tree.getCategories().get(0).hasSubcategory());
    }
}
