/*
 * Pairs a namespace with its admin flag and its list of rights.
 */
package circlet.client.api

data class NamespaceWithRights(
    val namespace: String,
    val isAdmin: Boolean,
    val rights: List<String>,
) {
    /**
     * Merges, deduplicates and sorts the rights, so [b, a] + [a, c] gives [a, b, c].
     */
    operator fun plus(rights: List<String>) = NamespaceWithRights(namespace, isAdmin, (this.rights + rights).distinct().sortedBy { it })
}
