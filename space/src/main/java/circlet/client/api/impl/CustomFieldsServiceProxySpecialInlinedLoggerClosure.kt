/*
 * A singleton logger closure whose invoke always returns null, never a message.
 */
package circlet.client.api.impl

object CustomFieldsServiceProxySpecialInlinedLoggerClosure : (() -> String?) {
    override fun invoke(): String? {
        return null
    }
}
