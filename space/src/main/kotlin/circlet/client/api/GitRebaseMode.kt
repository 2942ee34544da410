package circlet.client.api

/**
 * How a branch is rebased.
 */
enum class GitRebaseMode
