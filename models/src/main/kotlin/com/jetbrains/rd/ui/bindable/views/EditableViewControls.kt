package com.jetbrains.rd.ui.bindable.views

import com.intellij.ui.components.JBTextField
import com.jetbrains.ide.model.uiautomation.BeExpandableTextBox
import com.jetbrains.ide.model.uiautomation.BeRadioButton
import com.jetbrains.ide.model.uiautomation.BeSpinner
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JRadioButton
import javax.swing.JSpinner
import javax.swing.SpinnerNumberModel
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

/** A spinner between the model's bounds by its step: its value follows the model and the model the user's. */
class SpinnerViewControl : ViewBinder<BeSpinner> {
  override fun bind(viewModel: BeSpinner, lifetime: Lifetime): JComponent {
    // SpinnerNumberModel throws IllegalArgumentException when its value lies outside min..max, so
    // the starting value is clamped first. For example, with bounds 0..10 a model value of 15
    // starts the spinner at 10.
    val numbers = SpinnerNumberModel(viewModel.value.value.coerceIn(viewModel.minValue, viewModel.maxValue), viewModel.minValue, viewModel.maxValue, viewModel.step)
    val spinner = JSpinner(numbers)
    // The check skips a value the spinner already shows, so a change that came from the spinner is
    // not written back. Out-of-range model values are clamped, not rejected.
    viewModel.value.advise(lifetime) { if (numbers.number != it) numbers.value = it.coerceIn(viewModel.minValue, viewModel.maxValue) }
    viewModel.enabled.advise(lifetime) { spinner.isEnabled = it }
    // Only a value that differs goes to the model, so this listener and the advise above do not
    // echo each other.
    spinner.addChangeListener { if (viewModel.value.value != numbers.number) viewModel.value.set(numbers.number.toInt()) }
    return spinner
  }
}

/** A radio button: checked as the model says; the user's click checks it in the model. */
class RadioButtonViewControl : ViewBinder<BeRadioButton> {
  override fun bind(viewModel: BeRadioButton, lifetime: Lifetime): JComponent {
    val button = JRadioButton()
    viewModel.description.labelText()?.advise(lifetime) { button.text = it }
    viewModel.isChecked.advise(lifetime) { button.isSelected = it }
    viewModel.enabled.advise(lifetime) { button.isEnabled = it }
    button.addActionListener {
      // A click always leaves the button checked, so it never unchecks the model. Only the model
      // can uncheck it.
      button.isSelected = true
      viewModel.isChecked.set(true)
    }
    return button
  }
}

/**
 * A text field of an expandable text box: its text follows the model and the model the user's typing; its placeholder
 * shows while it is empty.
 */
class ExpandableTextBoxViewControl : ViewBinder<BeExpandableTextBox> {
  override fun bind(viewModel: BeExpandableTextBox, lifetime: Lifetime): JComponent {
    val field = JBTextField()
    val fromModel = UpdateFlag()
    // JTextComponent.setText removes the old text and then inserts the new text. Without the flag,
    // the listener below would send the brief empty text to the model.
    viewModel.text.advise(lifetime) { if (field.text != it) fromModel.ignoreOnReentrancy { field.text = it } }
    viewModel.placeholder.advise(lifetime) { field.emptyText.setText(it) }
    viewModel.enabled.advise(lifetime) { field.isEnabled = it }
    field.document.addDocumentListener(object : DocumentListener {
      // Insertions and removals go through the same check as attribute changes.
      override fun insertUpdate(e: DocumentEvent) = changedUpdate(e)
      override fun removeUpdate(e: DocumentEvent) = changedUpdate(e)
      override fun changedUpdate(e: DocumentEvent) {
        if (!fromModel.isUpdating && viewModel.text.value != field.text) viewModel.text.set(field.text)
      }
    })
    return field
  }
}
