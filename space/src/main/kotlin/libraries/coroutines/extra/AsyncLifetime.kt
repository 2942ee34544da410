package libraries.coroutines.extra

/**
 * A lifetime whose termination actions suspend.
 */
interface AsyncLifetime : ILifetime<suspend () -> Unit>, AsyncLifetimed {
    /**
     * A lifetime is its own lifetimed owner.
     */
    override val lifetime: AsyncLifetime get() = this

    /**
     * The same span seen as a plain [Lifetime].
     */
    fun asLifetime(): Lifetime
}
