/*
 * Batches values into queues grouped by a set of change ids and a client. Each enqueue returns a
 * handle that holds the shared node and the queue size at that moment. tryConsume hands out the
 * queue only if nothing was added after that handle. It then freezes the node, so any later value
 * starts a fresh node.
 */
package com.jetbrains.rdclient.requests

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.RdPatchItemId
import java.util.ArrayDeque

class ProcessingGroup<T> private constructor(
  private val node: Node<T>,
  private val size: Int
) {

  /**
   * Returns null once a later enqueue has grown the queue past this handle's size, so only the
   * newest handle can take the batch.
   */
  fun tryConsume(): ArrayDeque<T>? {
    return node.freezeAndGetQueueIfNotChanged(size)
  }

  fun enqueue(value: T, changeIds: Set<RdPatchItemId>, clientId: ClientId): ProcessingGroup<T> {
    return node.enqueueToCurrentOrNext(value, changeIds, clientId)
  }

  private class Node<T>(var ids: Set<RdPatchItemId>, val clientId: ClientId) {
    private val queue: ArrayDeque<T> = ArrayDeque()

    private var frozen: Boolean = false

    fun enqueueToCurrentOrNext(value: T, changeIds: Set<RdPatchItemId>, clientId: ClientId): ProcessingGroup<T> {
      if (frozen) return enqueueToNewGroup(value, changeIds, clientId)

      // A node with no ids adopts the first value's ids, which may themselves be empty.
      if (ids.isEmpty()) {
        ids = changeIds
      }
      else if (ids != changeIds && !changeIds.isEmpty() || clientId != this.clientId) {
        frozen = true
        return enqueueToNewGroup(value, changeIds, clientId)
      }

      queue.add(value)
      return ProcessingGroup(this, queue.size)
    }

    private fun enqueueToNewGroup(value: T, changeIds: Set<RdPatchItemId>, clientId: ClientId): ProcessingGroup<T> {
      val node = Node<T>(changeIds, clientId)
      node.queue.add(value)

      return ProcessingGroup(node, 1)
    }

    fun freezeAndGetQueueIfNotChanged(size: Int): ArrayDeque<T>? {
      if (queue.size != size) return null

      frozen = true
      return queue
    }
  }

  companion object {
    fun <T> empty(): ProcessingGroup<T> {
      return ProcessingGroup(Node(emptySet(), ClientId.defaultLocalId), 0)
    }
  }
}
