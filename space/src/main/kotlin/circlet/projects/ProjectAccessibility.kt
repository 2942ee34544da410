package circlet.projects

/**
 * Whether the project a custom field names can be opened by the member: it is, it is private to them, or it was
 * deleted.
 */
enum class ProjectAccessibility {
    ACCESSIBLE,
    PRIVATE,
    DELETED
}
