package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

internal class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {

    override suspend fun getPublicKeys(application: ApplicationIdentifier): String {
        // Every call goes through the decorator, which supplies the __service used to build the
        // payload and send the request.
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    // ApplicationIdentifier is non-null, so this check always passes; the value is
                    // written through the registry-aware serializer under the "application" key.
                    value { if (application != null) jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }

            // makeCallNotNull is used because the result type is non-null String, unlike
            // getSigningKey and getVerificationToken, which use makeCall and may return null.
            __service.makeCallNotNull("Applications", "getPublicKeys", _payload, true, parser = ApplicationsProxyGetPublicKeysResultClosure1x1())
        }
    }

    override suspend fun getSigningKey(application: ApplicationIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value { if (application != null) jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }

            __service.makeCall("Applications", "getSigningKey", _payload, true, parser = ApplicationsProxyGetSigningKeyResultClosure1x1())
        }
    }

    override suspend fun getVerificationToken(application: ApplicationIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value { if (application != null) jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }

            __service.makeCall("Applications", "getVerificationToken", _payload, true, parser = ApplicationsProxyGetVerificationTokenResultClosure1x1())
        }
    }

    override suspend fun haveAnyApps(): Boolean {
        return __decorator.decorateApiCall {
            // No arguments: the request body is an empty JSON object
            val _payload: JsonObject = jsonObjectNode {
            }

            // The service and method names passed here must match the "Applications" server-side
            // names exactly, or the call will not resolve.
            __service.makeCallNotNull("Applications", "haveAnyApps", _payload, true, parser = ApplicationsProxyHaveAnyAppsResultClosure1x1())
        }
    }

}
