/*
 * Sets out what a descriptor can resolve and which lifetime it is bound to; Default is a sentinel
 * that throws on every use, so containers must replace it.
 */
package runtime.container

import java.lang.reflect.Type

import libraries.coroutines.extra.AsyncLifetime

interface ValueResolveContext {
    fun resolve(registration: Type): ValueDescriptor?
    val lifetime: AsyncLifetime

    companion object {
        val Default = object : ValueResolveContext {
            override fun resolve(registration: Type) = throw IllegalStateException("Incorrect resolver usage")
            override val lifetime: AsyncLifetime
                get() = throw IllegalStateException("Incorrect resolver usage")
        }
    }
}
