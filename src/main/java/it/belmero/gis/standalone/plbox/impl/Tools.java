/*
 * Static helpers for a Swing desktop tool. They XOR-decode stored credentials from hex, read typed
 * values from XML elements, hash text (MD5, SHA-256 and a daily passcode), append rows to a
 * semicolon-separated log, save the configuration as XML and POST a JSON request to a server.
 * creaRichiestaWS builds the request body from a Login through getMD5 and getPassCode, and
 * connWebstudio sends it and returns the response text. The only shared state is loadingDialog,
 * which showLoading replaces and hideLoading hides. Many failures are reported through showAlert
 * or console output instead of being thrown.
 */
package it.belmero.gis.standalone.plbox.impl;

import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.LoadingJDialog;

import java.awt.Component;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Tools {

    /**
     * Built when the class loads, so hideLoading works even before any showLoading call. Each
     * showLoading call replaces it with a new dialog, and hideLoading only reaches the latest one.
     */
    private static LoadingJDialog loadingDialog = new LoadingJDialog(new JFrame(), false);

    /**
     * Decrypts with the key chosen by tipo, splits on the separator and returns the second part.
     * The decrypted text must contain the separator with text after it. A null result from
     * decryptCredenziali throws NullPointerException, and text without the separator throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String cleanValue(String value, int tipo) {
        String datoInChiaro = decryptCredenziali(value, tipo);
        String[] split = datoInChiaro.split("#####");
        return split[1];
    }

    /**
     * XORs each decoded character with the character at the same index in the selected key.
     * tipoKey 0, 1 and 2 select the three keys, and any other value returns null. Leading and
     * trailing whitespace is trimmed from the result.
     */
    public static String decryptCredenziali(String hex, int tipoKey) {

        String keyUser = "Gq7vLx2RmT9pWc4ZbN8sKd3YhF6jAe1UoV5iXr0tQl7MuP2wCg9nBz4ySk8fHa3D";
        String keyPass = "tR4mZ8qLx1VcN6bW3sKp9GyH2dJf7TuA5eQo0iXr8MlC3nBv6gPz1wYk4SaD9hFj";
        String keyPin = "Xw3Nq8Lm1Rb6Tc9Vz4Kd7Hs2Pf5Jg0Ya8Ue3Ai6Oo1Ir4Ex9Ct2Bu7Mn5Gl0Sk";
        String key = "";

        switch (tipoKey) {
            case 0:
                key = keyUser;
                break;
            case 1:
                key = keyPass;
                break;
            case 2:
                key = keyPin;
                break;
            default:
                return null;
        }

        // This runs outside the try, so a non-hex pair in the input throws NumberFormatException
        // to the caller instead of returning null.
        String xor = convertHexToString(hex);
        try {
            StringBuilder sb = new StringBuilder();
            // The key is indexed in step with the text. Text longer than the key makes charAt
            // throw, and the catch then returns null.
            for (int i = 0; i < xor.length(); i++) {
                sb.append((char) (xor.charAt(i) ^ key.charAt(i)));
            }
            return sb.toString().trim();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Turns each pair of hex digits into one char, so "4142" becomes "AB". With an odd length the
     * loop stops before the last single digit, which is dropped. Invalid digits make parseInt
     * throw.
     */
    public static String convertHexToString(String hex) {

        StringBuilder result = new StringBuilder();

        // split into two characters, 00, 9a, 8f...
        for (int i = 0; i < hex.length() - 1; i += 2) {

            //grab the hex in pairs
            String hexPairs = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(hexPairs, 16);

            //convert the decimal character to ASCII
            result.append((char) decimal);
        }

        return result.toString();
    }
    
    //metodi per la lettura dei nodi xml
    public static boolean getValueBoolean(Element eElement,String tag){
        // A missing tag gives false, the same as an unrecognised value.
        boolean value = false;
        String valore = "";
        // getElementsByTagName searches all descendants, so the first match in document order is
        // used, even if it is nested deeper than a direct child.
        if(eElement.getElementsByTagName(tag).item(0) != null){
            System.out.println(tag + " : " + eElement.getElementsByTagName(tag).item(0).getTextContent().trim()); 
            // Lowercased after trimming, so " YES " and "Si" both count as true.
            valore = eElement.getElementsByTagName(tag).item(0).getTextContent().trim().toLowerCase();
            switch(valore){
                case "true":
                case "vero":
                case "si":
                case "t":
                case "v":
                case "yes":
                    value = true;
                    break;
                default:
                    value = false;
            } 
        }
        return value;
    }
    
    /**
     * A missing tag and an unparseable value both give -1, so a real -1 in the XML cannot be told
     * apart from those cases.
     */
    public static int getValueInt(Element eElement,String tag){
        int value = -1;
        if(eElement.getElementsByTagName(tag).item(0) != null){
            System.out.println(tag + " : " + eElement.getElementsByTagName(tag).item(0).getTextContent().trim()); 
            String valore = eElement.getElementsByTagName(tag).item(0).getTextContent().trim();
            try{
                value = Integer.parseInt(valore);
            }catch(Exception ex){
                System.out.println("Errore in conversione ad intero: " + ex.getMessage());
                value = -1;
            }
        }
        return value;
    }
    
    /**
     * Same contract as getValueInt but parses a long. A missing or invalid value gives -1.
     */
    public static long getValueLong(Element eElement,String tag){
        long value = -1;
        if(eElement.getElementsByTagName(tag).item(0) != null){
            System.out.println(tag + " : " + eElement.getElementsByTagName(tag).item(0).getTextContent().trim()); 
            String valore = eElement.getElementsByTagName(tag).item(0).getTextContent().trim();
            try{
                value = Long.parseLong(valore);
            }catch(Exception ex){
                System.out.println("Errore in conversione ad intero: " + ex.getMessage());
                value = -1;
            }
        }
        return value;
    }
    
    /**
     * Returns the trimmed text of the first matching element, or an empty string when the tag is
     * absent.
     */
    public static String getValueString(Element eElement,String tag){
        String valore = "";
        if(eElement.getElementsByTagName(tag).item(0) != null){
            System.out.println(tag + " : " + eElement.getElementsByTagName(tag).item(0).getTextContent().trim()); 
            valore = eElement.getElementsByTagName(tag).item(0).getTextContent().trim();
        }
        return valore;
    }
    
    public static void showAlert(Component parent,String messaggio){
        JOptionPane.showMessageDialog(parent, messaggio, "", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or an empty string if the
     * digest is unavailable.
     */
    public static String getMD5(String testo){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(testo.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero nibbles. A digest that starts with byte 0x0f gives
            // only 31 characters here, and the loop pads it back to 32.
            testo = new BigInteger(1, md.digest()).toString(16);
            while (testo.length() < 32) {
                testo = "0" + testo;
            }
        }catch (Exception ex) {
            testo =  "";
        } 
        return testo;
    }
    
    /**
     * Hashes "username-DD-pwd", where DD is the two-digit day of the month in Rome time. For user
     * "u", pwd "p" and day 5 the text hashed is "u-05-p". The value changes every day, so the
     * sender and the receiver must agree on the Rome date.
     */
    public static String getPassCode(String username,String pwd){
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"));
        int gg = calendar.get(Calendar.DAY_OF_MONTH);
        String codice = username + "-" + (gg < 10 ? "0" + gg:gg) + "-" + pwd;
        return getSHA256(codice);
    }
    
    /**
     * Returns lowercase hex, 64 characters on success. On failure it prints the stack trace and
     * returns whatever was appended so far.
     */
    public static String getSHA256(String dati){
        
        StringBuilder sb = new StringBuilder();
        
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes() uses the platform default charset, unlike getMD5, which uses UTF-8.
            // Non-ASCII input can hash differently on different machines.
            md.update(dati.getBytes());
            
            byte byteData[] = md.digest();
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two. Byte
                // 0x0a gives 10+256=266, then "10a", then "0a".
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            
            
        }catch(Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    //init del file di log
    public static void initFileLog(String pathFileLog){
        File fileLog = new File(pathFileLog);
        // The header is written only when the file does not exist yet, so an existing log is never
        // rewritten.
        if(!fileLog.exists()){
            try(FileWriter writerLog = new FileWriter(fileLog, true);) {
                //Scrive sul file
                writerLog.append(Constants.INTESTAZIONE_FILE_LOG);
                writerLog.flush();
            }catch(IOException e){
                showAlert(null,"Errore durante la scrittura del file di log: " + e.getMessage());
            }
        }
    }
    
    /**
     * Appends one row in the order timestamp;sede;attivita;anno;tipo;nomeFile;esito;eliminato;
     * with a trailing delimiter before the newline. The booleans are written as SI or NO. A null
     * string argument is written as the text "null" by Writer.append. Write errors only go to the
     * console.
     */
    public static void writeLogFile(String pathFileLog,boolean esito,String nomeFile, boolean eliminato, String anno, String attivita, String tipo,String sede){
        String  COMMA_DELIMITER = ";",
                NEW_LINE_SEPARATOR = "\n";
        try {
            File fileLog = new File(pathFileLog);
            try(FileWriter writerLog = new FileWriter(fileLog, true);) {
                //Scrive sul file
                
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); 
                // Uses the default JVM time zone, unlike getPassCode, which fixes Rome time.
                Date today = Calendar.getInstance().getTime();        
                writerLog.append(df.format(today)); writerLog.append(COMMA_DELIMITER);
                writerLog.append(sede); writerLog.append(COMMA_DELIMITER);
                writerLog.append(attivita); writerLog.append(COMMA_DELIMITER);
                writerLog.append(anno); writerLog.append(COMMA_DELIMITER);
                writerLog.append(tipo); writerLog.append(COMMA_DELIMITER);
                writerLog.append(nomeFile); writerLog.append(COMMA_DELIMITER);
                if(esito){
                    writerLog.append("SI"); 
                }else{
                    writerLog.append("NO");
                }
                writerLog.append(COMMA_DELIMITER);
                if(eliminato){
                    writerLog.append("SI"); 
                }else{
                    writerLog.append("NO");
                }
                writerLog.append(COMMA_DELIMITER);
                writerLog.append(NEW_LINE_SEPARATOR);
                writerLog.flush();
            }
        }catch(IOException e){
            System.out.println("Errore durante la scrittura del file dei log: " + e.getMessage());
        }
    }
    
    public static boolean ValidaEmail(String email){
        if(email == null){
            return false;
        }else{
            email = email.toLowerCase();
            return email.matches("[a-z0-9._%+-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}");
        }
    }
    
    public static void openFileLog(String pathfileLog){
        // Without Desktop support the method does nothing and shows no message.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                //faccio una copia temporanea del file di log per poterlo cancellare all'uscita del programma
                String pathTmpLog = pathfileLog.replaceAll(Constants.LOG_CLIENTE, "tmplog.csv");
                try(FileChannel source = new FileInputStream(pathfileLog).getChannel()) {
                    try(FileChannel dest = new FileOutputStream(pathTmpLog).getChannel()) {
                        source.transferTo(0, source.size(), dest);
                    }
                }
                File fileTmp = new File(pathTmpLog);
                // Only the copy is deleted when the JVM exits, so the real log stays in place
                // while the user views it.
                fileTmp.deleteOnExit();
                desktop.open(fileTmp);
            } catch (Exception ex) {
                showAlert(null, "Impossibile aprire il file di log: " + ex.getMessage());
            }
        }
    }
    
    public static void openManuale(){
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                try(InputStream resource = Tools.class.getResourceAsStream(Constants.MANUALE)) {
                    // createTempFile adds a unique part to the name, so repeated calls do not
                    // overwrite each other. deleteOnExit removes each copy when the JVM exits.
                    File file = File.createTempFile("Guida_GISPLBox_Clienti", ".pdf");                    file.deleteOnExit();
                    FileUtils.copyInputStreamToFile(resource, file);
                    desktop.open(file);
                }
            } catch (Exception ex) {
                showAlert(null, "Impossibile aprire il Manuale: " + ex.getMessage());
            }
        }
    }
    
    //apro il sito aziendale nel browser
    public static void openSitoBelmero(){
        // Does nothing when the desktop or its BROWSE action is unsupported. Errors only print a
        // stack trace.
        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(new URL(Constants.SITO_BELMERO).toURI());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Left-pads the company code with zeros to six digits and joins the parts with underscores, so
     * (42, "ABC", 7) gives "000042_ABC_7". Codes that already have six or more characters are not
     * padded or cut.
     */
    public static String getKeyAzi(int codiceAzienda,String codiceFiscale, long utenteAz){
        String codice_gis = String.valueOf(codiceAzienda);
        int num_zeri = 6 - codice_gis.length();
        for(int i = 0; i < num_zeri; i++){
            codice_gis = "0" + codice_gis;
        }
        return codice_gis + "_" + codiceFiscale + "_" + utenteAz;
    }
    
    /**
     * Builds a gisbox root with the login fields, then a configurazioni list with one
     * configurazione per Config, and writes it indented to pathFile. esito becomes true only after
     * transform succeeds. Otherwise the finally block shows an alert, even when an unchecked
     * exception is leaving the method.
     */
    public static void salvaConfigurazione(String pathFile,DatiAzi datiAzienda){
        boolean esito = false;
        try{
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = null;
            try {
                docBuilder = docFactory.newDocumentBuilder();
            } catch (ParserConfigurationException e2) {
                e2.printStackTrace();
            }

            // elemento root
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("gisbox");
            doc.appendChild(rootElement);

            //dati login    
            addElement(doc,rootElement,"codicestudio", datiAzienda.isMemorizzaCredenziali() ? String.valueOf(datiAzienda.getLogin().getCodiceStudio()) : "");
            addElement(doc,rootElement,"username", datiAzienda.isMemorizzaCredenziali() ? datiAzienda.getLogin().getUsername() : "");
            addElement(doc,rootElement,"password", datiAzienda.isMemorizzaCredenziali() ? datiAzienda.getLogin().getPassword() : "");
            addElement(doc,rootElement,"emailstudio", datiAzienda.getEmailStudio());
            addElement(doc,rootElement,"sede",String.valueOf(datiAzienda.getSede()));

            Element configurazioni = doc.createElement("configurazioni");
            rootElement.appendChild(configurazioni);

            // The indice numbers start at 1 and follow the order of getConfigList.
            int indice = 1;
            for (Config config : datiAzienda.getConfigList()) {
                Element configurazione = doc.createElement("configurazione");
                addElement(doc,configurazione,"indice",String.valueOf(indice));
                addElement(doc,configurazione,"attivita",String.valueOf(config.getAttivita()));
                addElement(doc,configurazione,"anno",String.valueOf(config.getAnno()));
                // Written as "si" or "no", both of which getValueBoolean reads back correctly.
                addElement(doc,configurazione,"svuota",config.isSvuotaDirectory() ? "si" : "no");
                addElement(doc,configurazione,"acquisti",config.getPathAcquisti());
                addElement(doc,configurazione,"vendite",config.getPathVendite());
                addElement(doc,configurazione,"corrispettivi",config.getPathCorrispettivi());
                configurazioni.appendChild(configurazione);
                indice++;
            }
            // scrittura in XML
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = null;
            try {
                transformer = transformerFactory.newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            } catch (TransformerConfigurationException e1) {
                e1.printStackTrace();
            }

            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(new File(pathFile));

            try {
                transformer.transform(source, result);
                esito = true;
            } catch (TransformerException e) {
                e.printStackTrace();
            }
        }finally{
            if(!esito){
                showAlert(null, "Errore durante il salvataggio dei dati, chiudere e riprovare");
            } 
        }
    }
    
    private static void addElement(Document doc,Element parentElement, String nomeElemento, String valore){ 
        Element elemento = doc.createElement(nomeElemento);
        elemento.setTextContent(valore);
        parentElement.appendChild(elemento);
    }
    
    /**
     * Sends MD5 hashes of the username and password, never the plain values. The passcode is built
     * from those two hashes, not from the raw credentials.
     */
    public static JSONObject creaRichiestaWS(Login login, String servizio){
        JSONObject objRequest = new JSONObject();
        objRequest.put("idtelefonico",login.getCodiceStudio());
        String usernameMd5 = getMD5(login.getUsername());
        String passwordMd5 = getMD5(login.getPassword());
        objRequest.put("username",usernameMd5);
        objRequest.put("password",passwordMd5);
        objRequest.put("servizio",servizio);
        objRequest.put("passcode",getPassCode(usernameMd5, passwordMd5));
        return objRequest;
    }
    
    /**
     * Posts the JSON to the test URL or the live URL. It returns the error-stream text when the
     * server provides one, otherwise the body on HTTP 200, otherwise an empty string. Any status
     * other than 200 and any exception also show an alert. The connection is always disconnected
     * in finally.
     */
    public static String connWebstudio(JSONObject objRequest,boolean isTest){
        HttpURLConnection conn = null;
        String response = "";
        try{
            URL request_url = new URL(isTest ? Constants.DEMO_WEBSTUDIO : Constants.WEBSTUDIO);
            // Only the http and https protocols create a connection. Any other protocol leaves
            // conn null, which leads to the generic alert.
            if(request_url.getProtocol().toLowerCase().contentEquals("http")){
                conn = (HttpURLConnection) request_url.openConnection();
            }
            if(request_url.getProtocol().toLowerCase().contentEquals("https")){
                conn = (HttpsURLConnection) request_url.openConnection();
            }
            if(conn != null){
                conn.setUseCaches (false);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Content-Type", "application/json");

                try(DataOutputStream  wr = new DataOutputStream(conn.getOutputStream())) {
                    // writeBytes keeps only the low eight bits of each char, so the body is sent
                    // as one byte per character.
                    wr.writeBytes(objRequest.toString());
                    wr.flush();
                }
                int responseCode = conn.getResponseCode();
                // The error stream is checked first, so an error body takes precedence over the
                // status code when the response is filled.
                if(conn.getErrorStream() != null){
                    response = inputStreamToString(conn.getErrorStream());
                }else if(responseCode == HttpURLConnection.HTTP_OK){
                    response = inputStreamToString(conn.getInputStream());
                }

                if(HttpURLConnection.HTTP_OK == responseCode){
                    System.out.println("Esito connessione " + request_url.getProtocol() + ": " + responseCode + " - " + conn.getResponseMessage());
                }else{
                    showAlert(null, "Esito connessione " + request_url.getProtocol() + ": " + responseCode + " - " + conn.getResponseMessage());
                    System.out.println("Esito connessione " + request_url.getProtocol() + ": " + responseCode + " - " + conn.getResponseMessage());
                }
            }else{
                showAlert(null,"Errore durante la connessione al server");
            }
        }catch(Exception ex){
            showAlert(null,"Errore in fase di connessione al server: " + ex.getMessage());
        }finally{
            if(conn != null){
                conn.disconnect();
            }
        }
        return response;
    }
    
    /**
     * readLine strips line terminators, so a multi-line response comes back as one joined string.
     * The platform default charset is used. On a read error it alerts and returns the text read so
     * far.
     */
    private static String inputStreamToString(InputStream inputStream){
        StringBuilder response = new StringBuilder();
        try(BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        }catch(Exception ex){
            showAlert(null,"Errore in connessione: " + ex.getMessage());
        }
        return response.toString();
    }
    
    public static void showLoading(String messaggio){
        // Creates a new dialog on each call, so a dialog shown earlier and not hidden stays open
        // with no reference left to it.
        loadingDialog = new LoadingJDialog(new JFrame(), false);
        // An empty message keeps the dialog's default label text. A null message throws
        // NullPointerException.
        if(!messaggio.isEmpty()) loadingDialog.getjLabelTesto().setText(messaggio);
        loadingDialog.setVisible(true);
    }
    
    public static void hideLoading(){
        loadingDialog.setVisible(false);
    }
    
    /**
     * Returns the text after the last dot only if that dot comes after the last '/' or '\'.
     * "a/b.tar.gz" gives "gz". "C:\dir.v2\file" gives "" because the dot is in a folder name. A
     * trailing dot also gives "".
     */
    public static String getEstensione(String pathfile){
        String extension = "";
        int i = pathfile.lastIndexOf('.');
        int p = Math.max(pathfile.lastIndexOf('/'), pathfile.lastIndexOf('\\'));

        if (i > p) {
            extension = pathfile.substring(i+1);
        }
        return extension;
    }
    
}
