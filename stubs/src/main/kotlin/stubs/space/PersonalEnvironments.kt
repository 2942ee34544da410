// Stand-in for the part of the remote service that lists a user's own dev environments.
package stubs.space

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The user's environments of a project a page at a time (RdWorkspaceService.getProjectWorkspaces), the channel of
 * the user's environments (RdPersonalWorkspacesService: the environments when it opens, then the record of each environment
 * that is added or changes), and the user's feature flags.
 */
class PersonalEnvironments(private val service: SpaceServiceStandIn) {
    /**
     * The channels the clients follow: flux id to its user.
     */
    private val channels = ConcurrentHashMap<String, String>()

    private val environments get() = service.devEnvironments

    fun register() {
        service.services["RdWorkspaceService/getProjectWorkspaces"] = { call ->
            val identifier = call.payload["projectIdentifier"] as? JsonObject
            val project = (identifier?.get("key") ?: identifier?.get("id"))?.jsonPrimitive?.content
            val states = (call.payload["states"] as? JsonArray)?.map { it.jsonPrimitive.content }
            val batch = call.payload["batchInfo"] as? JsonObject
            val offset = (batch?.get("offset") as? JsonPrimitive)?.content?.toIntOrNull() ?: 0
            val size = (batch?.get("batchSize") as? JsonPrimitive)?.int ?: Int.MAX_VALUE
            val inProject = environments.all().filter { it.projectKey == project && (states == null || it.state in states) }
            val page = inProject.drop(offset).take(size)
            buildJsonObject {
                put("next", (offset + page.size).toString())
                put("totalCount", inProject.size)
                put("data", JsonArray(page.map { JsonPrimitive(environments.selector(it)) }))
            }
        }
        service.services["RdPersonalWorkspacesService/getPersonalWorkspacesChannel"] = { call ->
            call.pushId?.let { channels[it] = call.principal }
            buildJsonObject {
                put("workspaces", JsonArray(environments.all().filter { it.state != "Deleted" }.map { JsonPrimitive(environments.selector(it)) }))
            }
        }
        service.services["FeatureFlags/myEnabledFeatureFlagNames"] = { _ -> JsonArray(service.featureFlags.map { JsonPrimitive(it) }) }
        service.arenas.listeners += { record ->
            if (record["className"]?.jsonPrimitive?.content == "Rd_Workspace") {
                record["project"]!!.jsonPrimitive.content.substringAfter('/').let { key -> if (service.arenas.get(PROJECTS, key) == null) service.arenas.put(project(key)) }
                channels.keys.forEach { service.push(it, buildJsonObject { put("workspaceRef", record) }) }
            }
        }
    }

    companion object {
        const val PROJECTS = "Projects"

        /** The project record of the Projects arena; the environments and templates of a project name it. */
        fun project(key: String) = buildJsonObject {
            put("className", "PR_Project")
            put("id", key)
            put("key", buildJsonObject { put("key", key) })
            put("name", key)
            put("platformProject", false)
            put("tombstone", false)
            put("arenaId", PROJECTS)
        }
    }
}
