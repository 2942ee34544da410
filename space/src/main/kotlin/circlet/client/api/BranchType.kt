package circlet.client.api

/**
 * Which branches a branch list shows.
 */
enum class BranchType
