/*
 * Client-side implementation of the repository-connections service that turns each call into a
 * JSON payload sent through the shared ApiService, with every call wrapped by the ApiDecorator.
 * create and update serialize their argument under one named field and parse a non-null Ref result
 * with a dedicated parser. remove and testConnection send their payload and return Unit.
 * Construction registers the service version, so it happens before any call on an instance.
 */
package circlet.rd.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.spaceport.RdRepoConnectionInfo
import circlet.rd.api.spaceport.RdRepoConnectionsService
import circlet.rd.api.spaceport.RdTestRepoConnection
import circlet.rd.api.spaceport.RdUpdateRepoConnection

import runtime.json.jsonObjectNode

private class RdRepoConnectionsServiceProxy(
        val __service: ApiService, val __decorator: ApiDecorator) : RdRepoConnectionsService {

    init {
        // The service name here matches the name passed to every makeCall below, so the version is
        // recorded for the same service the calls target.
        __service.registerVersion("RdRepoConnectionsService", "9c3edc03288888119fff3759199961e3f190c3e1")
    }

    override suspend fun create(createConnection: RdRepoConnectionInfo): Ref<RdRepoConnection> = __decorator.decorateApiCall {
        // The argument object is nested under the key "createConnection", and the shared registry
        // is passed into its serializer.
        val payload = jsonObjectNode {
            "createConnection".putValue {
                value {
                    if (createConnection != null) jsonify_RdRepoConnectionInfo(createConnection, this, __service.registry)
                }
            }
        }
        __service.makeCallNotNull("RdRepoConnectionsService", "create", payload, true,
                parser = RdRepoConnectionsServiceProxyCreateResultClosure1x1())
    }

    override suspend fun remove(connectionId: String, force: Boolean): Unit = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            // Plain values go in directly as top-level keys, with no nested serializer.
            put("connectionId", connectionId)
            put("force", force)
        }
        // No parser is supplied because remove returns Unit.
        __service.makeCall("RdRepoConnectionsService", "remove", payload, true)
    }

    override suspend fun testConnection(testConnectionData: RdTestRepoConnection): Unit = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            "testConnectionData".putValue {
                value {
                    if (testConnectionData != null) jsonify_RdTestRepoConnection(testConnectionData, this, __service.registry)
                }
            }
        }
        __service.makeCall("RdRepoConnectionsService", "testConnection", payload, true)
    }

    override suspend fun update(updateConnection: RdUpdateRepoConnection): Ref<RdRepoConnection> = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            "updateConnection".putValue {
                value {
                    if (updateConnection != null) jsonify_RdUpdateRepoConnection(updateConnection, this, __service.registry)
                }
            }
        }
        // Mirrors create: same call shape, with an update-specific result parser.
        __service.makeCallNotNull("RdRepoConnectionsService", "update", payload, true,
                parser = RdRepoConnectionsServiceProxyUpdateResultClosure1x1())
    }
}
