/*
 * Holds one job offer's text fields, all strings including id and datePublication, which are kept
 * as sent and never parsed here. Only contenu has a setter, so it is the one field code can
 * replace after deserialization.
 */
package app.main.blog.model;

import java.io.Serializable;

/**
 * A job offer, as the server sends it; Gson fills the fields by name. Serializable so it can be
 * passed to the details screen under "offreEmploi".
 */
public class OffreEmploi implements Serializable {

    private String id;
    private String titre;
    private String contenu;
    private String lienPhoto;
    private String datePublication;

    public String getId() {
        return id;
    }

    public String getTitre() {
        return titre;
    }

    public String getContenu() {
        return contenu;
    }

    public void setContenu(String contenu) {
        this.contenu = contenu;
    }

    public String getLienPhoto() {
        return lienPhoto;
    }

    public String getDatePublication() {
        return datePublication;
    }
}
