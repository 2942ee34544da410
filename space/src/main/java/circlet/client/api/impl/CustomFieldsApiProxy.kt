/*
 * Turns each CustomFieldsApi method call into a remote call. The arguments are written into a
 * Jackson object tree keyed by parameter name, wrapped as a JsonObject and handed to the
 * ApiService together with the API name and the method name. Every method runs its whole body
 * inside the decorator's decorateApiCall and builds a fresh payload on each call, so the only
 * shared state is the service and decorator given at construction. Structured arguments go through
 * jsonify_* helpers that receive a builder context and the service registry, while strings and
 * booleans are put directly. Methods that return data use makeCallNotNull and the others use
 * makeCall.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsApi
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds the service that performs the calls and the decorator that wraps each one. Both are fixed
 * at construction and read by every method.
 */
private class CustomFieldsApiProxy(public val __service: ApiService,
                                   public val __decorator: ApiDecorator) : CustomFieldsApi {
    init {
        // Runs once per proxy instance, before any method can be called. It records the API name
        // with a fixed version string in the service, and the same name string is passed to every
        // makeCall below.
        __service.registerVersion("CustomFieldsApi", "71d91dd30817bae9786844c1e99c256ed1743dee")
    }

    /**
     * The payload has exactly two nested objects, "entityType" and "customField". The function has
     * a block body and no return value, so whatever the decorated call yields is not passed back.
     */
    public override suspend fun archiveCustomField(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                   customField: circlet.client.api.fields.CFIdentifier) {
        __decorator.decorateApiCall {
            // A new factory is created per call. The false argument is Jackson's bigDecimalExact
            // flag, so any BigDecimal placed through this factory may be normalized instead of
            // keeping its exact scale.
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            // Root context over the payload node. Its factory and the jsonTreeParser, passed on as
            // the mapper, are handed to every child context built below.
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                // putContext opens a slot under the key. A fresh object node is then filled by the
                // serializer through its own context, and nodeSetter attaches it. Because
                // nodeSetter sits outside the let, the key is attached as an object even if the
                // let body does not run.
                val __pt_1 = __p.putContext("entityType")
                val __nodeValue_12 = __pt_1.factory.objectNode()
                val __pv_11 = JsonBuilderContext(__nodeValue_12!!, __pt_1.factory, __pt_1.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_11, __service.registry)) }
                __pt_1.nodeSetter(__nodeValue_12)
            }
            // customField
            run {
                // Same slot, fill and attach sequence as for entityType, here for the field
                // identifier.
                val __pt_2 = __p.putContext("customField")
                val __nodeValue_22 = __pt_2.factory.objectNode()
                val __pv_21 = JsonBuilderContext(__nodeValue_22!!, __pt_2.factory, __pt_2.mapper)
                customField?.let { (jsonify_CFIdentifier(it, __pv_21, __service.registry)) }
                __pt_2.nodeSetter(__nodeValue_22)
            }
            // The wrapper is built only after every key has been written, so the payload handed
            // over is complete.
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            __service.makeCall("CustomFieldsApi", "archiveCustomField", __payload, true)
        }
    }

    /**
     * Required arguments are always written, including both values of each Boolean. Nullable ones
     * are written only when non-null, so a null leaves its key out rather than producing a JSON
     * null. For example, description = null and order = 3 give an "order" of 3 and no
     * "description" key.
     */
    public override suspend fun createCustomField(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                  name: kotlin.String,
                                                  type: circlet.client.api.fields.CustomFieldType,
                                                  multivalued: kotlin.Boolean,
                                                  parameters: circlet.client.api.fields.CFCreateParameters?,
                                                  required: kotlin.Boolean,
                                                  defaultValue: circlet.client.api.fields.CFInputValue?,
                                                  constraint: circlet.client.api.fields.CFConstraint?,
                                                  description: kotlin.String?,
                                                  order: kotlin.Int?): circlet.client.api.fields.CustomFieldData =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                val __pt_3 = __p.putContext("entityType")
                val __nodeValue_32 = __pt_3.factory.objectNode()
                val __pv_31 = JsonBuilderContext(__nodeValue_32!!, __pt_3.factory, __pt_3.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_31, __service.registry)) }
                __pt_3.nodeSetter(__nodeValue_32)
            }
            // name
            run {
                val __pt_4 = name
                // The name string goes straight into the root object with no nested context.
                __p.put("name", __pt_4)
            }
            // type
            run {
                // Unlike the other structured arguments, the context from putContext is passed
                // straight to jsonify_CustomFieldType with no intermediate object node and no
                // nodeSetter. The serializer therefore decides the shape of the "type" value
                // itself.
                val __pt_5 = __p.putContext("type")
                type?.let { (jsonify_CustomFieldType(it, __pt_5, __service.registry)) }
            }
            // multivalued
            run {
                val __pt_6 = multivalued
                // Written for both true and false.
                __p.put("multivalued", __pt_6)
            }
            // parameters
            parameters?.let {
                // This block sits inside parameters?.let, so the "parameters" key is created only
                // when parameters is non-null.
                val __pt_7 = __p.putContext("parameters")
                val __nodeValue_72 = __pt_7.factory.objectNode()
                val __pv_71 = JsonBuilderContext(__nodeValue_72!!, __pt_7.factory, __pt_7.mapper)
                jsonify_CFCreateParameters(it, __pv_71, __service.registry)
                __pt_7.nodeSetter(__nodeValue_72)
            }
            // required
            run {
                val __pt_8 = required
                // Always present, unlike the nullable required argument of updateCustomField.
                __p.put("required", __pt_8)
            }
            // defaultValue
            defaultValue?.let {
                // As with parameters, the "defaultValue" key exists only when a default value was
                // given.
                val __pt_9 = __p.putContext("defaultValue")
                val __nodeValue_92 = __pt_9.factory.objectNode()
                val __pv_91 = JsonBuilderContext(__nodeValue_92!!, __pt_9.factory, __pt_9.mapper)
                jsonify_CFInputValue(it, __pv_91, __service.registry)
                __pt_9.nodeSetter(__nodeValue_92)
            }
            // constraint
            constraint?.let {
                // The "constraint" key is written only for a non-null constraint.
                val __pt_10 = __p.putContext("constraint")
                val __nodeValue_102 = __pt_10.factory.objectNode()
                val __pv_101 = JsonBuilderContext(__nodeValue_102!!, __pt_10.factory, __pt_10.mapper)
                jsonify_CFConstraint(it, __pv_101, __service.registry)
                __pt_10.nodeSetter(__nodeValue_102)
            }
            // description
            run {
                val __pt_11 = description
                // A null description omits the key entirely.
                if (__pt_11 != null) {
                    __p.put("description", __pt_11)
                }
            }
            // order
            run {
                val __pt_12 = order
                // With order = 7 the payload gets an "order" of 7. With null there is no "order"
                // key.
                if (__pt_12 != null) {
                    val __pt_11 = __pt_12.toInt()
                    __p.put("order", __pt_11)
                }
            }
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            // The call is the last expression of the decorated block, and the function body is
            // that block. Its result therefore becomes the function's return value, which must
            // type-check as CustomFieldData.
            __service.makeCallNotNull("CustomFieldsApi", "createCustomField", __payload, true, null,
                CustomFieldsApiProxyCreateCustomFieldResultClosure1x1())
        }

    /**
     * Builds the same two-key payload as archiveCustomField and restoreCustomField. The method
     * name string is the only difference in the request.
     */
    public override suspend fun deleteCustomField(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                  customField: circlet.client.api.fields.CFIdentifier) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                val __pt_13 = __p.putContext("entityType")
                val __nodeValue_132 = __pt_13.factory.objectNode()
                val __pv_131 = JsonBuilderContext(__nodeValue_132!!, __pt_13.factory, __pt_13.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_131, __service.registry)) }
                __pt_13.nodeSetter(__nodeValue_132)
            }
            // customField
            run {
                val __pt_14 = __p.putContext("customField")
                val __nodeValue_142 = __pt_14.factory.objectNode()
                val __pv_141 = JsonBuilderContext(__nodeValue_142!!, __pt_14.factory, __pt_14.mapper)
                customField?.let { (jsonify_CFIdentifier(it, __pv_141, __service.registry)) }
                __pt_14.nodeSetter(__nodeValue_142)
            }
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            __service.makeCall("CustomFieldsApi", "deleteCustomField", __payload, true)
        }
    }

    /**
     * Sends the entity type and the withArchived flag. The result is returned through the
     * decorated block as a List of CustomFieldData.
     */
    public override suspend fun getCustomFields(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                withArchived: kotlin.Boolean): kotlin.collections.List<circlet.client.api.fields.CustomFieldData> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                val __pt_15 = __p.putContext("entityType")
                val __nodeValue_152 = __pt_15.factory.objectNode()
                val __pv_151 = JsonBuilderContext(__nodeValue_152!!, __pt_15.factory, __pt_15.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_151, __service.registry)) }
                __pt_15.nodeSetter(__nodeValue_152)
            }
            // withArchived
            run {
                val __pt_16 = withArchived
                // Sent for both values, so the payload always states whether archived fields are
                // wanted.
                __p.put("withArchived", __pt_16)
            }
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            __service.makeCallNotNull("CustomFieldsApi", "getCustomFields", __payload, true, null,
                CustomFieldsApiProxyGetCustomFieldsResultClosure1x1())
        }

    /**
     * Same payload shape as deleteCustomField, but the call is made through makeCallNotNull and
     * its result is returned as CustomFieldData.
     */
    public override suspend fun getSingleCustomField(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                     customField: circlet.client.api.fields.CFIdentifier): circlet.client.api.fields.CustomFieldData =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                val __pt_17 = __p.putContext("entityType")
                val __nodeValue_172 = __pt_17.factory.objectNode()
                val __pv_171 = JsonBuilderContext(__nodeValue_172!!, __pt_17.factory, __pt_17.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_171, __service.registry)) }
                __pt_17.nodeSetter(__nodeValue_172)
            }
            // customField
            run {
                val __pt_18 = __p.putContext("customField")
                val __nodeValue_182 = __pt_18.factory.objectNode()
                val __pv_181 = JsonBuilderContext(__nodeValue_182!!, __pt_18.factory, __pt_18.mapper)
                customField?.let { (jsonify_CFIdentifier(it, __pv_181, __service.registry)) }
                __pt_18.nodeSetter(__nodeValue_182)
            }
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            __service.makeCallNotNull("CustomFieldsApi", "getSingleCustomField", __payload, true, null,
                CustomFieldsApiProxyGetSingleCustomFieldResultClosure1x1())
        }

    /**
     * The order of the customFields list is carried into the order of the JSON array, so the
     * payload holds the identifiers in exactly the sequence given.
     */
    public override suspend fun reorderCustomFields(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                    customFields: kotlin.collections.List<circlet.client.api.fields.CFIdentifier>) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                val __pt_19 = __p.putContext("entityType")
                val __nodeValue_192 = __pt_19.factory.objectNode()
                val __pv_191 = JsonBuilderContext(__nodeValue_192!!, __pt_19.factory, __pt_19.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_191, __service.registry)) }
                __pt_19.nodeSetter(__nodeValue_192)
            }
            // customFields
            run {
                // The array node comes from the root context's factory and is stored under
                // "customFields" before it is filled. Because the object node holds the array
                // itself, elements added afterwards appear in the payload. An empty list leaves an
                // empty array rather than no key.
                val __pt_20 = __p.__factory.arrayNode()
                __p.__node.replace("customFields", __pt_20)
                // Array builder context over that node, reusing the root factory and mapper so
                // that elements are built like the object fields above.
                val __pa_20 = JsonArrayBuilderContext(__pt_20!!, __p.__factory, __p.__mapper)
                // Each identifier gets a new slot from pushContext and is serialized into its own
                // object node, which nodeSetter then attaches. Three identifiers a, b, c become
                // three objects in that order.
                customFields.forEach { mut_c ->
                    val mut_p = __pa_20.pushContext()
                    val __mut_nodeValue_202 = mut_p.factory.objectNode()
                    val pvb_2 = JsonBuilderContext(__mut_nodeValue_202!!, mut_p.factory, mut_p.mapper).also {
                        jsonify_CFIdentifier(mut_c,
                            it,
                            __service.registry)
                    }
                    mut_p.nodeSetter(__mut_nodeValue_202)
                }
            }
            // Wrapped only after the loop has added every element.
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            __service.makeCall("CustomFieldsApi", "reorderCustomFields", __payload, true)
        }
    }

    /**
     * Same two-key payload as archiveCustomField, sent under the method name restoreCustomField.
     */
    public override suspend fun restoreCustomField(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                   customField: circlet.client.api.fields.CFIdentifier) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                val __pt_21 = __p.putContext("entityType")
                val __nodeValue_212 = __pt_21.factory.objectNode()
                val __pv_211 = JsonBuilderContext(__nodeValue_212!!, __pt_21.factory, __pt_21.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_211, __service.registry)) }
                __pt_21.nodeSetter(__nodeValue_212)
            }
            // customField
            run {
                val __pt_22 = __p.putContext("customField")
                val __nodeValue_222 = __pt_22.factory.objectNode()
                val __pv_221 = JsonBuilderContext(__nodeValue_222!!, __pt_22.factory, __pt_22.mapper)
                customField?.let { (jsonify_CFIdentifier(it, __pv_221, __service.registry)) }
                __pt_22.nodeSetter(__nodeValue_222)
            }
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            __service.makeCall("CustomFieldsApi", "restoreCustomField", __payload, true)
        }
    }

    /**
     * Only entityType and customField are always present. Each other argument appears only when
     * non-null, so the payload carries just the changed parts. For example, name = "Priority" with
     * everything else null gives three keys: entityType, customField and name.
     */
    public override suspend fun updateCustomField(entityType: circlet.client.api.fields.CFEntityTypeIdentifier,
                                                  customField: circlet.client.api.fields.CFIdentifier,
                                                  name: kotlin.String?,
                                                  parameters: circlet.client.api.fields.CFUpdateParameters?,
                                                  required: kotlin.Boolean?,
                                                  defaultValue: circlet.client.api.fields.CFInputValue?,
                                                  constraint: circlet.client.api.fields.CFConstraint?,
                                                  description: kotlin.String?) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payloadNode = __factory.objectNode()
            val __p = JsonBuilderContext(__payloadNode!!, __factory, jsonTreeParser)
            // entityType
            run {
                val __pt_23 = __p.putContext("entityType")
                val __nodeValue_232 = __pt_23.factory.objectNode()
                val __pv_231 = JsonBuilderContext(__nodeValue_232!!, __pt_23.factory, __pt_23.mapper)
                entityType?.let { (jsonify_CFEntityTypeIdentifier(it, __pv_231, __service.registry)) }
                __pt_23.nodeSetter(__nodeValue_232)
            }
            // customField
            run {
                val __pt_24 = __p.putContext("customField")
                val __nodeValue_242 = __pt_24.factory.objectNode()
                val __pv_241 = JsonBuilderContext(__nodeValue_242!!, __pt_24.factory, __pt_24.mapper)
                customField?.let { (jsonify_CFIdentifier(it, __pv_241, __service.registry)) }
                __pt_24.nodeSetter(__nodeValue_242)
            }
            // name
            run {
                val __pt_25 = name
                // A null name leaves the key out of the payload.
                if (__pt_25 != null) {
                    __p.put("name", __pt_25)
                }
            }
            // parameters
            parameters?.let {
                // Uses jsonify_CFUpdateParameters, not the create-parameters serializer used by
                // createCustomField.
                val __pt_26 = __p.putContext("parameters")
                val __nodeValue_262 = __pt_26.factory.objectNode()
                val __pv_261 = JsonBuilderContext(__nodeValue_262!!, __pt_26.factory, __pt_26.mapper)
                jsonify_CFUpdateParameters(it, __pv_261, __service.registry)
                __pt_26.nodeSetter(__nodeValue_262)
            }
            // required
            run {
                val __pt_27 = required
                // Here required is nullable: null omits the key, while false is still written as
                // false.
                if (__pt_27 != null) {
                    __p.put("required", __pt_27)
                }
            }
            // defaultValue
            defaultValue?.let {
                // Written only when a default value is given, through the same serializer that
                // createCustomField uses.
                val __pt_28 = __p.putContext("defaultValue")
                val __nodeValue_282 = __pt_28.factory.objectNode()
                val __pv_281 = JsonBuilderContext(__nodeValue_282!!, __pt_28.factory, __pt_28.mapper)
                jsonify_CFInputValue(it, __pv_281, __service.registry)
                __pt_28.nodeSetter(__nodeValue_282)
            }
            // constraint
            constraint?.let {
                // Same rule as defaultValue: the "constraint" key appears only for a non-null
                // constraint.
                val __pt_29 = __p.putContext("constraint")
                val __nodeValue_292 = __pt_29.factory.objectNode()
                val __pv_291 = JsonBuilderContext(__nodeValue_292!!, __pt_29.factory, __pt_29.mapper)
                jsonify_CFConstraint(it, __pv_291, __service.registry)
                __pt_29.nodeSetter(__nodeValue_292)
            }
            // description
            run {
                val __pt_30 = description
                // A null description sends no "description" key.
                if (__pt_30 != null) {
                    __p.put("description", __pt_30)
                }
            }
            val __payload: JsonObject = JsonObjectWrapper(__payloadNode)
            // Uses makeCall, and the function has no return value, so no response data reaches the
            // caller.
            __service.makeCall("CustomFieldsApi", "updateCustomField", __payload, true)
        }
    }
}
