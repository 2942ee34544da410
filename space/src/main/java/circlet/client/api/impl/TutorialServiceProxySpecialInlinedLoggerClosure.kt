/*
 * A no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

object TutorialServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke() = null
}
