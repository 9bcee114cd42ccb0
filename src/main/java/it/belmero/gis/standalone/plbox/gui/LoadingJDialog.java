/*
 * Builds a small fixed-size window that shows a bold, centred "Attendere ..." on a white panel.
 * The panel fills the content pane, and fixed gaps around the label set the window's size. The one
 * getter lets callers read or replace the label's text while the window is shown.
 */
package it.belmero.gis.standalone.plbox.gui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Small non-modal "please wait" window that Tools.showLoading shows and Tools.hideLoading hides.
 */
public class LoadingJDialog extends javax.swing.JDialog {

    /**
     * The modal flag is passed straight to JDialog; with true, showing the window would block the
     * caller until it is hidden.
     */
    public LoadingJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelTesto = new JPanel();
        jLabelTesto = new JLabel();

        // The close box does nothing, so only code can hide this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("GIS PLBox - 20.038");
        setIconImage(new javax.swing.ImageIcon(LoginJDialog.class.getResource("/favicon.png")).getImage());
        // Not resizable, so the window keeps the size pack() gives it.
        setResizable(false);

        jPanelTesto.setBackground(new java.awt.Color(255, 255, 255));

        jLabelTesto.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabelTesto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTesto.setText("Attendere ...");

        // Worked size: 30 + 240 + 30 gives a 300-pixel-wide panel, and the height is the label's
        // height plus 30 above and 30 below.
        GroupLayout jPanelTestoLayout = new GroupLayout(jPanelTesto);
        jPanelTesto.setLayout(jPanelTestoLayout);
        jPanelTestoLayout.setHorizontalGroup(
            jPanelTestoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTestoLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(jLabelTesto, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30))
        );
        jPanelTestoLayout.setVerticalGroup(
            jPanelTestoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTestoLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(jLabelTesto)
                .addGap(30, 30, 30))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel stretches both ways to fill the content pane, so the white background covers
        // the whole window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelTesto, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelTesto, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Pack before centring, so setLocationRelativeTo(null) centres the final size on the
        // screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    public JLabel getjLabelTesto() {
        return jLabelTesto;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabelTesto;
    private JPanel jPanelTesto;
    // End of variables declaration//GEN-END:variables
}
