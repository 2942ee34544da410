/*
 * A shared, argument-free function object that always returns null.
 */
package circlet.client.api.impl

@Suppress("ObjectPropertyName")
object UnfurlsProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke() : String? { return null }
}
