/*
 * Edits one template option as a single row of a checkbox, a text field and a combo box, where
 * setup shows only the control that fits the option. Booleans get the checkbox, strings with no
 * variants get the field, and strings with variants get the combo. optionValue later reads the
 * value back from that same control. The option field is the state both paths share, so optionId
 * and optionValue return null until setup has run.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateOption
import com.intellij.openapi.ui.ComboBox
import java.awt.FlowLayout
import javax.swing.DefaultComboBoxModel
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

internal class OptionEditor : JPanel() {
  val optionCheckbox = JCheckBox()
  val optionField = JTextField(15)
  val optionLabel = JLabel("")
  val optionCombo = ComboBox<String>()
  var option: TemplateOption? = null

  init {
    layout = FlowLayout(FlowLayout.LEADING)
    add(optionCheckbox)
    add(optionLabel)
    add(optionField)
    add(optionCombo)
    optionField.isEditable = true
  }

  val optionId: String?
    get() = option?.id

  /**
   * Types other than string and boolean give null, and booleans come back as the text "true" or
   * "false".
   */
  val optionValue: String?
    get() {
      val opt = option ?: return null
      if (opt.type == "string") {
        return if (getVariants(opt).isEmpty()) {
          optionField.text
        }
        else {
          optionCombo.selectedItem as String
        }
      }
      if (opt.type == "boolean") {
        return optionCheckbox.isSelected.toString()
      }
      return null
    }

  fun setup(option: TemplateOption) {
    this.option = option
    optionCheckbox.isVisible = setupCheckbox(option)
    optionField.isVisible = setupField(option)
    optionCombo.isVisible = setupCombo(option)
    optionLabel.text = option.description
  }

  private fun getVariants(option: TemplateOption): List<String> {
    // Enum values take priority, and proposals are used only when enum is empty; for example, enum
    // [] with proposals [a, b] gives [a, b].
    return option.enum.ifEmpty { option.proposals }
  }

  private fun setupCheckbox(option: TemplateOption): Boolean {
    if (option.type == "boolean") {
      optionCheckbox.isSelected = option.default == "true"
      return true
    }
    return false
  }

  private fun setupField(option: TemplateOption): Boolean {
    if (option.type == "string") {
      if (getVariants(option).isEmpty()) {
        optionField.text = option.default
        return true
      }
    }
    return false
  }

  private fun setupCombo(option: TemplateOption): Boolean {
    val variants = getVariants(option)
    if (option.type == "string" && variants.isNotEmpty()) {
      // Only proposals, not an enum, let the user type a value outside the list.
      optionCombo.isEditable = option.enum.isEmpty()
      optionCombo.model = DefaultComboBoxModel(variants.toTypedArray())
      // If the default is not among the variants, the selection made by the new model, its first
      // item, is kept.
      variants.firstOrNull { it == option.default }?.let {
        optionCombo.selectedItem = it
      }
      return true
    }
    return false
  }
}
