package circlet.client.api.fields

import circlet.platform.api.Arena

/**
 * The arena of the custom field values of an entity.
 */
object CustomFieldRecordArena : Arena<CustomFieldsRecord> {
    override val prefix: String = "cf-records_"
    override val single: Boolean = false
}
