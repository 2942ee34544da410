/*
 * Implements the AuthenticationSessions client API by turning each Kotlin call into a remote call
 * on an ApiService. Every method runs inside the ApiDecorator's decorateApiCall wrapper, builds a
 * Jackson object tree as the request payload, and passes it to the service with the service name,
 * the method name and a true flag. Arguments become named fields of the root object, with the
 * profile identifier nested under "owner". Only the session listing parses a reply; the other
 * methods return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.AuthenticationSessions
import circlet.client.api.ES_AuthenticationSession
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class AuthenticationSessionsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : AuthenticationSessions {
    init {
        // Registers the service name with a fixed version string as soon as the proxy is
        // constructed, so it is in place before any method below makes a call.
        __service.registerVersion("AuthenticationSessions", "64ca7f0a6b4020cf63a4a6831e7f387087d359d1")
    }

    /**
     * Sends {"owner": {...}} and gets back a reply that must not be null, which
     * parse_List_ES_AuthenticationSession turns into the list of sessions.
     */
    override suspend fun authenticationSessions(owner: ProfileIdentifier): List<ES_AuthenticationSession> =
        __decorator.decorateApiCall<List<ES_AuthenticationSession>> {
            val _payload = run {
                val __nodeFactory = JsonNodeFactory(false)
                val __rootNode = __nodeFactory.objectNode()
                val __factory = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)

                // putContext reserves the "owner" slot in the root; the owner's fields are written
                // into a separate object node, and nodeSetter attaches that node only after
                // jsonify_ProfileIdentifier has filled it.
                val __owner_json_holder = __factory.putContext("owner")
                val __owner_json_obj = __owner_json_holder.factory.objectNode()
                val __jsonBuilderContext = JsonBuilderContext(__owner_json_obj, __owner_json_holder.factory, __owner_json_holder.mapper)
                owner?.let {
                    jsonify_ProfileIdentifier(it, __jsonBuilderContext, __service.registry)
                }
                __owner_json_holder.nodeSetter(__owner_json_obj)
                JsonObjectWrapper(__rootNode)
            }
            __service.makeCallNotNull("""AuthenticationSessions""", """authenticationSessions""", _payload, true) { _data, _routineDispatcher -> parse_List_ES_AuthenticationSession(_data, _routineDispatcher) }
        }

    override suspend fun removeAuthenticationSession(owner: ProfileIdentifier, sessionId: String): Unit =
        __decorator.decorateApiCall<Unit> {
            val _payload = run {
                val __nodeFactory = JsonNodeFactory(false)
                val __rootNode = __nodeFactory.objectNode()
                val __factory = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)

                val __owner_json_holder = __factory.putContext("owner")
                val __owner_json_obj = __owner_json_holder.factory.objectNode()
                val __jsonBuilderContext = JsonBuilderContext(__owner_json_obj, __owner_json_holder.factory, __owner_json_holder.mapper)
                owner?.let {
                    jsonify_ProfileIdentifier(it, __jsonBuilderContext, __service.registry)
                }
                __owner_json_holder.nodeSetter(__owner_json_obj)
                // sessionId sits at the root beside owner, giving a payload like {"owner": {...},
                // "sessionId": "abc"}.
                __factory.put("sessionId", sessionId)
                JsonObjectWrapper(__rootNode)
            }
            __service.makeCall("""AuthenticationSessions""", """removeAuthenticationSession""", _payload, true)
        }

    override suspend fun signOut(): Unit =
        __decorator.decorateApiCall<Unit> {
            // No arguments, so the payload is the empty object {}.
            val _payload = run {
                val __nodeFactory = JsonNodeFactory(false)
                val __rootNode = __nodeFactory.objectNode()
                val __factory = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)
                JsonObjectWrapper(__rootNode)
            }
            __service.makeCall("""AuthenticationSessions""", """signOut""", _payload, true)
        }

    override suspend fun signOutAll(): Unit =
        __decorator.decorateApiCall<Unit> {
            val _payload = run {
                val __nodeFactory = JsonNodeFactory(false)
                val __rootNode = __nodeFactory.objectNode()
                val __factory = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)
                JsonObjectWrapper(__rootNode)
            }
            // Same empty payload as signOut; only the method name sent to the service differs.
            __service.makeCall("""AuthenticationSessions""", """signOutAll""", _payload, true)
        }
}
