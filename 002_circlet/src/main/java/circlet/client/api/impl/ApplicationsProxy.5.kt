package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each call goes through decorateApiCall, which provides the __service used inside.
 */
internal class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {

    override suspend fun getAppById(application: ApplicationIdentifier): Ref<ES_App> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    // The parameter type is non-null, so this let always runs; the identifier is
                    // written through the service registry into the "application" field.
                    application?.let { jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }
        })
        // makeCallNotNull treats a missing result as an error instead of returning null, matching
        // the non-null Ref return type.
        __service.makeCallNotNull("Applications", "getAppById", _payload, true, parser = ApplicationsProxyGetAppByIdResultClosure1x1())
    }

    override suspend fun getAppGpgKeys(application: ApplicationIdentifier): List<GpgKeyData> = __decorator.decorateApiCall {
        // Requires the ApplicationGpgKeys API flag
        Applications.Flags.ApplicationGpgKeys.check(__service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    application?.let { jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }
        })
        __service.makeCallNotNull("Applications", "getAppGpgKeys", _payload, true, parser = ApplicationsProxyGetAppGpgKeysResultClosure1x1())
    }

}
