/*
 * Swing dialog that reports a transfer as it runs. It stacks a read-only text area in a scroll
 * pane, a progress bar and a close button with a GroupLayout. The constructor builds everything
 * through initComponents. The three getters hand the area, bar and button to the code that runs
 * the transfer, which writes to them and reacts to the button. No listener is attached here, so
 * what "Chiudi" does depends wholly on that caller.
 */
package it.belmero.gis.standalone.plbox.gui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Transfer detail: GestioneTransfer appends each step to the text area, advances the progress bar
 * and shows "Chiudi" at the end. The wait cursor stays until the end resets it.
 */
public class DettaglioJDialog extends javax.swing.JDialog {

    /**
     * With modal true, setVisible(true) blocks the calling thread until the dialog is hidden or
     * disposed.
     */
    public DettaglioJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneDettaglio = new JScrollPane();
        jTextAreaDettaglio = new JTextArea();
        jProgressBarTrasf = new JProgressBar();
        jButtonChiudi = new JButton();

        // The window's close box is ignored, so the dialog can only be closed by code, such as a
        // listener the caller adds to the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("GIS PLBox - 20.038 - Dettaglio trasferimento");
        setIconImage(new javax.swing.ImageIcon(LoginJDialog.class.getResource("/favicon.png")).getImage());
        // The wait cursor is set on the whole dialog; the button keeps its own hand cursor, which
        // is set further down.
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

        jTextAreaDettaglio.setEditable(false);
        // The 70 columns and 22 rows set the area's preferred size, which pack() uses to size the
        // window.
        jTextAreaDettaglio.setColumns(70);
        jTextAreaDettaglio.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N
        jTextAreaDettaglio.setRows(22);
        jScrollPaneDettaglio.setViewportView(jTextAreaDettaglio);

        // Makes the bar paint its progress as text, a percentage by default.
        jProgressBarTrasf.setStringPainted(true);

        jButtonChiudi.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jButtonChiudi.setText("Chiudi");
        jButtonChiudi.setToolTipText("Chiude il dettaglio del trasferimento");
        jButtonChiudi.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane and the bar span the full width; a gap that can grow from 0 to
        // Short.MAX_VALUE pushes the button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneDettaglio)
                    .addComponent(jProgressBarTrasf, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonChiudi)))
                .addContainerGap())
        );
        // Vertically only the scroll pane stretches; the bar is held at its preferred height, so a
        // resize gives all extra space to the text.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneDettaglio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarTrasf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonChiudi)
                .addContainerGap())
        );

        // pack() must come first, so the size is known when setLocationRelativeTo(null) centres
        // the window on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    public JTextArea getjTextAreaDettaglio() {
        return jTextAreaDettaglio;
    }

    public JProgressBar getjProgressBarTrasf() {
        return jProgressBarTrasf;
    }

    public JButton getjButtonChiudi() {
        return jButtonChiudi;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonChiudi;
    private JProgressBar jProgressBarTrasf;
    private JScrollPane jScrollPaneDettaglio;
    private JTextArea jTextAreaDettaglio;
    // End of variables declaration//GEN-END:variables
}
