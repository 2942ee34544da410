// Stand-in for the IDE platform's ActionUtil: updates an action and runs it when enabled.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;

import java.awt.Component;
import java.awt.event.InputEvent;

public final class ActionUtil {
  public static final String SECONDARY = "ActionUtil.secondary";
  /** The presentation's secondary text (shown after the action's text). */
  public static final com.intellij.openapi.util.Key<String> SECONDARY_TEXT = com.intellij.openapi.util.Key.create("SECONDARY_TEXT");
  /** The actions shown inline next to a group's item. */
  public static final com.intellij.openapi.util.Key<java.util.List<AnAction>> INLINE_ACTIONS = com.intellij.openapi.util.Key.create("INLINE_ACTIONS");
  /** What makes the component of an action whose presentation a toolbar shows as a component of its own. */
  public static final com.intellij.openapi.util.Key<CustomComponentAction> COMPONENT_PROVIDER = com.intellij.openapi.util.Key.create("COMPONENT_PROVIDER");

  /** A new action that runs [action], so that shortcuts registered on it stay off the action itself. */
  public static com.intellij.openapi.actionSystem.AnActionWrapper wrap(AnAction action) {
    return new com.intellij.openapi.actionSystem.AnActionWrapper(action);
  }

  /**
   * Updates and runs only if enabled; the platform runs without updating.
   */
  public static void performActionDumbAwareWithCallbacks(AnAction action, AnActionEvent e) { performAction(action, e); }

  public static void performAction(AnAction action, AnActionEvent e) {
    action.update(e);
    if (e.getPresentation().isEnabled()) action.actionPerformed(e);
  }

  /**
   * Ignores the component, giving an empty context; the platform takes the component's context.
   */
  public static void invokeAction(AnAction action, Component component, String place, InputEvent inputEvent, Runnable onDone) {
    invokeAction(action, DataContext.EMPTY_CONTEXT, place, inputEvent, onDone);
  }

  public static void invokeAction(AnAction action, DataContext dataContext, String place, InputEvent inputEvent, Runnable onDone) {
    AnActionEvent e = new AnActionEvent(inputEvent, dataContext, place == null ? ActionPlaces.UNKNOWN : place,
                                        action.getTemplatePresentation().clone(), null, 0);
    performAction(action, e);
    if (onDone != null) onDone.run();
  }

  /** Runs the listener on each key stroke of the shortcuts while the component's window is focused. */
  public static void registerForEveryKeyboardShortcut(javax.swing.JComponent component, java.awt.event.ActionListener listener,
                                                      com.intellij.openapi.actionSystem.ShortcutSet shortcuts) {
    for (com.intellij.openapi.actionSystem.Shortcut shortcut : shortcuts.getShortcuts()) {
      if (shortcut instanceof com.intellij.openapi.actionSystem.KeyboardShortcut keyboardShortcut) {
        component.registerKeyboardAction(listener, keyboardShortcut.getFirstKeyStroke(), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
      }
    }
  }
}
