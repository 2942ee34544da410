/*
 * Binds reactive paged lists to Swing components: scrollbar models, list and combo box models, and
 * loading listeners. The property-based variants re-bind on each new property value under that
 * value's own lifetime, so the binding to the previous list ends when the value changes. Batch
 * bindings append items on More results and clear the model on Reset; other results are ignored.
 * Every change listener added to a scrollbar model is removed when its lifetime ends.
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
    // Each new list value is bound to the same scroll pane under a lifetime that ends when the
    // property changes.
    xListProperty.view(lifetime) { propertyValueLifetime, xList ->
      bindXListScrolling(propertyValueLifetime, xList, scrollableList)
    }
  }

  fun bindXListScrolling(lifetime: Lifetime, xList: XBasicFlux<*>, scrollableList: JScrollPane) {
    val scrollbarModel = scrollableList.verticalScrollBar.model
    // The listener is fed both by scrollbar changes and by the end of each load, so it also runs
    // after new items arrive even if the user has not scrolled.
    val scrollListener = XListUtilitiesBindXListScrollingListenerClosure(scrollbarModel, lifetime, xList)
    xList.isLoading().forEach(lifetime) { isLoading ->
      if (!isLoading) {
        // notify the scroll listener once loading has finished
        scrollListener.stateChanged(ChangeEvent(xList))
      }
    }
    scrollbarModel.addChangeListener(scrollListener)
    // Without this removal the scrollbar would keep the listener, and with it the list, after the
    // lifetime ends.
    lifetime.add { scrollbarModel.removeChangeListener(scrollListener) }
  }

  /**
   * Same wiring as the overload above, for a filtered list state with its own listener closure.
   */
  fun bindXListScrolling(lifetime: Lifetime, xList: XFilteredListState<*>, scrollableList: JScrollPane) {
    val scrollbarModel = scrollableList.verticalScrollBar.model
    val scrollListener = XListUtilitiesBindXListScrollingListenerClosure2(scrollbarModel, lifetime, xList)
    xList.isLoading().forEach(lifetime) { isLoading ->
      if (!isLoading) {
        // notify the scroll listener once loading has finished
        scrollListener.stateChanged(ChangeEvent(xList))
      }
    }
    scrollbarModel.addChangeListener(scrollListener)
    lifetime.add { scrollbarModel.removeChangeListener(scrollListener) }
  }

  fun <T> bindXListPropertyBatchesToListModel(
    lifetime: Lifetime,
    xListProperty: Property<XPagedListOnFlux<T>>,
    listModel: CollectionListModel<T>
  ) {
    xListProperty.view(lifetime) { propertyValueLifetime, xList ->
      listModel.removeAll()
      bindXListBatchesToListModel(propertyValueLifetime, xList, listModel)
    }
  }

  private fun <T> bindXListBatchesToListModel(lifetime: Lifetime, xList: XPagedListOnFlux<T>, listModel: CollectionListModel<T>) {
    xList.batches.forEach(lifetime) { result ->
      when (result) {
        is BatchResult.More<T> -> listModel.add(result.items)
        is BatchResult.Reset<T> -> listModel.removeAll()
        else -> Unit
      }
    }
  }


  fun bindXListPropertyLoading(
    lifetime: Lifetime,
    xListProperty: Property<XPagedListOnFlux<*>>,
    loadingStateListener: LoadingStateListener
  ) {
    xListProperty.view(lifetime) { propertyLifetime, xList ->
      loadingStateListener.loadingStateChanged(false) // initial state
      bindXListLoading(propertyLifetime, xList, loadingStateListener)
    }
  }

  private fun bindXListLoading(
    lifetime: Lifetime,
    xList: XPagedListOnFlux<*>,
    loadingStateListener: LoadingStateListener
  ) = xList.isLoading().forEach(lifetime, XListUtilitiesBindXListLoadingClosure(loadingStateListener))

  fun bindPagedLoading(lifetime: Lifetime, pagedList: XPagedListOnFlux<*>, list: JBList<*>, scrollPane: JScrollPane) {
    // Both bindings share the caller's lifetime, so they end together.
    pagedList.isLoading().forEach(lifetime, XListUtilitiesBindPagedLoadingClosure(list))
    bindXListScrolling(lifetime, pagedList, scrollPane)
  }

  fun <T, U> bindModel(
    lifetime: Lifetime, pagedList: XPagedListOnFlux<U>, model: CollectionComboBoxModel<T>, mapper: (List<U>) -> List<T>,
    default: (List<U>) -> T? = { null }, withEmpty: Boolean
  ) {
    // With withEmpty true and elements [x, y] mapped to [X, Y], the model becomes [null, X, Y];
    // otherwise the default, if any, leads and is selected.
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
    // Later batches are mapped and appended one batch at a time; a Reset empties the model until
    // the next More.
    pagedList.batches.forEach(lifetime) { result ->
      when (result) {
        is BatchResult.More<U> -> {
          // When the model is still empty on a later batch, the leading entry (null with withEmpty,
          // otherwise the selected default) is placed before the mapped items, matching the initial fill.
          if (model.isEmpty && withEmpty) model.add(null)
          else if (model.isEmpty)
            default(pagedList.elements.value)?.let {
              model.add(it)
              model.selectedItem = it
            }
          model.add(mapper(result.items))

        }
        is BatchResult.Reset<U> -> model.removeAll()
        else -> Unit
      }
    }
  }

  fun <T> bindModelAllowNull(lifetime: Lifetime, pagedList: XPagedListOnFlux<T>, list: JList<T>, model: CollectionListModel<T>) {
    model.removeAll()
    // The leading null is added only when there are elements, so an empty list leaves the model
    // empty; elements [a, b] give [null, a, b].
    pagedList.elements.value.takeIf { it.isNotEmpty() }?.let {
      model.add(null)
      model.add(it)
    }
    pagedList.batches.forEach(lifetime) { result ->
      when (result) {
        is BatchResult.More<T> -> {
          // The selected index is saved and written back after the append, so the same index stays
          // selected.
          val lastIndex = list.selectedIndex
          // An empty first batch adds no null, matching the initial fill.
          if (model.isEmpty && result.items.isNotEmpty()) model.add(null)
          model.add(result.items)
          list.selectedIndex = lastIndex
        }
        is BatchResult.Reset<T> -> model.removeAll()
        else -> Unit
      }
    }
  }

}
