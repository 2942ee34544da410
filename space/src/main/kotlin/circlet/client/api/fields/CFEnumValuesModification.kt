package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * Changes of the values of an open enumeration custom field: the values added, the values edited and the ids of
 * the values removed.
 */
@ApiSerializable
class CFEnumValuesModification(
    val addedEnumValues: List<EnumValueData>,
    val editedEnumValues: List<EnumValueData>,
    val removedEnumValuesIds: List<String>
)
