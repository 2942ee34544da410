package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

// Client-side proxy for the Settings API: builds the JSON payload and sends it
// through the decorated API service.
internal class SettingsProxy(override val __service: ApiService, private val __decorator: ApiDecorator) : Settings {

    override suspend fun setOnboardingRequired(profile: ProfileIdentifier, required: Boolean) {
        __decorator.decorateApiCall {
            // A fresh node factory is used per call, so no JSON tree is shared between calls.
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The profile value goes into its own object node, which is attached under "profile"
            // only after it has been filled in.
            val profileContext: JsonValueBuilderContext = context.putContext("profile")
            val profileNode: ObjectNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            // The safe call never skips here, because profile is non-nullable; jsonify uses the
            // service registry to serialize it.
            profile?.jsonify_ProfileIdentifier(profileBuilder, __service.registry)
            profileContext.nodeSetter(profileNode)
            context.put("required", required)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The method and payload are sent under the "Settings" service name; the final
            // argument is passed as true.
            __service.makeCall("Settings", "setOnboardingRequired", _payload, true)
        }
    }
}
