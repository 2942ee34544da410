/*
 * Builds a two-column Swing table of personal parameters: a bold "name"/"value" header row, then
 * one row per view model with the mapping's env-var name or file path beside a combo box of that
 * user's parameter values. Each combo box is kept in sync both ways with the view model's
 * `selected` value: the view model's changes are pushed into the widget, and the user's picks are
 * written back. Every reactive subscription is tied to the supplied `lt`, so it stops when that
 * lifetime ends.
 */
package com.intellij.spaceport.gateway.spaceport.parameters

import circlet.rd.api.spaceport.RdPersonalParameter
import circlet.rd.spaceport.devenv.DevConfPersonalParametersSelectVm
import circlet.rd.spaceport.devenv.PersonalParameterMapping
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.ui.ComboBox
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.ContextHelpLabel
import com.intellij.ui.scale.JBUIScale
import com.intellij.ui.util.preferredWidth
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JLabel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.effect

/**
 * Combo boxes get this width scaled by `JBUIScale`; the name labels and the truncation check use
 * the raw value.
 */
private const val CELL_WIDTH = 200

private fun paramSelector(
  lt: Lifetime,
  vm: DevConfPersonalParametersSelectVm
): JComponent {
  val component = horizontalPanel(15)

  val model = CollectionComboBoxModel<RdPersonalParameter?>()
  val select = ComboBox(model)
  select.renderer = ParameterSelectRenderer()
  select.setMinimumAndPreferredWidth(JBUIScale.scale(CELL_WIDTH))

  // Setup runs on the EDT because it mutates the Swing combo model and attaches listeners.
  runInEdt {
    // refill the choices whenever the available parameters change; the leading null means "nothing selected"
    lt.effect {
      model.removeAll()
      model.add(null)
      vm.userParameters.forEach { model.add(it) }
      model.selectedItem = vm.selected.value
    }
    // Each value `selected` takes while `lt` is alive is posted to the EDT with `invokeLater`
    // before it touches the combo box.
    vm.selected.forEach(lt) { selected ->
      invokeLater {
        select.selectedItem = selected
      }
    }
    // Writes the user's pick back; choosing the leading null entry sets `selected` to null.
    select.addItemListener {
      vm.selected.value = select.selectedItem as RdPersonalParameter?
    }
  }
  component.add(select)
  val description = vm.mapping.description
  // A help icon is added only when the description is non-null and non-empty.
  if (description?.isNotEmpty() == true) {
    component.add(ContextHelpLabel.create(description))
  }
  return component
}

/**
 * Compares the text's pixel width in the label's own font with `CELL_WIDTH`; for example, a
 * 260-pixel path exceeds 200, so the row gets a tooltip.
 */
private fun isTextTruncated(label: JLabel) = label.getFontMetrics(label.font).stringWidth(label.text) > CELL_WIDTH

fun parametersTable(lt: Lifetime, params: List<DevConfPersonalParametersSelectVm>): JComponent {
  val wrapper = verticalPanel(10)

  val header = horizontalPanel(25, 1)
  val nameLabel = JLabel(SpaceportGatewayBundle.message("label.dev.env.parameters.label.name")).apply {
    font = Font(font.fontName, Font.BOLD, font.size)
  }
  nameLabel.preferredWidth = CELL_WIDTH
  header.add(nameLabel)
  val valueLabel = JLabel(SpaceportGatewayBundle.message("label.dev.env.parameters.label.value")).apply {
    font = Font(font.fontName, Font.BOLD, font.size)
  }
  valueLabel.preferredWidth = CELL_WIDTH
  header.add(valueLabel)
  wrapper.add(header)
  params.forEach { vm ->
    val row = horizontalPanel(25, 1)
    // The `when` covers both mapping kinds: env-var mappings show their name and file mappings
    // show their path.
    val name = when (val it = vm.mapping) {
      is PersonalParameterMapping.EnvVarPersonalParameterMapping -> it.name
      is PersonalParameterMapping.FilePersonalParameterMapping -> it.path
    }
    val label = JLabel(name)
    label.preferredWidth = CELL_WIDTH
    if (isTextTruncated(label)) {
      label.toolTipText = name
    }
    row.add(label)

    row.add(paramSelector(lt, vm))

    wrapper.add(row)
  }
  return wrapper
}
