/*
 * Supplies a fixed null string each time it is invoked.
 */
package circlet.client.api.impl

object ProjectsProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke(): String? {
        return null
    }
}
