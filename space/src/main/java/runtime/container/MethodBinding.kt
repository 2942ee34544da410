/*
 * Resolves argument values on every call, then invokes the reflected method on the given instance.
 */
package runtime.container

import java.lang.reflect.Method

class MethodBinding(
    val method: Method,
    private val argumentDescriptors: List<ValueDescriptor>
) {
    suspend fun invoke(instance: Any) {
        val arguments = argumentDescriptors.bindArguments()
        method.invoke(instance, *arguments.toTypedArray())
    }
}
