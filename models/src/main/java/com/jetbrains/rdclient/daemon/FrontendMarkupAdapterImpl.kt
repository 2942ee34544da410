/*
 * Turns backend highlighter elements into highlighters in the IDE markup model and keeps them in
 * step. Adding and updating share one updater closure, which copies the model's flags, picks and
 * initializes a handler, stores it with the properties and id in extendedBackendProperties, and
 * then runs the highlighter extension handlers. Removal deinitializes that stored handler before
 * the highlighter leaves the markup. Lookups return only highlighters that pass isFromBackend.
 * Registered listeners are told after an update and after a bulk add, and before a bulk remove;
 * they are also attached to the markup model itself.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.editor.markup.ExtendedBackendProperties
import com.jetbrains.rd.ide.editor.markup.extendedBackendProperties
import com.jetbrains.rd.ide.editor.markup.handler
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.RdDaemonModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.util.backendAttributeId
import com.jetbrains.rdclient.daemon.util.isFromBackend
import com.jetbrains.rdclient.daemon.util.prettyPrint
import com.jetbrains.rdclient.daemon.util.toIdeaTargetArea

class FrontendMarkupAdapterImpl(
  rdMarkupModel: RdMarkupModel,
  private val ideaMarkup: MarkupModelEx,
  private val compoundHandler: CompoundHighlighterModelsHandler,
) : FrontendMarkupAdapter {
  companion object {
    private val logger = Logger.getInstance(FrontendMarkupAdapterImpl::class.java)
  }

  private val listeners = mutableListOf<FrontendMarkupAdapterListener>()

  override val document: Document = ideaMarkup.document

  @Suppress("UnstableApiUsage")
  private val extensions = rdMarkupModel.extensions

  override val daemonModel: RdDaemonModel = rdMarkupModel.daemon

  override fun updateHighlighter(highlighter: RangeHighlighterEx, newElement: HighlighterElement) {
    // An invalid highlighter is left as it is, and listeners get no afterUpdated call for it.
    if (!highlighter.isValid) {
      if (logger.isTraceEnabled) {
        logger.trace("Skipping update of invalid highlighter ${highlighter.prettyPrint()}")
      }
      return
    }
    val highlighterModel = newElement.highlighter
    if (logger.isTraceEnabled) {
      logger.trace("Updating highlighter ${highlighter.prettyPrint()}")
    }
    // Running the creation updater again re-applies the flags, handler and extended properties in
    // one batch change. Extension handlers therefore run twice per update: once inside
    // initializeHighlighter and again just below.
    ideaMarkup.changeAttributesInBatch(highlighter, createElementUpdater(newElement))
    FrontendHighlighterExtensionHandler.EP_NAME.forEachExtensionSafe {
      it.processExtension(highlighter, highlighterModel, newElement.extensions)
    }
    // Listeners are called only once both the attribute change and the extension pass are done.
    listeners.forEach { it.afterUpdated(highlighter) }
  }

  override fun addHighlighter(element: HighlighterElement): RangeHighlighterEx {
    val highlighterModel = element.highlighter
    val start = highlighterModel.start
    val end = highlighterModel.end
    val layer = highlighterModel.layer
    val area = highlighterModel.toIdeaTargetArea()

    if (logger.isTraceEnabled) {
      logger.trace("Registering new highlighter '${highlighterModel.properties.attributeId}', model: ${highlighterModel.prettyPrint()}")
    }

    // The highlighter is created and passed to createElementUpdater in the same call. No adapter
    // listener is notified here; only bulkAddHighlighters notifies.
    val ideaHighlighter =
      ideaMarkup.addRangeHighlighterAndChangeAttributes(
        null,
        start,
        end,
        layer,
        area,
        false,
        createElementUpdater(element)
      )
    return ideaHighlighter
  }

  override fun getHighlighters(offset: Int): List<RangeHighlighterEx> {
    val list = mutableListOf<RangeHighlighterEx>()
    // Passing the same offset as start and end matches highlighters overlapping that single
    // position. Returning true keeps the scan going, so every match is collected.
    ideaMarkup.processRangeHighlightersOverlappingWith(offset, offset) { highlighter ->
      if (highlighter.isFromBackend())
        list += highlighter
      true
    }
    return list
  }

  /**
   * The closure captures the element, so addHighlighter and updateHighlighter configure
   * highlighters the same way.
   */
  private fun createElementUpdater(model: HighlighterElement) = { it: RangeHighlighterEx ->
    val highlighterModel = model.highlighter
    initializeHighlighter(it, highlighterModel, model)
  }

  override fun removeHighlighter(highlighter: RangeHighlighterEx) {
    // A null backendAttributeId means initializeHighlighter never ran on this highlighter. This
    // check only fires when JVM assertions are enabled.
    assert(highlighter.backendAttributeId != null) { "Removing highlighter hasn't been registered by markup adapter" }
    if (logger.isTraceEnabled) {
      logger.trace("Removed highlighter from markup: ${highlighter.prettyPrint()}")
    }
    val markupInfo = highlighter.handler
    // The handler is deinitialized while the highlighter is still in the markup model.
    if (markupInfo is IProtocolHighlighterModelHandler) {
      markupInfo.deinitialize(highlighter)
    }
    ideaMarkup.removeHighlighter(highlighter)
  }

  override fun bulkRemoveHighlighters(highlighters: List<RangeHighlighterEx>) {
    // Listeners see the whole list before any item is removed. Each item then goes through
    // removeHighlighter, including its assertion.
    listeners.forEach { it.beforeBulkRemove(highlighters) }
    highlighters.forEach { removeHighlighter(it) }
  }

  override fun bulkAddHighlighters(elements: List<HighlighterElement>): List<RangeHighlighterEx> {
    // Each element goes through addHighlighter. Listeners then get one call with the full result,
    // in the same order as elements.
    val added = elements.map { addHighlighter(it) }
    listeners.forEach { it.afterBulkAdd(added) }
    return added
  }

  override fun addListener(lifetime: Lifetime, listener: FrontendMarkupAdapterListener) {
    // addUnique drops the listener from the list when lifetime ends. The nested disposable ends
    // the markup model registration at the same time.
    listeners.addUnique(lifetime, listener)
    val listenerLifetime = lifetime.createNestedDisposable(FrontendMarkupAdapterListener::class.simpleName!!)
    ideaMarkup.addMarkupModelListener(listenerLifetime, listener)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : MarkupModelExtension> getExtension(key: Key<T>): T? =
    extensions.firstOrNull { it.key == key.toString() }
      // Key equality should be implemented through toString method
      as? T

  override fun getAllHighlighters(): Array<RangeHighlighterEx> {
    // Drops highlighters that fail isFromBackend or are not RangeHighlighterEx.
    return ideaMarkup.allHighlighters.mapNotNull { if (it.isFromBackend()) it as? RangeHighlighterEx else null }.toTypedArray()
  }

  private fun initializeHighlighter(
    highlighter: RangeHighlighterEx,
    model: HighlighterModel,
    element: HighlighterElement,
  ) {
    highlighter.isGreedyToLeft = model.isGreedyToLeft
    highlighter.isGreedyToRight = model.isGreedyToRight
    highlighter.isThinErrorStripeMark = model.isThinErrorStripeMark
    highlighter.isVisibleIfFolded = model.properties.isVisibleIfFolded

    // The handler chosen for this model is kept in extendedBackendProperties, which is where
    // removeHighlighter reads it back through highlighter.handler.
    val handler = compoundHandler.getHandler(model)
    handler.initialize(model, highlighter)
    highlighter.extendedBackendProperties = ExtendedBackendProperties(model.properties, model.id, handler)
    FrontendHighlighterExtensionHandler.EP_NAME.forEachExtensionSafe {
      it.processExtension(highlighter, model, element.extensions)
    }
  }
}
