/*
 * A singleton zero-argument function that returns null on every call.
 */
package circlet.client.api.impl

object ApplicationsProxySpecialInlinedLoggerClosure : Function0<String?> {
    override operator fun invoke(): kotlin.String? = null
}
