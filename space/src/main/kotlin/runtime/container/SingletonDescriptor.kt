package runtime.container

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicLong

import libraries.coroutines.extra.AsyncLifetimeSource
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * A component registered in a container's storage under the types of [registrations].
 */
interface JvmTypeBasedComponentDescriptor : ValueDescriptor {
    val componentName: String

    val registrations: Iterable<Type>
}

/**
 * A component made once ([createInstanceOfImpl]) on its first request and kept until it is disposed: then its
 * instance (when [Disposable]), the objects given to [registerDisposableObject] and its [lifetimeSource] end.
 * Components are made on the coroutine that composes the container; a component asked for while it is being made
 * is a dependency cycle.
 */
abstract class SingletonDescriptor : ValueDescriptor, Disposable {
    private enum class State { Initial, Creating, Created, Disposed }

    protected val log: KLogger = KLoggers.logger(javaClass)

    /**
     * The lifetime of the instance and of what was made for it.
     */
    protected var lifetimeSource: AsyncLifetimeSource? = null

    private val disposableObjects = mutableListOf<Disposable>()
    private var state = State.Initial
    private var instance: Any? = null

    /**
     * Ascending in the order the instances were made; the storage disposes them in reverse.
     */
    internal var creationOrder: Long = 0
        private set

    /**
     * Whether the container leaves this component out.
     */
    abstract fun getIgnore(): Boolean

    protected abstract suspend fun createInstanceOfImpl(): Any

    protected fun registerDisposableObject(disposable: Disposable) {
        disposableObjects.add(disposable)
    }

    override val hasValue: Boolean
        get() = state == State.Created

    override suspend fun constructInstance() {
        when (state) {
            State.Created -> return
            // Creating means this component's own createInstanceOfImpl has not returned yet, so
            // the request came through its dependencies.
            State.Creating -> throw ContainerException("Dependency cycle: $this is requested while it is being made")
            // A disposed component is never made again.
            State.Disposed -> throw ContainerException("$this is disposed")
            State.Initial -> Unit
        }
        state = State.Creating
        try {
            instance = createInstanceOfImpl()
            // Taken after the instance is made, so the dependencies made inside
            // createInstanceOfImpl get lower numbers.
            creationOrder = createdCount.incrementAndGet()
            state = State.Created
        } catch (t: Throwable) {
            // Back to Initial so a later request retries. The lifetime of the failed attempt ends
            // here.
            state = State.Initial
            lifetimeSource?.terminate()
            lifetimeSource = null
            throw t
        }
    }

    override val descriptorValue: Any
        get() = instance?.takeIf { state == State.Created } ?: throw ContainerException("$this has no instance")

    override suspend fun dispose() {
        // Disposed is set before anything is disposed, so a request made during disposal fails
        // instead of making a new instance.
        val disposed = instance
        state = State.Disposed
        instance = null
        (disposed as? Disposable)?.dispose()
        // Registered objects end in reverse order of registration; the lifetime ends last.
        disposableObjects.asReversed().forEach { it.dispose() }
        disposableObjects.clear()
        lifetimeSource?.terminate()
        lifetimeSource = null
    }

    private companion object {
        /**
         * One counter for all descriptors, so the orders also compare across storages.
         */
        val createdCount = AtomicLong()
    }
}
