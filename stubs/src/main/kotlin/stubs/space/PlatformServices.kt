// Stand-in for the platform services of the remote dev-environment service: arenas and fluxes.
package stubs.space

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * RefService (connecting arenas, their changes, the records of refs), FluxService, the users'
 * profiles (Profiles), the signed-in user's account (Me) and rights (PermissionChecker's fluxes).
 */
internal object PlatformServices {
    private const val PEOPLE = "People"
    private const val LANGUAGES = "Languages"

    fun register(service: SpaceServiceStandIn) {
        val store = service.arenas
        fun update(arenaId: String, etag: String, full: Boolean): JsonObject {
            val (records, actual) = store.changesSince(arenaId, if (full) "" else etag)
            return buildJsonObject {
                put("className", "Update")
                put("arenaId", arenaId)
                put("etag", actual.toString())
                put("records", JsonArray(records))
                put("full", full)
            }
        }
        fun requests(call: ServiceCall) = call.payload["requests"]!!.jsonArray.map { it.jsonObject }
        service.services["RefService/connectArenas"] = { call ->
            JsonArray(requests(call).map {
                update(it["arenaId"]!!.jsonPrimitive.content, it["etag"]!!.jsonPrimitive.content, it["loadFully"]!!.jsonPrimitive.boolean)
                    .also { update -> call.socket.arenas[update["arenaId"]!!.jsonPrimitive.content] = update["etag"]!!.jsonPrimitive.content }
            })
        }
        service.services["RefService/batchUpdates"] = { call ->
            JsonArray(requests(call).map { update(it["arenaId"]!!.jsonPrimitive.content, it["etag"]!!.jsonPrimitive.content, false) })
        }
        service.services["RefService/updates"] = { call ->
            update(call.payload["arenaId"]!!.jsonPrimitive.content, call.payload["etag"]!!.jsonPrimitive.content, false)
        }
        service.services["RefService/resolveRecordsWithEtags"] = { call ->
            val selectors = call.payload["refs"]!!.jsonArray.map { it.jsonPrimitive.content }
            val refs = selectors.map { it.substringBeforeLast('/') to it.substringAfterLast('/') }
            val records = refs.mapNotNull { (arenaId, id) -> store.get(arenaId, id) }
            val missing = refs.filter { (arenaId, id) -> store.get(arenaId, id) == null }
            buildJsonObject {
                put("records", JsonArray(records))
                put("currentEtags", JsonArray(refs.map { it.first }.distinct().map { arenaId ->
                    buildJsonObject {
                        put("arenaId", arenaId)
                        put("currentEtag", store.arena(arenaId).etag.toString())
                    }
                }))
                put("failed", JsonArray(missing.map { (arenaId, id) ->
                    buildJsonObject {
                        put("arenaId", arenaId)
                        put("id", id)
                    }
                }))
            }
        }
        service.accounts.keys.forEach { user ->
            store.put(buildJsonObject {
                put("className", "TD_MemberProfile")
                put("id", user)
                put("username", user)
                put("name", buildJsonObject {
                    put("firstName", user.replaceFirstChar { it.uppercase() })
                    put("lastName", "")
                })
                put("speaksEnglish", true)
                put("languages", JsonArray(emptyList()))
                put("archived", false)
                put("notAMember", false)
                put("arenaId", PEOPLE)
                put("abstract", false)
                put("badges", JsonArray(emptyList()))
                put("properlyInitalized", true)
                put("isBot", false)
            })
        }
        service.services["Profiles/profile"] = { call ->
            val profile = call.payload["profile"]!!.jsonObject
            val user = if (profile["className"]?.jsonPrimitive?.content == "Me") call.principal else profile["username"]?.jsonPrimitive?.content
            if (user !in service.accounts) throw ServiceFailure("notFoundError", "No profile $user")
            JsonPrimitive("$PEOPLE/$user")
        }
        store.put(buildJsonObject {
            put("className", "TD_Language")
            put("id", "en")
            put("shortName", "en")
            put("version", "1")
            put("locale", "en-US")
            put("title", "English")
            put("openVsxName", "en")
            put("arenaId", LANGUAGES)
        })
        service.services["Me/info"] = { call ->
            buildJsonObject {
                put("profile", "$PEOPLE/${call.principal}")
                put("preferredLanguage", "$LANGUAGES/en")
                put("englishLanguage", "$LANGUAGES/en")
                put("firstDayOfWeek", 1)
                put("todoFilters", false)
            }
        }
        // The user's rights as the client follows them: none globally, in teams or on profiles; in each project the right
        // to create dev environments, where the project lets the user (DevTemplates.creators).
        mapOf("Global" to "rights", "Team" to "teamToRights", "Profile" to "profileToRights").forEach { (kind, field) ->
            service.services["PermissionChecker/own${kind}PermissionsFlux"] = { _ -> buildJsonObject { put(field, JsonArray(emptyList())) } }
        }
        service.services["PermissionChecker/ownNamespacePermissionsFlux"] = { call ->
            val projects = store.changesSince(PersonalEnvironments.PROJECTS, "").first.map { it["id"]!!.jsonPrimitive.content }
            buildJsonObject {
                put("namespaceToRights", JsonArray(projects.filter { service.devTemplates.creators[it]?.contains(call.principal) ?: true }.map {
                    buildJsonObject {
                        put("namespace", it)
                        put("isAdmin", false)
                        put("rights", JsonArray(listOf(JsonPrimitive("DevEnvironment.Activate"))))
                    }
                }))
            }
        }
        service.services["FluxService/terminateFluxes"] = { call ->
            call.payload["fluxIds"]?.jsonArray?.forEach { call.socket.fluxes.remove(it.jsonPrimitive.content) }
            null
        }
    }
}
