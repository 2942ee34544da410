/*
 * Client proxy that asks the remote SpaceportIntegrationService for the Spaceport mapping of a
 * project key and returns the parsed reply. Creating the proxy registers the service version. Each
 * call runs inside the decorator, checks the Init flag, builds a JSON payload holding the key,
 * then makes the call.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.SpacePortMapping
import circlet.client.api.SpaceportIntegrationService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

internal class SpaceportIntegrationServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : SpaceportIntegrationService {

    init {
        __service.registerVersion("SpaceportIntegrationService", "f92a48a53131bb9dbf503699105ea4f5d63ec0ed")
    }

    override suspend fun getSpacePortProjectMapping(projectKey: ProjectKey): SpacePortMapping {
        return __decorator.decorateApiCall {
            check(SpaceportIntegrationService.Flags.Init, __service)

            val _payload = jsonObjectNode {
                "projectKey".putValue {
                    value {
                        // The key is serialised through the service registry into the payload's
                        // "projectKey" field.
                        projectKey?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
            }
            // The lambda parses the response JSON, with its context, into the SpacePortMapping
            // that this method returns.
            __service.makeCallNotNull("SpaceportIntegrationService", "getSpacePortProjectMapping", _payload, true) { json, context ->
                parse_SpacePortMapping(json, context)
            }
        }
    }

}
