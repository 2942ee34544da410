package circlet.client.api.impl

import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.Documents
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.client.api.StatsScopeIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class DocumentsProxy(val __service: ApiService, private val __decorator: ApiDecorator) : Documents {

    override suspend fun starred(containerInfo: DocumentContainerInfoIn?): DocumentsStars {
        // The call runs inside the decorator, so its wrapping applies to every request here.
        return __decorator.decorateApiCall {
            // makeCallNotNull with needResponse = true expects a non-null result, which the
            // closure turns into DocumentsStars.
            __service.makeCallNotNull("Documents", "starred",
                JsonObjectWrapper(jsonObjectNode {
                    // A null containerInfo leaves the request body as an empty object.
                    if(containerInfo != null) {
                        "containerInfo".putValue {
                            value { jsonify_DocumentContainerInfoIn(containerInfo, this, __service.registry) }
                        }
                    }
                }),
                needResponse = true, callback = DocumentsProxyStarredResultClosure1x1())
        }
    }

    override suspend fun stats(statsToCount: List<String>?, scope: StatsScopeIdentifier): DocumentsStats {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Documents", "stats",
                JsonObjectWrapper(jsonObjectNode {
                    // A null statsToCount omits the key entirely rather than sending an empty
                    // array, so the server can tell "not given" from "none requested".
                    if(statsToCount != null) {
                        "statsToCount".putArray {
                            statsToCount.forEach { push(it) }
                        }
                    }
                    "scope".putValue {
                        value {
                            // scope is declared non-null, so this check always passes; "scope" is
                            // always written.
                            if (scope != null) {
                                jsonify_StatsScopeIdentifier(scope, this, __service.registry)
                            }
                        }
                    }
                }),
                needResponse = true, callback = DocumentsProxyStatsResultClosure1x1())
        }
    }

}
