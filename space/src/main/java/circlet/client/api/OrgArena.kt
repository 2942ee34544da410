/*
 * Singleton arena for the organization record, whose getRef always builds a Ref with the fixed id
 * "org_record_id" and the "Org" prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

object OrgArena : Arena<OrganizationRecord> {
    override val prefix: String = "Org"
    override val single: Boolean = true
    fun getRef(refResolver: RefResolver?) = Ref<OrganizationRecord>("org_record_id", prefix, refResolver)
}
