package circlet.gotoEverything

import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

class GotoScope(
    val key: String,
    val order: Int,
    val sectionWeight: Int,
    val title: (workspace: Workspace) -> String,
    val canSearchScope: (XTrackable, workspace: Workspace, showProExplanations: Boolean) -> Boolean,
    val hint: String? = null,
    val generalScopeOnly: Boolean = false,
    val showInScopeList: Boolean = true,
    val showSectionHeader: Boolean = true,
    val filtersHidden: Boolean = false,
    val entities: List<GotoScopeEntity> = listOf(GotoScopeEntity(key)),
    val sectionPrefixes: Array<String> = emptyArray()
) {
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
