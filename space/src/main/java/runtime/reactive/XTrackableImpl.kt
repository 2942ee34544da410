/*
 * An internal XTrackable implementation that declares no members of its own.
 */
package runtime.reactive

internal class XTrackableImpl : XTrackable
