package circlet.m2.ui

/**
 * The name and icon a message's author is shown with.
 */
data class MessageAuthor(
    val name: String,
    val icon: ChatIcon,
)
