/*
 * Holds one favourite story record as Gson maps it to and from JSON. Each @SerializedName gives
 * the exact JSON key for a field, and @Expose marks the fields that a Gson built with
 * excludeFieldsWithoutExposeAnnotation will read and write. Every mapped value is kept as a
 * String, including the numeric-looking ones, so callers parse them themselves. Two fields,
 * generated_id and favourite, carry neither annotation and sit outside that mapping. Apart from
 * the default given to favourite, the getters and setters only store and return the fields.
 */
package com.tordanix.utility.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Favourites {

    /**
     * The key is Story_ID with exactly this capitalisation. Gson matches keys as written, so a
     * response spelling it differently leaves this field null rather than raising an error.
     */
    @SerializedName("Story_ID")
    @Expose
    private String storyID;


    /**
     * Mapped from the lower-case key link_id, unlike the capitalised ID keys around it, and kept
     * separate from link, which has its own key.
     */
    @SerializedName("link_id")
    @Expose
    private String linkId;


    @SerializedName("Title")
    @Expose
    private String title;


    @SerializedName("Category_ID")
    @Expose
    private String categoryID;


    @SerializedName("Media_ID")
    @Expose
    private String mediaID;

    @SerializedName("Media_House_ID")
    @Expose
    private String mediaHouseID;
    @SerializedName("StoryDate")
    @Expose
    private String storyDate;
    @SerializedName("StoryTime")
    @Expose
    private String storyTime;
    @SerializedName("StoryDuration")
    @Expose
    private String storyDuration;
    @SerializedName("Story")
    @Expose
    private String story;
    @SerializedName("StoryPage")
    @Expose
    private String storyPage;
    @SerializedName("journalist")
    @Expose
    private String journalist;
    /**
     * Stored exactly as received. No parsing, trimming or range check happens anywhere in this
     * class.
     */
    @SerializedName("ave")
    @Expose
    private String ave;
    @SerializedName("mentioned")
    @Expose
    private String mentioned;
    @SerializedName("print_rate")
    @Expose
    private String printRate;
    @SerializedName("tonality")
    @Expose
    private String tonality;
    @SerializedName("aud")
    @Expose
    private String aud;

    @SerializedName("link")
    @Expose
    private String link;
    public int generated_id;
    /**
     * Starts as "1" on each new instance, whereas Stories starts the same field at "0". Gson
     * creates the object through the implicit no-argument constructor, so this default survives
     * parsing whenever the JSON does not set the field.
     */
    private String favourite = "1";

    public String getFavourite() {
        return favourite;
    }

    /**
     * Accepts any string, null included. Nothing here checks the value against "0" or "1".
     */
    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getStoryID() {
        return storyID;
    }

    public void setStoryID(String storyID) {
        this.storyID = storyID;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getMediaHouseID() {
        return mediaHouseID;
    }

    public void setMediaHouseID(String mediaHouseID) {
        this.mediaHouseID = mediaHouseID;
    }

    public String getStoryDate() {
        return storyDate;
    }

    public void setStoryDate(String storyDate) {
        this.storyDate = storyDate;
    }

    public String getStoryTime() {
        return storyTime;
    }

    public void setStoryTime(String storyTime) {
        this.storyTime = storyTime;
    }

    public String getStoryDuration() {
        return storyDuration;
    }

    public void setStoryDuration(String storyDuration) {
        this.storyDuration = storyDuration;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getStoryPage() {
        return storyPage;
    }

    public void setStoryPage(String storyPage) {
        this.storyPage = storyPage;
    }

    public String getJournalist() {
        return journalist;
    }

    public void setJournalist(String journalist) {
        this.journalist = journalist;
    }

    public String getAve() {
        return ave;
    }

    public void setAve(String ave) {
        this.ave = ave;
    }

    public String getMentioned() {
        return mentioned;
    }

    public void setMentioned(String mentioned) {
        this.mentioned = mentioned;
    }

    public String getPrintRate() {
        return printRate;
    }

    public void setPrintRate(String printRate) {
        this.printRate = printRate;
    }

    public String getTonality() {
        return tonality;
    }

    public void setTonality(String tonality) {
        this.tonality = tonality;
    }

    public String getAud() {
        return aud;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
