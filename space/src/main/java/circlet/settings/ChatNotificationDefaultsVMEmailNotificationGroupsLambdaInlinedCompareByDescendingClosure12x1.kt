/*
 * Puts the group named "Mentions" ahead of all others; any other pair compares equal.
 */
package circlet.settings

class ChatNotificationDefaultsVMEmailNotificationGroupsLambdaInlinedCompareByDescendingClosure12x1() : Comparator<ChatNotificationDefaultsVM.EmailNotificationGroup> {
    override fun compare(
        a: ChatNotificationDefaultsVM.EmailNotificationGroup,
        b: ChatNotificationDefaultsVM.EmailNotificationGroup
    ): Int {
        // Arguments are swapped: for a = "Mentions", compareValues(false, true) is negative, so a
        // sorts first.
        return compareValues(b.name == "Mentions", a.name == "Mentions")
    }
}
