/*
 * Implements CustomFieldsEnumApi by turning each method call into a remote request. Every method
 * builds a fresh JSON object tree from its named arguments with a JsonBuilderContext, wraps the
 * root node as a JsonObject, and passes it to the ApiService under the API name
 * "CustomFieldsEnumApi" and the method's own name, all inside the decorator's decorateApiCall. The
 * only shared state is the service and decorator passed in at construction, and the constructor
 * registers a version string with the service before any method can run. getEnumValues and
 * createEnumValue call makeCallNotNull with a result parser; the update, remove and bulk methods
 * call makeCall and return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CustomFieldsEnumApi
import circlet.client.api.fields.EnumValueOrdering
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * __service is used three ways: it registers the version, it sends every request, and its registry
 * is handed to each jsonify_ helper that serialises a structured argument. __decorator wraps the
 * whole body of every method, including the building of the JSON parameters.
 */
class CustomFieldsEnumApiProxy(val __service : ApiService, val __decorator: ApiDecorator) : CustomFieldsEnumApi {
    init {
        // This runs once per proxy instance, so every new proxy registers the same name and
        // version string with its service again.
        __service.registerVersion("CustomFieldsEnumApi", "a4091589855de7c09c0fd44b30dce20abd443c80")
    }
    /**
     * Lists enum values page by page. The parameters entityType, customField and batchInfo are
     * always written. query, ordering and addedByProfileId are added only when they are non-null,
     * so a null leaves that key out of the request object entirely. For example, query = null with
     * ordering set sends the ordering key and no query key.
     */
    override public suspend fun getEnumValues(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, query: String?, ordering: EnumValueOrdering?, addedByProfileId: String?, batchInfo: BatchInfo): Batch<CFEnumValue> = __decorator.decorateApiCall {
        val `$this` = this@CustomFieldsEnumApiProxy
        // Each call creates its own factory, root node and builder, so concurrent calls on one
        // proxy share no JSON state. The false argument is the Jackson flag that controls exact
        // BigDecimal handling in the nodes this factory creates.
        val `$factory` = JsonNodeFactory(false)
        val `$rootNode` = `$factory`.objectNode()
        // The builder writes straight into $rootNode, which is why the root node, not the builder,
        // is wrapped and sent afterwards.
        val `$builder` = JsonBuilderContext(`$rootNode`, `$factory`, jsonTreeParser)
        with(`$builder`) {
            run {
                val __parameterName = "entityType"
                // Structured identifiers are serialised by their jsonify_ helpers into a nested
                // value under the parameter name. The registry is passed along so those helpers
                // can reach what they need to encode the type.
                __parameterName.putValue {
                    value {
                        if (entityType != null) {
                            jsonify_CFEntityTypeIdentifier(entityType, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "customField"
                __parameterName.putValue {
                    value {
                        if (customField != null) {
                            jsonify_CFIdentifier(customField, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            // Plain strings go in with put as scalar values. They need no jsonify_ helper.
            if (query != null) {
                val __parameterName = "query"
                val `$value` = query
                `$builder`.put(__parameterName, `$value`)
            }
            // Unlike the identifiers, ordering is serialised without the inner value wrapper, and
            // only when it is present.
            if (ordering != null) {
                val __parameterName = "ordering"
                __parameterName.putValue {
                    jsonify_EnumValueOrdering(ordering, this, `$this`.__service.registry)
                }
            }
            if (addedByProfileId != null) {
                val __parameterName = "addedByProfileId"
                val `$value` = addedByProfileId
                `$builder`.put(__parameterName, `$value`)
            }
            // batchInfo is always sent because it describes which page of the Batch the server
            // should return.
            run {
                val __parameterName = "batchInfo"
                __parameterName.putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, `$this`.__service.registry)
                        }
                    }
                }
            }
        }
        // The request parameters are the tree built above, seen through the JsonObject interface
        // that the service accepts.
        val `$jsonParameters`: JsonObject = JsonObjectWrapper(`$rootNode`)
        // makeCallNotNull is paired with the result closure that parses the response into a Batch
        // of CFEnumValue, which is returned from decorateApiCall.
        __service.makeCallNotNull("CustomFieldsEnumApi", "getEnumValues", `$jsonParameters`, true, parser = CustomFieldsEnumApiProxyGetEnumValuesResultClosure1x1())
    }
    /**
     * Adds one enum value named by enumValueToAdd to the custom field of the given entity type.
     * All three parameters are always sent, and the response is parsed into the created
     * CFEnumValue.
     */
    override public suspend fun createEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToAdd: String): CFEnumValue = __decorator.decorateApiCall {
        val `$this` = this@CustomFieldsEnumApiProxy
        val `$factory` = JsonNodeFactory(false)
        val `$rootNode` = `$factory`.objectNode()
        val `$builder` = JsonBuilderContext(`$rootNode`, `$factory`, jsonTreeParser)
        with(`$builder`) {
            run {
                val __parameterName = "entityType"
                __parameterName.putValue {
                    value {
                        if (entityType != null) {
                            jsonify_CFEntityTypeIdentifier(entityType, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "customField"
                __parameterName.putValue {
                    value {
                        if (customField != null) {
                            jsonify_CFIdentifier(customField, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            // The name is sent exactly as given. No check for empty or blank text is made here, so
            // an empty string goes to the server unchanged.
            run {
                val __parameterName = "enumValueToAdd"
                val `$value` = enumValueToAdd
                `$builder`.put(__parameterName, `$value`)
            }
        }
        val `$jsonParameters`: JsonObject = JsonObjectWrapper(`$rootNode`)
        __service.makeCallNotNull("CustomFieldsEnumApi", "createEnumValue", `$jsonParameters`, true, parser = CustomFieldsEnumApiProxyCreateEnumValueResultClosure1x1())
    }
    /**
     * Renames one existing enum value, identified by enumValueToUpdate, to newName. makeCall is
     * used with no parser, so any response body is not turned into a value and the method returns
     * Unit.
     */
    override public suspend fun updateEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToUpdate: CFEnumValueIdentifier, newName: String): Unit = __decorator.decorateApiCall {
        val `$this` = this@CustomFieldsEnumApiProxy
        val `$factory` = JsonNodeFactory(false)
        val `$rootNode` = `$factory`.objectNode()
        val `$builder` = JsonBuilderContext(`$rootNode`, `$factory`, jsonTreeParser)
        with(`$builder`) {
            run {
                val __parameterName = "entityType"
                __parameterName.putValue {
                    value {
                        if (entityType != null) {
                            jsonify_CFEntityTypeIdentifier(entityType, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "customField"
                __parameterName.putValue {
                    value {
                        if (customField != null) {
                            jsonify_CFIdentifier(customField, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            // The identifier of the value being changed is serialised the same nested way as the
            // other identifiers, under its own key.
            run {
                val __parameterName = "enumValueToUpdate"
                __parameterName.putValue {
                    value {
                        if (enumValueToUpdate != null) {
                            jsonify_CFEnumValueIdentifier(enumValueToUpdate, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "newName"
                val `$value` = newName
                `$builder`.put(__parameterName, `$value`)
            }
        }
        val `$jsonParameters`: JsonObject = JsonObjectWrapper(`$rootNode`)
        __service.makeCall("CustomFieldsEnumApi", "updateEnumValue", `$jsonParameters`, true)
    }
    /**
     * Removes one enum value, identified by enumValueToRemove, from the field. It sends the same
     * identifying pair as the other methods plus that one identifier, and returns Unit once the
     * call completes.
     */
    override public suspend fun removeEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToRemove: CFEnumValueIdentifier): Unit = __decorator.decorateApiCall {
        val `$this` = this@CustomFieldsEnumApiProxy
        val `$factory` = JsonNodeFactory(false)
        val `$rootNode` = `$factory`.objectNode()
        val `$builder` = JsonBuilderContext(`$rootNode`, `$factory`, jsonTreeParser)
        with(`$builder`) {
            run {
                val __parameterName = "entityType"
                __parameterName.putValue {
                    value {
                        if (entityType != null) {
                            jsonify_CFEntityTypeIdentifier(entityType, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "customField"
                __parameterName.putValue {
                    value {
                        if (customField != null) {
                            jsonify_CFIdentifier(customField, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "enumValueToRemove"
                __parameterName.putValue {
                    value {
                        if (enumValueToRemove != null) {
                            jsonify_CFEnumValueIdentifier(enumValueToRemove, this, `$this`.__service.registry)
                        }
                    }
                }
            }
        }
        val `$jsonParameters`: JsonObject = JsonObjectWrapper(`$rootNode`)
        __service.makeCall("CustomFieldsEnumApi", "removeEnumValue", `$jsonParameters`, true)
    }
    /**
     * Sends every modification in a single request rather than one call each. The list becomes a
     * JSON array under enumValueModifications, and an empty list still sends an empty array.
     */
    override public suspend fun bulkUpdateEnumValues(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueModifications: List<CFEnumValueModification>): Unit = __decorator.decorateApiCall {
        val `$this` = this@CustomFieldsEnumApiProxy
        val `$factory` = JsonNodeFactory(false)
        val `$rootNode` = `$factory`.objectNode()
        val `$builder` = JsonBuilderContext(`$rootNode`, `$factory`, jsonTreeParser)
        with(`$builder`) {
            run {
                val __parameterName = "entityType"
                __parameterName.putValue {
                    value {
                        if (entityType != null) {
                            jsonify_CFEntityTypeIdentifier(entityType, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "customField"
                __parameterName.putValue {
                    value {
                        if (customField != null) {
                            jsonify_CFIdentifier(customField, this, `$this`.__service.registry)
                        }
                    }
                }
            }
            run {
                val __parameterName = "enumValueModifications"
                // Elements are pushed in list iteration order, so the array keeps the caller's
                // order. For example, a list [a, b] is sent as [jsonify(a), jsonify(b)].
                __parameterName.putArray {
                    for (`$i` in enumValueModifications) {
                        pushValue {
                            value {
                                jsonify_CFEnumValueModification(`$i`, this, `$this`.__service.registry)
                            }
                        }
                    }
                }
            }
        }
        val `$jsonParameters`: JsonObject = JsonObjectWrapper(`$rootNode`)
        // Like update and remove, this call expects no result to parse, so it returns Unit.
        __service.makeCall("CustomFieldsEnumApi", "bulkUpdateEnumValues", `$jsonParameters`, true)
    }
}
