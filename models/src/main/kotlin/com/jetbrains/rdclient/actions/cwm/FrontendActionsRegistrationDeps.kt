// Stand-in of the thin client: what the registration host of backend actions works with (the action registrar over
// the action manager, the id mapping of the backend, the registration topic, the keymaps, the access requirements),
// the veto on overriding frontend actions, the transformer of shortcut kinds the host does not know, and the helpers
// of its merge of action lists.
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.util.application
import com.intellij.util.containers.HashingStrategy
import com.intellij.util.messages.Topic
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.ide.model.AccessRequirementsModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.ActionRegistrationUpdate
import com.jetbrains.rd.ide.model.ShortcutModel
import com.jetbrains.rdclient.services.RdActionsSupport

/**
 * The registrar and the permission host are created once for each `Deps`. `backend`,
 * `registrationTopic` and `keymapManager` are getters, so they look up their service again on
 * every access.
 */
internal class Deps {
  val actionRegistrar = FrontendActionRegistrar()
  val backend: RdActionsSupport get() = RdActionsSupport.getInstance()
  val registrationTopic: FrontendActionsRegistrationListener
    get() = application.messageBus.syncPublisher(FrontendActionsRegistrationListener.TOPIC)
  val keymapManager: KeymapManager get() = KeymapManager.getInstance()
  val permissionHost = FrontendPermissionHost()
}

/** The actions of the action manager, and the ids registered since the backend was last told. */
class FrontendActionRegistrar {
  /**
   * Insertion-ordered, so ids are reported in the order they were registered and an id registered
   * twice appears only once. All access is synchronized on the set itself.
   */
  private val added = LinkedHashSet<String>()

  /**
   * Both getters return the same thing: the action manager's action for the id, or null when none
   * is registered.
   */
  fun getUnstubbedAction(actionId: String): AnAction? = ActionManager.getInstance().getAction(actionId)

  fun getActionOrStub(actionId: String): AnAction? = ActionManager.getInstance().getAction(actionId)

  fun registerAction(actionId: String, action: AnAction) {
    ActionManager.getInstance().registerAction(actionId, action)
    // The id is recorded only after the action manager accepts the action, so a registration that
    // throws records nothing.
    synchronized(added) { added += actionId }
  }

  fun replaceAction(actionId: String, action: AnAction) {
    // A replaced action is unregistered and registered again, but its id is not added to `added`,
    // so a replacement never shows up in `drainDynamicActionUpdates`.
    ActionManager.getInstance().run {
      unregisterAction(actionId)
      registerAction(actionId, action)
    }
  }

  /** The ids registered since the last call, or null when there are none. */
  fun drainDynamicActionUpdates(): ActionRegistrationUpdate? = synchronized(added) {
    if (added.isEmpty()) return null
    // The list is copied before the set is cleared, and both happen under the lock, so an id
    // registered at the same time lands in the next batch. The second list of the update is always
    // empty.
    ActionRegistrationUpdate(added.toList(), emptyList()).also { added.clear() }
  }
}

class FrontendPermissionHost {
  fun createAccessRequirements(model: AccessRequirementsModel): AccessRequirements = AccessRequirements(model)
}

interface FrontendActionsRegistrationListener {
  /**
   * Every callback has an empty default, so a listener overrides only the ones it needs.
   */
  fun beforeActionRegistration(models: List<ActionRegistrationModel>) {}

  fun afterActionRegistration(models: List<ActionRegistrationModel>) {}

  fun initialRegistrationDone(models: List<ActionRegistrationModel>) {}

  companion object {
    /**
     * An application-level topic; `Deps.registrationTopic` publishes to it through the
     * application's message bus.
     */
    @Topic.AppLevel
    val TOPIC: Topic<FrontendActionsRegistrationListener> = Topic(FrontendActionsRegistrationListener::class.java)
  }
}

/** No frontend action here refuses to be overridden by the backend's. */
object FrontendActionOverrideVetoer {
  @Suppress("UNUSED_PARAMETER")
  fun disallowActionOverride(actionId: String): Boolean = false
}

/** Shortcut kinds other than keyboard, gesture, mouse and pressure ones: none are known here. */
object RemoteShortcutModelTransformer {
  @Suppress("UNUSED_PARAMETER")
  fun tryTransformFrom(model: ShortcutModel): Shortcut? = null
}

/** Waits for the first registration when no session has asked for one yet: there is nothing to wait for. */
internal class FrontendActionsRegistrationHostWaitForInitialRegistrationClosure2 : suspend () -> Unit {
  /**
   * Returns at once.
   */
  override suspend fun invoke() = Unit
}

/** Actions are the same when their ids are. */
internal class FrontendActionsRegistrationHostMergeChildrenStrategyClosure(private val id2Action: Map<AnAction, String>) : HashingStrategy<AnAction> {
  /**
   * Hashes by the action's mapped id. An action missing from the map hashes as null, and two
   * unmapped actions compare equal because both ids are null.
   */
  override fun hashCode(action: AnAction?): Int = id2Action[action].hashCode()

  override fun equals(a: AnAction?, b: AnAction?): Boolean = id2Action[a] == id2Action[b]
}

/**
 * Wraps a value so that standard hash sets and maps use the given strategy for its hash and
 * equality.
 */
class ValueWithHashingStrategy<T>(val value: T, private val strategy: HashingStrategy<T>) {
  override fun hashCode(): Int = strategy.hashCode(value)

  @Suppress("UNCHECKED_CAST")
  override fun equals(other: Any?): Boolean = other is ValueWithHashingStrategy<*> && strategy.equals(value, other.value as T)
}
