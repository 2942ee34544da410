/*
 * Implements CustomFieldsValuesApi on the client by turning each call into a JSON payload and
 * sending it through an ApiService under the name "CustomFieldsValuesApi". Each method builds a
 * JSON object with one key per parameter, serialized by jsonify_ helpers that use the service
 * registry, and runs inside the decorator's decorateApiCall. The two getters use makeCallNotNull
 * with a result closure and cast the decorated result to the declared type, while the two setters
 * use makeCall and return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CustomFieldValueData
import circlet.client.api.fields.CustomFieldValueUpdate
import circlet.client.api.fields.CustomFieldsValuesApi
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Both constructor values are kept for the proxy's lifetime, since every call goes through the
 * same decorator and service.
 */
private class CustomFieldsValuesApiProxy(val __service: ApiService, val __decorator: ApiDecorator) :
    CustomFieldsValuesApi

{
    init {
        // Runs once per proxy, before any method can be called, and ties this version string to
        // the API name that every call below uses.
        __service.registerVersion("CustomFieldsValuesApi", "f67fa3b65d4e0dc7ba91434e39608e5a95d63015")
    }


    // The cast after the block turns the nullable type argument of decorateApiCall into the
    // non-null return type, so a null result from the decorator would throw here.
    override suspend fun getValue(entity: CFEntityIdentifier, customField: CFIdentifier): CustomFieldValueData =
        __decorator.decorateApiCall<CustomFieldValueData?> {
            val _payload: JsonObject = jsonObjectNode {
                "entity".putValue {
                    value { entity?.let { jsonify_CFEntityIdentifier(it, this, __service.registry) } }
                }
                "customField".putValue {
                    value { customField?.let { jsonify_CFIdentifier(it, this, __service.registry) } }
                }
            }
            // The method name string and the payload keys must match what the server expects for
            // getValue.
            val result = __service.makeCallNotNull("CustomFieldsValuesApi", "getValue", _payload,
                true, null, CustomFieldsValuesApiProxyGetValueResultClosure1x1())
            result
        } as circlet.client.api.fields.CustomFieldValueData

    // Reads every value for one entity in a single call, with only "entity" in the payload.
    override suspend fun getValues(entity: CFEntityIdentifier): List<CustomFieldValueData> =
        __decorator.decorateApiCall<List<CustomFieldValueData>?> {
            val _payload: JsonObject = jsonObjectNode {
                "entity".putValue {
                    value { entity?.let { jsonify_CFEntityIdentifier(it, this, __service.registry) } }
                }
            }
            val result = __service.makeCallNotNull("CustomFieldsValuesApi", "getValues", _payload,
                true, null, CustomFieldsValuesApiProxyGetValuesResultClosure1x1())
            result
        } as List<circlet.client.api.fields.CustomFieldValueData>

    override suspend fun setValue(entity: CFEntityIdentifier, customField: CFIdentifier, newValue: CFInputValue): Unit =
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "entity".putValue {
                    value { entity?.let { jsonify_CFEntityIdentifier(it, this, __service.registry) } }
                }
                "customField".putValue {
                    value { customField?.let { jsonify_CFIdentifier(it, this, __service.registry) } }
                }
                "newValue".putValue {
                    value { newValue?.let { jsonify_CFInputValue(it, this, __service.registry) } }
                }
            }
            __service.makeCall("CustomFieldsValuesApi", "setValue", _payload, true)
        }

    override suspend fun setValues(entity: CFEntityIdentifier, customFieldValues: List<CustomFieldValueUpdate>): Unit =
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "entity".putValue {
                    value { entity?.let { jsonify_CFEntityIdentifier(it, this, __service.registry) } }
                }
                "customFieldValues".putArray {
                    // Items are pushed in list order, so two updates become a two-element array,
                    // and an empty list still sends an empty "customFieldValues" array.
                    customFieldValues.forEach {
                        pushValue {
                            value { jsonify_CustomFieldValueUpdate(it, this, __service.registry) }
                        }
                    }
                }
            }
            // No result is read, so setValues yields Unit once the call and decorator return.
            __service.makeCall("CustomFieldsValuesApi", "setValues", _payload, true)
        }
}
