/*
 * Wraps a frontend action id and an optional local AnAction, and decides on each call whether the
 * local action or the BackendAction superclass handles update. The call strategy comes from the
 * first of three sources that gives one: a strategy placed in the data context, a customization
 * found for the action, and then ActionCallPolicy. Actions marked FrontendOtherwiseBackend skip
 * this lookup in the three-argument getStrategy. update runs frontendUpdate before anything else,
 * then may run the local action, and otherwise falls back to the superclass. Synonyms, ctrl-mouse
 * data and, when the patch engine is off, the update thread are taken from the local action.
 */
package com.jetbrains.rdclient.actions.base

import com.intellij.codeInsight.hint.HintManagerImpl
import com.intellij.codeInsight.navigation.CtrlMouseAction
import com.intellij.codeInsight.navigation.CtrlMouseData
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.OverridingAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiFile
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rdclient.actions.ActionCallPolicy
import com.jetbrains.rdclient.actions.ActionCallStrategy
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import java.awt.event.InputEvent
import java.util.function.Supplier

/**
 * Connects a local action that will be called first either on the frontend or delegates the call to the backend.
 */
open class BackendDelegatingAction(override val frontendActionId: String,
                                   override val frontendAction: AnAction?,
                                   private val featureId: String? = null,
                                   requirements: AccessRequirements? = null,
                                   private val dumbAware: Boolean,
                                   private val isIgnoredByHints: Boolean) : BackendAction(frontendActionId, requirements),
  IBackendDelegatingActionOverride, OverridingAction, CtrlMouseAction, HintManagerImpl.ActionToIgnore {

  companion object {
    val logger: Logger = Logger.getInstance(BackendDelegatingAction::class.java)

    /**
     * Keys are action ids; values are feature identifiers, and several ids can share one.
     */
    val featureIds: Map<String, String> = mapOf(
      Pair("ImplementMethods", "codeassists.overrideimplement"),
      Pair("OverrideMethods", "codeassists.overrideimplement"),
      Pair("IntroduceVariable", "refactoring.introduceVariable"),
      Pair("ContextHelp", "rider.context.help"),
    )

    val EP_NAME: ExtensionPointName<BackendSpecificActionBean> =
      ExtensionPointName.create<BackendSpecificActionBean>("com.intellij.rdclient.actionCustomization")

    /**
     * A data context that provides this key overrides both customizations and ActionCallPolicy.
     */
    val predefinedStrategyKey: Key<ActionCallStrategy> = Key.create("PredefinedCallStrategy")

    val FRONTEND_UPDATE_RESULT: Key<FrontendUpdateResult> = Key.create("FRONTEND_UPDATE_RESULT")

    fun getStrategy(
      backendActionDelegating: IBackendDelegatingActionOverride,
      frontendActionId: String,
      dataContext: DataContext,
    ): ActionCallStrategy {
      val action = backendActionDelegating.frontendAction

      /**
       * Execute frontend-only actions on the frontend in all cases
       */
      val strategy = if(action?.let { ActionRemoteBehaviorSpecification.getActionBehavior(it) } == ActionRemoteBehavior.FrontendOtherwiseBackend) ActionCallStrategy.FrontendFirst else getStrategy(frontendActionId, dataContext)
      return strategy
    }

    fun getStrategy(
      frontendActionId: String,
      dataContext: DataContext,
    ): ActionCallStrategy {
      /**
       * Ask the dataContext about the explicitly overridden call strategy.
       */
      return DataManager.getInstance().loadFromDataContext(dataContext, predefinedStrategyKey)
             ?: findCustomization(dataContext, frontendActionId)?.getActionCallStrategy(dataContext, frontendActionId)
             ?: ActionCallPolicy.getInstance().getActionCallStrategy(dataContext, frontendActionId)
    }
  }

  /**
   * Comes from the constructor, not from the local action's own dumb awareness.
   */
  override fun isDumbAware(): Boolean = dumbAware

  /**
   * With the patch engine enabled, the answer is always BGT. Otherwise the local action's thread
   * is used, or BGT when there is no local action.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    if (!isPatchEngineEnabled())
      return frontendAction?.actionUpdateThread ?: ActionUpdateThread.BGT
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // Runs before the strategy lookup and may write into the presentation.
    val frontendUpdate = frontendUpdate(this.frontendActionId, e.dataContext, e.presentation, e.place, e.inputEvent)

    val strategy = getStrategy(this.frontendActionId, e.dataContext)

    // The local action updates when frontendUpdate returned false or the strategy involves the
    // frontend. If it leaves the presentation enabled, the backend update is skipped.
    if (!frontendUpdate || strategy.isFrontendInvolved()) {
      // Respect if the action gets disabled by the dumb awareness
      val isDumb = e.project?.let { DumbService.isDumb(it) } ?: false
      // In dumb mode a local action that is not dumb-aware is not updated and does not fall
      // through to the backend update either.
      if (isDumb && frontendAction?.isDumbAware == false) return

      frontendAction?.update(e)

      if (e.presentation.isEnabled) return
    }

    super<BackendAction>.update(e)
  }

  /**
   * Declared final, so every subclass goes through performBackendDelegatingAction with this
   * featureId.
   */
  final override fun actionPerformed(e: AnActionEvent) {
    performBackendDelegatingAction(
      this,
      e,
      featureId,
      BackendDelegatingActionActionPerformedClosure(this),
    )
  }

  /**
   * Groups a strategy with flags for whether the backend and the frontend take part.
   */
  data class FrontendUpdateResult(val strategy: ActionCallStrategy, val backendInvolved: Boolean, val callFrontend: Boolean)

  override fun frontendUpdate(
    frontendActionId: String,
    dataContext: DataContext,
    presentation: Presentation?,
    place: String,
    inputEvent: InputEvent?,
  ): Boolean {
    /**
     * A matching customization's result wins; the interface default is used only when
     * findCustomization returns null.
     */
    val backendInvolved = findCustomization(dataContext, frontendActionId)?.frontendUpdate(frontendActionId, dataContext, presentation, place, inputEvent)
                          ?: super<IBackendDelegatingActionOverride>.frontendUpdate(frontendActionId, dataContext, presentation, place, inputEvent)
    return backendInvolved
  }

  override fun getSynonyms(): List<Supplier<String>> {
    val action = frontendAction
    // Falls back to the superclass only when there is no local action.
    return action?.synonyms ?: super.getSynonyms()
  }


  /**
   * Returns null unless the local action implements CtrlMouseAction.
   */
  override fun getCtrlMouseData(editor: Editor, file: PsiFile,
                       offset: Int): CtrlMouseData? = (frontendAction as? CtrlMouseAction)?.getCtrlMouseData(editor, file, offset)

  override fun shouldBeIgnored(): Boolean {
    // Reported to HintManagerImpl from the constructor flag, regardless of the local action.
    return this.isIgnoredByHints;
  }
}
