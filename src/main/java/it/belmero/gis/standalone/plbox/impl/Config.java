/*
 * Holds the settings read from one configurazione element of the XML configuration file: an index,
 * a year, an activity number, three directory paths and a flag for emptying directories. Exec
 * builds each instance with the no-argument constructor and the setters, then adds it to the list
 * kept in DatiAzi.
 */
package it.belmero.gis.standalone.plbox.impl;

public class Config {

    /**
     * These defaults last only until a setter runs; Exec calls setId and setAttivita on every
     * instance it builds, so there they are always replaced by the values read from the file.
     */
    private int id = 0;
    private int attivita = 1;
    private int anno;
    private String pathAcquisti;
    private String pathVendite;
    private String pathCorrispettivi;
    private boolean svuotaDirectory;
    
    
    public Config(int id, int attivita, int anno, String pathAcquisti, String pathVendite, String pathCorrispettivi, boolean svuotaDirectory) {
        this.id = id;
        this.attivita = attivita;
        this.anno = anno;
        this.pathAcquisti = pathAcquisti;
        this.pathVendite = pathVendite;
        this.pathCorrispettivi = pathCorrispettivi;
        this.svuotaDirectory = svuotaDirectory;
    }

    /**
     * Leaves anno at 0, the three paths null and svuotaDirectory false until the setters fill
     * them.
     */
    public Config() {
    }

    public String getPathVendite() {
        return pathVendite;
    }

    public int getId() {
        return id;
    }

    public int getAttivita() {
        return attivita;
    }

    public int getAnno() {
        return anno;
    }

    public String getPathAcquisti() {
        return pathAcquisti;
    }

    public String getPathCorrispettivi() {
        return pathCorrispettivi;
    }

    public boolean isSvuotaDirectory() {
        return svuotaDirectory;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAttivita(int attivita) {
        this.attivita = attivita;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    public void setPathAcquisti(String pathAcquisti) {
        this.pathAcquisti = pathAcquisti;
    }

    public void setPathVendite(String pathVendite) {
        this.pathVendite = pathVendite;
    }

    public void setPathCorrispettivi(String pathCorrispettivi) {
        this.pathCorrispettivi = pathCorrispettivi;
    }

    public void setSvuotaDirectory(boolean svuotaDirectory) {
        this.svuotaDirectory = svuotaDirectory;
    }
        
}
