package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeToggleButton
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

/** Presses the toggle button of an edited cell, or releases it, when the cell is clicked. */
open class ToggleOnClick(private val button: BeToggleButton) : MouseAdapter() {
    override fun mouseClicked(e: MouseEvent) {
        // Each click event flips the state. A double click arrives as two clicks and returns it to
        // where it was.
        button.isPressed.set(!button.isPressed.value)
    }
}

/** The click listener of [BeToggleButtonLabelRenderer]'s editor. */
class BeToggleButtonLabelRendererResetClosure1x1(button: BeToggleButton) : ToggleOnClick(button)

/** The click listener of [BeToggleButtonSCCRenderer]'s editor. */
class BeToggleButtonSCCRendererResetClosure1x1(button: BeToggleButton) : ToggleOnClick(button)
