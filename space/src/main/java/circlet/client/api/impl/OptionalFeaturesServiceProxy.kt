/*
 * Client-side proxy that serves OptionalFeaturesService by sending each method as a named remote
 * call through an ApiService, wrapped in the ApiDecorator's decorateApiCall. Each method first
 * runs a flag check against the service, then sends its arguments as a JSON object. The
 * enabled-features call expects a non-null reply parsed into a list, while the toggle call returns
 * nothing.
 */
package circlet.client.api.impl

import circlet.client.api.OptionalFeaturesService
import circlet.common.permissions.OptionalFeature
import circlet.platform.api.CallContext
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import runtime.json.JsonElement
import runtime.json.jsonObjectNode

internal class OptionalFeaturesServiceProxy(val __service : ApiService, val __decorator : ApiDecorator) : OptionalFeaturesService {
    init {
        // Runs once at construction, so the service name is paired with this fixed version string
        // before any method can be called.
        __service.registerVersion("OptionalFeaturesService", "21f02cfd4c833f3fb78ca8321d6bacbf9bd4994d")
    }
    override suspend fun getEnabledOptionalFeatures(): List<OptionalFeature> = __decorator.decorateApiCall {
        OptionalFeaturesService.Flags.GetOptionalFeatures.check(__service)
        __service.makeCallNotNull("OptionalFeaturesService", "getEnabledOptionalFeatures", jsonObjectNode {
        }, true) {json : JsonElement, context: CallContext -> parse_List_OptionalFeature(json, context)}
    }
    override suspend fun toggleExtension(extension : OptionalFeature, enabled : Boolean) = __decorator.decorateApiCall<Unit> {
        OptionalFeaturesService.Flags.OptionalFeatures.check(__service)
        jsonObjectNode {
            "extension".putValue {
                if (extension != null) {
                    jsonify_OptionalFeature(extension, this, __service.registry)
                }
            }
            put("enabled", enabled)
        }.let {
            __service.makeCall("OptionalFeaturesService", "toggleExtension", it, true)
        }
    }
}
