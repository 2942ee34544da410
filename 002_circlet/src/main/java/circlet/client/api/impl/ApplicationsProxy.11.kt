package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.apps.AppConnectionError
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Implements the suspending application calls (last init payload error, latest message deliveries,
// app secret regeneration) by forwarding them through the API decorator and the API service.
internal class ApplicationsProxy(
    private val __decorator: ApiDecorator
) : Applications {
    override suspend fun lastInitPayloadHttpError(application: ApplicationIdentifier): AppConnectionError? {
        val result = __decorator.decorateApiCall {
            // The payload key "application" is the field name the call is sent with. Renaming it
            // here alone would change the request sent for this call.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                        }
                    }
                }
            })
            val service = __service
            // makeCall is used rather than makeCallNotNull because the declared result is
            // nullable, so a null reply is passed back to the caller as "no error recorded"
            // instead of failing.
            service.makeCall<AppConnectionError?>("Applications", "lastInitPayloadHttpError", _payload, true,
                parser = ApplicationsProxyLastInitPayloadHttpErrorResultClosure1x1())
        }
        return result
    }
    override suspend fun latestMessagesDeliveries(application: ApplicationIdentifier, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO> {
        val result = __decorator.decorateApiCall {
            // Both keys go into one JSON object, so "application" and "batchInfo" travel together
            // in a single request.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                        }
                    }
                }
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
            })
            val service = __service
            // makeCallNotNull matches the non-null Batch return type. The "Applications" service
            // name and the method name are plain strings and must stay in step with the interface
            // method names.
            service.makeCallNotNull<Batch<AppMessageDeliveryDTO>>("Applications", "latestMessagesDeliveries", _payload, true,
                parser = ApplicationsProxyLatestMessagesDeliveriesResultClosure1x1())
        }
        return result
    }
    override suspend fun regenerateAppSecret(application: ApplicationIdentifier): Unit {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                        }
                    }
                }
            })
            val service = __service
            // No parser is given because the result is Unit, so only the call's success or failure
            // matters to the caller.
            service.makeCall("Applications", "regenerateAppSecret", _payload, true)
        }
        return result
    }
}
