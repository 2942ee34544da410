// Stand-in for the IDE platform's DialogWrapper: a Swing JDialog with the subclass's center panel and
// its actions as buttons. A test may answer dialogs through setTestHandler: the handler gets the
// dialog (built, not shown), may fill it and press its actions, and the dialog ends with the exit
// code that the handler's actions set (cancel when none did).
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.function.Consumer;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  public static final int CLOSE_EXIT_CODE = CANCEL_EXIT_CODE;
  public static final int NEXT_USER_EXIT_CODE = 2;
  /** The action property that marks the dialog's default button. */
  public static final String DEFAULT_ACTION = "DefaultAction";

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  public enum DialogStyle { NO_STYLE, COMPACT }

  private static volatile Consumer<DialogWrapper> testHandler;
  private static final java.util.Set<DialogWrapper> INSTANCES =
    java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

  /** The dialog wrapper whose window holds [component], if any. */
  public static DialogWrapper findInstance(Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      synchronized (INSTANCES) {
        for (DialogWrapper wrapper : INSTANCES) if (wrapper.dialog == c) return wrapper;
      }
    }
    return null;
  }

  /** A test's answer to every dialog shown while it is set (null: dialogs are shown). */
  public static void setTestHandler(Consumer<DialogWrapper> handler) { testHandler = handler; }

  protected final Action myOKAction;
  protected final Action myCancelAction;
  private final JDialog dialog;
  /** getInitialSize() gave height 0: the window grows with its content, also with content that comes after it was sized. */
  private boolean growsWithContent;
  private final JPanel contentPanel = new JPanel(new BorderLayout()) {
    @Override
    public void doLayout() {
      super.doLayout();
      if (growsWithContent && getHeight() < getPreferredSize().height) {
        SwingUtilities.invokeLater(() -> dialog.setSize(dialog.getWidth(), dialog.getPreferredSize().height));
      }
    }
  };
  private JComponent centerPanel;
  private final JLabel errorLabel = new JLabel();
  private final Disposable disposable = Disposer.newDisposable("DialogWrapper");
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean initialized;
  private boolean closed;
  private boolean createSouth = true;

  protected DialogWrapper(Project project, boolean canBeParent) { this(project, canBeParent, IdeModalityType.IDE); }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType ideModalityType) {
    // The project is ignored, so the dialog has no owner window here; the platform parents it to
    // the project's frame.
    this((Component)null, canBeParent, ideModalityType);
  }

  protected DialogWrapper(Project project) { this(project, true); }

  protected DialogWrapper(boolean canBeParent) { this((Project)null, canBeParent); }

  protected DialogWrapper(Component parent, boolean canBeParent) { this(parent, canBeParent, IdeModalityType.IDE); }

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType,
                          boolean createSouth) {
    this(parentComponent, canBeParent, ideModalityType);
    this.createSouth = createSouth;
  }

  private DialogWrapper(Component parent, boolean canBeParent, IdeModalityType modality) {
    Window owner = parent == null ? null : (parent instanceof Window w ? w : SwingUtilities.getWindowAncestor(parent));
    dialog = new JDialog(owner);
    INSTANCES.add(this);
    dialog.setModal(modality != IdeModalityType.MODELESS);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) { doCancelAction(); }
    });
    myOKAction = new AbstractAction("OK") {
      @Override
      public void actionPerformed(ActionEvent e) { doOKAction(); }
    };
    myCancelAction = new AbstractAction("Cancel") {
      @Override
      public void actionPerformed(ActionEvent e) { doCancelAction(); }
    };
    errorLabel.setForeground(Color.RED);
  }

  protected void init() {
    if (initialized) return;
    initialized = true;
    JComponent north = createNorthPanel();
    if (north != null) contentPanel.add(north, BorderLayout.NORTH);
    JComponent center = createCenterPanel();
    centerPanel = center;
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    JComponent south = createSouth ? createSouthPanel() : null;
    if (south != null) contentPanel.add(south, BorderLayout.SOUTH);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
    JComponent pane = createContentPane();
    pane.add(contentPanel, BorderLayout.CENTER);
    dialog.setContentPane(pane);
    dialog.pack();
    java.awt.Dimension initialSize = getInitialSize();
    if (initialSize != null) dialog.setSize(Math.max(initialSize.width, dialog.getWidth()), Math.max(initialSize.height, dialog.getHeight()));
    growsWithContent = initialSize != null && initialSize.height == 0;
  }

  protected abstract JComponent createCenterPanel();

  /** The dialog's content pane, holding the north, center and south panels. */
  protected JComponent createContentPane() { return new JPanel(new BorderLayout()); }

  protected JComponent createNorthPanel() { return null; }

  /** The title bar is the window's own: no title pane is shown. */
  protected JComponent createTitlePane() { return null; }

  protected JComponent createSouthPanel() {
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // Left-side actions join the same right-aligned row here, ahead of the others; the platform
    // puts them at the left edge.
    for (Action action : createLeftSideActions()) buttons.add(new JButton(action));
    for (Action action : createActions()) {
      JButton button = new JButton(action);
      buttons.add(button);
      // Only the OK action becomes the default button here; the platform takes whichever action
      // has DEFAULT_ACTION set.
      if (action == myOKAction) dialog.getRootPane().setDefaultButton(button);
    }
    JPanel south = new JPanel(new BorderLayout());
    south.add(errorLabel, BorderLayout.NORTH);
    south.add(buttons, BorderLayout.CENTER);
    return south;
  }

  protected Action[] createActions() { return new Action[]{getOKAction(), getCancelAction()}; }

  protected Action[] createLeftSideActions() { return new Action[0]; }

  public Action getOKAction() { return myOKAction; }

  public Action getCancelAction() { return myCancelAction; }

  protected void setOKButtonText(String text) { myOKAction.putValue(Action.NAME, text); }

  protected void setCancelButtonText(String text) { myCancelAction.putValue(Action.NAME, text); }

  public void setOKActionEnabled(boolean enabled) { myOKAction.setEnabled(enabled); }

  public boolean isOKActionEnabled() { return myOKAction.isEnabled(); }

  protected ValidationInfo doValidate() { return null; }

  protected List<ValidationInfo> doValidateAll() {
    ValidationInfo info = doValidate();
    List<ValidationInfo> result = new java.util.ArrayList<>(info == null ? List.of() : List.of(info));
    if (centerPanel instanceof DialogPanel panel) result.addAll(panel.validateAll());
    return result;
  }

  /** Writes the values of a UI DSL center panel back to their bound properties. */
  protected void applyFields() {
    if (centerPanel instanceof DialogPanel panel) panel.apply();
  }

  /**
   * Does nothing here; the platform keeps validating while the dialog is open and shows the
   * errors.
   */
  protected void initValidation() {}

  protected void startTrackingValidation() {}

  public void setErrorText(String text) { errorLabel.setText(text == null ? "" : text); }

  protected void doOKAction() {
    List<ValidationInfo> errors = doValidateAll();
    if (!errors.isEmpty() && errors.stream().anyMatch(i -> !i.okEnabled)) {
      setErrorText(errors.get(0).message);
      return;
    }
    if (myOKAction.isEnabled()) {
      applyFields();
      close(OK_EXIT_CODE);
    }
  }

  public void doCancelAction() { close(CANCEL_EXIT_CODE); }

  public void close(int exitCode) { close(exitCode, exitCode != CANCEL_EXIT_CODE); }

  public void close(int exitCode, boolean isOk) {
    if (closed) return;
    closed = true;
    this.exitCode = exitCode;
    dispose();
  }

  protected void dispose() {
    Disposer.dispose(disposable);
    dialog.dispose();
  }

  public boolean isDisposed() { return Disposer.isDisposed(disposable); }

  public int getExitCode() { return exitCode; }

  public boolean isOK() { return exitCode == OK_EXIT_CODE; }

  protected void beforeShowCallback() {}

  public void show() {
    init();
    beforeShowCallback();
    Consumer<DialogWrapper> handler = testHandler;
    if (handler != null) {
      handler.accept(this);
      if (!closed) close(CANCEL_EXIT_CODE);
      return;
    }
    dialog.setLocationRelativeTo(dialog.getOwner());
    if (SwingUtilities.isEventDispatchThread() || !dialog.isModal()) {
      dialog.setVisible(true);
    }
    else {
      try {
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  /**
   * Never used to set focus here; the platform focuses this component when the dialog opens.
   */
  public JComponent getPreferredFocusedComponent() { return null; }

  public String getTitle() { return dialog.getTitle(); }

  public void setTitle(String title) { dialog.setTitle(title); }

  public Window getWindow() { return dialog; }

  public Disposable getDisposable() { return disposable; }

  public JComponent getContentPanel() { return contentPanel; }

  public JRootPane getRootPane() { return dialog.getRootPane(); }

  public JComponent getContentPane() { return contentPanel; }

  public boolean isShowing() { return dialog.isShowing(); }

  public boolean isVisible() { return dialog.isVisible(); }

  public boolean isModal() { return dialog.isModal(); }

  public void setModal(boolean modal) { dialog.setModal(modal); }

  public void pack() { dialog.pack(); }

  public void setSize(int width, int height) { dialog.setSize(width, height); }

  public Dimension getSize() { return dialog.getSize(); }

  public void setLocation(java.awt.Point p) { dialog.setLocation(p); }

  public void setResizable(boolean resizable) { dialog.setResizable(resizable); }

  public boolean isResizable() { return dialog.isResizable(); }

  public void setUndecorated(boolean undecorated) {
    if (dialog.isUndecorated() != undecorated) dialog.setUndecorated(undecorated);
  }

  public void toFront() { dialog.toFront(); }

  public DialogStyle getStyle() { return DialogStyle.NO_STYLE; }

  protected String getDimensionServiceKey() { return null; }

  /**
   * Ignored here, so closing the window always cancels; the platform keeps the window open when
   * this is false.
   */
  protected void setCrossClosesWindow(boolean crossClosesWindow) {}

  protected void setAutoAdjustable(boolean autoAdjustable) {}

  /** The key of an action's "focused" hint. */
  public static final String FOCUSED_ACTION = "FocusedAction";

  /** The size the dialog opens with; null lets it take its preferred size. */
  protected java.awt.Dimension getInitialSize() { return null; }
}
