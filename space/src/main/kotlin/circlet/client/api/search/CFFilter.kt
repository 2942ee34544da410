package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter of entities by a custom field value.
 */
@ApiSerializable
open class CFFilter
