/*
 * Source of raw variable values by name; null means this source has no value, so the next provider
 * is asked.
 */
package platform.compute.container

interface ValueProvider {
    fun provide(name: String): String?
}
