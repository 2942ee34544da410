/*
 * Implements the Emojis interface on the client by turning each call into a remote request to the
 * "Emojis" service. Each method builds a Jackson object node, writes its arguments under named
 * fields through a JsonBuilderContext, wraps the node as a JsonObject, and passes it to ApiService
 * along with the method name. Every request runs inside the decorator's decorateApiCall block.
 * Methods with a non-nullable result use makeCallNotNull with a parser closure, and the others use
 * makeCall. A few methods first call check with an Emojis.Flags value and the service before
 * sending.
 */
package circlet.client.api.impl

import circlet.client.api.CustomEmojiInfo
import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.Emojis
import circlet.client.api.EmojisMetaDTO
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

/**
 * Both constructor values are shared by every method: __service performs the calls and holds the
 * registry used by the jsonify helpers, and __decorator wraps each call.
 */
internal class EmojisProxy(val __service: ApiService, val __decorator: ApiDecorator) : Emojis {
    init {
        // Runs once per proxy instance, at construction, so the version is registered with the
        // service before any method on this proxy can send a request.
        __service.registerVersion("Emojis", "dd7d784659eeaed1b0c18cab204e0d7cff44439e")
    }

    /**
     * Sends the "emoji" and "attachmentId" fields and ignores any response body.
     */
    override suspend fun add(emoji: String, attachmentId: String) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            // The builder writes straight into __node, and __payload later wraps that same node,
            // so every put has to happen before the payload is handed to makeCall.
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("emoji", emoji)
            __builder.put("attachmentId", attachmentId)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("Emojis", "add", __payload, true)
            // Makes the decorated block return Unit, whatever makeCall returns, to match the
            // method's signature.
            Unit
        }
    }

    /**
     * Always sends "query" and a nested "batchInfo" object. "sortBy" and "order" are added only
     * when they are non-null, so a null argument leaves the field out rather than sending a JSON
     * null.
     */
    override suspend fun customEmojisInfo(query: String, batchInfo: BatchInfo, sortBy: String?, order: ColumnSortOrder?): Batch<CustomEmojiInfo> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("query", query)
            // putContext reserves the "batchInfo" field. The nested object is filled through its
            // own builder, which shares the parent's factory and mapper, and is then attached by
            // nodeSetter below.
            val batchInfo_context = __builder.putContext("batchInfo")
            val batchInfo_node = batchInfo_context.factory.objectNode()
            val batchInfo_builder = JsonBuilderContext(batchInfo_node, batchInfo_context.factory, batchInfo_context.mapper)
            if (batchInfo != null) {
                jsonify_BatchInfo(batchInfo, batchInfo_builder, __service.registry)
            }
            // Attaches the filled nested node under "batchInfo". It comes after jsonify_BatchInfo,
            // so the nested object is already complete when it is stored.
            batchInfo_context.nodeSetter(batchInfo_node)
            if (sortBy != null) {
                __builder.put("sortBy", sortBy)
            }
            if (order != null) {
                // Unlike batchInfo, order is written by jsonify_ColumnSortOrder directly into the
                // context returned by putContext, with no separate builder and no nodeSetter step.
                val tmp_order = __builder.putContext("order")
                jsonify_ColumnSortOrder(order, tmp_order, __service.registry)
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            // The parser closure turns the response into a Batch<CustomEmojiInfo>. makeCallNotNull
            // is used because the declared result cannot be null.
            __service.makeCallNotNull("Emojis", "customEmojisInfo", __payload, true, parser = EmojisProxyCustomEmojisInfoResultClosure1x1())
        }
    }

    /**
     * Sends only the "emoji" field and discards any response.
     */
    override suspend fun delete(emoji: String) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("emoji", emoji)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("Emojis", "delete", __payload, true)
            Unit
        }
    }

    /**
     * Builds the same two-field payload as add but calls the "editPicture" method.
     */
    override suspend fun editPicture(emoji: String, attachmentId: String) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("emoji", emoji)
            __builder.put("attachmentId", attachmentId)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("Emojis", "editPicture", __payload, true)
            Unit
        }
    }

    /**
     * The payload holds only the nested "batchInfo" object, built in the same way as in
     * customEmojisInfo.
     */
    override suspend fun emojiList(batchInfo: BatchInfo): Batch<String> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val batchInfo_context = __builder.putContext("batchInfo")
            val batchInfo_node = batchInfo_context.factory.objectNode()
            val batchInfo_builder = JsonBuilderContext(batchInfo_node, batchInfo_context.factory, batchInfo_context.mapper)
            if (batchInfo != null) {
                jsonify_BatchInfo(batchInfo, batchInfo_builder, __service.registry)
            }
            batchInfo_context.nodeSetter(batchInfo_node)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("Emojis", "emojiList", __payload, true, parser = EmojisProxyEmojiListResultClosure1x1())
        }
    }

    override suspend fun emojisMeta(): EmojisMetaDTO {
        return __decorator.decorateApiCall {
            // The EmojisMeta flag check runs before any payload is built, so it comes ahead of all
            // request work for this method.
            check(Emojis.Flags.EmojisMeta, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            // Sends an empty JSON object because the method takes no arguments.
            __service.makeCallNotNull("Emojis", "emojisMeta", __payload, true, parser = EmojisProxyEmojisMetaResultClosure1x1())
        }
    }

    /**
     * Sends "emoji" and parses the reply into a non-null Boolean.
     */
    override suspend fun exists(emoji: String): Boolean {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("emoji", emoji)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("Emojis", "exists", __payload, true, parser = EmojisProxyExistsResultClosure1x1())
        }
    }

    /**
     * Like emojisMeta, it sends an empty object, but it makes no flag check first.
     */
    override suspend fun frequentlyUsed(): List<String> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("Emojis", "frequentlyUsed", __payload, true, parser = EmojisProxyFrequentlyUsedResultClosure1x1())
        }
    }

    override suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<CustomEmojiInfo> {
        return __decorator.decorateApiCall {
            // Checks the SyncApi flag before building the payload.
            check(Emojis.Flags.SyncApi, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val batchInfo_context = __builder.putContext("batchInfo")
            val batchInfo_node = batchInfo_context.factory.objectNode()
            val batchInfo_builder = JsonBuilderContext(batchInfo_node, batchInfo_context.factory, batchInfo_context.mapper)
            if (batchInfo != null) {
                // Uses jsonify_SyncBatchInfo rather than jsonify_BatchInfo, because the parameter
                // is a SyncBatchInfo.
                jsonify_SyncBatchInfo(batchInfo, batchInfo_builder, __service.registry)
            }
            batchInfo_context.nodeSetter(batchInfo_node)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("Emojis", "getSyncBatch", __payload, true, parser = EmojisProxyGetSyncBatchResultClosure1x1())
        }
    }

    /**
     * Encodes the list as a JSON array under "emojis". An empty list sends an empty array, and
     * duplicates are pushed as they appear, in list order.
     */
    override suspend fun reportUsage(emojis: List<String>) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val emojis_array = __builder.__factory.arrayNode()
            // The array node is attached before any elements are pushed. Jackson's ObjectNode.set
            // stores the node itself, so the elements pushed afterwards still appear in the
            // payload.
            __builder.__node.set<JsonNode>("emojis", emojis_array)
            val emojis_arrayBuilder = JsonArrayBuilderContext(emojis_array, __builder.__factory, __builder.__mapper)
            for (element in emojis) {
                emojis_arrayBuilder.push(element)
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("Emojis", "reportUsage", __payload, true)
            Unit
        }
    }

    /**
     * Uses makeCall rather than makeCallNotNull, so the parser's result can be null and is
     * returned as the nullable String.
     */
    override suspend fun resolveByUnicode(unicodeSequence: String): String? {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("unicodeSequence", unicodeSequence)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("Emojis", "resolveByUnicode", __payload, true, parser = EmojisProxyResolveByUnicodeResultClosure1x1())
        }
    }

    /**
     * Encodes "emojis" as an array in the same way as reportUsage, and parses the reply into a
     * List<Int>.
     */
    override suspend fun returnNonExisting(emojis: List<String>): List<Int> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val emojis_array = __builder.__factory.arrayNode()
            __builder.__node.set<JsonNode>("emojis", emojis_array)
            val emojis_arrayBuilder = JsonArrayBuilderContext(emojis_array, __builder.__factory, __builder.__mapper)
            for (element in emojis) {
                emojis_arrayBuilder.push(element)
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("Emojis", "returnNonExisting", __payload, true, parser = EmojisProxyReturnNonExistingResultClosure1x1())
        }
    }

    /**
     * Writes the nested "batchInfo" first and "query" second. Jackson's ObjectNode keeps insertion
     * order, so the JSON fields follow that order.
     */
    override suspend fun search(batchInfo: BatchInfo, query: String): Batch<String> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val batchInfo_context = __builder.putContext("batchInfo")
            val batchInfo_node = batchInfo_context.factory.objectNode()
            val batchInfo_builder = JsonBuilderContext(batchInfo_node, batchInfo_context.factory, batchInfo_context.mapper)
            if (batchInfo != null) {
                jsonify_BatchInfo(batchInfo, batchInfo_builder, __service.registry)
            }
            batchInfo_context.nodeSetter(batchInfo_node)
            __builder.put("query", query)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("Emojis", "search", __payload, true, parser = EmojisProxySearchResultClosure1x1())
        }
    }

    /**
     * Builds the same payload as search, plus an optional "version" field, and parses the results
     * into EmojiSearchMatchData.
     */
    override suspend fun search2(batchInfo: BatchInfo, query: String, version: String?): Batch<EmojiSearchMatchData> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val batchInfo_context = __builder.putContext("batchInfo")
            val batchInfo_node = batchInfo_context.factory.objectNode()
            val batchInfo_builder = JsonBuilderContext(batchInfo_node, batchInfo_context.factory, batchInfo_context.mapper)
            if (batchInfo != null) {
                jsonify_BatchInfo(batchInfo, batchInfo_builder, __service.registry)
            }
            batchInfo_context.nodeSetter(batchInfo_node)
            __builder.put("query", query)
            if (version != null) {
                // The Search2 flag is checked only when a version is supplied, so a call with a
                // null version skips the check and sends no "version" field.
                check(Emojis.Flags.Search2, __service)
                __builder.put("version", version)
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("Emojis", "search2", __payload, true, parser = EmojisProxySearch2ResultClosure1x1())
        }
    }

    /**
     * Sends "emoji" and returns the parser's nullable String through makeCall.
     */
    override suspend fun validateEmojiName(emoji: String): String? {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("emoji", emoji)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("Emojis", "validateEmojiName", __payload, true, parser = EmojisProxyValidateEmojiNameResultClosure1x1())
        }
    }

    /**
     * Same pattern as validateEmojiName, but it sends "attachmentId" to the "validateEmojiPicture"
     * method.
     */
    override suspend fun validateEmojiPicture(attachmentId: String): String? {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __builder.put("attachmentId", attachmentId)
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("Emojis", "validateEmojiPicture", __payload, true, parser = EmojisProxyValidateEmojiPictureResultClosure1x1())
        }
    }
}
