/*
 * Waits for a combo box popup to open, then connects paged loading to the popup's list. For as
 * long as the popup lives, changes to the combo model go to an updater built for that popup. That
 * listener is removed when the popup's lifetime ends.
 */
package com.intellij.spaceport.gateway.rd

import circlet.platform.client.XPagedListOnFlux
import com.intellij.ide.ui.laf.darcula.ui.DarculaComboBoxUI
import com.intellij.ide.ui.laf.darcula.ui.DarculaJBPopupComboPopup
import com.intellij.openapi.ui.ComboBox
import com.intellij.spaceport.ui.XListUtilities
import com.intellij.spaceport.utils.intersect
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.PopupMenuListenerAdapter
import com.intellij.ui.components.JBList
import com.intellij.ui.popup.list.ComboBoxPopup
import javax.swing.JScrollPane
import javax.swing.event.PopupMenuEvent
import libraries.coroutines.extra.Lifetime

internal class SpaceComboBoxPopupHandler<T, U>(
    private val lifetime: Lifetime,
    private val pagedList: XPagedListOnFlux<U>,
    private val comboBox: ComboBox<T>,
) : PopupMenuListenerAdapter() {

    /**
     * This cast needs the combo box to use a CollectionComboBoxModel. Any other model makes the
     * cast throw when the handler is created.
     */
    private val model = comboBox.model as CollectionComboBoxModel<T>

    override fun popupMenuWillBecomeVisible(e: PopupMenuEvent) {
        // Each step returns quietly unless the combo uses the Darcula UI and its popup, list and
        // scroll pane are nested as expected.
        val popup = (comboBox.ui as? DarculaComboBoxUI)?.popup as? DarculaJBPopupComboPopup
        val comboBoxPopup = popup?.popup ?: return
        val list = comboBoxPopup.list as? JBList<*> ?: return
        val scrollPane = list.parent?.parent as? JScrollPane ?: return
        val popupLifetime = lifetime intersect comboBoxPopup

        val popupModelUpdater = SpaceComboBoxPopupModelUpdater<T>(comboBoxPopup)
        model.addListDataListener(popupModelUpdater)
        popupLifetime.add {
            model.removeListDataListener(popupModelUpdater)
        }

        XListUtilities.bindPagedLoading(popupLifetime, pagedList, list, scrollPane)
    }
}
