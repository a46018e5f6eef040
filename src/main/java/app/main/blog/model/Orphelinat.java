/*
 * Holds one orphanage's name, address, contact numbers and photo link as strings with getters
 * only, so values come solely from deserialization. Unlike the offer classes it is not
 * Serializable.
 */
package app.main.blog.model;

/**
 * An orphanage, as the server sends it; Gson fills the fields by name. An empty or missing
 * telephone or whatsapp hides that contact card.
 */
public class Orphelinat {

    private String nom;
    private String adresse;
    private String telephone;
    private String whatsapp;
    private String lienPhoto;

    public String getNom() {
        return nom;
    }

    public String getAdresse() {
        return adresse;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getLienPhoto() {
        return lienPhoto;
    }
}
