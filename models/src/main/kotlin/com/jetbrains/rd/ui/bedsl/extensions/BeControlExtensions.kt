package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.getBeGridElement
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import javax.swing.JComponent

/** Adds [control] as the grid's last element, sized as [size] says. */
fun BeGrid.addElement(control: BeControl, size: BeSizingType = BeSizingType.Fit) {
  // Builds a new list and sets it whole, so the property changes once per added element. An unset
  // list counts as empty.
  items.set(items.valueOrDefault(listOf()) + control.getBeGridElement(size))
}

/**
 * While [lifetime] lives, the model's focus request moves the focus to [component], then [onFocus] runs with both.
 */
fun <M : BeControl, C : JComponent> bindFocus(model: M, lifetime: Lifetime, component: C, onFocus: (M, C) -> Unit) {
  // Every focus request of the model runs this, not only the first one.
  model.focus.advise(lifetime) {
    // Focus is requested before onFocus runs, so the callback sees the request already made.
    component.requestFocusInWindow()
    onFocus(model, component)
  }
}

/** This control in a panel headed [title] that the user can collapse, expanded as [isExpanded] says. */
fun BeControl.inCollapsiblePanel(title: String, isExpanded: Boolean): BeCollapsiblePanel =
  BeCollapsiblePanel(content = this).apply {
    // Inside apply, the bare name isExpanded would be the parameter, so the panel's property is
    // reached through this.
    headerText.set(title)
    this.isExpanded.set(isExpanded)
  }
