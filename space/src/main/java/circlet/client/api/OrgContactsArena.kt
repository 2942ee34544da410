/*
 * Single-record extension arena for organization contacts, attached under OrgArena with the
 * "ContactsOrg" prefix.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

@Deprecated(message = "To be removed: CRL-T-7720")
object OrgContactsArena : ExtArena<OrganizationContactsRecord> {
    override val prefix = "ContactsOrg"
    override val single = true
    override val parent = OrgArena
}
