/*
 * Plain record of five public string fields with a getter and setter for each; every field is null
 * until set, and date is kept as text with no parsing or format check.
 */
package newapp.hdmotion.model;

public class ImageData {

    public String name;

    public String link;

    public String category;

    public String date;

    public String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
