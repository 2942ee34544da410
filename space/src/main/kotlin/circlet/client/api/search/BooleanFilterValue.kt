package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * The [value] a yes/no field is filtered by.
 */
@ApiSerializable
class BooleanFilterValue(val value: Boolean)
