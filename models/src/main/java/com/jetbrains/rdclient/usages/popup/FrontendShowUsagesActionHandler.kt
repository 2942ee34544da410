/*
 * Adapts a backend-driven show-usages session to the platform's show-usages popup handler. Popup
 * requests such as find usages, settings, more usages, scope change and maximal scope are not
 * computed here; they are forwarded as signals on the RdShowUsagesSession or FindUsagesModel. When
 * the session is not bound, find usages and settings fall back to running platform actions by id.
 * Usages arrive through the session's usages property and are converted and passed to the popup's
 * processor by the searcher. The popup stays valid only while the lifetime is alive and the
 * backend has not taken the session over, and an open popup is cancelled once that happens.
 */
package com.jetbrains.rdclient.usages.popup

import com.intellij.find.actions.ShowUsagesActionHandler
import com.intellij.find.actions.ShowUsagesParameters
import com.intellij.ide.DataManager
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.lang.Language
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.platform.util.coroutines.childScope
import com.intellij.psi.search.SearchScope
import com.intellij.ui.popup.AbstractPopup
import com.intellij.usageView.UsageInfo
import com.intellij.usages.Usage
import com.intellij.usages.UsageSearchPresentation
import com.intellij.usages.UsageSearcher
import com.intellij.util.Processor
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdShowUsagesSession
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdclient.usages.FrontendUsageViewImplPopupFactoryCoroutineScopeHolder
import com.jetbrains.rdclient.usages.createUsage
import com.intellij.openapi.rd.util.withUiContext
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

class FrontendShowUsagesActionHandler(
    private val lifetime: Lifetime,
    private val project: Project,
    private val model: FindUsagesModel,
    private val session: RdShowUsagesSession,
    private var scope: SearchScope,
    private val maximalScope: SearchScope,
) : ShowUsagesActionHandler {
    /**
     * Set by beforeClose and stays null until the popup reports a reason.
     */
    var closeReason: String? = null

    /**
     * Valid while the lifetime lives and handledOnBackend is not true, so an unset value still
     * counts as valid.
     */
    override fun isValid(): Boolean = lifetime.isAlive && session.handledOnBackend.valueOrNull != true

    override fun enableMaximalScopeSearch(parameters: ShowUsagesParameters): Runnable {
        // The backend is told at once that the maximal scope was proposed, while the returned
        // runnable fires the model's reset only when the popup runs it.
        session.maximalScopeProposed.fire()
        return Runnable { model.resetMaximalScopeContext.fire() }
    }

    override fun navigateToSingleUsageImmediately(): Boolean {
        return session.navigateToSingleUsageImmediately
    }

    override fun beforeClose(reason: String?) {
        this.closeReason = reason
    }

    override fun afterOpen(popup: AbstractPopup) {
        // Cancels this popup as soon as handledOnBackend turns true, for as long as the lifetime
        // lasts.
        session.handledOnBackend.whenTrue(lifetime) {
            popup.cancel()
        }
    }

    override fun createUsageView(project: Project): FrontendUsageViewPopup {
        return FrontendUsageViewPopup(
            project,
            project.service<FrontendUsageViewImplPopupFactoryCoroutineScopeHolder>().coroutineScope.childScope("UsageViewImpl"),
            session
        )
    }

    override fun getPresentation(): UsageSearchPresentation =
        object : UsageSearchPresentation {
            override fun getSearchTargetString(): String = FrontendShowUsagesCustomizer.instance.getTitle(session)

            override fun getOptionsString(): String =
                ""
        }

    override fun getTargetLanguage(): Language? = null

    override fun getTargetClass(): Class<*> = FrontendShowUsagesActionHandler::class.java

    override fun findUsages() {
        if (session.isBound) {
            session.runFindUsages.fire()
        }
        else {
            // An unbound session cannot take the signal, so the platform action with this id runs
            // instead.
            runActionById("FindUsages")
        }
    }

    override fun showDialog(): ShowUsagesActionHandler? {
        if (session.isBound) {
            session.runFindUsagesSettings.fire()
        }
        else {
            runActionById("ShowSettingsAndFindUsages")
        }
        // Returning null gives the popup no replacement handler.
        return null
    }

    private fun runActionById(actionId: String) {
        // An unknown id does nothing, and the action runs asynchronously once the focused data
        // context resolves.
        val action = ActionManagerEx.getInstanceEx().getAction(actionId) ?: return
        DataManager.getInstance().dataContextFromFocusAsync.onSuccess { dataContext ->
            val event = AnActionEvent.createFromAnAction(action, null, "", dataContext)
            ActionUtil.performAction(action, event)
        }
    }

    override fun moreUsages(parameters: ShowUsagesParameters): ShowUsagesParameters? {
        session.showMoreUsages.fire()
        return null
    }

    override fun buildFinishEventData(selectedUsage: UsageInfo?): List<EventPair<*>> = mutableListOf()

    override fun withScope(searchScope: SearchScope): ShowUsagesActionHandler? {
        // With frontend scope changes enabled, a new handler shares everything but the selected
        // scope. Otherwise only the scope's display name goes to the backend and null is returned.
        if (FrontendShowUsagesCustomizer.instance.changeScopeOnFrontend()) {
            return FrontendShowUsagesActionHandler(lifetime, project, model, session, searchScope, maximalScope)
        }

        session.changeScope.fire(searchScope.displayName)
        return null
    }

    override fun getSelectedScope(): SearchScope = scope

    override fun getMaximalScope(): SearchScope = maximalScope

    override fun getEventData(): List<EventPair<*>> = mutableListOf()

    override fun createUsageSearcher(): UsageSearcher {
        return UsageSearcher { processor ->
            runBlockingCancellable {
                // Set by the callback run on the UI context, and the loop below polls every 50 ms
                // until it is true.
                var finished = false
                withUiContext {
                    collectUsages(processor) { finished = true }
                }

                // wait until the usages have been delivered
                while (!finished) {
                    delay(50.milliseconds)
                }
            }
        }
    }

    private fun collectUsages(processor: Processor<in Usage>, onFinished: () -> Unit) {
        // Each value delivered here is converted and processed. onFinished runs right after the
        // subscription call returns.
        session.usages.adviseToImmediateLifetime { e ->
            processUsages(e.newValueOpt, processor)
        }

        onFinished()
    }

    private fun processUsages(newValue: List<RdUsageBase>?, processor: Processor<in Usage>) {
        // A null list processes nothing, and each RdUsageBase is turned into a Usage bound to
        // session.usages before reaching the processor.
        newValue?.map { it.createUsage(session.usages, project) }?.forEach { processor.process(it) }
    }
}
