/*
 * A Boolean delegated property that hands each newly assigned value to a callback, so validation
 * can react to changes.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class DevcontainerSetupGitContextComponentSpecialInlinedObservableClosure(
  initialValue: Boolean,
  private val validationCallback: (Boolean) -> Unit,
) : ObservableProperty<Boolean>(initialValue) {
  /**
   * Runs after every assignment, even when the new value equals the old one.
   */
  override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
    validationCallback.invoke(newValue)
  }
}
