package circlet.rd.api

/**
 * Which dev environments a list shows by state.
 */
enum class RdWorkspaceStateFilter {
    All,
    Active,
    NotDeleted
}
