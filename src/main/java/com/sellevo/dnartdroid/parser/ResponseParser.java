/*
 * Turns JSON response bodies into the app's element objects. Each fill method reads
 * getResponseBody from a response object, parses it with org.json, stores the results back into
 * that same object through setters and returns it. List parsers loop over a JSONArray and call a
 * per-object parser. parseDeviation fans out to the author, stats, media, challenge and
 * daily-deviation parsers, which can call parseDeviation again for nested artworks such as profile
 * pictures. Keys read outside a try are required and their JSONException propagates, while keys
 * wrapped in a try are optional and their setter is simply skipped when reading fails.
 */
package com.sellevo.dnartdroid.parser;

import com.sellevo.dnartdroid.exception.AppException;
import com.sellevo.dnartdroid.network.response.AvatarResponse;
import com.sellevo.dnartdroid.network.response.BrowseResponse;
import com.sellevo.dnartdroid.network.response.DeviationListResponse;
import com.sellevo.dnartdroid.network.response.DeviationResponse;
import com.sellevo.dnartdroid.network.response.CommentResponse;
import com.sellevo.dnartdroid.network.response.CategoriesResponse;
import com.sellevo.dnartdroid.network.response.EnabledResponse;
import com.sellevo.dnartdroid.network.response.EntryListResponse;
import com.sellevo.dnartdroid.network.response.MetadataResponse;
import com.sellevo.dnartdroid.network.response.FriendListResponse;
import com.sellevo.dnartdroid.network.response.UserProfileResponse;
import com.sellevo.dnartdroid.network.response.FolderListResponse;
import com.sellevo.dnartdroid.network.response.UnfaveResponse;
import com.sellevo.dnartdroid.network.response.FaveResponse;
import com.sellevo.dnartdroid.network.response.SuccessResponse;
import com.sellevo.dnartdroid.network.response.VerifiedResponse;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.ArtistProfile;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.Tag;
import com.sellevo.dnartdroid.element.UserGeo;
import com.sellevo.dnartdroid.element.ChallengeEntry;
import com.sellevo.dnartdroid.element.UserStats;
import com.sellevo.dnartdroid.element.Category;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.Comment;
import com.sellevo.dnartdroid.element.ProfileStats;
import com.sellevo.dnartdroid.element.Video;
import com.sellevo.dnartdroid.element.Metadata;
import com.sellevo.dnartdroid.element.DailyDeviation;
import com.sellevo.dnartdroid.element.Flash;
import com.sellevo.dnartdroid.element.MotionBook;
import com.sellevo.dnartdroid.element.ViewStats;
import com.sellevo.dnartdroid.element.Thumb;
import com.sellevo.dnartdroid.element.Challenge;
import com.sellevo.dnartdroid.element.Submission;
import com.sellevo.dnartdroid.element.DeviationStats;
import com.sellevo.dnartdroid.element.UserDetails;
import com.sellevo.dnartdroid.element.ImageContent;
import com.sellevo.dnartdroid.element.ImagePreview;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Artwork response parser
 * Do nothing more than parsing
 */
public class ResponseParser {

    /**
     * Parse search response
     */
    public static BrowseResponse fillSearchPage(BrowseResponse response) throws AppException, JSONException {
        // Parse search
        String body = response.getResponseBody();
        // The body is parsed once here. A malformed body throws JSONException to the caller before
        // any setter on the response runs.
        JSONObject json = new JSONObject(body);
        // estimated_total is optional: if it is missing, the catch skips it and the total stays
        // unset. If it is present and 0, the total is stored as 0 and AppException is thrown, so
        // has_more, the offset and the items are never parsed for an empty result.
        try {
            response.setTotal(json.getInt("estimated_total"));
            if (json.getInt("estimated_total") == 0) throw new AppException();
        } catch (JSONException e) {
            // Do nothing
        }
        // has_more is required, unlike the total. A missing key throws out of the method after the
        // total may already have been stored.
        response.setHasMore(json.getBoolean("has_more"));
        // A missing or null next_offset falls back to -1, which marks that no further page offset
        // is known. Because the catch takes any Exception, every other failure reading the key
        // also becomes -1.
        try {
            response.setNextOffset(json.getInt("next_offset"));
        } catch (Exception e) {
            response.setNextOffset(-1);
        }
        // Stores back the same body string read at the top, so the response keeps its raw text
        // alongside the parsed items.
        response.setResponseBody(body);
        // results is required. One malformed entry in it makes parseDeviations throw, so no items
        // are set at all.
        response.setItems(parseDeviations(json.getJSONArray("results")));
        return response;
    }

    /**
     * Parse deviations
     */
    public static ArrayList<Artwork> parseDeviations(JSONArray array) throws JSONException {
        // Builds the list in array order, one Artwork per element. An empty array yields an empty
        // list. A failure on any element propagates and discards the items parsed so far.
        ArrayList<Artwork> deviations = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            deviations.add(parseDeviation(array.getJSONObject(i)));
        }
        return deviations;
    }

    /**
     * Parse deviation
     */
    public static Artwork parseDeviation(JSONObject object) throws JSONException {
        // Fills a new Artwork key by key. Only deviationid, printid and is_deleted are required.
        // Each other key sits in its own try, so a missing or malformed value leaves just that
        // field unset and parsing continues. This includes a nested object that fails its own
        // required keys.
        Artwork artwork = new Artwork();
        artwork.setDeviationId(object.getString("deviationid"));
        artwork.setPrintId(object.getString("printid"));
        try {
            artwork.setUrl(object.getString("url"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setTitle(object.getString("title"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setCategory(object.getString("category"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setCategoryPath(object.getString("category_path"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setFavourited(object.getBoolean("is_favourited"));
        } catch (JSONException e) {
            // Do nothing
        }
        // is_deleted is read outside any try, so an entry without it aborts the whole artwork, and
        // with it the list being built by parseDeviations.
        artwork.setDeleted(object.getBoolean("is_deleted"));
        try {
            // A nested author that lacks userid, username, usericon or type makes parseAuthor
            // throw. The catch then leaves the artwork without an author rather than failing the
            // artwork.
            artwork.setAuthor(ResponseParser.parseAuthor(object.getJSONObject("author")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setStats(parseDeviationStats(object.getJSONObject("stats")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            // published_time is read as an int. A value getInt cannot read as a number leaves the
            // time unset through the same catch.
            artwork.setPublishedTime(object.getInt("published_time"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setCommentsAllowed(object.getBoolean("allows_comments"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setPreview(parseImagePreview(object.getJSONObject("preview")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setContent(parseImageContent(object.getJSONObject("content")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            // thumbs and videos are arrays. One bad element makes the list parser throw, so the
            // whole list is left unset instead of being partly filled.
            artwork.setThumbs(parseThumbs(object.getJSONArray("thumbs")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setVideos(parseVideos(object.getJSONArray("videos")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setFlash(parseFlash(object.getJSONObject("flash")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            // daily_deviation needs body, time and giver. If any of them is missing, the daily
            // deviation is left unset.
            artwork.setDailyDeviation(parseDailyDeviation(object.getJSONObject("daily_deviation")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setExcerpt(object.getString("excerpt"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setMature(object.getBoolean("is_mature"));
        } catch (JSONException e) {
            // Do nothing
        }
        try{
            artwork.setDownloadable(object.getBoolean("is_downloadable"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setChallenge(parseChallenge(object.getJSONObject("challenge")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setChallengeEntry(parseChallengeEntry(object.getJSONObject("challenge_entry")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            // motion_book contributes only embed_url, which is required inside parseMotionBook.
            artwork.setMotionBook(parseMotionBook(object.getJSONObject("motion_book")));
        } catch (JSONException e) {
            // Do nothing
        }
        return artwork;
    }

    /**
     * Parse author
     */
    public static User parseAuthor(JSONObject object) throws JSONException {
        // userid, username, usericon and type are required and read first, so a failure there
        // throws before any optional field is touched. The nested details, geo, profile and stats
        // objects are each optional and left unset when missing or malformed.
        User user = new User();
        user.setUserId(object.getString("userid"));
        user.setUsername(object.getString("username"));
        user.setUserIcon(object.getString("usericon"));
        user.setType(object.getString("type"));
        try {
            // The is_watching read here can later be replaced. parseWatchers and fillUserProfile
            // both call setWatching again with a value taken from the enclosing object.
            user.setWatching(object.getBoolean("is_watching"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            user.setDetails(parseDemographics(object.getJSONObject("details")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            user.setGeo(parseLocation(object.getJSONObject("geo")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            // parseProfile catches its own JSONExceptions and declares none. This catch therefore
            // fires when the profile key itself is missing or is not an object.
            user.setProfile(parseProfile(object.getJSONObject("profile")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            user.setStats(parseWatchStats(object.getJSONObject("stats")));
        } catch (JSONException e) {
            // Do nothing
        }
        return user;
    }

    /**
     * Parse demographics
     */
    public static UserDetails parseDemographics(JSONObject object) throws JSONException {
        // All three keys are required. A missing one throws, and parseAuthor then leaves the
        // details unset.
        UserDetails demographics = new UserDetails();
        demographics.setSex(object.getString("sex"));
        demographics.setAge(object.getInt("age"));
        demographics.setJoinDate(object.getString("joindate"));
        return demographics;
    }

    /**
     * Parse profile location and country
     */
    public static UserGeo parseLocation(JSONObject object) throws JSONException {
        // country, countryid and timezone are all required. A geo object without a timezone is
        // therefore dropped whole by parseAuthor.
        UserGeo location = new UserGeo();
        location.setCountry(object.getString("country"));
        location.setCountryId(object.getInt("countryid"));
        location.setTimezone(object.getString("timezone"));
        return location;
    }

    /**
     * Parse profile details
     */
    public static ArtistProfile parseProfile(JSONObject object) {
        // Every key is optional and read in its own try, so a profile object comes back even when
        // none of its keys are present. Since no checked exception is declared, callers need no
        // guard for missing keys.
        ArtistProfile profile = new ArtistProfile();
        try {
            profile.setUserIsArtist(object.getBoolean("user_is_artist"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setArtistLevel(object.getString("artist_level"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setArtistSpecialty(object.getString("artist_specialty"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setRealName(object.getString("real_name"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setTagline(object.getString("tagline"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setWebsite(object.getString("website"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setCoverPhoto(object.getString("cover_photo"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setCoverPhoto(object.getString("cover_photo"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setProfileUrl(object.getString("profile_url"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            // profile_pic is parsed as a full deviation, so it must carry deviationid, printid and
            // is_deleted. Otherwise the stack trace is printed and the avatar stays unset. The
            // call can recurse back through parseAuthor and parseProfile when the picture embeds
            // an author with its own profile.
            profile.setAvatar(parseDeviation(object.getJSONObject("profile_pic")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * Parse author statistics and watch list
     */
    public static UserStats parseWatchStats(JSONObject object) throws JSONException {
        // Both counts are required. A failure leaves the author's stats unset in parseAuthor.
        UserStats stats = new UserStats();
        stats.setWatchers(object.getInt("watchers"));
        stats.setFriends(object.getInt("friends"));
        return stats;
    }

    /**
     * Parse deviation statistics
     */
    public static DeviationStats parseDeviationStats(JSONObject object) throws JSONException {
        // comments and favourites are both required. A failure leaves the artwork's stats unset in
        // parseDeviation.
        DeviationStats stats = new DeviationStats();
        stats.setComments(object.getInt("comments"));
        stats.setFavourites(object.getInt("favourites"));
        return stats;
    }

    /**
     * Parse image preview
     */
    public static ImagePreview parseImagePreview(JSONObject object) throws JSONException {
        ImagePreview preview = new ImagePreview();
        // All keys here are required. A failure propagates to parseDeviation, which then leaves
        // the preview unset.
        preview.setUrl(object.getString("src"));
        preview.setWidth(object.getInt("width"));
        preview.setHeight(object.getInt("height"));
        preview.setTransparent(object.getBoolean("transparency"));
        return preview;
    }

    /**
     * Parse image content
     */
    public static ImageContent parseImageContent(JSONObject object) throws JSONException {
        // Uses the same keys as the preview plus filesize, all of them required. filesize is read
        // as an int.
        ImageContent details = new ImageContent();
        details.setUrl(object.getString("src"));
        details.setWidth(object.getInt("width"));
        details.setHeight(object.getInt("height"));
        details.setTransparent(object.getBoolean("transparency"));
        details.setFileSize(object.getInt("filesize"));
        return details;
    }

    /**
     * Parse thumbs
     */
    public static ArrayList<Thumb> parseThumbs(JSONArray array) throws JSONException {
        ArrayList<Thumb> items = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            items.add(parseThumb(array.getJSONObject(i)));
        }
        return items;
    }

    /**
     * Parse thumb
     */
    public static Thumb parseThumb(JSONObject object) throws JSONException {
        // All four keys are required. A failure in any one thumb propagates through parseThumbs,
        // so parseDeviation leaves the thumb list unset.
        Thumb item = new Thumb();
        item.setUrl(object.getString("src"));
        item.setWidth(object.getInt("height"));
        item.setHeight(object.getInt("width"));
        item.setTransparent(object.getBoolean("transparency"));
        return item;
    }

    /**
     * Parse videos
     */
    public static ArrayList<Video> parseVideos(JSONArray array) throws JSONException {
        ArrayList<Video> items = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            items.add(parseVideo(array.getJSONObject(i)));
        }
        return items;
    }

    /**
     * Parse video
     */
    public static Video parseVideo(JSONObject object) throws JSONException {
        // src, quality, filesize and duration are all required. filesize and duration are read as
        // ints.
        Video video = new Video();
        video.setUrl(object.getString("src"));
        video.setQuality(object.getString("quality"));
        video.setFileSize(object.getInt("filesize"));
        video.setDuration(object.getInt("duration"));
        return video;
    }

    /**
     * Parse flash
     */
    public static Flash parseFlash(JSONObject object) throws JSONException {
        // src and both dimensions are required. A failure leaves the artwork's flash unset in
        // parseDeviation.
        Flash flash = new Flash();
        flash.setUrl(object.getString("src"));
        flash.setWidth(object.getInt("height"));
        flash.setHeight(object.getInt("width"));
        return flash;
    }

    /**
     * Parse daily deviation
     */
    public static DailyDeviation parseDailyDeviation(JSONObject object) throws JSONException {
        DailyDeviation dailyDeviation = new DailyDeviation();
        dailyDeviation.setBody(object.getString("body"));
        dailyDeviation.setTime(object.getString("time"));
        // giver goes through parseAuthor, so its required keys also become required for the daily
        // deviation. suggester, by contrast, may be missing or fail without affecting the rest.
        dailyDeviation.setGiver(parseAuthor(object.getJSONObject("giver")));
        try {
            dailyDeviation.setSuggester(parseAuthor(object.getJSONObject("suggester")));
        } catch (JSONException e) {
            // Do nothing
        }
        return dailyDeviation;
    }

    /**
     * Parse deviation challenge
     */
    public static Challenge parseChallenge(JSONObject object) throws JSONException {
        // type, completed, tags, credit_deviation and media are required and throw to
        // parseDeviation, which then leaves the challenge unset. locked, level_label, time_limit
        // and levels are optional. tags and levels are stored as plain strings and not split
        // further.
        Challenge challenge = new Challenge();
        challenge.setType(object.getString("type"));
        challenge.setCompleted(object.getBoolean("completed"));
        challenge.setTags(object.getString("tags"));
        try {
            challenge.setLocked(object.getBoolean("locked"));
        } catch (JSONException e) {
            // Do nothing
        }
        challenge.setCreditDeviation(object.getString("credit_deviation"));
        challenge.setMedia(object.getString("media"));
        try {
            challenge.setLevelLabel(object.getString("level_label"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            challenge.setTimeLimit(object.getInt("time_limit"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            challenge.setLevels(object.getString("levels"));
        } catch (JSONException e) {
            // Do nothing
        }
        return challenge;
    }

    /**
     * Parse deviation challenge entry
     */
    public static ChallengeEntry parseChallengeEntry(JSONObject object) throws JSONException {
        ChallengeEntry entry = new ChallengeEntry();
        // challengeid and challenge_title are required and are read before the nested challenge.
        entry.setChallengeId(object.getString("challengeid"));
        entry.setChallengeTitle(object.getString("challenge_title"));
        try {
            // The broad catch means any failure while parsing the challenge leaves the challenge
            // unset, not just a missing key. time_duration and submission_time after it are still
            // required.
            entry.setChallenge(parseDeviation(object.getJSONObject("challenge")));
        } catch (Exception e) {
            // Do nothing
        }
        entry.setTimeDuration(object.getInt("time_duration"));
        entry.setSubmissionTime(object.getString("submission_time"));
        return entry;
    }

    /**
     * Parse motion book
     */
    public static MotionBook parseMotionBook(JSONObject object) throws JSONException {
        MotionBook meta = new MotionBook();
        meta.setEmbedUrl(object.getString("embed_url"));
        return meta;
    }

    /**
     * Parse complete categories response
     */
    public static CategoriesResponse fillCategories(CategoriesResponse response) throws JSONException {
        // Parse categories
        String body = response.getResponseBody();
        // categories is required. An empty array gives an empty category list.
        JSONObject json = new JSONObject(body);
        response.setCategories(parseCategories(json.getJSONArray("categories")));
        return response;
    }

    /**
     * Parse categories
     */
    public static ArrayList<Category> parseCategories(JSONArray array) throws JSONException {
        ArrayList<Category> categories = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            categories.add(parseCategory(array.getJSONObject(i)));
        }
        return categories;
    }

    /**
     * Parse category
     */
    public static Category parseCategory(JSONObject object) throws JSONException {
        // All four keys are required. One incomplete category makes parseCategories throw, and
        // fillCategories then sets no categories.
        Category category = new Category();
        category.setPath(object.getString("catpath"));
        category.setHasSubcategory(object.getBoolean("has_subcategory"));
        category.setTitle(object.getString("title"));
        category.setParentPath(object.getString("parent_catpath"));
        return category;
    }

    /**
     * Parse deviation comment thread response
     */
    public static EntryListResponse fillCommentThread(EntryListResponse response) throws JSONException {
        // Reads paging in both directions. has_more and has_less are required, while next_offset
        // and prev_offset default to -1 when missing or null.
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        // The local starts at -1, so a failed read keeps the sentinel and the setter below runs in
        // every case.
        int offset = -1;
        try {
            offset = json.getInt("next_offset");
        } catch (Exception e) {
            // Do nothing
        }
        response.setNextOffset(offset);
        response.setHasLess(json.getBoolean("has_less"));
        // Same pattern for the backward offset: prev_offset falls back to -1 and is stored through
        // setPrevOffset.
        int page = -1;
        try {
            page = json.getInt("prev_offset");
        } catch (Exception e) {
            // Do nothing
        }
        response.setPrevOffset(page);
        // thread is required. Comments come back in array order with no nesting built here, and
        // each one keeps only its parent id.
        response.setComments(parseComments(json.getJSONArray("thread")));
        return response;
    }

    /**
     * Parse comments
     */
    public static ArrayList<Comment> parseComments(JSONArray array) throws JSONException {
        ArrayList<Comment> comments = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            comments.add(parseComment(array.getJSONObject(i)));
        }
        return comments;
    }

    /**
     * Parse comment
     */
    public static Comment parseComment(JSONObject object) throws JSONException {
        Comment comment = new Comment();
        // commentid, posted, replies, body and user are required. The nested user must also meet
        // parseAuthor's required keys, or this comment, and with it the whole thread, fails.
        comment.setCommentId(object.getString("commentid"));
        // parentid may be absent or null, and the parent id is then left unset. hidden is handled the
        // same way. Both catches take any Exception.
        try {
            comment.setParentId(object.getString("parentid"));
        } catch (Exception e) {
            // Do nothing
        }
        comment.setPosted(object.getString("posted"));
        comment.setReplies(object.getInt("replies"));
        try {
            comment.setHidden(object.getString("hidden"));
        } catch (Exception e) {
            // Do Nothing
        }
        comment.setBody(object.getString("body"));
        comment.setUser(parseAuthor(object.getJSONObject("user")));
        return comment;
    }

    /**
     * Parse complete collection folders list response
     */
    public static FolderListResponse fillFolders(FolderListResponse response) throws JSONException {
        // Uses the same paging pattern as the search page: has_more is required, next_offset falls
        // back to -1, and results is required.
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        try {
            response.setNextOffset(json.getInt("next_offset"));
        } catch (Exception e) {
            response.setNextOffset(-1);
        }
        response.setFolders(parseFolders(json.getJSONArray("results")));
        return response;
    }

    /**
     * Parse folders
     */
    public static ArrayList<Album> parseFolders(JSONArray array) throws JSONException {
        ArrayList<Album> folders = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            folders.add(parseFolder(array.getJSONObject(i)));
        }
        return folders;
    }

    /**
     * Parse folder
     */
    public static Album parseFolder(JSONObject object) throws JSONException {
        // folderid and name are required. parent, size and deviations are optional and use catches
        // that take any Exception.
        Album album = new Album();
        album.setFolderId(object.getString("folderid"));
        try {
            album.setParentId(object.getString("parent"));
        } catch (Exception e) {
            // Do nothing
        }
        album.setName(object.getString("name"));
        try {
            album.setSize(object.getInt("size"));
        } catch (Exception e) {
            // Do nothing
        }
        try {
            // Any failure in the nested deviations array, even one bad entry, leaves the album's
            // items unset instead of holding a partial list.
            album.setItems(parseDeviations(object.getJSONArray("deviations")));
        } catch (Exception e) {
            // Do nothing
        }
        return album;
    }

    /**
     * Parse deviation watchers response
     */
    public static FriendListResponse fillWatchers(FriendListResponse response) throws JSONException {
        // Paging matches fillFolders: a missing or null next_offset becomes -1.
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        try {
            response.setNextOffset(json.getInt("next_offset"));
        } catch (Exception e) {
            response.setNextOffset(-1);
        }
        response.setFriends(parseWatchers(json.getJSONArray("results")));
        return response;
    }

    /**
     * Parse deviation watchers
     */
    public static ArrayList<User> parseWatchers(JSONArray array) throws JSONException {
        int size = array.length();
        ArrayList<User> friends = new ArrayList<>();
        for(int i = 0; i < size; i++) {
            // Each result wraps the user in a user key next to its own is_watching flag, and both
            // are required. The outer flag is applied after parseAuthor, so it wins: an element
            // whose inner user says false but whose outer flag says true yields a friend marked as
            // watching.
            JSONObject object = array.getJSONObject(i).getJSONObject("user");
            boolean watching = array.getJSONObject(i).getBoolean("is_watching");
            User friend = parseAuthor(object);
            friend.setWatching(watching);
            friends.add(friend);
        }
        return friends;
    }

    /**
     * Parse complete deviation list response
     */
    public static DeviationListResponse fillDeviationList(DeviationListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        try {
            // Unlike the other list responses, a missing or null next_offset leaves the next offset at
            // whatever it held before instead of setting -1.
            response.setNextOffset(json.getInt("next_offset"));
        } catch (Exception e) {
            // Do nothing
        }
        response.setDeviations(parseDeviations(json.getJSONArray("results")));
        return response;
    }

    /**
     * Parse deviation
     */
    public static DeviationResponse fillDeviation(DeviationResponse response) throws JSONException {
        // The body is a single deviation object, not wrapped in a key, so it must carry the keys
        // parseDeviation requires.
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setDeviation(parseDeviation(object));
        return response;
    }

    /**
     * Parse user profile
     */
    public static UserProfileResponse fillUserProfile(UserProfileResponse response) throws JSONException {
        // The user comes from the nested user key. The watch flag, bio, profile fields, location
        // and stats are all read from the top level of the body.
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        User user = parseAuthor(object.getJSONObject("user"));
        // Replaces any is_watching value parseAuthor took from the nested user.
        user.setWatching(object.getBoolean("is_watching"));
        // bio is the only optional top-level string here. When the key is missing, optString with
        // a null fallback leaves the bio null instead of throwing.
        user.setBio(object.optString("bio", null));

        // Profile
        ArtistProfile profile = new ArtistProfile();
        // Unlike in parseProfile, these profile keys are required here, so a body missing any of
        // them fails the whole profile response. Only profile_pic is optional.
        profile.setArtistLevel(object.getString("artist_level"));
        profile.setArtistSpecialty(object.getString("artist_specialty"));
        profile.setCoverPhoto(object.getString("cover_photo"));
        profile.setProfileUrl(object.getString("profile_url"));
        try {
            profile.setAvatar(parseDeviation(object.getJSONObject("profile_pic")));
        } catch (Exception e) {
            // Do nothing
        }
        profile.setRealName(object.getString("real_name"));
        profile.setTagline(object.getString("tagline"));
        profile.setUserIsArtist(object.getBoolean("user_is_artist"));
        profile.setWebsite(object.getString("website"));
        // Overwrites any profile that parseAuthor may have built from a nested profile object.
        user.setProfile(profile);

        // Location
        UserGeo location = new UserGeo();
        // Only country and countryid are read here, so the UserGeo timezone stays unset on this path.
        location.setCountry(object.getString("country"));
        location.setCountryId(object.getInt("countryid"));
        // Likewise replaces any geo that parseAuthor set from the nested user.
        user.setGeo(location);
        // The user is attached to the response before the stats are read, and the same object
        // receives the profile stats afterwards. If stats is missing, the JSONException is thrown
        // with the user already set on the response.
        response.setUser(user);

        // Count
        JSONObject stats = object.getJSONObject("stats");
        ProfileStats profileStats = new ProfileStats();
        // All four counts are required. They come from key names that differ from the ProfileStats
        // setters they fill.
        profileStats.setDeviations(stats.getInt("user_deviations"));
        profileStats.setFavourites(stats.getInt("user_favourites"));
        profileStats.setComments(stats.getInt("profile_comments"));
        profileStats.setPageviews(stats.getInt("profile_pageviews"));
        user.setProfileStats(profileStats);
        return response;
    }

    /**
     * Parse complete metadata response
     */
    public static MetadataResponse fillMetadata(MetadataResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // metadata is required. One entry that fails its required keys makes the whole list, and
        // this method, throw.
        response.setMetadata(parseMetadataList(object.getJSONArray("metadata")));
        return response;
    }
    /**
     * Parse metadata
     */
    public static Metadata parseMetadata(JSONObject object) throws JSONException {
        // description, deviationid, license and tags are required. submission and stats are
        // optional, and a failure in either prints the stack trace and leaves that field unset.
        Metadata gallery = new Metadata();
        gallery.setDescription((object.getString("description")));
        gallery.setDeviationId(object.getString("deviationid"));
        gallery.setLicense(object.getString("license"));
        // One tag missing tag_name, sponsor or sponsored makes parseTags throw, which fails this
        // metadata entry.
        gallery.setTags(parseTags(object.getJSONArray("tags")));
        try {
            gallery.setSubmission(parseSubmission(object.getJSONObject("submission")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            gallery.setStats(parseViewStats(object.getJSONObject("stats")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gallery;
    }

    /**
     * Parse multiple metadata
     */
    public static ArrayList<Metadata> parseMetadataList(JSONArray array) throws JSONException{
        ArrayList<Metadata> metadata = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            metadata.add(parseMetadata(array.getJSONObject(i)));
        }
        return metadata;
    }

    /**
     * Parse submission
     */
    public static Submission parseSubmission(JSONObject object) throws JSONException {
        Submission submission = new Submission();
        // creation_time and category are required. file_size and resolution are optional and kept
        // as strings.
        submission.setCreationTime(object.getString("creation_time"));
        submission.setCategory(object.getString("category"));
        try {
            submission.setFileSize(object.getString("file_size"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            submission.setResolution(object.getString("resolution"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return submission;
    }

    /**
     * Parse tag
     */
    public static Tag parseTag(JSONObject object) throws JSONException {
        Tag tag = new Tag();
        tag.setName(object.getString("tag_name"));
        tag.setSponsor(object.getString("sponsor"));
        tag.setSponsored(object.getBoolean("sponsored"));
        return tag;
    }

    /**
     * Parse tags
     */
    public static ArrayList<Tag> parseTags(JSONArray array) throws JSONException {
        ArrayList<Tag> tags = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            tags.add(parseTag(array.getJSONObject(i)));
        }
        return tags;
    }

    /**
     * Parse view statistics
     */
    public static ViewStats parseViewStats(JSONObject object) throws JSONException {
        ViewStats stats = new ViewStats();
        // All five counters are required. Missing any one leaves the metadata stats unset in
        // parseMetadata.
        stats.setViews(object.getInt("views"));
        stats.setViewsToday(object.getInt("views_today"));
        stats.setFavourites(object.getInt("favourites"));
        stats.setDownloads(object.getInt("downloads"));
        stats.setDownloadsToday(object.getInt("downloads_today"));
        return stats;
    }

    /**
     * Parse success status response
     */
    public static SuccessResponse fillStatus(SuccessResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // success is required. A body without it throws instead of reporting false.
        response.setSuccess(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse deviation comment
     */
    public static CommentResponse fillComment(CommentResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // The body is the comment object itself, so parseComment's required keys, including the
        // nested user, apply directly.
        response.setComment(parseComment(object));
        return response;
    }

    /**
     * Parse favour artwork response
     */
    public static UnfaveResponse fillFavouriteStatus(UnfaveResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // Both keys are required.
        boolean success = object.getBoolean("success");
        // favourites holds the count returned with the status and is read as an int.
        int favourites = object.getInt("favourites");
        response.setSuccess(success);
        response.setFavourites(favourites);
        return response;
    }

    /**
     * Parse favour artwork response
     */
    public static FaveResponse fillFavourite(FaveResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // Reads the same two required keys as fillFavouriteStatus into the other response type.
        boolean success = object.getBoolean("success");
        int status = object.getInt("favourites");
        response.setSuccess(success);
        response.setFavourites(status);
        return response;
    }

    /**
     * Parse success status response
     */
    public static VerifiedResponse fillResult(VerifiedResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // Reads the same single required success key as fillStatus, stored on a VerifiedResponse.
        response.setSuccess(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse success status response
     */
    public static EnabledResponse fillSuccess(EnabledResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // Reads the same single required success key as fillStatus, stored on an EnabledResponse.
        response.setSuccess(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse author
     */
    public static AvatarResponse fillAuthor(AvatarResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // The whole body is treated as one user object, so its top level must hold parseAuthor's
        // required keys.
        response.setUser(parseAuthor(object));
        return response;
    }
}
