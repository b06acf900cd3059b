package newapp.hdmotion.model;

import java.io.Serializable;

/**
 * Serializable record with the same ten string fields as ConfigData, each public with a getter and
 * setter and no checks on any value. Being Serializable, a whole instance can be put into an
 * Intent or Bundle extra.
 */
public class ItemDetails implements Serializable {

    public String title;

    public String subtitle;

    public String imageUrl;

    public String thumbUrl;

    public String author;

    public String tags;

    public String notes;

    /**
     * Unlike ConfigData, extra starts as an empty string and notes starts null; every other field
     * is null until set.
     */
    public String extra = "";

    public String source;

    public String label;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
