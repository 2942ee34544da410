package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat channel's contact: its key, the name shown when its extension gives none, and the
 * extension that tells its kind.
 */
@ApiSerializable
data class M2ChannelContact(
    val key: String,
    val defaultName: String,
    val ext: M2ChannelContactInfo?
)
