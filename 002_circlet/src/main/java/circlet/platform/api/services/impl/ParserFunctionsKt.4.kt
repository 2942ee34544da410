@file:JvmName("ParserFunctionsKt")

package circlet.platform.api.services.impl

import circlet.platform.api.CallData
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.ServerStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

private fun jsonify_ResolveStatsJson(resolveStats: ResolveStatsJson, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("hops", resolveStats.hops)
    builder.put("refs", resolveStats.refs)
    // "sequences" is always written, as [] when the list is empty, unlike the optional fields of
    // CallData.
    val sequencesNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("sequences", sequencesNode)
    val sequencesContext = JsonArrayBuilderContext(sequencesNode, builder.__factory, builder.__mapper)
    for (seq in resolveStats.sequences) {
        val context = sequencesContext.pushContext()
        val node = context.factory.objectNode()
        // A fresh builder over the child node makes the nested serializer's keys land inside the
        // element object, not in the parent.
        val sequencesJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_ResolveSequence(seq, sequencesJsonContext, registry)
        
        // The element is handed to the array only after all its fields are written.
        context.nodeSetter(node)
    }
}

private fun jsonify_DBQueryStat(dBQueryStat: DBQueryStat, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("query", dBQueryStat.query)
    builder.put("stackTrace", dBQueryStat.stackTrace)
    builder.put("timeSpent", dBQueryStat.timeSpent)
}

private fun jsonify_ExternalAPICallStat(externalAPICallStat: ExternalAPICallStat, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("query", externalAPICallStat.query)
    builder.put("timeSpent", externalAPICallStat.timeSpent)
}

/**
 * clientTime and concurrentCalls are omitted when null. dbQueries and externalCalls are always
 * present, possibly empty.
 */
private fun jsonify_ServerStats(serverStats: ServerStats, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val clientTimeVar = serverStats.clientTime
    if (clientTimeVar != null) {
        builder.put("clientTime", clientTimeVar)
    }
    val concurrentCallsVar = serverStats.concurrentCalls
    if (concurrentCallsVar != null) {
        builder.put("concurrentCalls", concurrentCallsVar)
    }
    val dbQueriesNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("dbQueries", dbQueriesNode)
    val dbQueriesContext = JsonArrayBuilderContext(dbQueriesNode, builder.__factory, builder.__mapper)
    for (dbq in serverStats.dbQueries) {
        val context = dbQueriesContext.pushContext()
        val node = context.factory.objectNode()
        val dbQueriesJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_DBQueryStat(dbq, dbQueriesJsonContext, registry)
        
        context.nodeSetter(node)
    }
    val externalCallsNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("externalCalls", externalCallsNode)
    val externalCallsContext = JsonArrayBuilderContext(externalCallsNode, builder.__factory, builder.__mapper)
    for (ec in serverStats.externalCalls) {
        val context = externalCallsContext.pushContext()
        val node = context.factory.objectNode()
        val externalCallsJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_ExternalAPICallStat(ec, externalCallsJsonContext, registry)
        
        context.nodeSetter(node)
    }
    builder.put("limitsTokensRemaining", serverStats.limitsTokensRemaining)
    builder.put("requestPath", serverStats.requestPath)
    builder.put("requestPayload", serverStats.requestPayload)
    builder.put("responseSize", serverStats.responseSize)
    builder.put("timeSpent", serverStats.timeSpent)
}

private fun jsonify_Update(update: ArenaResponse.Update, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("arenaId", update.arenaId)
    builder.put("etag", update.etag)
    builder.put("full", update.full)
    val recordsNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("records", recordsNode)
    val recordsContext = JsonArrayBuilderContext(recordsNode, builder.__factory, builder.__mapper)
    for (it in update.records) {
        // Records are pushed whole, not field by field, so their JSON shape comes from the value
        // passed to push.
        recordsContext.push(it)
    }
}

/**
 * Entry point for a CallData. Keys are written in alphabetical order throughout this file, so new
 * fields should keep that order to keep the output stable. Nullable members are left out entirely
 * rather than written as JSON null.
 */
fun jsonify_CallData(callData: CallData, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("key", callData.key)
    val metaVar = callData.meta
    // When meta is null the "meta" key is absent, not null, so readers must handle a missing key.
    if (metaVar != null) {
        val context = builder.putContext("meta")
        val node = context.factory.objectNode()
        val callDataJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_PacketMeta(metaVar, callDataJsonContext, registry)
        
        context.nodeSetter(node)
    }
    builder.put("method", callData.method)
    builder.put("payload", callData.payload)
    val resolveStatsVar = callData.resolveStats
    if (resolveStatsVar != null) {
        val context = builder.putContext("resolveStats")
        val node = context.factory.objectNode()
        val callDataJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_ResolveStatsJson(resolveStatsVar, callDataJsonContext, registry)
        
        context.nodeSetter(node)
    }
    val responseVar = callData.response
    if (responseVar != null) {
        builder.put("response", responseVar)
    }
    builder.put("service", callData.service)
    val statsVar = callData.stats
    if (statsVar != null) {
        val context = builder.putContext("stats")
        val node = context.factory.objectNode()
        val callDataJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_ServerStats(statsVar, callDataJsonContext, registry)
        
        context.nodeSetter(node)
    }
    builder.put("time", callData.time)
    val updatesVar = callData.updates
    // Null updates means no "updates" key at all, while an empty list gives "updates": [], so the
    // two cases stay distinguishable.
    if (updatesVar != null) {
        val updatesNode = builder.__factory.arrayNode()
        // The array is attached to the parent before it is filled. Jackson keeps the node by
        // reference, so elements added in the loop below still end up in the output.
        builder.__node.set<JsonNode>("updates", updatesNode)
        val updatesContext = JsonArrayBuilderContext(updatesNode, builder.__factory, builder.__mapper)
        for (it in updatesVar) {
            val context = updatesContext.pushContext()
            val node = context.factory.objectNode()
            val updatesJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
            
            jsonify_Update(it, updatesJsonContext, registry)
            
            context.nodeSetter(node)
        }
    }
}
