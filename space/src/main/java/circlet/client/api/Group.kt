/*
 * Immutable group record in which externalId and description may be null.
 */
package circlet.client.api

data class Group(val id: String, val externalId: String?, val name: String, val description: String?)
