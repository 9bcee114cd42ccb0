package it.belmero.gis.standalone.plbox;

import it.belmero.gis.standalone.plbox.constant.Constants;
import it.belmero.gis.standalone.plbox.gui.TrasfJDialog;
import it.belmero.gis.standalone.plbox.impl.Config;
import it.belmero.gis.standalone.plbox.impl.DatiAzi;
import it.belmero.gis.standalone.plbox.impl.Login;
import it.belmero.gis.standalone.plbox.impl.Tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * Test helper: drives the program's windows as a user would, from outside the event thread, and
 * starts the stand-ins of stubs/ when they are not running yet.
 */
public final class Finestre {

    private static final long ATTESA_MS = 30000;

    private Finestre() {
    }

    /** Waits for a showing window of the given type that meets the condition. */
    public static <T extends Window> T attendi(Class<T> tipo, Predicate<T> condizione) throws Exception {
        long fine = System.currentTimeMillis() + ATTESA_MS;
        while (System.currentTimeMillis() < fine) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing() && condizione.test(tipo.cast(w))) {
                    return tipo.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Nessuna finestra " + tipo.getSimpleName());
    }

    public static <T extends Window> T attendi(Class<T> tipo) throws Exception {
        return attendi(tipo, w -> true);
    }

    /** Waits for a message or confirm dialog, answers it with the given option and returns its text. */
    public static String rispondi(int opzione) throws Exception {
        JDialog dialog = attendi(JDialog.class, d -> trova(d, JOptionPane.class) != null);
        JOptionPane pane = trova(dialog, JOptionPane.class);
        EventQueue.invokeLater(() -> pane.setValue(opzione));
        while (dialog.isShowing()) {
            Thread.sleep(50);
        }
        return String.valueOf(pane.getMessage());
    }

    public static <T extends Component> T trova(Container contenitore, Class<T> tipo) {
        for (Component c : contenitore.getComponents()) {
            if (tipo.isInstance(c)) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T trovato = trova((Container) c, tipo);
                if (trovato != null) {
                    return trovato;
                }
            }
        }
        return null;
    }

    /** Clicks without waiting: the click may open a modal dialog. */
    public static void clic(AbstractButton bottone) throws Exception {
        EventQueue.invokeLater(bottone::doClick);
        EventQueue.invokeAndWait(() -> { });
    }

    public static void suEdt(Runnable azione) throws Exception {
        EventQueue.invokeAndWait(azione);
    }

    /** Runs a part of the program that blocks on a modal window. */
    public static void avvia(Runnable avvio) {
        Thread t = new Thread(avvio);
        t.setDaemon(true);
        t.start();
    }

    /** Hides every window, so that the modal ones give their threads back. */
    public static void chiudiTutto() throws Exception {
        for (int giro = 0; giro < 5; giro++) {
            suEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            });
            Thread.sleep(200);
        }
    }

    /** Empties the test home (pom.xml's user.home), parents of the data folder included; returns the data folder. */
    public static File cartellaDatiVuota() throws Exception {
        File home = new File(System.getProperty("user.home"));
        if (!home.getPath().endsWith(new File("target", "home").getPath())) {
            throw new AssertionError("user.home non è la home di prova: " + home);
        }
        FileUtils.deleteDirectory(home);
        return new File(Constants.DIR_CONFIG);
    }

    /**
     * Starts the program with rossi's remembered credentials and the configurations; it logs in by
     * itself and shows the transfer window.
     */
    public static TrasfJDialog avviaConConfigurazioni(String[] argomenti, Config... configurazioni) throws Exception {
        avviaConCredenziali(new Login("rossi", "Segreta.2026", 1001), argomenti, configurazioni);
        return attendi(TrasfJDialog.class);
    }

    /**
     * Saves remembered credentials and the configurations in an empty test home, then starts the
     * program with the given arguments.
     */
    public static void avviaConCredenziali(Login login, String[] argomenti, Config... configurazioni) throws Exception {
        avviaStubs();
        File cartella = cartellaDatiVuota();
        cartella.mkdirs();
        DatiAzi dati = new DatiAzi();
        dati.setLogin(login);
        dati.setMemorizzaCredenziali(true);
        dati.setSede(2);
        dati.getConfigList().addAll(Arrays.asList(configurazioni));
        Tools.salvaConfigurazione(new File(cartella, Constants.CONFIG_CLIENTE).getPath(), dati);
        avvia(() -> App.main(argomenti));
    }

    /** Starts `npm start` of stubs/ (node server.js) unless the stand-ins already answer. */
    public static void avviaStubs() throws Exception {
        if (inAscolto(8089)) {
            return;
        }
        Process stubs = new ProcessBuilder("node", "server.js").directory(new File("stubs"))
                .redirectErrorStream(true).redirectOutput(new File("target/stubs.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            stubs.destroy();
            try {
                stubs.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }));
        long fine = System.currentTimeMillis() + ATTESA_MS;
        while (!inAscolto(8089)) {
            if (System.currentTimeMillis() > fine || !stubs.isAlive()) {
                throw new AssertionError("Stand-in non avviati, vedere target/stubs.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean inAscolto(int porta) {
        try (Socket s = new Socket("127.0.0.1", porta)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
