// Stand-in for the IDE platform's AnAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  public AnAction() {}

  public AnAction(String text) { templatePresentation.setText(text); }

  public AnAction(Supplier<String> text) { templatePresentation.setText(text); }

  public AnAction(String text, String description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text, Supplier<String> description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description.get());
    templatePresentation.setIcon(icon);
  }

  public AnAction(Icon icon) { templatePresentation.setIcon(icon); }

  public final Presentation getTemplatePresentation() { return templatePresentation; }

  public final String getTemplateText() { return templatePresentation.getText(); }

  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }

  public void update(AnActionEvent e) {}

  public abstract void actionPerformed(AnActionEvent e);

  /**
   * Always false here; the platform answers true for actions that implement DumbAware.
   */
  public boolean isDumbAware() { return false; }

  /** Other names the action is found by. */
  public java.util.List<Supplier<String>> getSynonyms() { return java.util.List.of(); }

  @Override
  public String toString() { return String.valueOf(templatePresentation.getText()); }

  /** Whether the action's text shows next to its icon on a toolbar. */
  public boolean displayTextInToolbar() { return false; }

  /**
   * Runs this action when one of the keyboard shortcuts of [shortcutSet] is pressed while focus is in
   * [component] (through the component's input and action maps).
   */
  public final void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    registerCustomShortcutSet(shortcutSet, component, null);
  }

  public final void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component,
                                              com.intellij.openapi.Disposable parentDisposable) {
    Object key = this;
    javax.swing.InputMap inputMap = component.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    java.util.List<javax.swing.KeyStroke> strokes = new java.util.ArrayList<>();
    for (Shortcut shortcut : shortcutSet.getShortcuts()) {
      if (shortcut instanceof KeyboardShortcut && ((KeyboardShortcut)shortcut).getFirstKeyStroke() != null) {
        javax.swing.KeyStroke stroke = ((KeyboardShortcut)shortcut).getFirstKeyStroke();
        inputMap.put(stroke, key);
        strokes.add(stroke);
      }
    }
    AnAction action = this;
    component.getActionMap().put(key, new javax.swing.AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent event) {
        // Runs with no update and an empty data context; the platform gives the component's data
        // and skips disabled actions.
        action.actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, new Presentation(), DataContext.EMPTY_CONTEXT));
      }
    });
    if (parentDisposable != null) {
      com.intellij.openapi.util.Disposer.register(parentDisposable, () -> {
        for (javax.swing.KeyStroke stroke : strokes) inputMap.remove(stroke);
        component.getActionMap().remove(key);
      });
    }
  }
}
