package runtime.container

/**
 * A component can't be resolved or made by the container.
 */
open class ContainerException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/**
 * A component's dependencies can't be resolved.
 */
class UnresolvedDependenciesException(message: String, cause: Throwable? = null) : ContainerException(message, cause)
