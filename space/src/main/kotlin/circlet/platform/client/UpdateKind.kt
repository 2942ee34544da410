package circlet.platform.client

/**
 * Why records of an arena changed.
 */
enum class UpdateKind {
    /**
     * Why records of an arena changed: a ref was resolved, the server changed them, or the client
     * changed them before the server confirmed.
     */
    REF_RESOLVED,
    CHANGES_ON_SERVER,
    OPTIMISTIC
}
