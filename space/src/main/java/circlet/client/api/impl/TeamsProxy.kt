/*
 * Implements the Teams interface on the client by turning each call into a request to the remote
 * service named "Teams". Each method builds a Jackson object node through a JsonBuilderContext and
 * wraps it as a JsonObject. It then sends it with ApiService inside the decorator's
 * decorateApiCall block, naming the function by a string literal. A result closure parses each
 * typed reply. The proxy keeps no state of its own beyond the service and decorator passed in.
 * Constructing it registers a version string for "Teams" with the service.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TD_TeamStats
import circlet.client.api.td.TeamIdentifier
import circlet.client.api.td.Teams
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Entry point for callers: every call creates a fresh TeamsProxy with TeamsApiDecorators, so the
 * version registration in init runs again each time this is called.
 */
fun ApiService.teams(): Teams = TeamsProxy(this, TeamsApiDecorators)

@Suppress("OVERRIDE_BY_INLINE", "NAME_SHADOWING", "RemoveExplicitTypeArguments", "RedundantExplicitType", "LocalVariableName", "UnnecessaryVariable")
private class TeamsProxy(
        val __service: ApiService,
        val __decorator: ApiDecorator
) : Teams {

    // Runs once per proxy instance, before any method can send a request, and passes the version
    // string through unchanged.
    init {
        __service.registerVersion("Teams", "746d3e6b040ffc03bb7b8420609876ef849f5767")
    }

    // Sends only the team id and parses the reply into a list of team refs.
    override suspend fun archive(id: String): List<Ref<TD_Team>> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "archive"
            // In Jackson, false here means decimal values are not kept in exact BigDecimal form;
            // every method builds its own factory and root node, so payloads are never shared
            // between calls.
            val factory = JsonNodeFactory(false)
            // objectNode() comes from Java, so the result is a platform type; the assertion gives
            // the builder a non-null Kotlin type.
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyArchiveResultClosure1x1())
        }
    }

    // The ids list is written as a JSON array in list order, so an empty list still sends "ids"
    // with an empty array rather than omitting the key.
    override suspend fun batchRestore(ids: List<String>): List<Ref<TD_Team>> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "batchRestore"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            with(_context) { "ids".putArray { ids.forEach { push(it) } } }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyBatchRestoreResultClosure1x1())
        }
    }

    // Has no result, so it uses makeCall without a parser and discards whatever that call returns.
    override suspend fun cancelDisbanding(id: String) {
        __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "cancelDisbanding"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall(serviceInfo, functionInfo, _payload, true)
        }
    }

    // Only name is always written; each nullable argument is left out of the payload when null
    // instead of being sent as a JSON null. For example, create("A", null, null, null, null, null)
    // sends just {"name":"A"}.
    override suspend fun create(
            name: String,
            description: String?,
            emails: Array<String>?,
            parentId: String?,
            defaultManager: String?,
            externalId: String?
    ): Ref<TD_Team> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "create"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.put("name", name)
            if (description != null) {
                _context.put("description", description)
            }

            // A null array omits "emails", while an empty array sends "emails" as an empty array,
            // so the two reach the server differently.
            if (emails != null) {
                with(_context) { "emails".putArray { emails.forEach { push(it) } } }
            }

            if (parentId != null) {
                _context.put("parentId", parentId)
            }

            if (defaultManager != null) {
                _context.put("defaultManager", defaultManager)
            }

            if (externalId != null) {
                _context.put("externalId", externalId)
            }

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyCreateResultClosure1x1())
        }
    }

    override suspend fun disband(id: String): List<Ref<TD_Team>> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "disband"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyDisbandResultClosure1x1())
        }
    }

    // Uses makeCall rather than makeCallNotNull because the declared result is nullable, yet it
    // still passes a parser for the team ref.
    override suspend fun findById(id: TeamIdentifier, withArchived: Boolean): Ref<TD_Team>? {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "findById"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The identifier is written as a nested value under "id" by the jsonify_TeamIdentifier
            // helper, which receives the service registry.
            _context.putContext("id").value { if (id != null) { jsonify_TeamIdentifier(id, this, __service.registry) } }
            _context.put("withArchived", withArchived)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyFindByIdResultClosure1x1())
        }
    }

    override suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<Ref<TD_Team>> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"

            // the remote side has to support the sync API flag
            Teams.Flags.TeamsSyncApi.check(__service)
            // The flag check above runs before any payload is built, so nothing is sent to the
            // remote side until it has passed.
            val functionInfo = "getSyncBatch"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The sync position is serialized as a nested object under "batchInfo" by
            // jsonify_SyncBatchInfo, which also receives the service registry.
            _context.putContext("batchInfo").value { if (batchInfo != null) { jsonify_SyncBatchInfo(batchInfo, this, __service.registry) } }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyGetSyncBatchResultClosure1x1())
        }
    }

    // Returns stats objects rather than refs; teamIds is always sent as an array, empty when the
    // list is empty.
    override suspend fun getTeamStats(teamIds: List<String>): List<TD_TeamStats> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "getTeamStats"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            with(_context) { "teamIds".putArray { teamIds.forEach { push(it) } } }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyGetTeamStatsResultClosure1x1())
        }
    }

    // The paging position goes under "batchInfo" through jsonify_BatchInfo, while the query text
    // and the archive switch are plain fields beside it.
    override suspend fun query(batchInfo: BatchInfo, query: String, withArchived: Boolean): Batch<Ref<TD_Team>> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "query"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.putContext("batchInfo").value { if (batchInfo != null) { jsonify_BatchInfo(batchInfo, this, __service.registry) } }
            _context.put("query", query)
            _context.put("withArchived", withArchived)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyQueryResultClosure1x1())
        }
    }

    // Same payload shape as query, except that the team id replaces withArchived; the result is a
    // batch of member profile refs, not team refs.
    override suspend fun queryDirectMembers(batchInfo: BatchInfo, query: String, id: String): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "queryDirectMembers"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.putContext("batchInfo").value { if (batchInfo != null) { jsonify_BatchInfo(batchInfo, this, __service.registry) } }
            _context.put("query", query)
            _context.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyQueryDirectMembersResultClosure1x1())
        }
    }

    // Takes a single id; batchRestore covers several ids in one call.
    override suspend fun restore(id: String): Ref<TD_Team> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "restore"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyRestoreResultClosure1x1())
        }
    }

    // Unlike create, every optional field except emails is a KOption and always gets its key in
    // the payload. How an unset option is written is left to the jsonify helpers. Only emails, a
    // plain nullable array, is dropped when null.
    override suspend fun update(
            id: String,
            name: KOption<String>,
            description: KOption<String?>,
            emails: Array<String>?,
            parentId: KOption<String?>,
            defaultManager: KOption<String?>,
            externalId: KOption<String?>
    ): Ref<TD_Team> {
        return __decorator.decorateApiCall {
            val serviceInfo = "Teams"
            val functionInfo = "update"
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val _context: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _context.put("id", id)
            // Name uses the non-nullable helper to match KOption<String>, while the other option
            // fields use the nullable variant for KOption<String?>.
            _context.putContext("name").value { if (name != null) { jsonify_KOption_String(name, this, __service.registry) } }
            _context.putContext("description").value { if (description != null) { jsonify_KOption_StringNullable(description, this, __service.registry) } }
            // Handled like emails in create: null leaves the key out, and an empty array is still
            // sent.
            if (emails != null) {
                with(_context) { "emails".putArray { emails.forEach { push(it) } } }
            }

            _context.putContext("parentId").value { if (parentId != null) { jsonify_KOption_StringNullable(parentId, this, __service.registry) } }
            _context.putContext("defaultManager").value { if (defaultManager != null) { jsonify_KOption_StringNullable(defaultManager, this, __service.registry) } }
            _context.putContext("externalId").value { if (externalId != null) { jsonify_KOption_StringNullable(externalId, this, __service.registry) } }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Parses the reply as the updated team's ref, as create does, so callers get the same
            // kind of handle from both.
            __service.makeCallNotNull(serviceInfo, functionInfo, _payload, true, parser = TeamsProxyUpdateResultClosure1x1())
        }
    }
}
