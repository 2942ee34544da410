/*
 * Holds a repository identifier paired with an optional branch. Equality, hashing and the text
 * form are written out by hand, and all three use both fields.
 */
package circlet.rd.api.spaceport

data class RepoWithBranch(
    public val externalRepoTid: String,
    public val branch: String?
) {
    override fun toString(): String = "RepoWithBranch(externalRepoTid=$externalRepoTid, branch=$branch)"

    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + externalRepoTid.hashCode()
        // A null branch adds 0 to the hash, so two values with the same identifier and no branch
        // hash alike and compare equal.
        result = result * 31 + (branch?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RepoWithBranch) {
            return false
        }

        if (externalRepoTid != other.externalRepoTid) {
            return false
        }

        if (branch != other.branch) {
            return false
        }

        return true
    }
}
