package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of Applications: each method builds a JSON payload and sends it as a
 * call to the "Applications" service, named after the method.
 */
internal class ApplicationsProxy(
    service: ApiService,
    __decorator: ApiDecorator
) : Applications {

    private val __decorator: ApiDecorator

    val __service: ApiService

    init {
        this.__decorator = __decorator
        this.__service = service
    }

    override suspend fun regenerateSigningKey(application: ApplicationIdentifier) {
        // Every call goes through the decorator, so whatever it adds to API calls applies to the
        // whole payload build and send, not just the send.
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        // The identifier is serialized with the service registry, so the JSON
                        // shape follows whatever that registry knows about ApplicationIdentifier.
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
            })
            // The service and method names are plain strings, so renaming the Kotlin method does
            // not change what is called.
            __service.makeCall("Applications", "regenerateSigningKey", _payload, true)
        }
    }

    override suspend fun regenerateVerificationToken(application: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCall("Applications", "regenerateVerificationToken", _payload, true)
        }
    }

    override suspend fun reportApplicationAsHealthy() {
        __decorator.decorateApiCall {
            // The flag must be enabled before the call is sent
            Applications.Flags.ReportApplicationAsHealthy.check(__service)
            // There are no parameters, but an empty JSON object is still sent so the call keeps
            // the same payload shape as the others.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            __service.makeCall("Applications", "reportApplicationAsHealthy", _payload, true)
        }
    }

    override suspend fun restoreApp(application: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCall("Applications", "restoreApp", _payload, true)
        }
    }
}
