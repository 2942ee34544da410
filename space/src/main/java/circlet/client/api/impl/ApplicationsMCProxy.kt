/*
 * Acts as the client side of the ApplicationsMC interface. Each method builds a JSON payload from
 * its arguments and runs inside the decorator's decorateApiCall wrapper. It sends the payload
 * through the service's makeCallNotNull under the name "ApplicationsMC" plus its own method name,
 * then turns the reply into the declared return type with a matching parse function. The init
 * block registers a version string for this service name when the proxy is built.
 */
package circlet.client.api.impl

import circlet.client.api.apps.Action
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationsMC
import circlet.client.api.apps.CommandDetail
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class ApplicationsMCProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) :
    ApplicationsMC {

    override suspend fun executeAction(action: Action): ApplicationExecutionResult {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "action".putValue {
                    value {
                        if (action != null) {
                            // The service's registry is passed to jsonify_Action along with the
                            // node being written.
                            jsonify_Action(action, this, __service.registry)
                        }
                    }
                }
            })
            __service.makeCallNotNull(
                "ApplicationsMC",
                "executeAction", _payload, true
            ) { json, context ->
                parse_ApplicationExecutionResult(json, context)
            }
        }
    }

    override suspend fun listCommands(application: String): List<CommandDetail> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // The application name is sent as a plain string field.
                put("application", application)
            })
            __service.makeCallNotNull(
                "ApplicationsMC",
                "listCommands", _payload, true
            ) { json, context ->
                parse_List_CommandDetail(json, context)
            }
        }
    }

    init {
        __service.registerVersion(
            "ApplicationsMC",
            "9224ac110bbdfefc15b0dd02c4cd4318de8409e7"
        )
    }
}
