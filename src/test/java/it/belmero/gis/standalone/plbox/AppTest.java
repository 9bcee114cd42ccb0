/*
 * Runs the program from an empty test home and checks what it creates at start-up. App.main runs
 * on a daemon thread because it blocks on the modal login dialog. Once that dialog is showing, the
 * log file must hold only its header and the configuration XML must have a gisbox root with sede
 * 1.
 */
package it.belmero.gis.standalone.plbox;

import static org.junit.Assert.assertEquals;

import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.LoginJDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;

public class AppTest {

    /**
     * Disposing every window ends the modal wait in App.main's thread, so the next test starts
     * with no leftover windows.
     */
    @After
    public void chiudi() throws Exception {
        Finestre.chiudiTutto();
    }

    @Test
    public void avvioDaCartellaVuotaCreaConfigurazioneLogEMostraLogin() throws Exception {
        File cartella = Finestre.cartellaDatiVuota();

        Finestre.avvia(() -> App.main(new String[0]));
        // Waiting for the login dialog shows that start-up has finished writing both files before
        // they are read.
        Finestre.attendi(LoginJDialog.class);

        assertEquals(Constants.INTESTAZIONE_FILE_LOG, FileUtils.readFileToString(new File(cartella, Constants.LOG_CLIENTE), StandardCharsets.UTF_8));
        Element radice = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(cartella, Constants.CONFIG_CLIENTE)).getDocumentElement();
        assertEquals("gisbox", radice.getTagName());
        assertEquals("1", radice.getElementsByTagName("sede").item(0).getTextContent());
    }
}
