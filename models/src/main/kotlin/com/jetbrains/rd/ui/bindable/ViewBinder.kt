package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * Makes the Swing component of one kind of model and keeps it in step with the model for the
 * lifetime.
 */
interface ViewBinder<in T : Any> {
  /**
   * Whatever is bound to the model here ends with lifetime.
   */
  fun bind(viewModel: T, lifetime: Lifetime): JComponent
}
