/*
 * Holds the credentials and studio code of a user. GestioneTransfer uses codiceStudio as the first
 * segment of every S3 key it builds.
 */
package it.belmero.gis.standalone.plbox.impl;

public class Login {

    private String username;
    private String password;
    private long codiceStudio;

    public Login(String username, String password, long codiceStudio) {
        this.username = username;
        this.password = password;
        this.codiceStudio = codiceStudio;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public long getCodiceStudio() {
        return codiceStudio;
    }

    /**
     * An empty login with null strings and studio code 0, to be filled in through the setters.
     */
    public Login () {
        this.username = null;
        this.password = null;
        this.codiceStudio = 0;
    }     

    public void setCodiceStudio(long codiceStudio) {
        this.codiceStudio = codiceStudio;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    
    
}
