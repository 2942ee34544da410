/*
 * Boolean persisted property: String.toBoolean reads any stored text other than "true" (ignoring
 * case) as false.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyBoolean(
    lifetime: Lifetime,
    defaultValue: Boolean,
    persistence: Persistence,
    persistenceKey: String
) : PersistedProperty<Boolean>(lifetime, defaultValue, persistence, persistenceKey, String::toBoolean)
