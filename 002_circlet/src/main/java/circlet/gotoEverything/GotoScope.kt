package circlet.gotoEverything

import circlet.common.permissions.ViewLocations
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.reactive.XTrackable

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
    val order: Int = category
    val canSearchScope: (XTrackable, workspace: Workspace, showProExplanations: Boolean) -> Boolean =
        { xt, workspace, selected -> xt.predicate(workspace, selected) }
    val showInScopeList: Boolean = showResultsPreview

    /**
     * Computed on first access, then cached.
     */
    val entitiesKeys by lazy {
        entities.map { it.key }.toSet()
    }

    /**
     * Equality and hash use key alone, so scopes with equal keys match whatever their other
     * fields.
     */
    override fun equals(other: Any?): Boolean = (other as? GotoScope)?.key == key

    override fun hashCode(): Int = key.hashCode()
}

/**
 * The title is passed only when showSectionHeader is true, otherwise the section model gets a null
 * title.
 */
public fun GotoScope.toSectionModel(workspace: Workspace, sectionSize: Int = 5): SectionModel {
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
