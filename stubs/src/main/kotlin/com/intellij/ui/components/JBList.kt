// Stand-in for the IDE platform's JBList: a Swing JList.
package com.intellij.ui.components

import javax.swing.JList
import javax.swing.ListModel

open class JBList<E>(model: ListModel<E>) : JList<E>(model) {
  /** Whether the list shows that it is loading (a busy cursor over it). */
  fun setPaintBusy(paintBusy: Boolean) {
    // Only the cursor changes here; the platform's list paints a busy spinner instead.
    cursor = java.awt.Cursor.getPredefinedCursor(if (paintBusy) java.awt.Cursor.WAIT_CURSOR else java.awt.Cursor.DEFAULT_CURSOR)
  }
}
