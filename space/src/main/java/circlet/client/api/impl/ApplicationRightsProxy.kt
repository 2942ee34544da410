/*
 * Turns each ApplicationRights call into a JSON object payload built from Jackson tree nodes and
 * sends it through ApiService under the service name "ApplicationRights" and the method's own
 * name. Every method follows the same path: make a fresh root node, write each argument as a named
 * field, then call makeCall, or makeCallNotNull with a result-parsing closure, all wrapped in the
 * decorator's decorateApiCall. Nested objects are filled by jsonify_ helpers that receive the
 * service registry, and lists are filled through an array builder. Calls share no state beyond the
 * injected service and decorator.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PrincipalIn
import circlet.client.api.RightDTO
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationRights
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ScopeApprovalStatus
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds only the ApiService used for every request and the ApiDecorator that wraps every method
 * body, so each proxy method builds and sends its request independently of the others.
 */
internal class ApplicationRightsProxy(val __service : ApiService, val __decorator : ApiDecorator) : ApplicationRights {
    /**
     * Runs once when the proxy is constructed, so the interface name and its version identifier
     * are registered with the service before any method can send a call.
     */
    init { __service.registerVersion("ApplicationRights", "7ec9e6eacc2145e07c0aac61bf8ab82d06ca6470") }

    /**
     * Sends {"application": {...}, "scope": "..."} and parses no result, so the caller only gets
     * completion of the decorated call.
     */
    override suspend fun approveScope(application : ApplicationIdentifier, scope : String) {
        return __decorator.decorateApiCall {
            // Each call gets its own factory and root node, so payloads from concurrent calls
            // never share nodes; the false argument is Jackson's bigDecimalExact flag.
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            // The condition is always true, so the application field is always written for this
            // non-null parameter.
            if (application.let { true })run {
                // The context returned here carries the factory, mapper and a setter for the
                // "application" slot; the nested object is built separately and attached only
                // through that setter.
                val __value = __builder.putContext("application")
                if (application.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    // The helper writes the identifier's own fields into the nested builder, using
                    // the service registry passed in here.
                    if (application != null) { jsonify_ApplicationIdentifier(application, __objBuilder, __service.registry) }
                    // Attaching after the helper has filled the object means the root receives the
                    // complete nested node in one step.
                    __value.nodeSetter(__obj)
                }
            }
            if (true.let { true })run {
                __builder.put("scope", scope)
            }
            val __payload = JsonObjectWrapper(__root)
            // The service and method names must match what the server expects for this interface;
            // the payload is the root object assembled above.
            __service.makeCall("ApplicationRights", "approveScope", __payload, true)
        }
    }

    /**
     * Sends the application and context identifiers as two nested objects and returns the list
     * produced by the result closure.
     */
    override suspend fun getAuthorizedRights(application : ApplicationIdentifier, contextIdentifier : PermissionContextIdentifier) : List<RightDTO> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            if (application.let { true })run {
                val __value = __builder.putContext("application")
                if (application.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (application != null) { jsonify_ApplicationIdentifier(application, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            // A literal true condition, so contextIdentifier is always included, built the same
            // way as application.
            if (true.let { true })run {
                val __value = __builder.putContext("contextIdentifier")
                if (true.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (contextIdentifier != null) { jsonify_PermissionContextIdentifier(contextIdentifier, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            val __payload = JsonObjectWrapper(__root)
            // The closure passed as parser turns the response into List<RightDTO>; the value of
            // this lambda becomes the method's return value through decorateApiCall.
            val __result = __service.makeCallNotNull("ApplicationRights", "getAuthorizedRights", __payload, true, parser = ApplicationRightsProxyGetAuthorizedRightsResultClosure1x1())
            __result
        }
    }

    /**
     * Only the application object is sent; the returned list is parsed by this method's own
     * closure class.
     */
    override suspend fun getRequiredRights(application : ApplicationIdentifier) : List<RightDTO> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            if (application.let { true })run {
                val __value = __builder.putContext("application")
                if (application.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (application != null) { jsonify_ApplicationIdentifier(application, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            val __payload = JsonObjectWrapper(__root)
            val __result = __service.makeCallNotNull("ApplicationRights", "getRequiredRights", __payload, true, parser = ApplicationRightsProxyGetRequiredRightsResultClosure1x1())
            __result
        }
    }

    /**
     * Builds application, contextIdentifier and rightCodes unconditionally, then adds actor and
     * comment only when each is non-null, so a null argument leaves its key out of the payload
     * rather than sending null.
     */
    override suspend fun requestRights(application : ApplicationIdentifier, contextIdentifier : PermissionContextIdentifier, rightCodes : List<String>, actor : PrincipalIn?, comment : String?) {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            if (application.let { true })run {
                val __value = __builder.putContext("application")
                if (application.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (application != null) { jsonify_ApplicationIdentifier(application, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            if (true.let { true })run {
                val __value = __builder.putContext("contextIdentifier")
                if (true.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (contextIdentifier != null) { jsonify_PermissionContextIdentifier(contextIdentifier, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            if (true.let { true })run {
                // The array is attached to the root under "rightCodes" before any item is pushed;
                // Jackson stores the node itself, so later pushes show up in the payload, and an
                // empty list sends an empty array.
                val __array = __builder.__factory.arrayNode()!!
                __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("rightCodes", __array)
                val __arrayItemBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                // Items keep list order: rightCodes ["a", "b"] becomes "rightCodes": ["a", "b"].
                rightCodes.forEach {
                    __arrayItemBuilder.push(it)
                }
            }
            // The flag check is called with the service before the actor field is built, so
            // whatever check does for this flag happens before the payload is sent; with a null
            // actor the check is skipped.
            if (actor != null)run {
                check(Applications.Flags.ApplicationPermissionRequestActorAndComment, __service)
                val __value = __builder.putContext("actor")
                if (actor.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (actor != null) { jsonify_PrincipalIn(actor, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            // The comment field uses the same flag as actor, so passing both non-null calls check
            // twice, once for each field.
            if (comment != null)run {
                check(Applications.Flags.ApplicationPermissionRequestActorAndComment, __service)
                __builder.put("comment", comment)
            }
            val __payload = JsonObjectWrapper(__root)
            // No result parser is given, so nothing from the response is returned to the caller.
            __service.makeCall("ApplicationRights", "requestRights", __payload, true)
        }
    }

    /**
     * Sends only the scope string and returns the ScopeApprovalStatus built by the result closure.
     */
    override suspend fun scopeApprovalStatus(scope : String) : ScopeApprovalStatus {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            if (true.let { true })run {
                __builder.put("scope", scope)
            }
            val __payload = JsonObjectWrapper(__root)
            val __result = __service.makeCallNotNull("ApplicationRights", "scopeApprovalStatus", __payload, true, parser = ApplicationRightsProxyScopeApprovalStatusResultClosure1x1())
            __result
        }
    }

    /**
     * Same payload shape as requestRights except that the third field is a list of RightUpdateDTO
     * objects instead of plain strings; actor and comment follow the same null and flag rules.
     */
    override suspend fun updateAuthorizedRights(application : ApplicationIdentifier, contextIdentifier : PermissionContextIdentifier, updates : List<RightUpdateDTO>, actor : PrincipalIn?, comment : String?) {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            if (application.let { true })run {
                val __value = __builder.putContext("application")
                if (application.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (application != null) { jsonify_ApplicationIdentifier(application, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            if (true.let { true })run {
                val __value = __builder.putContext("contextIdentifier")
                if (true.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (contextIdentifier != null) { jsonify_PermissionContextIdentifier(contextIdentifier, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            // Each update becomes its own object inside the "updates" array, in list order: two
            // updates give "updates": [{...}, {...}].
            if (true.let { true })run {
                val __array = __builder.__factory.arrayNode()!!
                __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("updates", __array)
                val __arrayItemBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                updates.forEach {
                    // pushContext yields a slot for one array element; the element object is
                    // filled by jsonify_RightUpdateDTO and then placed in that slot through
                    // nodeSetter.
                    val __value = __arrayItemBuilder.pushContext()
                    if (true.let { true })run {
                        val __obj = __value.factory.objectNode()!!
                        val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                        jsonify_RightUpdateDTO(it, __objBuilder, __service.registry)
                        __value.nodeSetter(__obj)
                    }
                }
            }
            // Omitted when null; when present, the flag check runs before the actor object is
            // built.
            if (actor != null)run {
                check(Applications.Flags.ApplicationPermissionRequestActorAndComment, __service)
                val __value = __builder.putContext("actor")
                if (actor.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (actor != null) { jsonify_PrincipalIn(actor, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            // Like actor, the comment key appears only for a non-null value and only after the
            // flag check.
            if (comment != null)run {
                check(Applications.Flags.ApplicationPermissionRequestActorAndComment, __service)
                __builder.put("comment", comment)
            }
            val __payload = JsonObjectWrapper(__root)
            __service.makeCall("ApplicationRights", "updateAuthorizedRights", __payload, true)
        }
    }

    /**
     * Sends two string arrays and a boolean; both arrays are always present, even when empty, so
     * an empty list sends an empty array rather than omitting the key.
     */
    override suspend fun updateRequiredRights(application : ApplicationIdentifier, rightCodesToAdd : List<String>, rightCodesToRemove : List<String>, requestRightsInAuthorizedContexts : Boolean) {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            if (application.let { true })run {
                val __value = __builder.putContext("application")
                if (application.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (application != null) { jsonify_ApplicationIdentifier(application, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            // rightCodesToAdd ["x"] with an empty rightCodesToRemove produces "rightCodesToAdd":
            // ["x"] and "rightCodesToRemove": [].
            if (true.let { true })run {
                val __array = __builder.__factory.arrayNode()!!
                __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("rightCodesToAdd", __array)
                val __arrayItemBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                rightCodesToAdd.forEach {
                    __arrayItemBuilder.push(it)
                }
            }
            if (true.let { true })run {
                val __array = __builder.__factory.arrayNode()!!
                __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("rightCodesToRemove", __array)
                val __arrayItemBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                rightCodesToRemove.forEach {
                    __arrayItemBuilder.push(it)
                }
            }
            // The condition is always true, so the boolean is written whether it is true or false.
            if (requestRightsInAuthorizedContexts.let { true })run {
                __builder.put("requestRightsInAuthorizedContexts", requestRightsInAuthorizedContexts)
            }
            val __payload = JsonObjectWrapper(__root)
            __service.makeCall("ApplicationRights", "updateRequiredRights", __payload, true)
        }
    }

    /**
     * Sends the application, a list of RightUpdateDTO objects and a boolean; unlike the other
     * update methods it takes no actor or comment and so calls no flag check.
     */
    override suspend fun updateRequiredRightsInternal(application : ApplicationIdentifier, updates : List<RightUpdateDTO>, requestRightsInAuthorizedContexts : Boolean) {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            if (application.let { true })run {
                val __value = __builder.putContext("application")
                if (application.let { true })run {
                    val __obj = __value.factory.objectNode()!!
                    val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                    if (application != null) { jsonify_ApplicationIdentifier(application, __objBuilder, __service.registry) }
                    __value.nodeSetter(__obj)
                }
            }
            if (true.let { true })run {
                val __array = __builder.__factory.arrayNode()!!
                __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("updates", __array)
                val __arrayItemBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                // Same per-element pattern as updateAuthorizedRights: one object per update,
                // pushed in list order.
                updates.forEach {
                    val __value = __arrayItemBuilder.pushContext()
                    if (true.let { true })run {
                        val __obj = __value.factory.objectNode()!!
                        val __objBuilder = JsonBuilderContext(__obj, __value.factory, __value.mapper)
                        jsonify_RightUpdateDTO(it, __objBuilder, __service.registry)
                        __value.nodeSetter(__obj)
                    }
                }
            }
            if (true.let { true })run {
                __builder.put("requestRightsInAuthorizedContexts", requestRightsInAuthorizedContexts)
            }
            val __payload = JsonObjectWrapper(__root)
            // The method name sent here, "updateRequiredRightsInternal", is a different server
            // method from updateRequiredRights even though the payloads overlap.
            __service.makeCall("ApplicationRights", "updateRequiredRightsInternal", __payload, true)
        }
    }
}
