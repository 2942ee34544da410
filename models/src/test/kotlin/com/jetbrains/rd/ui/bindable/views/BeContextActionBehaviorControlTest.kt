package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.ide.model.uiautomation.BeContextAction
import com.jetbrains.ide.model.uiautomation.BeContextActionBehavior
import com.jetbrains.ide.model.uiautomation.BeContextActionShortcut
import com.jetbrains.ide.model.uiautomation.BeDslLabel
import com.jetbrains.rd.ide.model.ActionReferenceModel
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.actions.base.BackendAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.ActionEvent
import javax.swing.JComponent
import javax.swing.KeyStroke
import javax.swing.SwingUtilities

class BeContextActionBehaviorControlTest {
  @Test
  fun `context actions of a backend-driven control run under their shortcuts while listed`() = SwingUtilities.invokeAndWait {
    var performed = 0
    // Counts the runs of the frontend action, which should run once from its shortcut.
    ActionManager.getInstance().registerAction("Test.ContextAction", object : AnAction() {
      override fun actionPerformed(e: AnActionEvent) { performed++ }
    })
    // The backend action is registered under the same id it carries.
    ActionManager.getInstance().registerAction("Test.BackendContextAction", BackendAction("Test.BackendContextAction"))
    val behavior = BeContextActionBehavior(BeDslLabel(false).apply { text.set("Name") })
    behavior.actions.add(BeContextAction(BeContextActionShortcut(null, listOf("ctrl F5")), ActionReferenceModel("Test.ContextAction")))
    behavior.actions.add(BeContextAction(BeContextActionShortcut(null, listOf("ctrl F6")), ActionReferenceModel("Test.BackendContextAction")))

    val view = behavior.getView(LifetimeDefinition())
    // Shortcuts are bound in the ancestor-of-focused map, so they apply while focus is anywhere
    // inside the control.
    val inputMap = view.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
    // The input map holds the key for the action map. Running that action must run the registered
    // IDE action exactly once.
    view.actionMap.get(inputMap.get(KeyStroke.getKeyStroke("ctrl F5"))).actionPerformed(ActionEvent(view, 0, null))
    assertEquals(1, performed)
    // A backend action's key stroke maps to a BackendShortcutSpecificWrapper instead of a plain
    // key.
    assertTrue(inputMap.get(KeyStroke.getKeyStroke("ctrl F6")) is BackendShortcutSpecificWrapper)

    // A shortcut lives only while its action is listed, so removing the action unbinds ctrl F5.
    behavior.actions.removeAt(0)
    assertNull(inputMap.get(KeyStroke.getKeyStroke("ctrl F5")))
  }
}
