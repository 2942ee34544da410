package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.rd.ui.bedsl.dsl.description
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A combo box of the single-selection elements whose choice is the model's selected element.
 */
class DemoComboTab(private val model: DemoUITestModel) {
    fun content(lifetime: Lifetime): BeControl {
        val elements = model.singleSelectionTableElements
        val combo = BeComboBox(BeTextBoxSettings()).apply {
            elements.forEach { values.add(label(it.name)) }
            selectedIndex.set(0)
        }
        // advise fires at once with the current index, so the model starts on the first element;
        // an out-of-range index sets null.
        combo.selectedIndex.advise(lifetime) { model.singleSelectionTableElement.set(elements.getOrNull(it)) }
        return description("Combo box:", lifetime) { combo }
    }
}
