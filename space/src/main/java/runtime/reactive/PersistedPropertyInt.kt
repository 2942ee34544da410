/*
 * Int persisted property: text like "1.5" or an out-of-range number fails toIntOrNull, so
 * defaultValue is used.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyInt(
    lifetime: Lifetime,
    defaultValue: Int,
    persistence: Persistence,
    persistenceKey: String
) : PersistedProperty<Int>(lifetime, defaultValue, persistence, persistenceKey, { it.toIntOrNull() ?: defaultValue })
