// Stand-in for the IDE platform's SpeedSearchSupply: the speed search installed on a component, found through
// its client property.
package com.intellij.ui.speedSearch

import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import javax.swing.JComponent

abstract class SpeedSearchSupply {
  private val changes = PropertyChangeSupport(this)

  /** What was typed so far; null while no search runs. */
  abstract val enteredPrefix: String?

  fun addChangeListener(listener: PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  protected fun fireStateChanged(oldValue: String?, newValue: String?) =
    changes.firePropertyChange(ENTERED_PREFIX_PROPERTY_NAME, oldValue, newValue)

  fun installSupplyTo(component: JComponent) = component.putClientProperty(SPEED_SEARCH_COMPONENT_MARKER, this)

  companion object {
    const val ENTERED_PREFIX_PROPERTY_NAME: String = "enteredPrefix"
    private const val SPEED_SEARCH_COMPONENT_MARKER = "SPEED_SEARCH_COMPONENT_MARKER"

    @JvmStatic
    fun getSupply(component: JComponent): SpeedSearchSupply? =
      component.getClientProperty(SPEED_SEARCH_COMPONENT_MARKER) as? SpeedSearchSupply
  }
}
