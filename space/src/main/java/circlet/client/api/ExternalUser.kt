/*
 * Carries an external user's id, login, email, names and optional groups.
 */
package circlet.client.api

data class ExternalUser(
    val externalId: String,
    val username: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val groups: List<String>?
)
