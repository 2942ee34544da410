package circlet.platform.api.httpApi

/**
 * The place of an HTTP API DTO in its type hierarchy.
 */
enum class HierarchyRole
