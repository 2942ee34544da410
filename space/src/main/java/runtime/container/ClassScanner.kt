/*
 * Contract for scanning classes: annotated extension classes grouped under string keys, and all
 * subtypes of a type. onFound defaults to doing nothing.
 */
package runtime.container

import java.lang.annotation.Annotation
import java.util.concurrent.ExecutorService

interface ClassScanner {
    fun scanAnnotatedExtensions(
        annotation: Class<out Annotation>,
        parallelExecutor: ExecutorService?,
        onFound: (Class<*>) -> Unit = {}
    ): Map<String, Set<Class<*>>>

    fun <T> scanSubtypes(type: Class<T>): Set<Class<out T>>
}
