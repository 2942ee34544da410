/*
 * Supplies a logger closure that always yields a null string.
 */
package circlet.app.presence.impl

object UserPresenceFeatureFlagTrackerSpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
