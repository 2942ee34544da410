package circlet.settings

/**
 * Comparator that uses the previous comparator first and falls back to comparing groups by name
 */
class ChatNotificationDefaultsVMEmailNotificationGroupsLambdaInlinedThenByClosure12x1(private val previous: Comparator<ChatNotificationDefaultsVM.EmailNotificationGroup>) :
    Comparator<ChatNotificationDefaultsVM.EmailNotificationGroup> {
    override fun compare(a: ChatNotificationDefaultsVM.EmailNotificationGroup, b: ChatNotificationDefaultsVM.EmailNotificationGroup): Int {
        // Name order only decides ties, e.g. two non-"Mentions" groups, and sorts them ascending
        // by name.
        val comparison = previous.compare(a, b)
        return if (comparison != 0) {
            comparison
        } else {
            compareValues(a.name, b.name)
        }
    }
}
