package circlet.platform.api.httpApi

/**
 * The place of an HTTP API DTO in its project's type hierarchy.
 */
enum class HierarchyRole2
