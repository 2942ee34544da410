package circlet.projects

/**
 * Whether the project a custom field names can be opened by the member: it is, it is private to them, or it was
 * deleted. A project that cannot be opened is shown by [displayedName] in place of its own name.
 */
enum class ProjectAccessibility(val displayedName: String?) {
    /**
     * Null, because an accessible project is shown by its own name.
     */
    ACCESSIBLE(null),
    PRIVATE("Private project"),
    DELETED("Deleted project")
}
