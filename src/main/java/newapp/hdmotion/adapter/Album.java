/*
 * Immutable pair of a numeric id and a title for one album entry in a list.
 */
package newapp.hdmotion.adapter;

public class Album {
    private int id;
    private String title;

    public Album(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
