/*
 * Supplies a logger message function that always returns null.
 */
package circlet.client.api.impl

object AuthorizationQRCodesProxySpecialInlinedLoggerClosure : Function0<String?>  {
    public override operator fun invoke(): String? = null
}
