package circlet.client.api

/**
 * Which profiles a query lists by their relation to the organization.
 */
enum class ProfileOrgRelation {
    /**
     * MEMBER lists members only; ANY lists profiles whatever their relation.
     */
    MEMBER,
    ANY,
}
