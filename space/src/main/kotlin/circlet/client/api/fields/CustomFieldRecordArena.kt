package circlet.client.api.fields

import circlet.platform.api.Arena
import circlet.platform.api.customFields.ExtendedTypeScope

/**
 * The arena of the custom field values of an entity.
 */
object CustomFieldRecordArena : Arena<CustomFieldsRecord> {
    override val prefix: String = "cf-records_"
    override val single: Boolean = false

    /**
     * The arena of the custom field values of the entities of the extended type [typeKey] in [scope]
     * (the organisation's, or a container's).
     */
    fun arenaId(typeKey: String, scope: ExtendedTypeScope = ExtendedTypeScope.Org): String {
        // The organisation scope is written as "org", and a container scope as its container id.
        val scopeId = when (scope) {
            is ExtendedTypeScope.Org -> "org"
            is ExtendedTypeScope.Container -> scope.containerId
        }
        // For example, typeKey "profile" in the organisation gives "cf-records_profile_org".
        return "$prefix${typeKey}_$scopeId"
    }
}
