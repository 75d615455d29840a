package com.sellevo.dnartdroid.parser;

import com.sellevo.dnartdroid.exception.AppException;
import com.sellevo.dnartdroid.network.response.AvatarResponse;
import com.sellevo.dnartdroid.network.response.BrowseResponse;
import com.sellevo.dnartdroid.network.response.ContributorListResponse;
import com.sellevo.dnartdroid.network.response.ContributorResponse;
import com.sellevo.dnartdroid.network.response.DeviationDetailsResponse;
import com.sellevo.dnartdroid.network.response.DeviationsResponse;
import com.sellevo.dnartdroid.network.response.EnabledResponse;
import com.sellevo.dnartdroid.network.response.EntryListResponse;
import com.sellevo.dnartdroid.network.response.GalleryListResponse;
import com.sellevo.dnartdroid.network.response.ImageListResponse;
import com.sellevo.dnartdroid.network.response.ImageResponse;
import com.sellevo.dnartdroid.network.response.MessageListResponse;
import com.sellevo.dnartdroid.network.response.PagingResponse;
import com.sellevo.dnartdroid.network.response.StatusResponse;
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
        JSONObject json = new JSONObject(body);
        try {
            response.setTotal(json.getInt("estimated_total"));
            // The check sits inside the try, but AppException is not a JSONException, so a zero
            // total still reaches the caller. setTotal has already run by then, so the response
            // object carries a total of 0 even though the call fails. A missing or non-numeric
            // estimated_total is swallowed and leaves the total unset.
            if (json.getInt("estimated_total") == 0) throw new AppException();
        } catch (JSONException e) {
            // Do nothing
        }
        response.setHasMore(json.getBoolean("has_more"));
        try {
            // getInt throws when next_offset is absent or JSON null, and -1 then stands for "no
            // next offset". The catch takes any Exception, not only JSONException.
            response.setNextOffset(json.getInt("next_offset"));
        } catch (Exception e) {
            response.setNextOffset(-1);
        }
        response.setResponseBody(body);
        // results is required. Its items go through parseDeviations, so one item missing a
        // required key fails the whole search page.
        response.setItems(parseDeviations(json.getJSONArray("results")));
        return response;
    }

    /**
     * Parse deviations
     */
    public static ArrayList<Artwork> parseDeviations(JSONArray array) throws JSONException {
        // An empty array yields an empty list. One element missing a required key throws, and the
        // partial list is discarded.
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
        // Only deviationid, printid and is_deleted are required here, and a missing one throws out
        // of this method. Every other key is optional and is left unset on the Artwork when it is
        // absent or has the wrong type.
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
        // Unlike its neighbours this read is not wrapped. A deviation without is_deleted fails the
        // whole parse, and with it any list built by parseDeviations.
        artwork.setDeleted(object.getBoolean("is_deleted"));
        try {
            // Each nested object is all-or-nothing. If "author" exists but lacks one of its own
            // required keys, the JSONException is caught here and the author stays unset rather
            // than failing the deviation. The same holds for every sub-object below.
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
        // userid, username, usericon and type are required. The remaining fields are optional, and
        // each sub-object is dropped on its own if it fails to parse.
        User artist = new User();
        artist.setUserId(object.getString("userid"));
        artist.setUsername(object.getString("username"));
        artist.setUserIcon(object.getString("usericon"));
        artist.setType(object.getString("type"));
        try {
            artist.setWatching(object.getBoolean("is_watching"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setDetails(parseDemographics(object.getJSONObject("details")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setGeo(parseLocation(object.getJSONObject("geo")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setProfile(parseProfile(object.getJSONObject("profile")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setStats(parseWatchStats(object.getJSONObject("stats")));
        } catch (JSONException e) {
            // Do nothing
        }
        return artist;
    }

    /**
     * Parse demographics
     */
    public static UserDetails parseDemographics(JSONObject object) throws JSONException {
        UserDetails demographics = new UserDetails();
        // All three keys are required. When called from parseAuthor, a failure drops only the
        // demographics.
        demographics.setSex(object.getString("sex"));
        demographics.setAge(object.getInt("age"));
        demographics.setJoinDate(object.getString("joindate"));
        return demographics;
    }

    /**
     * Parse profile location and country
     */
    public static UserGeo parseLocation(JSONObject object) throws JSONException {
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
        // Every field is optional, so this method never throws for a missing key and may return an
        // empty profile.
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
            // profile_pic is parsed as a full deviation, so it needs that method's required keys.
            // On failure the avatar stays unset and the stack trace is printed rather than
            // rethrown.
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
        UserStats activity = new UserStats();
        activity.setWatchers(object.getInt("watchers"));
        activity.setFriends(object.getInt("friends"));
        return activity;
    }

    /**
     * Parse deviation statistics
     */
    public static DeviationStats parseDeviationStats(JSONObject object) throws JSONException {
        DeviationStats preferences = new DeviationStats();
        preferences.setComments(object.getInt("comments"));
        preferences.setFavourites(object.getInt("favourites"));
        return preferences;
    }

    /**
     * Parse image preview
     */
    public static ImagePreview parseImagePreview(JSONObject object) throws JSONException {
        ImagePreview preview = new ImagePreview();
        // All keys here are required. A failure propagates to parseDeviation, which then leaves
        // the info unset.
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
        Video video = new Video();
        video.setName(object.getString("src"));
        video.setPath(object.getString("quality"));
        video.setWidth(object.getInt("filesize"));
        video.setHeight(object.getInt("duration"));
        return video;
    }

    /**
     * Parse flash
     */
    public static Flash parseFlash(JSONObject object) throws JSONException {
        Flash flash = new Flash();
        flash.setLabel(object.getString("src"));
        flash.setWidth(object.getInt("height"));
        flash.setHeight(object.getInt("width"));
        return flash;
    }

    /**
     * Parse daily deviation
     */
    public static DailyDeviation parseDailyDeviation(JSONObject object) throws JSONException {
        DailyDeviation preview = new DailyDeviation();
        preview.setCaption(object.getString("body"));
        preview.setCredit(object.getString("time"));
        // giver is required, and its failure throws to the caller; in parseDeviation that drops
        // the whole daily deviation. suggester is optional.
        preview.setOriginal(parseAuthor(object.getJSONObject("giver")));
        try {
            preview.setPreview(parseAuthor(object.getJSONObject("suggester")));
        } catch (JSONException e) {
            // Do nothing
        }
        return preview;
    }

    /**
     * Parse deviation challenge
     */
    public static Challenge parseChallenge(JSONObject object) throws JSONException {
        Challenge profile = new Challenge();
        // type, completed, tags, credit_deviation and media are required. locked, level_label,
        // time_limit and levels are optional.
        profile.setUsername(object.getString("type"));
        profile.setVerified(object.getBoolean("completed"));
        profile.setRealName(object.getString("tags"));
        try {
            profile.setPremium(object.getBoolean("locked"));
        } catch (JSONException e) {
            // Do nothing
        }
        profile.setCountry(object.getString("credit_deviation"));
        profile.setBio(object.getString("media"));
        try {
            profile.setWebsite(object.getString("level_label"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setFollowerCount(object.getInt("time_limit"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            profile.setAvatarUrl(object.getString("levels"));
        } catch (JSONException e) {
            // Do nothing
        }
        return profile;
    }

    /**
     * Parse deviation challenge entry
     */
    public static ChallengeEntry parseChallengeEntry(JSONObject object) throws JSONException {
        ChallengeEntry entry = new ChallengeEntry();
        entry.setName(object.getString("challengeid"));
        entry.setDescription(object.getString("challenge_title"));
        try {
            // The broad catch means any failure while parsing the challenge leaves the contributor
            // unset, not just a missing key. time_duration and submission_time after it are still
            // required.
            entry.setContributor(parseDeviation(object.getJSONObject("challenge")));
        } catch (Exception e) {
            // Do nothing
        }
        entry.setCount(object.getInt("time_duration"));
        entry.setKind(object.getString("submission_time"));
        return entry;
    }

    /**
     * Parse motion book
     */
    public static MotionBook parseMotionBook(JSONObject object) throws JSONException {
        MotionBook meta = new MotionBook();
        meta.setText(object.getString("embed_url"));
        return meta;
    }

    /**
     * Parse complete categories response
     */
    public static DeviationsResponse fillCategories(DeviationsResponse response) throws JSONException {
        // Parse categories
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        // categories is required, and each entry needs all four of its keys, so one incomplete
        // category fails the whole response.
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
        Category deviation = new Category();
        deviation.setPath(object.getString("catpath"));
        deviation.setHasSubcategory(object.getBoolean("has_subcategory"));
        deviation.setTitle(object.getString("title"));
        deviation.setParentPath(object.getString("parent_catpath"));
        return deviation;
    }

    /**
     * Parse deviation comment thread response
     */
    public static EntryListResponse fillCommentThread(EntryListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        // -1 is kept when next_offset is absent or null. The same applies to prev_offset below.
        int offset = -1;
        try {
            offset = json.getInt("next_offset");
        } catch (Exception e) {
            // Do nothing
        }
        response.setNextOffset(offset);
        response.setHasLess(json.getBoolean("has_less"));
        int page = -1;
        try {
            page = json.getInt("prev_offset");
        } catch (Exception e) {
            // Do nothing
        }
        response.setPrevOffset(page);
        response.setComments(parseComments(json.getJSONArray("thread")));
        return response;
    }

    /**
     * Parse comments
     */
    public static ArrayList<Comment> parseComments(JSONArray array) throws JSONException {
        ArrayList<Comment> crumbs = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            crumbs.add(parseComment(array.getJSONObject(i)));
        }
        return crumbs;
    }

    /**
     * Parse comment
     */
    public static Comment parseComment(JSONObject object) throws JSONException {
        Comment breadcrumb = new Comment();
        breadcrumb.setCommentId(object.getString("commentid"));
        // parentid may be absent or null, and the author is then left unset. hidden is handled the
        // same way. Both catches take any Exception.
        try {
            breadcrumb.setParentId(object.getString("parentid"));
        } catch (Exception e) {
            // Do nothing
        }
        breadcrumb.setPosted(object.getString("posted"));
        breadcrumb.setReplies(object.getInt("replies"));
        try {
            breadcrumb.setHidden(object.getString("hidden"));
        } catch (Exception e) {
            // Do Nothing
        }
        breadcrumb.setBody(object.getString("body"));
        // user is required. A comment without it fails, and inside parseComments it takes the
        // whole thread down with it.
        breadcrumb.setUser(parseAuthor(object.getJSONObject("user")));
        return breadcrumb;
    }

    /**
     * Parse complete collection folders list response
     */
    public static MessageListResponse fillFolders(MessageListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        try {
            response.setNextOffset(json.getInt("next_offset"));
        } catch (Exception e) {
            // -1 marks "no next offset" when next_offset is absent or null.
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
        Album album = new Album();
        album.setFolderId(object.getString("folderid"));
        try {
            // parent and size are optional. deviations uses a broad catch, so a malformed entry
            // inside leaves the album items unset instead of failing the folder.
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
            album.setItems(parseDeviations(object.getJSONArray("deviations")));
        } catch (Exception e) {
            // Do nothing
        }
        return album;
    }

    /**
     * Parse deviation watchers response
     */
    public static ImageListResponse fillWatchers(ImageListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        try {
            response.setNextOffset(json.getInt("next_offset"));
        } catch (Exception e) {
            // -1 marks "no next offset" when next_offset is absent or null.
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
        ArrayList<User> items = new ArrayList<>();
        for(int i = 0; i < size; i++) {
            JSONObject object = array.getJSONObject(i).getJSONObject("user");
            // Each result wraps the user in a "user" object, with is_watching beside it. Setting
            // the flag after parseAuthor makes this outer value win over any is_watching inside
            // the user object.
            boolean favorite = array.getJSONObject(i).getBoolean("is_watching");
            User image = parseAuthor(object);
            image.setWatching(favorite);
            items.add(image);
        }
        return items;
    }

    /**
     * Parse complete deviation list response
     */
    public static ContributorListResponse fillDeviationList(ContributorListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setHasMore(json.getBoolean("has_more"));
        try {
            // Unlike the other list responses, a missing or null next_offset leaves the status at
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
    public static ContributorResponse fillDeviation(ContributorResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setDeviation(parseDeviation(object));
        return response;
    }

    /**
     * Parse user profile
     */
    public static ImageResponse fillUserProfile(ImageResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // This body has the user object plus profile, location and stats fields at the top level,
        // so they are read here directly rather than through parseProfile or parseLocation. The
        // top-level is_watching overrides whatever parseAuthor set.
        User image = parseAuthor(object.getJSONObject("user"));
        image.setWatching(object.getBoolean("is_watching"));
        image.setBio(object.optString("bio", null));

        // Profile
        ArtistProfile profile = new ArtistProfile();
        // Unlike parseProfile, every profile field here is required except profile_pic. A missing
        // one throws, and the whole profile response fails.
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
        image.setProfile(profile);

        // Location
        UserGeo location = new UserGeo();
        // Only country and countryid are read here, so the UserGeo note stays unset on this path.
        location.setCountry(object.getString("country"));
        location.setCountryId(object.getInt("countryid"));
        image.setGeo(location);
        response.setUser(image);

        // Count
        JSONObject stats = object.getJSONObject("stats");
        ProfileStats dimensions = new ProfileStats();
        dimensions.setDeviations(stats.getInt("user_deviations"));
        dimensions.setFavourites(stats.getInt("user_favourites"));
        dimensions.setComments(stats.getInt("profile_comments"));
        dimensions.setPageviews(stats.getInt("profile_pageviews"));
        image.setProfileStats(dimensions);
        return response;
    }

    /**
     * Parse complete metadata response
     */
    public static GalleryListResponse fillMetadata(GalleryListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setMetadata(parseMetadataList(object.getJSONArray("metadata")));
        return response;
    }
    /**
     * Parse metadata
     */
    public static Metadata parseMetadata(JSONObject object) throws JSONException {
        Metadata gallery = new Metadata();
        gallery.setDescription((object.getString("description")));
        gallery.setDeviationId(object.getString("deviationid"));
        gallery.setLicense(object.getString("license"));
        // tags is required. submission and stats are optional and only print their stack trace on
        // failure.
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
        Submission publication = new Submission();
        publication.setDate(object.getString("creation_time"));
        publication.setSource(object.getString("category"));
        try {
            // file_size and resolution are optional. creation_time and category are required.
            publication.setUrl(object.getString("file_size"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            publication.setTitle(object.getString("resolution"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publication;
    }

    /**
     * Parse tag
     */
    public static Tag parseTag(JSONObject object) throws JSONException {
        Tag tag = new Tag();
        tag.setName(object.getString("tag_name"));
        tag.setMimeType(object.getString("sponsor"));
        tag.setEnabled(object.getBoolean("sponsored"));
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
        stats.setLeft(object.getInt("views"));
        stats.setTop(object.getInt("views_today"));
        stats.setRight(object.getInt("favourites"));
        stats.setBottom(object.getInt("downloads"));
        stats.setDepth(object.getInt("downloads_today"));
        return stats;
    }

    /**
     * Parse success status response
     */
    public static SuccessResponse fillStatus(SuccessResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setSuccess(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse deviation comment
     */
    public static DeviationDetailsResponse fillComment(DeviationDetailsResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setComment(parseComment(object));
        return response;
    }

    /**
     * Parse favour artwork response
     */
    public static PagingResponse fillFavouriteStatus(PagingResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        // Both keys are required. The favourites count is stored in the offset field of the paging
        // response.
        boolean hasMore = object.getBoolean("success");
        int offset = object.getInt("favourites");
        response.setSuccess(hasMore);
        response.setFavourites(offset);
        return response;
    }

    /**
     * Parse favour artwork response
     */
    public static StatusResponse fillFavourite(StatusResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        boolean success = object.getBoolean("success");
        // success and favourites are both required, and a missing one throws before either setter
        // runs.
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
        response.setSuccess(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse success status response
     */
    public static EnabledResponse fillSuccess(EnabledResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setSuccess(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse author
     */
    public static AvatarResponse fillAuthor(AvatarResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setUser(parseAuthor(object));
        return response;
    }
}
