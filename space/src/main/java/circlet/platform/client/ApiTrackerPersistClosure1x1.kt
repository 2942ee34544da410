/*
 * Turns a tracked call into JSON and writes it to storage; ApiTracker.persist launches it as a
 * coroutine body.
 */
package circlet.platform.client

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.jsonify_CallData

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.CoroutineScope

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence

// Stores the call's data as JSON under its key, zero-padded to four digits.
internal class ApiTrackerPersistClosure1x1(
    private val persistence: Persistence,
    private val call: ApiTracker.Call,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val builderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // getData reflects the call at the moment this runs, so a later write after completion
        // includes the response.
        jsonify_CallData(call.getData(), builderContext, ExtendableSerializationRegistry.global)
        val callJson = JsonObjectWrapper(rootNode)
        val rawKey = call.key.toString()
        // Key 7 becomes "0007", while 12345 stays "12345", since padStart never truncates.
        val key = rawKey.padStart(4, '0')
        persistence.putJson(key, callJson)
    }
}
