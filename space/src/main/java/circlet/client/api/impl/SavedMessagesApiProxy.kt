/*
 * Implements SavedMessagesApi by sending calls through the shared ApiService, each one wrapped by
 * the decorator. Construction registers the API name with a fixed version string. labelsInfo
 * builds a Jackson object body with batchInfo as a nested object, order through its own serialiser
 * and filter only when it is non-null. The reply is then parsed into a batch of label infos.
 */
package circlet.client.api.impl

import circlet.client.api.SavedMessagesApi
import circlet.client.api.SavedMessagesLabelInfo
import circlet.client.api.SavedMessagesLabelsOrder
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class SavedMessagesApiProxy(val __service: ApiService, val __decorator: ApiDecorator)
    : SavedMessagesApi {
    init {
        __service.registerVersion("SavedMessagesApi", "824a1f7eda9e14acc5b6c1ac8101c81e9e91ea8e")
    }

    open override suspend fun labelsInfo(batchInfo: BatchInfo, order: SavedMessagesLabelsOrder, filter: String?): Batch<SavedMessagesLabelInfo> {
        return __decorator.decorateApiCall(
        ) {
            val it = JsonNodeFactory(false)
            val o__ = it.objectNode()
            val p__ = JsonBuilderContext(o__, it, jsonTreeParser)
            val ctxVal_0 = p__.putContext("batchInfo")
            // The nested node is filled by jsonify_BatchInfo first and is attached under
            // "batchInfo" only afterwards, through the context's setter.
            val ob__ = ctxVal_0.factory.objectNode()
            val ctxVal1_ = JsonBuilderContext(ob__, ctxVal_0.factory, ctxVal_0.mapper)
            if (batchInfo != null) jsonify_BatchInfo(batchInfo, ctxVal1_, __service.registry)
            ctxVal_0.nodeSetter.invoke(ob__)
            val ctxVal_1 = p__.putContext("order")
            if (order != null) jsonify_SavedMessagesLabelsOrder(order, ctxVal_1, __service.registry)
            // A null filter leaves the key out of the body rather than writing a JSON null.
            if (filter != null) p__.put("filter", filter)
            val innerBody = JsonObjectWrapper(o__)
            __service.makeCallNotNull("SavedMessagesApi", "labelsInfo", innerBody, true) { it, context -> parse_Batch_SavedMessagesLabelInfo(it, context) }
        }
    }
}
