package com.intellij.spaceport.ui

import com.intellij.ui.components.JBList
import javax.swing.BoundedRangeModel
import javax.swing.event.ChangeEvent
import javax.swing.event.ChangeListener
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.ui
import runtime.x.XBasicFlux
import runtime.x.XFilteredListState

/**
 * Told when a paged list starts or stops loading.
 */
interface LoadingStateListener {
  fun loadingStateChanged(isLoading: Boolean)
}

/**
 * Asks [xList] for its next page when the list is scrolled to (near) its end and no page is loading.
 */
internal class XListUtilitiesBindXListScrollingListenerClosure(
  private val model: BoundedRangeModel,
  private val lifetime: Lifetime,
  private val xList: XBasicFlux<*>,
) : ChangeListener {
  override fun stateChanged(e: ChangeEvent) = loadMoreAtEnd(model, lifetime, xList)
}

internal class XListUtilitiesBindXListScrollingListenerClosure2(
  private val model: BoundedRangeModel,
  private val lifetime: Lifetime,
  private val xList: XFilteredListState<*>,
) : ChangeListener {
  override fun stateChanged(e: ChangeEvent) = loadMoreAtEnd(model, lifetime, xList)
}

private fun loadMoreAtEnd(model: BoundedRangeModel, lifetime: Lifetime, xList: XBasicFlux<*>) {
  // Does nothing while a page loads, so fast scrolling does not ask for the same page twice.
  if (lifetime.isTerminated || xList.isLoading.value || !xList.hasMore.value) return
  // Pixels left below the visible part: maximum 1000, value 700 and extent 200 leave 100.
  val rest = model.maximum - (model.value + model.extent)
  // Loads when no more than half a visible page is left: with extent 200, at 100 pixels or fewer.
  if (rest <= model.extent / 2) launch(lifetime, ui) { xList.more() }
}

internal class XListUtilitiesBindXListLoadingClosure(private val listener: LoadingStateListener) : (Boolean) -> Unit {
  override fun invoke(isLoading: Boolean) = listener.loadingStateChanged(isLoading)
}

/**
 * Shows the list as busy while a page loads.
 */
internal class XListUtilitiesBindPagedLoadingClosure(private val list: JBList<*>) : (Boolean) -> Unit {
  override fun invoke(isLoading: Boolean) = list.setPaintBusy(isLoading)
}

/**
 * No element is chosen by default.
 */
internal object XListUtilitiesBindModelClosure : (List<Any?>) -> Nothing? {
  override fun invoke(elements: List<Any?>): Nothing? = null
}
