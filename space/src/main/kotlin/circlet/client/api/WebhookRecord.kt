package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A webhook of an application.
 */
@ApiSerializable
data class WebhookRecord(
    override val id: String,
    val tombstone: Boolean,
    val app: Ref<ES_App>,
    val baseChannels: List<String>,
    val headerSecret: String,
    val headerSecretEncoded: String?,
    val headerSecretEncrypted: Boolean,
    val endpoint: EndpointDTO,
    val httpNotification: Boolean,
    val httpAuth: EndpointAuthDTO,
    val disabled: Boolean,
    val events: List<String>,
    val removed: Boolean,
    val status: String?,
    val startedAt: KDateTime?,
    val lastNotificationSuccessful: Boolean?,
    val _arena: String
) : ARecord {
    /**
     * Archived follows only [tombstone]; [removed] and [disabled] leave it unchanged.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null: no client-made id is kept.
     */
    override val temporaryId: String? get() = null
}
