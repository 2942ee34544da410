/*
 * Backs a Boolean delegated property. After each new value is stored, afterChange hands it to the
 * callback, even when it equals the old value.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Passes every new value to the validation callback
class DevcontainerSetupRemoteContextComponentSpecialInlinedObservableClosure(initialValue: Boolean,
                                                                             private val validationCallback: (Boolean) -> Unit) : ObservableProperty<Boolean>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
    validationCallback(newValue)
  }
}
