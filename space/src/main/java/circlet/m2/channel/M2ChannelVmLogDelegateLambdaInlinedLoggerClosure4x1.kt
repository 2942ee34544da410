/*
 * Supplies the same fixed name string on every invocation.
 */
package circlet.m2.channel

class M2ChannelVmLogDelegateLambdaInlinedLoggerClosure4x1(val fallbackName: String) : Function0<String> {
    override fun invoke(): String {
        return fallbackName

    }

}
