package it.belmero.gis.standalone.plbox.impl;

import static it.belmero.gis.standalone.plbox.Finestre.attendi;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.util.IOUtils;

import it.belmero.gis.standalone.plbox.App;
import it.belmero.gis.standalone.plbox.Finestre;
import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.DettaglioJDialog;
import it.belmero.gis.standalone.plbox.gui.TrasfJDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GestioneTransferTest {

    private static final String AZIENDA = "1001/2/000027_01234567890_4711/";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final int anno = Calendar.getInstance().get(Calendar.YEAR);
    private File cartella;
    private TrasfJDialog trasf;

    @Before
    public void accedi() throws Exception {
        Finestre.avviaStubs();
        cartella = Finestre.cartellaDatiVuota();
        cartella.mkdirs();
    }

    @After
    public void chiudi() throws Exception {
        Finestre.chiudiTutto();
    }

    @Test
    public void trasferimentoCaricaFileAmmessiScriveLogESvuota() throws Exception {
        File acquisti = cartella("acquisti", "a.pdf", "B.XML", "c.txt");
        new File(acquisti, "sotto").mkdir();
        File vendite = cartella("vendite", "d.jpg");
        avviaConConfigurazioni(new Config(1, 1, anno, acquisti.getPath(), "", "", true),
                new Config(2, 2, anno, "", vendite.getPath(), "", false));
        byte[] fattura = Files.readAllBytes(new File(acquisti, "a.pdf").toPath());

        Finestre.clic(trasf.getjButtonAvviaTrasf());
        DettaglioJDialog dettaglio = fine();

        assertTrue(dettaglio.getjTextAreaDettaglio().getText().contains("File scartato: c.txt per estensione non ammessa"));
        AmazonS3 s3 = AmazonS3ClientBuilder.standard().withRegion("eu-west-1")
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("S3RVER", "S3RVER"))).build();
        String bucket = "plbox-documenti";
        assertArrayEquals(fattura, IOUtils.toByteArray(s3.getObject(bucket, AZIENDA + "1/" + anno + "/acquisti/a.pdf").getObjectContent()));
        assertTrue(s3.doesObjectExist(bucket, AZIENDA + "1/" + anno + "/acquisti/B.XML"));
        assertTrue(s3.doesObjectExist(bucket, AZIENDA + "2/" + anno + "/vendite/d.jpg"));
        assertFalse(s3.doesObjectExist(bucket, AZIENDA + "1/" + anno + "/acquisti/c.txt"));
        assertTrue(s3.doesObjectExist(bucket, AZIENDA + "0nomeazienda-ROSSI COSTRUZIONI SRL"));

        assertFalse(new File(acquisti, "a.pdf").exists());
        assertTrue(new File(acquisti, "c.txt").exists());
        assertTrue(new File(vendite, "d.jpg").exists());
        List<String> righe = FileUtils.readLines(new File(cartella, Constants.LOG_CLIENTE), StandardCharsets.UTF_8);
        assertEquals(4, righe.size());
        assertTrue(righe.get(1).endsWith(";2;1;" + anno + ";acquisti;a.pdf;SI;SI;"));
        assertTrue(righe.get(3).endsWith(";2;2;" + anno + ";vendite;d.jpg;SI;NO;"));

        Finestre.clic(dettaglio.getjButtonChiudi());
        attendi(TrasfJDialog.class);
    }

    @Test
    public void mailAlloStudioFinisceNellOutbox() throws Exception {
        File acquisti = cartella("acquisti", "a.pdf");
        avviaConConfigurazioni(new Config(1, 3, anno, acquisti.getPath(), "", "", false));

        Finestre.clic(trasf.getjCheckBoxMail());
        Finestre.suEdt(() -> trasf.getjTextFieldMail().setText("Studio@Bianchi.example.it"));
        Finestre.clic(trasf.getjButtonAvviaTrasf());
        assertTrue(fine().getjTextAreaDettaglio().getText().contains("Mail inviata correttamente allo studio"));

        List<String> outbox = Files.readAllLines(Paths.get("stubs/data/outbox.jsonl"));
        JSONObject mail = new JSONObject(outbox.get(outbox.size() - 1));
        assertEquals("studio@bianchi.example.it", mail.getString("emailstudio"));
        assertEquals("ATTIVITA' N. 3 - ANNO " + anno + " - documenti di tipo ACQUISTI - 1 documento\n\n", mail.getString("testomail"));
        assertTrue(FileUtils.readFileToString(new File(cartella, Constants.CONFIG_CLIENTE), StandardCharsets.UTF_8).contains("studio@bianchi.example.it"));
    }

    @Test
    public void senzaConfermaOMailValidaNonCaricaNulla() throws Exception {
        File acquisti = cartella("acquisti", "a.pdf");
        avviaConConfigurazioni(new Config(1, 1, anno - 1, acquisti.getPath(), "", "", true));

        Finestre.clic(trasf.getjButtonAvviaTrasf());
        assertTrue(Finestre.rispondi(JOptionPane.CANCEL_OPTION).contains("Non è presente la configurazione per l'anno corrente"));

        Finestre.clic(trasf.getjCheckBoxMail());
        Finestre.suEdt(() -> trasf.getjTextFieldMail().setText("studio@"));
        Finestre.clic(trasf.getjButtonAvviaTrasf());
        Finestre.rispondi(JOptionPane.OK_OPTION);
        assertEquals("L'indirizzo email inserito studio@ non è valido", Finestre.rispondi(JOptionPane.OK_OPTION));

        assertTrue(new File(acquisti, "a.pdf").exists());
        assertEquals(1, FileUtils.readLines(new File(cartella, Constants.LOG_CLIENTE), StandardCharsets.UTF_8).size());
    }

    @Test
    public void indirizzoEmailValidato() {
        assertTrue(Tools.ValidaEmail("studio.bianchi@pec.esempio.it"));
        assertFalse(Tools.ValidaEmail("studio.bianchi@"));
        assertFalse(Tools.ValidaEmail("studio bianchi@esempio.it"));
        assertFalse(Tools.ValidaEmail("Indirizzo email dello studio"));
    }

    private File cartella(String nome, String... file) throws Exception {
        File dir = temp.newFolder(nome);
        for (String f : file) {
            FileUtils.writeStringToFile(new File(dir, f), "contenuto di " + f, StandardCharsets.UTF_8);
        }
        return dir;
    }

    /** Saves remembered credentials and the configurations, then starts the program, which logs in by itself. */
    private void avviaConConfigurazioni(Config... configurazioni) throws Exception {
        DatiAzi dati = new DatiAzi();
        dati.setLogin(new Login("rossi", "Segreta.2026", 1001));
        dati.setMemorizzaCredenziali(true);
        dati.setSede(2);
        for (Config c : configurazioni) {
            dati.getConfigList().add(c);
        }
        Tools.salvaConfigurazione(new File(cartella, Constants.CONFIG_CLIENTE).getPath(), dati);
        Finestre.avvia(() -> App.main(new String[0]));
        trasf = attendi(TrasfJDialog.class);
    }

    private DettaglioJDialog fine() throws Exception {
        return attendi(DettaglioJDialog.class, d -> d.getjButtonChiudi().isShowing());
    }
}
