/*
 * End-to-end Swing tests of the transfer dialog. Each test writes files into temporary folders and
 * opens the dialog through Finestre with one or more Config entries. It then clicks and types on
 * the event thread and checks the results in the bucket, the client log and config files in
 * Constants.DIR_CONFIG, the outbox under stubs/data and the source folders. The trasf field is set
 * by avvia and shared by the helpers, so each test calls avvia before its first click, and
 * Finestre.chiudiTutto runs after every test.
 */
package it.belmero.gis.standalone.plbox.impl;

import static it.belmero.gis.standalone.plbox.Finestre.attendi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.util.IOUtils;

import it.belmero.gis.standalone.plbox.Finestre;
import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.DettaglioJDialog;
import it.belmero.gis.standalone.plbox.gui.TrasfJDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GestioneTransferTest {

    /**
     * Key prefix under which every object this test reads from or checks in the bucket is
     * expected.
     */
    private static final String AZIENDA = "1001/2/000027_01234567890_4711/";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The configurations use the current year; the third test uses anno - 1 to get the
     * missing-configuration message.
     */
    private final int anno = Calendar.getInstance().get(Calendar.YEAR);
    private final File cartella = new File(Constants.DIR_CONFIG);
    // Contents unique to this run, so that objects left in stubs/data/s3 by an earlier run don't pass.
    private final String esecuzione = UUID.randomUUID().toString();
    private TrasfJDialog trasf;

    @After
    public void chiudi() throws Exception {
        Finestre.chiudiTutto();
    }

    @Test
    public void trasferimentoCaricaFileAmmessiScriveLogESvuota() throws Exception {
        File acquisti = cartella("acquisti", "a.pdf", "B.XML", "c.txt");
        new File(acquisti, "sotto").mkdir();
        File vendite = cartella("vendite", "d.jpg");
        // The final flag matches the log: true for acquisti gives Eliminato "SI" and a deleted
        // a.pdf, false for vendite gives "NO" and a kept d.jpg.
        avvia(new String[0], new Config(1, 1, anno, acquisti.getPath(), "", "", true),
                new Config(2, 2, anno, "", vendite.getPath(), "", false));
        // A client with fixed credentials that reads back what the transfer wrote.
        AmazonS3 s3 = AmazonS3ClientBuilder.standard().withRegion("eu-west-1")
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("S3RVER", "S3RVER"))).build();
        String bucket = "plbox-documenti";
        // Removing the company-name object first means the check on it below shows that this run
        // recreated it.
        s3.deleteObject(bucket, AZIENDA + "0nomeazienda-ROSSI COSTRUZIONI SRL");

        Finestre.clic(trasf.getjButtonAvviaTrasf());
        // Returns only once the transfer has finished and the detail window holds the focus.
        DettaglioJDialog dettaglio = fine();

        assertTrue(dettaglio.getjTextAreaDettaglio().getText().contains("File scartato: c.txt per estensione non ammessa"));
        for (String chiave : new String[]{"1/" + anno + "/acquisti/a.pdf", "1/" + anno + "/acquisti/B.XML", "2/" + anno + "/vendite/d.jpg"}) {
            // For example, "1/<anno>/acquisti/a.pdf" gives "a.pdf", whose expected body is
            // contenuto("a.pdf").
            String nome = chiave.substring(chiave.lastIndexOf('/') + 1);
            assertEquals(contenuto(nome), IOUtils.toString(s3.getObject(bucket, AZIENDA + chiave).getObjectContent()));
        }
        assertFalse(s3.doesObjectExist(bucket, AZIENDA + "1/" + anno + "/acquisti/c.txt"));
        assertTrue(s3.doesObjectExist(bucket, AZIENDA + "0nomeazienda-ROSSI COSTRUZIONI SRL"));

        assertFalse(new File(acquisti, "a.pdf").exists());
        assertTrue(new File(acquisti, "c.txt").exists());
        assertTrue(new File(vendite, "d.jpg").exists());
        // The files of a folder are logged in the order the filesystem lists them; the date column is left out.
        List<String> righe = new ArrayList<>();
        for (String riga : FileUtils.readLines(new File(cartella, Constants.LOG_CLIENTE), StandardCharsets.UTF_8)) {
            // Keeps everything from the first ';' onward, so a row "<date>;2;1;..." becomes
            // ";2;1;...".
            righe.add(riga.substring(riga.indexOf(';')));
        }
        // Sorting removes the dependence on listing order: "B.XML" sorts before "a.pdf" because
        // capitals come first, and the header sorts last because 'S' follows '2'.
        Collections.sort(righe);
        assertEquals(Arrays.asList(";2;1;" + anno + ";acquisti;B.XML;SI;SI;", ";2;1;" + anno + ";acquisti;a.pdf;SI;SI;",
                ";2;2;" + anno + ";vendite;d.jpg;SI;NO;", ";Sede;Attivita';Anno;Tipologia;Nome file;Trasferito;Eliminato dal pc;"), righe);

        Finestre.clic(dettaglio.getjButtonChiudi());
        // Closing the detail window leads back to the transfer dialog.
        attendi(TrasfJDialog.class);
    }

    @Test
    public void mailAlloStudioInModalitaTestFinisceNellOutboxDelDemo() throws Exception {
        File acquisti = cartella("acquisti", "a.pdf");
        Path outbox = Paths.get("stubs/data/outbox.jsonl");
        // The count of existing lines locates the new mail at index prima; a missing outbox counts
        // as 0.
        int prima = Files.exists(outbox) ? Files.readAllLines(outbox).size() : 0;
        // With the "test" argument, the assertions below expect the mail in the outbox rather than
        // anywhere else.
        avvia(new String[]{"test"}, new Config(1, 3, anno, acquisti.getPath(), "", "", false));

        Finestre.clic(trasf.getjCheckBoxMail());
        Finestre.suEdt(() -> trasf.getjTextFieldMail().setText("Studio@Bianchi.example.it"));
        Finestre.clic(trasf.getjButtonAvviaTrasf());
        assertTrue(fine().getjTextAreaDettaglio().getText().contains("Mail inviata correttamente allo studio"));

        List<String> righe = Files.readAllLines(outbox);
        assertEquals(prima + 1, righe.size());
        JSONObject mail = new JSONObject(righe.get(prima));
        assertEquals(new URL(Constants.DEMO_WEBSTUDIO).getPath(), mail.getString("percorso"));
        // The mixed-case input is expected lowercased both in the mail and in the saved client
        // config.
        assertEquals("studio@bianchi.example.it", mail.getString("emailstudio"));
        // "1 documento" matches the single a.pdf in the configured folder.
        assertEquals("ATTIVITA' N. 3 - ANNO " + anno + " - documenti di tipo ACQUISTI - 1 documento\n\n", mail.getString("testomail"));
        assertTrue(FileUtils.readFileToString(new File(cartella, Constants.CONFIG_CLIENTE), StandardCharsets.UTF_8).contains("studio@bianchi.example.it"));
    }

    @Test
    public void senzaConfermaOMailValidaNonCaricaNulla() throws Exception {
        File acquisti = cartella("acquisti", "a.pdf");
        avvia(new String[0], new Config(1, 1, anno - 1, acquisti.getPath(), "", "", true));

        Finestre.clic(trasf.getjButtonAvviaTrasf());
        // Cancelling the prompt about the missing current-year configuration must stop the
        // transfer.
        assertTrue(Finestre.rispondi(JOptionPane.CANCEL_OPTION).contains("Non è presente la configurazione per l'anno corrente"));

        Finestre.clic(trasf.getjCheckBoxMail());
        Finestre.suEdt(() -> trasf.getjTextFieldMail().setText("studio@"));
        Finestre.clic(trasf.getjButtonAvviaTrasf());
        // The first prompt is accepted, so the next one must report the invalid address.
        Finestre.rispondi(JOptionPane.OK_OPTION);
        assertEquals("L'indirizzo email inserito studio@ non è valido", Finestre.rispondi(JOptionPane.OK_OPTION));

        assertTrue(new File(acquisti, "a.pdf").exists());
        // a.pdf still exists and the log keeps a single line, so neither refusal uploaded or
        // logged the file.
        assertEquals(1, FileUtils.readLines(new File(cartella, Constants.LOG_CLIENTE), StandardCharsets.UTF_8).size());
    }

    private File cartella(String nome, String... file) throws Exception {
        // TemporaryFolder.newFolder throws if the name already exists, so each call within a test
        // uses a different name.
        File dir = temp.newFolder(nome);
        for (String f : file) {
            FileUtils.writeStringToFile(new File(dir, f), contenuto(f), StandardCharsets.UTF_8);
        }
        return dir;
    }

    private String contenuto(String nomeFile) {
        // The run-specific UUID makes every expected body unique to this run.
        return "contenuto di " + nomeFile + " " + esecuzione;
    }

    private void avvia(String[] argomenti, Config... configurazioni) throws Exception {
        trasf = Finestre.avviaConConfigurazioni(argomenti, configurazioni);
    }

    /** The detail window at the end of the transfer: Chiudi shown, with the focus. */
    private DettaglioJDialog fine() throws Exception {
        // The focus on Chiudi serves as the end signal; the detail window alone could appear
        // before the transfer completes.
        return attendi(DettaglioJDialog.class, d -> d.getjButtonChiudi().isFocusOwner());
    }
}
