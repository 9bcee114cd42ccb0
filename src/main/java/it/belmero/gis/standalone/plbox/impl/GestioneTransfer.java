/*
 * Uploads a company's document folders to Amazon S3 from a Swing front end, and optionally asks a
 * web service to email a summary to the accounting studio. init builds the main dialog and wires
 * its buttons. The transfer button leads to avviaTrasferimentoFile, which opens a detail dialog,
 * uploads a company marker file and then calls trasfFileS3 for each configured folder. trasfFileS3
 * logs through addLog and appends to testoEmail, and that text decides whether a mail is sent at
 * the end. The logging and progress helpers all write to dettaglioDialog, so they work only while
 * a transfer run has that dialog open.
 */
package it.belmero.gis.standalone.plbox.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.PutObjectRequest;

import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.DettaglioJDialog;
import it.belmero.gis.standalone.plbox.gui.TrasfJDialog;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.json.JSONObject;

public class GestioneTransfer {

    /**
     * Main modal dialog. It is hidden while a transfer runs and shown again when the detail dialog
     * is closed.
     */
    private TrasfJDialog trasfDialog;
    /**
     * Mirrors the mail checkbox. avviaTrasferimentoFile reads it to decide whether to validate the
     * address and whether to send the summary mail.
     */
    private boolean invioMailStudio = false;
    private final String pathFileLog;
    private final String pathFileConfig;
    /**
     * A new dialog is created on each run and set to null when it is closed. addLog, addNewLine
     * and addValueProgressBar dereference it, so they must run only between those two points.
     */
    private DettaglioJDialog dettaglioDialog;
    /**
     * Nothing resets this counter, so a second run in the same session continues from the previous
     * value.
     */
    private int indiceProgress = 0;
    /**
     * Recreated on each run; trasfFileS3 appends one paragraph for each folder that uploaded at
     * least one file, and empty text means no mail is sent.
     */
    private StringBuffer testoEmail;
    private final DatiAzi datiAzienda;

    public GestioneTransfer(String pathFileLog, String pathFileConfig, DatiAzi datiAzienda) {
        this.pathFileLog = pathFileLog;
        this.pathFileConfig = pathFileConfig;
        this.datiAzienda = datiAzienda;
    }

    public TrasfJDialog getTrasfJDialog() {
        return trasfDialog;
    }

    /**
     * Must run before getTrasfJDialog, which returns null until then.
     */
    public void init() {

        trasfDialog = new TrasfJDialog(new JFrame(), true);

        trasfDialog.getjLabelRagSocialeAzienda().setText(datiAzienda.getRagioneSocialeA());
        trasfDialog.getjLabelRagioneSocialeStudio().setText(datiAzienda.getRagioneSocialeS());

        trasfDialog.getjTextFieldMail().setText(datiAzienda.getEmailStudio());

        // Closing the main dialog terminates the whole JVM, not just the dialog.
        trasfDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        trasfDialog.getjButtonAvviaTrasf().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (evt.getActionCommand().contentEquals("transfer")) {
                    if (datiAzienda.getConfigList().isEmpty()) {
                        Tools.showAlert(null, "Non sono presenti configurazioni, " + "impossibile eseguire il trasferimento");
                    } else {

                        // controllo se è presente una configurazione per l'anno corrente,
                        // altrimenti chiedo conferma prima di lanciare il trasferimento
                        boolean visMessaggio = true;
                        // The current year comes from formatting today's date as four digits. A
                        // transfer proceeds without asking only if some config's getAnno equals
                        // that number.
                        int annoCorrente = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
                        for (Config config : datiAzienda.getConfigList()) {
                            if (config.getAnno() == annoCorrente) {
                                visMessaggio = false;
                            }
                        }

                        if (visMessaggio) {
                            int scelta = JOptionPane.showConfirmDialog(null, "Attenzione!\nNon è presente la configurazione per l'anno corrente. Proseguire?", Constants.TITOLO_FRAME, JOptionPane.OK_CANCEL_OPTION);
                            // Cancel or closing the confirm dialog skips the transfer.
                            if (scelta == JOptionPane.OK_OPTION) {
                                avviaTrasferimentoFile();
                            }
                        } else {
                            avviaTrasferimentoFile();
                        }
                    }
                }
            }
        });

        trasfDialog.getjCheckBoxMail().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updatePannelloMail();
            }
        });

        trasfDialog.getjButtonLog().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Tools.openFileLog(pathFileLog);
            }
        });

        trasfDialog.getjButtonSetup().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (evt.getActionCommand().contentEquals("setup")) {
                    GestioneConfig gestioneConfig = new GestioneConfig(pathFileConfig, datiAzienda);
                    gestioneConfig.init();
                }
            }
        });

        // The checkbox is read only once here. The mail panel starts hidden even if the box is
        // already ticked, and it appears only after the box is toggled.
        this.invioMailStudio = trasfDialog.getjCheckBoxMail().isSelected();
        trasfDialog.getjPanelMail().setVisible(false);

        Tools.hideLoading();

    }

    private void avviaTrasferimentoFile() {

        // Address problems end the run early, before the main dialog is hidden or anything is
        // uploaded.
        if (invioMailStudio) {
            String mail = trasfDialog.getjTextFieldMail().getText().trim().toLowerCase();
            if (mail.isEmpty()) {
                Tools.showAlert(null, "Inserire l'indirizzo email");
                trasfDialog.getjTextFieldMail().requestFocus();
                return;
            }

            if (!Tools.ValidaEmail(mail)) {
                Tools.showAlert(null, "L'indirizzo email inserito " + mail + " non è valido");
                trasfDialog.getjTextFieldMail().requestFocus();
                return;
            }

            // The trimmed, lower-cased address is stored, written back to the field and saved to
            // the config file, so the next run starts with it.
            datiAzienda.setEmailStudio(mail);

            trasfDialog.getjTextFieldMail().setText(datiAzienda.getEmailStudio());

            Tools.salvaConfigurazione(pathFileConfig, datiAzienda);
        }

        testoEmail = new StringBuffer();

        trasfDialog.setVisible(false);

        dettaglioDialog = new DettaglioJDialog(new JFrame(), false);
        dettaglioDialog.getjButtonChiudi().setVisible(false);

        // The close button and the window close both restore the main dialog and drop the
        // reference, so a later run builds a fresh detail dialog.
        dettaglioDialog.getjButtonChiudi().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dettaglioDialog.setVisible(false);
                trasfDialog.setVisible(true);
                dettaglioDialog = null;
            }
        });

        dettaglioDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dettaglioDialog.setVisible(false);
                trasfDialog.setVisible(true);
                dettaglioDialog = null;
            }
        });
        dettaglioDialog.getjTextAreaDettaglio().requestFocus();
        dettaglioDialog.setVisible(true);
        // Forces an immediate repaint. This code runs inside a button handler, so the dialog would
        // otherwise stay blank until the whole transfer finished.
        dettaglioDialog.update(dettaglioDialog.getGraphics());

        addLog("Connessione al server");

        String keyAzi = Tools.getKeyAzi(datiAzienda.getCodiceAzienda(), datiAzienda.getCodiceFiscale(), datiAzienda.getUtenteAz());
        AWSCredentials credentials = new BasicAWSCredentials(datiAzienda.getaKey(), datiAzienda.getsKey());

        // One client with static keys and a fixed region serves every upload in this run. It is
        // shut down once all configs are processed.
        AmazonS3 s3Client = AmazonS3ClientBuilder.standard()
                .withRegion("eu-west-1")
                .withCredentials(new AWSStaticCredentialsProvider(credentials))
                .build();

        addLog("Inizio trasferimento file");

        // The company marker upload runs before any config and also moves the progress bar once.
        caricaFileAzie(s3Client);

        addValueProgressBar();

        int indice = 0;

        for (Config config : datiAzienda.getConfigList()) {
            indice++;
            addValueProgressBar();
            addNewLine();
            addLog("configurazione n. " + indice);
            addLog("Attività: " + config.getAttivita());
            addLog("Anno: " + config.getAnno());
            // A config with an empty path for a document type skips that type, so a config can
            // upload one, two or three folders.
            if (!config.getPathAcquisti().isEmpty()) {
                trasfFileS3(s3Client, keyAzi, String.valueOf(config.getAttivita()), String.valueOf(config.getAnno()), config.isSvuotaDirectory(), Constants.DIR_ACQUISTI, config.getPathAcquisti());
            }
            if (!config.getPathVendite().isEmpty()) {
                trasfFileS3(s3Client, keyAzi, String.valueOf(config.getAttivita()), String.valueOf(config.getAnno()), config.isSvuotaDirectory(), Constants.DIR_VENDITE, config.getPathVendite());
            }
            if (!config.getPathCorrispettivi().isEmpty()) {
                trasfFileS3(s3Client, keyAzi, String.valueOf(config.getAttivita()), String.valueOf(config.getAnno()), config.isSvuotaDirectory(), Constants.DIR_CORRISPETTIVI, config.getPathCorrispettivi());
            }
        }

        s3Client.shutdown();

        addNewLine();
        addLog("Fine trasferimento file");

        // A mail is requested only when the checkbox is on and at least one folder uploaded a
        // file.
        if (invioMailStudio) {
            if (testoEmail.toString().trim().length() > 0) {

                addNewLine();

                JSONObject objRequest = Tools.creaRichiestaWS(datiAzienda.getLogin(), Constants.SERVIZIO_WS_INVIOMAIL);
                objRequest.put("testomail", testoEmail.toString());
                objRequest.put("emailstudio", datiAzienda.getEmailStudio());

                JSONObject objResponse = new JSONObject(Tools.connWebstudio(objRequest, datiAzienda.isIsTest()));

                // The result is compared as text, so either a boolean false or the string "false"
                // counts as a failure.
                if (objResponse.get("esito").toString().equals("false")) {
                    String messaggio = objResponse.getString("messaggio");
                    addLog("Errore in fase di invio mail allo studio: " + messaggio);
                } else {
                    addLog("Mail inviata correttamente allo studio");
                }

            } else {
                addLog("La mail allo studio non è stata inviata");
            }
        }
        // The dialog is hidden, made modal and shown again. Showing a modal dialog blocks this
        // handler until the user closes it, and a value above the bar's maximum shows it as full.
        dettaglioDialog.setVisible(false);

        dettaglioDialog.setModal(true);
        dettaglioDialog.setCursor(Cursor.getDefaultCursor());
        dettaglioDialog.getjProgressBarTrasf().setVisible(true);
        dettaglioDialog.getjProgressBarTrasf().setValue(Integer.MAX_VALUE);
        dettaglioDialog.getjButtonChiudi().setVisible(true);
        dettaglioDialog.getjButtonChiudi().setFocusPainted(true);
        dettaglioDialog.getjButtonChiudi().requestFocus();
        dettaglioDialog.setVisible(true);

    }

    private void updatePannelloMail() {
        if (trasfDialog.getjCheckBoxMail().isSelected()) {
            invioMailStudio = true;
            trasfDialog.getjTextFieldMail().setText(datiAzienda.getEmailStudio());
            trasfDialog.getjPanelMail().setVisible(true);
        } else {
            invioMailStudio = false;
            trasfDialog.getjPanelMail().setVisible(false);
        }
    }

    /**
     * Each line is stamped with the current time to the millisecond. The caret moves to the end so
     * the text area scrolls to the newest line, and the dialog repaints at once.
     */
    private void addLog(String testo) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
        String dt = dateFormat.format(Calendar.getInstance().getTime());
        String testoConData = "  " + dt + " - " + testo + "\n";

        dettaglioDialog.getjTextAreaDettaglio().append(testoConData);
        dettaglioDialog.getjTextAreaDettaglio().setCaretPosition(dettaglioDialog.getjTextAreaDettaglio().getDocument().getLength());
        dettaglioDialog.update(dettaglioDialog.getGraphics());
    }

    /**
     * Unlike addLog, this does not repaint; the next addLog call paints the blank line.
     */
    private void addNewLine() {
        dettaglioDialog.getjTextAreaDettaglio().append("\n");
        dettaglioDialog.getjTextAreaDettaglio().setCaretPosition(dettaglioDialog.getjTextAreaDettaglio().getDocument().getLength());
    }

    private void addValueProgressBar() {
        indiceProgress++;
        dettaglioDialog.getjProgressBarTrasf().setValue(indiceProgress);
    }

    /**
     * Uploads every accepted file in pathFile under the activity, year and type folder of this
     * company. It writes each outcome to the screen log and the log file, then adds a summary
     * paragraph to testoEmail.
     */
    private void trasfFileS3(AmazonS3 s3Client, String keyAzi, String attivita, String anno, boolean eliminaFile, String tipoDiFile, String pathFile) {
        addNewLine();
        addLog("Tipo di file da trasferire: " + (tipoDiFile.contentEquals(Constants.DIR_CORRISPETTIVI) ? "corrispettivi" : tipoDiFile));
        addLog("Percorso: " + pathFile);

        int num_file_trasferiti = 0;
        int num_file_eliminati_dal_pc = 0;
        int num_file_da_trasferire = 0;

        try {
            File dir = new File(pathFile);
            // listFiles returns null when pathFile is not a readable directory. The length access
            // then throws, the catch below logs the error, and every count stays zero.
            File[] listFiles = dir.listFiles();
            num_file_da_trasferire = listFiles.length;
            addLog("Numero file da trasferire: " + num_file_da_trasferire);
            // Subdirectories are counted in the announced total and advance the progress bar, but
            // they are skipped.
            for (File f : listFiles) {

                addValueProgressBar();

                if (f.isFile()) {
                    String nomefile = f.getName();

                    // For example, studio 12, sede 3, activity 1 and type folder T give the key
                    // 12/3/keyAzi/1/year/T/name.ext.
                    String pathS3 = datiAzienda.getLogin().getCodiceStudio() + "/" + datiAzienda.getSede() + "/" + keyAzi + "/" + attivita + "/" + anno + "/" + tipoDiFile + "/" + nomefile;

                    System.out.println(pathS3);
                    String estensione = Tools.getEstensione(pathS3).toLowerCase();
                    // Only the listed document and image extensions are uploaded. The extension is
                    // lower-cased first, so "scan.PDF" is accepted; anything else is only logged.
                    if (!(estensione.contentEquals("pdf") || estensione.contentEquals("xml") || estensione.contentEquals("p7m") || estensione.contentEquals("jpg") || estensione.contentEquals("jpeg") || estensione.contentEquals("jpe") || estensione.contentEquals("jfif") || estensione.contentEquals("gif") || estensione.contentEquals("tif") || estensione.contentEquals("tiff") || estensione.contentEquals("png") || estensione.contentEquals("bmp") || estensione.contentEquals("heic") || estensione.contentEquals("dib"))) {
                        addLog("File scartato: " + nomefile + " per estensione non ammessa");

                    } else {

                        boolean esito = uploadS3(s3Client, f.getAbsolutePath(), pathS3);

                        boolean fileEliminato = false;
                        if (esito) {
                            num_file_trasferiti++;
                            // A local file is deleted only after a successful upload and only when
                            // the config asks for the folder to be emptied. A failed delete is
                            // reported as "not deleted".
                            if (eliminaFile) {
                                fileEliminato = f.delete();
                                if (fileEliminato) {
                                    num_file_eliminati_dal_pc++;
                                }
                            }
                        }

                        // One log-file record is written for each accepted file, whether its
                        // upload succeeded or failed.
                        Tools.writeLogFile(pathFileLog, esito, nomefile, fileEliminato, anno, attivita, tipoDiFile, String.valueOf(datiAzienda.getSede()));

                        String log = "File " + nomefile;
                        if (esito) {
                            log += " è stato trasferito";
                            if (fileEliminato) {
                                log += " ed eliminato dal pc";
                            }
                        } else {
                            log += " non è stato trasferito";
                        }
                        addLog(log);
                    }

                }
            }

        } catch (Exception ex) {
            addLog("Errore: " + ex.getMessage());
        }

        if (num_file_trasferiti > 0) {
            String tipoFile = tipoDiFile.toUpperCase();
            if (tipoFile.contentEquals("CORRISP")) {
                tipoFile = "CORRISPETTIVI";
            }

            // Example: activity 1 with 3 uploaded files produces "... documenti di tipo ACQUISTI -
            // 3 documenti" (if the type folder is acquisti); a single file produces "documento".
            String testo = "ATTIVITA' N. " + attivita + " - ANNO " + anno + " - documenti di tipo " + tipoFile + " - " + num_file_trasferiti + " document" + (num_file_trasferiti == 1 ? "o" : "i") + "\n\n";
            testoEmail.append(testo);
        }

        addLog("Numero file trasferiti: " + num_file_trasferiti);
        addLog("Numero file eliminati dal pc: " + num_file_eliminati_dal_pc);
    }

    /**
     * Returns true only if putObject completes without throwing. Any failure is printed to the
     * console and returned as false, so callers never see the exception.
     */
    public boolean uploadS3(AmazonS3 s3client, String pathFileUpload, String keyName) {
        boolean uploadEseguito = false;
        try {
            System.out.println("Uploading a new object to S3 from a file\n");
            File file = new File(pathFileUpload);
            s3client.putObject(new PutObjectRequest(datiAzienda.getBucket(), keyName, file));
            uploadEseguito = true;
        } catch (Exception ex) {
            System.out.println("Errore in fase di upload File si S3: " + pathFileUpload);
        }
        return uploadEseguito;
    }

    private void caricaFileAzie(AmazonS3 s3client) {
        // An empty temporary file, named with the prefix plus the company name, is uploaded to the
        // company's root folder beside the activity folders and then removed.
        String nomefile = Constants.PREFIX_FILE_AZIENDA + datiAzienda.getRagioneSocialeA();
        String remotepath = datiAzienda.getLogin().getCodiceStudio() + "/" + datiAzienda.getSede() + "/" + Tools.getKeyAzi(datiAzienda.getCodiceAzienda(), datiAzienda.getCodiceFiscale(), datiAzienda.getUtenteAz()) + "/" + nomefile;
        try {
            File temp = File.createTempFile(nomefile, "");
            uploadS3(s3client, temp.getAbsolutePath(), remotepath);
            temp.delete();
        } catch (Exception e) {
            // Any failure here is ignored, and the run goes on to the folder uploads.
            e.getMessage();
        }
    }
}
