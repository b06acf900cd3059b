/*
 * Plain record of string fields, each public and settable through a method; nothing checks or
 * converts a value. tags and label have setters but no getters, so they are read through the
 * public fields.
 */
package newapp.hdmotion.model;

public class ConfigData {

    public String title;

    public String subtitle;

    public String imageUrl;

    public String thumbUrl;

    public String author;

    public String tags;

    /**
     * The only field with a start value: getNotes returns an empty string, not null, until
     * setNotes is called; every other field is null until set.
     */
    public String notes = "";

    public void setLabel(String label) {
        this.label = label;
    }

    public String label;

    public String extra;

    public String source;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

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

    public void setTags(String tags) {
        this.tags = tags;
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
}
