/*
 * Implements the ApplicationParameters interface as a remote proxy: each method packs its
 * arguments into a JSON object and sends it through the ApiService under the service name
 * "ApplicationParameters". Every call runs inside __decorator.decorateApiCall, so the decorator
 * wraps each request. The four getters use makeCallNotNull with a dedicated parser closure to turn
 * the reply into a list or string. The four setters and removers use makeCall with no parser and
 * return Unit. App and profile methods come in pairs that differ only in the method name they
 * send.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class ApplicationParametersProxy(val __service : ApiService,
                                                 val __decorator : ApiDecorator)
    : circlet.client.api.apps.ApplicationParameters {
    /**
     * Runs once when the proxy is built, so the service name and its fixed identifier reach
     * registerVersion before any method of this instance can make a call.
     */
    init {
        __service.registerVersion("ApplicationParameters", "aac87d3f1fa61f1aadb782a6e9e913ba2664c5d6")
    }

    override suspend fun getAllAppParameters(
    ):
        kotlin.collections.List<circlet.client.api.apps.AppParameter> = __decorator.decorateApiCall {
        // The call takes no arguments, so the payload is an empty JSON object;
        // getAllProfileParameters builds the same empty payload.
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        })
        // makeCallNotNull is paired with a parser closure specific to this method, which turns the
        // response into the list of AppParameter returned here.
        __service.makeCallNotNull("ApplicationParameters",
                                  "getAllAppParameters",
                                  __payload,
                                  true,
                                  parser = ApplicationParametersProxyGetAllAppParametersResultClosure1x1())
    }

    override suspend fun getAllProfileParameters(
    ):
        kotlin.collections.List<circlet.client.api.apps.AppParameter> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        })
        __service.makeCallNotNull("ApplicationParameters",
                                  "getAllProfileParameters",
                                  __payload,
                                  true,
                                  parser = ApplicationParametersProxyGetAllProfileParametersResultClosure1x1())
    }

    override suspend fun getAppParameter(
        `key` : kotlin.String
    ): kotlin.String = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            // The JSON field name is the literal "key", so renaming the Kotlin parameter would not
            // change what is sent.
            put("key", `key`)
        })
        __service.makeCallNotNull("ApplicationParameters",
                                  "getAppParameter",
                                  __payload,
                                  true,
                                  parser = ApplicationParametersProxyGetAppParameterResultClosure1x1())
    }

    override suspend fun getProfileParameter(
        `key` : kotlin.String
    ): kotlin.String = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("key", `key`)
        })
        __service.makeCallNotNull("ApplicationParameters",
                                  "getProfileParameter",
                                  __payload,
                                  true,
                                  parser = ApplicationParametersProxyGetProfileParameterResultClosure1x1())
    }

    override suspend fun removeAppParameter(
        `key` : kotlin.String
    ): Unit = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("key", `key`)
        })
        // No parser is given and the result is not used, so the function yields Unit once the call
        // completes.
        __service.makeCall("ApplicationParameters",
                           "removeAppParameter",
                           __payload,
                           true)
    }

    override suspend fun removeProfileParameter(
        `key` : kotlin.String
    ): Unit = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("key", `key`)
        })
        __service.makeCall("ApplicationParameters",
                           "removeProfileParameter",
                           __payload,
                           true)
    }

    override suspend fun setAppParameter(
        `key` : kotlin.String,
        value : kotlin.String
    ): Unit = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            // Both fields are put into one payload, so the key and its new value travel in a
            // single request.
            put("key", `key`)
            put("value", value)
        })
        __service.makeCall("ApplicationParameters",
                           "setAppParameter",
                           __payload,
                           true)
    }

    override suspend fun setProfileParameter(
        `key` : kotlin.String,
        value : kotlin.String
    ): Unit = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("key", `key`)
            put("value", value)
        })
        __service.makeCall("ApplicationParameters",
                           "setProfileParameter",
                           __payload,
                           true)
    }
}
