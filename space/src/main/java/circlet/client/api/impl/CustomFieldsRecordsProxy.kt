/*
 * Implements the custom-fields records API on the client by packing each call's arguments into a
 * Jackson JSON object and sending it through the shared ApiService under the service name
 * "CustomFieldsRecords". Each method builds a fresh JsonNodeFactory and ObjectNode and fills it
 * through JsonBuilderContext with plain strings, arrays, and nested objects written by jsonify_
 * helpers that receive the service registry. It then wraps the object in JsonObjectWrapper and
 * makes the call inside the decorator's decorateApiCall. The two reading methods pass a result
 * closure to makeCallNotNull, while the update method uses makeCall and returns nothing.
 */
package circlet.client.api.impl

private class CustomFieldsRecordsProxy(val __service: circlet.platform.client.ApiService, val __decorator: circlet.platform.client.ApiDecorator) : circlet.client.api.fields.CustomFieldsRecords {
    init {
        // This runs at construction, so the service has the version string registered before any
        // method on this proxy sends a request.
        __service.registerVersion("CustomFieldsRecords", "f84b609bdda07b7ecb923410e0c5b5a66e098d59")
    }

    override suspend fun customFieldRecord(typeKey: String, entityId: String, scope: circlet.platform.api.customFields.ExtendedTypeScope): circlet.platform.api.Ref<circlet.client.api.fields.CustomFieldsRecord> {
        return __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.`databind`.node.JsonNodeFactory(false)
            val __payload: com.fasterxml.jackson.`databind`.node.ObjectNode = factory.objectNode()
            // Each call builds its own factory, node and builder, so no JSON state is shared
            // between calls on this proxy.
            val builder0 = runtime.json.JsonBuilderContext(__payload, factory, runtime.json.jsonTreeParser)
            builder0.put("typeKey", typeKey)
            builder0.put("entityId", entityId)
            with(builder0) {
                "scope".putValue {
                    value {
                        if (scope != null) {
                            jsonify_ExtendedTypeScope(scope, this, __service.registry)
                        }
                    }
                }
            }
            val payload = runtime.json.JsonObjectWrapper(__payload)
            // The closure passed last is the only argument here that concerns the reply, and it
            // turns the response into the returned Ref.
            __service.makeCallNotNull("CustomFieldsRecords", "customFieldRecord", payload, true, null, circlet.client.api.impl.CustomFieldsRecordsProxyCustomFieldRecordResultClosure1x1())
        }
    }

    override suspend fun customFieldsRecords(batchInfo: runtime.batch.BatchInfo, typeKey: String, extendedEntityIds: List<String>?, scope: circlet.platform.api.customFields.ExtendedTypeScope): runtime.batch.Batch<circlet.platform.api.Ref<circlet.client.api.fields.CustomFieldsRecord>> {
        return __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.`databind`.node.JsonNodeFactory(false)
            val __payload: com.fasterxml.jackson.`databind`.node.ObjectNode = factory.objectNode()
            val builder0 = runtime.json.JsonBuilderContext(__payload, factory, runtime.json.jsonTreeParser)
            with(builder0) {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
            }
            builder0.put("typeKey", typeKey)
            // When extendedEntityIds is null, the key is left out of the payload. An empty list
            // still produces "extendedEntityIds": [], and listOf("a", "b") becomes ["a", "b"] in
            // the same order.
            if (extendedEntityIds != null) {
                val childNode0: com.fasterxml.jackson.`databind`.node.ArrayNode = builder0.__factory.arrayNode()
                // The array is attached to the payload before it is filled; the pushes below
                // change this same node, so they appear in the sent payload.
                builder0.__node.set<com.fasterxml.jackson.databind.JsonNode>("extendedEntityIds", childNode0)
                val arrBuilder0 = runtime.json.JsonArrayBuilderContext(childNode0, builder0.__factory, builder0.__mapper)
                for (it in extendedEntityIds) {
                    arrBuilder0.push(it)
                }
            }
            with(builder0) {
                "scope".putValue {
                    value {
                        if (scope != null) {
                            jsonify_ExtendedTypeScope(scope, this, __service.registry)
                        }
                    }
                }
            }
            val payload = runtime.json.JsonObjectWrapper(__payload)
            __service.makeCallNotNull("CustomFieldsRecords", "customFieldsRecords", payload, true, null, circlet.client.api.impl.CustomFieldsRecordsProxyCustomFieldsRecordsResultClosure1x1())
        }
    }

    override suspend fun updateCustomFieldValues(entityId: String, typeKey: String, values: List<circlet.client.api.fields.CustomFieldInputValue>, scope: circlet.platform.api.customFields.ExtendedTypeScope) {
        return __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.`databind`.node.JsonNodeFactory(false)
            val __payload: com.fasterxml.jackson.`databind`.node.ObjectNode = factory.objectNode()
            val builder0 = runtime.json.JsonBuilderContext(__payload, factory, runtime.json.jsonTreeParser)
            builder0.put("entityId", entityId)
            builder0.put("typeKey", typeKey)
            // This block runs exactly once, so "values" is always written; an empty list is sent
            // as an empty array.
            do {
                val childNode0: com.fasterxml.jackson.`databind`.node.ArrayNode = builder0.__factory.arrayNode()
                builder0.__node.set<com.fasterxml.jackson.databind.JsonNode>("values", childNode0)
                val arrBuilder0 = runtime.json.JsonArrayBuilderContext(childNode0, builder0.__factory, builder0.__mapper)
                for (it in values) {
                    // Each input value becomes its own JSON object, in list order, through
                    // jsonify_CustomFieldInputValue.
                    arrBuilder0.pushValue {
                        value {
                            jsonify_CustomFieldInputValue(it, this, __service.registry)
                        }
                    }
                }
            } while (false)
            with(builder0) {
                "scope".putValue {
                    value {
                        if (scope != null) {
                            jsonify_ExtendedTypeScope(scope, this, __service.registry)
                        }
                    }
                }
            }
            val payload = runtime.json.JsonObjectWrapper(__payload)
            // No result closure is given here, so the call returns Unit once it completes.
            __service.makeCall("CustomFieldsRecords", "updateCustomFieldValues", payload, true)
        }
    }
}
