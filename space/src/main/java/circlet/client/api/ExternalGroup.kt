/*
 * Holds a group's externalId, name and nullable description, and equality compares all three.
 */
package circlet.client.api

data class ExternalGroup(
    val externalId: String,
    val name: String,
    val description: String?
)
