package com.jetbrains.rd.ui.bedsl.demo

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeGroupBox
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.SwingUtilities

class BeControlsDemoActionTest {
  /**
   * Captures the dialog and its lifetime in realShow instead of showing it, so the test can
   * inspect the model and end the lifetime itself.
   */
  class ShowingDemoAction : BeControlsDemoAction("Be controls demo") {
    var shown: BeDialog? = null
    var lifetime: Lifetime? = null

    override fun realShow(it: BeDialog, project: Project, lifetime: Lifetime) {
      shown = it
      this.lifetime = lifetime
    }
  }

  @Test
  fun `the demo dialog's tabs are built from the test model and render to Swing`() {
    // The action runs against a bare application set here for this test.
    ApplicationManager.setApplication(ApplicationImpl())
    val action = ShowingDemoAction()
    val context = SimpleDataContext.getSimpleContext(CommonDataKeys.PROJECT, ProjectImpl(null), DataContext.EMPTY_CONTEXT)
    // actionPerformed is called on the event thread.
    SwingUtilities.invokeAndWait { action.actionPerformed(AnActionEvent.createFromDataContext("MainMenu", null, context)) }
    val dialog = action.shown!!
    assertEquals("Showcase for be controls dsl", dialog.title)

    val tabs = dialog.content.valueOrNull!!.descendantsOfType<BeTabbedControl>().first()
    // Each tab is a group box, and the test checks their titles in order.
    assertEquals(listOf("Labels", "Toggles", "Buttons", "Comboboxes", "Editable", "Tree grids"), tabs.tabs.map { (it as BeGroupBox).title })
    // The first text box on the "Editable" tab has its own class name as its tooltip.
    assertEquals(BeTextBox::class.java.name, tabs.tabs[4].content.descendantsOfType<BeTextBox>().first().tooltip.value)

    val boxes = tabs.tabs[4].content.descendantsOfType<BeTextBox>().toList()
    boxes.first().text.set("path/to/file")
    // All text boxes on the tab share one text, so setting the first leaves a single distinct
    // value.
    assertEquals(listOf("path/to/file"), boxes.map { it.text.value }.distinct())

    val viewLifetime = LifetimeDefinition()
    SwingUtilities.invokeAndWait {
      // Only the Buttons tab is rendered. It is given its own lifetime, which is ended right
      // after.
      val view = tabs.tabs[2].content.getView(viewLifetime)
      val buttons = view.withDescendants().filterIsInstance<AbstractButton>().map { it.text }.toList()
      assertEquals(listOf("Button with text", "Link!", "Link!", "Link!", "Link!", "Button with dialog"), buttons)
    }
    viewLifetime.terminate()
    (action.lifetime as? LifetimeDefinition)?.terminate()
  }

  /**
   * Walks the tree pre-order: the component, then each child's subtree in child order. The
   * expected button order depends on this.
   */
  private fun Component.withDescendants(): Sequence<Component> = sequence {
    yield(this@withDescendants)
    (this@withDescendants as? Container)?.components?.forEach { yieldAll(it.withDescendants()) }
  }
}
