package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeTextSettings
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.ui.bindable.views.utils.font
import com.jetbrains.rd.ui.bindable.views.utils.simpleText
import com.jetbrains.rd.ui.icons.fromModel
import javax.swing.JComponent

/**
 * Draws a text control as its text, icon and font.
 */
class BeLabelRenderer : RdMultiRenderer<SimpleColoredComponent, BeAbstractText>() {
    /**
     * The component is transparent, so the panel's background shows through. Drawing and editing
     * still get separate instances.
     */
    override fun getNewInstance(isEditor: Boolean, model: BeAbstractText): SimpleColoredComponent = BeComponents.getNewSCCInstance(false)

    override fun addUpdate(element: BeAbstractText, lifetime: com.jetbrains.rd.util.lifetime.Lifetime, update: () -> Unit) {
        // Only changes to the enabled state trigger update. A change of the text alone does not.
        element.enabled.change.advise(lifetime) { update() }
    }

    override fun reset(component: JComponent?, value: BeAbstractText, settings: RdCellSettings): JComponent {
        val label = getElement(settings.isEditor, value)
        // The cell is drawn disabled when either the cell or the text control is disabled.
        resetLabel(label, value.simpleText, value.icon.value, settings.copy(isEnabled = settings.isEnabled && value.enabled.value),
                   value.tryGetSettings(), value.tooltip.value)
        return label
    }

    companion object {
        /** Shows [text] with [icon] in [component], in the cell's colors and the text settings' font. */
        fun resetLabel(component: SimpleColoredComponent, text: String?, icon: IconModel?, settings: RdCellSettings,
                       textSettings: BeTextSettings?, tooltip: String?) {
            // The component is shared by all cells, so without clear the append below would add to
            // the previous cell's text.
            component.clear()
            component.icon = icon?.fromModel()
            textSettings?.font?.let { component.font = it }
            component.foreground = BeGridUI.getForeground(settings.isSelected, settings.hasFocus)
            component.isEnabled = settings.isEnabled
            // Null text shows as empty. A disabled cell uses grayed attributes.
            component.append(text ?: "", if (settings.isEnabled) SimpleTextAttributes.REGULAR_ATTRIBUTES else SimpleTextAttributes.GRAYED_ATTRIBUTES)
            component.toolTipText = tooltip
        }
    }
}
