/*
 * Plain user record in which externalId and groups are nullable and every other field is required.
 */
package circlet.client.api

data class User(val id: String, val externalId: String?, val username: String, val email: String, val firstName: String, val lastName: String, val groups: List<UserGroupIdentifier>?)
