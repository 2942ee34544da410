/*
 * Implements the SignUpWithEmailDomain API as a client proxy that sends each call as a JSON
 * request through the ApiService. Each method builds a JSON object payload, wraps it as a
 * JsonObject and sends it from inside the decorator's decorateApiCall block. The call that returns
 * nothing uses makeCall, and the call that returns a list uses makeCallNotNull with a parser.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.SignUpWithEmailDomain
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class SignUpWithEmailDomainProxy(val __service : ApiService, val __decorator : ApiDecorator) : SignUpWithEmailDomain {
    init {
        // Registration runs in init, so the service name and version are registered before any
        // method on this instance can run.
        __service.registerVersion("SignUpWithEmailDomain", "b89add3ca75c999de26c98bb06271b147f58c282")
    }

    override suspend fun enableSignUpWithEmailDomain(email: String) : Unit {
        return __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            // The builder writes the email field straight into rootNode, so the wrapped payload
            // below carries it.
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("email", email)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("SignUpWithEmailDomain", "enableSignUpWithEmailDomain", _payload, true)
        }
    }

    override suspend fun getMyBusinessEmails() : List<String> {
        return __decorator.decorateApiCall {
            // The call takes no arguments, so the payload stays an empty object
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The lambda turns the JSON response into a list of strings.
            __service.makeCallNotNull("SignUpWithEmailDomain", "getMyBusinessEmails", _payload, true) { _json, _context ->
                _json.parse_List_String(_context)
            }
        }
    }

}
