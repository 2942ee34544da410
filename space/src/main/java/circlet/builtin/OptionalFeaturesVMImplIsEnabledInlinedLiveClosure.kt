/*
 * Turns a two-argument function into a one-argument one by always passing the captured `that` as
 * its second argument.
 */
package circlet.builtin

import runtime.reactive.XTrackable

class OptionalFeaturesVMImplIsEnabledInlinedLiveClosure(
    private val fn: (XTrackable, Any?) -> Any?,
    private val that: Any?
) : Function1<XTrackable, Any?> {
    override fun invoke(trackable: XTrackable): Any? {
        return fn.invoke(trackable, that)
    }
}
