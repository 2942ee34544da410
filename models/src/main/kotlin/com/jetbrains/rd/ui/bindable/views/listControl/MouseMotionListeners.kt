package com.jetbrains.rd.ui.bindable.views.listControl

import java.awt.event.MouseEvent
import java.awt.event.MouseMotionAdapter

/** Selects the tree's row under the mouse as it moves. */
internal class TreeMouseMotionListener(private val tree: BeTree) : MouseMotionAdapter() {
    /**
     * Row is -1 when no row is under the pointer. A row that is already selected, even among
     * several, leaves the current selection untouched.
     */
    override fun mouseMoved(e: MouseEvent) {
        val row = tree.getRowForLocation(e.x, e.y)
        if (row >= 0 && !tree.isRowSelected(row)) tree.setSelectionRow(row)
    }
}

/** Selects the table's row under the mouse as it moves. */
internal class TreeTableMouseMotionListener(private val table: BeTreeTable) : MouseMotionAdapter() {
    /**
     * rowAtPoint gives -1 outside any row. An already selected row keeps the current multi-row
     * selection.
     */
    override fun mouseMoved(e: MouseEvent) {
        val row = table.rowAtPoint(e.point)
        if (row >= 0 && !table.isRowSelected(row)) table.setRowSelectionInterval(row, row)
    }
}
