package com.jetbrains.rdclient.ui.bindableUi.views.utils

import java.awt.Dialog
import java.awt.Frame
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * Fits the popup window that shows this component to its content's preferred size, in the width and height asked
 * for; a component outside a popup (in a frame or dialog) leaves its window as it is.
 */
fun JComponent.resizeParentPopup(width: Boolean = true, height: Boolean = true) {
    val window = SwingUtilities.getWindowAncestor(this) ?: return
    // Frames and dialogs keep their size; only other windows, such as popups, are resized.
    if (window is Frame || window is Dialog) return
    val preferred = window.preferredSize
    // An axis that wasn't asked for keeps its current size.
    window.setSize(if (width) preferred.width else window.width, if (height) preferred.height else window.height)
    window.validate()
}
