/*
 * Turns EnvVarParams types into and out of maps from environment variable names to strings.
 * readEnv builds a proxy over value providers. setupEnvMap finds each @EnvVar property and renders
 * it through the first converter that accepts it. Both functions rely on shared concurrent caches.
 */
package platform.compute.container

import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.KType
import kotlin.reflect.full.allSuperclasses
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.jvm.jvmErasure

/**
 * Order matters: setupEnvMap uses the first converter whose result is Some.
 */
internal val converters = listOf(
    StringValueConverter,
    BooleanValueConverter,
    IntValueConverter,
    LongValueConverter,
    StringListValueConverter
)

internal val readEnvMethodCache = ConcurrentHashMap<Method, Pair<EnvVar?, KType>>()

/**
 * Keyed by concrete class so the reflection scan runs once per type.
 */
private val setupEnvMapCache = ConcurrentHashMap<KClass<*>, Map<String, KProperty1<EnvVarParams, *>>>()

inline fun <reified T : EnvVarParams> readEnv(vararg providers: ValueProvider): T {
    return Proxy.newProxyInstance(
        T::class.java.classLoader,
        arrayOf(T::class.java),
        ReadEnvInvocationHandler(
            T::class.java.simpleName,
            when {
                // With no providers given, values come from process environment variables only.
                providers.isEmpty() -> listOf(Env)
                else -> providers.toList()
            }
        )
    ) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : EnvVarParams> setupEnvMap(instance: T): Map<String, String> {
    val envNameToPropertyMap = setupEnvMapCache.getOrPut(instance::class) {
        // Keeps supertypes that themselves extend EnvVarParams; properties declared on the
        // concrete class itself are not scanned.
        instance::class.allSuperclasses
            .filter { it.allSuperclasses.any { it == EnvVarParams::class } }
            .flatMap {
                it.declaredMemberProperties.mapNotNull {
                    // Unannotated properties are dropped; if two annotated properties share a
                    // name, associate keeps the later one.
                    it to (it.findAnnotation<EnvVar>() ?: return@mapNotNull null)
                }
            }
            .associate { it.second.name to it.first as KProperty1<EnvVarParams, *> }
    }
    return envNameToPropertyMap.mapNotNull { (name, prop) ->
        val maybe = converters
            .asSequence()
            .map { it.convert(instance, prop) }
            .filterIsInstance<Maybe.Some<*>>()
            .firstOrNull()
            ?: throw UnsupportedOperationException("Unsupported property type. Property ${prop.name} of type ${prop.returnType}")

        // Properties whose converted value is null are left out of the map
        (maybe.value as String?)?.let { name to it }
    }.toMap()
}

internal fun KType.isString() = jvmErasure == String::class

internal fun KType.isInt() = jvmErasure == Int::class

internal fun KType.isLong() = jvmErasure == Long::class

/**
 * Matches List<String> only, so List<Int> or List<*> is rejected.
 */
internal fun KType.isStringList() = jvmErasure == List::class && arguments.size == 1 && arguments.single().type?.jvmErasure == String::class

internal fun KType.isBoolean() = jvmErasure == Boolean::class
