/*
 * Edits the configuration list of a DatiAzi in a modal SetupJDialog and writes the whole DatiAzi
 * to pathFileConfig after each change. init must run first. It creates the dialog, records the
 * hint texts of the three folder fields, wires the listeners, fills the table, and then blocks in
 * setVisible(true) until Esci disposes the dialog. Table rows follow configList by position: row i
 * shows the number i+1. While an existing configuration is being edited, jLabelIndice holds that
 * number; it is empty for a new one. Saving and deleting persist the data, then rebuild the table
 * and empty the form.
 */
package it.belmero.gis.standalone.plbox.impl;

import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.SetupJDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Settings window: fills the SetupJDialog table with the configurations of datiAzienda, wires its
 * buttons and saves every change, sede included, with Tools.salvaConfigurazione.
 */
public class GestioneConfig {

    /**
     * The file rewritten after every change.
     */
    private final String pathFileConfig;
    /**
     * Shared with the caller and changed in place: edits reach the caller's object as well as the
     * file.
     */
    private final DatiAzi datiAzienda;
    /**
     * Null until init runs; every other method reads it, so none of them works before init.
     */
    private SetupJDialog setupDialog;
    // The hint texts the dialog shows in the folder fields until a folder is chosen.
    private String testoAcquisti;
    private String testoVendite;
    private String testoCorrispettivi;

    public GestioneConfig(String pathFileConfig, DatiAzi datiAzienda) {
        this.pathFileConfig = pathFileConfig;
        this.datiAzienda = datiAzienda;
    }

    public void init() {

        // The owner is a new, never-shown frame. Modal true makes the setVisible(true) at the end
        // of init block until the dialog goes away.
        setupDialog = new SetupJDialog(new JFrame(), true);

        // Read before any folder is chosen, so these are the fields' initial hint texts; resetForm
        // restores them and percorso compares against them.
        testoAcquisti = setupDialog.getjTextFieldPathAcquisti().getText();
        testoVendite = setupDialog.getjTextFieldPathVendite().getText();
        testoCorrispettivi = setupDialog.getjTextFieldPathCorrispettivi().getText();

        // The value is set before the listener is added, so loading the stored sede does not
        // trigger a save.
        setupDialog.getjFormattedTextFieldSede().setValue(datiAzienda.getSede());
        setupDialog.getjFormattedTextFieldSede().addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A null value is ignored, so the sede is unchanged and nothing is written. Any
                // Number is accepted: a Long 3, for example, becomes the int 3.
                if (evt.getNewValue() != null) {
                    datiAzienda.setSede(((Number) evt.getNewValue()).intValue());
                    Tools.salvaConfigurazione(pathFileConfig, datiAzienda);
                }
            }
        });

        // One listener for the buttons that carry an action command.
        ActionListener gestioneComandi = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // A command other than the four listed, including whatever the Annulla button
                // sends, reaches the default branch, which empties and disables the form.
                switch (evt.getActionCommand()) {
                    case "nuovo":
                        resetForm(true);
                        break;
                    case "modifica":
                        modifica();
                        break;
                    case "elimina":
                        elimina();
                        break;
                    case "salva":
                        salva();
                        break;
                    default:
                        resetForm(false);
                }
            }
        };
        setupDialog.getjButtonNuovo().addActionListener(gestioneComandi);
        setupDialog.getjButtonModifica().addActionListener(gestioneComandi);
        setupDialog.getjButtonElimina().addActionListener(gestioneComandi);
        setupDialog.getjButtonSalva().addActionListener(gestioneComandi);
        setupDialog.getjButtonAnnulla().addActionListener(gestioneComandi);

        // The "..." buttons all report "...", so they are told apart by their source.
        ActionListener sceltaCartella = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Corrispettivi is the fallback; the other two fields are picked when the event
                // source is, by identity, their button.
                JTextField campo = setupDialog.getjTextFieldPathCorrispettivi();
                if (evt.getSource() == setupDialog.getjButtonAcquisti()) {
                    campo = setupDialog.getjTextFieldPathAcquisti();
                } else if (evt.getSource() == setupDialog.getjButtonVendite()) {
                    campo = setupDialog.getjTextFieldPathVendite();
                }
                JFileChooser chooser = setupDialog.getjFileChooserPathCartelle();
                // On cancel or error the field keeps its text. The same chooser serves all three
                // buttons, so it reopens in the folder it last showed.
                if (chooser.showOpenDialog(setupDialog) == JFileChooser.APPROVE_OPTION) {
                    campo.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        };
        setupDialog.getjButtonAcquisti().addActionListener(sceltaCartella);
        setupDialog.getjButtonVendite().addActionListener(sceltaCartella);
        setupDialog.getjButtonCorrispettivi().addActionListener(sceltaCartella);

        setupDialog.getjButtonEsci().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Disposing the modal dialog lets the setVisible(true) call in init return.
                setupDialog.setVisible(false);
                setupDialog.dispose();
            }
        });

        // Fill the table and reset the form before showing the dialog, because the modal show does
        // not return until the dialog closes.
        aggiornaTabella();
        resetForm(false);

        setupDialog.setVisible(true);
    }

    private void aggiornaTabella() {
        DefaultTableModel model = (DefaultTableModel) setupDialog.getjTableConfig().getModel();
        // Clearing first keeps a rebuild from duplicating rows. num starts at 1, so the first list
        // entry is shown as 1, matching the number modifica puts in jLabelIndice.
        model.setRowCount(0);
        int num = 1;
        for (Config config : datiAzienda.getConfigList()) {
            model.addRow(new Object[]{num, config.getAttivita(), config.getAnno(), config.getPathAcquisti(), config.getPathVendite(), config.getPathCorrispettivi(), config.isSvuotaDirectory()});
            num++;
        }
    }

    /**
     * Empties the detail form; it stays enabled only for a new configuration.
     */
    private void resetForm(boolean abilita) {
        // An empty label is what salva takes to mean a new configuration.
        setupDialog.getjLabelIndice().setText("");
        setupDialog.getjFormattedTextFieldAttivita().setValue(null);
        setupDialog.getjFormattedTextFieldAnno().setValue(null);
        setupDialog.getjCheckBoxSvuota().setSelected(false);
        // The hints come back in place of any paths, so a save without choosing a folder stores
        // "".
        setupDialog.getjTextFieldPathAcquisti().setText(testoAcquisti);
        setupDialog.getjTextFieldPathVendite().setText(testoVendite);
        setupDialog.getjTextFieldPathCorrispettivi().setText(testoCorrispettivi);
        abilitaForm(abilita);
    }

    /**
     * Nuovo, Modifica, Elimina and Esci are not touched here, so they stay usable in both states.
     */
    private void abilitaForm(boolean abilita) {
        setupDialog.getjFormattedTextFieldAttivita().setEnabled(abilita);
        setupDialog.getjFormattedTextFieldAnno().setEnabled(abilita);
        setupDialog.getjCheckBoxSvuota().setEnabled(abilita);
        setupDialog.getjButtonAcquisti().setEnabled(abilita);
        setupDialog.getjButtonVendite().setEnabled(abilita);
        setupDialog.getjButtonCorrispettivi().setEnabled(abilita);
        setupDialog.getjButtonSalva().setEnabled(abilita);
        setupDialog.getjButtonAnnulla().setEnabled(abilita);
    }

    private void modifica() {
        // The selected row is used directly as the list index, which matches because
        // aggiornaTabella adds rows in list order.
        int riga = setupDialog.getjTableConfig().getSelectedRow();
        if (riga < 0) {
            Tools.showAlert(setupDialog, "Selezionare la configurazione da modificare");
            return;
        }
        Config config = datiAzienda.getConfigList().get(riga);
        // Reset first, so a folder that is empty in the configuration keeps its hint. For example,
        // pathVendite "" shows the hint, and percorso turns it back into "" on save.
        resetForm(true);
        // For the first row (riga 0) this shows "1"; salva parses it and writes at index 0.
        setupDialog.getjLabelIndice().setText(String.valueOf(riga + 1));
        setupDialog.getjFormattedTextFieldAttivita().setValue(config.getAttivita());
        setupDialog.getjFormattedTextFieldAnno().setValue(config.getAnno());
        setupDialog.getjCheckBoxSvuota().setSelected(config.isSvuotaDirectory());
        if (!config.getPathAcquisti().isEmpty()) {
            setupDialog.getjTextFieldPathAcquisti().setText(config.getPathAcquisti());
        }
        if (!config.getPathVendite().isEmpty()) {
            setupDialog.getjTextFieldPathVendite().setText(config.getPathVendite());
        }
        if (!config.getPathCorrispettivi().isEmpty()) {
            setupDialog.getjTextFieldPathCorrispettivi().setText(config.getPathCorrispettivi());
        }
    }

    private void elimina() {
        int riga = setupDialog.getjTableConfig().getSelectedRow();
        if (riga < 0) {
            Tools.showAlert(setupDialog, "Selezionare la configurazione da eliminare");
            return;
        }
        // Only OK deletes; Cancel, or closing the confirm box (CLOSED_OPTION), leaves the list
        // untouched.
        int scelta = JOptionPane.showConfirmDialog(setupDialog, "Attenzione!\nSi conferma l'eliminazione della configurazione n. " + (riga + 1) + "?", Constants.TITOLO_FRAME, JOptionPane.OK_CANCEL_OPTION);
        if (scelta == JOptionPane.OK_OPTION) {
            // Later entries shift down one place; the rebuilt table numbers rows again from 1, so
            // what was number 3 is shown as 2.
            datiAzienda.getConfigList().remove(riga);
            Tools.salvaConfigurazione(pathFileConfig, datiAzienda);
            aggiornaTabella();
            resetForm(false);
        }
    }

    private void salva() {
        // getValue returns the last committed value, which is null when the field is empty or
        // after resetForm. Attività is checked before anno, so only the first missing value is
        // reported.
        Object attivita = setupDialog.getjFormattedTextFieldAttivita().getValue();
        Object anno = setupDialog.getjFormattedTextFieldAnno().getValue();
        if (attivita == null) {
            Tools.showAlert(setupDialog, "Inserire il numero dell'attività");
            setupDialog.getjFormattedTextFieldAttivita().requestFocus();
            return;
        } else if (anno == null) {
            Tools.showAlert(setupDialog, "Inserire l'anno");
            setupDialog.getjFormattedTextFieldAnno().requestFocus();
            return;
        }

        // Id 0 is a placeholder; the branch below always replaces it.
        Config config = new Config(0, ((Number) attivita).intValue(), ((Number) anno).intValue(),
                percorso(setupDialog.getjTextFieldPathAcquisti(), testoAcquisti),
                percorso(setupDialog.getjTextFieldPathVendite(), testoVendite),
                percorso(setupDialog.getjTextFieldPathCorrispettivi(), testoCorrispettivi),
                setupDialog.getjCheckBoxSvuota().isSelected());

        String indice = setupDialog.getjLabelIndice().getText();
        // New configuration: it is appended and its id is the new list size; with two stored, it
        // becomes id 3. When editing, the label's number n replaces the entry at index n - 1; "1"
        // replaces index 0.
        if (indice.isEmpty()) {
            datiAzienda.getConfigList().add(config);
            config.setId(datiAzienda.getConfigList().size());
        } else {
            config.setId(Integer.parseInt(indice));
            datiAzienda.getConfigList().set(config.getId() - 1, config);
        }

        // The entire DatiAzi is rewritten, not just the changed configuration.
        Tools.salvaConfigurazione(pathFileConfig, datiAzienda);
        aggiornaTabella();
        resetForm(false);
    }

    // A folder left unchosen still shows its hint, and is stored as "".
    private String percorso(JTextField campo, String testoSuggerimento) {
        // Compared after trimming: a field still showing its hint, or holding text equal to it, is
        // stored as "".
        String testo = campo.getText().trim();
        return testo.equals(testoSuggerimento) ? "" : testo;
    }
}
