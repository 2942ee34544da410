package runtime.container

/**
 * A value that the container gives to a constructor or method argument: made on demand ([constructInstance]),
 * then read as [descriptorValue].
 */
interface ValueDescriptor {
    /**
     * True once [descriptorValue] can be read without making the value.
     */
    val hasValue: Boolean

    suspend fun constructInstance()

    val descriptorValue: Any?
}
