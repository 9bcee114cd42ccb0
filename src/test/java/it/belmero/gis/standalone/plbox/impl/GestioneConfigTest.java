/*
 * Drives the settings dialog inside the running program. @Before starts the program with
 * remembered credentials and no configurations, clicks the setup button of the transfer window and
 * waits for SetupJDialog. One test adds, edits and deletes configurations, changes the sede and
 * then checks the XML read by leggi. The other two check the missing-year alert and the alert
 * shown when the data folder is gone at save time.
 */
package it.belmero.gis.standalone.plbox.impl;

import static it.belmero.gis.standalone.plbox.Finestre.attendi;
import static it.belmero.gis.standalone.plbox.Finestre.clic;
import static it.belmero.gis.standalone.plbox.Finestre.suEdt;
import static org.junit.Assert.assertEquals;

import it.belmero.gis.standalone.plbox.Finestre;
import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.SetupJDialog;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GestioneConfigTest {

    /**
     * Gives real folders to pick in the chooser; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private SetupJDialog setup;

    /** Starts the program with remembered credentials and opens the settings from the transfer window. */
    @Before
    public void apri() throws Exception {
        // clic does not wait for the modal settings dialog to close, so attendi can then find it
        // showing.
        clic(Finestre.avviaConConfigurazioni(new String[0]).getjButtonSetup());
        setup = attendi(SetupJDialog.class);
    }

    @After
    public void chiudi() throws Exception {
        Finestre.chiudiTutto();
    }

    @Test
    public void configurazioniAggiunteModificateEliminateSalvate() throws Exception {
        File acquisti = temp.newFolder("acquisti");
        File vendite = temp.newFolder("vendite");

        // First configuration: attività 1, year 2025, svuota on, purchases folder only. The second
        // has attività 2, year 2026 and the sales folder only.
        nuova(1, 2025, true);
        clic(setup.getjButtonAcquisti());
        scegli(acquisti);
        clic(setup.getjButtonSalva());
        nuova(2, 2026, false);
        clic(setup.getjButtonVendite());
        scegli(vendite);
        clic(setup.getjButtonSalva());
        assertEquals(2, setup.getjTableConfig().getRowCount());

        // Selecting row 0 makes modifica load the first configuration, which salva then writes
        // back at index 0.
        suEdt(() -> setup.getjTableConfig().changeSelection(0, 0, false, false));
        clic(setup.getjButtonModifica());
        suEdt(() -> setup.getjFormattedTextFieldAnno().setValue(2024));
        clic(setup.getjButtonSalva());
        // Column 2 is the year, following the order aggiornaTabella adds: number, attività, anno.
        assertEquals(2024, setup.getjTableConfig().getValueAt(0, 2));

        // Deleting row 1 removes the configuration with the sales folder, so the one left has
        // vendite "".
        suEdt(() -> setup.getjTableConfig().changeSelection(1, 0, false, false));
        clic(setup.getjButtonElimina());
        Finestre.rispondi(JOptionPane.OK_OPTION);
        assertEquals(1, setup.getjTableConfig().getRowCount());

        // Setting the value fires the sede listener, which saves at once; Esci itself writes
        // nothing.
        suEdt(() -> setup.getjFormattedTextFieldSede().setValue(3L));
        clic(setup.getjButtonEsci());

        Element radice = leggi();
        assertEquals("3", radice.getElementsByTagName("sede").item(0).getTextContent());
        NodeList configurazioni = radice.getElementsByTagName("configurazione");
        assertEquals(1, configurazioni.getLength());
        Element config = (Element) configurazioni.item(0);
        assertEquals("1", Tools.getValueString(config, "attivita"));
        assertEquals(2024, Tools.getValueInt(config, "anno"));
        assertEquals(acquisti.getAbsolutePath(), Tools.getValueString(config, "acquisti"));
        assertEquals("", Tools.getValueString(config, "vendite"));
        assertEquals(true, Tools.getValueBoolean(config, "svuota"));
    }

    @Test
    public void annoVuotoDaAvvisoENonSalva() throws Exception {
        suEdt(() -> {
            // Running doClick inside invokeAndWait is fine here because Nuovo opens no modal
            // window; Salva goes through clic because its alert is modal.
            setup.getjButtonNuovo().doClick();
            setup.getjFormattedTextFieldAttivita().setValue(1);
        });
        clic(setup.getjButtonSalva());

        assertEquals("Inserire l'anno", Finestre.rispondi(JOptionPane.OK_OPTION));
        // The file exists, written at start-up with no configurations, and the failed save added
        // none.
        assertEquals(0, leggi().getElementsByTagName("configurazione").getLength());
    }

    @Test
    public void cartellaDatiMancanteDaAvvisoAlSalvataggio() throws Exception {
        // The folder is removed after start-up, so only the save triggered by Salva finds it
        // missing.
        FileUtils.deleteDirectory(new File(Constants.DIR_CONFIG));
        nuova(1, 2026, false);
        clic(setup.getjButtonSalva());

        assertEquals("Errore durante il salvataggio dei dati, chiudere e riprovare", Finestre.rispondi(JOptionPane.OK_OPTION));
    }

    private void nuova(int attivita, int anno, boolean svuota) throws Exception {
        suEdt(() -> {
            setup.getjButtonNuovo().doClick();
            setup.getjFormattedTextFieldAttivita().setValue(attivita);
            setup.getjFormattedTextFieldAnno().setValue(anno);
            setup.getjCheckBoxSvuota().setSelected(svuota);
        });
    }

    private void scegli(File cartella) throws Exception {
        // Waits for the dialog that holds a JFileChooser; approveSelection closes it with
        // APPROVE_OPTION, so the chosen path goes into the field.
        JFileChooser chooser = Finestre.trova(attendi(JDialog.class, d -> Finestre.trova(d, JFileChooser.class) != null), JFileChooser.class);
        suEdt(() -> {
            chooser.setSelectedFile(cartella);
            chooser.approveSelection();
        });
    }

    /**
     * Read again on every call, so it reflects what the dialog last wrote.
     */
    private Element leggi() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(Constants.DIR_CONFIG, Constants.CONFIG_CLIENTE)).getDocumentElement();
    }
}
