package circlet.client.api

/**
 * Whether and how the commits of a rebase are squashed.
 */
enum class GitSquashMode
