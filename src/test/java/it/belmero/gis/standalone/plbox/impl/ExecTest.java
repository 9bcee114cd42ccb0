package it.belmero.gis.standalone.plbox.impl;

import static it.belmero.gis.standalone.plbox.Finestre.attendi;
import static it.belmero.gis.standalone.plbox.Finestre.suEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.belmero.gis.standalone.plbox.App;
import it.belmero.gis.standalone.plbox.Finestre;
import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.LoginJDialog;
import it.belmero.gis.standalone.plbox.gui.TrasfJDialog;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

public class ExecTest {

    private File cartella;

    @Before
    public void avvia() throws Exception {
        Finestre.avviaStubs();
        cartella = Finestre.cartellaDatiVuota();
    }

    @After
    public void chiudi() throws Exception {
        Finestre.chiudiTutto();
    }

    @Test
    public void loginConRicordamiApreTrasferimentoELogoutCancellaCredenziali() throws Exception {
        Finestre.avvia(() -> App.main(new String[0]));
        // Remember-me is on, so after login the username and code must be in the saved XML.
        entra(attendi(LoginJDialog.class), 1001L, "rossi", "Segreta.2026", true);

        TrasfJDialog trasf = attendi(TrasfJDialog.class);
        assertEquals("ROSSI COSTRUZIONI SRL", trasf.getjLabelRagSocialeAzienda().getText());
        assertEquals("STUDIO BIANCHI COMMERCIALISTI", trasf.getjLabelRagioneSocialeStudio().getText());
        assertEquals("rossi", valore("username"));
        assertEquals("1001", valore("codicestudio"));

        // Logout asks for confirmation; answering OK must bring back the login dialog with both
        // username and password emptied in the file.
        Finestre.clic(trasf.getjButtonLogout());
        Finestre.rispondi(JOptionPane.OK_OPTION);
        attendi(LoginJDialog.class);
        assertEquals("", valore("username"));
        assertEquals("", valore("password"));
    }

    @Test
    public void passwordErrataDaMessaggioDelServizioERiproponeLogin() throws Exception {
        Finestre.avvia(() -> App.main(new String[0]));
        entra(attendi(LoginJDialog.class), 1001L, "rossi", "sbagliata", false);

        // The alert ends with the service's own message text.
        assertTrue(Finestre.rispondi(JOptionPane.OK_OPTION).endsWith("Credenziali non valide"));
        attendi(LoginJDialog.class);
        assertEquals("", valore("username"));
    }

    @Test
    public void campoVuotoDaAvvisoSenzaChiamareIlServizio() throws Exception {
        Finestre.avvia(() -> App.main(new String[0]));
        LoginJDialog login = attendi(LoginJDialog.class);
        // A username of two spaces counts as empty: the alert appears, the dialog stays open, and
        // no studio code reaches the file.
        entra(login, 1001L, "  ", "Segreta.2026", true);

        assertEquals("Inserire la Username", Finestre.rispondi(JOptionPane.OK_OPTION));
        assertTrue(login.isShowing());
        assertEquals("", valore("codicestudio"));
    }

    @Test
    public void passwordConLettereAccentateEntra() throws Exception {
        Finestre.avvia(() -> App.main(new String[0]));
        // The accented password must reach the service unchanged for the login to succeed.
        entra(attendi(LoginJDialog.class), 1003L, "neri", "Perché.2026", false);

        assertEquals("NERI TRASPORTI SRL", attendi(TrasfJDialog.class).getjLabelRagSocialeAzienda().getText());
    }

    /** Account 1004 of stubs/accounts.json has no fiscal code, so the answer lacks "cf". */
    @Test
    public void rispostaInattesaConCredenzialiMemorizzateRiproponeLogin() throws Exception {
        // The credentials are saved before start-up, so the program tries to log in without
        // showing the dialog; the alert text carries the JSON library's message about the missing
        // key.
        Finestre.avviaConCredenziali(new Login("gialli", "Prova.2026", 1004), new String[0]);

        assertTrue(Finestre.rispondi(JOptionPane.OK_OPTION).startsWith("Errore in fase di autenticazione in Webstudio: JSONObject[\"cf\"]"));
        attendi(LoginJDialog.class);
    }

    private void entra(LoginJDialog login, long codice, String username, String password, boolean ricordami) throws Exception {
        // Fields are filled on the event thread and awaited with invokeAndWait, so they are set
        // before the click is queued.
        suEdt(() -> {
            login.getjFormattedTextFieldCodice().setValue(codice);
            login.getjTextFieldUsername().setText(username);
            login.getjPasswordFieldPassword().setText(password);
            login.getjCheckBoxRicordaLogin().setSelected(ricordami);
        });
        // The login button listens for mouse clicks, not for actions; the click opens modal windows.
        EventQueue.invokeLater(() -> login.getjButtonLogin().dispatchEvent(new MouseEvent(login.getjButtonLogin(),
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
    }

    /**
     * The file is parsed again on each call, so it reflects the latest save.
     */
    private String valore(String tag) throws Exception {
        Element radice = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(cartella, Constants.CONFIG_CLIENTE)).getDocumentElement();
        return Tools.getValueString(radice, tag);
    }
}
