/*
 * Keeps elements in a list that only grows, and tells subscribers about each append with an Add
 * event that carries its index. One lock guards the backing list, and add also holds it while
 * taking its snapshot of the listener list, so add never interleaves with the final
 * check-and-subscribe step in advise. advise replays the existing elements in batches outside the
 * lock and then registers the handler through change; add appends and then calls its snapshotted
 * listeners outside the lock. Each reader takes the lock on its own, so an iterator sees only the
 * size that existed when it was created.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.remoteDev.util.onTerminationOrNow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.IViewableList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Simple in-memory append-only thread-safe backend for [IViewableList].
 */
internal class AppendOnlyConcurrentViewableList<V : Any> : IViewableList<V> {
  /**
   * Guards storage. JVM monitors are reentrant, so size and get can be called while the lock is
   * held, as advise does.
   */
  private val lock = Any()
  private val storage = mutableListOf<V>()

  private val listeners = CopyOnWriteArrayList<(IViewableList.Event<V>) -> Unit>()

  // Replays the already stored elements to the handler, then subscribes it to further changes.
  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<V>) -> Unit) {
    // Number of elements already replayed to this handler.
    var seenUntil = 0
    // Elements added while a batch is replayed outside the lock raise size, so the loop repeats
    // until none are left. For example, if size is 3 at the start, indexes 0..2 are replayed; if
    // an add makes it 4, the next pass replays index 3 and then subscribes.
    while (true) {
      val fireEventsUntil: Int
      val fireEventsStartingFrom: Int
      synchronized (lock) {
        if (seenUntil >= size) {
          // Subscribing under the lock means an add either comes before this check and is
          // replayed, or takes its listener snapshot afterwards and includes this handler.
          change.advise(lifetime, handler)
          break
        } else {
          fireEventsUntil = storage.size
          fireEventsStartingFrom = seenUntil
        }
      }

      // The handler runs outside the lock, so other threads are not blocked while it runs.
      for (i in fireEventsStartingFrom until fireEventsUntil) {
        handler(IViewableList.Event.Add(i, get(i)))
      }
      seenUntil = fireEventsUntil
    }
  }

  fun add(element: V) {
    // The listeners snapshot is taken under the same lock as the append.
    val index: Int
    synchronized(lock) {
      storage.add(element)
      index = storage.size - 1
      // The copy-on-write iterator is the result of the block, and the listeners are called only
      // after the lock is released.
      listeners.iterator()
    }.forEach { listener ->
      listener(IViewableList.Event.Add(index, element))
    }
  }

  override val change: ISource<IViewableList.Event<V>> = object : ISource<IViewableList.Event<V>> {
    override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<V>) -> Unit) {
      listeners += handler
      lifetime.onTerminationOrNow { listeners -= handler }
    }
  }

  override fun get(index: Int): V = synchronized(lock) { storage[index] }
  override fun lastIndexOf(element: V): Int = synchronized(lock) { storage.lastIndexOf(element) }
  override fun indexOf(element: V): Int = synchronized(lock) { storage.indexOf(element) }
  override fun containsAll(elements: Collection<V>): Boolean = synchronized(lock) { storage.containsAll(elements) }
  override fun contains(element: V): Boolean = synchronized(lock) { storage.contains(element) }
  override val size: Int get() = synchronized(lock) { storage.size }
  override fun isEmpty(): Boolean = size == 0

  override fun listIterator(index: Int): ListIterator<V> {
    // Size is fixed when the iterator is made, so later appends are not visited.
    val maxIndex = size
    return object : ListIterator<V> {
      var current = index
      override fun hasNext(): Boolean = current < maxIndex
      override fun hasPrevious(): Boolean = current > 0
      override fun next(): V {
        if (hasNext()) {
          return get(current++)
        } else {
          throw IllegalStateException("No next element")
        }
      }

      override fun previous(): V {
        if (hasPrevious()) {
          return get(--current)
        } else {
          throw IllegalStateException("No previous element")
        }
      }

      override fun nextIndex(): Int = current
      override fun previousIndex(): Int = current - 1
    }
  }


  override fun listIterator(): ListIterator<V> = listIterator(0)
  override fun iterator(): ListIterator<V> = listIterator()

  override fun subList(fromIndex: Int, toIndex: Int): List<V> = throw NotImplementedError("intentionally not implemented")
}
