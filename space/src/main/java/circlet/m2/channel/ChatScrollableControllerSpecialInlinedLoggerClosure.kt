/*
 * Supplies the fixed name given at construction each time it is invoked.
 */
package circlet.m2.channel

class ChatScrollableControllerSpecialInlinedLoggerClosure(
    private val fallbackName: String
) : () -> String {
    override fun invoke(): String = fallbackName
}
