package circlet.workspaces

/**
 * Whether the organization's domain is available, or expired with the url the organization moved to.
 */
sealed class OrgDomainStatus {
    object Available : OrgDomainStatus()
    /**
     * A data class, so two Expired statuses with the same url are equal.
     */
    data class Expired(val orgUrl: String) : OrgDomainStatus()
}
