/*
 * String persisted property: stored text is used unchanged, since values are written as their own
 * string form.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyString(
    lifetime: Lifetime,
    defaultValue: String,
    persistence: Persistence,
    persistenceKey: String
) : PersistedProperty<String>(lifetime, defaultValue, persistence, persistenceKey, { it })
