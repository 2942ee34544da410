package circlet.platform.api.customFields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A type of entity that custom fields extend.
 */
@ApiSerializable
class ExtendedType
