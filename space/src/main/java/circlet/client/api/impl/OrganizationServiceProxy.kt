/*
 * Sends each OrganizationService operation as a remote call. Every method wraps its work in the
 * decorator's decorateApiCall, builds a JSON payload of its arguments with makeObject, and passes
 * the service name, the method name, the payload and, where a result is read, a parser to the
 * shared ApiService. Some methods first run check with a feature flag and the same service, before
 * the payload is built. Methods with non-null results use makeCallNotNull, while nullable ones and
 * the two Unit update methods use makeCall, and those two pass no parser. The version is
 * registered once at construction, before any call can be made.
 */
package circlet.client.api.impl

import circlet.client.api.CDomainStatus
import circlet.client.api.License
import circlet.client.api.OrgDomainDTO
import circlet.client.api.OrganizationForUpdateDTO
import circlet.client.api.OrganizationRecord
import circlet.client.api.OrganizationService
import circlet.platform.api.Ref
import circlet.platform.api.legal.UserConsent
import circlet.platform.api.legal.UserConsentInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import platform.common.CommonFlags

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Both constructor values are shared by all methods: __service carries the calls and supplies the
 * registry used to serialize structured arguments, and __decorator wraps each call body.
 */
internal class OrganizationServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : OrganizationService {
    init {
        // Runs in init so the version is registered under this service name before the first call
        // from any method.
        __service.registerVersion("OrganizationService", "6e9c40355044ee0a27e05a58faf93325e61f0ca3")
    }

    override suspend fun checkDomain(domain: String): CDomainStatus =
        __decorator.decorateApiCall {
            val _payload = makeObject {
                // A string argument goes in directly as a field, so checkDomain("example") sends
                // an object whose single field domain is "example".
                put("domain", domain)
            }
            __service.makeCallNotNull("OrganizationService", "checkDomain", _payload, true, parser = OrganizationServiceProxyCheckDomainResultClosure1x1())
        }

    override suspend fun getBootstrapInstallAppParams(): String? =
        __decorator.decorateApiCall {
            check(OrganizationService.Flags.BootstrapInstallAppParams, __service)
            // With an empty builder body the payload is an empty JSON object, and the call still
            // sends it.
            val _payload = makeObject {
            }
            __service.makeCall("OrganizationService", "getBootstrapInstallAppParams", _payload, true, parser = OrganizationServiceProxyGetBootstrapInstallAppParamsResultClosure1x1())
        }

    override suspend fun getConsentInfo(consent: UserConsent): UserConsentInfo =
        __decorator.decorateApiCall {
            check(OrganizationService.Flags.ConsentInfo, __service)
            val _payload = makeObject {
                "consent".putValue {
                    value {
                        if (consent != null) {
                            jsonify_UserConsent(consent, this, __service.registry)
                        }
                    }
                }
            }
            // makeCallNotNull matches the non-null UserConsentInfo return type, and the parser
            // closure turns the response into that value.
            __service.makeCallNotNull("OrganizationService", "getConsentInfo", _payload, true, parser = OrganizationServiceProxyGetConsentInfoResultClosure1x1())
        }

    override suspend fun getJetSalesURL(): String? =
        __decorator.decorateApiCall {
            val _payload = makeObject {
            }
            __service.makeCall("OrganizationService", "getJetSalesURL", _payload, true, parser = OrganizationServiceProxyGetJetSalesURLResultClosure1x1())
        }

    override suspend fun getLastRealPlanLicense(): License =
        __decorator.decorateApiCall {
            check(OrganizationService.Flags.GetLastRealPlanLicenseId, __service)
            val _payload = makeObject {
            }
            __service.makeCallNotNull("OrganizationService", "getLastRealPlanLicense", _payload, true, parser = OrganizationServiceProxyGetLastRealPlanLicenseResultClosure1x1())
        }

    override suspend fun getLicenseActivationURL(): String? =
        __decorator.decorateApiCall {
            // This call is gated on a common flag rather than one from OrganizationService.Flags.
            check(CommonFlags.obsolete_v2023_1, __service)
            val _payload = makeObject {
            }
            __service.makeCall("OrganizationService", "getLicenseActivationURL", _payload, true, parser = OrganizationServiceProxyGetLicenseActivationURLResultClosure1x1())
        }

    override suspend fun getOrganization(): Ref<OrganizationRecord> =
        __decorator.decorateApiCall {
            val _payload = makeObject {
            }
            __service.makeCallNotNull("OrganizationService", "getOrganization", _payload, true, parser = OrganizationServiceProxyGetOrganizationResultClosure1x1())
        }

    override suspend fun getOrganizationDomains(): List<OrgDomainDTO> =
        __decorator.decorateApiCall {
            val _payload = makeObject {
            }
            __service.makeCallNotNull("OrganizationService", "getOrganizationDomains", _payload, true, parser = OrganizationServiceProxyGetOrganizationDomainsResultClosure1x1())
        }

    override suspend fun getPerformedPreloadSteps(): List<String> =
        __decorator.decorateApiCall {
            val _payload = makeObject {
            }
            __service.makeCallNotNull("OrganizationService", "getPerformedPreloadSteps", _payload, true, parser = OrganizationServiceProxyGetPerformedPreloadStepsResultClosure1x1())
        }

    override suspend fun updateOrganization(orgData: OrganizationForUpdateDTO): Unit =
        __decorator.decorateApiCall {
            check(OrganizationService.Flags.KOptionCompatImplemented, __service)
            val _payload = makeObject {
                "orgData".putValue {
                    value {
                        if (orgData != null) {
                            // Serializes the update data the same way as the consent in
                            // getConsentInfo, under the "orgData" key.
                            jsonify_OrganizationForUpdateDTO(orgData, this, __service.registry)
                        }
                    }
                }
            }
            // No parser is passed because the declared result is Unit.
            __service.makeCall("OrganizationService", "updateOrganization", _payload, true)
        }

    override suspend fun updateOrganizationDomain(domain: String): Unit =
        __decorator.decorateApiCall {
            val _payload = makeObject {
                put("domain", domain)
            }
            __service.makeCall("OrganizationService", "updateOrganizationDomain", _payload, true)
        }

}

// Builds the JSON object sent as the call payload.
private inline fun makeObject(body: JsonBuilderContext.() -> Unit): JsonObject {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    // The body writes fields into rootNode through the context, and that same node is wrapped and
    // returned, so everything the body added ends up in the payload.
    JsonBuilderContext(rootNode, factory, jsonTreeParser).body()
    return JsonObjectWrapper(rootNode)
}
