/*
 * Connects backend code folding to an editor. For editor-based markup it looks up the
 * CodeFoldingEventsModel, listens for fold regions being expanded or collapsed in the editor and
 * sends those changes to the backend in batches. It also attaches an adapter that applies backend
 * foldings using the expanded callback, then returns the folding handler. Document-only markup
 * gets no handler. Both registrations are bound to the given lifetime, through a nested disposable
 * and through the listener manager.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.ex.FoldingListener
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.rd.ide.editor.markup.backendId
import com.jetbrains.rd.ide.model.CodeFoldingEventsModel
import com.jetbrains.rd.ide.model.FoldRegionStateChangeEvent
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension.Companion.getExtension
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.daemon.highlighters.MarkupListenerManager
import com.jetbrains.rdclient.daemon.util.isBackendFolding

open class FrontendCodeFoldingModelSupport : IProtocolHighlighterModelSupport {
  companion object {
    private val LOG = logger<FrontendCodeFoldingModelSupport>()
  }

  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, document: Document): IProtocolHighlighterModelHandler? = null

  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, editor: Editor): IProtocolHighlighterModelHandler? {
    val manager = FrontendCodeFoldingManager.getInstance()
    // The factory itself is passed on, not its result, so the adapter decides when to create the
    // callback.
    val foldingExpandedCallback = manager.foldingExpandedCallbackFactory
    // This relies on FrontendCodeFoldingModelExtension having registered the model under this key
    // for editor markup.
    val codeFoldingEventsModel = markupModel.getExtension<CodeFoldingEventsModel>(CODE_FOLDING_EVENTS_MODEL_EXTENSION_KEY)
    // Without EditorEx no folding listener is added, so backend foldings are still applied but
    // user expand and collapse actions are not reported back.
    if (editor is EditorEx) {
      val foldingListener = MyFoldingListener(editor, codeFoldingEventsModel)
      editor.foldingModel.addListener(foldingListener, lifetime.createNestedDisposable())
    }
    else {
      logger<FrontendCodeFoldingModelSupport>().warn("Cannot sync foldings state because the editor doesn't implement EditorEx interface: editor.class=${editor::class.java.simpleName}")
    }

    val foldingEventsModelListener = FrontendEditorFoldingModelAdapter(editor, codeFoldingEventsModel.foldInitializationInProgress, foldingExpandedCallback)
    MarkupListenerManager.getInstance().attachListener(lifetime, editor, foldingEventsModelListener)
    return FrontendCodeFoldingModelHandler()
  }

  private class MyFoldingListener(private val editor: EditorEx, private val codeFoldingEventsModel: CodeFoldingEventsModel) : FoldingListener {

    /**
     * Collects state-change events until onFoldProcessingEnd sends them and empties the list.
     */
    private val changesAccumulator: MutableList<FoldRegionStateChangeEvent> = mutableListOf()

    override fun onFoldRegionStateChange(region: FoldRegion) {
      // Runs inside ignoreOnReentrancy on foldingStateChangeFromBackend, so changes made under
      // that guard are not recorded or sent back.
      ignoreOnReentrancy(foldingStateChangeFromBackend) {
        val backendId = findBackendId(region)
        // A region is reported only when a backend folding highlighter has exactly the same range.
        if (backendId != null) {
          changesAccumulator.add(FoldRegionStateChangeEvent(backendId, region.isExpanded))
        }
        else {
          if (LOG.isTraceEnabled) {
            LOG.trace("backendId was not for FoldRegion (${region.startOffset}, ${region.endOffset})")
          }
        }
      }
    }

    override fun onFoldProcessingEnd() {
      // Sends one event per processing batch, for example a single list of three events when three
      // regions are toggled together.
      if (changesAccumulator.isEmpty()) return

      codeFoldingEventsModel.foldRegionsStatesChanged.fire(changesAccumulator)
      // The list is cleared only after firing, so the next batch starts empty.
      changesAccumulator.clear()
    }

    private fun findBackendId(region: FoldRegion): Long? {
      var result: Long? = null
      // Scans the highlighters that overlap the region and takes the first backend folding whose
      // offsets equal the region's; overlapping highlighters with other offsets are skipped.
      editor.markupModel.processRangeHighlightersOverlappingWith(region.startOffset, region.endOffset) {
        val ex = it as RangeHighlighterEx
        if (ex.startOffset == region.startOffset &&
            ex.endOffset == region.endOffset &&
            ex.isBackendFolding()) {
          result = (ex).backendId
          // Returning false stops the scan at the first match.
          return@processRangeHighlightersOverlappingWith false
        }
        return@processRangeHighlightersOverlappingWith true
      }
      return result
    }
  }
}
