package circlet.platform.client

import circlet.platform.api.ARecord
import runtime.reactive.Property

/**
 * Gives the live property of a record: its later versions as the arena gets them.
 */
interface RefPropertyProvider {
    /**
     * T stays the record's own type, so callers get a property of that exact record class.
     */
    fun <T : ARecord> property(record: T): Property<T>
}
