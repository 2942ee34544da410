/*
 * Declares the remote API for organization-level data: the organization record and its domains,
 * license lookups, consent info, sales and activation URLs, and install parameters. Methods with
 * Rest or Http annotations are routed under the "organization" resource; the others carry no route
 * of their own here. Several calls are tied through ApiFlagAnnotation to a flag in the nested
 * Flags object. A client should treat each of those calls as available only where its flag is.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.legal.UserConsent
import circlet.platform.api.legal.UserConsentInfo
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.CommonFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(resource = "organization")
@HttpApiDeprecated(
    "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true
)
@OldHttpApi
interface OrganizationService : Api {
    /**
     * The empty path maps to the resource root, and the result is a Ref to the record rather than
     * the record itself.
     */
    @Rest.Get("")
    suspend fun getOrganization() : Ref<OrganizationRecord>

    @Rest.Query("domains")
    suspend fun getOrganizationDomains() : List<OrgDomainDTO>

    /**
     * This method has no route annotation, and its result is nullable, so callers must handle the
     * case where no license comes back.
     */
    @ApiFlagAnnotation(cls = Flags.GetLastRealPlanLicenseId::class)
    suspend fun getLastRealPlanLicense() : License?

    @Rest.Update("")
    @ApiFlagAnnotation(cls = Flags.KOptionCompatImplemented::class)
    suspend fun updateOrganization(orgData: OrganizationForUpdateDTO)

    /**
     * Takes a single domain string, while getOrganizationDomains returns a list of domain DTOs.
     */
    @Rest.Update("domains", displayName = "Update organization domain")
    suspend fun updateOrganizationDomain(domain: String)

    suspend fun getPerformedPreloadSteps() : List<String>

    @Http.Get("domains/check", displayName = "Check domain availability")
    suspend fun checkDomain(domain: String) : CDomainStatus

    @Http.Get("jet-sales/url", displayName = "Get JetSales URL")
    suspend fun getJetSalesURL(): String?

    @Http.Get("jet-sales/license-activation-url", displayName = "Get license activation url")
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    suspend fun getLicenseActivationURL(): String?

    @ApiFlagAnnotation(cls = Flags.ConsentInfo::class)
    suspend fun getConsentInfo(consent: UserConsent = UserConsent.PERSONALIZED_MARKETING): UserConsentInfo

    @HttpApiDeprecated("Not supported anymore, implementation returns null", since = "2023-09-01", forRemoval = false)
    @ApiFlagAnnotation(cls = Flags.BootstrapInstallAppParams::class)
    suspend fun getBootstrapInstallAppParams() : String?

    object Flags : ApiFlags("org") {
        // The flag numbers used under the "org" prefix are 1, 2, 4, 5, 6 and 7, and each object
        // here has its own.
        object ConsentInfo: ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object AnonymousDataAgreement: ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object MarketplaceEnabledProperty: ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object GetLastRealPlanLicenseId: ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object KOptionCompatImplemented: ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        object BootstrapInstallAppParams : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }
}
