/*
 * Builds a Jackson JSON object for each WorkingDays operation and sends it through ApiService
 * under the service name "WorkingDays". Every method follows the same sequence inside
 * __decorator.decorateApiCall. It creates a fresh factory and root node, wraps them in a
 * JsonBuilderContext, and adds each argument under its parameter name. Nested types go through the
 * jsonify_* helpers. It then wraps the root in JsonObjectWrapper and issues the call, using a
 * per-method result closure as the parser when a value is expected. The proxy holds no per-call
 * state; calls share only the injected service, the decorator and its registry.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.WorkingDays
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Serializes each call's arguments into a JSON payload and sends it to the "WorkingDays" API through the decorator.
internal class WorkingDaysProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : WorkingDays {
    /**
     * Runs at construction, so the version string is registered for "WorkingDays" on __service
     * before any method below can issue a call.
     */
    init {
        __service.registerVersion("WorkingDays", "75389c3a95139d8c937c2189f8b9a3bb3648da62")
    }

    /**
     * Sends batchInfo, the profiles array and the optional since/till bounds, and returns the
     * parsed Batch that the decorated block yields.
     */
    override suspend fun allWorkingDays(batchInfo: BatchInfo, profiles: List<ProfileIdentifier>, since: KotlinXDate?, till: KotlinXDate?): Batch<TD_ProfileWorkingDays> {
        val __packet = __decorator.decorateApiCall {
            // A new factory and root node are made on every call, so payloads built by concurrent
            // calls never share a tree.
            val __factory_0 = JsonNodeFactory(false)
            val __node_0 = __factory_0.objectNode()
            val __builder_0 = JsonBuilderContext(__node_0, __factory_0, jsonTreeParser)

            run {
                // The nested object is filled in its own builder context (child_1) and only then
                // handed to child_0.nodeSetter, so the "batchInfo" entry receives the completed
                // object.
                val child_0 = __builder_0.putContext("batchInfo")
                val object_1 = child_0.factory.objectNode()
                val child_1 = JsonBuilderContext(object_1, child_0.factory, child_0.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, child_1, __service.registry)
                }
                child_0.nodeSetter(object_1)
            }

            run {
                // Unlike the single-object fields, the array is set on the root under "profiles"
                // before its elements are filled; an empty list therefore still produces an empty
                // array rather than a missing key.
                val array_1 = __builder_0.__factory.arrayNode()
                __builder_0.__node.set<JsonNode>("profiles", array_1)
                val list_1 = JsonArrayBuilderContext(array_1, __builder_0.__factory, __builder_0.__mapper)
                profiles.forEach {
                    // Each profile gets its own context from pushContext and its own object node,
                    // which is filled by jsonify_ProfileIdentifier and then handed to that
                    // context's nodeSetter.
                    val child_2 = list_1.pushContext()
                    val object_2 = child_2.factory.objectNode()
                    val child_3 = JsonBuilderContext(object_2, child_2.factory, child_2.mapper)
                    jsonify_ProfileIdentifier(it, child_3, __service.registry)
                    child_2.nodeSetter(object_2)
                }
            }

            // A null bound is left out of the payload entirely rather than written as JSON null;
            // for example, since = null and till = some date yields only a "till" key.
            if (since != null) {
                val value_2 = since.internalCompat
                __builder_0.put("since", value_2)
            }

            if (till != null) {
                val value_3 = till.internalCompat
                __builder_0.put("till", value_3)
            }

            // The root node is complete at this point; the wrapper is what makeCallNotNull sends.
            val __packet_0 = JsonObjectWrapper(__node_0)

            val __result_0 = WorkingDaysProxyAllWorkingDaysResultClosure1x1()

            // The value of makeCallNotNull becomes the lambda's result, which decorateApiCall
            // passes back as __packet.
            __service.makeCallNotNull("WorkingDays", "allWorkingDays", __packet_0, true, parser = __result_0)
        }
        return __packet
    }
    /**
     * Sends the profile, optional start and end dates, and the spec, and returns the
     * TD_WorkingDays parsed by the create closure.
     */
    override suspend fun createWorkingDays(profile: ProfileIdentifier, dateStart: KotlinXDate?, dateEnd: KotlinXDate?, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays {
        val __packet = __decorator.decorateApiCall {
            val __factory_0 = JsonNodeFactory(false)
            val __node_0 = __factory_0.objectNode()
            val __builder_0 = JsonBuilderContext(__node_0, __factory_0, jsonTreeParser)

            run {
                val child_0 = __builder_0.putContext("profile")
                val object_1 = child_0.factory.objectNode()
                val child_1 = JsonBuilderContext(object_1, child_0.factory, child_0.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, child_1, __service.registry)
                }
                child_0.nodeSetter(object_1)
            }

            // Follows the same rule as the bounds in allWorkingDays: a null date adds no key, so
            // the payload can have zero, one or both dates.
            if (dateStart != null) {
                val value_1 = dateStart.internalCompat
                __builder_0.put("dateStart", value_1)
            }

            if (dateEnd != null) {
                val value_2 = dateEnd.internalCompat
                __builder_0.put("dateEnd", value_2)
            }

            // The spec is always written as a nested object built by jsonify_WorkingDaysSpec,
            // using the same child-context pattern as "profile".
            run {
                val child_2 = __builder_0.putContext("workingDaysSpec")
                val object_2 = child_2.factory.objectNode()
                val child_3 = JsonBuilderContext(object_2, child_2.factory, child_2.mapper)
                if (workingDaysSpec != null) {
                    jsonify_WorkingDaysSpec(workingDaysSpec, child_3, __service.registry)
                }
                child_2.nodeSetter(object_2)
            }

            val __packet_0 = JsonObjectWrapper(__node_0)

            val __result_0 = WorkingDaysProxyCreateWorkingDaysResultClosure1x1()

            __service.makeCallNotNull("WorkingDays", "createWorkingDays", __packet_0, true, parser = __result_0)
        }
        return __packet
    }
    /**
     * No parser is passed and nothing is returned. The caller only learns that the decorated call
     * completed, or sees whatever it throws.
     */
    override suspend fun deleteWorkingDays(profile: ProfileIdentifier, workingDaysId: String): Unit {
        __decorator.decorateApiCall {
            val __factory_0 = JsonNodeFactory(false)
            val __node_0 = __factory_0.objectNode()
            val __builder_0 = JsonBuilderContext(__node_0, __factory_0, jsonTreeParser)

            run {
                val child_0 = __builder_0.putContext("profile")
                val object_1 = child_0.factory.objectNode()
                val child_1 = JsonBuilderContext(object_1, child_0.factory, child_0.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, child_1, __service.registry)
                }
                child_0.nodeSetter(object_1)
            }

            // The id goes in as a plain string value, not a nested object.
            __builder_0.put("workingDaysId", workingDaysId)

            val __packet_0 = JsonObjectWrapper(__node_0)

            __service.makeCall("WorkingDays", "deleteWorkingDays", __packet_0, true)
        }
    }
    /**
     * Unlike createWorkingDays, the dates here are KOption values. Each one is always written as a
     * nested object whose content is decided by jsonify_KOption_ADateNullable, so "dateStart" and
     * "dateEnd" keys are present in every update payload.
     */
    override suspend fun updateWorkingDays(profile: ProfileIdentifier, workingDaysId: String, dateStart: KOption<KotlinXDate?>, dateEnd: KOption<KotlinXDate?>, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays {
        val __packet = __decorator.decorateApiCall {
            val __factory_0 = JsonNodeFactory(false)
            val __node_0 = __factory_0.objectNode()
            val __builder_0 = JsonBuilderContext(__node_0, __factory_0, jsonTreeParser)

            run {
                val child_0 = __builder_0.putContext("profile")
                val object_1 = child_0.factory.objectNode()
                val child_1 = JsonBuilderContext(object_1, child_0.factory, child_0.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, child_1, __service.registry)
                }
                child_0.nodeSetter(object_1)
            }

            // The id is placed after "profile" and before the dates, matching the parameter order
            // used for the remaining fields.
            __builder_0.put("workingDaysId", workingDaysId)

            run {
                val child_2 = __builder_0.putContext("dateStart")
                val object_2 = child_2.factory.objectNode()
                val child_3 = JsonBuilderContext(object_2, child_2.factory, child_2.mapper)
                if (dateStart != null) {
                    jsonify_KOption_ADateNullable(dateStart, child_3, __service.registry)
                }
                child_2.nodeSetter(object_2)
            }

            run {
                val child_4 = __builder_0.putContext("dateEnd")
                val object_3 = child_4.factory.objectNode()
                val child_5 = JsonBuilderContext(object_3, child_4.factory, child_4.mapper)
                if (dateEnd != null) {
                    jsonify_KOption_ADateNullable(dateEnd, child_5, __service.registry)
                }
                child_4.nodeSetter(object_3)
            }

            run {
                val child_6 = __builder_0.putContext("workingDaysSpec")
                val object_4 = child_6.factory.objectNode()
                val child_7 = JsonBuilderContext(object_4, child_6.factory, child_6.mapper)
                if (workingDaysSpec != null) {
                    jsonify_WorkingDaysSpec(workingDaysSpec, child_7, __service.registry)
                }
                child_6.nodeSetter(object_4)
            }

            val __packet_0 = JsonObjectWrapper(__node_0)

            // A closure distinct from the create one parses the update response into
            // TD_WorkingDays.
            val __result_0 = WorkingDaysProxyUpdateWorkingDaysResultClosure1x1()

            __service.makeCallNotNull("WorkingDays", "updateWorkingDays", __packet_0, true, parser = __result_0)
        }
        return __packet
    }
    /**
     * Requests one page of working-day records for a single profile; batchInfo is sent as a nested
     * object after the profile.
     */
    override suspend fun workingDays(profile: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_WorkingDays> {
        val __packet = __decorator.decorateApiCall {
            val __factory_0 = JsonNodeFactory(false)
            val __node_0 = __factory_0.objectNode()
            val __builder_0 = JsonBuilderContext(__node_0, __factory_0, jsonTreeParser)

            run {
                val child_0 = __builder_0.putContext("profile")
                val object_1 = child_0.factory.objectNode()
                val child_1 = JsonBuilderContext(object_1, child_0.factory, child_0.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, child_1, __service.registry)
                }
                child_0.nodeSetter(object_1)
            }

            run {
                val child_2 = __builder_0.putContext("batchInfo")
                val object_2 = child_2.factory.objectNode()
                val child_3 = JsonBuilderContext(object_2, child_2.factory, child_2.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, child_3, __service.registry)
                }
                child_2.nodeSetter(object_2)
            }

            val __packet_0 = JsonObjectWrapper(__node_0)

            // The parser turns the response into Batch<TD_WorkingDays>, while allWorkingDays uses
            // a separate closure for Batch<TD_ProfileWorkingDays>.
            val __result_0 = WorkingDaysProxyWorkingDaysResultClosure1x1()

            // The method name passed here must correspond to the operation the server exposes
            // under "WorkingDays"; each method in this class passes its own Kotlin name.
            __service.makeCallNotNull("WorkingDays", "workingDays", __packet_0, true, parser = __result_0)
        }
        return __packet
    }
}
