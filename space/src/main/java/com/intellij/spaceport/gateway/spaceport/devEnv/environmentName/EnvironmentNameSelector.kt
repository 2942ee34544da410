/*
 * Adds a text field to a UI DSL row and binds it both ways to a reactive string for the given
 * lifetime. On apply, it rejects names whose trimmed length is outside 1 to 255. The caller's
 * builder then runs on the cell.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.environmentName

import com.intellij.openapi.application.runInEdt
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.effect

fun Row.environmentNameSelector(lt: Lifetime, envName: MutableProperty<String>, resourcesBundle: SpaceportGatewayBundle, builder: Cell<JBTextField>.() -> Unit = {}) = textField().apply {
  runInEdt {
    lt.effect {
      component.text = envName.live
    }
    onChanged {
      envName.value = it.text
    }
    validationOnApply {
      val valueLength = it.text.trim().length
      // Trimming first means a name made only of spaces counts as length 0 and fails.
      if (valueLength !in 1..255) {
        error(resourcesBundle.message("create.env.dialog.name.validation.length.error"))
      } else {
        null
      }
    }
  }
}.apply(builder)
