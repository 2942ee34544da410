/*
 * Keeps a two-way map between numeric protocol ids and markup highlighters. It also keeps queues
 * of elements waiting for registration, update or deletion, which callers drain later with the
 * flush methods. Each flush returns a snapshot of one queue and empties it. A nested lifetime is
 * created on demand for each highlighter from the storage lifetime. That lifetime is terminated
 * when the highlighter is removed, queued for deletion or cleared. Models recorded as invalid are
 * kept apart, so that deleting their ids does not log a warning.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.RangeMarker
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.daemon.util.prettyPrint

/**
 * Storage for protocol highlighters and their pending registration, update and deletion queues.
 * Additionally handles creation of lifetimes for highlighters
 */
open class HighlighterStorage(private val lifetime: Lifetime) {
  companion object {
    private val logger = Logger.getInstance(HighlighterStorage::class.java)
  }

  /**
   * Forward and back maps must stay in step, so addHighlighter, remove and clear always change
   * both together.
   */
  private val highlightersMap = HashMap<Long, RangeHighlighterEx>()
  private val highlightersBackMap = HashMap<RangeHighlighterEx, Long>()

  /**
   * Counted by getCount and cleared by remove, but never turned into highlighters.
   */
  private val invalidHighlighters = HashMap<Long, HighlighterModel>()

  /**
   * Insertion order is kept, so flushes return elements in queue order; re-queuing an id replaces
   * its element but keeps its original position.
   */
  private val queuedForRegistration = LinkedHashMap<Long, HighlighterElement>(30)
  private val queuedForUpdate = LinkedHashMap<RangeHighlighterEx, HighlighterElement>(30)

  protected val queuedForDeletion = HashSet<RangeHighlighterEx>()

  private val invalidCount
    get() = invalidHighlighters.size

  private val range2Lifetime = HashMap<RangeMarker, LifetimeDefinition>()

  operator fun get(id: Long): RangeHighlighterEx? = highlightersMap[id]
  operator fun get(highlighter: RangeHighlighterEx) = highlightersBackMap[highlighter]
  val registeredHighlighters: Collection<RangeHighlighterEx> get() = highlightersMap.values

  fun getAll(): Map<Long, RangeHighlighterEx> = highlightersMap

  /**
   * The values are copied before clearing, so the returned list survives the clear.
   */
  fun flushNotRegistered(): List<HighlighterElement> {
    val highlighters = queuedForRegistration.values.toList()
    queuedForRegistration.clear()
    return highlighters
  }

  fun flushNotUpdated(): List<Map.Entry<RangeHighlighterEx, HighlighterElement>> {
    val highlighters = queuedForUpdate.entries.toList()
    queuedForUpdate.clear()
    return highlighters
  }

  open fun flushNotDeleted(): List<RangeHighlighterEx> {
    val highlighters = queuedForDeletion.toList()
    queuedForDeletion.clear()
    return highlighters
  }

  fun queueRegistration(model: HighlighterElement) {
    logger.takeIf { it.isTraceEnabled }?.trace("Deferred registration for " + model.highlighter.prettyPrint())
    queuedForRegistration[model.highlighter.id] = model
  }

  fun queueUpdate(highlighter: RangeHighlighterEx, model: HighlighterElement) {
    logger.takeIf { it.isTraceEnabled }?.trace("Deferred update for " + model.highlighter.prettyPrint())
    queuedForUpdate[highlighter] = model
  }

  /**
   * Only replaces a registration that is still pending; false tells the caller the id was not
   * queued, so nothing was stored.
   */
  fun updateRegistration(model: HighlighterElement): Boolean {
    if (queuedForRegistration.containsKey(model.highlighter.id)) {
      queuedForRegistration[model.highlighter.id] = model
      return true
    }

    return false
  }

  /**
   * The highlighter's lifetime ends at once, before the caller actually removes it from the
   * markup.
   */
  open fun queueDeletion(highlighter: RangeHighlighterEx) {
    logger.takeIf { it.isTraceEnabled }?.trace("Deferred deletion from markup for " + highlighter.prettyPrint())
    queuedForDeletion.add(highlighter)
    removeLifetime(highlighter)
  }

  fun addInvalidHighlighter(model: HighlighterModel) {
    invalidHighlighters[model.id] = model
  }

  fun addHighlighter(id: Long, highlighter: RangeHighlighterEx) {
    highlightersMap[id] = highlighter
    highlightersBackMap[highlighter] = id
  }

  /**
   * A pending registration is just cancelled and null returned, since no highlighter exists yet; a
   * registered one is unmapped, its lifetime ended, and it is returned.
   */
  fun remove(id: Long): RangeHighlighterEx? {
    val removedFromUnregistered = queuedForRegistration.remove(id)
    if (removedFromUnregistered != null)
      return null
    val found = highlightersMap[id]
    return if (found != null) {
      highlightersMap.remove(id)
      highlightersBackMap.remove(found)
      removeLifetime(found)
      found
    } else if (id >= 0 && invalidHighlighters.isNotEmpty() && invalidHighlighters.remove(id) == null) {
      logger.warn("Deleting non-existing highlighter $id")
      null
    } else null
  }

  fun clear() {
    highlightersMap.clear()
    highlightersBackMap.clear()
    invalidHighlighters.clear()
    queuedForRegistration.clear()
    queuedForDeletion.clear()
    queuedForUpdate.clear()
    // Lifetimes are terminated before the map is cleared, so no nested lifetime outlives the
    // storage contents.
    range2Lifetime.values.forEach { it.terminate() }
    range2Lifetime.clear()
  }

  fun printQueued() = "Not Deleted: {\n" + queuedForDeletion.joinToString("\n", transform = { prettyPrintHighlighter(it)}) + "}," +
                      "Not Registered: {\n" + queuedForRegistration.values.joinToString("\n", transform = { prettyPrintElement(it)}) + "},"+
                      "Not Updated: {\n" + queuedForUpdate.values.joinToString("\n", transform = { prettyPrintUpdate(it)}) + "}"

  /**
   * Pending updates are not considered here.
   */
  fun isFlushed() = queuedForDeletion.isEmpty() && queuedForRegistration.isEmpty()

  /**
   * Repeated calls return the same lifetime until the highlighter is removed or queued for
   * deletion, after which a fresh one is created.
   */
  fun getLifetime(rangeMarker: RangeHighlighterEx): Lifetime = range2Lifetime.getOrPut(rangeMarker) { lifetime.createNested() }

  private fun removeLifetime(rangeMarker: RangeMarker) = range2Lifetime.remove(rangeMarker)?.terminate()

  override fun toString(): String {
    val registered = highlightersMap.size
    val invalid = invalidCount

    val notRegistered = queuedForRegistration.size
    val notDeleted = queuedForDeletion.size
    val notUpdated = queuedForUpdate.size

    return "All=${getCount()}\n; Registered=$registered; Invalid=$invalid; NotRegistered=$notRegistered; NotDeleted=$notDeleted; NotUpdated=$notUpdated"
  }

  /**
   * Queued items are excluded; for example, 3 registered plus 2 invalid gives 5.
   */
  fun getCount() = highlightersMap.size + invalidCount

  private fun prettyPrintHighlighter(highlighter: RangeHighlighterEx): CharSequence {
    return highlighter.prettyPrint()
  }

  private fun prettyPrintElement(element: HighlighterElement): CharSequence {
    return element.highlighter.prettyPrint()
  }

  private fun prettyPrintUpdate(element: HighlighterElement): CharSequence {
    return element.highlighter.prettyPrint()
  }
}
