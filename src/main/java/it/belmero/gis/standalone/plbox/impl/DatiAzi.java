/*
 * Gathers the state of one session: the login credentials, sede and studio email loaded from the
 * configuration file, the company data and keys taken from the Webstudio login answer, and the
 * list of Config entries. Exec fills it from the XML file and completes it after a successful
 * login. It also passes it to Tools.salvaConfigurazione and GestioneTransfer. On logout Exec
 * replaces it with a fresh instance that keeps only the configuration list.
 */
package it.belmero.gis.standalone.plbox.impl;

import java.util.ArrayList;
import java.util.List;

public class DatiAzi {
    
    /**
     * Starts as a new Login, so Exec can call getLogin() on a fresh instance, as it does after
     * logout; setLogin replaces it with the credentials read from the file.
     */
    private Login login = new Login();
    private String codiceFiscale = "";
    /**
     * -1 and the empty strings mark company data not yet received from the login answer; Exec
     * refuses the transfer while utenteAz or codiceAzienda is not positive or codiceFiscale is
     * empty.
     */
    private int codiceAzienda = -1;
    private String ragioneSocialeA = "";
    private String ragioneSocialeS = "";
    private String aKey = "";
    private String sKey = "";
    private String bucket = "";
    private long utenteAz = -1;
    private boolean isTest;
    /**
     * Exec treats a sede of -1 read from the file as a first run, resets it to 1 and saves the
     * file at once.
     */
    private int sede = 1;
    private String emailStudio = "";
    /**
     * Set true when the credentials stored in the file let Exec skip the login dialog; otherwise
     * it is taken from the dialog's remember checkbox just before the configuration is saved.
     */
    private boolean memorizzaCredenziali = false;
    /**
     * Starts empty. setConfigList stores the reference it is given, so the caller and this object
     * share one list, and Exec appends entries directly to the list that getConfigList returns.
     */
    private List<Config> configList = new ArrayList<>();

    public boolean isMemorizzaCredenziali() {
        return memorizzaCredenziali;
    }

    public void setMemorizzaCredenziali(boolean memorizzaCredenziali) {
        this.memorizzaCredenziali = memorizzaCredenziali;
    }
    
    public void setEmailStudio(String emailStudio) {
        this.emailStudio = emailStudio;
    }

    public String getEmailStudio() {
        return emailStudio;
    }
    
    public void setSede(int sede) {
        this.sede = sede;
    }
    
    public int getSede() {
        return sede;
    }
    
    public void setConfigList(List<Config> configList) {
        this.configList = configList;
    }

    public List<Config> getConfigList() {
        return configList;
    }
    
    public boolean isIsTest() {
        return isTest;
    }

    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }
    
    public void setLogin(Login login) {
        this.login = login;
    }

    public Login getLogin() {
        return login;
    }
    
    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }

    public void setCodiceAzienda(int codiceAzienda) {
        this.codiceAzienda = codiceAzienda;
    }

    public void setRagioneSocialeA(String ragioneSocialeA) {
        this.ragioneSocialeA = ragioneSocialeA;
    }

    public void setRagioneSocialeS(String ragioneSocialeS) {
        this.ragioneSocialeS = ragioneSocialeS;
    }
     
    public void setaKey(String aKey) {
        this.aKey = aKey;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setUtenteAz(long utenteAz) {
        this.utenteAz = utenteAz;
    }

    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public int getCodiceAzienda() {
        return codiceAzienda;
    }

    public String getRagioneSocialeA() {
        return ragioneSocialeA;
    }

    public String getRagioneSocialeS() {
        return ragioneSocialeS;
    }

    public String getaKey() {
        return aKey;
    }

    public String getsKey() {
        return sKey;
    }

    public String getBucket() {
        return bucket;
    }

    public long getUtenteAz() {
        return utenteAz;
    }
}
