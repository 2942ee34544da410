package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of a value of an enumeration custom field.
 */
@ApiSerializable
class CFEnumValueModification
