package runtime.reactive

import libraries.coroutines.extra.UnionLifetime

/**
 * The loading context within [parent]: its lifetime is a union that loaded values join.
 */
class XTrackableLifetimedLoadingImpl(parent: XTrackableLifetimed) : XTrackableLoadingImpl(), XTrackableUnionLifetimedLoading {
    /**
     * Read once at construction, so the union is built on the parent's lifetime as it was then.
     */
    override val lifetime: UnionLifetime = UnionLifetime(parent.lifetime)
}
