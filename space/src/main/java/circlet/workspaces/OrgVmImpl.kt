/*
 * Keeps a workspace's organization state as reactive properties that the UI can observe: domain
 * status, primary domain, license activation URL and latest plan. Construction starts the work:
 * one coroutine loads the organization domains, and a second listens for billing feature updates
 * and reloads license data. On-prem setups also load license data right away. orgIdForJetSales is
 * derived from primaryDomain and lastRealPlan. The org and contacts records are reached through
 * the client's arena ref.
 */
package circlet.workspaces

import circlet.client.api.AppSettings
import circlet.client.api.License
import circlet.client.api.OrgArena
import circlet.client.api.OrgDomainDTO
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.onPrem
import circlet.client.api.impl.billingAdmin
import circlet.client.api.impl.organizationService
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import kotlinx.coroutines.async
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.ui

class OrgVmImpl(
    override val lifetime: Lifetime,
    override val server: String,
    private val settings: AppSettings?,
    override val client: KCircletClient,
) : OrgVm, Lifetimed {
    /**
     * Stays null until the domains request completes.
     */
    override val domainStatus = mutableProperty<OrgDomainStatus?>(null)
    override val primaryDomain = mutableProperty<String?>(null)
    private val _licenseActivationUrl = mutableProperty<String?>(null)
    override val licenseActivationUrl: Property<String?> = _licenseActivationUrl
    override val lastRealPlan = mutableProperty<License?>(null)

    // On-prem installations are identified by their license id, cloud ones by their domain
    override val orgIdForJetSales = derived {
        val domain = primaryDomain.live
        val planId = lastRealPlan.live?.id
        when {
            // With onPrem true and a plan id, that id is used even if a domain is known. With
            // settings null or onPrem false, the domain is used, and it is null until loaded.
            settings?.onPrem == true -> planId
            else -> domain
        }
    }

    init {
        launch(lifetime, ui) {
            // The also blocks return the list unchanged, so the first returned domain becomes
            // primary. With an empty list, server is not among the expired aliases, so the status
            // is Available and primaryDomain is null.
            organizationService(client.api)
                .getOrganizationDomains().
                also { stats ->
                    val expiredAliases = stats.filter { it.expireAt != null }.map { it.orgUrl }
                    // Reached through an expired alias: point to the alias that does not expire
                    if (server in expiredAliases) {
                        // If every domain has an expireAt, first throws, and this coroutine stops
                        // before primaryDomain is set.
                        stats.first { it.expireAt == null }.also {
                            domainStatus.value = OrgDomainStatus.Expired(it.orgUrl)
                        }
                    } else {
                        domainStatus.value = OrgDomainStatus.Available
                    }

                }
                .firstOrNull().also { primaryOrgAlias: OrgDomainDTO? ->
                    primaryDomain.value = primaryOrgAlias?.domain
                }
        }

        // Cloud setups get license data only when a features-updated event arrives.
        if (settings?.onPrem == true) {
            updateLicense()
        }

        launch(lifetime, ui) {
            durableFlux(
                lifetime,
                client,
                { lt -> billingAdmin(client.api).featuresUpdated(lt) }) {
                // Each event starts a fresh updateLicense coroutine.
                updateLicense()
            }
        }
    }

    override suspend fun org(): OrganizationRecord = orgRef().let { ref -> resolveOrFetch(ref) }

    override suspend fun orgProperty(): Property<OrganizationRecord?> = orgRef().let { ref -> propertyFetch(ref) }

    private fun orgRef() = OrgArena.getRef(client.arena)

    @Deprecated("To be removed")
    override suspend fun orgContacts(): OrganizationContactsRecord = orgContactsRef().let { ref -> resolveOrFetch(ref) }

    @Deprecated("To be removed")
    override suspend fun orgContactsProperty(): Property<OrganizationContactsRecord?> =
        orgContactsRef().let { ref -> propertyFetch(ref) }

    /**
     * Contacts are read as an extension of the org ref, not as a separate record.
     */
    private fun orgContactsRef() = toExtensionRef(orgRef(), OrganizationContactsRecord::class)

    private fun updateLicense() {
        launch(lifetime, ui) {
            // Both requests start before either is awaited, so they run concurrently. The
            // activation URL is published before the plan.
            val activationUrl = async {
                organizationService(client.api).getLicenseActivationURL()
            }
            val license = async(block = OrgVmImplUpdateLicenseLicenseClosure1x1(this@OrgVmImpl))
            _licenseActivationUrl.value = activationUrl.await()
            lastRealPlan.value = license.await()
        }
    }
}
