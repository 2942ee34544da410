/*
 * A no-argument singleton function; each call returns a null string.
 */
package circlet.client.api.impl

object ApplicationRightsProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke(): String? = null
}
