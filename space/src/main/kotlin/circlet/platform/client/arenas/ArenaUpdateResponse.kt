package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.Etag

/**
 * Records of an arena from the server at version [actualEtag] ([full]: all of its records).
 */
class ArenaUpdateResponse(
    val records: Collection<ResolvedRecord>,
    val actualEtag: Etag,
    val full: Boolean,
    val request: ArenaUpdateRequest
)
