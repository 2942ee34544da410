/*
 * Mirrors highlighter events from the backend onto the editor's frontend markup. Additions,
 * updates, removals and clears arrive through handlers registered in bind, and each one runs
 * inside runBlock. The companion functions repair every model with the range repairer before they
 * touch the markup adapter. The storage maps highlighter ids to the RangeHighlighterEx instances
 * created for them, and it also holds pending registrations, updates and deletions. While the
 * suppressor holds an operation back, that operation is queued in storage; flushStorage applies
 * the queues later, from a merged task on the update queue or when the suppressor is released.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.util.application
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributesKey
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.ide.editor.markup.backendProperties
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdclient.daemon.suppressors.ProtocolSuppressableMarkupModel
import com.jetbrains.rdclient.daemon.util.isBackendHighlighter
import com.jetbrains.rdclient.daemon.util.prettyPrint

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.jetbrains.annotations.TestOnly

/**
 * Every event handler path goes through runBlock, so isUpdating and isFlushedFlow describe the
 * batch in progress.
 */
class FrontendMarkupContributor(
  val lifetime: Lifetime,
  val markupAdapter: FrontendMarkupAdapter,
  private val highlighterRepairer: HighlighterRangeRepairer,
  val storage: RecyclingHighlighterStorage,
  private val suppressor: FrontendMarkupSuppressor,
) {
  /**
   * The event logic lives in private companion functions, which take the contributor explicitly
   * and run in its scope.
   */
  companion object {
    private val LOG = logger<FrontendMarkupContributor>()

    /**
     * Applies what storage queued during suppression in a fixed order: pending updates first, then
     * pending registrations through recycling, then pending deletions, and last a bulk add of the
     * registrations that found no highlighter to reuse. The repairer's history is shrunk at the
     * end.
     */
    private fun flushStorage(contributor: FrontendMarkupContributor) = contributor.run {
      LOG.debug("highlighter flush triggered!")
      LOG.takeIf { it.isTraceEnabled }?.trace("highlighters in document:${markupAdapter.allHighlighters.size}")
      storage.flushNotUpdated()
        .forEach { (highlighter, element) ->
          val (model, extensions) = element
          // Updates are repaired without tracking invalid models, so an unrepairable update is
          // only logged and the old highlighter keeps its previous state.
          val properlyModel = repairModel(model, false)

          if (properlyModel == null) {
            LOG.warn("Received unrepairable update for highlighter during flush. Model: " +
                     model.prettyPrint())
          }
          else {
            markupAdapter.updateHighlighter(highlighter, HighlighterElement(properlyModel, extensions))
          }
        }
      // Collects repaired elements for which storage had no highlighter to reuse. They are added
      // in one bulk call, and only after deletions have been applied.
      val failedHighlighters = mutableListOf<HighlighterElement>()

      val elementsToRegister = storage.flushNotRegistered()
      if (elementsToRegister.isNotEmpty()) {
        LOG.takeIf { it.isTraceEnabled }?.trace("Flushing to markup ${elementsToRegister.size} not registered highlighters")

        // Pending registrations are repaired with tracking, so any model that cannot be repaired
        // is recorded in storage as invalid and then skipped.
        elementsToRegister.forEach { (model, extensions) ->

          val properModel = repairModel(model, true)
          if (properModel == null) {
            LOG.warn("Invalid highlighters are presented in notRegistered highlighters during flush")

          }
          else {
            val elem = HighlighterElement(properModel, extensions)
            // A null result means storage had no highlighter to reuse for this element.
            val possibleHighlighter = recycleHighlighter(elem)
            if (possibleHighlighter == null) {
              failedHighlighters.add(elem)
            }
          }
        }

        // For example, 5 queued registrations of which 2 found nothing to recycle give 3 reused.
        val nReusedHighlighters = elementsToRegister.size - failedHighlighters.size
        LOG.takeIf { it.isTraceEnabled }?.trace("Reused $nReusedHighlighters highlighters during flush")
      }

      // Pending deletions are removed in one bulk call, and only after recycling has run.
      storage.flushNotDeleted().let { model ->
        if (model.isNotEmpty()) {
          LOG.takeIf { it.isTraceEnabled }?.trace("Deleting ${model.size} highlighters from markup")
          markupAdapter.bulkRemoveHighlighters(model)
        }
      }

      if (failedHighlighters.isNotEmpty()) {
        LOG.takeIf { it.isTraceEnabled }?.trace("Registering last portion of ${failedHighlighters.size} " +
                                                "highlighters which have failed at reusing")

        // Each returned highlighter is paired with its element by index, so this relies on
        // bulkAddHighlighters returning results in input order.
        markupAdapter.bulkAddHighlighters(failedHighlighters)
          .forEachIndexed { idx, rdHighlighter ->
            storage.addHighlighter(failedHighlighters[idx].highlighter.id, rdHighlighter)
          }
      }


      // Runs at the end of every flush, after all queued models have passed through the repairer.
      highlighterRepairer.shrinkHistory()
    }

    /**
     * Handles each new element in turn. It is repaired, with invalid models recorded and skipped,
     * then dropped if an extension handler suppresses it. While additions are suppressed it is
     * recycled or queued; otherwise it joins a single bulk add.
     */
    private fun addHighlightersToMarkup(highlighters: List<HighlighterElement>, contributor: FrontendMarkupContributor): Unit = contributor.run {
      val highlightersToAdd = mutableListOf<HighlighterElement>()
      for (element in highlighters) {
        val model = element.highlighter
        val extensions = element.extensions

        // Registering the same id twice breaks a precondition; the check runs only when JVM
        // assertions are enabled.
        assert(storage.get(model.id) == null) { "Multiple highlighter registration on IDEA-side! id: ${model.id} model: ${model.prettyPrint()}" }

        val properModel = repairModel(model, true)
                          ?: // TODO: is such situation a normal one?
                          continue

        // The handler check receives the unrepaired model.
        if (isSuppressedByHandler(model)) {
          continue
        }

        val he = HighlighterElement(properModel, extensions)
        // While additions are suppressed, an existing highlighter is reused if storage offers one.
        // Otherwise the original, unrepaired element is queued and is repaired again at flush
        // time.
        if (suppressor.shouldSuppressAddition(model.properties)) {
          if (recycleHighlighter(he) == null) {
            storage.queueRegistration(element)
            scheduleFlush()
          }
          continue
        }

        highlightersToAdd.add(he)
      }
      // Skips the adapter call when every element was skipped, recycled or queued.
      if (highlightersToAdd.isEmpty()) {
        return
      }

      markupAdapter.bulkAddHighlighters(highlightersToAdd)
        .forEachIndexed { idx, rdHighlighter ->
          storage.addHighlighter(highlightersToAdd[idx].highlighter.id, rdHighlighter)
        }
    }

    /**
     * Sends each update to one place: storage's own registration handling, a queued update while
     * updates are suppressed, or a direct adapter update of the registered highlighter.
     */
    private fun updateHighlightersInMarkup(highlighters: List<HighlighterElement>, contributor: FrontendMarkupContributor) = contributor.run {
      highlighters
        .forEach { element ->
          if (!storage.updateRegistration(element)) {
            val rdHighlighter = storage[element.highlighter.id]

            if (rdHighlighter == null) {
              LOG.warn("Received update for not registered highlighter ${element.highlighter.prettyPrint()}")

            }
            else {
              if(suppressor.shouldSuppressUpdate()) {
                storage.queueUpdate(rdHighlighter, element)
                scheduleFlush()
              }
              else {
                val properModel = repairModel(element.highlighter, false)
                if(properModel == null) {
                  // An unrepairable update of a verifiable highlighter is logged only at trace
                  // level; any other raises a warning.
                  if(element.highlighter.properties.isVerifiable) {
                    LOG.trace("Received unrepairable update for highlighter. Model: ${element.highlighter.prettyPrint()}")
                  } else {
                    LOG.warn("Received unrepairable update for highlighter. Model: ${element.highlighter.prettyPrint()}")
                  }
                }
                else {
                  markupAdapter.updateHighlighter(rdHighlighter, HighlighterElement(properModel, element.extensions))
                }
              }
            }
          }

        }
    }

    /**
     * Takes each id out of storage right away and ignores ids that storage does not know. Removal
     * from the markup is then batched or deferred per highlighter, according to its backend
     * properties.
     */
    private fun removeHighlightersById(regions: List<Long>, contributor: FrontendMarkupContributor) = contributor.run {
      val rangeHighlightersToRemove = mutableListOf<RangeHighlighterEx>()
      regions
        .forEach {
          val highlighter = storage.remove(it)
          if(highlighter == null) {

          }
          else {
            // A deferred deletion is queued and applied later through flushNotDeleted.
            if(suppressor.shouldSuppressDeletion(highlighter.backendProperties)) {
              storage.queueDeletion(highlighter)
              scheduleFlush()
            }
            else {
              rangeHighlightersToRemove.add(highlighter)
            }
          }
        }
      if(rangeHighlightersToRemove.isNotEmpty()) {
        markupAdapter.bulkRemoveHighlighters(rangeHighlightersToRemove)
      }
    }

    /**
     * Removes both the registered highlighters and those still queued for deletion before storage
     * is cleared.
     */
    private fun clearHighlighterStorage(contributor: FrontendMarkupContributor) = contributor.run {
      val allHighlighters = (storage.registeredHighlighters + storage.flushNotDeleted())
      LOG.debug("Cleaning highlighter storage. Total amount ${allHighlighters.size}")
      markupAdapter.bulkRemoveHighlighters(allHighlighters)
      storage.clear()
      LOG.takeIf { it.isTraceEnabled }?.trace("storage: $storage")

      // Any backend highlighter still present in the markup after the bulk removal is reported as
      // an error.
      val hasBackendHighlighters = markupAdapter.allHighlighters.any { it.isBackendHighlighter() }
      if (hasBackendHighlighters) {
        LOG.error("backend highlighters present in Markup model after cleaning")
      }
    }

    /**
     * Writes a key and its fallback chain recursively, indenting two spaces per depth. For
     * example, key A with fallback B, where B has no fallback, prints five lines: "A (", "
     * fallback: B (", "    fallback: NULL", "  )", ")". A null key or a non-IDEA key prints a
     * single marker line.
     */
    fun TextAttributesKeyModel?.prettyPrint(result: StringBuilder, depth: Int = 0) {
      val key = this
      if (key == null) {
        result.appendLine("[NULL KEY]")
      }
      else if (key is IdeaTextAttributesKey) {
        val indent = "  "
        result.append(key.externalName).apply {
          appendLine(" (")
          appendIndent(depth, this, indent).append(indent).append("fallback: ")

          // let returns the non-null Unit, so NULL is printed only when there is no fallback.
          key.fallback?.let { it.prettyPrint(this, depth +1) } ?: appendLine("NULL")

          appendIndent(depth, this, indent).append(")").appendLine()

        }
      }
      else {
        result.appendLine("[NON-IDEA KEY]")
      }
    }

    /**
     * The on* functions are the entry points wired in bind. Each one only logs and then forwards
     * to the matching runBlock wrapper.
     */
    private fun onHighlightersRemoved(contributor: FrontendMarkupContributor, regions: List<Long>) = with(contributor) {

      LOG.takeIf { it.isTraceEnabled }?.trace("RdMarkupModel.highlightersRemoved fired: count=${regions.size}")

      removeHighlighters(regions)

    }

    private fun appendIndent(depth: Int, builder: StringBuilder, indent: String): StringBuilder {
      repeat(depth) {
        builder.append(indent)
      }
      return builder
    }
    private fun onHighlightersAdded(contributor: FrontendMarkupContributor, highlighters: List<HighlighterElement>) = with(contributor) {

      LOG.takeIf { it.isTraceEnabled }?.trace(
        buildString {
          appendLine("RdMarkupModel.highlightersAdded fired: count=${highlighters.size}")
          appendLine("Received highlighters from backend.  Highlighter breakdown:")
          // map is used only for its side effects on the builder.
          highlighters.map {
            append(it.highlighter.properties.attributeId).append(":")
            it.highlighter.textAttributesKey.prettyPrint(this)
          }
        }
      )

      addHighlighters(highlighters)
    }

    private fun onHighlightersUpdated(contributor: FrontendMarkupContributor, highlighters: List<HighlighterElement>) = with(contributor) {
      LOG.takeIf { it.isTraceEnabled }?.trace("RdMarkupModel.highlightersUpdated fired: count=${highlighters.size}")

      updateHighlighters(highlighters)
    }

    /**
     * Called when the suppressor is released; it flushes everything queued during suppression in
     * one pass.
     */
    private fun onSuppressorReleased(contributor: FrontendMarkupContributor, lifetime: Lifetime) = with(contributor) {

      LOG.takeIf { it.isTraceEnabled }?.trace("suppressor is released. call flushHighlighters()")
      flushHighlighters()

    }

    private fun onHighlightersCleared(contributor: FrontendMarkupContributor, unit: Unit) = with(contributor) {
      LOG.takeIf { it.isTraceEnabled }?.trace("RdMarkupModel.highlightersCleared fired. call removeAllHighlighters()")

      removeAllHighlighters()
    }

    /**
     * When the binding lifetime ends, every highlighter this contributor placed is removed, the
     * same way as an explicit clear.
     */
    private fun onLifetimeTerminated(contributor: FrontendMarkupContributor) = with(contributor) {
      LOG.takeIf { it.isTraceEnabled }?.trace("RdMarkupModel.highlightersCleared fired. call removeAllHighlighters()")

      removeAllHighlighters()
    }
  }

  /**
   * Merges flush requests that arrive within 50 ms into one run. The queue is active from creation
   * and is disposed together with the contributor's lifetime.
   */
  private val mergingUpdateQueue = MergingUpdateQueue(
    "FrontendMarkupContributor.mergingUpdateQueue",
    50,
    true,
    null,
    lifetime.createNestedDisposable()
  )

  /**
   * False while a batch runs; afterwards it holds whether storage reports nothing pending.
   */
  private val isFlushedFlowMutable: MutableStateFlow<Boolean> = MutableStateFlow(false)
  val isFlushedFlow: StateFlow<Boolean> = isFlushedFlowMutable.asStateFlow()

  /**
   * True only while a runBlock body is executing.
   */
  var isUpdating: Boolean = false
    private set

  /**
   * The modality passed to Update serves as its identity, so the queue treats tasks for equal
   * modality states as the same update.
   */
  private inner class MergingUpdateTask(private val modality: ModalityState) : Update(modality) {
    override fun run() {
      // The flush itself runs on the event dispatch thread, at the modality captured when the task
      // was scheduled.
      application.invokeLater({
        this.flushIfNotSuppressed()
      }, modality)
    }

    // A queued task absorbs another one whose modality is equal to or dominated by its own
    override fun canEat(update: Update): Boolean = update is MergingUpdateTask
                                                   && ((modality == update.modality) || modality.dominates(update.modality))

    /**
     * Suppression and lifetime are checked again here, because either can change between
     * scheduling and running.
     */
    private fun flushIfNotSuppressed() {
      if (suppressor.isSuppressed() == MarkupSuppressionKind.NONE && lifetime.isAlive) {
        LOG.takeIf { it.isTraceEnabled }?.trace("MergingUpdateTask.run&invokeLater: call flushHighlighters(). modality: $modality")
        flushHighlighters()
      }
    }
  }

  /**
   * Nothing is queued while any suppression kind is active; that work is flushed instead when the
   * suppressor is released.
   */
  private fun scheduleFlush() {
    if (suppressor.isSuppressed() == MarkupSuppressionKind.NONE) {
      val modalityState = ModalityState.current()
      mergingUpdateQueue.queue(this.MergingUpdateTask(modalityState))
    }
  }

  private fun flushHighlighters() = runBlock {
    flushStorage(this@FrontendMarkupContributor)
  }

  private fun addHighlighters(highlighters: List<HighlighterElement>) = runBlock {
    addHighlightersToMarkup (highlighters, this)
  }

  /**
   * Asks the suppression handler extensions in turn and stops at the first one that claims the
   * model for this document.
   */
  private fun isSuppressedByHandler(highlighterModel: HighlighterModel): Boolean {
    val handler = FrontendHighlighterSuppressionHandler.EP_NAME.findFirstSafe { handler ->
      handler.shouldSuppress(highlighterModel, markupAdapter.document)
    }
    if (handler != null) {
      LOG.takeIf { it.isTraceEnabled }?.trace("Suppressing ${highlighterModel.javaClass.simpleName} highlighter ${highlighterModel.prettyPrint()} by ${handler.javaClass.simpleName}")
      return true
    }
    return false
  }

  private fun updateHighlighters(highlighters: List<HighlighterElement>) = runBlock {
    updateHighlightersInMarkup (highlighters, this)
  }

  /**
   * Returns the repaired model, or null. When trackInvalid is set, an unrepairable model is also
   * recorded in storage; registrations pass true and updates pass false.
   */
  private fun repairModel(model: HighlighterModel, trackInvalid: Boolean): HighlighterModel? {
    val repaired = highlighterRepairer.repair(model)
    return if (repaired != null) {
      repaired
    }
    else {
      if (trackInvalid) {
        storage.addInvalidHighlighter(model)
      }
      null
    }
  }

  /**
   * Rewrites a highlighter that storage hands back for reuse with the new element, instead of
   * creating a new highlighter.
   */
  private fun recycleHighlighter(element: HighlighterElement): RangeHighlighterEx? {
    val highlighter = storage.recycle(element.highlighter)
    if (highlighter != null) {
      markupAdapter.updateHighlighter(highlighter, element)
    }
    return highlighter
  }

  private fun removeHighlighters(regions: List<Long>) = runBlock {
    removeHighlightersById(regions, this@FrontendMarkupContributor)
  }

  private fun removeAllHighlighters() = runBlock {
    clearHighlighterStorage(this@FrontendMarkupContributor)
  }

  fun suppress(lifetime: Lifetime, suppressionKind: MarkupSuppressionKind)  {
    suppressor.suppress(lifetime, suppressionKind)
  }

  /**
   * The finally block resets isUpdating and publishes the flushed state even when the block
   * throws.
   */
  private fun runBlock(block: () -> Unit) {
    try {
      isUpdating = true
      isFlushedFlowMutable.value = false
      block()
    } finally {
      isUpdating = false
      isFlushedFlowMutable.value = storage.isFlushed()
    }

  }

  /**
   * All handlers are advised for the given lifetime first, and the protocol model's own bind is
   * called last, so events raised while it binds already reach them.
   */
  internal fun bind(lifetime: Lifetime, protocolMarkup: ProtocolSuppressableMarkupModel) {
    with(protocolMarkup) {
      val contributor = this@FrontendMarkupContributor
      highlightersRemoved.advise(lifetime) { onHighlightersRemoved(contributor, it) }
      highlightersAdded.advise(lifetime) { onHighlightersAdded(contributor, it) }
      highlightersUpdated.advise(lifetime) { onHighlightersUpdated(contributor, it) }
      highlightersCleared.advise(lifetime) { onHighlightersCleared(contributor, it) }
      suppressor.released(lifetime) { onSuppressorReleased(contributor, it) }
      lifetime.onTermination { onLifetimeTerminated(contributor) }
      bind(lifetime)
    }
  }

  @TestOnly
  fun isSuppressed(): MarkupSuppressionKind = suppressor.isSuppressed()
}
