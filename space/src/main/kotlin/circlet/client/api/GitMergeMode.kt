package circlet.client.api

/**
 * How a branch is merged.
 */
enum class GitMergeMode
