/*
 * A singleton no-argument function whose invoke always yields null, typed as String?.
 */
package circlet.client.api.impl

object InvitationLinksProxySpecialInlinedLoggerClosure : Function0<String?> {
  override fun invoke(): String? =
    null
}
