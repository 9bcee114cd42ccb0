/*
 * Shared string constants: folder and file names, web service names, site addresses, version text
 * and the header of the log file. A few are computed once, when the class loads, from system
 * properties or environment variables, so those must be set before the class is first used.
 */
package it.belmero.gis.standalone.plbox.constant;

public class Constants {
    
    public static final String MANUALE = "/Manuale.pdf";
    public static final String SERVIZIO_WS_LOGIN = "loginazienda";
    public static final String DIR_CORRISPETTIVI = "corrisp";
    public static final String DIR_ACQUISTI = "acquisti";
    public static final String DIR_VENDITE = "vendite";
    public static final String SERVIZIO_WS_INVIOMAIL = "inviomail";
    /**
     * Can be replaced at launch with -Dplbox.webstudio=..., and the demo address below with
     * -Dplbox.webstudio.demo=...; otherwise the default given here applies.
     */
    public static final String WEBSTUDIO = System.getProperty("plbox.webstudio", "https://webstudio.example/PagheGWTUI/PLBox");
    public static final String TITOLO_FRAME = "GIS PLBox";
    public static final String SITO_BELMERO ="https://www.vendor.example";
    public static final String DEMO_WEBSTUDIO = System.getProperty("plbox.webstudio.demo", "https://demo.webstudio.example/PagheGWTUI/PLBox");
    public static final String CONFIG_CLIENTE = "config_cli.xml";
    public static final String LOG_CLIENTE = "log.csv";
    public static final String PREFIX_FILE_AZIENDA = "0nomeazienda-";
    /**
     * If APPDATA is not set, the concatenation gives the relative path "null/GISPLBox".
     */
    public static final String DIR_WIN_CONFIG = System.getenv("APPDATA")+"/GISPLBox";
    public static final String APP_DT_RILASCIO = "2020-02-07";
    public static final String DIR_CONFIG = System.getProperty("user.home") +"/Library/Application Support/GISPLBox";
    public static final String APP_VERSIONE = "20.038";
    /**
     * Eight column names, each followed by a semicolon, end in a newline, so the header is one
     * full line of the semicolon-separated log.
     */
    public static final String INTESTAZIONE_FILE_LOG = "Data;Sede;Attivita';Anno;Tipologia;Nome file;Trasferito;Eliminato dal pc;\n";
    
}
