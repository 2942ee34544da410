/*
 * Mirrors find-usages sessions from the backend's rd model into IntelliJ usage views and editor
 * highlights for one project. When the FindUsagesModel extension appears, the listener calls
 * bindWithModel, which watches the sessions map and the highlights signal. Show-usages sessions
 * are handed to a coroutine on the EDT. Goto sessions wait until attachGotoResultsSessionToView
 * claims them by key. Ordinary find sessions open a usage view once enough usages arrive, then
 * stream added and removed batches into it, fire usageViewIsReady when the search completes, and
 * remove their map entry when the view is disposed.
 */
package com.jetbrains.rdclient.usages

import com.intellij.codeInsight.highlighting.HighlightUsagesHandler
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.usageView.UsageViewBundle
import com.intellij.usages.Usage
import com.intellij.usages.UsageView
import com.intellij.usages.UsageViewManager
import com.intellij.usages.UsageViewPresentation
import com.intellij.usages.impl.UsageViewEx
import com.intellij.usages.impl.UsageViewImpl
import com.intellij.util.concurrency.EdtExecutorService
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdAddPerformOperationActionRequest
import com.jetbrains.rd.ide.model.RdFindUsagesSession
import com.jetbrains.rd.ide.model.RdHighlights
import com.jetbrains.rd.ide.model.RdShowUsagesSession
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageKind
import com.jetbrains.rd.ide.model.RdUsageTarget
import com.jetbrains.rd.ide.model.RdUsagesSession
import com.jetbrains.rd.ide.model.findUsagesHost
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rdclient.editors.toEditorOrNull
import com.jetbrains.rdclient.services.IdeBackend
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.VisibleForTesting

@Service(Service.Level.PROJECT)
class FrontendUsageManagerHost(
  val project: Project,
  private val scope: CoroutineScope,
) : LifetimedService() {

  companion object {
    private val logger = Logger.getInstance(FrontendUsageManagerHost::class.java)

    fun getInstance(project: Project): FrontendUsageManagerHost {
      return project.service()
    }

    @Deprecated("Make more reliable API instead")
    @VisibleForTesting
    fun waitForBackgroundUpdates(project: Project, usageView: UsageViewEx) {
      ProgressManager.getInstance().run(
        FrontendUsageManagerHostCompanionWaitForBackgroundUpdatesClosure(
          project, usageView, UsageViewBundle.message("progress.title.waiting.for.usages")))
    }

    /**
     * Called once for each entry added to model.sessions. lt ends when that entry is removed, and
     * index is the entry's map key, which is later used to remove it.
     */
    private fun onUsagesSessionCreated(host: FrontendUsageManagerHost, model: FindUsagesModel, backend: IdeBackend, lt: Lifetime, index: Int, session: RdUsagesSession) {
      logger.info("Viewing new find usages session \"${session.title}\"")

      if (session is RdShowUsagesSession) {
        host.scope.launch(Dispatchers.EDT + ClientId.coroutineContext(),
                          block = FrontendUsageManagerHostBindWithModelClosure1x1(lt, session, host, model, index))

        return
      }

      @Suppress("NAME_SHADOWING")
      val session = session as RdFindUsagesSession

      // Sessions with a goto key are left alone here, because attachGotoResultsSessionToView binds
      // them to a view the caller already owns.
      if (session.gotoSessionKey != null) {
        // it's a goto session
        return
      }

      var foundUsages = 0
      var usageViewIsShown = false
      // Sets how many usages must arrive before the view opens. With
      // navigateToSingleUsageImmediately, batches of 1 and then 3 give counts of 1 (below 2) and
      // then 4, so the view opens on the second batch. Otherwise the first non-empty batch opens
      // it.
      val autoSelectionMode = if (session.navigateToSingleUsageImmediately) 2 else 1

      session.usages.items.advise(lt) {
        val newItems = it.newValueOpt
        // Remove events carry no new value, so they count as zero and never open the view.
        val numberOfNewItems = newItems?.count() ?: 0

        if (!usageViewIsShown && numberOfNewItems != 0) {
          foundUsages += numberOfNewItems

          if (foundUsages >= autoSelectionMode) {
            usageViewIsShown = true
            // Commits pending document edits so that PSI matches the editor text before usage
            // targets and the view are built.
            PsiDocumentManager.getInstance(host.project).commitAllDocuments()

            val initials = host.collectUsageTargets(session)
            val usageView = UsageViewManager.getInstance(host.project).showUsages(
              initials,
              emptyArray(),
              UsageViewPresentation().apply {
                tabName = session.title
                tabText = session.title
                toolwindowTitle = session.title
                isShowCancelButton = session.isShowCancelButton
                isOpenInNewTab = true
                isUsageTypeFilteringAvailable = true
                targetsNodeText = session.targets.title
              }
            )

            // usageViewIsShown stays true from here on, so this handler never opens a second view.
            // Later batches reach the view only through the handlers added by
            // bindFindUsagesSession.
            host.bindFindUsagesSession(backend, session, lt, usageView as UsageViewEx, index)
          }
        }
      }
    }

    private fun highlightOccurrences(host: FrontendUsageManagerHost, usages: RdHighlights) {
      val readUsageTextRanges = mutableListOf<TextRange>()
      val writeUsageTextRanges = mutableListOf<TextRange>()

      // Target occurrences are drawn as write usages. Any other kind is dropped.
      for (occurrence in usages.occurrences) {
        val metaTextRange = TextRange(occurrence.start, occurrence.end)
        when (occurrence.kind) {
          RdUsageKind.ReadUsage -> readUsageTextRanges.add(metaTextRange)
          RdUsageKind.WriteUsage -> writeUsageTextRanges.add(metaTextRange)
          RdUsageKind.Target -> writeUsageTextRanges.add(metaTextRange)
          else -> {
          }
        }
      }

      // The highlight is ignored when the text control id does not resolve to an open editor.
      val editor = usages.textControlId.toEditorOrNull() ?: return
      val psi = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)!!

      // When the backend sends no ranges, the code falls back to the platform handler. It first
      // selects the word at the caret and runs the handler only if that produced a selection.
      if (readUsageTextRanges.isEmpty() && writeUsageTextRanges.isEmpty()) {
        editor.selectionModel.selectWordAtCaret(false)
        if (editor.selectionModel.selectedText != null)
          HighlightUsagesHandler.invoke(host.project, editor, psi)
      } else {
        FrontendHighlightUsagesHandler(readUsageTextRanges, writeUsageTextRanges, editor, psi).highlightUsages()
      }
    }

    private fun bindGotoSession(index: Int, host: FrontendUsageManagerHost, backend: IdeBackend, usageView: UsageView, definition: LifetimeDefinition, lt: Lifetime, i: Int, sessionBase: RdUsagesSession) {
      if (sessionBase is RdFindUsagesSession) {
        val gotoSessionKey = sessionBase.gotoSessionKey

        // Only the session whose goto key equals the requested index is bound. i, not index, is
        // passed on because it is the map key that removeSession needs.
        if (gotoSessionKey != null && gotoSessionKey == index) {
          // it's a new goto session
          host.bindFindUsagesSession(backend, sessionBase, lt, usageView as UsageViewEx, i)
          // When the matched session ends, the nested definition is terminated, which stops this
          // view of the sessions map.
          lt.onTermination(definition::terminate)
        }
      }
    }

    private fun onUsagesChanged(foundUsages: HashMap<Any, Any>, usageView: UsageViewEx, rdSession: RdFindUsagesSession, host: FrontendUsageManagerHost, event: IViewableList.Event<List<RdUsageBase>>) {
      when (event) {
        is IViewableList.Event.Add -> {
          if (logger.isTraceEnabled) {
            logger.trace("Adding ${event.newValue.count()} new usages")
          }

          @Suppress("NAME_SHADOWING")
          val usages = event.newValue.map { createUsage(it, rdSession.usages, host.project) }
          // Each backend batch list is used as the key for the Usage objects created from it, so a
          // later Remove of the same list can find exactly those objects.
          foundUsages[event.newValue] = usages
          usageView.appendUsagesInBulk(usages)
        }
        is IViewableList.Event.Remove -> {
          if (logger.isTraceEnabled) {
            logger.trace("Removing ${event.oldValue.count()} usages")
          }

          // Throws if a batch is removed that this map never received as an Add.
          val usages = foundUsages.remove(event.oldValue)!!
          @Suppress("UNCHECKED_CAST")
          usageView.removeUsagesBulk(usages as Collection<Usage>)
        }
        is IViewableList.Event.Update -> {
          // updates are not supported
        }
      }
    }

    private fun onSearchCompleted(usageView: UsageViewEx, host: FrontendUsageManagerHost, isComplete: Boolean) {
      // A false value, meaning the search is still running, is ignored.
      if (isComplete) {
        // Wait for pending view updates, then clear the in-progress state shortly afterwards
        if (usageView is UsageViewImpl) {
          waitForBackgroundUpdates(host.project, usageView)

          // The in-progress state is cleared 100 ms after the background updates have been
          // awaited, on the EDT executor.
          EdtExecutorService.getScheduledExecutorInstance().schedule(
            Runnable {
              clearSearchInProgress(usageView)
            },
            100, TimeUnit.MILLISECONDS)
        }

        if (logger.isTraceEnabled) {
          logger.trace("Find usages search is now complete, total ${usageView.usagesCount} usages on completion")
        }

        host.usageViewIsReady.fire(usageView)
      }
    }

    private fun clearSearchInProgress(usageView: UsageViewEx) {
      // The view may be closed during the delay, so a disposed view is left untouched.
      if (!(usageView as UsageViewImpl).isDisposed) {
        usageView.setSearchInProgress(false)
      }
    }

    private fun createPerformOperationTask(ex: UsageViewEx, lf: Lifetime, request: RdAddPerformOperationActionRequest): RdTask<Unit> {
      // The task is completed with Unit when the user runs the added action, but only while lf is
      // alive. Otherwise it is never set.
      val task = RdTask<Unit>()
      ex.addPerformOperationAction(
        { completeTask(lf, task) },
        request.commandName,
        request.cannotMakeString,
        request.shortDescription,
        request.checkReadOnlyStatus
      )

      return task
    }

    private fun completeTask(lf: Lifetime, task: RdTask<Unit>) {
      if (lf.isAlive) {
        task.set(Unit)
      }
    }

    private fun removeSession(backend: IdeBackend, index: Int) {
      val sessions = backend.solution.findUsagesHost.sessions
      // Removing the entry ends the session's lifetime in the model, which tears down every
      // handler advised on it.
      sessions.remove(index)
    }
  }

  @VisibleForTesting
  @Deprecated("Do not expose rd signals as API")
  val usageViewIsReady = Signal<UsageView>()

  class MyFindUsagesModelListener : SolutionExtListener<FindUsagesModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: FindUsagesModel) {
      val project = session.project
      val instance = getInstance(project)

      instance.bindWithModel(lifetime, model)
    }
  }

  private fun bindWithModel(lifetime: Lifetime, model: FindUsagesModel) {
    val backend = IdeBackend.getInstance(project)

    // view gives each session its own lifetime, scoped to both the outer lifetime and the entry's
    // presence in the map.
    model.sessions.view(lifetime) { lt, index, session ->
      onUsagesSessionCreated(this, model, backend, lt, index, session)
    }
    // Each highlights event is applied immediately to the editor that the event names.
    model.highlights.advise(lifetime) { highlightOccurrences(this, it) }
  }

  /** Binds the find usages session created for the goto key [index] to [usageView]. */
  fun attachGotoResultsSessionToView(index: Int, usageView: UsageView) {
    // The nested definition ends with the service lifetime or, through bindGotoSession, when the
    // matched session terminates.
    val definition = serviceLifetime.createNested()
    val backend = IdeBackend.getInstance(project)

    backend.solution.findUsagesHost.sessions.view(definition.lifetime) { lt, i, sessionBase ->
      bindGotoSession(index, this@FrontendUsageManagerHost, backend, usageView, definition, lt, i, sessionBase)
    }
  }

  private fun bindFindUsagesSession(backend: IdeBackend,
                                    session: RdFindUsagesSession,
                                    lf: Lifetime,
                                    ex: UsageViewEx,
                                    index: Int) {
    // A fresh map per binding, owned by the handlers below for the lifetime lf.
    val foundUsages = hashMapOf<Any, Any>()
    // Add and Remove events update the view. Update events are ignored.
    session.usages.items.advise(lf) { onUsagesChanged(foundUsages, ex, session, this, it) }
    session.isSearchComplete.advise(lf) { onSearchCompleted(ex, this, it) }

    // Replaces any earlier handler, so the backend's perform-operation requests add actions to
    // this view only.
    session.addPerformOperationAction.set { lifetime, request -> createPerformOperationTask(ex, lifetime, request) }

    // Closing the view removes the session from the backend map, which also ends lf.
    Disposer.register(ex, Disposable { removeSession(backend, index) })

    // Only the frontend view implementation is given the session object.
    if (ex is FrontendUsageViewImpl)
      ex.setSession(session)
  }

  private fun collectUsageTargets(session: RdFindUsagesSession): Array<FrontendUsageTarget> {
    val models = session.usageTargets
    // Produces one target per backend usage target, in order. Each target keeps the model's index
    // and a reference to the session.
    return models.map { createUsageTarget(it, session) }.toTypedArray()
  }

  private fun createUsageTarget(model: RdUsageTarget, session: RdFindUsagesSession): FrontendUsageTarget {
    return FrontendUsageTarget(project, model.index, session)
  }
}
