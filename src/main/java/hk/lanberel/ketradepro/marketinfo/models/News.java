package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One news item: headline, time, and the story text once it is loaded. The list requests bring
 * the headline only; the detail request fills the story.
 */
public class News {
    @JsonProperty("id") public String id;
    @JsonProperty("title") public String title;
    /** Publication time, "yyyy-MM-dd HH:mm". */
    @JsonProperty("date") public String date;
    @JsonProperty("story") public String story;
    /** Names of the files attached to the story, if any. */
    @JsonProperty("attachments") public String[] attachments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    @Override
    public String toString() {
        return "News{" + id + ", " + title + ", " + date + "}";
    }
}
