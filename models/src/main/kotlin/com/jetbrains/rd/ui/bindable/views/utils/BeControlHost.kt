package com.jetbrains.rd.ui.bindable.views.utils

import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * The panel a control's view is placed in (centred, filling it).
 */
open class BeControlHost : JPanel(BorderLayout()) {
  init {
    // Transparent, so the parent's background shows around the hosted view.
    isOpaque = false
  }
}
