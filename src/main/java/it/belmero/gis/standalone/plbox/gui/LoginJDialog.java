/*
 * Builds the login dialog with a numeric studio-code field, username and password fields, a
 * remember-me box, a login button, a manual button and a clickable logo. Only the manual and logo
 * buttons are wired here, both to Tools. The login button and the inputs are reached through the
 * getters, so the caller adds the login handling and reads the values. initComponents creates and
 * lays out every component with GroupLayout, then sizes and centres the window. A separate main
 * shows the dialog on its own under Nimbus.
 */
package it.belmero.gis.standalone.plbox.gui;

import it.belmero.gis.standalone.plbox.impl.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

public class LoginJDialog extends javax.swing.JDialog {
    /**
     * Every component is created in initComponents, so these fields hold nothing useful until the
     * constructor has run it.
     */
    private JButton jButtonInfo;
    private JButton jButtonLogin;
    private JButton jButtonLogo;
    private JCheckBox jCheckBoxRicordaLogin;
    private JFormattedTextField jFormattedTextFieldCodice;
    private JLabel jLabelCodice;
    private JLabel jLabelPassword;
    private JLabel jLabelUsername;
    private JPanel jPanelDati;
    private JPasswordField jPasswordFieldPassword;
    private JSeparator jSeparatorLogin;
    private JTextField jTextFieldUsername;
   
    /**
     * The parent is only the owner window. With modal true, setVisible(true) does not return until
     * the dialog closes.
     */
    public LoginJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Called once, from the constructor. It builds all components, then lays them out, then packs
     * and centres the window, in that order.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelDati = new JPanel();
        jLabelCodice = new JLabel();
        jFormattedTextFieldCodice = new JFormattedTextField();
        jLabelUsername = new JLabel();
        jTextFieldUsername = new JTextField();
        jLabelPassword = new JLabel();
        jPasswordFieldPassword = new JPasswordField();
        jButtonLogin = new JButton();
        jButtonInfo = new JButton();
        jSeparatorLogin = new JSeparator();
        jButtonLogo = new JButton();
        jCheckBoxRicordaLogin = new JCheckBox();

        // Closing disposes only this dialog. Ending the program is left to whoever opened it, as
        // main does with its own listener.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title repeats the text of Constants.TITOLO_FRAME and APP_VERSIONE instead of reading
        // them, so a new version string must be edited here as well.
        setTitle("GIS PLBox - 20.038");
        setBackground(new java.awt.Color(255, 255, 255));
        setForeground(java.awt.Color.white);
        // The icon is loaded from the classpath root, so /favicon.png must be packaged with the
        // classes for the dialog to build.
        setIconImage(new javax.swing.ImageIcon(LoginJDialog.class.getResource("/favicon.png")).getImage());
        // The position has no lasting effect, because setLocationRelativeTo(null) at the end
        // re-centres the window after pack.
        setLocation(new java.awt.Point(0, 0));
        setName("dialog"); // NOI18N
        setResizable(false);

        jPanelDati.setBackground(new java.awt.Color(255, 255, 255));

        jLabelCodice.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabelCodice.setText("Codice Studio");

        // The colour is read from the current look and feel once, at construction, so changing the
        // look and feel later does not update it.
        jFormattedTextFieldCodice.setBackground(UIManager.getDefaults().getColor("TextField.inactiveBackground"));
        jFormattedTextFieldCodice.setForeground(new java.awt.Color(255, 0, 0));
        // The "#0" pattern shows whole numbers without grouping separators, e.g. 1234 rather than
        // 1,234. getValue() returns a Number, or null until a valid entry has been committed.
        jFormattedTextFieldCodice.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        jFormattedTextFieldCodice.setToolTipText("Inserire il Codice Studio");
        jFormattedTextFieldCodice.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N

        jLabelUsername.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabelUsername.setText("Username");

        jTextFieldUsername.setBackground(UIManager.getDefaults().getColor("TextField.inactiveBackground"));
        jTextFieldUsername.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N
        jTextFieldUsername.setForeground(new java.awt.Color(255, 0, 0));
        jTextFieldUsername.setToolTipText("Inserire la Username");

        jLabelPassword.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabelPassword.setText("Password");

        jPasswordFieldPassword.setBackground(UIManager.getDefaults().getColor("TextField.inactiveBackground"));
        jPasswordFieldPassword.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N
        jPasswordFieldPassword.setForeground(new java.awt.Color(255, 51, 0));
        jPasswordFieldPassword.setToolTipText("Inserire la Password");

        // No ActionListener is added to the login button here. The caller attaches one through
        // getjButtonLogin().
        jButtonLogin.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N
        jButtonLogin.setToolTipText("Esegue la login di accesso al servizio");
        jButtonLogin.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButtonLogin.setLabel("Entra");

        jButtonInfo.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N
        jButtonInfo.setToolTipText("Apre il manuale utente");
        jButtonInfo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButtonInfo.setLabel("?");
        // An ActionListener also fires when the button is pressed from the keyboard. The logo
        // below uses a mouse listener, so only a mouse click opens the site.
        jButtonInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInfoActionPerformed(evt);
            }
        });

        jButtonLogo.setBackground(new java.awt.Color(255, 255, 255));
        jButtonLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/logo.png"))); // NOI18N
        jButtonLogo.setToolTipText("Cliccando si accede al sito di www.vendor.example");
        jButtonLogo.setBorder(null);
        jButtonLogo.setBorderPainted(false);
        jButtonLogo.setContentAreaFilled(false);
        jButtonLogo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // mouseClicked fires only when press and release happen at the same spot, so dragging off
        // the logo before release opens nothing.
        jButtonLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonLogoMouseClicked(evt);
            }
        });

        jCheckBoxRicordaLogin.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxRicordaLogin.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N
        jCheckBoxRicordaLogin.setText("Ricordami");
        jCheckBoxRicordaLogin.setToolTipText("Selezionare per memorizzare le credenziali di accesso");

        GroupLayout jPanelDatiLayout = new GroupLayout(jPanelDati);
        jPanelDati.setLayout(jPanelDatiLayout);
        // Across the top sits the logo. Below it, the labels form one column and the fields a
        // second, stretching column. The separator is fixed at 340, the info button at 51, and a
        // 13-pixel gap closes the right edge.
        jPanelDatiLayout.setHorizontalGroup(
            jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDatiLayout.createSequentialGroup()
                .addComponent(jButtonLogo)
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(jPanelDatiLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparatorLogin, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelDatiLayout.createSequentialGroup()
                        .addGroup(jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabelUsername, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelCodice, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                            .addComponent(jLabelPassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPasswordFieldPassword)
                            .addComponent(jTextFieldUsername)
                            .addGroup(jPanelDatiLayout.createSequentialGroup()
                                .addComponent(jButtonLogin)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxRicordaLogin)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonInfo, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(jFormattedTextFieldCodice))))
                .addGap(13, 13, 13))
        );
        // From top to bottom: the logo, a 9-pixel gap, the separator, three baseline-aligned rows
        // with each label fixed at 20 high, and then the button row. The last container gap takes
        // up any spare height.
        jPanelDatiLayout.setVerticalGroup(
            jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDatiLayout.createSequentialGroup()
                .addComponent(jButtonLogo)
                .addGap(9, 9, 9)
                .addComponent(jSeparatorLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCodice, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextFieldCodice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUsername, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jPasswordFieldPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelPassword, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelDatiLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonLogin)
                    .addComponent(jButtonInfo)
                    .addComponent(jCheckBoxRicordaLogin))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // A JComponent with no accessible description reports its tooltip instead. Setting an
        // empty string means assistive tools get an empty description for these two.
        jTextFieldUsername.getAccessibleContext().setAccessibleDescription("");
        jButtonLogin.getAccessibleContext().setAccessibleDescription("");

        // The content pane holds only the data panel, at its preferred size in both directions.
        // Since the dialog is not resizable, the window keeps that size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelDati, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelDati, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // pack must come first, because centring uses the final size. With null as the argument,
        // the dialog is centred on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Ignores the event and delegates to Tools.
     */
    private void jButtonLogoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jButtonLogoMouseClicked
        Tools.openSitoBelmero();
    }//GEN-LAST:event_jButtonLogoMouseClicked

    private void jButtonInfoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonInfoActionPerformed
        Tools.openManuale();
    }//GEN-LAST:event_jButtonInfoActionPerformed

   
    /**
     * Preview entry point. Any failure to set the look and feel is logged, and the dialog still
     * opens with the current look and feel.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                // The loop stops at the first installed look and feel named Nimbus. If there is
                // none, nothing changes.
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(LoginJDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(LoginJDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(LoginJDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(LoginJDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Runs on the event dispatch thread, where Swing components are expected to be created and
        // shown.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The new JFrame is never shown; it only serves as the modal owner.
                LoginJDialog dialog = new LoginJDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the preview window ends the whole process.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * The getters return the live components rather than copies, so the caller reads input and
     * attaches handlers directly on them.
     */
    public JButton getjButtonLogin() {
        return jButtonLogin;
    }

    public JCheckBox getjCheckBoxRicordaLogin() {
        return jCheckBoxRicordaLogin;
    }

    public JFormattedTextField getjFormattedTextFieldCodice() {
        return jFormattedTextFieldCodice;
    }

    /**
     * Read the password with getPassword(), which returns a char array the caller can clear after
     * use.
     */
    public JPasswordField getjPasswordFieldPassword() {
        return jPasswordFieldPassword;
    }

    public JTextField getjTextFieldUsername() {
        return jTextFieldUsername;
    }
   
}
