package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyDouble(
    lifetime: Lifetime,
    defaultValue: Double,
    persistence: Persistence,
    persistenceKey: String
) : PersistedProperty<Double>(lifetime, defaultValue, persistence, persistenceKey, { it.toDoubleOrNull() ?: defaultValue })
