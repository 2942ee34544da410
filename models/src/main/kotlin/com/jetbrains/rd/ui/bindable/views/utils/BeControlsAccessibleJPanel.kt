package com.jetbrains.rd.ui.bindable.views.utils

import java.awt.LayoutManager
import javax.swing.JPanel

/**
 * The panel that backend-driven views lay their children out in.
 */
open class BeControlsAccessibleJPanel(layout: LayoutManager) : JPanel(layout)
