// Stand-in for the IDE platform's show usages popup: the handler that a popup asks for its usages, scopes, texts and
// follow-up actions, the popup's parameters, and the action that opens it. The stand-in's popup is no window: its
// usage view is filled from the handler's searcher, and the popup shown last is kept.
package com.intellij.find.actions

import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.lang.Language
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.search.SearchScope
import com.intellij.ui.popup.AbstractPopup
import com.intellij.usageView.UsageInfo
import com.intellij.usages.Usage
import com.intellij.usages.UsageSearchPresentation
import com.intellij.usages.UsageSearcher
import com.intellij.usages.impl.UsageViewImpl
import com.intellij.util.Processor

interface ShowUsagesActionHandler {
  fun isValid(): Boolean
  fun enableMaximalScopeSearch(parameters: ShowUsagesParameters): Runnable?
  fun navigateToSingleUsageImmediately(): Boolean
  fun beforeClose(reason: String?)
  fun afterOpen(popup: AbstractPopup)
  fun createUsageView(project: Project): UsageViewImpl
  fun getPresentation(): UsageSearchPresentation
  fun getTargetLanguage(): Language?
  fun getTargetClass(): Class<*>
  fun findUsages()
  fun showDialog(): ShowUsagesActionHandler?
  fun moreUsages(parameters: ShowUsagesParameters): ShowUsagesParameters?
  fun buildFinishEventData(selectedUsage: UsageInfo?): List<EventPair<*>>
  fun withScope(searchScope: SearchScope): ShowUsagesActionHandler?
  fun getSelectedScope(): SearchScope
  fun getMaximalScope(): SearchScope
  fun getEventData(): List<EventPair<*>>
  fun createUsageSearcher(): UsageSearcher
}

class ShowUsagesParameters(val project: Project, val editor: Editor?) {
  companion object {
    @JvmStatic
    fun initial(project: Project, editor: Editor?): ShowUsagesParameters = ShowUsagesParameters(project, editor)
  }
}

/** A shown popup: its handler, its usage view and the popup itself. */
class ShownUsagesPopup(val handler: ShowUsagesActionHandler, val usageView: UsageViewImpl, val popup: AbstractPopup)

object ShowUsagesAction {
  /** The popup shown last. */
  @Volatile
  var lastShown: ShownUsagesPopup? = null
    private set

  /** Opens the popup and fills its usage view from the handler's searcher (off the event thread). */
  @JvmStatic
  fun showElementUsages(parameters: ShowUsagesParameters, actionHandler: ShowUsagesActionHandler) {
    val usageView = actionHandler.createUsageView(parameters.project)
    val popup = AbstractPopup()
    lastShown = ShownUsagesPopup(actionHandler, usageView, popup)
    actionHandler.afterOpen(popup)
    Thread({
      actionHandler.createUsageSearcher().generate(Processor<Usage> { usage -> usageView.appendUsagesInBulk(listOf(usage)); true })
      usageView.setSearchInProgress(false)
    }, "Show usages").start()
  }
}
