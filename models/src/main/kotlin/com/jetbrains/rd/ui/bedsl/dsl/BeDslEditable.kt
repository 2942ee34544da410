package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControlWithEditableText
import com.jetbrains.ide.model.uiautomation.BeExpandableTextBox
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeRadioButton
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeSpinner
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.ui.bedsl.pathSelectionButton
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.flowInto
import org.jetbrains.annotations.Nls

/**
 * A text box whose text and [property] follow each other while [lifetime] lives.
 */
fun textBox(property: IProperty<String>, lifetime: Lifetime, readonly: Boolean = false): BeTextBox =
    BeTextBox(BeTextBoxSettings()).apply {
        beInit()
        settings.readonly.set(readonly)
        property.bind(lifetime, text)
    }

/**
 * A text box that opens into a larger editor, its text and [property] following each other while
 * [lifetime] lives.
 */
fun textBoxExpandable(property: IProperty<String>, lifetime: Lifetime): BeExpandableTextBox =
    BeExpandableTextBox().apply {
        beInit()
        property.bind(lifetime, text)
    }

/**
 * Shows [placeholder] while the text is empty.
 */
fun <T : BeControlWithEditableText> T.withPlaceholder(@Nls placeholder: String): T = apply {
    this.placeholder.set(placeholder)
}

/**
 * The range is minValue to maxValue in steps of step: 0 to 100 by 1 by default.
 */
fun spinner(minValue: Int = 0, maxValue: Int = 100, step: Int = 1): BeSpinner =
    BeSpinner(minValue, maxValue, step).apply { beInit() }

/**
 * A label with two radio buttons: the first is checked while [property] is true, the second while
 * it is false, and checking either sets it.
 */
fun radioGroup(@Nls description: String,
               @Nls trueText: String,
               @Nls falseText: String,
               property: IProperty<Boolean>,
               lifetime: Lifetime): BeGrid {
    val first = BeRadioButton(label(trueText)).apply { beInit() }
    val second = BeRadioButton(label(falseText)).apply { beInit() }
    // advise runs at once, so the buttons start out matching the property.
    property.advise(lifetime) {
        first.isChecked.set(it)
        second.isChecked.set(!it)
    }
    // Only checking reacts: otherwise the other button being unchecked would flip the property
    // back.
    first.isChecked.advise(lifetime) { if (it) property.set(true) }
    second.isChecked.advise(lifetime) { if (it) property.set(false) }
    return horizontalGrid {
        column { label(description) }
        column { first }
        column { second }
    }
}

/**
 * A text box for a path with the button that opens the file dialog; the grid's enabled state flows
 * into both while [lifetime] lives.
 */
fun pathSelector(property: IProperty<String>, lifetime: Lifetime): BeGrid {
    val box = textBox(property, lifetime)
    val button = pathSelectionButton(label("..."), lifetime)
    return horizontalGrid {
        column(BeSizingType.Fill) { box }
        column { button }
    }.apply {
        // Disabling the grid disables the box and button; their own enabled changes do not flow
        // back.
        enabled.flowInto(lifetime, box.enabled)
        enabled.flowInto(lifetime, button.enabled)
    }
}
