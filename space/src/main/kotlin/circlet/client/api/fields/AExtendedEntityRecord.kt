package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.customFields.ExtendedTypeScope

/**
 * A record whose type has custom fields in the given scope.
 */
interface AExtendedEntityRecord : ARecord {
    /**
     * The scope the record's custom fields belong to.
     */
    val scope: ExtendedTypeScope
}
