/*
 * Holds one opportunity with the job offer's fields minus a publication date, every value a
 * string. contenu is the only field with a setter, so it alone can be replaced after
 * deserialization.
 */
package app.main.blog.model;

import java.io.Serializable;

/**
 * An opportunity, as the server sends it; Gson fills the fields by name. Serializable so it can
 * be passed to the details screen under "opportunite".
 */
public class Opportunite implements Serializable {

    private String id;
    private String titre;
    private String contenu;
    private String lienPhoto;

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
}
