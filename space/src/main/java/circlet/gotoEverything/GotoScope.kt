/*
 * Defines the goto-dialog search scopes and registers the built-in ones on an extension point.
 * Each GotoScope carries display data, a predicate deciding when it may be searched, and the
 * entity keys it covers. gotoDialogDefaultSectionSelector walks a list of scopes to turn a section
 * name into a SectionModel, using each scope's toSectionModel. Registration order in GotoScopesEP
 * fixes iteration order, which decides which scope wins when entity keys repeat.
 */
package circlet.gotoEverything

import circlet.common.permissions.ViewLocations
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.reactive.XTrackable
import circlet.client.api.internal
import circlet.common.permissions.ViewMessages
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer

class GotoScope(
    val key: String,
    val sectionWeight: Int,
    category: Int,
    val title: (workspace: Workspace) -> String,
    predicate: XTrackable.(workspace: Workspace, selected: Boolean) -> Boolean,
    val hint: String? = null,
    val generalScopeOnly: Boolean = false,
    showResultsPreview: Boolean = true,
    val showSectionHeader: Boolean = true,
    val filtersHidden: Boolean = false,
    val entities: List<GotoScopeEntity> = listOf(GotoScopeEntity(key)),
    val sectionPrefixes: Array<String> = emptyArray()
) {
    /**
     * Takes category unchanged, so scopes with equal categories get equal order, as app-menu and
     * new-item-menu do.
     */
    val order: Int = category
    /**
     * The third Boolean is forwarded to the predicate as its selected argument, and the predicate
     * runs with xt as its receiver so any getLive reads in it are tracked by xt.
     */
    val canSearchScope: (XTrackable, workspace: Workspace, showProExplanations: Boolean) -> Boolean =
        { xt, workspace, selected -> xt.predicate(workspace, selected) }
    /**
     * A scope built with showResultsPreview false, such as scope-selector, is left out of the
     * scope list.
     */
    val showInScopeList: Boolean = showResultsPreview

    /**
     * Computed on first access, then cached.
     */
    val entitiesKeys by lazy {
        // With the default entities this is a one-element set holding the scope's own key.
        entities.map { it.key }.toSet()
    }

    /**
     * Equality and hash use key alone, so scopes with equal keys match whatever their other
     * fields.
     */
    override fun equals(other: Any?): Boolean = (other as? GotoScope)?.key == key

    /**
     * Uses key alone to match equals, so sets and maps of scopes keep one entry per key.
     */
    override fun hashCode(): Int = key.hashCode()
}

/**
 * The title is passed only when showSectionHeader is true, otherwise the section model gets a null
 * title.
 */
public fun GotoScope.toSectionModel(workspace: Workspace, sectionSize: Int = 5): SectionModel {
    // The default size of 5 applies only when a caller passes none; the section selector always
    // passes the matching entity's sectionSize.
    return SectionModel(
        sectionWeight,
        title(workspace).takeIf { showSectionHeader },
        key,
        sectionSize,
        hint,
        generalScopeOnly,
        sectionPrefixes
    )
}

public fun gotoDialogDefaultSectionSelector(workspace: Workspace, currentScopes: Iterable<GotoScope>): (String) -> SectionModel? {
    // For the name "spaceNews", the channels scope is the one that lists an entity with that key,
    // so it builds the model with that entity's sectionSize.
    return { name ->
        currentScopes.firstNotNullOfOrNull { e ->
            val sectionSize = e.entities.find { it.key == name }?.sectionSize
            // A scope with no entity whose key equals the section name yields null here, so the
            // search moves on to the next scope; the first matching scope wins, so scope order
            // decides duplicates.
            e.toSectionModel(workspace, sectionSize ?: return@firstNotNullOfOrNull null)
        }
    }
}

/**
 * The trailing positional true lands on filtersHidden, the parameter after showSectionHeader.
 */
public val gotoProfileScope: GotoScope =
    GotoScope(
        key = "profiles",
        sectionWeight = 5,
        category = 33554432,
        title = { _ -> "People" },
        predicate = { _, _ -> true },
        hint = null,
        generalScopeOnly = false,
        showResultsPreview = true,
        showSectionHeader = false,
        true
    )

/**
 * The permission is read with getLive, so a change in it reaches whoever tracks canSearchScope.
 */
public val gotoLocationScope: GotoScope = GotoScope(
    key = "locations",
    sectionWeight = 83,
    category = 128,
    title = { _ -> "Locations" },
    predicate = { workspace, _ ->
        getLive(workspace.permissions.hasPermissionGlobally(ViewLocations))
    },
    showResultsPreview = true
)

public val gotoTeamScope: GotoScope = GotoScope(
    key = "teams",
    sectionWeight = 82,
    category = 2097152,
    title = { _ -> "Groups" },
    predicate = { _, _ -> true },
    showResultsPreview = true
)

/**
 * Listing both entity keys lets the section selector map either "channels" or "spaceNews" to this
 * scope. When the inbox is enabled this scope cannot be searched at all.
 */
public val gotoChannelScope: GotoScope = GotoScope(
    key = "channels",
    sectionWeight = 10,
    category = 16777216,
    title = { _ -> "Channels" },
    predicate = { ws, _ ->
        val inboxEnabled = getLive(ws.chatVm.contactList.inboxEnabled)
        !inboxEnabled && getLive(ws.permissions.isExistingPermission(ViewMessages))
    },
    showResultsPreview = true,
    entities = listOf(GotoScopeEntity("channels"), GotoScopeEntity("spaceNews"))
)

/**
 * Registration order here is the order scopes are iterated, which the default section selector
 * relies on when two scopes share an entity key.
 */
public val GotoScopesEP: ExtensionPoint<GotoScope> by ExtensionsContainer.createEP("Goto.Scopes") {
    // Its title is empty and its header hidden, and with showResultsPreview false it is kept out
    // of the scope list.
    register(
        GotoScope(
            key = "scope-selector",
            sectionWeight = 0,
            category = 33554433,
            title = { "" },
            predicate = { _, _ -> true },
            showSectionHeader = false,
            showResultsPreview = false
        )
    )
    register(gotoProfileScope)
    register(gotoChannelScope)
    // This scope only appears in the general scope and is entered by the `/` prefix, as its hint
    // tells the user.
    register(
        GotoScope(
            key = "app-menu",
            sectionWeight = 16,
            category = 8388608,
            title = { "Navigation" },
            predicate = { _, _ -> true },
            hint = "To navigate the main menu, start your search with `/`",
            generalScopeOnly = true,
            showResultsPreview = true,
            sectionPrefixes = arrayOf("/")
        )
    )
    // With the inbox enabled the scope is searchable only while selected; with it disabled it is
    // searchable whenever messages permission exists. The title reads inboxEnabled through value,
    // not getLive, so it is not tracked.
    register(
        GotoScope(
            key = "messages",
            sectionWeight = 12,
            category = 256,
            title = { workspace -> if (workspace.chatVm.contactList.inboxEnabled.value) "Inbox" else "Messages" },
            predicate = predicate@{ ws, selected ->
                return@predicate (selected || !getLive(ws.chatVm.contactList.inboxEnabled)) && getLive(ws.permissions.isExistingPermission(ViewMessages))
            },
            showResultsPreview = true,
            entities = listOf(GotoScopeEntity("messages", 1))
        )
    )
    register(
        GotoScope(
            key = "projects",
            sectionWeight = 20,
            category = 4194304,
            title = { "Namespaces" },
            predicate = { _, _ -> true },
            showResultsPreview = true
        )
    )
    register(gotoTeamScope)
    register(gotoLocationScope)
    register(
        GotoScope(
            key = "applications",
            sectionWeight = 100,
            category = 32768,
            title = { "Applications" },
            predicate = { ws, _ ->
                getLive(ws.permissions.hasAnyAdminPermission())
            },
            showResultsPreview = true
        )
    )
    // The three sectionPrefixes are the entry prefixes for this general-only section.
    register(
        GotoScope(
            key = "new-item-menu",
            sectionWeight = 120,
            category = 8388608,
            title = { "Create New" },
            predicate = { _, _ -> true },
            hint = "To create something, type `+` or `new`",
            generalScopeOnly = true,
            showResultsPreview = true,
            sectionPrefixes = arrayOf("+", "New", "Create")
        )
    )
    // The predicate reads settings without getLive, and null settings make the scope unsearchable.
    register(
        GotoScope(
            key = "sandbox",
            sectionWeight = 110,
            category = 128,
            title = { "Sandbox" },
            predicate = { ws, _ -> ws.settings?.internal ?: false },
            generalScopeOnly = true,
            showResultsPreview = true
        )
    )
}
