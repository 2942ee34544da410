package circlet.client.api

/**
 * The kind of a repository ref.
 */
enum class RefsType
