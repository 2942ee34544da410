package runtime.container

import java.lang.reflect.Constructor
import kotlin.reflect.KClass

/**
 * The component is registered only when a component of [klass] is registered too.
 */
@Repeatable
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IfExists(val klass: KClass<*>)

/**
 * The constructor that makes a component, with the descriptors of its arguments.
 */
class ConstructorBinding(val constructor: Constructor<*>, val argumentDescriptors: List<ValueDescriptor>)

/**
 * Binds the public constructor of [klass] with the most parameters that all resolve in [context]; each parameter is
 * resolved by its generic type.
 */
fun bindToConstructor(klass: Class<*>, context: ValueResolveContext): ConstructorBinding {
    /**
     * Most parameters first, so the largest constructor that fully resolves wins.
     */
    val constructors = klass.constructors.sortedByDescending { it.parameterCount }
    if (constructors.isEmpty()) throw ContainerException("${klass.name} has no public constructor")
    var unresolved: List<String>? = null
    for (constructor in constructors) {
        // Generic types can omit synthetic parameters; then the raw types are used instead.
        val types = constructor.genericParameterTypes.takeIf { it.size == constructor.parameterCount }
            ?: constructor.parameterTypes
        val descriptors = types.map { context.resolve(it) }
        if (descriptors.all { it != null }) return ConstructorBinding(constructor, descriptors.filterNotNull())
        // Only the first, i.e. largest, failing constructor's unresolved types are reported.
        if (unresolved == null) unresolved = types.filterIndexed { i, _ -> descriptors[i] == null }.map { it.typeName }
    }
    throw UnresolvedDependenciesException("Unresolved dependencies of ${klass.name}: ${unresolved?.joinToString()}")
}

/**
 * The class and all its superclasses and interfaces.
 */
fun Class<*>.supertypes(): List<Class<*>> {
    val result = LinkedHashSet<Class<*>>()
    fun collect(cls: Class<*>) {
        // Already seen: stops repeats of interfaces shared along the hierarchy.
        if (!result.add(cls)) return
        cls.superclass?.let(::collect)
        cls.interfaces.forEach(::collect)
    }
    collect(this)
    // Order: the class, then depth-first, each superclass before its interfaces.
    return result.toList()
}
