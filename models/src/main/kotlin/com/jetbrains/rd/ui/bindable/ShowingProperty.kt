package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.awt.event.HierarchyEvent
import javax.swing.JComponent

/** Whether the component is showing on screen, following its hierarchy's changes. */
fun JComponent.showingProperty(): IPropertyView<Boolean> {
  val showing = Property(isShowing)
  // Only showing changes set the property. Other hierarchy changes are ignored.
  addHierarchyListener { event ->
    if (event.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) showing.set(isShowing)
  }
  return showing
}
