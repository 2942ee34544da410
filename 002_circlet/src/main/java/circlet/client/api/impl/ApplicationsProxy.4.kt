package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Each method wraps its request in the decorator, so decorator behaviour applies to every call
 * here.
 */
internal class ApplicationsProxy(
    private val __decorator : ApiDecorator
) : Applications {
    
    public override suspend fun deleteAppGpgKey(
       application: ApplicationIdentifier, fingerprint: String
    ): Unit {
    __decorator.decorateApiCall<Unit> {
    // Fails before any payload is built or request is sent when the service lacks the
    // ApplicationGpgKeys flag; the SSH variant has no such gate.
    Applications.Flags.ApplicationGpgKeys.check(__service)
        // Payload: { "application": { ...identifier... }, "fingerprint": ... }
        val _payload: JsonObject = jsonObjectNode {
                    putValue("application") {
                        value {
                             // The parameter is non-null, so this branch always runs;
                             // "application" is always emitted as a nested object from the
                             // identifier.
                             if (application != null) {
                                 jsonify_ApplicationIdentifier(application, this, __service.registry)
                             }
                             }
                        }
                    put("fingerprint", fingerprint)
                 }
    // Arguments are the service name, the method name and the JSON payload, so renaming this
    // method needs the same string changed here.
    __service.makeCall("Applications", "deleteAppGpgKey", _payload, true)
    }
    }
    
    public override suspend fun deleteAppSshKey(
       application: ApplicationIdentifier, fingerprint: String
    ): Unit {
    __decorator.decorateApiCall<Unit> {
        val _payload: JsonObject = jsonObjectNode {
                    putValue("application") {
                        value {
                             if (application != null) {
                                 jsonify_ApplicationIdentifier(application, this, __service.registry)
                             }
                             }
                        }
                    put("fingerprint", fingerprint)
                 }
    __service.makeCall("Applications", "deleteAppSshKey", _payload, true)
    }
    }
    
    public override suspend fun forceArchiveApp(application: ApplicationIdentifier): Unit {
    __decorator.decorateApiCall<Unit> {
    // Gated on ApplicationUninstalledPayload, so against a service without that flag the archive
    // call fails instead of reaching the server.
    Applications.Flags.ApplicationUninstalledPayload.check(__service)
        val _payload: JsonObject = jsonObjectNode {
                    putValue("application") {
                        value {
                             if (application != null) {
                                 jsonify_ApplicationIdentifier(application, this, __service.registry)
                             }
                             }
                        }
                 }
    __service.makeCall("Applications", "forceArchiveApp", _payload, true)
    }
    }
    }
