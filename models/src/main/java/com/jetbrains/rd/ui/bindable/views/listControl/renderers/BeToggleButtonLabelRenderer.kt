/*
 * Renders a BeToggleButton as a single SimpleColoredComponent label showing the content's label
 * text, icon, text settings and tooltip. In editor cells reset also attaches a mouse listener
 * built from the current model, after first removing any listener of that type left on the reused
 * component.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.jetbrains.ide.model.uiautomation.BeToggleButton
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.ui.bindable.views.utils.labelText
import javax.swing.JComponent

class BeToggleButtonLabelRenderer : RdMultiRenderer<SimpleColoredComponent, BeToggleButton>() {
    override val isEditable: Boolean = true

    override fun containsEditor(model: BeToggleButton): Boolean {
        return true
    }

    override fun getNewInstance(isEditor: Boolean, model: BeToggleButton): SimpleColoredComponent {
        // Every cell, editor or not, gets the same kind of component, so reset only has to vary
        // the listener.
        return BeComponents.getNewSCCInstance(false)
    }

    override fun reset(component: JComponent?, value: BeToggleButton, settings: RdCellSettings): SimpleColoredComponent {
        val currentComponent = getElement(settings.isEditor, value)
        BeLabelRenderer.resetLabel(
            currentComponent,
            value.content.labelText,
            value.content.icon.value,
            settings,
            value.content.tryGetSettings(),
            value.tooltip.value
        )
        // A listener is only added for editor cells. Any listener left from an earlier reset
        // is removed first, so a reused component keeps at most one.
        currentComponent.mouseListeners.filterIsInstance<BeToggleButtonLabelRendererResetClosure1x1>()
            .forEach { currentComponent.removeMouseListener(it) }
        if (settings.isEditor) {
            // The listener captures this reset's model, so clicks act on the value most recently
            // drawn into the component.
            currentComponent.addMouseListener(BeToggleButtonLabelRendererResetClosure1x1(value))
        }
        return currentComponent
    }
}
