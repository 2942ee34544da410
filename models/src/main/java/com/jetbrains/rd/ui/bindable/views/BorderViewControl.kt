/*
 * Wraps the content's view in a BeControlHost, adding it with the BorderLayout.CENTER constraint,
 * and sets the host's Swing border from the model's showBorders value.
 */
package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.utils.BeControlHost
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toSwingBorder

import java.awt.BorderLayout

import javax.swing.JComponent

class BorderViewControl : ViewBinder<BeBorder> {
  override fun bind(viewModel: BeBorder, lifetime: Lifetime): JComponent {
    val base = BeControlHost()
    base.add(viewModel.content.getView(lifetime), BorderLayout.CENTER)
    // The border is taken from showBorders once, at bind time.
    base.border = viewModel.showBorders.toSwingBorder()
    return base
  }
}
