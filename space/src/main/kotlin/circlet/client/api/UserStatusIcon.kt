package circlet.client.api

/**
 * The icon of a user status.
 */
sealed class UserStatusIcon {
    /** A font icon, by its name. */
    data class Icon(val name: String) : UserStatusIcon()
}
