// Stand-in for the IDE platform's TransferToEDTQueue: work items handed to the Swing event thread in batches.
package com.intellij.util.containers

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.SwingUtilities

class TransferToEDTQueue<T>(private val name: String, private val processor: (T) -> Boolean, private val maxUnitOfWorkThresholdMs: Int) {
  private val queue = ConcurrentLinkedQueue<T>()
  private val scheduled = AtomicBoolean()

  fun offer(thing: T): Boolean {
    queue.add(thing)
    if (scheduled.compareAndSet(false, true)) SwingUtilities.invokeLater { drain() }
    return true
  }

  private fun drain() {
    scheduled.set(false)
    val start = System.currentTimeMillis()
    while (true) {
      val next = queue.poll() ?: return
      if (!processor(next)) return
      if (System.currentTimeMillis() - start > maxUnitOfWorkThresholdMs) {
        if (queue.isNotEmpty() && scheduled.compareAndSet(false, true)) SwingUtilities.invokeLater { drain() }
        return
      }
    }
  }

  companion object {
    @JvmStatic
    fun createRunnableMerger(name: String, maxUnitOfWorkThresholdMs: Int): TransferToEDTQueue<Runnable> =
      TransferToEDTQueue(name, { it.run(); true }, maxUnitOfWorkThresholdMs)
  }
}
