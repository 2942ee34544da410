/*
 * Names the three account kinds a new user may be registered as.
 */
package circlet.client.api.td

@Deprecated("TODO scheduled to remove from CodeCanvas")
enum class RegisterNewUserType {
    Member,
    ExternalCollaborator,
    Guest
}
