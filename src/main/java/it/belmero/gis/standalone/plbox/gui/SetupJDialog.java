/*
 * Builds a modal Swing settings dialog. It has a studio-site number field, a read-only table of
 * configurations (number, activity, year, three folder paths, an empty-after-transfer flag) and a
 * detail panel for editing one configuration with three folder-path fields, activity and year
 * fields, a checkbox, and Cancel/Save buttons. The constructor's call to initComponents creates,
 * configures and lays out every component. The buttons get no action listeners here; each
 * component is exposed through a getter so outside code can attach behaviour and read or write
 * values. main runs the dialog standalone under the Nimbus look and feel and ends the JVM when the
 * window closes.
 */
package it.belmero.gis.standalone.plbox.gui;

public class SetupJDialog extends javax.swing.JDialog {

    /**
     * Creates new form SetupJDialog
     */
    public SetupJDialog(java.awt.Frame parent, boolean modal) {
        // With modal true, setVisible(true) blocks the calling code until the dialog is hidden or
        // disposed, while Swing keeps dispatching events.
        super(parent, modal);
        // Every component field is null until this call returns, so no getter below may be used
        // before construction finishes.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any is configured or laid out, because the GroupLayout
        // calls further down reference these fields and need them non-null.
        jFileChooserPathCartelle = new javax.swing.JFileChooser();
        jLabelSede = new javax.swing.JLabel();
        jFormattedTextFieldSede = new javax.swing.JFormattedTextField();
        jLayeredPanelDati = new javax.swing.JLayeredPane();
        jScrollPanelTabella = new javax.swing.JScrollPane();
        jTableConfig = new javax.swing.JTable();
        jButtonModifica = new javax.swing.JButton();
        jButtonElimina = new javax.swing.JButton();
        jButtonNuovo = new javax.swing.JButton();
        jLayeredPanelDettaglio = new javax.swing.JLayeredPane();
        jLabelAcquisti = new javax.swing.JLabel();
        jLabelVendite = new javax.swing.JLabel();
        jLabelCorrispettivi = new javax.swing.JLabel();
        jTextFieldPathAcquisti = new javax.swing.JTextField();
        jTextFieldPathVendite = new javax.swing.JTextField();
        jTextFieldPathCorrispettivi = new javax.swing.JTextField();
        jButtonAcquisti = new javax.swing.JButton();
        jButtonVendite = new javax.swing.JButton();
        jButtonCorrispettivi = new javax.swing.JButton();
        jLabelAttivita = new javax.swing.JLabel();
        jFormattedTextFieldAttivita = new javax.swing.JFormattedTextField();
        jLabelAnno = new javax.swing.JLabel();
        jFormattedTextFieldAnno = new javax.swing.JFormattedTextField();
        jCheckBoxSvuota = new javax.swing.JCheckBox();
        jButtonAnnulla = new javax.swing.JButton();
        jButtonSalva = new javax.swing.JButton();
        jLabelIndice = new javax.swing.JLabel();
        jButtonEsci = new javax.swing.JButton();

        // DIRECTORIES_ONLY makes the chooser select folders rather than files, which fits the
        // three folder-path fields. The same instance is shared, so its current directory carries
        // over from one use to the next.
        jFileChooserPathCartelle.setCurrentDirectory(new java.io.File("C:\\"));
        jFileChooserPathCartelle.setDialogTitle("");
        jFileChooserPathCartelle.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);

        // DISPOSE_ON_CLOSE releases the window when it is closed. Window listeners such as the one
        // main adds still receive windowClosing first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GIS PLBox - 20.038 - Impostazioni");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The icon is resolved from the classpath root because the path starts with a slash, so it
        // does not depend on the package of the class used to look it up. getResource returns null
        // if favicon.png is not on the classpath.
        setIconImage(new javax.swing.ImageIcon(LoginJDialog.class.getResource("/favicon.png")).getImage());
        setLocation(new java.awt.Point(0, 0));

        jLabelSede.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jLabelSede.setText("Sede Studio");

        // NumberFormatter over a DecimalFormat without a grouping separator shows whole numbers
        // without thousands separators. The typed text becomes a Number value only when it is
        // committed; under the default focus-lost policy, text that cannot be parsed reverts to
        // the last valid value.
        jFormattedTextFieldSede.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        jFormattedTextFieldSede.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldSede.setToolTipText("Inserire il numero della sede dello studio");

        jLayeredPanelDati.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPanelDati.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // The model starts with no rows. External code adds rows whose seven cells must follow the
        // header order: three Integers, three Strings, then a Boolean.
        jTableConfig.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "NUM.", "Attività", "Anno", "Cartella Acquisti", "Cartella Vendite", "Cartella Corrispettivi", "Svuota"
            }
        ) {
            // getColumnClass returns these types, so JTable picks renderers by class: Integers are
            // right-aligned and the Boolean column is drawn as a checkbox instead of the text
            // true/false.
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Boolean.class
            };
            // Every entry is false, so no cell opens an inline editor. Values change only through
            // the model, for example after editing in the detail panel.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                // Indexes past 6 throw ArrayIndexOutOfBoundsException. Adding a column means
                // extending the header, types and canEdit together.
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Indexed by column only, so editability is the same for every row.
                return canEdit [columnIndex];
            }
        });
        // With AUTO_RESIZE_ALL_COLUMNS the preferred widths set below act roughly as proportions.
        // For example, the widths 5+15+5+70+70+70+10 sum to 245, so each path column gets about
        // 70/245, nearly 29 percent of the visible width.
        jTableConfig.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Together with row selection, this makes a click select a single cell. The column
        // selection is limited to one contiguous range further below.
        jTableConfig.setColumnSelectionAllowed(true);
        // Because columns cannot be dragged, a view column index always equals the model column
        // index. Code reading getSelectedColumn can use it directly against the model.
        jTableConfig.getTableHeader().setReorderingAllowed(false);
        jScrollPanelTabella.setViewportView(jTableConfig);
        jTableConfig.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // The guard holds here because the model above already defines seven columns and JTable
        // creates its columns from the model. Indexes 0 to 6 must stay in step with that header.
        if (jTableConfig.getColumnModel().getColumnCount() > 0) {
            jTableConfig.getColumnModel().getColumn(0).setPreferredWidth(5);
            jTableConfig.getColumnModel().getColumn(1).setPreferredWidth(15);
            jTableConfig.getColumnModel().getColumn(2).setPreferredWidth(5);
            jTableConfig.getColumnModel().getColumn(3).setPreferredWidth(70);
            jTableConfig.getColumnModel().getColumn(4).setPreferredWidth(70);
            jTableConfig.getColumnModel().getColumn(5).setPreferredWidth(70);
            jTableConfig.getColumnModel().getColumn(6).setPreferredWidth(10);
        }

        // Verdana plain 12 is repeated on most labels and buttons. The style argument 0 is
        // Font.PLAIN.
        jButtonModifica.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        // The mnemonic lets Alt+M press the button from the keyboard. The other buttons use A, E,
        // N and S.
        jButtonModifica.setMnemonic('M');
        jButtonModifica.setText("Modifica");
        jButtonModifica.setToolTipText("Modifica la configurazione selezionata");
        // setActionCommand gives each button a fixed string in its ActionEvent. A single listener
        // can then switch on "modifica", "elimina", "nuovo", "annulla" or "salva" without checking
        // the event source.
        jButtonModifica.setActionCommand("modifica");

        jButtonElimina.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jButtonElimina.setMnemonic('E');
        jButtonElimina.setText("Elimina");
        jButtonElimina.setToolTipText("Elimina la configurazione selezionata");
        jButtonElimina.setActionCommand("elimina");
        jButtonElimina.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        jButtonNuovo.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jButtonNuovo.setMnemonic('N');
        jButtonNuovo.setText("Nuova configurazione");
        jButtonNuovo.setToolTipText("Consente di inserire una nuova configurazione");
        jButtonNuovo.setActionCommand("nuovo");
        jButtonNuovo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        // All four children share DEFAULT_LAYER, so the layered pane stacks nothing. It serves as
        // a bordered container driven by the GroupLayout below.
        jLayeredPanelDati.setLayer(jScrollPanelTabella, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDati.setLayer(jButtonModifica, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDati.setLayer(jButtonElimina, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDati.setLayer(jButtonNuovo, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // Horizontally the table spans the full width. The 0-to-Short.MAX_VALUE gap before the
        // buttons takes up all the spare space, pushing Modifica, Elimina and Nuova configurazione
        // to the right edge.
        javax.swing.GroupLayout jLayeredPanelDatiLayout = new javax.swing.GroupLayout(jLayeredPanelDati);
        jLayeredPanelDati.setLayout(jLayeredPanelDatiLayout);
        jLayeredPanelDatiLayout.setHorizontalGroup(
            jLayeredPanelDatiLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPanelDatiLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jLayeredPanelDatiLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPanelTabella)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jLayeredPanelDatiLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonModifica)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonElimina)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonNuovo)))
                .addContainerGap())
        );
        // The scroll pane's preferred height is 241 with no maximum, so any extra vertical space
        // goes to the table. The three buttons keep a fixed 25-pixel gap below it and share one
        // baseline.
        jLayeredPanelDatiLayout.setVerticalGroup(
            jLayeredPanelDatiLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jLayeredPanelDatiLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPanelTabella, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addGap(25, 25, 25)
                .addGroup(jLayeredPanelDatiLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonNuovo)
                    .addComponent(jButtonModifica)
                    .addComponent(jButtonElimina))
                .addContainerGap())
        );

        // Like the data panel, this pane only groups the detail controls inside a black line
        // border.
        jLayeredPanelDettaglio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPanelDettaglio.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jLabelAcquisti.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jLabelAcquisti.setText("Cartella Acquisti");

        jLabelVendite.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jLabelVendite.setText("Cartella Vendite");

        jLabelCorrispettivi.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jLabelCorrispettivi.setText("Cartella Corrispettivi");

        // The path fields are disabled, so the user cannot type into them; their text can only be
        // set through code. The initial text is real content, not a placeholder hint, so getText
        // returns it until something replaces it.
        jTextFieldPathAcquisti.setFont(new java.awt.Font("Verdana", 0, 10)); // NOI18N
        jTextFieldPathAcquisti.setText("Percorso della cartella acquisti");
        // A disabled field normally draws greyed text. The dark colour set here keeps the path
        // readable while the field stays read-only.
        jTextFieldPathAcquisti.setDisabledTextColor(new java.awt.Color(0, 51, 51));
        jTextFieldPathAcquisti.setEnabled(false);

        jTextFieldPathVendite.setFont(new java.awt.Font("Verdana", 0, 10)); // NOI18N
        jTextFieldPathVendite.setText("Percorso della cartella vendite");
        jTextFieldPathVendite.setDisabledTextColor(new java.awt.Color(0, 51, 51));
        jTextFieldPathVendite.setEnabled(false);

        jTextFieldPathCorrispettivi.setFont(new java.awt.Font("Verdana", 0, 10)); // NOI18N
        jTextFieldPathCorrispettivi.setText("Percorso della cartella corrispettivi");
        jTextFieldPathCorrispettivi.setDisabledTextColor(new java.awt.Color(0, 51, 51));
        jTextFieldPathCorrispettivi.setEnabled(false);

        // These three buttons have no action command. AbstractButton then reports its text, so all
        // three send "..." and a shared listener must tell them apart by the event source. Chiudi
        // likewise reports "Chiudi".
        jButtonAcquisti.setText("...");
        jButtonAcquisti.setToolTipText("Selezionare il percorso della cartella acquisti");
        jButtonAcquisti.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        jButtonVendite.setText("...");
        jButtonVendite.setToolTipText("Selezionare il percorso della cartella vendite");
        jButtonVendite.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        jButtonCorrispettivi.setText("...");
        jButtonCorrispettivi.setToolTipText("Selezionare il percorso della cartella corrispettivi");
        jButtonCorrispettivi.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        jLabelAttivita.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jLabelAttivita.setText("Attività");

        // Same formatter setup as the site field, but with pattern "#". Its value is read through
        // getValue after a commit, not through getText.
        jFormattedTextFieldAttivita.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#"))));
        jFormattedTextFieldAttivita.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldAttivita.setToolTipText("Inserire il numero dell'attività");

        jLabelAnno.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jLabelAnno.setText("Anno");

        // Having no grouping separator in the pattern matters for a year: 2024 is shown as "2024",
        // not with a thousands separator. The field is 38 pixels wide in the layout below.
        jFormattedTextFieldAnno.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#"))));
        jFormattedTextFieldAnno.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldAnno.setToolTipText("Inserire l'anno relativo ai documenti da trasferire");

        // The checked state, read with isSelected, corresponds to the Boolean "Svuota" column, the
        // last column of the table.
        jCheckBoxSvuota.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jCheckBoxSvuota.setText("Svuota le cartelle dopo il trasferimento");
        jCheckBoxSvuota.setToolTipText("Elimina i file dal pc dopo il trasferimento");

        jButtonAnnulla.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jButtonAnnulla.setMnemonic('A');
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setToolTipText("Annulla le modifiche");
        jButtonAnnulla.setActionCommand("annulla");
        jButtonAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        jButtonSalva.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jButtonSalva.setMnemonic('S');
        jButtonSalva.setText("Salva");
        jButtonSalva.setToolTipText("Salva la configurazione");
        jButtonSalva.setActionCommand("salva");
        jButtonSalva.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        // The label gets no text here. It is disabled and not focusable, so it never takes
        // keyboard focus, and its public getter lets outside code write into it.
        jLabelIndice.setEnabled(false);
        jLabelIndice.setFocusable(false);
        jLabelIndice.setVerifyInputWhenFocusTarget(false);

        jLayeredPanelDettaglio.setLayer(jLabelAcquisti, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jLabelVendite, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jLabelCorrispettivi, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jTextFieldPathAcquisti, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jTextFieldPathVendite, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jTextFieldPathCorrispettivi, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jButtonAcquisti, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jButtonVendite, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jButtonCorrispettivi, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jLabelAttivita, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jFormattedTextFieldAttivita, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jLabelAnno, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jFormattedTextFieldAnno, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jCheckBoxSvuota, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jButtonAnnulla, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jButtonSalva, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPanelDettaglio.setLayer(jLabelIndice, javax.swing.JLayeredPane.DEFAULT_LAYER);

        javax.swing.GroupLayout jLayeredPanelDettaglioLayout = new javax.swing.GroupLayout(jLayeredPanelDettaglio);
        jLayeredPanelDettaglio.setLayout(jLayeredPanelDettaglioLayout);
        // The detail panel is laid out as two stacks. The top stack holds three path rows:
        // 140-pixel labels, text fields that stretch, then the "..." buttons after a 10-pixel gap.
        // The bottom row is a fixed-width sequence: a stretchable activity label, a 27-pixel
        // activity field, a 33-pixel year label, a 38-pixel year field, the 344-pixel checkbox,
        // the 16-pixel index label, an 87-pixel gap, then Annulla and Salva.
        jLayeredPanelDettaglioLayout.setHorizontalGroup(
            jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPanelDettaglioLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jLayeredPanelDettaglioLayout.createSequentialGroup()
                        .addComponent(jLabelAttivita, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jFormattedTextFieldAttivita, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelAnno, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(jFormattedTextFieldAnno, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(14, 14, 14)
                        .addComponent(jCheckBoxSvuota, javax.swing.GroupLayout.PREFERRED_SIZE, 344, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelIndice, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(87, 87, 87)
                        .addComponent(jButtonAnnulla)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonSalva))
                    .addGroup(jLayeredPanelDettaglioLayout.createSequentialGroup()
                        .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jLayeredPanelDettaglioLayout.createSequentialGroup()
                                .addComponent(jLabelAcquisti, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldPathAcquisti))
                            .addGroup(jLayeredPanelDettaglioLayout.createSequentialGroup()
                                .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelCorrispettivi, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabelVendite, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jTextFieldPathVendite)
                                    .addComponent(jTextFieldPathCorrispettivi))))
                        .addGap(10, 10, 10)
                        .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonCorrispettivi, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jButtonVendite, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jButtonAcquisti, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        // The leading gap ranges up to Short.MAX_VALUE and the bottom gap is a fixed 48 pixels.
        // Any extra height therefore pushes all rows down toward the bottom. The path rows are 18
        // pixels apart, and each row aligns its components on the text baseline.
        jLayeredPanelDettaglioLayout.setVerticalGroup(
            jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPanelDettaglioLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAcquisti)
                    .addComponent(jTextFieldPathAcquisti, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonAcquisti))
                .addGap(18, 18, 18)
                .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldPathVendite, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonVendite)
                    .addComponent(jLabelVendite))
                .addGap(18, 18, 18)
                .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCorrispettivi)
                    .addComponent(jTextFieldPathCorrispettivi, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCorrispettivi))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jLayeredPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSalva)
                    .addComponent(jButtonAnnulla)
                    .addComponent(jCheckBoxSvuota)
                    .addComponent(jLabelAnno)
                    .addComponent(jFormattedTextFieldAnno, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextFieldAttivita, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAttivita)
                    .addComponent(jLabelIndice))
                .addGap(48, 48, 48))
        );

        jTextFieldPathAcquisti.getAccessibleContext().setAccessibleName("");

        // Chiudi has no action command and no mnemonic, unlike the other text buttons.
        jButtonEsci.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        jButtonEsci.setText("Chiudi");
        jButtonEsci.setToolTipText("Chiudi la finestra");
        jButtonEsci.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        // The content pane stacks the site row, the data panel, the detail panel and the Chiudi
        // button. The elastic trailing gap in the site row keeps its label and 41-pixel field at
        // the left, and the leading gap in the last row pushes Chiudi to the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLayeredPanelDati)
                    .addComponent(jLayeredPanelDettaglio)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelSede, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFormattedTextFieldSede, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonEsci)))
                .addContainerGap())
        );
        // Passing PREFERRED_SIZE as both minimum and maximum fixes the detail panel at 171 pixels
        // high and the data panel at its preferred height. Only the final container gap can grow
        // when the dialog is enlarged.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSede)
                    .addComponent(jFormattedTextFieldSede, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLayeredPanelDati, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLayeredPanelDettaglio, javax.swing.GroupLayout.PREFERRED_SIZE, 171, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonEsci)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack must come before setLocationRelativeTo because centering uses the window's final
        // size. Passing null centres the dialog on the screen, replacing the (0, 0) location set
        // earlier.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // If no installed look and feel is named Nimbus, the loop ends without changing
            // anything and the default look and feel stays in use.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            // A look-and-feel failure is only logged, and the dialog still opens with whatever
            // look and feel is current.
            java.util.logging.Logger.getLogger(SetupJDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // A new, never-shown JFrame acts as the owner so the dialog has a parent frame when
            // run on its own. The dialog is created inside invokeLater so construction happens on
            // the event dispatch thread.
            SetupJDialog dialog = new SetupJDialog(new javax.swing.JFrame(), true);
            // In this standalone run, closing the window ends the whole process. Otherwise the
            // hidden owner frame could keep the JVM alive.
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            // Because the dialog is modal, this call blocks inside the runnable until the window
            // closes. Swing keeps handling events in the meantime.
            dialog.setVisible(true);
        });
    }

    /**
     * Each field is assigned exactly once in initComponents and holds the live component shown in
     * the dialog.
     */
    private javax.swing.JFormattedTextField jFormattedTextFieldSede;
    private javax.swing.JButton jButtonAcquisti;
    private javax.swing.JButton jButtonAnnulla;
    private javax.swing.JButton jButtonCorrispettivi;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JButton jButtonEsci;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonNuovo;
    private javax.swing.JButton jButtonSalva;
    private javax.swing.JButton jButtonVendite;
    private javax.swing.JCheckBox jCheckBoxSvuota;
    private javax.swing.JFileChooser jFileChooserPathCartelle;
    private javax.swing.JFormattedTextField jFormattedTextFieldAnno;
    private javax.swing.JFormattedTextField jFormattedTextFieldAttivita;
    private javax.swing.JLabel jLabelAcquisti;
    private javax.swing.JLabel jLabelAnno;
    private javax.swing.JLabel jLabelAttivita;
    private javax.swing.JLabel jLabelCorrispettivi;
    private javax.swing.JLabel jLabelIndice;
    private javax.swing.JLabel jLabelSede;
    private javax.swing.JLabel jLabelVendite;
    private javax.swing.JLayeredPane jLayeredPanelDati;
    private javax.swing.JLayeredPane jLayeredPanelDettaglio;
    private javax.swing.JScrollPane jScrollPanelTabella;
    private javax.swing.JTable jTableConfig;
    private javax.swing.JTextField jTextFieldPathAcquisti;
    private javax.swing.JTextField jTextFieldPathCorrispettivi;
    private javax.swing.JTextField jTextFieldPathVendite;

    /**
     * Each getter returns the live component, not a copy, so changes made through it appear on
     * screen at once. Like any Swing component, it should be touched only on the event dispatch
     * thread.
     */
    public javax.swing.JFormattedTextField getjFormattedTextFieldSede() {
        return jFormattedTextFieldSede;
    }

    /**
     * Like the other two "..." buttons, this one reports "..." as its action command, so compare
     * the event source instead.
     */
    public javax.swing.JButton getjButtonAcquisti() {
        return jButtonAcquisti;
    }

    /**
     * Its action command is "annulla".
     */
    public javax.swing.JButton getjButtonAnnulla() {
        return jButtonAnnulla;
    }

    public javax.swing.JButton getjButtonCorrispettivi() {
        return jButtonCorrispettivi;
    }

    /**
     * Its action command is "elimina".
     */
    public javax.swing.JButton getjButtonElimina() {
        return jButtonElimina;
    }

    /**
     * Its action command is the button text "Chiudi", because no explicit command is set.
     */
    public javax.swing.JButton getjButtonEsci() {
        return jButtonEsci;
    }

    /**
     * Its action command is "nuovo".
     */
    public javax.swing.JButton getjButtonNuovo() {
        return jButtonNuovo;
    }

    /**
     * Its action command is "salva".
     */
    public javax.swing.JButton getjButtonSalva() {
        return jButtonSalva;
    }

    public javax.swing.JButton getjButtonVendite() {
        return jButtonVendite;
    }

    /**
     * Its checked state, read with isSelected, corresponds to the Boolean Svuota column in the
     * table.
     */
    public javax.swing.JCheckBox getjCheckBoxSvuota() {
        return jCheckBoxSvuota;
    }

    /**
     * One chooser serves all three folder fields and is set to DIRECTORIES_ONLY. After a use, its
     * current directory stays where the user last navigated.
     */
    public javax.swing.JFileChooser getjFileChooserPathCartelle() {
        return jFileChooserPathCartelle;
    }

    /**
     * Its value is a Number only after the typed text has been committed; until then getValue
     * returns the previous value.
     */
    public javax.swing.JFormattedTextField getjFormattedTextFieldAnno() {
        return jFormattedTextFieldAnno;
    }

    /**
     * The activity field uses the same commit rules as the year field.
     */
    public javax.swing.JFormattedTextField getjFormattedTextFieldAttivita() {
        return jFormattedTextFieldAttivita;
    }

    public javax.swing.JLayeredPane getjLayeredPanelDati() {
        return jLayeredPanelDati;
    }

    public javax.swing.JLayeredPane getjLayeredPanelDettaglio() {
        return jLayeredPanelDettaglio;
    }

    /**
     * The model is a DefaultTableModel subclass, so callers can cast getModel() to it to add or
     * remove rows. Cells are read-only, and view and model column indexes always match because
     * reordering is off.
     */
    public javax.swing.JTable getjTableConfig() {
        return jTableConfig;
    }

    /**
     * The field is disabled, but setText still works. This is the only way the path changes.
     */
    public javax.swing.JTextField getjTextFieldPathAcquisti() {
        return jTextFieldPathAcquisti;
    }

    public javax.swing.JTextField getjTextFieldPathCorrispettivi() {
        return jTextFieldPathCorrispettivi;
    }

    /**
     * The field is disabled, so its path changes only through setText.
     */
    public javax.swing.JTextField getjTextFieldPathVendite() {
        return jTextFieldPathVendite;
    }

    public javax.swing.JScrollPane getjScrollPanelTabella() {
        return jScrollPanelTabella;
    }

    /**
     * The index label has no text until outside code sets it.
     */
    public javax.swing.JLabel getjLabelIndice() {
        return jLabelIndice;
    }

    /**
     * Its action command is "modifica", with Alt+M as its mnemonic.
     */
    public javax.swing.JButton getjButtonModifica() {
        return jButtonModifica;
    }

}
