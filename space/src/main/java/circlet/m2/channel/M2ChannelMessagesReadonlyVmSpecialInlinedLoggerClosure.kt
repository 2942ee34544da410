/*
 * Callable that always returns the fallbackName given at construction.
 */
package circlet.m2.channel

class M2ChannelMessagesReadonlyVmSpecialInlinedLoggerClosure(private val fallbackName: String) : () -> String {
    override fun invoke(): String {
        return fallbackName
    }

}
