/*
 * Builds and runs the Swing window of a simulation game. The window has a control row of step
 * buttons, management sliders, an implement button and a reset button. Under it is a status row of
 * warning lights, and below that a tabbed area with a map viewer and one time-series chart tab per
 * configured chart. Layout, menus, sliders, lights and charts come from the shared reader in
 * GameDriver, and the button and menu handlers forward to the GameDriver held in gameController.
 * loadMapsEx reads the configured shapefiles into the viewer and passes the first layer through
 * initBaseLayer, which fills the group arrays, manageData and shortName. The radio buttons,
 * refreshMaps and the highlight and selection writers all read those arrays, so they depend on
 * loadMapsEx having run first.
 */
package Control;

import Exceptions.EException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import uk.ac.leeds.ccg.geotools.ClassificationShader;
import uk.ac.leeds.ccg.geotools.DiscreteShader;
import uk.ac.leeds.ccg.geotools.FirstPastPostShader;
import uk.ac.leeds.ccg.geotools.GeoData;
import uk.ac.leeds.ccg.geotools.GeoLabel;
import uk.ac.leeds.ccg.geotools.HighlightChangedEvent;
import uk.ac.leeds.ccg.geotools.HighlightChangedListener;
import uk.ac.leeds.ccg.geotools.HighlightManager;
import uk.ac.leeds.ccg.geotools.Key;
import uk.ac.leeds.ccg.geotools.SelectionChangedEvent;
import uk.ac.leeds.ccg.geotools.SelectionChangedListener;
import uk.ac.leeds.ccg.geotools.SelectionManager;
import uk.ac.leeds.ccg.geotools.ShadeStyle;
import uk.ac.leeds.ccg.geotools.ShapefileReader;
import uk.ac.leeds.ccg.geotools.ShapefileWriter;
import uk.ac.leeds.ccg.geotools.SimpleGeoData;
import uk.ac.leeds.ccg.geotools.Theme;
import uk.ac.leeds.ccg.geotools.Viewer;
import uk.ac.leeds.ccg.shapefile.Shapefile;
import uk.ac.leeds.ccg.widgets.PieChart;
import uk.ac.leeds.ccg.widgets.ToolBar;
import uk.ac.leeds.ccg.widgets.ZoomLevelPicker;

/**
 * GUI for the game
 */
public class PrimaryGameFrame
            extends JFrame implements ItemListener {
    /**
     * Game driver that every button, scenario item and selection callback calls into. It must be
     * assigned before any of those run, because none of them checks it for null.
     */
    GameDriver gameController;

    /**
    * The currently selected radio button.
    */
    Checkbox selectedBox = null;

    /**
     * Field initializers run before the constructor body, so GameDriver.mngReader must already be
     * set when the frame is created; workingDir is read from it on the next line.
     */
    qndMngReader mngReader = GameDriver.mngReader;
    String workingDir = mngReader.getWorkingDir();
    /**
     * Calendar that initChartPanel reads and advances while building chart x values.
     * initTimeSeriesEx later points it at the model's own current-time object, and from then on
     * its add calls move that object.
     */
    GregorianCalendar calendar = new GregorianCalendar();
    qndChartPanel chartPanel = new qndChartPanel();

    /**
     * Set by either time-step handler and cleared by a reset, so the reset button only acts after
     * at least one step since the start or since the last reset.
     */
    boolean canReset = false;
    /**
    * The map viewer.
    */
    Viewer view = new Viewer();

    /**
    * The panel containing the pie graph keys.
    */
    Panel pieKeys = new Panel();
    /**
    * The panel containing the legend keys.
    */
    Panel mapKeys = new Panel();
    /**
    * The panel containing the radio buttons.
    */
    Panel pickShader = new Panel();
    /**
    * The PieChart panel that displays the pie at the corresponding point on
    * the map.
    */
    PieChart pieGraph;
    /**
    * The radiobutton list.
    */
    Checkbox[] radios;
    /**
     * Right-hand panel of the map tab holding the legend key, the group radio buttons, the pie
     * chart and the pie key; itemStateChanged and refreshMaps lay it out again after a change.
     */
    JPanel sideBar;
    /**
    * FirstPastPostShader built from the groups that have a pie chart colour
    */
    FirstPastPostShader fpps;
    /**
    * Array of GeoData's that store the separate groups to be classified
    */
    GeoData[] groupData;
    /**
    * Key used to describe the different types of shading
    */
    Key[] groupKeys;
    /**
    * Array of ClassificationShader's that group different types of shaded GeoDatas
    */
    ClassificationShader[] groupShader;
    /**
    * Array of DiscreteGeoData Shaders that group discrete Geodata for the legend
    * to be coloured, dependent on it's data value.
    */
    DiscreteShader[] groupDiscreteShader;

    DiscreteShader tryDiscreteShader;
    /**
    * This is used in the changing shaders so that last group is deselected.
    */
    public int last = 0;
    /**
    * The base layer theme that is shaded and highlighted
    */
    Theme t;
    /**
    * A Geolabel that is used to display information about regions.
    */
    GeoLabel place = new GeoLabel();
    /**
    * boolean to maintain if the map is currently loading
    */
    boolean loaded = false;
    /**
    * The GeoData[] that contains all of the GeoDatas that need to be
    * manipulated by the management tool or the readers
    */
    public GeoData[] manageData = new GeoData[15];
    /**
    * The String[] that contains all of the shortened names of GeoDatas that need to be
    * described for the currently selected or highlighted regions.
    */
    public String[] shortName = new String[15];
    /**
    * The GeoData[] that contains the starting data contained within the DBF file.
    */
    public GeoData[] startingMapData;
    /**
    * The ShapefileWriter used to write the output shapefile
    */
    public ShapefileWriter outputMapWriter;
    /**
    * The other half of the writing equation, this handles the real work of
    * writing the new map
    */
    public Shapefile outputShapefile;
    /**
    * These vectors hold the values, colours and descriptions within the
    * legend that are dependent on the discrete values such as weakly support
    * etc.
    */
    public Vector discreteLegendValues;
    public Vector discreteLegendColors;
    public Vector discreteLegendDescriptions;

    /**
     * Index of the scenario last picked from the Scenarios menu, or -1 when the reader did not
     * recognise the picked name.
     */
    int scenarioNumber;

    /** Flags of the spatial units selected on the map: 1 when selected, otherwise 0 */
    public int[] selectedSpatialUnit_IDs = new int[10000];
    /** Names of the spatial units selected on the map, null for units that are not selected */
    public String[] selectedSpatiaUnit_Names = new String[10000];

    JMenuBar menuBar1 = new JMenuBar();
    JMenu menuFile = new JMenu();
    JMenuItem menuFileExit = new JMenuItem();
    JMenu menuHelp = new JMenu();
    JMenuItem menuHelpAbout = new JMenuItem();
    JMenu menuScenario = new JMenu ("Scenarios");
    JMenu menuDisplayOptions = new JMenu ("Display");
    JMenuItem menuTurnOnDisplayMaps = new JMenuItem();
    JMenuItem menuTurnOffDisplayMaps = new JMenuItem();

    JButton simulateShortTimeStepButton = new JButton();
    JButton simulateLongTimeStepButton = new JButton();

    ImageIcon image1;
    ImageIcon image2;
    ImageIcon image3;
    JLabel statusBar = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel controlPanel = new JPanel();
    /**
     * Parallel to sliderData: slider[j] holds the widgets built from sliderData[j], and both
     * arrays have one entry per management slider the reader reports.
     */
    MgmtSlider[] slider;
    MSliderData[] sliderData;
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JPanel management1Panel = new JPanel();
    JSlider management1Slider = new JSlider();
    JLabel management1Label = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel statusPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JTabbedPane modelDisplayTabbedPane = new JTabbedPane();
    JPanel mapDisplayPanel = new JPanel();
    JPanel abioticGraphPanel = new JPanel();
    JPanel bioticGraphPanel = new JPanel();
    JPanel chemicalGraphPanel = new JPanel();
    JPanel managementGraphPanel = new JPanel();
    JPanel percentChangeGraphPanel = new JPanel();
    JPanel popularityGraphPanel = new JPanel();
    JPanel economicGraphPanel = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    BorderLayout borderLayout10 = new BorderLayout();
    BorderLayout borderLayout11 = new BorderLayout();
    BorderLayout borderLayout12 = new BorderLayout();
    BorderLayout borderLayout13 = new BorderLayout();
    BorderLayout borderLayout14 = new BorderLayout();
    JPanel displayPanel = new JPanel();
    JPanel controlAndStatusPanel = new JPanel();
    JPanel mapPanel = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JButton resetButton = new JButton();
    JButton implementManagementButton = new JButton();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel timeStepLabel = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    JPanel toolsAndMessagePanel = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JTextField messageText = new JTextField();

    /**Construct the frame*/
    public PrimaryGameFrame() {
        // Lets processWindowEvent receive window events without a registered listener, so closing
        // the window reaches the exit handler.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
            // A partly built window is not handed on.
            throw new IllegalStateException("Error in building the window", e);
        }
    }
    /**Component initialization*/
    private void jbInit() throws Exception {
        // The toolkit is used only to load the frame icon image further down.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        image1 = new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/openFile.gif"));
        image2 = new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/closefile.gif"));
        image3 = new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/help.gif"));
        // The content pane uses BorderLayout: the tabbed display goes in the centre and the
        // control-and-status block on the north edge.
        this.getContentPane().setLayout(borderLayout1);
        this.setSize(new Dimension(1000, 700));

        controlPanel.setLayout(flowLayout1);
        controlPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        // The control row is 80 pixels high and the status row 30, and both sit inside the
        // 120-pixel-high control-and-status block above the tabs.
        controlPanel.setPreferredSize(new Dimension(975, 80));
        statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusPanel.setPreferredSize(new Dimension(975, 30));
        statusPanel.setLayout(flowLayout2);
        controlAndStatusPanel.setPreferredSize(new Dimension(975, 120));
        controlAndStatusPanel.setMaximumSize(new Dimension(1500, 120));
        controlAndStatusPanel.add(controlPanel,  BorderLayout.CENTER);
        controlAndStatusPanel.add(statusPanel,  BorderLayout.SOUTH);

        URL resURL = this.getClass().getClassLoader().getResource("Icons/QnD_Logo.jpg");
        Image frameIcon = toolkit.getImage("../Icons/QnD_Logo.jpg");
        setIconImage(frameIcon);
        // The window title comes from the reader, so it follows the loaded configuration.
        setTitle(mngReader.getTitle());
        statusBar.setText(" ");
        menuFile.setText("File");
        menuFileExit.setText("Exit");
        // Exit forwards to fileExit_actionPerformed, which processWindowEvent also calls on window
        // closing, so both paths end the program the same way.
        menuFileExit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                fileExit_actionPerformed(e);
            }
        });

        menuHelp.setText("Help");
        menuHelpAbout.setText("About");
        menuHelpAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpAbout_actionPerformed(e);
            }
        });

        // The two Display items show or hide every viewer theme after the first; see the handlers
        // further down.
        menuTurnOffDisplayMaps.setText("Turn Off Descriptive Layers");
        menuTurnOffDisplayMaps.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                turnOffDisplayMaps_actionPerformed(e);
            }
        });
        menuTurnOnDisplayMaps.setText("Turn On Descriptive Layers");
        menuTurnOnDisplayMaps.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e) {
                turnOnDisplayMaps_actionPerformed(e);
            }
        });

        // One check item per scenario name from the reader. The ButtonGroup keeps at most one item
        // checked, and the first starts checked. A null list leaves the Scenarios menu empty.
        Vector vec = mngReader.getScenarios();
        if ( vec != null ) {
            ButtonGroup scenarioGroup = new ButtonGroup();
            for ( int i=0; i<vec.size(); i++ ) {
                String name = (String)vec.get(i);
                JMenuItem item = new JCheckBoxMenuItem(name);
                if ( i==0 ) {
                    item.setSelected(true);
                }
                scenarioGroup.add(item);
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        JCheckBoxMenuItem item = (JCheckBoxMenuItem)evt.getSource();
                        // The item's text is mapped back to an index. On a match, the entry at
                        // that index of the world map's Scenarios list becomes CurrentScenario. An
                        // unknown name gives -1 and changes nothing.
                        scenarioNumber = mngReader.getScenarioIndx(item.getText());
                        if ( scenarioNumber != -1 ) {
                            gameController.worldMap.put("CurrentScenario",((ArrayList)gameController.worldMap.get("Scenarios")).get(scenarioNumber));
                        }
                    }
                });
                menuScenario.add(item);
            }
        }

        simulateShortTimeStepButton.setToolTipText("Go to the Next Short Time Step");
        simulateShortTimeStepButton.setDisabledIcon(null);
        simulateShortTimeStepButton.setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/forward.gif")));
        simulateShortTimeStepButton.setMargin(new Insets(2, 6, 2, 6));
        // A step that throws EException or any other exception is printed and swallowed here, so
        // the failed step does not set canReset.
        simulateShortTimeStepButton.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
              try {
                  simulateShortTimeStepButton_mouseClicked(e);
              }
              catch(Exception ee) {
                ee.printStackTrace();
              }
          }
        });
        simulateLongTimeStepButton.setToolTipText("Go to the Next Long Time Step");
        simulateLongTimeStepButton.setDisabledIcon(null);
        simulateLongTimeStepButton.setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/fastforward.gif")));
        simulateLongTimeStepButton.setMargin(new Insets(2, 6, 2, 6));
        simulateLongTimeStepButton.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
              try {
                  simulateLongTimeStepButton_mouseClicked(e);
              }
              catch(Exception ee) {
                ee.printStackTrace();
              }
          }
        });
        jMenuItem1.setText("New");
        jMenuItem2.setText("Open");
        flowLayout1.setAlignment(FlowLayout.LEFT);
        displayPanel.setLayout(borderLayout4);
        displayPanel.addMouseListener(new java.awt.event.MouseAdapter()
        {
          public void mouseClicked(MouseEvent e)
          {
          }
        });
        mapPanel.setLayout(borderLayout5);
        mapPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        implementManagementButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        implementManagementButton.setToolTipText("Implement the Management Settings");
        implementManagementButton.setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/ImplementMgmt.gif")));
        implementManagementButton.setMargin(new Insets(2, 2, 2, 2));
        // Implement applies the management settings through the driver and then reshades the map
        // for the selected group.
        implementManagementButton.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
              implementManagementButton_mouseClicked(e);
          }
        });

        resetButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        resetButton.setToolTipText("Restart the Scenario");
        resetButton.setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/whiteflag2.gif")));
        resetButton.setMargin(new Insets(2, 2, 2, 2));
        resetButton.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
              resetButton_mouseClicked(e);
          }
        });
        timeStepLabel.setBorder(BorderFactory.createLineBorder(Color.black));
        timeStepLabel.setToolTipText("Current Time Step");
        // The time-step label is the first component added to statusPanel, so it sits at index 0
        // and the warning lights follow it.
        timeStepLabel.setText("Time Zero");
        statusPanel.add(timeStepLabel, null);

        // One bordered label per warning light, each starting with the green icon. The k-th light
        // ends up as statusPanel component k+1, which is the index changeWarningLightColor takes.
        Vector wlights = mngReader.getWarningLights();
        if ( wlights != null ) {
            for ( int i=0; i<wlights.size(); i++ ) {
                WLightsData wd = (WLightsData)wlights.get(i);
                JLabel l = new JLabel();
                l.setBorder(BorderFactory.createLineBorder(Color.black));
                l.setText(wd.Name);
                l.setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/greendot2.gif")));
                l.setToolTipText(wd.toolTip);
                statusPanel.add(l, null);
            }
        }

        // Builds one titled slider panel per management slider described by the reader. The panels
        // are added to the control row later, after the step buttons.
        int sliderTotal = mngReader.getMSliderNumber();
        sliderData = new MSliderData[sliderTotal];
        slider = new MgmtSlider[sliderTotal];


        for( int j=0; j<sliderTotal; j++) {
            sliderData[j] = new MSliderData();
            slider[j] = new MgmtSlider();
            sliderData[j] = mngReader.getMSliderDescr(j);
            slider[j].mgmtTitleLabel = new JLabel();
            slider[j].mgmtSliderLabel = new JLabel();
            slider[j].mgmtPanel = new JPanel();
            slider[j].mgmtLayout = new BorderLayout();
            slider[j].mgmtSlider = new JSlider();
            slider[j].mgmtTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            slider[j].mgmtTitleLabel.setText(sliderData[j].Caption);

            slider[j].mgmtSliderLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
            slider[j].mgmtSliderLabel.setText(sliderData[j].optTitle);
            slider[j].mgmtPanel.setLayout(new BorderLayout());
            // Width, bounds and starting value are doubles in the reader data and are truncated by
            // the int casts, so a minimum of 2.7 becomes 2. Minor ticks every 1 and major ticks
            // every 5 are drawn, and the knob snaps to the ticks.
            int sliderWidth = (int)sliderData[j].sliderWidth;
            slider[j].mgmtPanel.setPreferredSize(new Dimension(sliderWidth, 70));
            slider[j].mgmtPanel.setMinimumSize(new Dimension(sliderWidth, 70));
            slider[j].mgmtSlider.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
            slider[j].mgmtSlider.setName(sliderData[j].Caption);
            slider[j].mgmtSlider.setBorder(BorderFactory.createEtchedBorder());
            slider[j].mgmtSlider.setMaximumSize(new Dimension(105, 73));
            slider[j].mgmtSlider.setPreferredSize(new Dimension(95, 55));
            slider[j].mgmtSlider.setToolTipText(sliderData[j].toolTip);
            slider[j].mgmtSlider.setPaintLabels(false);
            slider[j].mgmtSlider.setMinorTickSpacing(1);
            slider[j].mgmtSlider.setMajorTickSpacing(5);
            slider[j].mgmtSlider.setPaintTicks(true);
            slider[j].mgmtSlider.setMinimum((int)sliderData[j].minimum);
            slider[j].mgmtSlider.setMaximum((int)sliderData[j].maximum);
            slider[j].mgmtSlider.setValueIsAdjusting(true);
            slider[j].mgmtSlider.setValue((int)sliderData[j].initialValue);
            slider[j].mgmtSlider.setSnapToTicks( true );
            slider[j].mgmtSlider.getValue();
            // Each slider gets its own BorderLayout panel, with the caption on top, the slider in
            // the middle and the option title underneath.
            slider[j].mgmtPanel.add(slider[j].mgmtSliderLabel, BorderLayout.SOUTH);
            slider[j].mgmtPanel.add(slider[j].mgmtSlider, BorderLayout.CENTER);
            slider[j].mgmtPanel.add(slider[j].mgmtTitleLabel, BorderLayout.NORTH);

        }
        gridLayout1.setColumns( 2);
        gridLayout1.setRows(2);
        toolsAndMessagePanel.setLayout(borderLayout8);

        menuFile.add(jMenuItem1);
        menuFile.add(jMenuItem2);
        menuFile.addSeparator();
        menuFile.add(menuFileExit);
        menuHelp.add(menuHelpAbout);
        menuDisplayOptions.add(menuTurnOnDisplayMaps);
        menuDisplayOptions.add(menuTurnOffDisplayMaps);
        menuBar1.add(menuFile);
        menuBar1.add(menuScenario);
        menuBar1.add(menuDisplayOptions);
        menuBar1.add(menuHelp);
        this.setJMenuBar(menuBar1);

        // Tab 0 is the map view, and chart j becomes tab j+1 in the reader's chart order.
        // initTimeSeriesEx relies on that order when it fetches component j+1.
        getContentPane().add(modelDisplayTabbedPane, BorderLayout.CENTER);
        modelDisplayTabbedPane.add(displayPanel,  "Overview Map");
        // The count and the settings vector come from separate reader calls. The loop runs to the
        // count and expects the vector to hold at least that many TimeSeriesChartData entries.
        int chartNumber = mngReader.getNumberOfTimeSeriesCharts();
        Vector chartVector = mngReader.getTimeSeriesChartSettings();
        String chartTitle = null;
        for ( int i=0; i<chartNumber; i++ ) {
            qndChartPanelEx chartPanelEx = initChartPanel((TimeSeriesChartData)chartVector.get(i));
            chartTitle = ((TimeSeriesChartData)chartVector.get(i)).Name;
            modelDisplayTabbedPane.add(chartPanelEx, chartTitle);
        }
        controlAndStatusPanel.add(controlPanel,  BorderLayout.CENTER);
        controlAndStatusPanel.add(statusPanel,  BorderLayout.SOUTH);
        getContentPane().add(controlAndStatusPanel, BorderLayout.NORTH);
        // Control row order: short step, long step, each slider panel in reader order, implement,
        // then reset.
        controlPanel.add(simulateShortTimeStepButton, null);
        controlPanel.add(simulateLongTimeStepButton, null);
        for( int j=0; j<sliderTotal; j++) {
            controlPanel.add(slider[j].mgmtPanel, null);
        }
        controlPanel.add(implementManagementButton, null);
        controlPanel.add(resetButton, null);

        if (QnDGlobal.debug) System.out.println("Starting Geotools Set Up");
        Panel graphPanel = new Panel();
        sideBar = new JPanel();
        sideBar.setMinimumSize(new Dimension(300,500));
        sideBar.setSize(300,500);
        // GridLayout fills row by row, so the four panels added below land as legend key top left,
        // radio buttons top right, pie chart bottom left and pie key bottom right.
        sideBar.setLayout(new GridLayout(2,2));
        pickShader.setLayout(new GridLayout(0,1));

        // Toolbar of viewer tools plus a zoom-level picker, placed under the message field at the
        // bottom of the map tab.
        ToolBar tools = new ToolBar(view,true);
        tools.add(new ZoomLevelPicker(view));
        displayPanel.add(sideBar, "East");

        sideBar.add(mapKeys);
        sideBar.add(pickShader);
        sideBar.add(graphPanel);
        pieGraph =  new PieChart();
        graphPanel.setLayout(new BorderLayout());
        graphPanel.add(pieGraph, "Center");
        sideBar.add(pieKeys);
        displayPanel.add(toolsAndMessagePanel, "South");
        toolsAndMessagePanel.add(tools, "South");
        toolsAndMessagePanel.add(messageText, "North");
        displayPanel.add(view, "Center");
        // Region labels shown by the GeoLabel use 14-point bold Arial.
        Font f = new Font("Arial", Font.BOLD, 14);
        place.setFont(f);

    }

    /**File | Exit action performed*/
    public void fileExit_actionPerformed(ActionEvent e) {
        // Ends the whole JVM with status 0. The event argument is ignored, which is why
        // processWindowEvent can pass null.
        System.exit(0);
    }

    public void turnOnDisplayMaps_actionPerformed(ActionEvent e) {
        // Every theme from index 1 on is made visible. The theme at index 0 of the viewer's list
        // is left as it is, and with one theme or none nothing changes.
        Vector tempVector = view.getThemes();
        if ( tempVector.size() <= 1 )
            return;
        for ( int i=1; i<tempVector.size(); i++ ) {
            view.setThemeIsVisible( (Theme)tempVector.get(i),true );
        }
    }

    public void turnOffDisplayMaps_actionPerformed(ActionEvent e) {
        // Mirror of the handler above: it hides each theme after the first instead of showing it.
        Vector tempVector = view.getThemes();
        if ( tempVector.size() <= 1 )
            return;
        for ( int i=1; i<tempVector.size(); i++ ) {
            view.setThemeIsVisible( (Theme)tempVector.get(i),false );
        }
    }

    /**Help | About action performed*/
    public void helpAbout_actionPerformed(ActionEvent e) {
        PrimaryGameFrame_AboutBox dlg = new PrimaryGameFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centres the dialog on the frame. For a 1000-pixel-wide frame at x=50 and a
        // 400-pixel-wide dialog, x = (1000-400)/2 + 50 = 350; y follows the same sum with heights.
        dlg.setLocation( (frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Modal, so setVisible blocks until the About box is closed.
        dlg.setModal(true);
        dlg.setVisible(true);
    }
    /**Overridden so we can exit when window is closed*/
    protected void processWindowEvent(WindowEvent e) {
        // The superclass runs first so normal window handling still happens; on WINDOW_CLOSING the
        // program then exits.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            fileExit_actionPerformed(null);
        }
    }

    void simulateShortTimeStepButton_mouseClicked(MouseEvent e)
                throws EException {
        // canReset is set only after the driver's step returns; if the step throws EException, the
        // flag keeps its old value.
        gameController.simulateShortTimeStep();
        canReset = true;
    }
    void simulateLongTimeStepButton_mouseClicked(MouseEvent e)
                throws EException {
        gameController.simulateLongTimeStep();
        canReset = true;
    }
    void implementManagementButton_mouseClicked(MouseEvent e) {
        // After the driver applies management, refreshMaps reshades the base layer with the
        // selected group's data.
        gameController.implementManagement();
        refreshMaps();
    }
    void resetButton_mouseClicked(MouseEvent e) {
        // Ignored until a time step has run since the last reset. After that, the driver resets
        // the game, the flag clears and the map is reshaded.
        if ( ! canReset )
            return;
        gameController.resetGame();
        canReset = false;
        refreshMaps();
    }

    public void loadMapsEx() {
        try {
            // Layers are handled in the reader's order. Entries without a shapefile are skipped,
            // and layer 0 becomes the shaded base layer. Any exception stops the loop and is only
            // printed, so themes added before it stay in the viewer.
            Vector layers = mngReader.getLayers();

            for ( int i=0; i<layers.size(); i++ ) {
                LayerData ld = (LayerData)layers.get(i);
                if ( ld.shapeFile != null ) {
                    ShapefileReader r = new ShapefileReader(ld.shapeFile);
                    Theme thm = r.getTheme();
                    // A layer with Theme settings gets its name and a fill-and-outline style
                    // copied from those settings.
                    if ( ld.Theme != null ) {
                        thm.setName(ld.Theme.Name);
                        ShadeStyle themeShadeStyle = new ShadeStyle();
                        themeShadeStyle.setIsFilled(ld.Theme.isFilled);
                        themeShadeStyle.setIsOutlined(ld.Theme.isOutlined);
                        themeShadeStyle.setLineColor(ld.Theme.lineColor);
                        themeShadeStyle.setLineWidth(ld.Theme.lineWidth);
                        themeShadeStyle.setFillColor(ld.Theme.fillColor);
                        thm.setStyle(themeShadeStyle);
                    }
                    // The first layer is rebuilt by initBaseLayer, which sets up its shaders,
                    // legend keys, radio buttons and highlight and selection listeners.
                    if ( i == 0 ) {
                        thm = initBaseLayer(r,ld);
                    }
                    // The position passed reverses the layer list: with three layers, layer 0 gets
                    // 2, layer 1 gets 1 and layer 2 gets 0.
                    view.addTheme(thm,layers.size()-i-1);
                }
            }
            // Selecting tab 1 and then tab 0 ends with the map tab shown. Tab 1 has to exist, so
            // this expects at least one chart tab.
            modelDisplayTabbedPane.setSelectedIndex(1);
            modelDisplayTabbedPane.setSelectedIndex(0);

        } catch (Exception ex) {
            System.err.println("Error loading maps");
            System.err.println("Details: " + ex.toString());
        }
    }

    /**
     * Returns the base-layer theme, which is also kept in field t. It returns null when the reader
     * or layer data is null or when the legend has no groups; in that last case t is already set
     * but the group arrays keep their earlier values.
     */
    private Theme initBaseLayer(ShapefileReader r,LayerData ld) {
        StringBuffer colName = null;
        String colNameString = null;

        if ( r == null ) {
            return null;
        }

        if ( ld == null ) {
            return null;
        }

        t = r.getTheme();
        // The toolTip column, when named, supplies the tip text that the highlight and selection
        // writers read through getTipText.
        if( ld.toolTip != null ) {
            GeoData tips = r.readData(ld.toolTip);
            t.setTipData(tips);
        }

        // Every group array is sized to the legend, and index i holds legend entry i.
        int groupsNum = ld.Legend.size();
        if ( groupsNum == 0 ) return null;

        fpps = new FirstPastPostShader();
        groupShader = new ClassificationShader[groupsNum];
        groupDiscreteShader = new DiscreteShader[groupsNum];
        groupData = new GeoData[groupsNum];
        groupKeys = new Key[groupsNum];

        CheckboxGroup cbgroup = new CheckboxGroup();
        radios = new Checkbox[groupsNum];

        // Get the management data items
        startingMapData = new GeoData[r.dbf.getNumFields()];

        // manageData slot 0 holds the QNDXMLNAME column, whose text SelectionWriter uses as unit
        // names. Legend group i goes to slot i+1, so the 15-slot array fits at most 14 legend
        // groups.
        manageData[0] = r.readData("QNDXMLNAME");
        startingMapData = r.readData();

        // Each DBF column is read into startingMapData by its field name, in column order, for
        // getDBFColumnName.
        for ( int jj = 0; jj < startingMapData.length; jj++) {
            colName = r.dbf.getFieldName(jj);
            colNameString = colName.toString();
            startingMapData[jj] = r.readData(colNameString);
        }

        /*
         * This block populates the groupData field from the Layer
         */
        for( int i = 0; i < groupsNum; i++ ) {
            LegendData lgd = (LegendData) ld.Legend.get(i);
            if ( lgd != null) {
                // The same column is read twice. data is the copy that is renamed and shaded;
                // manageData[i+1] is the copy the writers display, labelled by shortName[i].
                GeoData data = r.readData(lgd.keyName);
                data.setName(lgd.niceName);
                shortName[i] = lgd.keyName;
                // get the management copy
                manageData[i+1] = r.readData(lgd.keyName);
                // The radios share one CheckboxGroup, report to this frame's itemStateChanged and
                // are added to pickShader in legend order.
                radios[i] = new Checkbox(lgd.niceName, false, cbgroup);
                radios[i].addItemListener(this);
                pickShader.add(radios[i]);
                // A 'discrete' legend type (any case) gets a DiscreteShader from the listed
                // values, colours and names and leaves groupShader[i] null. Every other type gets
                // a ClassificationShader. Code that applies a shader tests groupShader[i] for null
                // to choose between the two.
                if (lgd.legendType.equalsIgnoreCase("discrete") ) {
                    SimpleGeoData dummyData = new SimpleGeoData();
                    dummyData.setValue(0,0);
                    dummyData.setValue(1,1);
                    double firstDiscreteValue = 1;
                    double lastDiscreteValue = 3;
                    groupDiscreteShader[i] = new DiscreteShader(lgd.discreteLegendValues, lgd.discreteLegendColors,lgd.discreteLegendNames);
                    groupKeys[i] = groupDiscreteShader[i].getKey();
                }
                else {
                    // The two-point SimpleGeoData carries only lowerBound and upperBound, so the
                    // numOfGroups classes span the configured bounds, not the values found in the
                    // column.
                    SimpleGeoData dummyData = new SimpleGeoData();
                    dummyData.setValue(0, lgd.lowerBound);
                    dummyData.setValue(1, lgd.upperBound);
                    groupShader[i] = new ClassificationShader(
                                dummyData,
                                lgd.numOfGroups,
                                0,
                                lgd.lowerColor,
                                lgd.upperColor
                           );

                    groupKeys[i] = groupShader[i].getKey();
                }
                groupData[i] = data;
                // Groups with a pie colour join both the first-past-the-post shader and the pie
                // chart, so the pie key shown below lists just those groups.
                if ( lgd.pieChartColor != null ) {
                    fpps.addGroup(data,lgd.pieChartColor);
                    pieGraph.addGroup(data,lgd.pieChartColor);
                }
            }
        }
        /*
         * Highlight the first entry
         */

        radios[0].setState(true);
        // Group 0 starts selected and its key is shown. last stays 0 to match, which
        // itemStateChanged needs when it removes the old key.
        selectedBox = radios[0];
        mapKeys.add(groupKeys[0]);
        pieKeys.add(fpps.getKey());

        /*
         * Initialize the highlight manager.
         */

        HighlightManager hm = new HighlightManager();
        // Highlight changes on the base theme go to the pie chart, to the region label and to a
        // HighlightWriter that writes the values into the message field.
        t.setHighlightManager(hm);
        hm.addHighlightChangedListener(pieGraph);
        hm.addHighlightChangedListener(place);

        hm.addHighlightChangedListener( new HighlightWriter(t,manageData, messageText,shortName));
        String highlightHex = "#ffff00";
        ShadeStyle hs = t.getHighlightShadeStyle();
        Color hiColor;

        if (highlightHex != null) {
            hiColor = Color.decode(highlightHex);
        }
        else {
            hiColor = Color.pink;
        }

        // Highlighted regions are drawn unfilled with line width 80. The fill colour is set but
        // not used while filling is off.
        hs.setFillColor(hiColor);
        hs.setIsFilled(false);
        hs.setLineWidth(80);

        /*
         * Initialise the selection manager.
         */

        SelectionManager sm = new SelectionManager();
        // Selection changes go to a SelectionWriter, which records selected-unit flags and names
        // on this frame and shows tip text in the message field.
        t.setSelectionManager(sm);
        sm.addSelectionChangedListener( new SelectionWriter(t,manageData, messageText,displayPanel,shortName));
        // As in itemStateChanged, a discrete first group has no range shader.
        t.setShader(groupShader[0] != null ? groupShader[0] : groupDiscreteShader[0]);
        t.setGeoData(groupData[0]);
        return t;
    }

    /**
     * A click on the already selected radio returns at once. Otherwise the matching index picks
     * the shader, data and legend key. The new key is added and the old one, at index last,
     * removed; the new key takes the old one's size and location so it fills the same spot before
     * the side bar is laid out again.
     */
    public void itemStateChanged(ItemEvent ie) {
        Checkbox src;
        src = (Checkbox) ie.getSource();
        if ( src == selectedBox ) return;
        selectedBox = src;

        for ( int i = 0; i < radios.length; i++ ) {
            if ( radios[i] == src ) {
                if( groupShader[i] != null ) {
                    t.setShader(groupShader[i]);
                }
                else {
                    t.setShader(groupDiscreteShader[i]);
                }
                t.setGeoData(groupData[i]);
                mapKeys.add(groupKeys[i] );
                mapKeys.remove(groupKeys[last]);
                groupKeys[i].setSize(groupKeys[last].getSize());
                groupKeys[i].setLocation(groupKeys[last].getLocation());
                groupKeys[i].addNotify();
                // last must name the key now shown in mapKeys, or the next switch would remove a
                // key that is not there.
                last = i;
                groupKeys[i].doLayout();
                sideBar.doLayout();
                repaint();
                return;
            }
        }
    }

    /**
     * Reapplies the selected group's shader and data without touching the legend keys, so values
     * changed by a management step or reset are redrawn. If no radio matches selectedBox, nothing
     * happens.
     */
    public void refreshMaps() {
        for ( int i = 0; i < radios.length; i++ ) {
            if ( radios[i] == selectedBox ) {
                if( groupShader[i] != null ) {
                    t.setShader(groupShader[i]);
                }
                else {
                    t.setShader(groupDiscreteShader[i]);
                }
                t.setGeoData(groupData[i]);

                groupKeys[i].doLayout();
                sideBar.doLayout();
                repaint();
                return;
            }
        }
    }

    /**
     * Writes the highlighted region's tip text, followed by ' name = value' for each non-null
     * manageData slot from 1 on, formatted with QnDGlobal.highlightLineFormat. A highlight of -1,
     * meaning none, blanks the field.
     */
    class HighlightWriter   implements HighlightChangedListener {
        Theme theme;
        JTextField outputDestination;
        GeoData[] managementInfo;

        public HighlightWriter(Theme t, GeoData[] manageData, JTextField outputDest, String[] shortName) {
            theme = t;
            managementInfo = manageData;
            outputDestination = outputDest;
        }

        public void highlightChanged(HighlightChangedEvent hce) {
            float xdata[] = new float[30];
            String dataTitle[] = new String[30];

            if(hce.getHighlighted() != -1) {
                String text = theme.getTipText(hce.getHighlighted());
                for ( int i = 1; i < managementInfo.length; i++ ) {
                    if ( managementInfo[i] != null ) {
                        xdata[i] = (float) managementInfo[i].getValue(hce.getHighlighted());
                        // Slot i is labelled by shortName[i-1] of the enclosing frame because
                        // legend group i-1 was stored in manageData[i]; for example, legend group
                        // 0 lives in slot 1 and is named by shortName[0].
                        text = text + " " +  shortName[i-1] +
                                    " = " + QnDGlobal.highlightLineFormat.format(xdata[i]);
                    }
                }
                outputDestination.setForeground(Color.black);
                outputDestination.setText(text);
            }
            else {
                outputDestination.setText(" ");
            }
        }
    }

    /**
     * Keeps the frame's selected-unit arrays in step with the map selection, and shows the tip
     * text of the last selected unit in grey in the message field.
     */
    class SelectionWriter implements SelectionChangedListener {
        Theme theme;
        GeoData[] managementInfo;
        JTextField outputDestination;
        Component comp;

        public SelectionWriter(Theme t, GeoData[] manageData, JTextField outputDest, Component displayPanel, String[] niceName) {
            theme = t;
            managementInfo = manageData;
            outputDestination = outputDest;
            comp = displayPanel;
        }

        public void selectionChanged(SelectionChangedEvent sce) {
            float[] xdata = new float[30];
            int chosenSpatialUnitNumber;

            chosenSpatialUnitNumber = sce.getCount();
            // Unit ids from 0 to totalSpatialUnitNumber inclusive are cleared and flagged again,
            // so the driver's count must stay below the 10000-entry arrays. When the count is zero
            // this block is skipped and the arrays keep their earlier contents.
            if (chosenSpatialUnitNumber > 0 ) {
                int iselect = 0;
                for ( int icount = 0; icount < gameController.totalSpatialUnitNumber + 1; icount++ ) {
                    selectedSpatialUnit_IDs[icount] = 0;
                    selectedSpatiaUnit_Names[icount] = null;
                    if ( sce.isSelected(icount) ) {
                        selectedSpatialUnit_IDs[icount] = 1;
                        sce.getSelection();
                        // iselect counts the selected ids met so far and picks the matching entry
                        // of the selection array; the name is that unit's QNDXMLNAME text from
                        // manageData[0].
                        selectedSpatiaUnit_Names[icount] =  managementInfo[0].getText(sce.getSelection()[iselect]);
                        iselect++;
                    }
                }
            }

            if(sce.getSelection().length > 0) {
                // Only the last entry of the selection feeds the message text; an empty selection
                // blanks the field.
                String text = theme.getTipText(sce.getSelection()[sce.getSelection().length-1]);
                for ( int i = 1; i < managementInfo.length; i++ ) {
                    if ( managementInfo[i] != null ) {
                        xdata[i] = (float) managementInfo[i].getValue(sce.getSelection()[sce.getSelection().length-1]);
                    }
                }
                outputDestination.setForeground(java.awt.Color.GRAY);
                outputDestination.setText(text);
            }
            else {
                outputDestination.setText(" ");
            }
        }
    }

    /**
     * Charts are rebuilt through initTimeSeriesEx.
     */
    public void loadChartsEx() {
            initTimeSeriesEx();
    }

    /**
     * Resets every chart tab to n time labels that end at the model's current time, with all
     * series set to zero. gameController and the model's currentTime must already be set.
     */
    public void initTimeSeriesEx() {
        ArrayList tempTimeSeriesList = new ArrayList();
        double tempValue = 0;
        String tempName = null;
        int numOfTimeStumps = 0;
        // The world map's ShortTimeStepString picks the calendar field: Hour, Day, Month or Year,
        // compared without case.
        String timeStepString = (String)gameController.worldMap.get("ShortTimeStepString");
        TimeSeriesChartData tempChartData = new TimeSeriesChartData();
        Vector chartsList = mngReader.getTimeSeriesChartSettings();

        // calendar now refers to the model's current-time object, so each add below moves that
        // object. For a width n of at least 1, the n-1 steps back are undone by the n-1 steps
        // forward, leaving the object where it started.
        calendar = gameController.modelCreator.currentTime;

        for ( int j = 0; j < chartsList.size(); j++) {
            tempChartData = (TimeSeriesChartData) chartsList.get(j);
            // Width n is the chart's xAxisTimeStepWidth truncated to int, and x gets n labels.
            numOfTimeStumps = (int)tempChartData.xAxisTimeStepWidth;
            double[] x = new double[numOfTimeStumps];

            // Stepping back n-1 units makes the first label the oldest. For Day with n = 5 and a
            // current day of 10, the labels run 6, 7, 8, 9, 10.
            if(timeStepString.compareToIgnoreCase("Hour") == 0) {
                calendar.add(Calendar.HOUR,-(numOfTimeStumps - 1));
            }
            if(timeStepString.compareToIgnoreCase("Day") == 0) {
                calendar.add(Calendar.DATE,-(numOfTimeStumps - 1));
            }
            if(timeStepString.compareToIgnoreCase("Month") == 0) {
                calendar.add(Calendar.MONTH,-(numOfTimeStumps - 1));
            }
            if(timeStepString.compareToIgnoreCase("Year") == 0) {
                calendar.add(Calendar.YEAR,-(numOfTimeStumps - 1));
            }
            // All n slots of x are filled, the last with the current time; the calendar moves
            // forward n-1 times, matching the step back above. A timeStepString other than Hour,
            // Day, Month or Year leaves x all zeros and the calendar unmoved.
            for( int k = 0; k < numOfTimeStumps; k++ ) {
                int forward = k < numOfTimeStumps - 1 ? 1 : 0;
                if(timeStepString.compareToIgnoreCase("Hour") == 0) {
                    // HOUR_OF_DAY gives labels from 0 to 23.
                    x[k] = calendar.get(Calendar.HOUR_OF_DAY);
                    calendar.add(Calendar.HOUR,forward);
                }
                if(timeStepString.compareToIgnoreCase("Day") == 0) {
                    x[k] = calendar.get(Calendar.DATE);
                    calendar.add(Calendar.DATE,forward);
                }
                if(timeStepString.compareToIgnoreCase("Month") == 0) {
                    // Calendar.MONTH is zero-based, hence the +1, giving labels from 1 to 12.
                    x[k] = calendar.get(Calendar.MONTH)+1;
                    calendar.add(Calendar.MONTH,forward);
                }
                if(timeStepString.compareToIgnoreCase("Year") == 0) {
                    x[k] = calendar.get(Calendar.YEAR);
                    calendar.add(Calendar.YEAR,forward);
                }
            }
            // Chart j is tab j+1 because tab 0 holds the map.
            qndChartPanelEx tempPanel = (qndChartPanelEx) modelDisplayTabbedPane.getComponent(j+1);
            Vector tempVector = tempPanel.getYValues();
            // Each series is replaced by n zeros so that its length matches the new x labels
            // before updateChart.
            for(int iki = 0; iki < tempVector.size(); iki++) {
                tempVector.set(iki,new double[numOfTimeStumps]);
            }
            tempPanel.updateChart(x,tempVector);
        }
    }

    /**
     * Looks up the label at warningLightIndex in statusPanel. Since the time-step label is
     * component 0, the k-th warning light is at index k+1. Green, Yellow and Red are matched
     * without case, and any other colour leaves the icon unchanged.
     */
    public void changeWarningLightColor( int warningLightIndex, String color ) {
        if ( color.compareToIgnoreCase("Green") == 0 ) {
            ((JLabel)statusPanel.getComponent(warningLightIndex)).setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/greendot2.gif")));
        }
        if ( color.compareToIgnoreCase("Yellow") == 0 ) {
            ((JLabel)statusPanel.getComponent(warningLightIndex)).setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/yellowdot3.gif")));
        }
        if ( color.compareToIgnoreCase("Red") == 0 ) {
            ((JLabel)statusPanel.getComponent(warningLightIndex)).setIcon(new ImageIcon(PrimaryGameFrame.class.getClassLoader().getResource("Icons/reddot2.gif")));
        }
    }

  /**
   * Widget bundle for one management slider; jbInit fills every field and adds mgmtPanel to the
   * control row.
   */
  class MgmtSlider {
    public JSlider  mgmtSlider = null;
    public JLabel   mgmtTitleLabel = null;
    public JLabel   mgmtSliderLabel = null;
    public JPanel   mgmtPanel = null;
    public BorderLayout mgmtLayout = null;
}

    /**
     * Builds the first chart for one chart setting: one all-zero series of width n per
     * RefsToSpatialUnits entry. Its legend text comes from the first non-null reference at that
     * index among spatial units, habitats and global data; if all three are null, the legend entry
     * stays null.
     */
    private qndChartPanelEx initChartPanel(TimeSeriesChartData chData) {
        int i = 0;
        String  chartTitle = chData.Name;
        String  xLabel = "Time";
        String  yLabel = chData.YAxisTitle;
        int numOfTimeStumps = (int)chData.xAxisTimeStepWidth;
        double[][] ydata = new double[chData.RefsToSpatialUnits.size()][numOfTimeStumps];
        double[] x = new double[numOfTimeStumps];
        String[] legend = new String[chData.RefsToSpatialUnits.size()];

        Vector y = new Vector();

        for( int j = 0; j < chData.RefsToSpatialUnits.size(); j++) {
            // x is refilled for every series from the frame's calendar using Calendar.HOUR, which
            // runs 0 to 11. The calendar advances n hours per series, so two series of width 24
            // move it 48 hours, and x keeps the last pass.
            for( i = 0; i < numOfTimeStumps; i++ ) {
                x[i] = calendar.get(Calendar.HOUR);
                calendar.add(Calendar.HOUR,1);
                ydata[j][i] =  0;
            }
        y.add(ydata[j]);
        // Reading RefsToHabitats and RefsToGlobalData at j needs those lists to reach index j
        // whenever the earlier reference is null.
        if ( chData.RefsToSpatialUnits.get(j) != null ) {
            legend[j] = ((SpatialUnitRef)chData.RefsToSpatialUnits.get(j)).spatialUnitName;
        }
        else if ( chData.RefsToHabitats.get(j) != null ) {
            legend[j] = ((HabitatRef)chData.RefsToHabitats.get(j)).habitatName;
        }
        else if ( chData.RefsToGlobalData.get(j) != null ) {
            legend[j] = ((GlobalDataRef)chData.RefsToGlobalData.get(j)).dataName;
        }
        }
        qndChartPanelEx chart2d = new qndChartPanelEx(chartTitle, xLabel, yLabel, x, y,legend);
        return chart2d;
    }

    /**
     * Fills a chart with 25 hourly x labels taken from the frame's calendar and two random series,
     * the first in [0, 50) and the second in [0, 100).
     */
    private void updateChartPanel(qndChartPanelEx chart){
        int numOfTimeStumps = 25;
        double[] x = new double[numOfTimeStumps];
        double[] y1 = new double[numOfTimeStumps];
        double[] y2 = new double[numOfTimeStumps];

        for( int i = 0; i < numOfTimeStumps; i++ ) {
            x[i] = calendar.get(Calendar.HOUR);
            calendar.add(Calendar.HOUR,1);
            y1[i] =  Math.random()*50;
            y2[i] =  Math.random()*100;
        }
        Vector y = new Vector();
        y.add(y1);
        y.add(y2);
        chart.updateChart(x,y);
    }

    /**
     * Name of the GeoData read for DBF column i. Only valid after initBaseLayer has filled
     * startingMapData, for i from 0 to the field count minus one.
     */
    public String getDBFColumnName(int i) {
        return startingMapData[i].getName();
    }

    public static double roundToDecimals(double d, int c)
    {
        // Rounds half up. For example, (2.678, 2) gives 268/100 = 2.68, and (-2.678, 2) gives
        // -2.68. A d·10^c outside the int range is clamped to Integer.MIN_VALUE or MAX_VALUE.
        int temp=(int)Math.floor(d*Math.pow(10,c) + 0.5);
        return (((double)temp)/Math.pow(10,c));
    }

}
