package runtime.container

/**
 * The values of the descriptors, in order: each is made first if it has no value yet.
 */
suspend fun List<ValueDescriptor>.bindArguments(): List<Any?> = map {
    // Only values not made yet are constructed, so a shared singleton is made once.
    if (!it.hasValue) it.constructInstance()
    it.descriptorValue
}
