/*
 * Implements UsageStatisticsService on the client side by sending each of its seven queries to an
 * ApiService as a remote call. Every method runs inside the decorator's decorateApiCall and
 * follows the same path. It puts the `from` time into a one-field object {"from": from.millis},
 * then passes that payload to makeCallNotNull along with the service name, the method name and a
 * closure that decodes the reply. The proxy keeps only the ApiService and decorator it was built
 * with, and each call builds its own factory and payload, so calls share no mutable state.
 */
package circlet.rd.api.impl

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.UsageStatistic
import circlet.rd.api.spaceport.UsageStatisticsService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private val log: KLogger = KLoggers.logger()

/**
 * Entry point for callers: every proxy built here is paired with the shared
 * UsageStatisticsServiceApiDecorators decorator.
 */
fun ApiService.usageStatisticsService(): UsageStatisticsService = UsageStatisticsServiceProxy(this, UsageStatisticsServiceApiDecorators)

private class UsageStatisticsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : UsageStatisticsService {
    // If `from.millis` is 1700, the payload sent is {"from":1700}, and the matching closure parses
    // the reply with parse_List_UsageStatistic.
    override suspend fun activeUsersByNamespace(from: KotlinXDateTime): List<UsageStatistic> = __decorator.decorateApiCall {
        val __data = from
        // A new factory and root node for each call keep concurrent calls from writing into one
        // shared tree.
        val __factory = JsonNodeFactory(false)
        val __rootNode: ObjectNode = __factory.objectNode()
        // The context is built on __rootNode, and that same node is wrapped as the payload right
        // after, so the "from" field must be put before wrapping.
        JsonBuilderContext(__rootNode, __factory, jsonTreeParser).apply {
            put("from", __data.millis)
        }
        // makeCallNotNull takes the runtime.json wrapper, not the raw Jackson node.
        val __payload: JsonObject = JsonObjectWrapper(__rootNode)

        // The two strings choose the remote service and method, so renaming the Kotlin method
        // alone does not change which remote method is called.
        val __result: List<UsageStatistic> = __service.makeCallNotNull(
            "UsageStatisticsService", "activeUsersByNamespace", __payload, true, null,
            UsageStatisticsServiceProxyActiveUsersByNamespaceResultClosure1x1()
        )

        __result
    }

    // The request has the same shape as above, but the reply must be a single JSON value, which
    // the closure reads as a Long.
    override suspend fun activeUsersCount(from: KotlinXDateTime): Long = __decorator.decorateApiCall {
        val __data = from
        val __factory = JsonNodeFactory(false)
        val __rootNode: ObjectNode = __factory.objectNode()
        JsonBuilderContext(__rootNode, __factory, jsonTreeParser).apply {
            put("from", __data.millis)
        }
        val __payload: JsonObject = JsonObjectWrapper(__rootNode)

        val __result: Long = __service.makeCallNotNull(
            "UsageStatisticsService", "activeUsersCount", __payload, true, null,
            UsageStatisticsServiceProxyActiveUsersCountResultClosure1x1()
        )

        __result
    }

    // This is the same as activeUsersCount except for the remote method name and the closure
    // class.
    override suspend fun createdEnvironmentsCount(from: KotlinXDateTime): Long = __decorator.decorateApiCall {
        val __data = from
        val __factory = JsonNodeFactory(false)
        val __rootNode: ObjectNode = __factory.objectNode()
        JsonBuilderContext(__rootNode, __factory, jsonTreeParser).apply {
            put("from", __data.millis)
        }
        val __payload: JsonObject = JsonObjectWrapper(__rootNode)

        val __result: Long = __service.makeCallNotNull(
            "UsageStatisticsService", "createdEnvironmentsCount", __payload, true, null,
            UsageStatisticsServiceProxyCreatedEnvironmentsCountResultClosure1x1()
        )

        __result
    }

    // This and the three list queries below repeat activeUsersByNamespace's steps with only the
    // remote method name and closure class changed.
    override suspend fun environmentsByDay(from: KotlinXDateTime): List<UsageStatistic> = __decorator.decorateApiCall {
        val __data = from
        val __factory = JsonNodeFactory(false)
        val __rootNode: ObjectNode = __factory.objectNode()
        JsonBuilderContext(__rootNode, __factory, jsonTreeParser).apply {
            put("from", __data.millis)
        }
        val __payload: JsonObject = JsonObjectWrapper(__rootNode)

        val __result: List<UsageStatistic> = __service.makeCallNotNull(
            "UsageStatisticsService", "environmentsByDay", __payload, true, null,
            UsageStatisticsServiceProxyEnvironmentsByDayResultClosure1x1()
        )

        __result
    }

    override suspend fun environmentsByNamespace(from: KotlinXDateTime): List<UsageStatistic> = __decorator.decorateApiCall {
        val __data = from
        val __factory = JsonNodeFactory(false)
        val __rootNode: ObjectNode = __factory.objectNode()
        JsonBuilderContext(__rootNode, __factory, jsonTreeParser).apply {
            put("from", __data.millis)
        }
        val __payload: JsonObject = JsonObjectWrapper(__rootNode)

        val __result: List<UsageStatistic> = __service.makeCallNotNull(
            "UsageStatisticsService", "environmentsByNamespace", __payload, true, null,
            UsageStatisticsServiceProxyEnvironmentsByNamespaceResultClosure1x1()
        )

        __result
    }

    override suspend fun ideTypesByEnvironments(from: KotlinXDateTime): List<UsageStatistic> = __decorator.decorateApiCall {
        val __data = from
        val __factory = JsonNodeFactory(false)
        val __rootNode: ObjectNode = __factory.objectNode()
        JsonBuilderContext(__rootNode, __factory, jsonTreeParser).apply {
            put("from", __data.millis)
        }
        val __payload: JsonObject = JsonObjectWrapper(__rootNode)

        val __result: List<UsageStatistic> = __service.makeCallNotNull(
            "UsageStatisticsService", "ideTypesByEnvironments", __payload, true, null,
            UsageStatisticsServiceProxyIdeTypesByEnvironmentsResultClosure1x1()
        )

        __result
    }

    override suspend fun templateUsage(from: KotlinXDateTime): List<UsageStatistic> = __decorator.decorateApiCall {
        val __data = from
        val __factory = JsonNodeFactory(false)
        val __rootNode: ObjectNode = __factory.objectNode()
        JsonBuilderContext(__rootNode, __factory, jsonTreeParser).apply {
            put("from", __data.millis)
        }
        val __payload: JsonObject = JsonObjectWrapper(__rootNode)

        val __result: List<UsageStatistic> = __service.makeCallNotNull(
            "UsageStatisticsService", "templateUsage", __payload, true, null,
            UsageStatisticsServiceProxyTemplateUsageResultClosure1x1()
        )

        __result
    }

    // This runs during construction, after both constructor properties are set, so the version
    // string is registered under "UsageStatisticsService" before any call can reach __service.
    init {
        __service.registerVersion("UsageStatisticsService", "c4369e7e040f82bd62ff51930122580540affb5b")
    }
}
