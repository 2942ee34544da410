/*
 * Implements CustomFieldsService on the client by turning each Kotlin call into one JSON argument
 * object and sending it through ApiService under the service name "CustomFieldsService" and the
 * method's name. Every method follows the same path: it creates an empty Jackson object node,
 * writes scalar parameters with put, and writes structured parameters through jsonify_* helpers
 * into nested object nodes or arrays. It then wraps the root in JsonObjectWrapper and makes the
 * call inside the decorator's decorateApiCall block. Seven methods return data and pass a
 * per-method parser closure to makeCallNotNull; the five without a declared return type use
 * makeCall with no parser. All methods share only the two constructor fields, and constructing a
 * proxy registers a version string for the service once.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldsService
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.customFields.ExtendedTypeScopeType
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Entry point for obtaining the service: it always pairs the given ApiService with
 * CustomFieldsServiceApiDecorators, so callers cannot choose a different decorator through this
 * function.
 */
fun customFieldsService(api: ApiService): CustomFieldsService = CustomFieldsServiceProxy(api, CustomFieldsServiceApiDecorators)

/**
 * The suppression applies to the whole class, silencing the inspection for every override below
 * rather than for one method.
 */
@Suppress("RedundantSuspendModifier")
private class CustomFieldsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : CustomFieldsService {
    // Sends a single "scope" field. Its value comes from jsonify_ExtendedTypeScopeType, which
    // writes through the field context itself instead of into a fresh object node, as the
    // object-typed parameters elsewhere do.
    override suspend fun extendedTypes(scope: ExtendedTypeScopeType): List<ExtendedType> =
        __decorator.decorateApiCall {
            // Each call builds its own factory, root and builder, so no JSON tree is reused or
            // shared between concurrent calls.
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            // The builder writes into __root, so every put and putContext below adds a key to the
            // object that is later wrapped and sent. jsonTreeParser becomes the builder's mapper
            // and is passed on to every nested builder created below.
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            run {
                val context = __builder.putContext("scope")
                jsonify_ExtendedTypeScopeType(scope, context, __service.registry)
            }
            val __arg = JsonObjectWrapper(__root)
            // makeCallNotNull is given a parser closure specific to this method, and that closure
            // turns the response into List<ExtendedType>; the same pattern repeats in every method
            // that returns a value.
            val __result = __service.makeCallNotNull("CustomFieldsService", "extendedTypes", __arg, true, parser = CustomFieldsServiceProxyExtendedTypesResultClosure1x1())
            __result
        }

    override suspend fun customFields(typeKey: String, withArchived: Boolean, scope: ExtendedTypeScope): List<Ref<CustomField>> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            // Scalars go in directly as JSON values. withArchived is always sent, including when
            // it is false.
            __builder.put("typeKey", typeKey)
            __builder.put("withArchived", withArchived)
            // Pattern for object-valued parameters: putContext reserves the key, a new empty
            // object node is filled by the jsonify helper through its own builder, and nodeSetter
            // then stores that node under the reserved key. Skipping the nodeSetter call would
            // leave the key without the serialized scope.
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            val __result = __service.makeCallNotNull("CustomFieldsService", "customFields", __arg, true, parser = CustomFieldsServiceProxyCustomFieldsResultClosure1x1())
            __result
        }

    // Builds a paged request whose "batchInfo" goes first. The optional filters query,
    // countRecords and addedByProfileId are sent only when non-null, so a null argument yields a
    // missing key and never a JSON null.
    override suspend fun openEnumValues(
        batchInfo: BatchInfo,
        typeKey: String,
        customFieldId: String,
        query: String?,
        ordering: EnumValueOrdering,
        countRecords: Boolean?,
        addedByProfileId: String?,
        scope: ExtendedTypeScope
    ): Batch<EnumValueData> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            run {
                val context = __builder.putContext("batchInfo")
                val __objNode = context.factory.objectNode()
                // The batch paging parameters are serialized as a nested object, using the same
                // putContext, objectNode and nodeSetter sequence as scope.
                jsonify_BatchInfo(batchInfo, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            __builder.put("typeKey", typeKey)
            __builder.put("customFieldId", customFieldId)
            // Example: query = null leaves the payload with no "query" key at all, while query =
            // "" is sent as an empty string, so the two cases reach the server differently.
            if (query != null) {
                __builder.put("query", query)
            }
            // ordering is written straight through the field context, like the scope type in
            // extendedTypes, rather than into a separately built object node.
            run {
                val context = __builder.putContext("ordering")
                jsonify_EnumValueOrdering(ordering, context, __service.registry)
            }
            // countRecords is a nullable Boolean: true and false are both sent, and only null
            // omits the key.
            if (countRecords != null) {
                __builder.put("countRecords", countRecords)
            }
            if (addedByProfileId != null) {
                __builder.put("addedByProfileId", addedByProfileId)
            }
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            // The result is parsed as a Batch of EnumValueData, using the method-specific parser
            // closure.
            val __result = __service.makeCallNotNull("CustomFieldsService", "openEnumValues", __arg, true, parser = CustomFieldsServiceProxyOpenEnumValuesResultClosure1x1())
            __result
        }

    // Sends the values to add as a JSON array of objects under "valuesToAdd" and parses the
    // returned list with its own closure.
    override suspend fun addOpenEnumValues(typeKey: String, customFieldId: String, valuesToAdd: List<EnumValueData>, scope: ExtendedTypeScope): List<EnumValueData> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("typeKey", typeKey)
            __builder.put("customFieldId", customFieldId)
            run {
                // The empty array node is attached to the root before any element is added.
                // Jackson's set stores the node itself, so elements pushed afterwards appear in
                // the payload. An empty valuesToAdd list therefore still sends "valuesToAdd": [].
                val __array = __builder.__factory.arrayNode()
                __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("valuesToAdd", __array)
                val __arrayArrayBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                // Each element gets a fresh slot from pushContext and its own object node, so
                // array order matches list order: with two values A and B, the array holds A's
                // object first and B's second.
                valuesToAdd.forEach {
                    val context = __arrayArrayBuilder.pushContext()
                    val __objNode = context.factory.objectNode()
                    jsonify_EnumValueData(it, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            val __result = __service.makeCallNotNull("CustomFieldsService", "addOpenEnumValues", __arg, true, parser = CustomFieldsServiceProxyAddOpenEnumValuesResultClosure1x1())
            __result
        }

    // Same shape as openEnumValues but with fewer options. The parameter order differs from the
    // key order written into the payload: query comes after scope here.
    override suspend fun enumValuesAuthors(batchInfo: BatchInfo, typeKey: String, customFieldId: String, scope: ExtendedTypeScope, query: String?): Batch<Ref<TD_MemberProfile>> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            run {
                val context = __builder.putContext("batchInfo")
                val __objNode = context.factory.objectNode()
                jsonify_BatchInfo(batchInfo, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            __builder.put("typeKey", typeKey)
            __builder.put("customFieldId", customFieldId)
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            // A null query is left out of the request entirely rather than sent as an empty
            // filter.
            if (query != null) {
                __builder.put("query", query)
            }
            val __arg = JsonObjectWrapper(__root)
            // The response is parsed as a Batch of member-profile references rather than full
            // profiles.
            val __result = __service.makeCallNotNull("CustomFieldsService", "enumValuesAuthors", __arg, true, parser = CustomFieldsServiceProxyEnumValuesAuthorsResultClosure1x1())
            __result
        }

    // Request fields are batchInfo, typeKey, id, scope and calculateTotal, and all five are always
    // present because none of the parameters is nullable.
    override suspend fun customFieldFilterValues(
        batchInfo: BatchInfo,
        typeKey: String,
        id: String,
        scope: ExtendedTypeScope,
        calculateTotal: Boolean
    ): Batch<CFValue> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            run {
                val context = __builder.putContext("batchInfo")
                val __objNode = context.factory.objectNode()
                jsonify_BatchInfo(batchInfo, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            __builder.put("typeKey", typeKey)
            // The field identifier is sent under the key "id" here, while the enum-value methods
            // send it as "customFieldId".
            __builder.put("id", id)
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            // calculateTotal is always written, unlike the optional countRecords flag in
            // openEnumValues.
            __builder.put("calculateTotal", calculateTotal)
            val __arg = JsonObjectWrapper(__root)
            val __result = __service.makeCallNotNull("CustomFieldsService", "customFieldFilterValues", __arg, true, parser = CustomFieldsServiceProxyCustomFieldFilterValuesResultClosure1x1())
            __result
        }

    // Builds the creation payload. typeKey, name, type, required, private, defaultValue and scope
    // are always sent. description, constraint, access, openEnumValuesModification and
    // cfParameters appear only when non-null. Example: with all five optional arguments null, the
    // root holds exactly those seven keys.
    override suspend fun createCustomField(
        typeKey: String,
        name: String,
        description: String?,
        type: CFType,
        constraint: CFConstraint?,
        required: Boolean,
        isPrivate: Boolean,
        access: AccessType?,
        defaultValue: CFInputValue,
        openEnumValuesModification: CFEnumValuesModification?,
        cfParameters: CFCreateParameters?,
        scope: ExtendedTypeScope
    ): Ref<CustomField> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("typeKey", typeKey)
            __builder.put("name", name)
            if (description != null) {
                __builder.put("description", description)
            }
            // type is serialized into its own nested object through jsonify_CFType.
            run {
                val context = __builder.putContext("type")
                val __objNode = context.factory.objectNode()
                jsonify_CFType(type, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            // The null check wraps the whole run block, so a null constraint does not even reserve
            // the key.
            if (constraint != null) {
                run {
                    val context = __builder.putContext("constraint")
                    val __objNode = context.factory.objectNode()
                    jsonify_CFConstraint(constraint, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            __builder.put("required", required)
            // The Kotlin parameter isPrivate is sent under the wire key "private", and the same
            // key is used in updateCustomField.
            __builder.put("private", isPrivate)
            // access, when present, is written directly through the field context rather than
            // through a separate object node.
            if (access != null) {
                run {
                    val context = __builder.putContext("access")
                    jsonify_AccessType(access, context, __service.registry)
                }
            }
            // defaultValue is not nullable in this method, so a "defaultValue" object is always
            // part of the creation request.
            run {
                val context = __builder.putContext("defaultValue")
                val __objNode = context.factory.objectNode()
                jsonify_CFInputValue(defaultValue, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            if (openEnumValuesModification != null) {
                run {
                    val context = __builder.putContext("openEnumValuesModification")
                    val __objNode = context.factory.objectNode()
                    jsonify_CFEnumValuesModification(openEnumValuesModification, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            // Creation uses CFCreateParameters and jsonify_CFCreateParameters; update uses the
            // separate CFUpdateParameters type and serializer.
            if (cfParameters != null) {
                run {
                    val context = __builder.putContext("cfParameters")
                    val __objNode = context.factory.objectNode()
                    jsonify_CFCreateParameters(cfParameters, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            // A Ref to the created field is parsed from the response by the method-specific
            // closure.
            val __result = __service.makeCallNotNull("CustomFieldsService", "createCustomField", __arg, true, parser = CustomFieldsServiceProxyCreateCustomFieldResultClosure1x1())
            __result
        }

    // Every setting except typeKey, id and scope is nullable, and each null argument is left out
    // of the payload. Example: passing only name = "X" sends typeKey, id, name and scope and
    // nothing else.
    override suspend fun updateCustomField(
        typeKey: String,
        id: String,
        name: String?,
        description: String?,
        constraint: CFConstraint?,
        required: Boolean?,
        isPrivate: Boolean?,
        access: AccessType?,
        defaultValue: CFInputValue?,
        enumValues: List<EnumValueData>?,
        openEnumValuesModification: CFEnumValuesModification?,
        cfParameters: CFUpdateParameters?,
        scope: ExtendedTypeScope
    ) =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("typeKey", typeKey)
            __builder.put("id", id)
            if (name != null) {
                __builder.put("name", name)
            }
            if (description != null) {
                __builder.put("description", description)
            }
            if (constraint != null) {
                run {
                    val context = __builder.putContext("constraint")
                    val __objNode = context.factory.objectNode()
                    jsonify_CFConstraint(constraint, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            // required and isPrivate are nullable here: false is sent as a value, and only null
            // leaves the setting out.
            if (required != null) {
                __builder.put("required", required)
            }
            if (isPrivate != null) {
                __builder.put("private", isPrivate)
            }
            if (access != null) {
                run {
                    val context = __builder.putContext("access")
                    jsonify_AccessType(access, context, __service.registry)
                }
            }
            // Unlike createCustomField, defaultValue may be omitted on update.
            if (defaultValue != null) {
                run {
                    val context = __builder.putContext("defaultValue")
                    val __objNode = context.factory.objectNode()
                    jsonify_CFInputValue(defaultValue, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            // A null enumValues list omits the key, whereas an empty list sends "enumValues": [],
            // so the two reach the server as different payloads.
            if (enumValues != null) {
                run {
                    val __array = __builder.__factory.arrayNode()
                    __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("enumValues", __array)
                    val __arrayArrayBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                    // Elements are serialized in list order, each into its own object node pushed
                    // onto the array.
                    enumValues.forEach {
                        val context = __arrayArrayBuilder.pushContext()
                        val __objNode = context.factory.objectNode()
                        jsonify_EnumValueData(it, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                        context.nodeSetter(__objNode)
                    }
                }
            }
            if (openEnumValuesModification != null) {
                run {
                    val context = __builder.putContext("openEnumValuesModification")
                    val __objNode = context.factory.objectNode()
                    jsonify_CFEnumValuesModification(openEnumValuesModification, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            // cfParameters uses the update-specific serializer, matching the CFUpdateParameters
            // parameter type.
            if (cfParameters != null) {
                run {
                    val context = __builder.putContext("cfParameters")
                    val __objNode = context.factory.objectNode()
                    jsonify_CFUpdateParameters(cfParameters, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                    context.nodeSetter(__objNode)
                }
            }
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            // makeCall is used without a parser, and its result becomes the value of
            // decorateApiCall and thus the method's inferred return.
            val __result = __service.makeCall("CustomFieldsService", "updateCustomField", __arg, true)
            __result
        }

    // Sends only typeKey, id and scope; archiveCustomField and restoreCustomField build an
    // identical payload and differ only in the method name passed to makeCall.
    override suspend fun removeCustomField(typeKey: String, id: String, scope: ExtendedTypeScope) =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("typeKey", typeKey)
            __builder.put("id", id)
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            // Same unparsed makeCall as updateCustomField, with "removeCustomField" as the method
            // name.
            val __result = __service.makeCall("CustomFieldsService", "removeCustomField", __arg, true)
            __result
        }

    // The request body is identical to removeCustomField, so which operation runs depends only on
    // the method-name string.
    override suspend fun archiveCustomField(typeKey: String, id: String, scope: ExtendedTypeScope) =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("typeKey", typeKey)
            __builder.put("id", id)
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            // The server method name is the only difference from the remove and restore calls.
            val __result = __service.makeCall("CustomFieldsService", "archiveCustomField", __arg, true)
            __result
        }

    // Sends the desired order as an array of field id strings under "customFieldOrder".
    override suspend fun reorderCustomFields(typeKey: String, customFieldOrder: List<String>, scope: ExtendedTypeScope) =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("typeKey", typeKey)
            run {
                val __array = __builder.__factory.arrayNode()
                __builder.__node.set<com.fasterxml.jackson.databind.JsonNode>("customFieldOrder", __array)
                val __arrayArrayBuilder = JsonArrayBuilderContext(__array, __builder.__factory, __builder.__mapper)
                // Ids are pushed as plain strings, not nested objects, and in list order. Example:
                // ["a", "b"] becomes "customFieldOrder": ["a", "b"], and an empty list sends an
                // empty array.
                customFieldOrder.forEach {
                    __arrayArrayBuilder.push(it)
                }
            }
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            // The reorder call is made without a result parser, like the other methods with no
            // declared return type.
            val __result = __service.makeCall("CustomFieldsService", "reorderCustomFields", __arg, true)
            __result
        }

    // Shares its payload layout with archiveCustomField and removeCustomField: typeKey, id and a
    // nested scope object.
    override suspend fun restoreCustomField(typeKey: String, id: String, scope: ExtendedTypeScope) =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("typeKey", typeKey)
            __builder.put("id", id)
            run {
                val context = __builder.putContext("scope")
                val __objNode = context.factory.objectNode()
                jsonify_ExtendedTypeScope(scope, JsonBuilderContext(__objNode, context.factory, context.mapper), __service.registry)
                context.nodeSetter(__objNode)
            }
            val __arg = JsonObjectWrapper(__root)
            // The method-name string "restoreCustomField" is all that separates this request from
            // archive and remove.
            val __result = __service.makeCall("CustomFieldsService", "restoreCustomField", __arg, true)
            __result
        }

    // Runs during construction, so registration happens once per proxy instance, before any method
    // above can be called on it.
    init {
        // The service name given here matches the first argument of every makeCall and
        // makeCallNotNull in this class.
        __service.registerVersion("CustomFieldsService", "43a9a7fa3426975b12647d63beda7947148d01e5")
    }
}
