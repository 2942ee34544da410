/*
 * Converts a workspace's stored state to and from a JSON string and builds the workspace object
 * from that state. Reader and writer use the same keys, so text from workspaceStateToString can be
 * read back by workspaceStateFromString. Nested types go through the generated parse_ and jsonify_
 * functions with the global serialization registry. The dark theme is kept as its enum ordinal, so
 * both directions depend on the order of DarkTheme entries.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.client.api.AppSettings
import circlet.client.api.impl.jsonify_NavBarMenuItem
import circlet.client.api.impl.jsonify_TD_Language
import circlet.client.api.impl.jsonify_TD_MemberProfile
import circlet.client.api.impl.jsonify_TypographySettings
import circlet.client.api.impl.parse_NavBarMenuItem
import circlet.client.api.impl.parse_TD_Language
import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.client.api.impl.parse_TypographySettings
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.jsonify_TokenInfo
import circlet.platform.api.services.impl.parse_TokenInfo
import circlet.platform.client.KCircletClient
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.DarkTheme
import runtime.json.JsonBuilderContext
import runtime.json.asArray
import runtime.json.get
import runtime.json.getArray
import runtime.json.getArrayOrNull
import runtime.json.getBooleanOrNull
import runtime.json.getNumber
import runtime.json.getNumberOrNull
import runtime.json.getOrNull
import runtime.json.getString
import runtime.json.getStringOrNull
import runtime.json.isArray
import runtime.json.jsonObject
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.json.map
import runtime.json.mapArray
import runtime.json.mapAsync
import runtime.net.Http
import libraries.coroutines.extra.Lifetime

suspend fun workspaceStateFromString(text: String): WorkspaceState {
    val context = CallContextImpl(ExtendableSerializationRegistry.global, null)
    // The block runs with the parsed JSON object as receiver, so each unqualified get call reads
    // one key of it.
    return jsonObject(text).mapAsync {
        // navBarMenuItems stays null when the key is missing or not an array. A null entry in
        // navBarProjects becomes an empty string. darkTheme indexes DarkTheme.entries, so a stored
        // 1 gives the second entry.
        WorkspaceState(
            profile = parse_TD_MemberProfile(get("profile")!!, context),
            token = parse_TokenInfo(get("token")!!, context),
            profilePic = getStringOrNull("profilePic"),
            preferredLanguage = getString("preferredLanguage"),
            englishLanguage = parse_TD_Language(get("englishLanguage")!!, context),
            navBarMenuItems = getArrayOrNull("navBarMenuItems")?.let { array ->
                (if (array.isArray()) array.asArray() else null)?.map { parse_NavBarMenuItem(it, context) }
            },
            navBarProjects = getArray("navBarProjects").mapArray { getString() ?: "" },
            typographySettings = getOrNull("typographySettings")?.let { parse_TypographySettings(it, context) },
            firstDayOfWeek = getNumber("firstDayOfWeek"),
            darkTheme = getNumberOrNull("darkTheme")?.let { DarkTheme.entries[it] },
            themeName = getStringOrNull("themeName"),
            todoFilters = getBooleanOrNull("todoFilters")
        )
    }
}

/**
 * Builds a Jackson object tree field by field and serializes it to text with jsonTreeParser.
 */
fun workspaceStateToString(nState: WorkspaceState): String {
    val registry = ExtendableSerializationRegistry.global
    val sr = jsonTreeParser
    val sc = JsonNodeFactory(false)
    val node = sc.objectNode()
    val ctx = JsonBuilderContext(node, sc, jsonTreeParser)
    ctx.put("profile", jsonObjectNode { jsonify_TD_MemberProfile(nState.profile, this, registry) })
    ctx.put("token", jsonObjectNode { jsonify_TokenInfo(nState.token, this, registry) })
    ctx.put("profilePic", nState.profilePic)
    ctx.put("preferredLanguage", nState.preferredLanguage)
    ctx.put("englishLanguage", jsonObjectNode { jsonify_TD_Language(nState.englishLanguage, this, registry) })
    with(ctx) {
        "navBarMenuItems".putArray {
            // A null navBarMenuItems is written as an empty array, so reading it back gives an
            // empty list instead of null.
            nState.navBarMenuItems?.forEach {
                pushValue {
                    value {
                        jsonify_NavBarMenuItem(it, this, registry)
                    }
                }
            }
        }
        "navBarProjects".putArray {
            nState.navBarProjects.forEach {
                push(it)
            }
        }
    }
    // typographySettings is left out entirely when null, which matches getOrNull on the read side.
    // The other nullable fields are passed to put even when null.
    nState.typographySettings?.let {
        ctx.put("typographySettings", jsonObjectNode { jsonify_TypographySettings(it, this, registry) })
    }
    ctx.put("firstDayOfWeek", nState.firstDayOfWeek)
    // The ordinal is what the reader indexes back into DarkTheme.entries, so reordering the enum
    // changes the meaning of saved state.
    ctx.put("darkTheme", nState.darkTheme?.ordinal)
    ctx.put("themeName", nState.themeName)
    ctx.put("todoFilters", nState.todoFilters)
    return sr.writeValueAsString(node)
}

/**
 * Shaped like a constructor call and passes every argument unchanged to WorkspaceImpl.
 * browserTabsBus defaults to null.
 */
fun Workspace(
    lifetime: Lifetime,
    server: String,
    client: KCircletClient,
    settings: AppSettings?,
    http: Http,
    initialState: WorkspaceState,
    browserTabsBus: BrowserTabsBus? = null
): WorkspaceImpl = WorkspaceImpl(
    lifetime,
    server,
    client,
    settings,
    http,
    initialState,
    browserTabsBus
)

const val DARK_THEME_TOPIC = "workspace/darkTheme"
const val THEME_NAME_TOPIC = "workspace/themeName"
