// Stand-in for the dev-environment part of the remote service: environments kept in memory.
package stubs.space

import java.nio.file.Files
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * The user's dev environments in projects: created, started, stopped, renamed and deleted through
 * the RdWorkspaceService calls (and listed, stopped and deleted through the public DevEnvsService
 * calls), each kept as a workspace record in its project's arena; an environment's state goes out on the
 * RdExtendedStatusService flux of each client that follows it.
 */
class DevEnvironments(private val service: SpaceServiceStandIn) {
    /**
     * [ide] is the id of the environment's IDE: an IDE of the launcher's products, or an external one ("VSC").
     */
    class Environment(val id: String, var name: String, val projectKey: String, var state: String, val number: Int, val ide: String) {
        var stateReason: String? = null

        /**
         * An environment whose start fails: activating it leaves it Failed, with [stateReason].
         */
        var failsToStart: Boolean = false

        /**
         * What happened to the environment, its container's log.
         */
        val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    }

    private val environments = ConcurrentHashMap<String, Environment>()

    /**
     * The state fluxes the clients follow: flux id to the environment it tells of.
     */
    private val stateFluxes = ConcurrentHashMap<String, String>()
    private val numbers = AtomicInteger()

    /**
     * When the environments whose deletion is scheduled will be deleted.
     */
    private val delayedDeletions = ConcurrentHashMap<String, Instant>()

    /**
     * The log archives the clients uploaded for troubleshooting, by upload id.
     */
    val clientLogs: MutableMap<String, ByteArray> = ConcurrentHashMap()

    fun all(): List<Environment> = environments.values.sortedBy { it.number }

    fun add(name: String, projectKey: String, state: String = "Active", ide: String = "idea"): Environment {
        val number = numbers.incrementAndGet()
        val environment = Environment("ws$number", name, projectKey, state, number, ide)
        environments[environment.id] = environment
        environment.events.add("${Instant.now()} created, $state")
        service.arenas.put(record(environment))
        service.arenas.put(channel(environment))
        service.arenas.put(health(environment))
        return environment
    }

    fun get(id: String): Environment? = environments[id]

    private fun arenaId(projectKey: String) = "$ARENA_PREFIX$projectKey"

    fun selector(environment: Environment) = "${arenaId(environment.projectKey)}/${environment.id}"

    private fun existing(id: String) = environments[id] ?: throw ServiceFailure("requestError", "No dev environment $id")

    /**
     * Changes the environment [id] as a client's call does, telling the clients that follow it.
     */
    fun change(id: String, update: Environment.() -> Unit): JsonElement? {
        val environment = existing(id)
        environment.update()
        environment.events.add("${Instant.now()} ${environment.state}")
        if (environment.state != "Active") service.backends.stop(id)
        service.arenas.put(record(environment))
        stateFluxes.filterValues { it == id }.keys.forEach { service.push(it, stateMessage(environment)) }
        return null
    }

    /**
     * The workspace record, with the fields the client reads.
     */
    private fun record(environment: Environment): JsonObject = buildJsonObject {
        val now = buildJsonObject { put("value", Instant.now().toString()) }
        put("className", "Rd_Workspace")
        put("id", environment.id)
        put("archived", environment.state == "Deleted")
        put("ideType", ideType(environment.ide))
        put("name", environment.name)
        put("state", environment.state)
        put("displayState", if (environment.state == "Hibernated") "Stopped" else environment.state)
        put("stateReason", environment.stateReason)
        put("project", "Projects/${environment.projectKey}")
        put("number", environment.number)
        put("externalId", environment.id)
        putJsonObject("vcsData") {
            putJsonArray("repositories") {}
            put("repoName", environment.projectKey.lowercase())
            put("repoUrl", "")
            put("branch", "main")
            put("detached", false)
        }
        putJsonObject("resources") {
            put("cpu", 4)
            put("memoryMb", 8192)
            put("diskGb", 50)
        }
        put("ownerPrincipal", "alice")
        put("created", now)
        put("updated", now)
        put("computeTaskId", "task-${environment.id}")
        put("channel", "$CHANNEL_ARENA/${environment.id}")
        put("health", "${healthArenaId(environment)}/${environment.id}")
        putJsonObject("ideVersionDetails") {
            put("version", "2024.1")
            put("build", "241.100")
        }
        putJsonObject("devContainerImage") { put("className", "Default") }
        put("arenaId", arenaId(environment.projectKey))
        put("configurationRevision", "")
        putJsonObject("access") {
            putJsonArray("availableActions") { actions(environment).forEach { add(JsonPrimitive(it)) } }
        }
        delayedDeletions[environment.id]?.let { deleteAt ->
            putJsonObject("delayedDeletion") {
                put("deletionMessage", "Deleted at $deleteAt")
                putJsonObject("deleteAt") { put("value", deleteAt.toString()) }
            }
        }
        putJsonObject("sshConnectionParams") {
            put("host", "${environment.projectKey.lowercase()}-${environment.number}")
            putJsonObject("internalConnection") {
                put("host", "${environment.id}.internal")
                put("port", 22)
                put("user", "user")
            }
            putJsonObject("proxyJump") {
                put("host", "127.0.0.1")
                put("port", 2222)
                put("user", environment.id)
            }
        }
    }

    /**
     * The environment's chat channel, in the chat records' arena.
     */
    private fun channel(environment: Environment): JsonObject = buildJsonObject {
        put("className", "M2ChannelRecord")
        put("arenaId", CHANNEL_ARENA)
        put("id", environment.id)
        putJsonObject("channel") {
            put("key", "rdWs-${environment.id}")
            put("defaultName", environment.name)
        }
        put("unreadUmcNotifications", 0)
        put("tombstone", false)
    }

    private fun healthArenaId(environment: Environment) = "rdWsHealth-${environment.id}"

    /**
     * The environment's health, in its workspace's health arena.
     */
    private fun health(environment: Environment): JsonObject = buildJsonObject {
        put("className", "RdHealth")
        put("arenaId", healthArenaId(environment))
        put("id", environment.id)
        put("state", "Healthy")
        putJsonObject("checked") { put("value", Instant.now().toString()) }
        put("workspaceId", environment.id)
    }

    /**
     * The environment as the public dev-environments API shows it.
     */
    private fun devEnvironment(environment: Environment): JsonObject = buildJsonObject {
        put("id", environment.id)
        put("name", environment.name)
        put("ideTypeId", "idea")
        putJsonObject("state") { put("name", displayState(environment)) }
        putJsonObject("vcsState") { put("branch", "main") }
        putJsonObject("created") { put("value", Instant.now().toString()) }
        putJsonObject("ideVersionDetails") {
            put("version", "2024.1")
            put("build", "241.100")
            put("quality", "release")
        }
        put("ownerId", "alice")
    }

    private fun stateMessage(environment: Environment) = buildJsonObject { put("state", environment.state) }

    private fun displayState(environment: Environment) = when (environment.state) {
        "Hibernated" -> "Stopped"
        "Deleting" -> "Deleted"
        else -> environment.state
    }

    /**
     * What the user may do with the environment in its state.
     */
    private fun actions(environment: Environment): List<String> = when (environment.state) {
        "Active", "Unhealthy" -> listOf("STOP", "DELETE", "DOWNLOAD_LOGS")
        "Hibernated" -> listOf("REACTIVATE", "DELETE", "DOWNLOAD_LOGS")
        "Failed", "FailedToStart" -> listOf("ACTIVATE", "DELETE", "DOWNLOAD_LOGS")
        "Deleting", "Deleted" -> emptyList()
        else -> listOf("DELETE")
    }

    private fun projectKey(identifier: JsonElement?): String? =
        (identifier as? JsonObject)?.let { it["key"]?.jsonPrimitive?.content }

    private fun Environment.activate() {
        state = if (failsToStart) "Failed" else "Active"
        stateReason = if (failsToStart) "The container of $name exited with code 1" else null
    }

    private fun json(element: JsonElement) = "application/json" to element.toString().toByteArray()

    /**
     * The HTTP API of the dev environments (the connector's connection calls: the environment is named by the
     * `workspace` parameter, `id:<id>`), and the environments' log archives.
     */
    private fun registerHttpApi() {
        fun environment(query: Map<String, String>) = existing(query["workspace"].orEmpty().removePrefix("id:"))
        service.httpRoutes["$HTTP_API/details"] = { query ->
            val environment = environment(query)
            json(buildJsonObject {
                put("id", environment.id)
                put("name", environment.name)
                put("state", environment.state)
                put("stateReason", environment.stateReason)
            })
        }
        service.httpRoutes["$HTTP_API/activate-workspace"] = { query ->
            change(environment(query).id) { activate() }
            json(JsonObject(emptyMap()))
        }
        service.httpRoutes["$HTTP_API/gateway-connection"] = { query ->
            val environment = environment(query)
            if (environment.state != "Active") throw ServiceFailure("requestError", "The dev environment ${environment.name} is not running")
            val backend = service.backends.start(environment.id, environment.projectKey.lowercase())
            json(buildJsonObject {
                put("originalLink", backend.joinLink)
                put("relayLink", "${service.relay.url}/${environment.id}")
                put("relayAuthData", backend.relayToken)
                put("version", "1")
            })
        }
        service.httpRoutes["/dev-environments/{id}/logs/ide"] = { query ->
            val logs = service.backends.logs(existing(query["id"]!!).id)
            "application/gzip" to Archives.tarGz(logs?.let { dir -> Files.list(dir).use { files -> files.toList() }.associate { it.fileName.toString() to Files.readAllBytes(it) } }.orEmpty())
        }
        service.httpRoutes["/dev-environments/{id}/logs/container"] = { query ->
            val environment = existing(query["id"]!!)
            "application/gzip" to Archives.tarGz(mapOf("container.log" to environment.events.joinToString("\n", postfix = "\n").toByteArray()))
        }
        service.httpUploads["/dev-environments/{id}/client-logs"] = { query, body ->
            val environment = existing(query["id"]!!)
            val id = "logs${numbers.incrementAndGet()}"
            clientLogs[id] = body
            environment.events.add("${Instant.now()} client logs $id uploaded, ${body.size} bytes")
            "text/plain" to id.toByteArray()
        }
        service.browserPages["/dev-environments/{id}"] = { query ->
            val environment = environments[query["id"]]
            if (environment == null) "<html><body>No dev environment ${query["id"]}</body></html>"
            else environment.events.joinToString("", "<html><body><h1>${environment.name}</h1><p>${environment.state}</p><ul>", "</ul></body></html>") {
                "<li>$it</li>"
            }
        }
        service.browserPages["/dev-environments/{id}/report"] = { query ->
            "<html><body><h1>Report a problem of ${query["id"]}</h1><p>${query["summary"]}</p><p>${query["description"] ?: ""}</p></body></html>"
        }
        service.browserPages["/rd/open-in-ide"] = { query ->
            val environment = environment(query)
            environment.events.add("${Instant.now()} opened in the IDE")
            "<html><body>Opening ${environment.name} in the IDE</body></html>"
        }
    }

    fun register() {
        registerHttpApi()
        fun id(call: ServiceCall) = call.payload["workspaceId"]!!.jsonPrimitive.content
        service.services["RdWorkspaceService/openInIdeLinks"] = { call ->
            val environment = existing(id(call))
            environment.events.add("${Instant.now()} open-in-IDE link given")
            buildJsonObject { put("redirectUrl", "${service.url}/rd/open-in-ide?workspace=id:${environment.id}") }
        }
        service.services["RdWorkspaceService/getWorkspacesInProject"] = { call ->
            val key = projectKey(call.payload["projectIdentifier"])
            val batch = call.payload["batchInfo"] as? JsonObject
            val offset = (batch?.get("offset") as? JsonPrimitive)?.content?.toIntOrNull() ?: 0
            val size = (batch?.get("batchSize") as? JsonPrimitive)?.int ?: Int.MAX_VALUE
            val inProject = environments.values.filter { it.projectKey == key && it.state != "Deleted" }.sortedBy { it.number }
            val page = inProject.drop(offset).take(size)
            buildJsonObject {
                put("next", (offset + page.size).toString())
                put("totalCount", inProject.size)
                put("data", JsonArray(page.map { JsonPrimitive(selector(it)) }))
            }
        }
        service.services["RdWorkspaceService/getById"] = { call ->
            environments[call.payload["id"]!!.jsonPrimitive.content]?.let { JsonPrimitive(selector(it)) } ?: JsonNull
        }
        service.services["RdWorkspaceService/getWorkspacePreview"] = { call ->
            environments[id(call)]?.let {
                buildJsonObject {
                    put("name", it.name)
                    put("state", it.state)
                }
            } ?: JsonNull
        }
        service.services["RdWorkspaceService/renameWorkspace"] = { call ->
            change(id(call)) { name = call.payload["name"]!!.jsonPrimitive.content }
        }
        service.services["RdWorkspaceService/activateWorkspace"] = { call -> change(id(call)) { activate() } }
        service.services["RdWorkspaceService/hibernateWorkspace"] = { call -> change(id(call)) { state = "Hibernated" } }
        service.services["RdWorkspaceService/restartWorkspace"] = { call -> change(id(call)) { state = "Active" } }
        service.services["RdWorkspaceService/deleteWorkspace"] = { call ->
            val id = call.payload["workspaceTid"]!!.jsonPrimitive.content
            if (call.payload["immediateDeletion"]!!.jsonPrimitive.boolean) change(id) { state = "Deleted" }
            else {
                delayedDeletions[existing(id).id] = Instant.now().plus(java.time.Duration.ofDays(1))
                change(id) { if (state == "Active") state = "Hibernated" }
            }
        }
        service.services["DevEnvsService/listDevEnvironments"] = { call ->
            val namespace = call.payload["namespaceId"]!!.jsonPrimitive.content
            val states = (call.payload["states"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
            val inNamespace = environments.values.filter { it.projectKey == namespace && (states.isEmpty() || displayState(it) in states) }
            buildJsonObject {
                put("next", inNamespace.size.toString())
                put("totalCount", inNamespace.size)
                put("data", JsonArray(inNamespace.sortedBy { it.number }.map { devEnvironment(it) }))
            }
        }
        service.services["DevEnvsService/getDevEnv"] = { call ->
            environments[call.payload["id"]!!.jsonPrimitive.content]?.let { devEnvironment(it) } ?: JsonNull
        }
        service.services["DevEnvsService/stopDevEnv"] = { call -> change(call.payload["id"]!!.jsonPrimitive.content) { state = "Hibernated" } }
        service.services["DevEnvsService/deleteDevEnv"] = { call ->
            change(call.payload["id"]!!.jsonPrimitive.content) {
                state = if (call.payload["immediateDeletion"]!!.jsonPrimitive.boolean) "Deleted" else "Deleting"
            }
        }
        service.services["RdExtendedStatusService/workspaceStateMessage"] = { call ->
            val environment = existing(id(call))
            call.pushId?.let { stateFluxes[it] = environment.id }
            stateMessage(environment)
        }
        service.services["RdWorkspaceService/cancelDeletion"] = { call ->
            change(call.payload["devEnvId"]!!.jsonPrimitive.content) { delayedDeletions.remove(id) }
        }
        PersonalEnvironments(service).register()
    }

    companion object {
        const val ARENA_PREFIX = "rdWs-"
        const val CHANNEL_ARENA = "m2-record_rdWs"
        const val HTTP_API = "/api/http/rd/workspaces"

        /**
         * The IDE of the environments and templates.
         */
        fun ideType(id: String = "idea"): JsonObject = buildJsonObject {
            put("id", id)
            put("productCode", "IU")
            putJsonObject("names") {
                put("shortName", "IDEA")
                put("fullName", "IDE (IU)")
                put("backendFullName", "IDE backend (IU)")
                put("productCode", "IU")
                put("isFleet", false)
            }
            put("icon", "")
            put("feed", "release")
        }
    }
}
