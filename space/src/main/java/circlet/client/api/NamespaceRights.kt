/*
 * Holds a list that pairs each namespace with its admin flag and rights.
 */
package circlet.client.api

data class NamespaceRights(
    val namespaceToRights: List<NamespaceWithRights>,
)
