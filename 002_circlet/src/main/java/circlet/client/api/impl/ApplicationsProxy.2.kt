package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class ApplicationsProxy(
    private val __decorator: ApiDecorator
) : Applications {

    // Sends the archive request for the given application through the decorated API call.
    public override suspend fun archiveApp(application: ApplicationIdentifier): Unit {
        __decorator.decorateApiCall {
            // A fresh node factory per call keeps each request's JSON tree separate.
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()
            val _ctx = JsonBuilderContext(_root, _factory, jsonTreeParser)

            val _value = _ctx.putContext("application")
            val _objNode = _value.factory.objectNode()
            val _objCtx = JsonBuilderContext(_objNode, _value.factory, _value.mapper)
            if (application != null) {
                jsonify_ApplicationIdentifier(application, _objCtx, __service.registry)
            }
            // The nested object is attached under "application" only after it is filled, so the
            // key is always present and holds an empty object when nothing was written.
            _value.nodeSetter(_objNode)

            val _args: JsonObject = JsonObjectWrapper(_root)
            // The request body is the "application" object wrapped as the call arguments; the
            // trailing true is passed unchanged to makeCall.
            this@ApplicationsProxy.__service.makeCall("Applications", "archiveApp", _args, true)
        }
    }

}
