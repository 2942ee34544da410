package circlet.gotoEverything

import circlet.client.api.internal
import circlet.common.permissions.ViewLocations
import circlet.common.permissions.ViewMessages
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.workspaces.Workspace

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
