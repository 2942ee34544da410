package libraries.coroutines.extra

interface AsyncLifetimed {
    /**
     * The lifetime whose end releases what this object holds.
     */
    val lifetime: AsyncLifetime
}
