package circlet.profile

/**
 * A line of a profile's email list: the address, its status and whether notifications go to it.
 */
data class ProfileEmailVm(
    val address: String,
    val status: ProfileEmailStatus,
    val isNotificationEmail: Boolean
)
