/*
 * A singleton zero-argument function whose invoke always returns null.
 */
package circlet.client.api.impl

import kotlin.jvm.functions.Function0

object ApplicationUnfurlsProxySpecialInlinedLoggerClosure : Function0<String?> {
    override fun invoke(): String? {
        return null
    }
}
