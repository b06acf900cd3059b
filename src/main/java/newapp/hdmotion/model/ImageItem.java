/*
 * Serializable pair of a title and an image address fixed by the constructor; only the address can
 * be read back.
 */
package newapp.hdmotion.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String title;
    private String url;

    public ImageItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
