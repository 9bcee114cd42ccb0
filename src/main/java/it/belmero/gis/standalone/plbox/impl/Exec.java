/*
 * Drives the program's start: it reads the XML configuration into a DatiAzi, then either logs into
 * Webstudio straight away with stored credentials or shows a LoginJDialog first. inizio sends the
 * login request and, on success, opens the GestioneTransfer dialog; each failure path shows an
 * alert and goes back through initLoginDialog. Before each attempt from the dialog, verificaDati
 * copies and checks its fields, then saves the configuration. The dialogs and the current DatiAzi
 * are shared fields; logout replaces the DatiAzi and returns to the login dialog.
 */
package it.belmero.gis.standalone.plbox.impl;

import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.LoginJDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Exec {

    
    /**
     * Replaced by a new instance on logout; the listeners read this field when they run, so they
     * always see the current instance.
     */
    private DatiAzi datiAzi = new DatiAzi();
    /**
     * Created by initLoginDialog only while it is null; later calls only show it again, so its
     * listeners are attached a single time.
     */
    private LoginJDialog loginDialog;
    private final String pathFileLog;
    private final boolean isTest;
    private final String pathFileConfig;
    /**
     * Set only while a transfer dialog exists; cleared when that dialog is hidden by logout or by
     * a return to the login screen.
     */
    private GestioneTransfer gt;

    public Exec(String pathFileConfig, String pathFileLog, boolean isTest) {
        this.isTest = isTest;
        this.pathFileLog = pathFileLog;
        this.pathFileConfig = pathFileConfig;
    }
    
    public void start(){
    
        try {

            Tools.initFileLog(pathFileLog);

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // no external entities or DTDs are resolved while reading the configuration
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(pathFileConfig);

            // normalize merges adjacent text nodes, so each value element holds a single text node
            // when it is read.
            doc.getDocumentElement().normalize();

            Element rootElement = doc.getDocumentElement();
            
            // sede, the three login fields and the studio email sit directly under the root
            // element; the configurazione entries are read next.
            datiAzi.setSede(Tools.getValueInt(rootElement, "sede"));
            datiAzi.setLogin(new Login(Tools.getValueString(rootElement, "username"), Tools.getValueString(rootElement, "password"), Tools.getValueLong(rootElement, "codicestudio")));
            datiAzi.setEmailStudio(Tools.getValueString(rootElement, "emailstudio"));
            
            // With no configurazione element the list is empty, the loop body never runs and
            // configList stays empty.
            if (doc.getElementsByTagName("configurazioni") != null) {
                
                NodeList nList = doc.getElementsByTagName("configurazione");

                if (nList != null) {

                    for (int temp = 0; temp < nList.getLength(); temp++) {

                        Node nNode = nList.item(temp);

                        System.out.println("\nCurrent Element :" + nNode.getNodeName());

                        // Only element nodes become Config entries, appended in document order, so
                        // configList follows the order of the file.
                        if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                            Config cc = new Config();
                            
                            Element eElement = (Element) nNode;
                            
                            cc.setId(Tools.getValueInt(eElement, "indice"));
                            cc.setAnno(Tools.getValueInt(eElement, "anno"));
                            cc.setAttivita(Tools.getValueInt(eElement, "attivita"));

                            cc.setPathAcquisti(Tools.getValueString(eElement, "acquisti"));
                            cc.setPathVendite(Tools.getValueString(eElement, "vendite"));
                            cc.setPathCorrispettivi(Tools.getValueString(eElement, "corrispettivi"));

                            cc.setSvuotaDirectory(Tools.getValueBoolean(eElement, "svuota"));
                            
                            datiAzi.getConfigList().add(cc);
                            
                            loginDialog = null;
                        }
                    }
                }
            }
            
            //non e' stata eseguita alcuna configurazione in precedenza
            if (datiAzi.getSede() == -1) {
                // The corrected sede is written back at once, so the next start reads 1 instead of
                // -1.
                datiAzi.setSede(1);
                Tools.salvaConfigurazione(pathFileConfig, datiAzi);
            }

            //se username, password e codice studio in possesso salta la maschera di login
            if (!datiAzi.getLogin().getUsername().isEmpty() && (!datiAzi.getLogin().getPassword().isEmpty() && datiAzi.getLogin().getCodiceStudio() > 0)) {
                // The credentials came from the file, so the remember flag is set without asking
                // the user.
                datiAzi.setMemorizzaCredenziali(true);
                inizio();
            } else {
                
                // Reached when any of the three values is missing; for example, username and
                // password filled in but codicestudio 0 still opens the dialog.
                initLoginDialog();
            }

        } catch (Exception ex) {
            // An error before the branch above, such as an unreadable or malformed file, only
            // shows this alert and opens no dialog.
            Tools.showAlert(null, "Errore in lettura file di configurazione: " + ex.getMessage()); 
        }
    }
    
    /**
     * Returns to the login screen: it hides and drops any transfer dialog, then shows the existing
     * login dialog or builds one on first use. Every failed login path in inizio and the logout
     * action end here.
     */
    private void initLoginDialog() {

        if (gt != null) {
            gt.getTrasfJDialog().setVisible(false);
            gt = null;
        }
        
        if (loginDialog != null) {
            loginDialog.setVisible(true);
        } else {

            loginDialog = new LoginJDialog(new JFrame(), true);

            // A mouse click and both keyPressed and keyReleased on the button run the same check
            // and login attempt.
            loginDialog.getjButtonLogin().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    if (verificaDati()) {
                        inizio();
                    }
                }
            });

            loginDialog.getjButtonLogin().addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    if (verificaDati()) {
                        inizio();
                    }
                }

                @Override
                public void keyPressed(KeyEvent evt) {
                    if (verificaDati()) {
                        inizio();
                    }
                }
            });

            loginDialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // Closing the login dialog ends the whole program.
                    System.exit(0);
                }
            });

            Tools.hideLoading();

            loginDialog.setVisible(true);
        }
    }

    /**
     * Sends the current Login to the Webstudio login service. When esito is not "false", it copies
     * the answer into datiAzi and checks for a positive utenteaz and codice and a non-empty cf. If
     * all three pass, it hides the login dialog and opens the transfer dialog. Any other outcome,
     * including an exception, shows an alert and calls initLoginDialog.
     */
    private void inizio() {

        try {

            JSONObject objRequest = Tools.creaRichiestaWS(datiAzi.getLogin(), Constants.SERVIZIO_WS_LOGIN);
            JSONObject objResponse = new JSONObject(Tools.connWebstudio(objRequest, isTest));

            // esito is compared as text, so both a boolean false and the string "false" count as a
            // failed login.
            if (objResponse.get("esito").toString().equals("false")) {

                String messaggio = objResponse.getString("messaggio");
                Tools.showAlert(null, "Errore in fase di autenticazione in Webstudio: " + messaggio);  
                
                initLoginDialog();

            } else {

                datiAzi.setUtenteAz(objResponse.getBigInteger("utenteaz").longValue());
                datiAzi.setRagioneSocialeA(objResponse.getString("ragionesocialea"));
                datiAzi.setRagioneSocialeS(objResponse.getString("ragionesociales"));
                datiAzi.setaKey(Tools.cleanValue(objResponse.getString("akey"), 0));
                datiAzi.setsKey(Tools.cleanValue(objResponse.getString("skey"), 1));
                datiAzi.setBucket(Tools.cleanValue(objResponse.getString("bucket"), 2));
                datiAzi.setCodiceAzienda(objResponse.getInt("codice"));
                datiAzi.setCodiceFiscale(objResponse.getString("cf"));
                datiAzi.setIsTest(isTest);
                
                
                boolean avanti = false;

                // The checks run in this order and stop at the first failure, so only one alert
                // appears; for example, utenteaz 0 reports the missing identifier even when codice
                // is 0 as well.
                if (datiAzi.getUtenteAz() <= 0) {

                    Tools.showAlert(null, "Impossibile eseguire il trasferimento dei file: assente l'identificativo azienda");  

                } else if (datiAzi.getCodiceAzienda() <= 0) {

                    Tools.showAlert(null, "Impossibile eseguire il trasferimento dei file: assente il codice azienda");  

                } else if (datiAzi.getCodiceFiscale().isEmpty()) {

                    Tools.showAlert(null, "Impossibile eseguire il trasferimento dei file: codice fiscale azienda non presente");  

                } else {

                    avanti = true;

                }

                if (avanti) {
                    
                    // loginDialog is still null when the stored credentials skipped the dialog.
                    if (loginDialog != null) {
                        loginDialog.setVisible(false);
                    }
                    
                    //Genera gui per trasferimento
                    gt = new GestioneTransfer(pathFileLog, pathFileConfig, datiAzi);
                    // The logout listener below is attached to the dialog of this new
                    // GestioneTransfer, once per successful login.
                    gt.init();
                    
                     gt.getTrasfJDialog().getjButtonLogout().addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent evt) {

                            int scelta = JOptionPane.showConfirmDialog(null, "Attenzione!\n Se si conferma sarà necessario ridigitare le credenziali d\u2019accesso memorizzate in precedenza.", Constants.TITOLO_FRAME, JOptionPane.OK_CANCEL_OPTION);

                            if (scelta == JOptionPane.OK_OPTION) {
                                
                                gt.getTrasfJDialog().setVisible(false);
                                gt = null;

                                // Only the configuration list survives logout. It is copied out
                                // first because datiAzi is replaced on the next line, then added
                                // to the new instance, so the saved object carries a fresh Login
                                // and default company fields.
                                List<Config> listaConfig = new ArrayList<>();
                                listaConfig.addAll(datiAzi.getConfigList());
                                datiAzi = new DatiAzi();
                                datiAzi.getConfigList().addAll(listaConfig);
                                Tools.salvaConfigurazione(pathFileConfig, datiAzi);
                                initLoginDialog();
                            }
                        }
                    });

                    gt.getTrasfJDialog().setVisible(true);

                } else {

                    initLoginDialog();
                }
            }
        } catch (Exception ex) {
            // An unreachable service or an unexpected answer also brings back the login dialog.
            System.out.println("Errore non gestito in autenticazione Webstudio: " + ex.getMessage());
            Tools.showAlert(null, "Errore in fase di autenticazione in Webstudio: " + ex.getMessage());
            initLoginDialog();
        }
    }

    /**
     * Copies the dialog fields into the current Login, then checks codice, username and password
     * in that order. At the first invalid field it shows an alert, moves the focus there and
     * returns false. On success it stores the remember choice and saves the configuration before
     * returning true, so the file is written before inizio contacts the service.
     */
    private boolean verificaDati() {

        if (loginDialog.getjFormattedTextFieldCodice().getValue() != null) {
            // The value is cast through Long, so the field must hold a Long; an empty field stores
            // -1, which the first check below rejects.
            datiAzi.getLogin().setCodiceStudio((long) loginDialog.getjFormattedTextFieldCodice().getValue());
        } else {
            datiAzi.getLogin().setCodiceStudio(-1);
        }

        // The username is trimmed, so a field of blanks counts as empty; the password is kept
        // exactly as typed.
        datiAzi.getLogin().setUsername(loginDialog.getjTextFieldUsername().getText().trim());
        char[] arrayChar = loginDialog.getjPasswordFieldPassword().getPassword();
        datiAzi.getLogin().setPassword(new String(arrayChar));

        if (datiAzi.getLogin().getCodiceStudio() <= 0) {

            Tools.showAlert(loginDialog, "Inserire un codice numerico");  
            loginDialog.getjFormattedTextFieldCodice().requestFocus();
            return false;

        } else if (datiAzi.getLogin().getUsername().isEmpty()) {

            Tools.showAlert(loginDialog, "Inserire la Username");  
            loginDialog.getjTextFieldUsername().requestFocus();
            return false;

        } else if (datiAzi.getLogin().getPassword().isEmpty()) {

            Tools.showAlert(loginDialog, "Inserire la password");  
            loginDialog.getjPasswordFieldPassword().requestFocus();
            return false;

        }

        datiAzi.setMemorizzaCredenziali(loginDialog.getjCheckBoxRicordaLogin().isSelected());
        
        Tools.salvaConfigurazione(pathFileConfig, datiAzi);
        
        return true;

    }
}
