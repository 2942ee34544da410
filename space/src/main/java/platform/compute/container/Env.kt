/*
 * Supplies values straight from the process environment variables by name.
 */
package platform.compute.container

object Env : ValueProvider {
    override fun provide(name: String): String? = System.getenv(name)
}
