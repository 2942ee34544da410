package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextSettings
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.ui.bindable.views.utils.applyModel
import com.jetbrains.rd.ui.bindable.views.utils.font
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * Draws a rich text control as its parts, each in its own colors and style.
 */
class BeRichTextRenderer : RdMultiRenderer<SimpleColoredComponent, BeRichText>() {
    /**
     * The component is transparent, so the enclosing panel's background shows through.
     */
    override fun getNewInstance(isEditor: Boolean, model: BeRichText): SimpleColoredComponent = BeComponents.getNewSCCInstance(false)

    override fun addUpdate(element: BeRichText, lifetime: Lifetime, update: () -> Unit) {
        // Only changes to the text trigger update. Enabled or icon changes do not.
        element.text.change.advise(lifetime) { update() }
    }

    override fun reset(component: JComponent?, value: BeRichText, settings: RdCellSettings): JComponent {
        val text = getElement(settings.isEditor, value)
        // The text may be unset; valueOrNull passes it on as null instead of failing.
        resetRichText(text, value.text.valueOrNull, value.icon.value, settings, value.settings, value.tooltip.value)
        return text
    }

    companion object {
        /** Shows the parts of [text] with [icon] in [component], in the cell's colors and the text settings' font. */
        fun resetRichText(component: SimpleColoredComponent, text: RichTextModel?, icon: IconModel?, settings: RdCellSettings,
                          textSettings: BeTextSettings?, tooltip: String?) {
            // This is the cell's base foreground; applyModel receives the selection state along
            // with the parts.
            component.foreground = BeGridUI.getForeground(settings.isSelected, settings.hasFocus)
            component.applyModel(text, settings.isSelected)
            component.icon = icon?.fromModel()
            textSettings?.font?.let { component.font = it }
            component.toolTipText = tooltip
        }
    }
}
