/*
 * Collects the key and value of a new personal parameter and copies every edit of either field
 * into the view model's newParameterKey and newParameterValue. An effect enables the create action
 * only while both values are non-blank. The isLoading flag, which the create action can reach
 * because it receives this dialog, disables both inputs while it is true. The value field also
 * shows a validation error when the text has leading or trailing whitespace.
 */
package com.intellij.spaceport.gateway.spaceport.parameters

import circlet.rd.spaceport.devenv.PersonalParametersCreationDialogVm

import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle.message
import com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv.SpaceportCreateDevEnvComponentFactory.Companion.IDE_COMBO_BOX_WIDTH
import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.LabelPosition
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.rows
import com.intellij.util.ui.JBFont

import java.awt.Dimension
import java.awt.Font

import javax.swing.Action
import javax.swing.JComponent

import libraries.coroutines.extra.Lifetime

import runtime.reactive.effect
import runtime.reactive.mutableProperty

internal class CreateParameterDialog(
  internal val lt: Lifetime,
  internal val userParametersVm: PersonalParametersCreationDialogVm,
) : DialogWrapper(true) {

  /**
   * While this is true, the effects wired in createCenterPanel keep both the key field and the
   * value area disabled.
   */
  internal val isLoading = mutableProperty(false)
  /**
   * Property initializers run before the init block, so this action already exists when init()
   * builds the dialog and createActions returns it.
   */
  private val createAction = CreateParameterDialogCreateActionClosure(this, message("label.dev.env.personal.parameters.new.action"))
  init {
    init()
    title = message("label.dev.env.personal.parameters.new.title")
    isResizable = false
    // The effect reruns on every key or value change, and a value made only of whitespace counts
    // as empty, so for example "  " keeps the action disabled.
    lt.effect {
      createAction.isEnabled = userParametersVm.newParameterKey.live.isNotBlank() &&
                               userParametersVm.newParameterValue.live.isNotBlank()
    }
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row {
        textField().label(JBLabel(message("label.dev.env.personal.parameters.new.key.label")).also {
          it.font = JBFont.create(it.font.deriveFont(Font.BOLD), false)
        }, LabelPosition.TOP).also { textField ->
          runInEdt {
            lt.effect {
              textField.component.isEnabled = !isLoading.live
            }
            textField.onChanged {
              // The whole untrimmed text is copied on every change, so the view model always holds
              // exactly what is typed.
              userParametersVm.newParameterKey.value = it.text
            }
          }
        }.applyToComponent {
          // Only the width is pinned to the IDE combo box width; the field keeps its computed
          // heights.
          preferredSize = Dimension(IDE_COMBO_BOX_WIDTH, preferredSize.height)
          minimumSize = Dimension(IDE_COMBO_BOX_WIDTH, minimumSize.height)
        }
      }
      row {
        label(message("label.dev.env.personal.parameters.new.key.hint")).applyToComponent {
          // A fixed height of 50 leaves room for the hint text under the key field.
          preferredSize = Dimension(IDE_COMBO_BOX_WIDTH, 50)
        }
      }
      row {
        textArea()
          .rows(5)
          .align(Align.FILL)
          .label(JBLabel(message("label.dev.env.personal.parameters.new.key.value")).also {
            it.font = JBFont.create(it.font.deriveFont(Font.BOLD), false)
          }, LabelPosition.TOP)
          .also { textArea ->
            runInEdt {
              lt.effect {
                textArea.component.isEnabled = !isLoading.live
              }
              textArea.onChanged {
                userParametersVm.newParameterValue.value = it.text
              }
              // For example, " abc" trims to "abc" and gets the error, while "a b" passes; the
              // text still reaches the view model either way.
              textArea.validationOnInput {
                val stripText = it.text.trim()
                if (stripText != it.text) {
                  error(message("label.dev.env.personal.parameters.new.key.validation.error"))
                }
                else {
                  null
                }
              }
            }
          }
          .applyToComponent {
            // Word wrapping together with 28 columns sets the area's preferred width, and its five
            // rows set its height.
            lineWrap = true
            wrapStyleWord = true
            isOpaque = false
            columns = 28
          }
      }.resizableRow()
    }
  }

  /**
   * The buttons are shown in this order, with cancel before create.
   */
  override fun createActions(): Array<Action> = arrayOf(cancelAction, createAction)
}
