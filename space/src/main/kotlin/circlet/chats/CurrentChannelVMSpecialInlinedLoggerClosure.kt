package circlet.chats

/**
 * The name of a current channel view model's logger.
 */
internal class CurrentChannelVMSpecialInlinedLoggerClosure(private val name: String) : () -> Any? {
    /**
     * Returns the same name on every call.
     */
    override fun invoke(): Any? = name
}
