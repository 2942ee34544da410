package runtime.container

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import libraries.coroutines.extra.AsyncLifetime

/**
 * The components of a container by the types they are registered under. [compose] leaves out the ignored ones and
 * makes the others; [dispose] disposes them in reverse order of making.
 */
class JvmTypeBasedComponentStorage(val id: String) : Disposable {
    private val descriptors = mutableListOf<JvmTypeBasedComponentDescriptor>()
    private val registrationMap = HashMap<Type, MutableList<JvmTypeBasedComponentDescriptor>>()
    private var composed = false

    /**
     * Registering after compose fails. A descriptor is indexed under each of its registration
     * types, so one type can map to several descriptors.
     */
    fun registerDescriptors(descriptors: List<JvmTypeBasedComponentDescriptor>) {
        check(!composed) { "Container $id is already composed" }
        this.descriptors += descriptors
        descriptors.forEach { descriptor ->
            descriptor.registrations.forEach { registrationMap.getOrPut(it) { mutableListOf() }.add(descriptor) }
        }
    }

    /**
     * [context] is the one of dynamic requests; each component makes its own for its dependencies.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun compose(context: ValueResolveContext) {
        check(!composed) { "Container $id is already composed" }
        // Only singleton descriptors can be ignored. The set is taken before any instance is made,
        // so an ignored component is never constructed.
        val ignored = descriptors.filter { (it as? SingletonDescriptor)?.getIgnore() == true }.toSet()
        descriptors -= ignored
        registrationMap.values.forEach { it -= ignored }
        // Drops types left with no descriptor. An empty list would stop resolve from falling back
        // to the raw type, because only null reaches the fallback.
        registrationMap.values.removeAll { it.isEmpty() }
        // Set before construction, so a registration made from inside a constructor fails.
        composed = true
        // Made in registration order. A component already made as another's dependency is skipped.
        descriptors.forEach { if (!it.hasValue) it.constructInstance() }
    }

    /**
     * The single component registered under [request] (or under its raw type), null when there is none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun resolve(request: Type, context: ValueResolveContext): ValueDescriptor? {
        // Exact type first. A parameterized type such as List<Foo> with no entry of its own falls
        // back to the registrations of its raw type List.
        val found = registrationMap[request] ?: (request as? ParameterizedType)?.let { registrationMap[it.rawType] }
        if (found.isNullOrEmpty()) return null
        // Several candidates are an error; none is picked.
        if (found.size > 1) {
            throw ContainerException("Ambiguous ${request.typeName} in $id: ${found.joinToString { it.componentName }}")
        }
        return found[0]
    }

    /**
     * Every component registered under [request]; the context is not used, so any context (also the default) will do.
     */
    @Suppress("UNUSED_PARAMETER")
    fun resolveMultiple(request: Type, context: ValueResolveContext): List<ValueDescriptor> =
        registrationMap[request]?.toList() ?: emptyList()

    /**
     * Only singletons that were made are disposed, latest first. A dependency finishes before its
     * dependent, so the dependent is disposed before it.
     */
    override suspend fun dispose() {
        descriptors.filterIsInstance<SingletonDescriptor>()
            .filter { it.hasValue }
            .sortedByDescending { it.creationOrder }
            .forEach { it.dispose() }
    }
}

/**
 * A composed container: resolves in its storage, then in [parent]; disposing it disposes the storage.
 */
class ReadOnlyJvmTypeBasedComponentStorage(
    private val storage: JvmTypeBasedComponentStorage,
    val parent: Container?
) : Container, Disposable {
    override val id: String get() = storage.id

    override fun createResolveContext(lifetime: AsyncLifetime, requestingDescriptor: ValueDescriptor): ValueResolveContext =
        ComponentResolveContext(this, requestingDescriptor, lifetime)

    /**
     * The parent is asked only when this storage has nothing for the type.
     */
    override fun resolve(request: Type, context: ValueResolveContext): ValueDescriptor? =
        storage.resolve(request, context) ?: parent?.resolve(request, context)

    /**
     * The parent's list is used only when this storage has none; the two lists are never merged.
     */
    override fun typesList(request: Type, context: ValueResolveContext): List<ValueDescriptor> =
        storage.resolveMultiple(request, context).ifEmpty { parent?.typesList(request, context) ?: emptyList() }

    override suspend fun dispose() {
        storage.dispose()
    }
}
