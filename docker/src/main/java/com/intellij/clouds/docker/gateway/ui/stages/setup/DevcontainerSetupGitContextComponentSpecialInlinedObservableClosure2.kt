/*
 * A String delegated property: each assignment marks the component invalid, hides the branch combo
 * and shows a loading icon in the URL field.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.ui.AnimatedIcon
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class DevcontainerSetupGitContextComponentSpecialInlinedObservableClosure2(
  initialValue: String,
  private val component: DevcontainerSetupGitContextComponent,
) : ObservableProperty<String>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
    component.myIsValid = false
    component.myBranchesComboIsVisible.set(false)
    component.gitUrlField.icon = AnimatedIcon.Default.INSTANCE
    // It then emits the trimmed value, so surrounding spaces do not change what gets checked.
    component.myCheckRepositoryFlow.tryEmit(newValue.trim())
  }
}
