/*
 * Renders a BeTextBox model in a grid cell: editor cells hold a text box control bound to the
 * model, and read-only cells hold a coloured label. getNewInstance builds a GridBagLayout panel
 * with exactly one child that fills it, and reset reads that child back as the panel's first
 * component, casting it to the type that matches the editor mode. addUpdate subscribes to text and
 * enabled changes so that the caller's update callback redraws the cell. One SequentialLifetimes
 * is shared across resets, so each editor binding lasts only until the next editor reset.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.bindable.views.customControls.TextBoxControlJb
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import java.awt.Color
import java.awt.Dimension
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.JComponent
import javax.swing.JPanel

class BeTextBoxRenderer : RdMultiRenderer<JPanel, BeTextBox>() {
    /**
     * Lifetimes are chained from Eternal and each next() terminates the previous one, so at most
     * one editor binding from this renderer instance is alive at a time.
     */
    private val lifetimes = SequentialLifetimes(Lifetime.Eternal)

    override val isEditable: Boolean = true

    override fun containsEditor(model: BeTextBox) = true

    override fun getNewInstance(isEditor: Boolean, model: BeTextBox): JPanel {
        val panel = BeControlsAccessibleJPanel(GridBagLayout()).apply {
            isOpaque = true
            border = JBUI.Borders.empty()
        }

        // A single grid cell at (0,0) with weight 1.0 in both directions and BOTH fill, so the
        // only child stretches to the whole panel.
        val constraints = GridBagConstraints().apply {
            fill = GridBagConstraints.BOTH
            gridx = 0
            weightx = 1.0
            gridy = 0
            weighty = 1.0
        }

        if (isEditor) {
            val jbTextBox = TextBoxControlJb().apply {
                isEnabled = true
            }
            panel.add(jbTextBox, constraints)
        } else {
            panel.minimumSize = Dimension(64, 18)
            panel.add(BeComponents.getNewSCCInstance(true), constraints)
        }
        return panel
    }

    /**
     * Both subscriptions end with the given lifetime; any text or enabled change just triggers
     * update, and the new value itself is not used here.
     */
    override fun addUpdate(element: BeTextBox, lifetime: Lifetime, update: () -> Unit) {
        element.text.change.advise(lifetime) { text ->
            onTextChanged(update, text)
        }

        element.enabled.change.advise(lifetime) { enabled ->
            onEnabledChanged(update, enabled)
        }
    }

    override fun reset(component: JComponent?, value: BeTextBox, settings: RdCellSettings): JComponent {
        val panel = getElement(settings.isEditor, value)
        BeGridUI.applyBackground(panel, settings, component?.background)
        if (settings.isEditor) {
            // Only a new editor ends the old editor binding (next() ends it); drawing a read-only cell keeps it.
            val currentLifetime = lifetimes.next()
            // This cast depends on the layout built in getNewInstance: the first child is a
            // TextBoxControlJb in editor mode and a SimpleColoredComponent otherwise, and a panel
            // of the other mode would fail with ClassCastException.
            val textBoxControlJb = panel.components.first() as TextBoxControlJb
            textBoxControlJb.text = value.text.value
            textBoxControlJb.init(value, currentLifetime)
        } else {
            val currentComponent = panel.components.first() as SimpleColoredComponent
            BeLabelRenderer.resetLabel(
                currentComponent,
                value.text.value,
                null,
                settings,
                value.settings.textSettings,
                value.tooltip.value
            )
            // A missing validation result counts as validationPassed, so the colour then depends
            // only on the enabled, selected and focus flags.
            val validationResult = value.validationResult.valueOrNull
            currentComponent.foreground = stateColor(settings, validationResult?.state ?: ValidationStates.validationPassed)
            currentComponent.isOpaque = false
            // Left padding of 5 on the label, with its own background off so the panel background
            // set above shows through.
            currentComponent.ipad = JBUI.insetsLeft(5)
        }
        panel.revalidate()
        return panel
    }

    // Validation errors and warnings take precedence over the enabled state
    private fun stateColor(settings: RdCellSettings, validationState: ValidationStates) : Color {
        // Example: an error state on a disabled cell still gets the error colour, and a passed
        // state on a disabled, selected cell gets the disabled foreground for the selected look.
        return when (validationState) {
            ValidationStates.validationError -> JBUI.CurrentTheme.Focus.errorColor(true)
            ValidationStates.validationWarning -> JBUI.CurrentTheme.Focus.warningColor(true)
            else -> if (!settings.isEnabled) JBUI.CurrentTheme.Label.disabledForeground(settings.isSelected)
                    else BeGridUI.getForeground(settings.isSelected, settings.hasFocus)
        }
    }

    /**
     * The new text is ignored; a change only triggers a redraw through update.
     */
    private fun onTextChanged(update: () -> Unit, newText: String) {
        update()
    }

    private fun onEnabledChanged(update: () -> Unit, newEnabled: Boolean) {
        update()
    }
}
