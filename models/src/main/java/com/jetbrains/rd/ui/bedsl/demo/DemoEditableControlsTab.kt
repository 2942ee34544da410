/*
 * Builds a demo tab of editable controls whose enabled state is driven by a single radio toggle.
 * Each call to content creates two fresh Boolean properties. The radio group writes isEnabled, and
 * every control subscribes to it via flowInto, scoped to the lifetime passed in. A validated text
 * box, an expandable text box, a readonly text box and a path selector all bind to the same
 * model.stringProperty, so they share one value. The spinner is not bound to the model.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.rd.ui.bedsl.dsl.description
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.pathSelector
import com.jetbrains.rd.ui.bedsl.dsl.radioGroup
import com.jetbrains.rd.ui.bedsl.dsl.spinner
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.textBoxExpandable
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withPlaceholder
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto

/**
 * The helpers reach the model through the tab parameter, which is passed as
 * this@DemoEditableControlsTab.
 */
class DemoEditableControlsTab(private val model: DemoUITestModel) {

  /**
   * New properties are made on every call, so each built tree keeps its own toggle state. All
   * subscriptions end when the lifetime terminates.
   */
  fun content(lifetime: Lifetime): BeControl {
    val isEnabled = Property(true)
    val isReadonly = Property(false)

    // There are two rows: the radio group on top and the grid of controls beneath it.
    return verticalGrid {
      row {
        radioGroupControl(isEnabled, lifetime)
      }

      row {
        createEditableControlsGrid(lifetime, this@DemoEditableControlsTab, isEnabled, isReadonly)
      }
    }
  }


  /**
   * The radio group is bound to isEnabled, so picking an option updates every control that flows
   * isEnabled into its enabled flag.
   */
  private fun radioGroupControl(isEnabled: Property<Boolean>,
                                lifetime: Lifetime) =
    radioGroup("Make all controls below ", "Enabled", "Disabled", isEnabled, lifetime)

  private fun createEditableControlsGrid(lifetime: Lifetime,
                                         tab: DemoEditableControlsTab,
                                         isEnabled: Property<Boolean>,
                                         isReadonly: Property<Boolean>) =
    verticalGrid("auto,*") {
      newRowChild {
        createValidatedTextBox(lifetime, tab, isReadonly, isEnabled)
      }

      newRowChild {
        createExpandableTextBox(lifetime, tab, isEnabled)
      }

      newRowChild {
        createReadonlyTextBoxRow(lifetime, tab, isEnabled)
      }

      newRowChild {
        createSpinnerRow(lifetime, isEnabled)
      }

      newRowChild {
        createPathSelectorRow(lifetime, tab, isEnabled)
      }
    }

  private fun createValidatedTextBox(lifetime: Lifetime,
                                     tab: DemoEditableControlsTab,
                                     isReadonly: Property<Boolean>,
                                     isEnabled: Property<Boolean>): BeControl {
    // The margined label is created but not placed into the layout
    label("test").withMargin(BeMarginsBuilder.margin(top = BeMarginType.DefaultIntercellSpacing, bottom = BeMarginType.ReducedIntercellSpacing))
    // Both readonly and enabled follow external properties. isReadonly starts false, and nothing
    // in this tab changes it.
    return textBox(tab.model.stringProperty, lifetime).apply {
        isReadonly.flowInto(lifetime, settings.readonly)
        isEnabled.flowInto(lifetime, enabled)
      }.withPlaceholder("Placeholder")
      .let { description("Validation example (doesn't work currently):", lifetime) { it } }
  }

  private fun createExpandableTextBox(lifetime: Lifetime,
                                      tab: DemoEditableControlsTab,
                                      isEnabled: Property<Boolean>): BeControl =
    textBoxExpandable(tab.model.stringProperty, lifetime)
      .apply {
        isEnabled.flowInto(lifetime, enabled)
      }.withPlaceholder("Try to type 'name'")
      .let { description("Expandable textbox:", lifetime) { it } }

  private fun createReadonlyTextBoxRow(lifetime: Lifetime,
                                       tab: DemoEditableControlsTab,
                                       isEnabled: Property<Boolean>): BeControl =
    description("This is readonly text box:", lifetime) { createReadonlyTextBox(tab, lifetime, isEnabled) }

  private fun createReadonlyTextBox(tab: DemoEditableControlsTab,
                                    lifetime: Lifetime,
                                    isEnabled: Property<Boolean>): BeControl =
    textBox(tab.model.stringProperty, lifetime, readonly = true).apply {
      isEnabled.flowInto(lifetime, enabled)
    }

  private fun createSpinnerRow(lifetime: Lifetime, isEnabled: Property<Boolean>): BeControl =
    description("Spinner control:", lifetime) { createSpinner(isEnabled, lifetime) }

  private fun createSpinner(isEnabled: Property<Boolean>, lifetime: Lifetime): BeControl =
    spinner().apply {
      isEnabled.flowInto(lifetime, enabled)
    }

  private fun createPathSelectorRow(lifetime: Lifetime,
                                    tab: DemoEditableControlsTab,
                                    isEnabled: Property<Boolean>): BeControl =
    description("Path selector:", lifetime) { createPathSelector(tab, lifetime, isEnabled) }

  private fun createPathSelector(tab: DemoEditableControlsTab,
                                 lifetime: Lifetime,
                                 isEnabled: Property<Boolean>): BeControl {
    // The path selector shares model.stringProperty with the text boxes above.
    return pathSelector(tab.model.stringProperty, lifetime).apply {
      isEnabled.flowInto(lifetime, enabled)
    }
  }
}
