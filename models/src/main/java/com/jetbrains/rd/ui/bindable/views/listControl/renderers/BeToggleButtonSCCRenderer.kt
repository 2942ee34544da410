/*
 * Renders a BeToggleButton as rich text in a SimpleColoredComponent and, in editor cells, attaches
 * a mouse listener built from the model. Only BeRichText content supplies text; the icon and
 * tooltip are taken for any content type.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeToggleButton
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import javax.swing.JComponent

class BeToggleButtonSCCRenderer : RdMultiRenderer<SimpleColoredComponent, BeToggleButton>() {
    override val isEditable: Boolean = true

    override fun containsEditor(model: BeToggleButton): Boolean {
        return true
    }

    override fun getNewInstance(isEditor: Boolean, model: BeToggleButton): SimpleColoredComponent {
        return BeComponents.getNewSCCInstance(true)
    }

    override fun reset(component: JComponent?, value: BeToggleButton, settings: RdCellSettings): SimpleColoredComponent {
        val currentComponent = getElement(settings.isEditor, value)
        // Content that is not BeRichText, or rich text with no value yet, passes null text, so
        // only the icon and tooltip come from the model.
        BeRichTextRenderer.resetRichText(
            currentComponent,
            (value.content as? BeRichText)?.text?.valueOrNull,
            value.content.icon.value,
            settings,
            null,
            value.tooltip.value
        )
        // A listener is only added for editor cells, and it replaces the one added on an earlier
        // reset of the same component.
        if (settings.isEditor) {
            // Stale listeners are removed only in editor mode; a read-only reset leaves the
            // component's mouse listeners as they were.
            currentComponent.mouseListeners.filterIsInstance<BeToggleButtonSCCRendererResetClosure1x1>()
                .forEach { currentComponent.removeMouseListener(it) }
            currentComponent.addMouseListener(BeToggleButtonSCCRendererResetClosure1x1(value))
        }
        return currentComponent
    }
}
