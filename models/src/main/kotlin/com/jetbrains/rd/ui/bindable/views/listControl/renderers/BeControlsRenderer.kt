package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeToggleButton
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JTree

/**
 * Draws a cell's control through the renderer of its kind (a text box, a toggle button, a rich text, another text
 * control; any other control as its first text control), placed in the cell as the column's alignment says. A
 * component that edits its control is marked with the client property `BeControls.isEditable`.
 */
class BeControlsRenderer(val tree: JTree? = null) : BeControlsAccessibleJPanel(BorderLayout()) {
    private val textBoxRenderer = BeTextBoxRenderer()
    private val richTextRenderer = BeRichTextRenderer()
    private val labelRenderer = BeLabelRenderer()
    private val toggleLabelRenderer = BeToggleButtonLabelRenderer()
    private val toggleRichTextRenderer = BeToggleButtonSCCRenderer()

    fun reset(control: BeControl, settings: RdCellSettings, owner: JComponent?, alignment: BeAlignment): BeControlsRenderer {
        // The panel is reused for every cell, so the previous cell's child must be dropped first.
        removeAll()
        // The control itself when it is a text, else its first text descendant, else null.
        val text = control as? BeAbstractText ?: control.descendantsOfType<BeAbstractText>().firstOrNull()
        val child = when {
            control is BeTextBox -> textBoxRenderer.reset(owner, control, settings).also {
                it.putClientProperty(EDITABLE_PROPERTY, textBoxRenderer.isEditable && textBoxRenderer.containsEditor(control))
            }
            // A toggle button whose content is rich text goes through the SCC renderer. It counts
            // as editable whenever the cell is drawn as an editor.
            control is BeToggleButton -> (if (control.content is BeRichText) toggleRichTextRenderer else toggleLabelRenderer)
                .reset(owner, control, settings).also { it.putClientProperty(EDITABLE_PROPERTY, settings.isEditor) }
            text is BeRichText -> richTextRenderer.reset(owner, text, settings)
            text != null -> labelRenderer.reset(owner, text, settings)
            else -> BeControlsAccessibleJPanel(BorderLayout())
        }
        // A tooltip already set by the child's renderer wins. The control's tooltip is only the
        // fallback.
        child.toolTipText = child.toolTipText ?: control.tooltip.value
        // Right goes east, Left and Default go west, and any other alignment fills the center.
        add(child, when (alignment) {
            BeAlignment.Right -> BorderLayout.EAST
            BeAlignment.Left, BeAlignment.Default -> BorderLayout.WEST
            else -> BorderLayout.CENTER
        })
        // The panel must be opaque for the background set below to be painted behind a transparent
        // child.
        isOpaque = true
        BeGridUI.applyBackground(this, settings, owner?.background)
        return this
    }

    companion object {
        /**
         * Put on the child component that reset adds, not on this panel, so it has to be read from
         * that child.
         */
        const val EDITABLE_PROPERTY: String = "BeControls.isEditable"

        /** Whether a cell of [control] can be edited. */
        fun isEditable(control: BeControl): Boolean = control is BeTextBox || control is BeToggleButton
    }
}
