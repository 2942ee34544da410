package circlet.client.api.fields

import circlet.platform.api.Arena

/**
 * The arena of custom fields.
 */
object CustomFieldArena : Arena<CustomField> {
    /**
     * Distinct from CustomFieldRecordArena's "cf-records_", which holds the fields' values rather
     * than the fields.
     */
    override val prefix: String = "cf_"
    override val single: Boolean = false
}
