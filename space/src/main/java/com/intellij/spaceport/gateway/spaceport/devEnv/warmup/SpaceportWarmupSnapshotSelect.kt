/*
 * Shows a checkbox row for choosing whether to use a warmup snapshot, and writes the user's choice
 * into warmupEnabled. A reactive effect follows the debounced warmupProperty and disables the box
 * with a loading label while it loads. Once it has loaded, the box is enabled only if the
 * reference resolves to an exec, and its label then shows that exec's relative finish time.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.warmup

import circlet.platform.api.Ref
import circlet.platform.api.aNow
import circlet.platform.api.millis
import circlet.platform.client.resolve
import circlet.rd.api.warmup.Rd_WarmupExec

import com.intellij.openapi.application.runInEdt
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.ui.ContextHelpLabel
import com.intellij.ui.components.JBCheckBox

import java.awt.event.ItemEvent

import javax.swing.JComponent

import libraries.coroutines.extra.Lifetime

import runtime.date.DateTimeMode
import runtime.date.formatDateTime
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.effect
import runtime.reactive.ifLoaded
import runtime.reactive.isLoading

internal fun createWarmupSnapshotSelect(
  lt: Lifetime,
  warmupEnabled: MutableProperty<Boolean>,
  warmupProperty: LoadingProperty<Ref<Rd_WarmupExec>?>
): JComponent {
  val checkbox = JBCheckBox("")
  checkbox.isSelected = warmupEnabled.value
  // The selection can also be set from the effect below; that write fires this listener only when
  // it changes the selection, which then stores the same value back.
  checkbox.addItemListener { e ->
    val isSelected = e.stateChange == ItemEvent.SELECTED
    warmupEnabled.value = isSelected
  }
  return horizontalPanel(15).apply {
    add(checkbox)
    add(ContextHelpLabel.create(SpaceportGatewayBundle.message("tooltip.warmup.snapshot")))

  }.also {
    // The effect is registered on the EDT because it changes Swing state, and it reruns whenever
    // any value it reads through live changes.
    runInEdt {
      lt.effect {
        val warmupValue = warmupProperty.debounced.live
        // Returning early while loading leaves the current selection as it is, so a pending load
        // does not reset the user's choice.
        if (warmupValue.isLoading) {
          checkbox.isEnabled = false
          checkbox.text = SpaceportGatewayBundle.message("label.warmup.loading")
          return@effect
        }

        // Reading warmupEnabled live also reruns this effect when the flag is changed elsewhere,
        // which keeps the box in sync.
        checkbox.isSelected = warmupEnabled.live

        warmupValue.ifLoaded { ref ->
          val warmup = ref?.resolve()
          checkbox.isEnabled = warmup != null
          if (warmup != null) {
            // An exec with no finishedAt falls back to aNow, so its label shows the current moment
            // in relative form.
            val warmupTime = formatDateTime((warmup.finishedAt ?: aNow).millis, DateTimeMode.RELATIVE)
            checkbox.text = SpaceportGatewayBundle.message("label.warmup.snapshot.use", warmupTime)
          }
          else {
            checkbox.text = SpaceportGatewayBundle.message("list.item.no.warmup.snapshot")
          }
        }

        checkbox.revalidate()
        checkbox.repaint()
      }
    }
  }
}
