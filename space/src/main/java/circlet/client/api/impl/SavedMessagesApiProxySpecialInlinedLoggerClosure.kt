/*
 * Logger closure for the saved messages proxy that always returns null.
 */
package circlet.client.api.impl

object SavedMessagesApiProxySpecialInlinedLoggerClosure : () -> kotlin.String? {
    override operator fun invoke(): String? = null
}
