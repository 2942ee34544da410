package com.intellij.spaceport.gateway.rd

import com.intellij.ui.popup.list.ComboBoxPopup
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Keeps a shown combo box popup in step with the combo box's model: items loaded into the model
 * while the popup is open show in it at once.
 */
internal class SpaceComboBoxPopupModelUpdater<T>(private val popup: ComboBoxPopup<*>) : ListDataListener {
  /**
   * Every kind of change resyncs the whole popup, whatever interval the event names.
   */
  override fun intervalAdded(e: ListDataEvent) = popup.syncWithModelChange()

  override fun intervalRemoved(e: ListDataEvent) = popup.syncWithModelChange()

  override fun contentsChanged(e: ListDataEvent) = popup.syncWithModelChange()
}
