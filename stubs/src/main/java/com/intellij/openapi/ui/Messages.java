// Stand-in for the IDE platform's Messages: JOptionPane dialogs on the event dispatch thread; a test
// answers them through TestDialogManager.
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.ui.DocumentAdapter;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import java.awt.Component;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class Messages {
  public static final int OK = 0;
  public static final int YES = 0;
  public static final int NO = 1;
  public static final int CANCEL = 2;
  private static final Logger LOG = Logger.getInstance(Messages.class);

  public static Icon getErrorIcon() { return UIManager.getIcon("OptionPane.errorIcon"); }
  public static Icon getWarningIcon() { return UIManager.getIcon("OptionPane.warningIcon"); }
  public static Icon getQuestionIcon() { return UIManager.getIcon("OptionPane.questionIcon"); }
  public static Icon getInformationIcon() { return UIManager.getIcon("OptionPane.informationIcon"); }

  public static String getOkButton() { return "OK"; }
  public static String getCancelButton() { return "Cancel"; }
  public static String getYesButton() { return "Yes"; }
  public static String getNoButton() { return "No"; }

  public static int showDialog(String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return show(null, message, title, options, defaultOptionIndex, icon, JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * With a do-not-ask option that can be hidden, the dialog shows its check box and hands the answer
   * and the box's state to it (a test's answer counts with the box ticked).
   */
  public static int showDialog(String message, String title, String[] options, int defaultOptionIndex, Icon icon, DoNotAskOption doNotAsk) {
    if (doNotAsk == null || !doNotAsk.canBeHidden()) return showDialog(message, title, options, defaultOptionIndex, icon);
    JCheckBox checkBox = new JCheckBox(doNotAsk.getDoNotShowMessage());
    int answer;
    if (TestDialogManager.getTestDialog() != null) {
      checkBox.setSelected(true);
      answer = show(null, message, title, options, defaultOptionIndex, icon, JOptionPane.PLAIN_MESSAGE);
    }
    else {
      answer = show(null, new Object[]{message, checkBox}, title, options, defaultOptionIndex, icon, JOptionPane.PLAIN_MESSAGE);
    }
    if (answer != CANCEL && answer != -1 || doNotAsk.shouldSaveOptionsOnCancel()) doNotAsk.setToBeShown(!checkBox.isSelected(), answer);
    return answer;
  }

  /**
   * The project is ignored in this stub, so the dialog gets no parent; the platform uses the
   * project to find the parent window.
   */
  public static int showDialog(Project project, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return showDialog(message, title, options, defaultOptionIndex, icon);
  }

  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return show(parent, message, title, options, defaultOptionIndex, icon, JOptionPane.PLAIN_MESSAGE);
  }

  public static void showErrorDialog(String message, String title) { showMessage(null, message, title, getErrorIcon(), JOptionPane.ERROR_MESSAGE); }
  public static void showErrorDialog(Project project, String message, String title) { showErrorDialog(message, title); }
  public static void showErrorDialog(Component component, String message, String title) { showMessage(component, message, title, getErrorIcon(), JOptionPane.ERROR_MESSAGE); }
  public static void showErrorDialog(Component component, String message) { showErrorDialog(component, message, "Error"); }
  public static void showWarningDialog(String message, String title) { showMessage(null, message, title, getWarningIcon(), JOptionPane.WARNING_MESSAGE); }
  public static void showWarningDialog(Project project, String message, String title) { showWarningDialog(message, title); }
  public static void showWarningDialog(Component component, String message, String title) { showMessage(component, message, title, getWarningIcon(), JOptionPane.WARNING_MESSAGE); }
  public static void showInfoMessage(String message, String title) { showMessage(null, message, title, getInformationIcon(), JOptionPane.INFORMATION_MESSAGE); }
  public static void showInfoMessage(Project project, String message, String title) { showInfoMessage(message, title); }
  public static void showInfoMessage(Component component, String message, String title) { showMessage(component, message, title, getInformationIcon(), JOptionPane.INFORMATION_MESSAGE); }
  public static void showMessageDialog(String message, String title, Icon icon) { showMessage(null, message, title, icon, JOptionPane.PLAIN_MESSAGE); }
  public static void showMessageDialog(Project project, String message, String title, Icon icon) { showMessageDialog(message, title, icon); }
  public static void showMessageDialog(Component parent, String message, String title, Icon icon) { showMessage(parent, message, title, icon, JOptionPane.PLAIN_MESSAGE); }

  public static int showOkCancelDialog(String message, String title, String okText, String cancelText, Icon icon) {
    int r = show(null, message, title, new String[]{okText, cancelText}, 0, icon, JOptionPane.QUESTION_MESSAGE);
    return r == 0 ? OK : CANCEL;
  }

  public static int showOkCancelDialog(Project project, String message, String title, String okText, String cancelText, Icon icon) {
    return showOkCancelDialog(message, title, okText, cancelText, icon);
  }

  public static int showYesNoDialog(String message, String title, Icon icon) {
    return show(null, message, title, new String[]{getYesButton(), getNoButton()}, 0, icon, JOptionPane.QUESTION_MESSAGE) == 0 ? YES : NO;
  }

  public static int showYesNoDialog(Project project, String message, String title, Icon icon) { return showYesNoDialog(message, title, icon); }

  public static int showYesNoDialog(String message, String title, String yesText, String noText, Icon icon) {
    return show(null, message, title, new String[]{yesText, noText}, 0, icon, JOptionPane.QUESTION_MESSAGE) == 0 ? YES : NO;
  }

  public static String showInputDialog(String message, String title, Icon icon) { return showInputDialog(message, title, icon, null, null); }

  /**
   * The validator is ignored in this stub, so any text or null comes back; the platform's input
   * dialog uses the validator to decide when OK may close it.
   */
  public static String showInputDialog(String message, String title, Icon icon, String initialValue, InputValidator validator) {
    TestDialog test = TestDialogManager.getTestDialog();
    if (test != null) return test.show(message) == OK ? initialValue : null;
    AtomicReference<String> result = new AtomicReference<>();
    onEdt(() -> result.set((String)JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE, icon, null, initialValue)));
    return result.get();
  }

  public static String showInputDialog(Project project, String message, String title, Icon icon) { return showInputDialog(message, title, icon); }

  public static void configureMessagePaneUi(JTextPane messageComponent, String message) {
    messageComponent.setContentType("text/html");
    messageComponent.setEditable(false);
    messageComponent.setOpaque(false);
    messageComponent.setText(message);
  }

  private static void showMessage(Component parent, String message, String title, Icon icon, int type) {
    show(parent, message, title, new String[]{getOkButton()}, 0, icon, type);
  }

  private static int show(Component parent, Object message, String title, String[] options, int defaultIndex, Icon icon, int type) {
    LOG.info("Dialog '" + title + "': " + (message instanceof Object[] parts ? parts[0] : message));
    TestDialog test = TestDialogManager.getTestDialog();
    if (test != null) return test.show(String.valueOf(message));
    AtomicInteger result = new AtomicInteger(-1);
    onEdt(() -> result.set(JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, type, icon, options,
                                                        options.length > defaultIndex && defaultIndex >= 0 ? options[defaultIndex] : null)));
    return result.get();
  }

  private static void onEdt(Runnable r) {
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(r);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** A dialog asking for one line of text, kept open while the validator refuses it; [getInputString] is null when it was
   * cancelled (or a test's answer did not pass the validator). */
  public static class InputDialog {
    private final String message;
    private final String title;
    private final Icon icon;
    private final String initialValue;
    private final com.intellij.openapi.ui.InputValidator validator;
    private String inputString;

    public InputDialog(String message, String title, Icon icon, String initialValue, com.intellij.openapi.ui.InputValidator validator) {
      this.message = message;
      this.title = title;
      this.icon = icon;
      this.initialValue = initialValue;
      this.validator = validator;
    }

    public void show() {
      TestInputDialog test = TestDialogManager.getTestInputDialog();
      String text;
      if (test != null) text = test.show(message);
      else {
        AtomicReference<String> result = new AtomicReference<>();
        onEdt(() -> {
          // OK is available while the validator takes the text, and closes the dialog when it may close.
          JTextField field = new JTextField(initialValue);
          JButton ok = new JButton(getOkButton());
          JOptionPane pane = new JOptionPane(new Object[]{message, field}, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, icon,
                                             new Object[]{ok, getCancelButton()}, ok);
          Runnable check = () -> ok.setEnabled(validator == null || validator.checkInput(field.getText()));
          check.run();
          field.getDocument().addDocumentListener(new DocumentAdapter() {
            @Override
            protected void textChanged(DocumentEvent e) { check.run(); }
          });
          ok.addActionListener(e -> { if (validator == null || validator.canClose(field.getText())) pane.setValue(ok); });
          field.addActionListener(e -> ok.doClick());
          JDialog dialog = pane.createDialog(null, title);
          dialog.setVisible(true);
          dialog.dispose();
          result.set(pane.getValue() == ok ? field.getText() : null);
        });
        text = result.get();
      }
      inputString = text != null && (validator == null || validator.checkInput(text) && validator.canClose(text)) ? text : null;
    }

    public String getInputString() { return inputString; }
  }

  /** Checks the text of an input dialog. */
  public interface InputValidator extends com.intellij.openapi.ui.InputValidator {
  }
}
