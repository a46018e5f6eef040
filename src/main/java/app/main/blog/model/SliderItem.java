/*
 * Holds a slider entry's title, image url and urlImageClick as read-only strings; nothing here
 * checks or parses the urls.
 */
package app.main.blog.model;

/**
 * A featured image of the home slider, as the server sends it; Gson fills the fields by name.
 */
public class SliderItem {

    private String titre;
    private String url;
    private String urlImageClick;

    public String getTitre() {
        return titre;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlImageClick() {
        return urlImageClick;
    }
}
