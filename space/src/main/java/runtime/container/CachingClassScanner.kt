/*
 * Wraps another scanner and memoizes its results per annotation class and per requested type, in
 * concurrent maps. Extension data is passed through from the wrapped scanner without caching.
 */
package runtime.container

import java.lang.annotation.Annotation
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

import org.jetbrains.annotations.TestOnly

class CachingClassScanner(val scanner: ExtensionAwareClassScanner) : ExtensionAwareClassScanner {
    private val annotated = ConcurrentHashMap<Class<*>, Map<String, Set<Class<*>>>>()
    private val subtypes = ConcurrentHashMap<Class<*>, Set<Class<*>>>()

    /**
     * Dropping both maps makes the next calls scan again.
     */
    @TestOnly
    fun clearCache() {
        annotated.clear()
        subtypes.clear()
    }

    override val extensions: List<ExtensionInfo> get() = scanner.extensions
    override val extensionNames: List<String> get() = scanner.extensionNames

    /**
     * Only the first call per annotation runs the scan. Later calls return the stored map without
     * using their executor or calling their onFound.
     */
    override fun scanAnnotatedExtensions(
        annotation: Class<out Annotation>,
        parallelExecutor: ExecutorService?,
        onFound: (Class<*>) -> Unit
    ): Map<String, Set<Class<*>>> =
        annotated.computeIfAbsent(annotation) { scanner.scanAnnotatedExtensions(annotation, parallelExecutor, onFound) }

    /**
     * The cache stores untyped sets. The cast holds because each entry was produced by
     * scanSubtypes for its own key type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> scanSubtypes(type: Class<T>): Set<Class<out T>> =
        subtypes.computeIfAbsent(type) { scanner.scanSubtypes(type) } as Set<Class<out T>>
}
