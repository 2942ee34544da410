/*
 * Runs a Search Everywhere query against a goto session and feeds the results to the platform.
 * fetchWeightedElements finds the session tied to the current client's popup, gets matching short
 * names, resolves each one to a GotoResult, sorts them by match score and hands navigation items
 * to the consumer until it stops. processSelectedItem later reports the chosen item through its
 * popup's itemExecutedSignal.
 */
package com.jetbrains.rdclient.gotoType

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.actions.SearchEverywhereAction
import com.intellij.ide.actions.searcheverywhere.FoundItemDescriptor
import com.intellij.ide.actions.searcheverywhere.SearchEverywhereToggleAction
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.util.Processor
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.jetbrains.rd.ide.model.GotoKey
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class ProtocolSearchEverywhereItemsProcessor(
  val logger: Logger,
  val project: Project,
  val gotoKeyProvider: () -> GotoKey,
  val shouldAccessVfsWhenPresentingItemsPredicate: () -> Boolean,
  val everywhereActionFetcher: () -> SearchEverywhereToggleAction?,
  val contributorDisposable: Disposable
) {
  /**
   * Cancellation is checked once on entry, where it returns quietly, and again before each item is
   * built, where checkCanceled throws instead.
   */
  @RequiresReadLock
  fun fetchWeightedElements(pattern: String, progressIndicator: ProgressIndicator, consumer: Processor<in FoundItemDescriptor<ProtocolNavigationItem>>) {
    if (progressIndicator.isCanceled) {
      logger.info("Progress is canceled. Aborting protocol search")
      return
    }

    val gotoHost = GotoHost.getInstance(project)
    // The popup is looked up per ClientId. If there is no popup, or it is not Disposable, the
    // session lifetime falls back to contributorDisposable.
    val currentPopup: JBPopup? = project.getUserData(SearchEverywhereAction.SEARCH_EVERYWHERE_POPUP)?.get(ClientId.current)
    val sessionForPopup = gotoHost.getSessionForPopup(currentPopup as? Disposable
        ?: contributorDisposable ?: error("Can't find session lifetime"), gotoKeyProvider())
    val itemsSync = sessionForPopup.getItemsSync(
      pattern,
      everywhereActionFetcher()?.isEverywhere,
      progressIndicator
    )

    val gotoResults = mutableListOf<GotoResult>()
    // Results keep itemsSync order until the sort below. That sort negates the scores so ascending
    // order puts the best first: scores 3 and 7 sort as -7 and -3.
    for (itemShortName in itemsSync) {
      gotoResults += sessionForPopup.getItemByShortName(itemShortName)
    }
    // Highest match score first
    if (gotoResults.size > 1) gotoResults.sortBy { -it.searchItemData.matchScore }

    // The trace text is built only when trace logging is enabled.
    if (logger.isTraceEnabled) {
      logger.trace(buildString {
        append("(${this::class.java.simpleName}) Got ${gotoResults.size} items for ${gotoKeyProvider()} contributor. Items: \n")
        gotoResults.forEach { value ->
          append("(${value.javaClass.simpleName}) ${value.searchItemData.shortName} ")
          if (value.searchItemData.clrName != null) {
            append("CLR: ${value.searchItemData.clrName}")
          }
          append("\n")
        }
      })
    }

    for (item in gotoResults) {
      progressIndicator.checkCanceled()
      val value: ProtocolNavigationItem = ProtocolSearchEverywhereContributor.createNavigationItem(project,
                                                                                                   shouldAccessVfsWhenPresentingItemsPredicate()
                                                                                                   , pattern, item, sessionForPopup)
      // When the consumer returns false, the loop stops and the remaining results are never turned
      // into navigation items.
      if (!consumer.process(FoundItemDescriptor(value, item.searchItemData.matchScore))) {
        break
      }
    }
  }

  /**
   * The signal is posted with invokeLater, so the caller gets true at once and the signal fires
   * later on the event dispatch thread.
   */
  fun processSelectedItem(selected: ProtocolNavigationItem): Boolean {
    ApplicationManager.getApplication().invokeLater {
      fireItemExecuted(selected)
    }
    return true
  }

  private fun fireItemExecuted(item: ProtocolNavigationItem) {
    item.searchPopup.itemExecutedSignal.fire(item.searchItemData)
  }
}
