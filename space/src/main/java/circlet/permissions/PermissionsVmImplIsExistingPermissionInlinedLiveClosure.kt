/*
 * Adapts a two-argument function and a captured value into a one-argument function of an
 * XTrackable, passing the stored value on every call.
 */
package circlet.permissions

import runtime.reactive.XTrackable

class PermissionsVmImplIsExistingPermissionInlinedLiveClosure : (XTrackable) -> Any? {

    private val fn: (XTrackable, Any?) -> Any?
    private val that: Any?

    override operator fun invoke(trackable: XTrackable) = this.fn(trackable, this.that)

    constructor(fn: (trackable: XTrackable, that: Any?) -> Any?, that: Any?) {
        this.fn = fn
        this.that = that
    }
}
