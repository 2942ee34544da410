package com.jetbrains.rdclient.daemon.suppressors

import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal

/**
 * The protocol markup model's highlighter signals as lists, with the elements that a suppressor holds back kept
 * aside: an added or updated element that a suppressor wants held waits (its later updates replace it, its removal
 * drops it) and goes on when a suppressor's flush finds that none holds it any more.
 */
class ProtocolSuppressableMarkupModel(
  val protocolMarkup: RdMarkupModel,
  private val suppressors: List<HighlighterElementSuppressor>,
) {
  /**
   * Outgoing signals carry only elements that no suppressor holds.
   */
  private val added = Signal<List<HighlighterElement>>()
  private val updated = Signal<List<HighlighterElement>>()
  private val removed = Signal<List<Long>>()
  private val cleared = Signal<Unit>()

  /**
   * Insertion order is kept, so released elements go out in the order they were first held.
   * Replacing a held value keeps its place.
   */
  private val heldAdditions = LinkedHashMap<Long, HighlighterElement>()
  private val heldUpdates = LinkedHashMap<Long, HighlighterElement>()

  val highlightersAdded: ISource<List<HighlighterElement>> get() = added
  val highlightersUpdated: ISource<List<HighlighterElement>> get() = updated
  val highlightersRemoved: ISource<List<Long>> get() = removed
  val highlightersCleared: ISource<Unit> get() = cleared

  /**
   * One holding suppressor is enough; an empty suppressor list holds nothing.
   */
  private fun isSuppressed(element: HighlighterElement) = suppressors.any { it.shouldSuppress(element) }

  private fun onAdded(elements: List<HighlighterElement>) {
    val (held, free) = elements.partition { isSuppressed(it) }
    held.forEach { heldAdditions[it.highlighter.id] = it }
    if (free.isNotEmpty()) added.fire(free)
  }

  private fun onUpdated(elements: List<HighlighterElement>) {
    val free = elements.filter { element ->
      val id = element.highlighter.id
      when {
        // An update to an element whose addition is held replaces that addition, so its release
        // carries the latest state and no update precedes the addition.
        id in heldAdditions -> { heldAdditions[id] = element; false }
        // A newer held update replaces the older one for the same id.
        isSuppressed(element) -> { heldUpdates[id] = element; false }
        else -> { heldUpdates.remove(id); true }
      }
    }
    if (free.isNotEmpty()) updated.fire(free)
  }

  private fun onRemoved(ids: List<Long>) {
    // Ids whose addition was held never went downstream, so their removal is dropped. A held
    // update is discarded, but the removal still goes on because the addition did.
    val known = ids.filter { heldUpdates.remove(it); heldAdditions.remove(it) == null }
    if (known.isNotEmpty()) removed.fire(known)
  }

  private fun onCleared() {
    // Downstream drops everything, so nothing held may come back after the clear.
    heldAdditions.clear()
    heldUpdates.clear()
    cleared.fire(Unit)
  }

  private fun release(held: MutableMap<Long, HighlighterElement>): List<HighlighterElement> {
    // Collected first and removed after, so the map is not changed while its values are iterated.
    val free = held.values.filter { !isSuppressed(it) }
    free.forEach { held.remove(it.highlighter.id) }
    return free
  }

  private fun onFlush() {
    // Additions go before updates. Each signal fires only if something was released.
    release(heldAdditions).takeIf { it.isNotEmpty() }?.let { added.fire(it) }
    release(heldUpdates).takeIf { it.isNotEmpty() }?.let { updated.fire(it) }
  }

  /** Follows the protocol markup model and the suppressors for [lifetime]. */
  fun bind(lifetime: Lifetime) {
    protocolMarkup.highlightersAdded.advise(lifetime) { onAdded(it.highlighters) }
    protocolMarkup.highlightersUpdated.advise(lifetime) { onUpdated(it.highlighters) }
    protocolMarkup.highlightersRemoved.advise(lifetime) { onRemoved(it.ids) }
    protocolMarkup.highlightersCleared.advise(lifetime) { onCleared() }
    // A flush from any suppressor rechecks everything held against all suppressors.
    suppressors.forEach { suppressor -> suppressor.flush.advise(lifetime) { onFlush() } }
  }
}
