/*
 * Lets highlighters queued for deletion be reused for incoming models instead of being deleted and
 * created again. A user-data flag on each highlighter mirrors its membership in the deletion
 * queue. The flag is set on queueing and cleared on flush or reuse. This lets a markup scan test a
 * highlighter directly. recycle asks the model's handler which highlighter at the model's start
 * offset matches, then moves it from the deletion queue into the registered map under the new id.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.util.prettyPrint

class RecyclingHighlighterStorage(private val compoundHandler: CompoundHighlighterModelsHandler,
                                  private val ideaMarkup: MarkupModelEx,
                                  lifetime: Lifetime) : HighlighterStorage(lifetime) {

  companion object {
    private val logger = Logger.getInstance(RecyclingHighlighterStorage::class.java)
    private val queuedForDeletionKey = Key<Boolean>("FrontendHighlighterStorage.QueuedForDeletion")

    private fun RangeHighlighter.isQueuedForDeletion(): Boolean = (this.getUserData(queuedForDeletionKey) ?: false)

    /**
     * Storing null instead of false removes the user-data entry, so unflagged highlighters carry
     * no key.
     */
    private fun RangeHighlighter.setQueuedForDeletion(value: Boolean) = this.putUserData(queuedForDeletionKey, if (value) true else null)
  }

  override fun queueDeletion(highlighter: RangeHighlighterEx) {
    super.queueDeletion(highlighter)
    highlighter.setQueuedForDeletion(true)
  }

  override fun flushNotDeleted(): List<RangeHighlighterEx> {
    val notDeleted = super.flushNotDeleted()
    notDeleted.forEach { it.setQueuedForDeletion(false) }
    return notDeleted
  }

  fun recycle(model: HighlighterModel): RangeHighlighterEx? {
    // Only queued highlighters can be recycled, so an empty queue skips the markup scan.
    if (queuedForDeletion.isEmpty()) {
      return null
    }

    val handler = compoundHandler.getHandler(model)

    var element : RangeHighlighterEx? = null

    // The range from start to start selects highlighters overlapping the model's start offset;
    // returning false stops the scan at the first match.
    ideaMarkup.processRangeHighlightersOverlappingWith(model.start, model.start) {
      if (it.matchRecyclable(handler, model)) {
        element = it
        return@processRangeHighlightersOverlappingWith false
      }

      return@processRangeHighlightersOverlappingWith true
    }

    if (element == null) {
      return null
    }

    val ex = element!!

    logger.takeIf { it.isTraceEnabled }?.trace("Successfully recycled highlighter for " + ex.prettyPrint())

    // Leaving the queue and clearing the flag keep both markers in step before registration; the
    // old lifetime already ended on queueing, so getLifetime will create a new one.
    queuedForDeletion.remove(ex)
    ex.setQueuedForDeletion(false)
    addHighlighter(model.id, ex)

    return ex
  }

  private fun RangeHighlighterEx.matchRecyclable(handler: IProtocolHighlighterModelHandler, model: HighlighterModel): Boolean {
    // The flag check excludes live highlighters that compare equal but are not pending deletion.
    return handler.compare(model, this) && isQueuedForDeletion()
  }
}
