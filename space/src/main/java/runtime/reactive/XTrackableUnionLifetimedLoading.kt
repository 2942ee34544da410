/*
 * Requires the tracker's lifetime to be a UnionLifetime rather than a plain lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.UnionLifetime

interface XTrackableUnionLifetimedLoading : XTrackableLifetimedLoading {
    override val lifetime: UnionLifetime
}
