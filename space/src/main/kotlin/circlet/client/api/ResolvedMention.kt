package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A mention resolved to what it names.
 */
@ApiSerializable
class ResolvedMention
