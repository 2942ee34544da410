/*
 * Defines the contract for an organization view model: a fixed server and client, reactive
 * properties for observers (some of which callers can write), and suspending calls that load the
 * organization record and its contacts.
 */
package circlet.workspaces

import circlet.client.api.License
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.platform.client.KCircletClient
import runtime.reactive.MutableProperty
import runtime.reactive.Property

interface OrgVm {
    val server: String
    val client: KCircletClient
    val domainStatus: MutableProperty<OrgDomainStatus?>
    val primaryDomain: MutableProperty<String?>
    val licenseActivationUrl: Property<String?>
    val lastRealPlan: MutableProperty<License?>
    val orgIdForJetSales: Property<String?>

    /**
     * Each loader may return null, and so may the property forms, so callers must handle absence.
     */
    suspend fun org(): OrganizationRecord?
    suspend fun orgProperty(): Property<OrganizationRecord?>?
    @Deprecated("To be removed") suspend fun orgContacts(): OrganizationContactsRecord?
    @Deprecated("To be removed") suspend fun orgContactsProperty(): Property<OrganizationContactsRecord?>?
}
