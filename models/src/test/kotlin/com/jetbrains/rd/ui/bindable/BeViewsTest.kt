package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControlAction
import com.jetbrains.ide.model.uiautomation.BeControlActionListener
import com.jetbrains.ide.model.uiautomation.BeData
import com.jetbrains.ide.model.uiautomation.BeDslLabel
import com.jetbrains.ide.model.uiautomation.BeShowBorders
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.table
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ViewableList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import java.awt.event.FocusEvent
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.SwingUtilities

class BeViewsTest {
  @Test
  fun `a bordered control with a focus behavior renders to Swing and follows its model`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val label = BeDslLabel(false).apply { text.set("Name") }
    val checkbox = BeCheckbox(label)
    val focusLost = BeControlActionListener(BeControlAction.FOCUS_LOST)
    val behavior = BeBehaviorControl(checkbox).apply { this.behavior.add(focusLost) }
    // The border view's first child is the checkbox itself, so the behavior control adds no Swing
    // component of its own.
    val view = BeBorder(behavior, BeShowBorders.All).getView(lifetime)

    assertNotNull(view.border)
    val box = view.getComponent(0) as JCheckBox
    assertEquals("Name", box.text)
    label.text.set("Full name")
    assertEquals("Full name", box.text)

    // The checkbox starts unchecked, and the click must reach the model as true.
    box.doClick()
    assertEquals(true, checkbox.property.value)

    val fired = ArrayList<BeData>()
    // Subscribed after the click, so fired holds only what the focus loss below sends.
    focusLost.reaction.advise(lifetime) { fired.add(it) }
    // Focus loss is simulated by calling the listeners directly, so no shown window or real focus
    // is needed.
    box.focusListeners.forEach { it.focusLost(FocusEvent(box, FocusEvent.FOCUS_LOST)) }
    assertEquals(1, fired.size)
    lifetime.terminate()
  }

  @Test
  fun `a combo box shows its values and its selection follows the model and the user`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val combo = BeComboBox(BeTextBoxSettings()).apply {
      values.add(label("Debug"))
      values.add(label("Release"))
      selectedIndex.set(1)
    }
    @Suppress("UNCHECKED_CAST")
    val view = combo.getView(lifetime) as JComboBox<Any>

    // The index set before the view existed is shown as the initial selection.
    assertEquals(combo.values[1], view.selectedItem)
    view.selectedIndex = 0
    assertEquals(0, combo.selectedIndex.value)
    // Items are label models, and the renderer turns them into their text. Any JList works as the
    // renderer's list argument.
    val cell = view.renderer.getListCellRendererComponent(JList(), view.getItemAt(1), 1, false, false) as JLabel
    assertEquals("Release", cell.text)
    // A value added after the view is built still reaches the combo, making 3 items.
    combo.values.add(label("Profile"))
    assertEquals(3, view.itemCount)
    lifetime.terminate()
  }

  @Test
  fun `a list model renders a Swing list of its items and its selection follows the user`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val items = ViewableList<String>().apply { addAll(listOf("Debug", "Release")) }
    // A one-column table renders as a JTree inside a scroll pane, with one row per item.
    val list = table(items, lifetime, TreeConfiguration.oneColumn()) { _, item, _ -> listOf(label(item)) }
    val tree = (list.getView(lifetime).getComponent(0) as JScrollPane).viewport.view as JTree

    // Row text is read through the tree's own renderer, because the nodes hold models rather than
    // strings.
    fun rowText(row: Int) = (tree.cellRenderer.getTreeCellRendererComponent(
      tree, tree.getPathForRow(row).lastPathComponent, false, false, true, row, false) as JLabel).text
    assertEquals(listOf("Debug", "Release"), (0 until tree.rowCount).map { rowText(it) })
    items.add("Profile")
    assertEquals("Profile", rowText(2))
    tree.setSelectionRow(1)
    // Selecting tree row 1 marks only the second child of fakeRoot. Children follow item order,
    // with "Profile" appended third.
    assertEquals(listOf(false, true, false), list.fakeRoot.children.map { it.isSelected.value })
    lifetime.terminate()
  }
}
