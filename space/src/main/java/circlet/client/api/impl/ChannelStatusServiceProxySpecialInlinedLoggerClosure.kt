/*
 * A closure whose invoke always returns null.
 */
package circlet.client.api.impl

public  object ChannelStatusServiceProxySpecialInlinedLoggerClosure: ()->String?  {
    override fun invoke():String? = null
}
