package circlet.client.api

/**
 * How the service hosts its organizations: one per sub-domain or a single one.
 */
enum class COrgMode {
    /**
     * Each organization gets its own sub-domain.
     */
    SUB_DOMAIN,
    /**
     * One organization for the whole service.
     */
    SINGLE_ORG
}
