/*
 * Wraps a tree or table component in a panel that forwards UI data requests to the wrapped
 * component. When shown as a list and the tree has no rows, it reports a fixed preferred size
 * instead of one measured from content.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.treeStructure.Tree
import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.UIManager

class BeTreeOrTableClosure(private val component: JComponent, private val showAsList: Boolean, private val tree: Tree, private val table: BeTreeOrTable, layout: BorderLayout)
    : JPanel(layout), UiDataProvider {

    override fun uiDataSnapshot(sink: DataSink) {
        DataSink.uiDataSnapshot(sink, component)
    }

    override fun getPreferredSize(): Dimension =
        if(showAsList && tree.rowCount <= 0) {
            val rows = maxOf(table.viewModel.configuration.visibleRowsCount, Registry.intValue("ide.preferred.scrollable.viewport.visible.rows", 10))
            Dimension(Registry.intValue("ide.preferred.scrollable.viewport.fixed.width", 256), UIManager.getInt("List.rowHeight") * rows)
        }
        else super.getPreferredSize()

}
