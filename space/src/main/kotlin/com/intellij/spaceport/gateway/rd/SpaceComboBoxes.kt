package com.intellij.spaceport.gateway.rd

import circlet.platform.client.XPagedListOnFlux
import com.intellij.openapi.ui.ComboBox
import com.intellij.spaceport.ui.XListUtilities
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import javax.swing.ComboBoxModel
import javax.swing.ListCellRenderer
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.view

/**
 * A combo box over the pages of a paged list, which [pagedList] may replace by another: the item that
 * [selected] picks from the loaded pages comes first and is selected, then the [items] of each page;
 * further pages load as the popup is scrolled to its end.
 */
fun <T, U> Row.comboBox(
    lifetime: Lifetime,
    pagedList: Property<XPagedListOnFlux<U>>,
    renderer: ListCellRenderer<T>,
    items: (List<U>) -> List<T>,
    selected: (List<U>) -> T?,
): Cell<ComboBox<T>> {
    // Typed T? for XListUtilities.bindModel; withEmpty = false keeps null items out of it.
    val model = CollectionComboBoxModel<T?>()
    // The model holds no null item (no empty entry is asked for), so it serves as a model of T.
    @Suppress("UNCHECKED_CAST")
    val comboBox = ComboBox(model as ComboBoxModel<T>)
    comboBox.renderer = renderer
    // Runs again for each new paged list; listLifetime ends the binding to the previous one.
    pagedList.view(lifetime) { listLifetime, list ->
        XListUtilities.bindModel(listLifetime, list, model, items, selected, withEmpty = false)
        val popupHandler = SpaceComboBoxPopupHandler(listLifetime, list, comboBox)
        comboBox.addPopupMenuListener(popupHandler)
        // Removing the handler with the old list keeps one popup handler on the combo box at a
        // time.
        listLifetime.add { comboBox.removePopupMenuListener(popupHandler) }
    }
    return cell(comboBox)
}
