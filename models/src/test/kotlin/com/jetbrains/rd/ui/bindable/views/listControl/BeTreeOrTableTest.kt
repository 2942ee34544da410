/*
 * Swing tests for the table DSL views. Each test builds a grid model from a list and a row
 * factory, realizes its view on the event thread through invokeAndWait, and pulls the BeTreeTable
 * or JTree out of the scroll pane. It then checks that column names, cell content, selection,
 * Enter, in-place editing and search filtering stay in step with the model. A multi-column
 * configuration yields a BeTreeTable, while oneColumn yields a plain JTree.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.SearchTextField
import com.intellij.ui.SimpleColoredComponent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSpeedSearch
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.ide.model.uiautomation.BeToggleButton
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.table
import com.jetbrains.rd.ui.bedsl.extensions.contentToString
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.customControls.TextBoxControlJb
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.BeControlsRenderer
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.BeTextBoxRenderer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ViewableList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Container
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.SwingUtilities

class BeTreeOrTableTest {
  @Test
  fun `a grid with columns renders into a tree table whose selection and Enter go to the model`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val items = ViewableList<String>().apply { addAll(listOf("Debug", "Release")) }
    // The assertion below shows the header is "Name", so the text after the comma is not part of
    // the shown column name.
    val grid = table(items, lifetime, TreeConfiguration.columnNames(listOf("Name,1*", "Length"))) { _, item, _ ->
      listOf(label(item), label(item.length.toString()))
    }
    // The cast chain assumes the view's first child is a scroll pane wrapping the table; a
    // different layout fails with ClassCastException.
    val table = (grid.getView(lifetime).getComponent(0) as JScrollPane).viewport.view as BeTreeTable

    assertEquals(listOf("Name", "Length"), (0 until table.columnCount).map { table.getColumnName(it) })
    // Cells hold BeControl objects rather than strings. They are read row by row, so the order is
    // Debug, 5 ("Debug".length), Release, 7.
    assertEquals(listOf("Debug", "5", "Release", "7"),
                 (0 until table.rowCount).flatMap { row -> (0..1).map { (table.getValueAt(row, it) as BeControl).contentToString() } })
    table.setRowSelectionInterval(1, 1)
    // Selecting view row 1 must mark only the second model child as selected.
    assertEquals(listOf(false, true), grid.fakeRoot.children.map { it.isSelected.value })

    var entered = 0
    grid.enter.advise(lifetime) { entered++ }
    // Enter goes straight to the table's key listeners, not through AWT dispatch. The count of 1
    // means exactly one enter signal results.
    table.keyListeners.forEach { it.keyPressed(KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')) }
    assertEquals(1, entered)
    lifetime.terminate()
  }

  @Test
  fun `a toggle button cell is edited in place and a click presses it`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val buttons = listOf("Debug", "Release").associateWith { BeToggleButton(label("on")) }
    val grid = table(buttons.keys.toList(), lifetime, TreeConfiguration.columnNames(listOf("Name,1*", "Enabled"))) { _, item, _ ->
      listOf(label(item), buttons.getValue(item))
    }
    val table = (grid.getView(lifetime).getComponent(0) as JScrollPane).viewport.view as BeTreeTable

    // Column 0 holds a plain label and is not editable, while column 1 holds the toggle button.
    assertEquals(false, table.isCellEditable(1, 0))
    assertTrue(table.editCellAt(1, 1))
    val cell = (table.editorComponent as Container).getComponent(0) as SimpleColoredComponent
    assertEquals("on", cell.toString())
    // buttons keeps insertion order Debug, Release. The click on row 1's editor must press only
    // Release.
    cell.mouseListeners.forEach { it.mouseClicked(MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)) }
    assertEquals(listOf(false, true), buttons.values.map { it.isPressed.value })
    lifetime.terminate()
  }

  @Test
  fun `a text box line of a list is edited in place`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val box = BeTextBox(BeTextBoxSettings()).apply { text.set("Debug") }
    val grid = table(listOf("Debug"), lifetime, TreeConfiguration.oneColumn()) { _, _, _ -> listOf(box) }
    // oneColumn gives a JTree, not a BeTreeTable, so editing goes through tree paths.
    val tree = (grid.getView(lifetime).getComponent(0) as JScrollPane).viewport.view as JTree

    tree.startEditingAtPath(tree.getPathForRow(0))
    // The editor is the BeControlsRenderer added to the tree while editing. single() fails if none
    // or several are present.
    val editor = (tree.components.filterIsInstance<BeControlsRenderer>().single().getComponent(0) as Container).getComponent(0) as TextBoxControlJb
    assertEquals("Debug", editor.text)
    editor.text = "Release"
    // Typing into the editor must write through to the model's text property at once.
    assertEquals("Release", box.text.value)
    lifetime.terminate()
  }

  @Test
  fun `a text box cell being edited stays bound to its model while another text box cell is drawn`() = SwingUtilities.invokeAndWait {
    val renderer = BeTextBoxRenderer()
    val box = BeTextBox(BeTextBoxSettings()).apply { text.set("Debug") }
    val editor = (renderer.reset(null, box, RdCellSettings(true, true, true, true, true)) as Container).getComponent(0) as TextBoxControlJb
    // Reusing the same renderer for a second, non-editing cell mimics drawing another row while
    // the first is being edited.
    renderer.reset(null, BeTextBox(BeTextBoxSettings()).apply { text.set("Profile") }, RdCellSettings(false, false, false, true, true))
    box.text.set("Release")
    // A later model change must still reach the first editor, so the second reset must not rebind
    // it.
    assertEquals("Release", editor.text)
  }

  @Test
  fun `a filtering list shows the lines matching its search field`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val items = ViewableList<String>().apply { addAll(listOf("Debug", "Release", "Profile")) }
    val grid = table(items, lifetime, TreeConfiguration.oneColumn()) { _, item, _ -> listOf(label(item)) }
    // The filter mode is set before getView builds the view, and the search field is then looked
    // up among the view's components.
    grid.configuration.speedSearch.set(BeSpeedSearch.ENABLED_FILTER_ALWAYS_VISIBLE)
    val view = grid.getView(lifetime)
    val tree = (view.components.first { it is JScrollPane } as JScrollPane).viewport.view as JTree
    val search = view.components.first { it is SearchTextField } as SearchTextField
    // Reads the first column of each visible row, so the result reflects the current filter.
    fun rows() = (0 until tree.rowCount).map { tree.getPathForRow(it).lastPathComponent.let { node -> line(node as javax.swing.tree.DefaultMutableTreeNode) }
      .columnElements.first().contentToString() }

    // Of Debug, Release and Profile, only Release contains "el".
    search.text = "el"
    assertEquals(listOf("Release"), rows())
    // Shell also contains "el" and must appear without retyping the filter.
    items.add("Shell")
    assertEquals(listOf("Release", "Shell"), rows())
    tree.setSelectionRow(1)
    // View row 1 is Shell, which is model index 3, so the selection must map through the filter.
    assertEquals(listOf(false, false, false, true), grid.fakeRoot.children.map { it.isSelected.value })
    search.text = ""
    // Clearing the search restores every item in model order, including the added one.
    assertEquals(listOf("Debug", "Release", "Profile", "Shell"), rows())
    lifetime.terminate()
  }
}
