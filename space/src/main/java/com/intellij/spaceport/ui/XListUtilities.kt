/*
 * Binds paged reactive lists to scroll bars, list models and combo box models, each binding ending
 * with its lifetime. The Property variants use view, so every new list value gets its own nested
 * lifetime, clears or resets its target, and then calls the single-list binding. Batches drive the
 * models: More appends items and Reset empties the model.
 */
package com.intellij.spaceport.ui

import circlet.platform.client.BatchResult
import circlet.platform.client.XPagedListOnFlux
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.CollectionListModel
import com.intellij.ui.components.JBList
import javax.swing.JList
import javax.swing.JScrollPane
import javax.swing.event.ChangeEvent
import libraries.coroutines.extra.Lifetime
import org.jetbrains.annotations.ApiStatus
import runtime.reactive.Property
import runtime.reactive.view
import runtime.x.XBasicFlux
import runtime.x.XFilteredListState

@ApiStatus.Internal
object XListUtilities {
  fun bindXListPropertyScrolling(lifetime: Lifetime, xListProperty: Property<XBasicFlux<*>>, scrollableList: JScrollPane) {
    xListProperty.view(lifetime) { viewLt, xList ->
      bindXListScrolling(viewLt, xList, scrollableList)
    }
  }

  fun bindXListScrolling(lifetime: Lifetime, xList: XBasicFlux<*>, scrollableList: JScrollPane) {
    val scrollBar = scrollableList.verticalScrollBar

    val model = scrollBar.model
    // The listener runs on every change to the scroll bar model. It is also called directly, with
    // the list as the event source, each time isLoading becomes false.
    val scrollListener = XListUtilitiesBindXListScrollingListenerClosure(model, lifetime, xList)
    xList.isLoading.forEach(lifetime) { loading ->
      if (!loading) scrollListener.stateChanged(ChangeEvent(xList))
    }
    model.addChangeListener(scrollListener)
    // Removing the listener when the lifetime ends stops a finished list from reacting to later
    // scrolling of the same pane.
    lifetime.add {
      model.removeChangeListener(scrollListener)
    }
  }

  fun bindXListScrolling(lifetime: Lifetime, xList: XFilteredListState<*>, scrollableList: JScrollPane) {
    val scrollBar = scrollableList.verticalScrollBar

    val model = scrollBar.model
    // This has the same wiring as the XBasicFlux overload, applied to a filtered list state.
    val scrollListener = XListUtilitiesBindXListScrollingListenerClosure2(model, lifetime, xList)
    xList.isLoading.forEach(lifetime) { loading ->
      if (!loading) scrollListener.stateChanged(ChangeEvent(xList))
    }
    model.addChangeListener(scrollListener)
    lifetime.add {
      model.removeChangeListener(scrollListener)
    }
  }

  fun <T> bindXListPropertyBatchesToListModel(lifetime: Lifetime, xListProperty: Property<XPagedListOnFlux<T>>, listModel: CollectionListModel<T>) {
    xListProperty.view(lifetime) { viewLt, xList ->
      listModel.removeAll()
      bindXListBatchesToListModel(viewLt, xList, listModel)
    }
  }

  private fun <T> bindXListBatchesToListModel(lifetime: Lifetime, xList: XPagedListOnFlux<T>, listModel: CollectionListModel<T>) {
    xList.batches.forEach(lifetime) { batch ->
      when (batch) {
        is BatchResult.More -> listModel.add(batch.items)
        is BatchResult.Reset -> listModel.removeAll()
      }
    }
  }

  fun bindXListPropertyLoading(lifetime: Lifetime, xListProperty: Property<XPagedListOnFlux<*>>, loadingStateListener: LoadingStateListener) {
    xListProperty.view(lifetime) { viewLt, xList ->
      loadingStateListener.loadingStateChanged(false)
      bindXListLoading(viewLt, xList, loadingStateListener)
    }
  }

  private fun bindXListLoading(lifetime: Lifetime, xList: XPagedListOnFlux<*>, loadingStateListener: LoadingStateListener) {
    xList.isLoading.forEach(lifetime, XListUtilitiesBindXListLoadingClosure(loadingStateListener))
  }

  fun bindPagedLoading(lifetime: Lifetime, pagedList: XPagedListOnFlux<*>, list: JBList<*>, scrollPane: JScrollPane) {
    pagedList.isLoading.forEach(lifetime, XListUtilitiesBindPagedLoadingClosure(list))
    // Scrolling is bound under the same lifetime, so both bindings stop together.
    bindXListScrolling(lifetime, pagedList, scrollPane)
  }

  fun <T, U> bindModel(
    lifetime: Lifetime,
    pagedList: XPagedListOnFlux<U>,
    model: CollectionComboBoxModel<T?>,
    mapper: (List<U>) -> List<T>,
    default: (List<U>) -> T? = XListUtilitiesBindModelClosure,
    withEmpty: Boolean
  ) {
    // The starting content comes from the elements already loaded, and later batches only extend
    // it. For example, with withEmpty set, loaded [a, b] mapped to [A, B] gives [null, A, B].
    model.removeAll()

    if (withEmpty) {
      model.add(null)
    }
    else {
      default(pagedList.elements.value)?.let {
        model.add(it)
        model.selectedItem = it
      }
    }
    model.add(mapper(pagedList.elements.value))

    pagedList.batches.forEach(lifetime) { batch ->
      when (batch) {
        is BatchResult.More -> {
          // An empty model here means a Reset came before this batch, so the null entry or the
          // default entry is inserted again ahead of the new items.
          if (model.isEmpty) {
            if (withEmpty) {
              model.add(null)
            }
            else default(pagedList.elements.value)?.let {
              model.add(it)
              model.selectedItem = it
            }
          }
          // Each batch's items are mapped on their own, separately from the elements already in
          // the model.
          model.add(mapper(batch.items))
        }
        is BatchResult.Reset -> model.removeAll()
      }
    }
  }

  fun <T> bindModelAllowNull(lifetime: Lifetime, pagedList: XPagedListOnFlux<T>, list: JList<T?>, model: CollectionListModel<T?>) {
    model.removeAll()

    // The null entry is added only when at least one element is loaded, so an empty list leaves
    // the model empty.
    pagedList.elements.value.takeIf { it.isNotEmpty() }?.let { list ->
      model.add(null)
      model.add(list)
    }

    pagedList.batches.forEach(lifetime) { batch ->
      when (batch) {
        is BatchResult.More -> {
          // The selected index is saved here and restored after the append, so the selection stays
          // at the same position.
          val selectedIndex = list.selectedIndex
          // An empty model means nothing has loaded yet or a Reset came first, so a non-empty
          // batch gets the leading null entry. An empty batch adds nothing.
          if (model.isEmpty && batch.items.isNotEmpty()) {
            model.add(null)
          }
          model.add(batch.items)
          list.selectedIndex = selectedIndex
        }

        is BatchResult.Reset -> model.removeAll()
      }
    }
  }
}
