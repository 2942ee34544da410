/*
 * Implements TwoFactorAuthenticationRequirements as a client proxy that sends each method as a
 * remote call through an ApiService. Construction registers the interface name with a fixed
 * version string on the service. Each method builds a JSON object from its arguments and wraps it
 * as the payload. It then runs the call inside the decorator's decorateApiCall. The getter parses
 * the reply into a TwoFactorAuthenticationRequirement, while the setter reads no result.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirements
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class TwoFactorAuthenticationRequirementsProxy(
    __service: ApiService,
    __decorator: ApiDecorator
) : TwoFactorAuthenticationRequirements {
    /**
     * This block uses the constructor parameter, because the __service property declared below is
     * not yet initialized when it runs.
     */
    init {
        __service.registerVersion("TwoFactorAuthenticationRequirements", "ae468d7bfedeb46c53ed281d70932dc73ca5c955")
    }

    val __service: ApiService = __service

    val __decorator: ApiDecorator = __decorator

    override suspend fun get2FARequirementForRole(roleId: String): TwoFactorAuthenticationRequirement {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("roleId", roleId)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull<TwoFactorAuthenticationRequirement>("TwoFactorAuthenticationRequirements", "get2FARequirementForRole", payload, true) { json, context ->
                parse_TwoFactorAuthenticationRequirement(json, context)
            }
        }
    }

    override suspend fun set2FARequirementForRole(roleId: String, required: Boolean?) {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("roleId", roleId)
            // A null required leaves the field out of the payload entirely rather than sending a
            // JSON null.
            if (required != null) { builder.put("required", required) }
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("TwoFactorAuthenticationRequirements", "set2FARequirementForRole", payload, true)
        }
    }
}
