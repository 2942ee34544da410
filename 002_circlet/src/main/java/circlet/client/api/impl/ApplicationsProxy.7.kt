package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for Applications: each method builds a JSON object of its arguments and sends
 * it as one remote call, wrapped by the given ApiDecorator.
 */
internal class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {
    override suspend fun getAppSshKeys(application: ApplicationIdentifier): List<SshKeyData> {
        return __decorator.decorateApiCall {
            val __receiver: ObjectNode = jsonObjectNode {
                putValue("application") {
                    value {
                        // application is non-nullable, so this check is always true and the
                        // "application" value is always filled.
                        if (application != null) {
                            
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                            
                        }
                    }
                }
            }
            // makeCallNotNull passes the service and method names as strings; they must match the
            // server's names exactly or the call cannot be routed.
            __service.makeCallNotNull("Applications", "getAppSshKeys", JsonObjectWrapper(__receiver), true, null, ApplicationsProxyGetAppSshKeysResultClosure1x1())
        }
    }

    override suspend fun getAppsCount(name: String?, owner: List<ProfileIdentifier>?, fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?, withArchived: Boolean): Int {
        return __decorator.decorateApiCall {
            val __receiver: ObjectNode = jsonObjectNode {
                // Null optional filters are left out of the request entirely rather than sent as
                // JSON null.
                if (name != null) {
                    
                    put("name", name)
                    
                }
                if (owner != null) {
                    
                    // An empty owner list still sends an empty "owner" array, which differs from
                    // passing null.
                    putArray("owner") {
                        for (it in owner) {
                            pushValue {
                                value {
                                    jsonify_ProfileIdentifier(it, this, __service.registry)
                                }
                            }
                            
                        }
                    }
                    
                }
                if (fromMarketplace != null) {
                    
                    put("fromMarketplace", fromMarketplace)
                    
                }
                if (addedByOtherUsers != null) {
                    
                    put("addedByOtherUsers", addedByOtherUsers)
                    
                }
                if (tags != null) {
                    
                    putArray("tags") {
                        for (it in tags) {
                            push(it)
                        }
                    }
                    
                }
                // withArchived is non-nullable, so it is always present in the request.
                put("withArchived", withArchived)
                
            }
            __service.makeCallNotNull("Applications", "getAppsCount", JsonObjectWrapper(__receiver), true, null, ApplicationsProxyGetAppsCountResultClosure1x1())
        }
    }

}
