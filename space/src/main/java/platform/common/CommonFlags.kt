package platform.common

/**
 * Version flags; each one has a sequential id and is bound to an on-premise version.
 */
object CommonFlags : ApiFlags("common") {
    /**
     * Ids run in sequence, so a new flag takes the next free number, 7. The obsolete_ prefix
     * matches that of the bound SpaceOnPremiseVersions entry.
     */
    object obsolete_v2023_1 : ApiFlag(1, CommonFlags, SpaceOnPremiseVersions.obsolete_v2023_1)

    object obsolete_v2023_2 : ApiFlag(2, CommonFlags, SpaceOnPremiseVersions.obsolete_v2023_2)

    object obsolete_v2023_3 : ApiFlag(3, CommonFlags, SpaceOnPremiseVersions.obsolete_v2023_3)

    object obsolete_v2024_1 : ApiFlag(4, CommonFlags, SpaceOnPremiseVersions.obsolete_v2024_1)

    object obsolete_v2024_2 : ApiFlag(5, CommonFlags, SpaceOnPremiseVersions.obsolete_v2024_2)

    object v2024_3 : ApiFlag(6, CommonFlags, SpaceOnPremiseVersions.v2024_3)
}
