/*
 * Answers property reads on a dynamic proxy of an EnvVarParams interface by looking up the
 * property's EnvVar name among value providers and converting the string found. A getter call is
 * mapped to a property name. The property and its annotation are found by reflection and cached
 * per Method. Providers are then asked in order, and the first converter that accepts the property
 * type produces the returned value.
 */
package platform.compute.container

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.Random
import kotlin.reflect.full.allSuperclasses
import kotlin.reflect.full.declaredMemberProperties

class ReadEnvInvocationHandler(
    private val ifaceName: String, private val providers: List<ValueProvider>
) : InvocationHandler {
    private val rnd = Random()

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        when (method.name) {
            "toString" -> return "$ifaceName(proxy)"
            "equals" -> return false
            "hashCode" -> return rnd.nextInt()
        }
        // Only getters are served: for example, getProjectKey becomes projectKey in the next step.
        if (!method.name.startsWith("get"))
            throw UnsupportedOperationException(
                "Only string properties which JVM names start with `get` are supported. Invocation ${method.name} unsupported."
            )
        val propertyName = method.name.removePrefix("get").decapitalize()
        val (foundAnnotation, type) = readEnvMethodCache.getOrPut(method) {
            // look the property up only in interfaces that derive from EnvVarParams
            val property = (proxy::class.allSuperclasses.asSequence())
                .filter { asc -> asc.allSuperclasses.any { it == EnvVarParams::class } }
                .mapNotNull { iface ->
                    iface.declaredMemberProperties.firstOrNull { prop -> prop.name == propertyName }
                }.first()
            // A property without EnvVar is cached with a null annotation, so it is rejected below
            // on every call, not just the first.
            val envVarAnnotation = property.annotations.firstOrNull { an -> an is EnvVar } as EnvVar?
            envVarAnnotation to property.returnType
        }
        if (foundAnnotation == null) {
            throw UnsupportedOperationException(
                "Property $propertyName is not marked with ${EnvVar::class.simpleName} annotation. Unsupported."
            )
        }
        // Providers are asked in list order, and the first non-null value wins, so earlier
        // providers take precedence.
        val maybeValue = providers.asSequence().mapNotNull { provider -> provider.provide(foundAnnotation.name) }
            .firstOrNull()
        return if (maybeValue == null) {
            // A missing value becomes null only for nullable types such as String?; a missing
            // value for a non-null type throws.
            if (!type.isMarkedNullable) throw EnvVariableNotFoundException(foundAnnotation.name) else null
        } else {
            // Each converter returns null when the type does not apply, so the first non-null
            // result is taken, and the call throws when none fits.
            converters
                .asSequence().mapNotNull { converter -> converter.convert(maybeValue, type) }
                .firstOrNull() ?: throw UnsupportedOperationException("Unsupported property type. Property $propertyName of type $type")
        }
    }
}
