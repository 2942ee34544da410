/*
 * Fetches goto results for one popup and one goto key from the backend over the rd protocol, and
 * caches them by short name. Callers ask for short names through getItemsSync, which blocks, or
 * through getItemsAsync. Each request advises the shared SearchPopup model's getItemsTask and then
 * writes its id and text to the model's input, and only a response that matches the latest request
 * is kept. The SearchPopup is created lazily under the goto key and removed after the popup
 * lifetime ends and focus settles. SequentialLifetimes lets each new sync request end the previous
 * one, guarded by a read-write lock.
 */
package com.jetbrains.rdclient.gotoType

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.jetbrains.rd.ide.model.GotoInputWithId
import com.jetbrains.rd.ide.model.GotoKey
import com.jetbrains.rd.ide.model.GotoResultListBase
import com.jetbrains.rd.ide.model.SearchItemData
import com.jetbrains.rd.ide.model.SearchPopup
import com.jetbrains.rd.platform.protocol.IRdDispatcher
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.hasTrueValue
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.util.idea.SyncEventWithInterrupt
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.swing.SwingUtilities
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.jvm.internal.Ref

class GotoPopupSession(private val project: Project, private val popupLifetime: Lifetime, private val gotoKey: GotoKey) {
  /**
   * Maps short name to item data to result. Entries from every accepted response stay here, and an
   * item equal to an earlier one replaces that item's GotoResult.
   */
  private val shortNameToItemsMap = HashMap<String, HashMap<SearchItemData, GotoResult>>()
  /**
   * next() terminates the previous request lifetime before handing out a new one.
   */
  private val requestLifetimes = SequentialLifetimes(popupLifetime)
  /**
   * The write side wraps next() and the read side wraps the alive check plus request start, so a
   * request cannot be superseded between those two steps.
   */
  private val sequentialLifetimesLocks = ReentrantReadWriteLock()

  /**
   * Counts requests. Only a response arriving while the counter still equals its request id is
   * accepted.
   */
  private var perTypeRequestIds = AtomicInteger(0)
  private val navItemCache = HashMap<GotoResult, ProtocolNavigationItem>()
  fun getModelSearchPopup(backend: IdeBackend): SearchPopup {
    val searchPopups = backend.gotoModel.searchPopups
    return searchPopups[gotoKey] ?: run {
      val popupModel = SearchPopup(gotoKey)
      assert(gotoKey !in searchPopups) { "May not execute overlapping popup of type $gotoKey" }
      searchPopups[gotoKey] = popupModel

      if (logger.isTraceEnabled) {
        logger.trace("Putting protocol popup model for type $gotoKey")
      }

      // Removal is tied to the popup lifetime, not to a single request, so the model outlives
      // individual searches.
      popupLifetime.onTermination { removePopupModelLater(this, searchPopups, popupModel) }
      popupModel
    }
  }

  /**
   * Builds one ProtocolNavigationItem per GotoResult, including its file lookup and render data,
   * and reuses it afterwards.
   */
  fun getCachedPerResultNavItem(gotoRes: GotoResult): ProtocolNavigationItem {
    val (data, popup) = gotoRes
    return navItemCache.getOrPut(gotoRes) {
      val virtualFile = ProtocolNavigationItem.calculateVirtualFile(data, true, project)
      val renderData = ProtocolNavigationItemRendererData.calculateRenderData(virtualFile, true, project)
      ProtocolNavigationItem(data, popup, project, this, virtualFile, renderData)
    }
  }

  companion object {
    private val logger = Logger.getInstance(GotoPopupSession::class.java)

    private fun removePopupModelLater(session: GotoPopupSession, map: IMutableViewableMap<GotoKey, SearchPopup>, popup: SearchPopup) {
      // the popup model is removed only once focus has settled down
      SwingUtilities.invokeLater {
        removePopupModelWhenFocusSettles(session, map, popup)
      }
    }

    private fun removePopupModelWhenFocusSettles(session: GotoPopupSession, map: IMutableViewableMap<GotoKey, SearchPopup>, popup: SearchPopup) {
      FocusManagerImpl.getInstance(session.project).doWhenFocusSettlesDown {
        removePopupModel(map, session, popup)
      }
    }

    private fun removePopupModel(map: IMutableViewableMap<GotoKey, SearchPopup>, session: GotoPopupSession, popup: SearchPopup) {
      // The check guards against removing a model that another popup of the same key has already
      // put in place.
      assert(map[session.gotoKey] == popup) { "Removing non-own popup from popup model for goto kind ${session.gotoKey}, bug?" }
      map.remove(session.gotoKey)

      if (logger.isTraceEnabled) {
        logger.trace("Removing protocol model for type ${session.gotoKey}")
      }
    }

    private fun fetchItemsIfAlive(session: GotoPopupSession, requestLifetime: LifetimeDefinition, text: String, searchInLibraries: Boolean?, ref: Ref.ObjectRef<Array<String>>, interrupt: SyncEventWithInterrupt) {
      session.sequentialLifetimesLocks.read {
        // A request already ended by a newer getItemsSync call is never started.
        if (!requestLifetime.isAlive) return
        session.getItemsAsync(requestLifetime, text, searchInLibraries) {
          // Stores the names for getItemsSync to return, then wakes its wait.
          ref.element = it
          interrupt.set()
        }
      }
    }

    private fun checkCancelled(indicator: ProgressIndicator?) {
      indicator?.checkCanceled()
      ProgressManager.checkCanceled()
      // A pending write action also cancels the wait, so a blocked caller gives way to the write.
      if (ApplicationManagerEx.getApplicationEx().isWriteActionPending) {
        throw ProcessCanceledException()
      }
    }

    private fun deliverResult(whenReady: (Array<String>) -> Unit, resultFromBackend: Array<String>) {
      whenReady(resultFromBackend)
    }

    private fun logCancelledRequest(cancelled: Ref.BooleanRef, text: String, session: GotoPopupSession, searchInLibraries: Boolean?) {
      // The flag is set once any response arrives, so only requests that end before getting an
      // answer are logged.
      if (cancelled.element) return
      if (logger.isTraceEnabled) logger.trace("getItemsAsync.Cancel text: '$text', kind: '${session.gotoKey}', searchInLibraries: '$searchInLibraries'")
    }

    private fun handleSearchResults(
      cancelled: Ref.BooleanRef,
      text: String,
      searchInLibraries: Boolean?,
      session: GotoPopupSession,
      requestId: Int,
      whenReady: (Array<String>) -> Unit,
      popup: SearchPopup,
      resultFromBackend: GotoResultListBase,
    ) {
      cancelled.element = true
      // Text, scope and the current counter must all match. For example, request 3 "Foo" is
      // followed by request 4 "Foob". A late answer for 3 is dropped because the counter already
      // reads 4.
      if (resultFromBackend.requestText == text && resultFromBackend.requestScope == searchInLibraries && session.perTypeRequestIds.get() == requestId) {
        logger.debug("Search items task for $text from ${session.gotoKey} is done. Got ${resultFromBackend.items.size} items")

        val shortNameArray = ArrayList<String>()
        // Items A and B that both have short name "List" produce one "List" entry in the returned
        // array, and both are stored under "List".
        val groupedItems = resultFromBackend.items.groupBy { it.shortName }

        for ((key, dataList) in groupedItems) {
          shortNameArray.add(key)

          val items = session.shortNameToItemsMap.getOrPut(key) { HashMap() }
          dataList.forEach {
            val gotoResult = GotoResult(it, popup, session)
            items[it] = gotoResult
          }
        }

        whenReady(shortNameArray.toTypedArray())
      }
      else {
        logger.trace("Got response for wrong goto request, ignoring it")
      }
    }
  }

  fun getItemsSync(text: String, searchInLibraries: Boolean?, progressIndicator: ProgressIndicator?): Array<String> {
    val ref = Ref.ObjectRef<Array<String>>()
    // Starting from an empty array means that if no response is stored before the wait ends, the
    // caller gets an empty result.
    ref.element = emptyArray()

    val interrupt = SyncEventWithInterrupt()
    // Moving to a new request lifetime terminates the previous sync request, so its wait and
    // subscription stop.
    val requestLifetime = sequentialLifetimesLocks.write {
      requestLifetimes.next()
    }
    // ModalityState.any() lets the fetch run even while a modal dialog is open.
    ApplicationManager.getApplication().invokeLater({
                                                      fetchItemsIfAlive(this, requestLifetime, text, searchInLibraries, ref, interrupt)
                                                    }, ModalityState.any())
    // The wait is bound to the request lifetime, and the callback throws ProcessCanceledException
    // when the indicator is cancelled or a write action is pending.
    interrupt.waitFor(requestLifetime) { checkCancelled(progressIndicator) }
    return ref.element
  }

  fun getItemsAsync(lifetime: Lifetime, text: String, searchInLibraries: Boolean?, whenReady: (Array<String>) -> Unit) {
    val backend = IdeBackend.getInstance(project)
    // If the solution is not loaded, the caller gets an empty array at once and no request id is
    // used.
    if (!backend.solution.isLoaded.hasTrueValue) {
      whenReady(emptyArray())
      return
    }
    // Incrementing here makes any response still pending for an earlier request fail the check in
    // handleSearchResults.
    val requestId = perTypeRequestIds.incrementAndGet()
    requestItems(lifetime, requestId, backend, text, searchInLibraries) { resultFromBackend ->
      deliverResult(whenReady, resultFromBackend)
    }
  }

  private fun requestItems(
    lifetime: Lifetime,
    requestId: Int,
    backend: IdeBackend,
    text: String,
    searchInLibraries: Boolean?,
    whenReady: (Array<String>) -> Unit,
  ) {
    if (logger.isTraceEnabled) logger.trace("getItemsAsync.Start text: '$text', kind: '${gotoKey}', searchInLibraries: '$searchInLibraries'")

    val cancelled = Ref.BooleanRef()
    lifetime.onTermination {
      logCancelledRequest(cancelled, text, this, searchInLibraries)
    }

    val popup = getModelSearchPopup(backend)
    // The handler is advised before the input is set, so a response to this input reaches it. The
    // handler runs on the protocol's background scheduler and stops with the request lifetime.
    popup.getItemsTask.adviseOn(lifetime, (backend.protocol.scheduler as IRdDispatcher).backgroundScheduler) { resultFromBackend ->
      handleSearchResults(cancelled, text, searchInLibraries, this, requestId, whenReady, popup, resultFromBackend)
    }
    // Writing the input is what sends the request, and the id lets a late response be matched or
    // dropped.
    popup.input.set(GotoInputWithId(requestId, text, searchInLibraries))
  }

  fun getItemByShortName(shortName: String): Collection<GotoResult> {
    return shortNameToItemsMap[shortName]?.values ?: emptyList()
  }

  fun getRecentVersionOfResult(data: SearchItemData): SearchItemData {
    // Returns the data held by the stored result for an equal item, which is the most recently
    // received copy, or the given data if none is cached.
    return shortNameToItemsMap[data.shortName]?.get(data)?.searchItemData ?: data
  }
}
