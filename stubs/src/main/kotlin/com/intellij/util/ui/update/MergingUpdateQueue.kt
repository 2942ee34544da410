// Stand-in for the IDE platform's MergingUpdateQueue: updates run on the event dispatch thread after
// [mergingTimeSpan] ms without newer updates of the same identity (a newer one replaces the pending one).
package com.intellij.util.ui.update

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent
import javax.swing.Timer

class MergingUpdateQueue(
  private val name: String,
  private val mergingTimeSpan: Int,
  private var isActive: Boolean,
  modalityStateComponent: JComponent?,
  parent: Disposable?,
  activationComponent: JComponent? = null,
  executeInDispatchThread: Boolean = true,
) : Disposable {
  private val pending = LinkedHashMap<Any, Update>()
  /**
   * A Swing Timer fires on the dispatch thread, so executeInDispatchThread=false is ignored here.
   */
  private val timer = Timer(mergingTimeSpan) { flush() }.apply { isRepeats = false }

  init {
    if (parent != null) Disposer.register(parent, this)
  }

  fun queue(update: Update) {
    synchronized(pending) {
      if (pending.values.any { it.canEat(update) }) return@synchronized
      pending.values.removeIf { update.canEat(it) }
      pending[update.identity] = update
    }
    if (isActive) timer.restart()
  }

  fun cancelAllUpdates() {
    synchronized(pending) { pending.clear() }
  }

  private fun flush() {
    val updates = synchronized(pending) { pending.values.toList().also { pending.clear() } }
    updates.forEach { it.run() }
  }

  override fun dispose() {
    timer.stop()
    isActive = false
  }

  companion object {
    @JvmField
    val ANY_COMPONENT: JComponent? = null
  }
}
