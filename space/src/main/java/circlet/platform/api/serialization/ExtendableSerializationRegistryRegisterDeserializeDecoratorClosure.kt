package circlet.platform.api.serialization

/**
 * Wraps a plain lambda so it can be handed over as a DeserializeDecorator.
 */
class ExtendableSerializationRegistryRegisterDeserializeDecoratorClosure internal constructor(
    private val decorator: (Any) -> Any?
) : ExtendableSerializationRegistry.DeserializeDecorator<Any> {
    /**
     * A null result is passed straight back to the caller.
     */
    override fun invoke(obj: Any): Any? {
        return decorator(obj)
    }
}
