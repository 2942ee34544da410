/*
 * Implements the ApplicationPasswords API on the client by turning each method call into a JSON
 * payload and sending it through the ApiService under the "ApplicationPasswords" name. Each method
 * runs inside the ApiDecorator's decorateApiCall and builds one payload key per argument. List and
 * create pass a dedicated parser closure to read the response; delete and update return nothing.
 * The constructor registers a version string with the service, so registration happens before any
 * call.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.twoFA.ApplicationPasswords
import circlet.client.api.auth.twoFA.ES_ApplicationPassword
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class ApplicationPasswordsProxy(val __service : ApiService, val __decorator : ApiDecorator) : ApplicationPasswords {
    init {
        __service.registerVersion("ApplicationPasswords", "39e1deee2cabed24377b04e6a0deda56168294a4")
    }

    
    /**
     * Profile and batch settings go through registry-aware jsonify helpers rather than plain put,
     * since they are structured values, not strings.
     */
    override suspend fun applicationPasswords(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<ES_ApplicationPassword> = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue { value { if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, this@ApplicationPasswordsProxy.__service.registry) } }
            "profile".putValue { value { if (profile != null) jsonify_ProfileIdentifier(profile, this, this@ApplicationPasswordsProxy.__service.registry) } }
        })
        
        // The parser closure converts the response into the Batch of password records returned to
        // the caller.
        this@ApplicationPasswordsProxy.__service.makeCallNotNull("ApplicationPasswords", "applicationPasswords", _payload, true,
            parser = ApplicationPasswordsProxyApplicationPasswordsResultClosure1x1())
    }
    

    /**
     * Returns the new password's record paired with a String that the parser closure reads from
     * the same response.
     */
    override suspend fun createApplicationPassword(profile: ProfileIdentifier, name: String, scope: String): Pair<ES_ApplicationPassword, String> = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue { value { if (profile != null) jsonify_ProfileIdentifier(profile, this, this@ApplicationPasswordsProxy.__service.registry) } }
            put("name", name)
            put("scope", scope)
        })
        
        this@ApplicationPasswordsProxy.__service.makeCallNotNull("ApplicationPasswords", "createApplicationPassword", _payload, true,
            parser = ApplicationPasswordsProxyCreateApplicationPasswordResultClosure1x1())
    }
    

    override suspend fun deleteApplicationPassword(profile: ProfileIdentifier, passwordId: String) {
        // The explicit Unit type argument is needed because this call produces no result.
        __decorator.decorateApiCall<Unit> {
            val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue { value { if (profile != null) jsonify_ProfileIdentifier(profile, this, this@ApplicationPasswordsProxy.__service.registry) } }
                put("passwordId", passwordId)
            })
            
            // Plain makeCall with no parser, so any response body is not read.
            this@ApplicationPasswordsProxy.__service.makeCall("ApplicationPasswords", "deleteApplicationPassword", _payload, true)
        }
    }
    

    override suspend fun updateApplicationPassword(profile: ProfileIdentifier, passwordId: String, name: String?, scope: String?) {
        __decorator.decorateApiCall<Unit> {
            val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue { value { if (profile != null) jsonify_ProfileIdentifier(profile, this, this@ApplicationPasswordsProxy.__service.registry) } }
                put("passwordId", passwordId)
                // A null name or scope leaves its key out of the payload entirely instead of
                // sending a null value.
                name?.let { put("name", it) }
                scope?.let { put("scope", it) }
            })
            
            this@ApplicationPasswordsProxy.__service.makeCall("ApplicationPasswords", "updateApplicationPassword", _payload, true)
        }
    }
    
}
