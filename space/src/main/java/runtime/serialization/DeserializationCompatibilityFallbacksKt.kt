/*
 * Turns adapter classes into initialized instances and merges their alias and fallback-subtype
 * tables into single maps, failing fast on conflicts or invalid class pairs.
 */
package runtime.serialization

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

import platform.common.CompatibilityDeserializationAdapter

/**
 * Each class needs a public no-argument constructor, and every adapter is constructed before any
 * of them is initialized.
 */
fun initCompatibilityDeserializationAdapters(adapterClasses: Collection<Class<out CompatibilityDeserializationAdapter>>): List<CompatibilityDeserializationAdapter> {
  val adapters: List<CompatibilityDeserializationAdapter> =
    adapterClasses.map { return@map it.getConstructor().newInstance() as CompatibilityDeserializationAdapter }

  adapters.forEach { it.initialize() }

  return adapters
}

fun getAliases(adapters: List<CompatibilityDeserializationAdapter>): Map<String, KClass<*>> {
  return buildMap<String, KClass<*>> {
    adapters.forEach { adapter ->
      adapter.httpApiAliases.entries.forEach { (alias: String, impl: KClass<*>) ->
        if (putIfAbsent(alias, impl) != null) {
          error("Duplicate alias '$alias' found")
        }
      }
    }
  }
}

fun getFallbackSubtypes(adapters: List<CompatibilityDeserializationAdapter>): Map<KClass<*>, KClass<*>> {
  return buildMap<KClass<*>, KClass<*>> {
    adapters.forEach { adapter ->
      adapter.fallbackSubTypes.entries.forEach { (base: KClass<*>, impl: KClass<*>) ->
        val error: String? = when {
          !base.isOpen && !base.isAbstract && !base.isSealed -> "${base.simpleName} should be open, abstract or sealed classes"
          !impl.isOpen && !impl.isAbstract && !impl.isSealed -> "${impl.simpleName} should be open, abstract or sealed classes"
          !impl.isSubclassOf(base) -> "${impl.simpleName} should be a subclass of ${base.simpleName}"
          else -> null
        }

        if (error != null) {
          error("Incorrect default implementation specified in ${adapter.javaClass.simpleName} - $error")
        }

        if (putIfAbsent(base, impl) != null) {
          error("Duplicate default implementations found for open class ${base.simpleName})")
        }
      }
    }
  }
}
