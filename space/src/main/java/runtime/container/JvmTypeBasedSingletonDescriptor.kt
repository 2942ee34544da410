/*
 * Creates a singleton component reflectively from a JVM class. A Kotlin object's existing instance
 * is returned as is. Otherwise, a new lifetime and a resolve context are made, the constructor
 * arguments are bound and resolved, and the constructor is called. The component is ignored when
 * any @IfExists type is missing from the container. It registers under all supertypes of the
 * class.
 */
package runtime.container

import java.lang.reflect.Type

import libraries.basics.withContextClassLoader
import libraries.coroutines.extra.AsyncLifetimeSource

class JvmTypeBasedSingletonDescriptor(
    val container: StorageComponentContainer,
    val klass: Class<*>
) : SingletonDescriptor(),
    JvmTypeBasedComponentDescriptor {

    override val componentName: String
        get() = klass.simpleName

    // Every type named by an @IfExists annotation must be registered in the container
    private val hasExistingDependencies by lazy {
        klass.getAnnotationsByType(IfExists::class.java).all {
            container.typesList(it.klass.java, ValueResolveContext.Default).isNotEmpty()
        }
    }

    override fun getIgnore() = !hasExistingDependencies

    override suspend fun createInstanceOfImpl(): Any {
        // Kotlin object declarations already have their single instance, so no constructor is
        // called for them.
        klass.kotlin.apply { objectInstance?.let { return it } }

        val lifetime = AsyncLifetimeSource()
        lifetimeSource = lifetime
        val context = container.createResolveContext(lifetime, this)
        val binding = bindToConstructor(klass, context)

        binding.argumentDescriptors.forEach { arg ->
            if (arg is Disposable && arg !is SingletonDescriptor) {
                registerDisposableObject(arg)
            }
        }

        val constructor = binding.constructor
        val argumentValues = try {
            binding.argumentDescriptors.bindArguments()
        } catch (ex: ContainerException) {
            throw UnresolvedDependenciesException("Error binding arguments" +
                    " for instance of ${klass.name}", ex)
        } catch (t: Throwable) {
            log.error(t, "Error binding arguments" +
                    " for instance of ${klass.name}")
            throw t
        }

        // The defining loader of the class is made the context class loader while the constructor
        // runs.
        return withContextClassLoader(klass.classLoader) {
            try {
                log.trace("Create ${klass.simpleName}")
                constructor.newInstance(*argumentValues.toTypedArray())
            } catch (ex: Throwable) {
                log.error(ex, "Error creating instance of ${klass.name}")
                throw ex
            }
        }
    }

    override val registrations: Iterable<Type>
        get() = klass.supertypes()

    override fun toString(): String = "JvmTypeBasedSingletonDescriptor(${klass.simpleName} in ${klass.classLoader})"
}
