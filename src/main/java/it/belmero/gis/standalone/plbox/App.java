/*
 * Starts the desktop tool: it shows a loading indicator, picks a per-user data folder by operating
 * system, and makes sure that folder and an XML config file exist. It then passes the config path,
 * the log path and a test flag to Exec and starts it. The indicator is hidden after exec.start()
 * returns.
 */
package it.belmero.gis.standalone.plbox;

import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.impl.Exec;
import it.belmero.gis.standalone.plbox.impl.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class App {
    
    private static final String __lastEdit = "20037.15:40";
    
    public static void main(String[] args) {
        Tools.showLoading("Avvio in corso ...");
        
        boolean isTest = false;
        // Test mode needs exactly one argument, compared after lower-casing and trimming, so "
        // TEST " turns it on but "test x" does not.
        if(args.length == 1 && args[0].toLowerCase().trim().contentEquals("test")){
            isTest = true;
        }
        
        String OS = System.getProperty("os.name").toUpperCase();
        String dataFolder;
        
        // Any OS name containing WIN after upper-casing uses the APPDATA-based folder; every other
        // system uses the home-based path.
        if(OS.contains("WIN")){
            dataFolder = Constants.DIR_WIN_CONFIG;
        }else{
            dataFolder = Constants.DIR_CONFIG;
        }
        
        File gisplBoxDir = new File(dataFolder);
        // The result of mkdirs is not checked, so a folder that can't be created shows up only
        // when the config file is written below.
        if (!gisplBoxDir.exists()) {
            gisplBoxDir.mkdirs();
        }
        
        String pathFileConfig = dataFolder + "/" + Constants.CONFIG_CLIENTE;
        String pathFileLog = dataFolder + "/" + Constants.LOG_CLIENTE;
        
        File fXmlFile = new File(pathFileConfig);
        if (!fXmlFile.exists()) {
            // The file is written only when it is missing, so the minimal document with an empty
            // gisbox root lands in a new file and never overwrites existing settings.
            try (FileOutputStream fos = new FileOutputStream(fXmlFile, true)) {
                String content = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><gisbox></gisbox>";
                fos.write(content.getBytes());
                
            } catch (IOException ex) {
                // After the alert, startup still goes on with Exec given the same path.
                Tools.showAlert(null, "Errore in scrittura file di configurazione: " + ex.getMessage());
            }
        }
        
        Exec exec = new Exec(pathFileConfig, pathFileLog, isTest);
        exec.start();
        
        Tools.hideLoading();
    }
}
