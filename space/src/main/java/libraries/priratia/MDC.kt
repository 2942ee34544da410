package libraries.priratia

import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Allows for setting, getting and removing values from the Mapped Diagnostic Context
 */
public object MDC {
  /**
   * Gets a copy of the current context map
   */
  public fun getCopyOfContextMap(): Map<String, String> = org.slf4j.MDC.getCopyOfContextMap()?.toMap() ?: mapOf()

  /**
   * Gets the value off of the MDC
   */
  public operator fun get(key: MDCKey): String? = get(key.id)

  private fun get(key: String): String? = org.slf4j.MDC.get(key)

  private fun put(
    key: String,
    value: String?,
  ) {
    // A null value removes the key, which lets a saved "absent" state be restored.
    if (value == null) {
      org.slf4j.MDC.remove(key)
    } else {
      org.slf4j.MDC.put(key, value)
    }
  }

  /**
   * Runs the given action with the given context map in the logging implementation
   */
  public fun <T> syncWithImplementation(
    newMDCEntries: Map<String, String?>,
    action: () -> T,
  ): T {
    // Records prior values only for the keys being set. An absent key maps to null, so the restore
    // below deletes it instead of leaving the new value behind.
    val old = newMDCEntries.mapValues { get(it.key) }
    newMDCEntries.forEach {
      put(it.key, it.value)
    }
    try {
      return action()
    } finally {
      // Runs even when action throws, so the earlier entries are always put back. Keys not in
      // newMDCEntries are never touched.
      old.forEach {
        put(it.key, it.value)
      }
    }
  }

  /**
   * Runs the given coroutine action with the given context map in the logging implementation
   */
  public suspend inline fun <T> withImplementation(
    newMDCEntries: Map<String, String?>,
    noinline action: suspend () -> T,
  ): T {
    // With no MDCContext element, a new one is installed for action. Otherwise the existing
    // element is changed in place and its old states are put back afterwards.
    val mdcContextElement = coroutineContext[MDCContext.Key]

    if (mdcContextElement == null) {
      val newContext = newMDCEntries.filterValues { it != null }
      return withContext(MDCContext(newContext)) {
        action()
      }
    } else {
      // first, store the old values
      val oldStates =
        newMDCEntries.keys.map { key ->
          key to mdcContextElement[key]
        }

      // then, replace all values
      newMDCEntries.forEach { (key, value) ->
        mdcContextElement[key] = MdcKeyState(value, value)
      }

      // finally run the action
      try {
        return action()
      } finally {
        // and then restore all the old values
        oldStates.forEach { (key, state) ->
          mdcContextElement[key] = state
        }
      }
    }
  }

  /**
   * Clears out the implementation context
   */
  public fun clear() = org.slf4j.MDC.clear()

  /**
   * A saved context map that can be applied around an action.
   */
  public class StickyMDC(public val map: Map<String, String>) {
    /**
     * Runs the given action with the given context map in the logging implementation
     */
    public fun <T> syncWrapped(f: () -> T): T = syncWithImplementation(map, f)

    /**
     * Runs the given coroutine action with the given context map in the logging implementation
     */
    public suspend inline fun <T> wrapped(noinline action: suspend () -> T): T = withImplementation(map, action)
  }

  /** Saves the current context map into [StickyMDC] */
  public fun copy(): StickyMDC = StickyMDC(getCopyOfContextMap())
}

/**
 * If a key repeats, toMap keeps the last pair's value.
 */
public fun <T> MDC.syncWith(
  vararg newMDCEntries: Pair<MDCKey, String?>,
  action: () -> T): T = syncWith(newMDCEntries.toMap(), action)

/**
 * Keys are reduced to their id, so two keys sharing an id become one entry, the later one winning.
 */
public fun <T> MDC.syncWith(
  newMDCEntries: Map<out MDCKey, String?>,
  action: () -> T): T =
  syncWithImplementation(newMDCEntries.mapKeys { it.key.id }, action)

public suspend inline fun <T> MDC.with(
  vararg newMDCEntries: Pair<MDCKey, String?>,
  noinline action: suspend () -> T): T = with(newMDCEntries.toMap(), action)

/**
 * Put value for key on mapped diagnostic context and execute action.
 *
 * After action completes the initial value of key is restored in mapped diagnostic context.
 */
public suspend inline fun <T> MDC.with(
  newMDCEntries: Map<out MDCKey, String?>,
  noinline action: suspend () -> T): T =
  withImplementation(newMDCEntries.mapKeys { it.key.id }, action)
