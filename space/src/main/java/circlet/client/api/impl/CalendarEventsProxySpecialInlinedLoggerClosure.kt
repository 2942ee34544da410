/*
 * Supplies a nullable String on demand, and always yields null.
 */
package circlet.client.api.impl

object CalendarEventsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
