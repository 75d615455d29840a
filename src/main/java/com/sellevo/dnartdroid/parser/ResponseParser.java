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
import com.sellevo.dnartdroid.element.Attachment;
import com.sellevo.dnartdroid.element.Badge;
import com.sellevo.dnartdroid.element.Category;
import com.sellevo.dnartdroid.element.Cell;
import com.sellevo.dnartdroid.element.Deviation;
import com.sellevo.dnartdroid.element.Deviation2;
import com.sellevo.dnartdroid.element.DeviationDetails;
import com.sellevo.dnartdroid.element.Dimensions;
import com.sellevo.dnartdroid.element.ElementInfo;
import com.sellevo.dnartdroid.element.Gallery;
import com.sellevo.dnartdroid.element.ImagePair;
import com.sellevo.dnartdroid.element.ImageSize;
import com.sellevo.dnartdroid.element.Note;
import com.sellevo.dnartdroid.element.Padding;
import com.sellevo.dnartdroid.element.Page;
import com.sellevo.dnartdroid.element.Profile;
import com.sellevo.dnartdroid.element.Publication;
import com.sellevo.dnartdroid.element.Size;
import com.sellevo.dnartdroid.element.Tag;
import com.sellevo.dnartdroid.element.Thumbnail;
import com.sellevo.dnartdroid.element.Watermark;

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
        response.setLoaded(json.getBoolean("has_more"));
        try {
            // getInt throws when next_offset is absent or JSON null, and -1 then stands for "no
            // next offset". The catch takes any Exception, not only JSONException.
            response.setPage(json.getInt("next_offset"));
        } catch (Exception e) {
            response.setPage(-1);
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
        artwork.setThumbnail(object.getString("deviationid"));
        artwork.setPreview(object.getString("printid"));
        try {
            artwork.setOriginal(object.getString("url"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setBaseName(object.getString("title"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setCaption(object.getString("category"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setOwner(object.getString("category_path"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setFeatured(object.getBoolean("is_favourited"));
        } catch (JSONException e) {
            // Do nothing
        }
        // Unlike its neighbours this read is not wrapped. A deviation without is_deleted fails the
        // whole parse, and with it any list built by parseDeviations.
        artwork.setPublished(object.getBoolean("is_deleted"));
        try {
            // Each nested object is all-or-nothing. If "author" exists but lacks one of its own
            // required keys, the JSONException is caught here and the author stays unset rather
            // than failing the deviation. The same holds for every sub-object below.
            artwork.setAuthor(ResponseParser.parseAuthor(object.getJSONObject("author")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setLicense(parseDeviationStats(object.getJSONObject("stats")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setCount(object.getInt("published_time"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setFavorite(object.getBoolean("allows_comments"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setInfo(parseImagePreview(object.getJSONObject("preview")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setDetails(parseImageContent(object.getJSONObject("content")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setPages(parseThumbs(object.getJSONArray("thumbs")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setTags(parseVideos(object.getJSONArray("videos")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setAlbum(parseFlash(object.getJSONObject("flash")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setGroup(parseDailyDeviation(object.getJSONObject("daily_deviation")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setText(object.getString("excerpt"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setLocked(object.getBoolean("is_mature"));
        } catch (JSONException e) {
            // Do nothing
        }
        try{
            artwork.setVisible(object.getBoolean("is_downloadable"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setSource(parseChallenge(object.getJSONObject("challenge")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setExtra(parseChallengeEntry(object.getJSONObject("challenge_entry")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artwork.setMeta(parseMotionBook(object.getJSONObject("motion_book")));
        } catch (JSONException e) {
            // Do nothing
        }
        return artwork;
    }

    /**
     * Parse author
     */
    public static Deviation2 parseAuthor(JSONObject object) throws JSONException {
        // userid, username, usericon and type are required. The remaining fields are optional, and
        // each sub-object is dropped on its own if it fails to parse.
        Deviation2 artist = new Deviation2();
        artist.setTitle(object.getString("userid"));
        artist.setDescription(object.getString("username"));
        artist.setImageUrl(object.getString("usericon"));
        artist.setThumbnailUrl(object.getString("type"));
        try {
            artist.setFavorite(object.getBoolean("is_watching"));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setContent(parseDemographics(object.getJSONObject("details")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setAuthor(parseLocation(object.getJSONObject("geo")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setStats(parseProfile(object.getJSONObject("profile")));
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            artist.setLinks(parseWatchStats(object.getJSONObject("stats")));
        } catch (JSONException e) {
            // Do nothing
        }
        return artist;
    }

    /**
     * Parse demographics
     */
    public static Tag parseDemographics(JSONObject object) throws JSONException {
        Tag demographics = new Tag();
        // All three keys are required. When called from parseAuthor, a failure drops only the
        // demographics.
        demographics.setName(object.getString("sex"));
        demographics.setCount(object.getInt("age"));
        demographics.setSlug(object.getString("joindate"));
        return demographics;
    }

    /**
     * Parse profile location and country
     */
    public static Badge parseLocation(JSONObject object) throws JSONException {
        Badge location = new Badge();
        location.setName(object.getString("country"));
        location.setLevel(object.getInt("countryid"));
        location.setNote(object.getString("timezone"));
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
    public static Cell parseWatchStats(JSONObject object) throws JSONException {
        Cell activity = new Cell();
        activity.setColumn(object.getInt("watchers"));
        activity.setRow(object.getInt("friends"));
        return activity;
    }

    /**
     * Parse deviation statistics
     */
    public static Size parseDeviationStats(JSONObject object) throws JSONException {
        Size preferences = new Size();
        preferences.setWidth(object.getInt("comments"));
        preferences.setHeight(object.getInt("favourites"));
        return preferences;
    }

    /**
     * Parse image preview
     */
    public static Watermark parseImagePreview(JSONObject object) throws JSONException {
        Watermark preview = new Watermark();
        // All keys here are required. A failure propagates to parseDeviation, which then leaves
        // the info unset.
        preview.setLabel(object.getString("src"));
        preview.setWidth(object.getInt("width"));
        preview.setHeight(object.getInt("height"));
        preview.setEnabled(object.getBoolean("transparency"));
        return preview;
    }

    /**
     * Parse image content
     */
    public static Thumbnail parseImageContent(JSONObject object) throws JSONException {
        Thumbnail details = new Thumbnail();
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
    public static ArrayList<Page> parseThumbs(JSONArray array) throws JSONException {
        ArrayList<Page> items = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            items.add(parseThumb(array.getJSONObject(i)));
        }
        return items;
    }

    /**
     * Parse thumb
     */
    public static Page parseThumb(JSONObject object) throws JSONException {
        Page item = new Page();
        item.setUrl(object.getString("src"));
        item.setWidth(object.getInt("height"));
        item.setHeight(object.getInt("width"));
        item.setCached(object.getBoolean("transparency"));
        return item;
    }

    /**
     * Parse videos
     */
    public static ArrayList<ElementInfo> parseVideos(JSONArray array) throws JSONException {
        ArrayList<ElementInfo> items = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            items.add(parseVideo(array.getJSONObject(i)));
        }
        return items;
    }

    /**
     * Parse video
     */
    public static ElementInfo parseVideo(JSONObject object) throws JSONException {
        ElementInfo video = new ElementInfo();
        video.setName(object.getString("src"));
        video.setPath(object.getString("quality"));
        video.setWidth(object.getInt("filesize"));
        video.setHeight(object.getInt("duration"));
        return video;
    }

    /**
     * Parse flash
     */
    public static ImageSize parseFlash(JSONObject object) throws JSONException {
        ImageSize flash = new ImageSize();
        flash.setLabel(object.getString("src"));
        flash.setWidth(object.getInt("height"));
        flash.setHeight(object.getInt("width"));
        return flash;
    }

    /**
     * Parse daily deviation
     */
    public static ImagePair parseDailyDeviation(JSONObject object) throws JSONException {
        ImagePair preview = new ImagePair();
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
    public static Profile parseChallenge(JSONObject object) throws JSONException {
        Profile profile = new Profile();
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
    public static Category parseChallengeEntry(JSONObject object) throws JSONException {
        Category entry = new Category();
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
    public static Note parseMotionBook(JSONObject object) throws JSONException {
        Note meta = new Note();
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
        response.setDeviations(parseCategories(json.getJSONArray("categories")));
        return response;
    }

    /**
     * Parse categories
     */
    public static ArrayList<Deviation> parseCategories(JSONArray array) throws JSONException {
        ArrayList<Deviation> categories = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            categories.add(parseCategory(array.getJSONObject(i)));
        }
        return categories;
    }

    /**
     * Parse category
     */
    public static Deviation parseCategory(JSONObject object) throws JSONException {
        Deviation deviation = new Deviation();
        deviation.setName(object.getString("catpath"));
        deviation.setMature(object.getBoolean("has_subcategory"));
        deviation.setThumbnailUrl(object.getString("title"));
        deviation.setDescription(object.getString("parent_catpath"));
        return deviation;
    }

    /**
     * Parse deviation comment thread response
     */
    public static EntryListResponse fillCommentThread(EntryListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setLoaded(json.getBoolean("has_more"));
        // -1 is kept when next_offset is absent or null. The same applies to prev_offset below.
        int offset = -1;
        try {
            offset = json.getInt("next_offset");
        } catch (Exception e) {
            // Do nothing
        }
        response.setOffset(offset);
        response.setError(json.getBoolean("has_less"));
        int page = -1;
        try {
            page = json.getInt("prev_offset");
        } catch (Exception e) {
            // Do nothing
        }
        response.setLimit(page);
        response.setEntries(parseComments(json.getJSONArray("thread")));
        return response;
    }

    /**
     * Parse comments
     */
    public static ArrayList<DeviationDetails> parseComments(JSONArray array) throws JSONException {
        ArrayList<DeviationDetails> crumbs = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            crumbs.add(parseComment(array.getJSONObject(i)));
        }
        return crumbs;
    }

    /**
     * Parse comment
     */
    public static DeviationDetails parseComment(JSONObject object) throws JSONException {
        DeviationDetails breadcrumb = new DeviationDetails();
        breadcrumb.setTitle(object.getString("commentid"));
        // parentid may be absent or null, and the author is then left unset. hidden is handled the
        // same way. Both catches take any Exception.
        try {
            breadcrumb.setAuthor(object.getString("parentid"));
        } catch (Exception e) {
            // Do nothing
        }
        breadcrumb.setPublishedDate(object.getString("posted"));
        breadcrumb.setViews(object.getInt("replies"));
        try {
            breadcrumb.setLicense(object.getString("hidden"));
        } catch (Exception e) {
            // Do Nothing
        }
        breadcrumb.setDescription(object.getString("body"));
        // user is required. A comment without it fails, and inside parseComments it takes the
        // whole thread down with it.
        breadcrumb.setImage(parseAuthor(object.getJSONObject("user")));
        return breadcrumb;
    }

    /**
     * Parse complete collection folders list response
     */
    public static MessageListResponse fillFolders(MessageListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject json = new JSONObject(body);
        response.setSuccess(json.getBoolean("has_more"));
        try {
            response.setStatus(json.getInt("next_offset"));
        } catch (Exception e) {
            // -1 marks "no next offset" when next_offset is absent or null.
            response.setStatus(-1);
        }
        response.setMessages(parseFolders(json.getJSONArray("results")));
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
        album.setTitle(object.getString("folderid"));
        try {
            // parent and size are optional. deviations uses a broad catch, so a malformed entry
            // inside leaves the album items unset instead of failing the folder.
            album.setSubtitle(object.getString("parent"));
        } catch (Exception e) {
            // Do nothing
        }
        album.setDescription(object.getString("name"));
        try {
            album.setCount(object.getInt("size"));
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
        response.setSuccess(json.getBoolean("has_more"));
        try {
            response.setStatus(json.getInt("next_offset"));
        } catch (Exception e) {
            // -1 marks "no next offset" when next_offset is absent or null.
            response.setStatus(-1);
        }
        response.setImages(parseWatchers(json.getJSONArray("results")));
        return response;
    }

    /**
     * Parse deviation watchers
     */
    public static ArrayList<Deviation2> parseWatchers(JSONArray array) throws JSONException {
        int size = array.length();
        ArrayList<Deviation2> items = new ArrayList<>();
        for(int i = 0; i < size; i++) {
            JSONObject object = array.getJSONObject(i).getJSONObject("user");
            // Each result wraps the user in a "user" object, with is_watching beside it. Setting
            // the flag after parseAuthor makes this outer value win over any is_watching inside
            // the user object.
            boolean favorite = array.getJSONObject(i).getBoolean("is_watching");
            Deviation2 image = parseAuthor(object);
            image.setFavorite(favorite);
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
        response.setSuccess(json.getBoolean("has_more"));
        try {
            // Unlike the other list responses, a missing or null next_offset leaves the status at
            // whatever it held before instead of setting -1.
            response.setStatus(json.getInt("next_offset"));
        } catch (Exception e) {
            // Do nothing
        }
        response.setContributors(parseDeviations(json.getJSONArray("results")));
        return response;
    }

    /**
     * Parse deviation
     */
    public static ContributorResponse fillDeviation(ContributorResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setContributor(parseDeviation(object));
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
        Deviation2 image = parseAuthor(object.getJSONObject("user"));
        image.setFavorite(object.getBoolean("is_watching"));
        image.setUrl(object.optString("bio", null));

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
        image.setStats(profile);

        // Location
        Badge location = new Badge();
        // Only country and countryid are read here, so the Badge note stays unset on this path.
        location.setName(object.getString("country"));
        location.setLevel(object.getInt("countryid"));
        image.setAuthor(location);
        response.setImage(image);

        // Count
        JSONObject stats = object.getJSONObject("stats");
        Dimensions dimensions = new Dimensions();
        dimensions.setWidth(stats.getInt("user_deviations"));
        dimensions.setHeight(stats.getInt("user_favourites"));
        dimensions.setOffsetX(stats.getInt("profile_comments"));
        dimensions.setOffsetY(stats.getInt("profile_pageviews"));
        image.setDimensions(dimensions);
        return response;
    }

    /**
     * Parse complete metadata response
     */
    public static GalleryListResponse fillMetadata(GalleryListResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setGalleries(parseMetadataList(object.getJSONArray("metadata")));
        return response;
    }
    /**
     * Parse metadata
     */
    public static Gallery parseMetadata(JSONObject object) throws JSONException {
        Gallery gallery = new Gallery();
        gallery.setDescription((object.getString("description")));
        gallery.setTitle(object.getString("deviationid"));
        gallery.setUrl(object.getString("license"));
        // tags is required. submission and stats are optional and only print their stack trace on
        // failure.
        gallery.setItems(parseTags(object.getJSONArray("tags")));
        try {
            gallery.setOwner(parseSubmission(object.getJSONObject("submission")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            gallery.setCover(parseViewStats(object.getJSONObject("stats")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gallery;
    }

    /**
     * Parse multiple metadata
     */
    public static ArrayList<Gallery> parseMetadataList(JSONArray array) throws JSONException{
        ArrayList<Gallery> metadata = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            metadata.add(parseMetadata(array.getJSONObject(i)));
        }
        return metadata;
    }

    /**
     * Parse submission
     */
    public static Publication parseSubmission(JSONObject object) throws JSONException {
        Publication publication = new Publication();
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
    public static Attachment parseTag(JSONObject object) throws JSONException {
        Attachment tag = new Attachment();
        tag.setName(object.getString("tag_name"));
        tag.setMimeType(object.getString("sponsor"));
        tag.setEnabled(object.getBoolean("sponsored"));
        return tag;
    }

    /**
     * Parse tags
     */
    public static ArrayList<Attachment> parseTags(JSONArray array) throws JSONException {
        ArrayList<Attachment> tags = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            tags.add(parseTag(array.getJSONObject(i)));
        }
        return tags;
    }

    /**
     * Parse view statistics
     */
    public static Padding parseViewStats(JSONObject object) throws JSONException {
        Padding stats = new Padding();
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
        response.setDeviation(parseComment(object));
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
        response.setHasMore(hasMore);
        response.setOffset(offset);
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
        response.setStatus(status);
        return response;
    }

    /**
     * Parse success status response
     */
    public static VerifiedResponse fillResult(VerifiedResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setVerified(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse success status response
     */
    public static EnabledResponse fillSuccess(EnabledResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setEnabled(object.getBoolean("success"));
        return response;
    }

    /**
     * Parse author
     */
    public static AvatarResponse fillAuthor(AvatarResponse response) throws JSONException {
        String body = response.getResponseBody();
        JSONObject object = new JSONObject(body);
        response.setAvatar(parseAuthor(object));
        return response;
    }
}
