package circlet.platform.client

import circlet.platform.api.ARecord
import runtime.reactive.Property

/**
 * Delegates to the record's own property lookup against this client.
 */
class RefPropertyProviderImpl(private val client: KCircletClient) : RefPropertyProvider {
    override fun <T : ARecord> property(record: T): Property<T> = record.property(client)
}
