/*
 * Implements the UserGroups API over an ApiService by turning each method into a named remote call
 * with a JSON payload. userGroups() builds the proxy with UserGroupsApiDecorators, and each
 * construction registers the API's version string with the service. Every method runs inside the
 * decorator's decorateApiCall block. Inside it, the method builds a fresh Jackson ObjectNode
 * payload, wraps it as a JsonObject and sends it as ("UserGroups", method name). Replies pass
 * through one of the ResultClosure1x1 classes, which map JSON back to Group or Batch<Group>.
 * delete sends no parser and returns Unit.
 */
package circlet.client.api.impl

import circlet.client.api.Group
import circlet.client.api.UserGroupIdentifier
import circlet.client.api.UserGroups
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private val log: KLogger = KLoggers.logger()

/**
 * Each call returns a new proxy, so the version registration in init runs again every time.
 */
public fun ApiService.userGroups(): UserGroups {
    return UserGroupsProxy(this, UserGroupsApiDecorators)
}

@Suppress("RemoveRedundantBackticks", "JoinDeclarationAndAssignment", "unused", "SENSELESS_COMPARISON")
private class UserGroupsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : UserGroups {
    /**
     * Runs once per proxy, before any call can be made through it.
     */
    init {
        __service.registerVersion("UserGroups", "813baa9a1004c0ace04c25e4d38383c29b1442b2")
    }

    /**
     * Optional fields are left out of the payload when null rather than written as JSON null,
     * while name is always sent. For example, create(null, "Ops", null) sends {"name":"Ops"}. The
     * non-null call variant matches the non-null Group return type.
     */
    override suspend fun create(externalId: String?, name: String, description: String?): Group = __decorator.decorateApiCall {
        // In Jackson, false turns off exact BigDecimal handling for decimal nodes. These payloads
        // hold only strings and nested objects.
        val _payloadFactory: JsonNodeFactory = JsonNodeFactory(false)
        val _payloadRoot: ObjectNode = _payloadFactory.objectNode()
        val _payloadContext: JsonBuilderContext = JsonBuilderContext(_payloadRoot, _payloadFactory, jsonTreeParser)
        if (externalId != null) {
            _payloadContext.put("externalId", externalId)
        }
        _payloadContext.put("name", name)
        if (description != null) {
            _payloadContext.put("description", description)
        }
        val _payload: JsonObject = JsonObjectWrapper(_payloadRoot)
        return@decorateApiCall __service.makeCallNotNull("UserGroups", "create", _payload, true, parser = UserGroupsProxyCreateResultClosure1x1())
    }

    /**
     * The reply is not parsed: makeCall gets no parser and the method returns Unit.
     */
    override suspend fun `delete`(id: UserGroupIdentifier): Unit = __decorator.decorateApiCall {
        val _payloadFactory: JsonNodeFactory = JsonNodeFactory(false)
        val _payloadRoot: ObjectNode = _payloadFactory.objectNode()
        val _payloadContext: JsonBuilderContext = JsonBuilderContext(_payloadRoot, _payloadFactory, jsonTreeParser)
        // The identifier goes into its own child object node, which jsonify_UserGroupIdentifier
        // fills. nodeSetter then hangs the finished child under "id", so filling must come before
        // that call.
        val `id$ctx` = _payloadContext.putContext("id")
        val `id$value` = `id$ctx`.factory.objectNode()
        val `id$jbuilder` = JsonBuilderContext(`id$value`, `id$ctx`.factory, `id$ctx`.mapper)
        if (id != null) {
            jsonify_UserGroupIdentifier(id, `id$jbuilder`, __service.registry)
        }
        `id$ctx`.nodeSetter(`id$value`)
        val _payload: JsonObject = JsonObjectWrapper(_payloadRoot)
        __service.makeCall("UserGroups", "delete", _payload, true)
    }

    /**
     * Uses makeCall rather than makeCallNotNull, matching the nullable Group? return of get. The
     * id is encoded the same way as in delete.
     */
    override suspend fun get(id: UserGroupIdentifier): Group? = __decorator.decorateApiCall {
        val _payloadFactory: JsonNodeFactory = JsonNodeFactory(false)
        val _payloadRoot: ObjectNode = _payloadFactory.objectNode()
        val _payloadContext: JsonBuilderContext = JsonBuilderContext(_payloadRoot, _payloadFactory, jsonTreeParser)
        val `id$ctx` = _payloadContext.putContext("id")
        val `id$value` = `id$ctx`.factory.objectNode()
        val `id$jbuilder` = JsonBuilderContext(`id$value`, `id$ctx`.factory, `id$ctx`.mapper)
        if (id != null) {
            jsonify_UserGroupIdentifier(id, `id$jbuilder`, __service.registry)
        }
        `id$ctx`.nodeSetter(`id$value`)
        val _payload: JsonObject = JsonObjectWrapper(_payloadRoot)
        return@decorateApiCall __service.makeCall("UserGroups", "get", _payload, true, parser = UserGroupsProxyGetResultClosure1x1())
    }

    /**
     * The paging request is serialized by jsonify_BatchInfo into a child node under "batch". The
     * reply is parsed into a Batch<Group>.
     */
    override suspend fun query(batch: BatchInfo): Batch<Group> = __decorator.decorateApiCall {
        val _payloadFactory: JsonNodeFactory = JsonNodeFactory(false)
        val _payloadRoot: ObjectNode = _payloadFactory.objectNode()
        val _payloadContext: JsonBuilderContext = JsonBuilderContext(_payloadRoot, _payloadFactory, jsonTreeParser)
        val `batch$ctx` = _payloadContext.putContext("batch")
        val `batch$value` = `batch$ctx`.factory.objectNode()
        val `batch$jbuilder` = JsonBuilderContext(`batch$value`, `batch$ctx`.factory, `batch$ctx`.mapper)
        if (batch != null) {
            jsonify_BatchInfo(batch, `batch$jbuilder`, __service.registry)
        }
        `batch$ctx`.nodeSetter(`batch$value`)
        val _payload: JsonObject = JsonObjectWrapper(_payloadRoot)
        return@decorateApiCall __service.makeCallNotNull("UserGroups", "query", _payload, true, parser = UserGroupsProxyQueryResultClosure1x1())
    }

    /**
     * The id is always sent, while name and description are added only when non-null. For example,
     * update(id, "New", null) sends just "id" and "name".
     */
    override suspend fun update(id: UserGroupIdentifier, name: String?, description: String?): Group = __decorator.decorateApiCall {
        val _payloadFactory: JsonNodeFactory = JsonNodeFactory(false)
        val _payloadRoot: ObjectNode = _payloadFactory.objectNode()
        val _payloadContext: JsonBuilderContext = JsonBuilderContext(_payloadRoot, _payloadFactory, jsonTreeParser)
        val `id$ctx` = _payloadContext.putContext("id")
        val `id$value` = `id$ctx`.factory.objectNode()
        val `id$jbuilder` = JsonBuilderContext(`id$value`, `id$ctx`.factory, `id$ctx`.mapper)
        if (id != null) {
            jsonify_UserGroupIdentifier(id, `id$jbuilder`, __service.registry)
        }
        `id$ctx`.nodeSetter(`id$value`)
        // These top-level fields are written straight into the root context, next to the "id"
        // child.
        if (name != null) {
            _payloadContext.put("name", name)
        }
        if (description != null) {
            _payloadContext.put("description", description)
        }
        val _payload: JsonObject = JsonObjectWrapper(_payloadRoot)
        return@decorateApiCall __service.makeCallNotNull("UserGroups", "update", _payload, true, parser = UserGroupsProxyUpdateResultClosure1x1())
    }
}
