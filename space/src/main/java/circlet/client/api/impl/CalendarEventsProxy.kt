/*
 * Client-side implementation of CalendarEvents that turns each call into a JSON payload and sends
 * it through ApiService under the "CalendarEvents" service name. Each method builds its payload
 * with jsonObjectNode, converting KDateTime, BatchInfo and CalendarEventKind values with jsonify
 * helpers that use the service registry. It then hands the payload to makeCallNotNull along with a
 * parser specific to that method. Every call runs inside the decorator's decorateApiCall. The
 * constructor registers a version identifier with the service once per proxy instance.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventDeclaration
import circlet.client.api.CalendarEventKind
import circlet.client.api.CalendarEventRef
import circlet.client.api.CalendarEvents
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class CalendarEventsProxy(val __service: ApiService, val __decorator: ApiDecorator) : CalendarEvents {
    init {
        // This runs in the constructor, so the service has the version identifier for
        // "CalendarEvents" before any method below can send a request.
        __service.registerVersion("CalendarEvents", "3a3114d6e6e2b58419f80986f3ad2f6602c7ebee");
    }
    override suspend fun customProfileEvents(profileId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): List<CalendarEventDeclaration> = this.__decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("profileId", profileId)
            // A null bound is left out of the payload rather than sent as JSON null; for example,
            // passing only endingBefore yields an object with just the "profileId" and
            // "endingBefore" keys.
            if (startingAfter != null) {
                "startingAfter".putValue {
                    value {
                        jsonify_KDateTime(startingAfter, this, __service.registry)
                    }
                }
            }
            if (endingBefore != null) {
                "endingBefore".putValue {
                    value {
                        jsonify_KDateTime(endingBefore, this, __service.registry)
                    }
                }
            }
        })
        // The result goes through a closure used only by this method; the same service name and
        // true flag appear in all three calls.
        this.__service.makeCallNotNull("CalendarEvents", "customProfileEvents", _payload, true, parser = CalendarEventsProxyCustomProfileEventsResultClosure1x1())
    }
    
    override suspend fun locationCalendarEvents(batchInfo: BatchInfo, locationId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<Ref<ARecord>> = this.__decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            }
            put("locationId", locationId)
            if (startingAfter != null) {
                "startingAfter".putValue {
                    value {
                        jsonify_KDateTime(startingAfter, this, __service.registry)
                    }
                }
            }
            if (endingBefore != null) {
                "endingBefore".putValue {
                    value {
                        jsonify_KDateTime(endingBefore, this, __service.registry)
                    }
                }
            }
        })
        // Unlike customProfileEvents, this call returns a Batch of Ref<ARecord> references rather
        // than a full list of declarations.
        this.__service.makeCallNotNull("CalendarEvents", "locationCalendarEvents", _payload, true, parser = CalendarEventsProxyLocationCalendarEventsResultClosure1x1())
    }
    
    override suspend fun profileCalendarEvents(batchInfo: BatchInfo, profileId: String, kinds: Array<CalendarEventKind>, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<CalendarEventRef> = this.__decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            }
            put("profileId", profileId)
            "kinds".putArray {
                for (e in kinds) {
                    pushValue {
                        jsonify_CalendarEventKind(e, this, __service.registry)
                    }
                }
            }
            if (startingAfter != null) {
                "startingAfter".putValue {
                    value {
                        jsonify_KDateTime(startingAfter, this, __service.registry)
                    }
                }
            }
            if (endingBefore != null) {
                "endingBefore".putValue {
                    value {
                        jsonify_KDateTime(endingBefore, this, __service.registry)
                    }
                }
            }
        })
        // The parsed result is a Batch of CalendarEventRef, which is paged the same way as the
        // location call's result.
        this.__service.makeCallNotNull("CalendarEvents", "profileCalendarEvents", _payload, true, parser = CalendarEventsProxyProfileCalendarEventsResultClosure1x1())
    }
    
}
