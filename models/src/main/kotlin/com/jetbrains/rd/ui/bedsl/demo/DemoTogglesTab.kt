package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.radioGroup
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.flowInto

/**
 * A check box and a radio group on the model's flag, so each follows the other.
 */
class DemoTogglesTab(private val model: DemoUITestModel) {
    fun content(lifetime: Lifetime): BeControl {
        val checkBox = BeCheckbox(label("Check box"))
        // The check box starts with the model's value and follows it.
        model.booleanProperty.flowInto(lifetime, checkBox.property)
        // A null check-box value leaves the model as it is.
        checkBox.property.advise(lifetime) { if (it != null) model.booleanProperty.set(it) }
        return verticalGrid {
            row { checkBox }
            row { radioGroup("Radio group ", "On", "Off", model.booleanProperty, lifetime) }
        }
    }
}
