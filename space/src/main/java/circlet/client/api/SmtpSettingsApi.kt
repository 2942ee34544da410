/*
 * Declares SMTP email delivery control: disable it, enable it with a configuration and an optional
 * password, or read the settings. Companion validators return an error message, or null when the
 * input passes.
 */
package circlet.client.api

import circlet.platform.api.Api

interface SmtpSettingsApi : Api {

    /**
     * Disables email delivery by SMTP.
     */
    suspend fun disable()

    /**
     * Enables SMTP email delivery using given [configuration] and [password].
     */
    suspend fun enable(configuration: SmtpConfiguration, password: String?)

    suspend fun getSettings(): SmtpSettings

    companion object {
        private const val MAX_PORT_NUMBER = 65535

        /**
         * The range check is inclusive: 0 and 65536 return the message, while 1 and 65535 return
         * null.
         */
        fun portWithinRangeValidation(port: Int): String? {
            return "Port should be within range 1 .. $MAX_PORT_NUMBER".takeIf {
                port !in 1.rangeUntil(MAX_PORT_NUMBER + 1)
            }
        }

        /**
         * Only an empty string fails; a host of spaces passes, since isEmpty does not trim.
         */
        fun hostValidation(host: String): String? = "Host should not be empty".takeIf {
            host.isEmpty()
        }
    }
}
