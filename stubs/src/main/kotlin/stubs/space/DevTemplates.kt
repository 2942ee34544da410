// Stand-in for the dev-environment templates of the remote service: templates (dev configurations)
// with their projects and repositories, the users' personal parameters, and the creation of an
// environment from a template.
package stubs.space

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import stubs.space.PersonalEnvironments.Companion.PROJECTS
import stubs.space.PersonalEnvironments.Companion.project
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * The templates of the service: each in its project, checking out its repositories, maybe with a
 * hot pool, personal parameters that a new environment asks of its user and warm-up snapshots that a
 * new environment may start from. Environments are made
 * from them by RdDevEnvService.create, by the users that may create environments in the project
 * ([creators], everyone when a project has no entry).
 */
class DevTemplates(private val service: SpaceServiceStandIn) {
    class Template(
        val id: String, val name: String, val projectKey: String, val repositories: Map<String, String?>,
        val hotPool: Boolean, val parameters: List<String>
    )

    private val templates = ConcurrentHashMap<String, Template>()

    /**
     * The warm-up snapshots: id to the template and the branch it was made of (null: the template's).
     */
    private val warmups = ConcurrentHashMap<String, Pair<Template, String?>>()

    /**
     * What each environment made here started from: its warm-up snapshot and its repositories' branches (name to
     * branch, null for the template's).
     */
    class Made(val warmup: String?, val branches: Map<String, String?>)

    val made: MutableMap<String, Made> = ConcurrentHashMap()
    private val repositories = ConcurrentHashMap<String, String>()
    private val parameters = ConcurrentHashMap<String, MutableMap<String, String>>()
    private val lastUsed = ConcurrentHashMap<Pair<String, String>, List<JsonElement>>()
    private val numbers = AtomicInteger()
    val creators: MutableMap<String, Set<String>> = ConcurrentHashMap()

    /**
     * Adds a template of project [projectKey] checking out [repositories] (name to branch, null for
     * the default one), asking for the environment variables [parameters] (required).
     */
    fun add(
        name: String, projectKey: String, repositories: Map<String, String?> = mapOf(projectKey.lowercase() to null),
        hotPool: Boolean = false, parameters: List<String> = emptyList()
    ): Template {
        val template = Template("dc${numbers.incrementAndGet()}", name, projectKey, repositories, hotPool, parameters)
        service.arenas.put(project(projectKey))
        repositories.keys.forEach { repository ->
            this.repositories.getOrPut(repository) { "rc${numbers.incrementAndGet()}" }
            service.arenas.put(repository(repository, projectKey))
        }
        templates[template.id] = template
        service.arenas.put(record(template))
        return template
    }

    /**
     * Gives [principal] a personal parameter [key] of [value]; its id.
     */
    fun addParameter(principal: String, key: String, value: String): String {
        val id = "pp${numbers.incrementAndGet()}"
        parameters.getOrPut(principal) { ConcurrentHashMap() }[id] = "$key=$value"
        return id
    }

    /**
     * Adds a finished warm-up snapshot of [template] made of [branch]; its id.
     */
    fun addWarmup(template: Template, branch: String? = null): String {
        val id = "wu${numbers.incrementAndGet()}"
        warmups[id] = template to branch
        val now = buildJsonObject { put("value", java.time.Instant.now().toString()) }
        service.arenas.put(buildJsonObject {
            put("className", "Rd_WarmupExec")
            put("id", id)
            put("name", "Warm-up of ${template.name}")
            putJsonObject("vcsData") {
                putJsonArray("repositories") {
                    template.repositories.forEach { (name, defaultBranch) ->
                        add(buildJsonObject {
                            put("name", name)
                            put("url", "ssh://git@127.0.0.1/${template.projectKey}/$name.git")
                            putJsonObject("status") { put("branch", branch ?: defaultBranch ?: "main") }
                        })
                    }
                }
            }
            put("status", "Succeeded")
            put("startedAt", now)
            put("finishedAt", now)
            put("ideType", DevEnvironments.ideType())
            put("ideBuild", "241.100")
            put("instanceTypeName", "Regular")
            put("snapshotId", "snapshot-$id")
            put("computeTaskId", "task-$id")
            putJsonObject("trigger") { put("className", "Manual") }
            putJsonObject("source") { put("devConfiguration", selector(template)) }
            put("archived", false)
            put("arenaId", WARMUPS)
        })
        return id
    }

    /**
     * The warm-up snapshots of [template] made of the branch asked for its first repository (null: the template's).
     */
    private fun warmupsOf(template: Template, repos: JsonArray?): List<String> {
        val repo = repos?.firstOrNull() as? JsonObject
        val name = repositories.entries.firstOrNull { it.value == repo?.string("externalRepoTid") }?.key ?: template.repositories.keys.firstOrNull()
        val templateBranch = template.repositories[name] ?: "main"
        val branch = repo?.string("branch") ?: templateBranch
        return warmups.filterValues { (of, madeOf) -> of == template && (madeOf ?: templateBranch) == branch }.keys.sorted()
    }

    private fun repository(name: String, projectKey: String) = buildJsonObject {
        put("className", "RdRepoConnection")
        put("id", repositories[name])
        put("projectId", projectKey)
        put("name", name)
        put("sshUrl", "ssh://git@127.0.0.1/$projectKey/$name.git")
        put("currentCredentials", "NONE")
        put("archived", false)
        put("arenaId", "$REPOSITORIES$projectKey")
    }

    private fun record(template: Template) = buildJsonObject {
        put("className", "RdDevConfiguration")
        put("id", template.id)
        put("name", template.name)
        putJsonArray("repoConnections") {
            template.repositories.forEach { (name, branch) ->
                add(buildJsonObject {
                    put("connection", "$REPOSITORIES${template.projectKey}/${repositories[name]}")
                    put("branch", branch)
                })
            }
        }
        putJsonObject("devContainer") { putJsonObject("image") { put("className", "Default") } }
        putJsonObject("ide") {
            put("ideType", DevEnvironments.ideType())
            putJsonArray("jvmOptions") {}
        }
        put("instanceTypeName", "Regular")
        putJsonObject("instanceType") { put("id", "regular") }
        put("project", "$PROJECTS/${template.projectKey}")
        if (template.hotPool) putJsonObject("hotPool") {
            put("size", 1)
            put("cronSchedule", "0 8 * * 1-5")
            put("timezone", "UTC")
        }
        putJsonObject("warmup") {
            put("indexing", false)
            putJsonArray("triggers") {}
            put("timeoutMs", 0)
            put("incrementalBuild", false)
        }
        put("sshEnabled", true)
        if (template.parameters.isNotEmpty()) putJsonObject("personalParameters") {
            putJsonArray("parameters") {
                template.parameters.forEach {
                    add(buildJsonObject {
                        put("className", "EnvVarParameter")
                        put("required", true)
                        put("name", it)
                    })
                }
            }
        }
        put("archived", false)
        put("arenaId", "$TEMPLATES${template.projectKey}")
        put("toolboxEnabled", false)
    }

    private fun selector(template: Template) = "$TEMPLATES${template.projectKey}/${template.id}"

    private fun existing(id: String) = templates[id] ?: throw ServiceFailure("notFoundError", "No dev environment template $id")

    private fun JsonObject.string(name: String) = (this[name] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    /**
     * The branches a creation asks for are the template's own unless the template has a hot pool:
     * its environments are made for the template's branches only.
     */
    private fun hotPoolState(template: Template, repos: JsonArray?): String = when {
        !template.hotPool -> "Disabled"
        repos.orEmpty().map { it as JsonObject }.any { repo ->
            val name = repositories.entries.firstOrNull { it.value == repo.string("externalRepoTid") }?.key
            repo.string("branch").let { it != null && it != template.repositories[name] }
        } -> "BranchUnmatched"
        else -> "Ready"
    }

    fun register() {
        service.services["RdDevConfigurationsService/availableConfigurations"] = { call ->
            val key = (call.payload["project"] as? JsonObject)?.string("key")
            val available = templates.values.filter { key == null || it.projectKey == key }.sortedBy { it.id }
            buildJsonObject {
                put("next", available.size.toString())
                put("totalCount", available.size)
                put("data", JsonArray(available.map { JsonPrimitive(selector(it)) }))
            }
        }
        service.services["RdDevEnvService/resolveNewDevEnvParameters"] = { call ->
            val intention = call.payload["intention"] as? JsonObject
            val template = intention?.string("template")?.let { templates[it] } ?: templates.values.minByOrNull { it.id }
            buildJsonObject {
                put("template", template?.let { JsonPrimitive(selector(it)) } ?: JsonNull)
                putJsonArray("reposWithBranch") {
                    template?.repositories?.forEach { (name, branch) ->
                        add(buildJsonObject {
                            put("externalRepoTid", repositories[name])
                            put("branch", branch)
                        })
                    }
                }
            }
        }
        service.services["RdDevEnvService/generateEnvironmentName"] = { _ -> JsonPrimitive("environment-${numbers.incrementAndGet()}") }
        service.services["RdDevConfigurationsWarmupService/getByDevConfId"] = { call ->
            val template = existing(call.payload["devConfId"]!!.jsonPrimitive.content)
            JsonArray(warmups.filterValues { it.first == template }.keys.sorted().map { JsonPrimitive("$WARMUPS/$it") })
        }
        service.services["RdDevEnvService/findSuitableWarmup"] = { call ->
            val template = existing(call.payload["templateId"]!!.jsonPrimitive.content)
            val found = warmupsOf(template, call.payload["branchOverrides"] as? JsonArray).lastOrNull()
            buildJsonObject {
                put("warmup", found?.let { JsonPrimitive("$WARMUPS/$it") } ?: JsonNull)
                put("warmupScore", if (found == null) "NotFound" else "BestMatch")
            }
        }
        service.services["RdDevEnvService/getHotPoolState2"] = { call ->
            val template = existing(call.payload["devConfId"]!!.jsonPrimitive.content)
            JsonPrimitive(hotPoolState(template, call.payload["reposWithBranch"] as? JsonArray))
        }
        service.services["RdDevEnvService/getLastUsedPersonalParameters"] = { call ->
            JsonArray(lastUsed[call.principal to call.payload["devConfId"]!!.jsonPrimitive.content].orEmpty())
        }
        service.services["RdPersonalParametersService/myParameters"] = { call ->
            JsonArray(parameters[call.principal].orEmpty().map { (id, keyValue) ->
                buildJsonObject {
                    put("id", id)
                    put("key", keyValue.substringBefore('='))
                    putJsonArray("usedBy") {}
                }
            })
        }
        service.services["RdPersonalParametersService/create"] = { call ->
            val parameter = call.payload["parameter"]!!.jsonObject
            JsonPrimitive(addParameter(call.principal, parameter.string("key")!!, parameter.string("value")!!))
        }
        service.services["SshKeys/sshKeys"] = { _ -> JsonArray(emptyList()) }
        service.services["RdDevEnvService/create"] = { call ->
            val request = call.payload["createDevEnv"]!!.jsonObject
            val template = existing(request.string("devConfId")!!)
            creators[template.projectKey]?.let {
                if (call.principal !in it) throw ServiceFailure("securityError", "You cannot create dev environments in project ${template.projectKey}")
            }
            val given = request["personalParameters"]?.jsonArray.orEmpty().map { it.jsonObject }
            val mine = parameters[call.principal].orEmpty()
            template.parameters.forEach { name ->
                val mapping = given.firstOrNull { it.string("envName") == name }
                if (mapping == null || mapping.string("parameterId") !in mine) {
                    throw ServiceFailure("requestError", "Personal parameter $name is required")
                }
            }
            val snapshot = request.string("warmupSnapshotId")
            if (snapshot != null && warmups[snapshot]?.first != template) {
                throw ServiceFailure("requestError", "No warm-up snapshot $snapshot of template ${template.name}")
            }
            lastUsed[call.principal to template.id] = given
            val name = request.string("name")?.takeIf { it.isNotBlank() } ?: template.name
            val environment = service.devEnvironments.add(name, template.projectKey)
            val branches = request["reposWithBranch"]?.jsonArray.orEmpty().map { it.jsonObject }.associate { repo ->
                repositories.entries.first { it.value == repo.string("externalRepoTid") }.key to repo.string("branch")
            }
            made[environment.id] = Made(snapshot, branches)
            JsonPrimitive(service.devEnvironments.selector(environment))
        }
    }

    companion object {
        const val TEMPLATES = "rdDevConfiguration-"
        const val REPOSITORIES = "rdRepoConnection-"
        const val WARMUPS = "rdWarmupExec_"
    }
}
