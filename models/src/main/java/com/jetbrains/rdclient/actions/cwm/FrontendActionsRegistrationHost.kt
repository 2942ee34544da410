/*
 * Registers frontend counterparts for backend registration models (actions, groups, separators,
 * stubs and references) and merges backend group children with frontend ones. When an app session
 * starts, AsyncActionsModelInitializer calls bindModel. bindModel handles each registration batch
 * in its own coroutine and also forwards drained dynamic action updates every ten seconds. Single
 * models go through processRegistration, which calls registerModel under lock between the before
 * and after topic notifications. registerModel dispatches on model type to registerBaseAction or
 * registerGroup; each decides whether an existing frontend action is kept, wrapped or replaced,
 * and then applies keymap shortcuts. mergeChildren registers a group's backend children, diffs
 * them against the old children by frontend id, and merges the pairs it matches.
 */
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.HashingStrategy
import com.jetbrains.rd.actions.applyPresentationModel
import com.jetbrains.rd.ide.model.ActionBaseModel
import com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel
import com.jetbrains.rd.ide.model.GroupBaseModel
import com.intellij.ide.ui.customization.CustomisedActionGroup
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.KeyboardGestureAction
import com.intellij.openapi.actionSystem.KeyboardModifierGestureShortcut
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.MouseShortcut
import com.intellij.openapi.actionSystem.PressureShortcut
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.actionSystem.EditorAction
import com.intellij.openapi.keymap.Keymap
import com.intellij.util.diff.Diff
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.actions.isUpperLetter
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.ide.model.ActionReferenceModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.ActionStubModel
import com.jetbrains.rd.ide.model.EditorActionModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.KeyStrokeModel
import com.jetbrains.rd.ide.model.KeyboardGestureActionModifierType
import com.jetbrains.rd.ide.model.KeyboardModifierGestureShortcutModel
import com.jetbrains.rd.ide.model.KeyboardShortcutModel
import com.jetbrains.rd.ide.model.KeymapShortcutsModel
import com.jetbrains.rd.ide.model.MouseShortcutModel
import com.jetbrains.rd.ide.model.PressureShortcutModel
import com.jetbrains.rd.ide.model.SeparatorModel
import com.jetbrains.rd.ide.model.ShortcutModel
import com.jetbrains.rd.ide.model.ToggleActionModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.async
import com.jetbrains.rdclient.actions.base.BackendActionGroup
import com.jetbrains.rdclient.actions.base.BackendActionTrait
import com.jetbrains.rdclient.actions.base.BackendDelegatingAction
import com.jetbrains.rdclient.actions.base.BackendDelegatingEditorAction
import com.jetbrains.rdclient.actions.base.BackendToggleAction
import com.jetbrains.rdclient.actions.base.IBackendDelegatingActionOverride
import com.jetbrains.rdclient.actions.replaceActionCopyPresentation
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.editorActions.cwm.FrontendAsyncEditorActionHandler
import java.awt.event.KeyEvent
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.KeyStroke
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import org.jetbrains.annotations.ApiStatus

internal val LOG = logger<FrontendActionsRegistrationHost>()

private const val DYNAMIC_ACTIONS_SYNC_INTERVAL = 10_000L

/**
 * Pairs each element with the strategy so that the Diff in mergeChildren compares actions through
 * it.
 */
internal fun <T> List<T>.withHashingStrategy(hashingStrategy: HashingStrategy<T>): Array<ValueWithHashingStrategy<T>> =
  map { ValueWithHashingStrategy(it, hashingStrategy) }.toTypedArray()

/**
 * Each backend behaviour maps one to one onto the platform enum. A null stays null, which
 * canReplaceAction treats as imposing no behaviour.
 */
internal fun ActionBehaviourSpecificationModel?.toActionRemoteBehavior() = when (this) {
  null -> null
  ActionBehaviourSpecificationModel.FrontendOnly -> ActionRemoteBehavior.FrontendOnly
  ActionBehaviourSpecificationModel.FrontendThenBackend -> ActionRemoteBehavior.FrontendThenBackend
  ActionBehaviourSpecificationModel.FrontendOtherwiseBackend -> ActionRemoteBehavior.FrontendOtherwiseBackend
  ActionBehaviourSpecificationModel.BackendOnly -> ActionRemoteBehavior.BackendOnly
  ActionBehaviourSpecificationModel.BackendThenFrontend -> ActionRemoteBehavior.BackendThenFrontend
  ActionBehaviourSpecificationModel.Duplicated -> ActionRemoteBehavior.Duplicated
  ActionBehaviourSpecificationModel.Disabled -> ActionRemoteBehavior.Disabled
}

internal fun AnAction.applyPresentation(model: ActionBaseModel) {
  applyPresentationModel(null, templatePresentation, model.presentation)
}

internal fun ActionGroup.applyPresentation(model: GroupBaseModel, inlineActions: List<AnAction> = emptyList()) {
  applyPresentationModel(null, templatePresentation, model.presentation)
  // inline actions are stored only when there are any
  if (inlineActions.isNotEmpty()) {
    templatePresentation.putClientProperty(ActionUtil.INLINE_ACTIONS, inlineActions)
  }
}

@ApiStatus.Internal
@Service(Service.Level.APP)
class FrontendActionsRegistrationHost {
  /**
   * Shared by processRegistration and the batch closure so that registerModel calls from the two
   * paths never run at the same time.
   */
  internal val lock: Any = Any()

  /**
   * Completed by the first batch to finish, with its failure if that batch threw. Any later
   * completeWith call has no effect.
   */
  internal val initialRegistrationDoneJob = CompletableDeferred<Unit>()

  /**
   * Record when initial registration is requested.
   */
  private val initialRegistrationRequested = AtomicBoolean(false)

  /**
   * Evaluated on each read. Once bindModel has set the flag, the returned function awaits
   * initialRegistrationDoneJob; before that, a separate closure object is returned instead.
   */
  val waitForInitialRegistration: suspend () -> Unit
    get() = when {
      initialRegistrationRequested.get() -> suspend { initialRegistrationDoneJob.await() }
      else -> FrontendActionsRegistrationHostWaitForInitialRegistrationClosure2()
    }

  private fun bindModel(lifetime: Lifetime, session: ClientAppSession) {
    // Set before anything is bound, so callers that read waitForInitialRegistration from here on
    // wait on the deferred.
    initialRegistrationRequested.set(true)
    val model = session.protocol.asyncActionsModel

    // Every registration request is processed in its own coroutine bound to the session lifetime.
    model.registerActions.advise(lifetime) {
      // Batches use forceReplace, unlike processRegistration, so existing actions go through the
      // replace logic.
      lifetime.async(action = FrontendActionsRegistrationHostBindModelClosure1x1(this, it))
    }

    // Periodically forwards drained dynamic action updates to the model.
    lifetime.async {
      while (true) {
        // The loop ends only when the lifetime cancels the coroutine. A null drain result means
        // there is nothing to send.
        delay(10000)
        deps.actionRegistrar.drainDynamicActionUpdates()?.let { model.syncRegisteredActions.fire(it) }
      }
    }
  }

  /**
   * Lazy, so dependencies are resolved on first use rather than when the service is constructed.
   */
  internal val deps: Deps by lazy { Deps() }

  /**
   * The topic notifications run outside the lock; only registerModel holds it. Because
   * forceReplace is false, an already registered action comes back unchanged.
   */
  internal fun processRegistration(model: ActionRegistrationModel): AnAction? {
    val list = listOf(model)

    deps.registrationTopic.beforeActionRegistration(list)
    val action = synchronized(lock) {
      registerModel(model, forceReplace = false)
    }

    deps.registrationTopic.afterActionRegistration(list)
    return action
  }

  /**
   * With forceReplace false, any model that has an id and an existing frontend action
   * short-circuits here. A separator always yields a new Separator carrying the model text. Stubs
   * and references only look up an existing action and never create one.
   */
  internal fun registerModel(model: ActionRegistrationModel, forceReplace: Boolean): AnAction? {
    if (!forceReplace && model is ActionModelWithId) {
      deps.actionRegistrar.getUnstubbedAction(deps.backend.getFrontendActionId(model.actionId))?.let { notBlacklistedAction ->
        // An already registered action is returned as is.
        return notBlacklistedAction
      }
    }

    return when (model) {
      is GroupBaseModel -> registerGroup(model)
      is ActionBaseModel -> registerBaseAction(model)
      is SeparatorModel -> Separator.create(model.text)
      is ActionStubModel -> {
        // Only a trace; the lookup below still runs and may return null.
        if (deps.actionRegistrar.getActionOrStub(model.actionId) == null && LOG.isTraceEnabled) {
          LOG.trace("Action is blacklisted by backend but has no frontend counterpart with such id: ${model.debugInfo}")
        }

        deps.actionRegistrar.getUnstubbedAction(deps.backend.getFrontendActionId(model.actionId))
      }
      is ActionReferenceModel -> {
        deps.actionRegistrar.getUnstubbedAction(deps.backend.getFrontendActionId(model.actionId))
          ?: run {
            // A reference that cannot be resolved logs an error and yields null, and mergeChildren
            // then skips that child.
            LOG.error("Cannot get action by ID '${model.actionId}'")
            null
          }
      }
      else -> {
        LOG.error("Unexpected model type: ${model::class.java.simpleName}")
        null
      }
    }
  }

  /**
   * Checks run in this order. An override action only receives the presentation. An EmptyAction,
   * an action kept by canReplaceAction, or a vetoed id stays untouched with no shortcuts applied.
   * Everything else is created or wrapped.
   */
  private fun registerBaseAction(model: ActionBaseModel): AnAction? {
    val frontendActionId = deps.backend.getFrontendActionId(model.actionId)
    val oldAction = deps.actionRegistrar.getUnstubbedAction(frontendActionId)

    if (oldAction is IBackendDelegatingActionOverride) {
      oldAction.applyPresentation(model)
      return oldAction
    }

    // The trace below prints the same vetoed message for all three cases.
    if (oldAction is EmptyAction
        || (oldAction != null && canReplaceAction(oldAction, model))
        || (oldAction != null && FrontendActionOverrideVetoer.disallowActionOverride(frontendActionId))) {
      if (LOG.isTraceEnabled) {
        LOG.trace("Action " + frontendActionId + " will not be overridden by backend action " + model.actionId +
                  " because the override was vetoed")
      }
      return oldAction
    }

    if (LOG.isTraceEnabled) {
      LOG.trace("Registering action: ${model.actionId}")
    }

    val action = createOrOverrideAction(model, frontendActionId, oldAction)

    // Reached when createOrOverrideAction hands back the existing editor action. Then nothing is
    // registered and no shortcuts are applied.
    if (oldAction === action) {
      return action
    }

    // If oldAction is null, it means that it hasn't been registered yet.
    if (oldAction == null) {
      // The presentation is applied here only for a brand-new action. A replacement goes through
      // replaceActionCopyPresentation instead.
      action.applyPresentation(model)
      deps.actionRegistrar.registerAction(frontendActionId, action)
    }
    else {
      replaceActionCopyPresentation(frontendActionId, action, deps.actionRegistrar)
    }

    applyKeymapShortcuts(frontendActionId, model.keymapShortcutsList)
    return action
  }

  /** Checks whether [oldAction] should stay as it is instead of being overridden by the action described by [model]. */
  private fun canReplaceAction(oldAction: AnAction, model: ActionBaseModel): Boolean {
    // Example: an old FrontendThenBackend action with a null model behaviour returns true and
    // stays. With a BackendOnly model the behaviours differ, so it returns false and gets
    // replaced. An old BackendOnly action with a BackendOnly model passes the first check but
    // fails the last one, so it returns false.
    val oldBehaviour = ActionRemoteBehaviorSpecification.getActionBehavior(oldAction)

    val newBehaviour = model.remoteBehaviour.toActionRemoteBehavior()
    if (newBehaviour != null && newBehaviour != oldBehaviour) {
      return false
    }

    return oldBehaviour == ActionRemoteBehavior.FrontendOnly || oldBehaviour == ActionRemoteBehavior.FrontendThenBackend
  }

  /**
   * Adds the backend shortcuts to keymaps that have none for this action and
   * removes upper letter shortcuts of this action from all keymaps.
   */
  private fun applyKeymapShortcuts(actionId: String, keymapShortcutsList: List<KeymapShortcutsModel>) {
    // Reversed so that, when several entries name the same keymap, the last entry fills it first.
    // addKeymapShortcuts then skips the earlier entries because shortcuts already exist. Keymap
    // names that cannot be found are skipped.
    for (keymapShortcuts in keymapShortcutsList.asReversed()) {
      val keymap = deps.keymapManager.getKeymap(keymapShortcuts.keymapName) ?: continue
      addKeymapShortcuts(keymap, actionId, keymapShortcuts.shortcuts)
    }

    // Removal runs after the additions and over every keymap, so upper-letter shortcuts that were
    // just added from the backend are also dropped.
    for (keymap in deps.keymapManager.allKeymaps) {
      removeUpperLetterShortcuts(keymap, actionId)
    }
  }

  private fun addKeymapShortcuts(keymap: Keymap, actionId: String, shortcutModels: List<ShortcutModel>) {
    // Any existing shortcut, including one from an earlier backend registration, blocks all
    // additions. The first set added to a keymap therefore stays.
    if (keymap.getShortcuts(actionId).isNotEmpty()) {
      // Existing shortcuts are kept as they are.
      return
    }

    for (shortcutModel in shortcutModels) {
      // Models that cannot be converted are skipped without a log entry.
      val shortcut = shortcutModel.toShortcut() ?: continue
      keymap.addShortcut(actionId, shortcut)
    }
  }

  private fun removeUpperLetterShortcuts(keymap: Keymap, actionId: String) {
    for (shortcut in keymap.getShortcuts(actionId)) {
      if (shortcut.isUpperLetter()) {
        keymap.removeShortcut(actionId, shortcut)
      }
    }
  }

  /**
   * The four known kinds are converted directly; any other kind goes to
   * RemoteShortcutModelTransformer, whose null result means it is skipped.
   */
  private fun ShortcutModel.toShortcut(): Shortcut? {
    return when (this) {
      is KeyboardModifierGestureShortcutModel -> toModifierGestureShortcut()
      is KeyboardShortcutModel -> toKeyboardShortcut()
      is MouseShortcutModel -> toMouseShortcut()
      is PressureShortcutModel -> toPressureShortcut()
      else -> {
        RemoteShortcutModelTransformer.tryTransformFrom(this)
      }
    }
  }

  private fun KeyboardModifierGestureShortcutModel.toModifierGestureShortcut(): Shortcut {
    return KeyboardModifierGestureShortcut.newInstance(type.toGestureModifierType(), stroke.toKeyStroke())
  }

  private fun KeyboardShortcutModel.toKeyboardShortcut(): KeyboardShortcut {
    return KeyboardShortcut(firstKeyStroke.toKeyStroke(), secondKeyStroke?.toKeyStroke())
  }

  private fun MouseShortcutModel.toMouseShortcut(): MouseShortcut {
    return MouseShortcut(button, modifiers, clickCount)
  }

  private fun PressureShortcutModel.toPressureShortcut(): PressureShortcut {
    return PressureShortcut(stage)
  }

  private fun KeyStrokeModel.toKeyStroke(): KeyStroke {
    // A defined keyChar gives a typed-character stroke, which ignores onKeyRelease. Otherwise
    // keyCode, modifiers and onKeyRelease build the stroke.
    return if (keyChar == KeyEvent.CHAR_UNDEFINED) {
      KeyStroke.getKeyStroke(keyCode, modifiers, onKeyRelease)
    }
    else {
      KeyStroke.getKeyStroke(keyChar, modifiers)
    }
  }

  private fun KeyboardGestureActionModifierType.toGestureModifierType(): KeyboardGestureAction.ModifierType {
    return when (this) {
      KeyboardGestureActionModifierType.HOLD -> KeyboardGestureAction.ModifierType.hold
      KeyboardGestureActionModifierType.DOUBLE_CLICK -> KeyboardGestureAction.ModifierType.dblClick
    }
  }

  /**
   * Editor models get a new BackendDelegatingEditorAction when there is no old action. Otherwise
   * the old action must be an EditorAction, and its handler is wrapped once. A repeat call finds
   * the wrapper and returns the action unchanged. Toggle models always get a new
   * BackendToggleAction around the old action. All other models get a BackendDelegatingAction with
   * access requirements built from the model.
   */
  private fun createOrOverrideAction(model: ActionBaseModel, frontendActionId: String, oldAction: AnAction?): AnAction {
    if (model is EditorActionModel) {
      if (oldAction == null) {
        return BackendDelegatingEditorAction(frontendActionId, null, model.isDumbAware, model.isIgnoredByHints)
      }

      // The exception leaves registerModel. On the batch path, runCatching turns it into the
      // deferred's failure and the rest of the batch is skipped.
      if (oldAction !is EditorAction) throw IllegalStateException("$frontendActionId is not editor action")

      val oldHandler = oldAction.handler
      if (oldHandler is FrontendAsyncEditorActionHandler) {
        return oldAction
      }

      // The previous handler is passed into the wrapper rather than discarded.
      val newHandler = FrontendAsyncEditorActionHandler(frontendActionId, oldHandler, model.callStrategy)
      oldAction.setupHandler(newHandler)
      return oldAction
    }

    if (model is ToggleActionModel) {
      return BackendToggleAction(frontendActionId, oldAction)
    }

    val permissionHost = deps.permissionHost
    val requirements = permissionHost.createAccessRequirements(model.accessRequirements)
    return BackendDelegatingAction(frontendActionId, oldAction, null, requirements, model.isDumbAware, model.isIgnoredByHints)
  }

  /**
   * An existing non-group under the same id is an error and yields null. An existing group is kept
   * and only receives shortcuts, unless its behaviour is BackendOnly. Otherwise a new
   * BackendActionGroup is registered, or replaces that BackendOnly group.
   */
  private fun registerGroup(model: GroupBaseModel): AnAction? {
    val frontendActionId = deps.backend.getFrontendActionId(model.actionId)
    val oldAction = deps.actionRegistrar.getUnstubbedAction(frontendActionId)
    if (oldAction != null && oldAction !is ActionGroup) {
      LOG.error("Tried to replace '$frontendActionId' action with group.")
      return null
    }

    val group = oldAction as ActionGroup?
    val oldBehaviour = group?.let {
      ActionRemoteBehaviorSpecification.getActionBehavior(it)
    }
    // Example: a frontend group with any behaviour other than BackendOnly stays as is; only a
    // BackendOnly group is swapped for a BackendActionGroup.
    if (oldAction != null && oldBehaviour != ActionRemoteBehavior.BackendOnly) {
      applyKeymapShortcuts(frontendActionId, model.keymapShortcutsList)
      return oldAction
    }

    val permissionHost = deps.permissionHost
    val requirements = permissionHost.createAccessRequirements(model.accessRequirements)
    val action = BackendActionGroup(frontendActionId, requirements)
    action.applyPresentation(model)

    // Shortcuts are applied only on first registration; a BackendOnly group that gets replaced
    // receives none here.
    if (oldAction == null) {
      deps.actionRegistrar.registerAction(frontendActionId, action)
      applyKeymapShortcuts(frontendActionId, model.keymapShortcutsList)
    }
    else {
      deps.actionRegistrar.replaceAction(frontendActionId, action)
    }

    return action
  }

  /**
   * Phase 1 registers each backend child, resolves frontend ids, and collects ids to force out.
   * Phase 2 diffs the two child lists by id, keeps items from both sides, and merges matched
   * pairs. A non-null groupMerger swaps which list counts as the old side.
   */
  fun mergeChildren(group: ActionGroup,
                    oldChildren: List<AnAction>, oldChildrenOriginal: List<AnAction>?,
                    newResponse: GroupIdAndChildrenModel, newResponseOriginal: GroupIdAndChildrenModel?,
                    idProvider: (AnAction) -> String, groupMerger: ((ActionGroup, ActionGroup) -> ActionGroup)?): List<AnAction> {

    // Maps each action instance to its frontend id. The hashing strategy and every merge helper
    // use it.
    val id2Action = HashMap<AnAction, String>() // builds cache for actions id index

    // Phase 1. Analyze new actions coming from the backend
    val autoremovedFromBackendActionIds = HashSet<String>()
    val newResponseProcessed = ArrayList<AnAction /* never null */>(newResponse.children.size)

    // Resolves the frontend id and remembers it when it differs from the non-customized id.
    fun getActionId(actionId: String): String {
      // When the frontend id differs from the non-customized id, the id is recorded so
      // mergeActionPair keeps both actions of a matching pair.
      val nonCustomizedId = ActionProvider.extractNonCustomizedId(actionId)
      val frontendActionId = deps.backend.getFrontendActionId(nonCustomizedId)
      if (nonCustomizedId != frontendActionId) {
        autoremovedFromBackendActionIds.add(frontendActionId)
      }
      return frontendActionId
    }

    newResponse.children.forEach {
      // Children whose registration yields null are dropped from the merge.
      val newAction = processRegistration(it) ?: return@forEach
      val id = getActionId(idProvider(newAction))
      id2Action[newAction] = id
      newResponseProcessed += newAction
    }

    // plus caching id's of old actions
    oldChildren.forEach { id2Action[it] = getActionId(idProvider(it)) }

    // ids of newResponseOriginal - newResponseProcessedActionIds
    val newResponseProcessedActionIds = newResponseProcessed.mapTo(HashSet()) { id2Action[it] }
    // Example: the original response lists A, B, C but processing kept only A and C, so B is
    // forcefully removed.
    val reallyRemovedFromBackendActionsViaPolicy = newResponseOriginal
      ?.children
      ?.asSequence()
      ?.mapNotNull { (it as? ActionModelWithId)?.actionId?.let { actionId -> getActionId(actionId) } }
      ?.filter { it !in newResponseProcessedActionIds }
      ?: emptySequence()

    // ids of oldChildrenOriginal - ids of oldChildren
    val oldBackendOriginalActionIds = oldChildren.mapTo(HashSet()) { id2Action[it] }
    // Example: the original old children were A, B, C and the current old children are A, C, so B
    // is forcefully removed.
    val reallyRemovedFromBackendActionsViaIntersection = oldChildrenOriginal
      ?.asSequence()
      ?.map { getActionId(idProvider(it)) }
      ?.filter { it !in oldBackendOriginalActionIds }
      ?: emptySequence()

    // finalRemovedActionIds = reallyRemovedFromBackendActionIds + reallyRemovedFromBackendOriginalActionIds
    val forcefullyRemovedActionIds = (reallyRemovedFromBackendActionsViaPolicy + reallyRemovedFromBackendActionsViaIntersection).toSet()

    // Phase 2. Actual merging case

    val hashStrategy = FrontendActionsRegistrationHostMergeChildrenStrategyClosure(id2Action)

    // toList copies are taken because newResponseProcessed is cleared below and reused as the
    // output list.
    val oldActionsOrder = if (groupMerger != null) newResponseProcessed.toList() else oldChildren
    val newActionsOrder = if (groupMerger != null) oldChildren else newResponseProcessed.toList()
    var oldStart = Ref.IntRef()
    var newStart = Ref.IntRef()
    newResponseProcessed.clear()
    // Each change hunk gives start indices line0 and line1 in the old and new lists, plus deleted
    // and inserted counts, and hunks are chained through link.
    var changes = Diff.buildChanges(oldActionsOrder.withHashingStrategy(hashStrategy),
                                    newActionsOrder.withHashingStrategy(hashStrategy))
    while (changes != null) {
      // Merges the unchanged run that comes before this hunk, pair by pair.
      if (oldStart.element < changes.line0) {
        mergeAndAppend(oldStart, oldActionsOrder, newStart, newActionsOrder, hashStrategy, newResponseProcessed,
                       autoremovedFromBackendActionIds, id2Action, groupMerger, changes.line0)
      }
      if (changes.deleted > 0) {
        assert(oldStart.element == changes.line0)
        // Deleted old-side items are still kept, appended unchanged, so the diff never drops
        // anything from either side.
        appendTo(oldStart, newResponseProcessed, oldActionsOrder, oldStart.element + changes.deleted)
      }
      if (changes.inserted > 0) {
        assert(newStart.element == changes.line1)
        // Inserted items first look for an already appended item with the same id and merge with
        // it, so an item that moved is not duplicated.
        append(newStart, newActionsOrder, id2Action, newResponseProcessed, autoremovedFromBackendActionIds, groupMerger,
               newStart.element + changes.inserted)
      }
      changes = changes.link
    }
    // Merges the unchanged tail that follows the last hunk.
    mergeAndAppend(oldStart, oldActionsOrder, newStart, newActionsOrder, hashStrategy, newResponseProcessed,
                   autoremovedFromBackendActionIds, id2Action, groupMerger, oldActionsOrder.size)

    if (forcefullyRemovedActionIds.isNotEmpty()) {
      // Forced removals are applied only after merging, so they also strip items that came from
      // the old side.
      newResponseProcessed.removeIf { id2Action[it] in forcefullyRemovedActionIds }
    }
    return newResponseProcessed
  }

  class AsyncActionsModelInitializer : ClientSessionListener {
    override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
      service<FrontendActionsRegistrationHost>().bindModel(lifetime, session)
    }
  }

  companion object {
    val instance: FrontendActionsRegistrationHost
      get() = service()

    /**
     * Advances both cursors in lockstep through a run that the diff found equal. The assert checks
     * that each pair has the same id.
     */
    private fun mergeAndAppend(oldStart: Ref.IntRef, oldActionsOrder: List<AnAction>,
                               newStart: Ref.IntRef, newActionsOrder: List<AnAction>,
                               hashStrategy: HashingStrategy<AnAction>,
                               result: ArrayList<AnAction>,
                               autoremovedFromBackendActionIds: HashSet<String>,
                               id2Action: HashMap<AnAction, String>,
                               groupMerger: ((ActionGroup, ActionGroup) -> ActionGroup)?,
                               unmerged: Int) {
      while (oldStart.element < unmerged) {
        val oldAction = oldActionsOrder[oldStart.element++]
        val newAction = newActionsOrder[newStart.element++]
        assert(hashStrategy.equals(newAction, oldAction))
        mergeActionPair(result, autoremovedFromBackendActionIds, id2Action, groupMerger, newAction, oldAction)
      }
    }

    /**
     * Identical actions or a separator in the oldAction slot keep newAction. A recorded remapped
     * id keeps both. Two groups use groupMerger when newAction is a BackendActionTrait, which
     * requires groupMerger to be non-null; otherwise a CustomisedActionGroup in oldAction wins.
     * Every other case keeps newAction.
     */
    private fun mergeActionPair(result: ArrayList<AnAction>, autoremovedFromBackendActionIds: HashSet<String>, id2Action: java.util.HashMap<AnAction, String>, groupMerger: ((ActionGroup, ActionGroup) -> ActionGroup)?, oldAction: AnAction, newAction: AnAction) {
      when {
        oldAction === newAction || oldAction is Separator -> {
          result += newAction
        }
        id2Action[oldAction] in autoremovedFromBackendActionIds -> {
          result += newAction
          result += oldAction
        }
        oldAction is ActionGroup && newAction is ActionGroup -> {
          // merge groups
          val actionToUse = when (newAction) {
            is BackendActionTrait -> groupMerger!!(oldAction, newAction)
            else -> when (oldAction) {
              is CustomisedActionGroup -> oldAction
              else -> newAction
            }
          }
          result += actionToUse
        }
        else -> {
          result += newAction
        }
      }
    }

    /**
     * Copies the old-side items up to unmerged without any merging.
     */
    private fun appendTo(start: Ref.IntRef, newActionsOrder: ArrayList<AnAction>, oldActionsOrder: List<AnAction>, unmerged: Int) {
      while (start.element < unmerged) {
        newActionsOrder += oldActionsOrder[start.element++]
      }
    }

    private fun append(start: Ref.IntRef, actionsOrder: List<AnAction>,
                       id2Action: HashMap<AnAction, String>,
                       result: ArrayList<AnAction>,
                       autoremovedFromBackendActionIds: HashSet<String>,
                       groupMerger: ((ActionGroup, ActionGroup) -> ActionGroup)?,
                       unmerged: Int) {
      // Example: with result [A, B, C] and toAdd carrying B's id, B is taken out and the merged
      // item is appended, giving [A, C, merged].
      while (start.element < unmerged) {
        val toAdd = actionsOrder[start.element++]
        val id = id2Action[toAdd]
        val reverseIndex = result.listIterator(result.size)
        var potentialMatch: AnAction? = null
        while (reverseIndex.hasPrevious()) {
          val candidate = reverseIndex.previous()
          if (id2Action[candidate] == id) {
            // After previous(), nextIndex points at the candidate, so removeAt takes that
            // candidate out of result.
            potentialMatch = reverseIndex.nextIndex().takeIf { it >= 0 }?.let { result.removeAt(it) }
            break
          }
        }
        if (potentialMatch != null) {
          mergeActionPair(result, autoremovedFromBackendActionIds, id2Action, groupMerger, toAdd, potentialMatch)
        }
        else {
          result += toAdd
        }
      }
    }
  }
}
