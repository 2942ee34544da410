package libraries.priratia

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
  action: suspend () -> T): T = with(newMDCEntries.toMap(), action)

/**
 * Put value for key on mapped diagnostic context and execute action.
 *
 * After action completes the initial value of key is restored in mapped diagnostic context.
 */
public suspend inline fun <T> MDC.with(
  newMDCEntries: Map<out MDCKey, String?>,
  action: suspend () -> T): T =
  withImplementation(newMDCEntries.mapKeys { it.key.id }, action)
