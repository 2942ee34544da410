package circlet.platform.metrics.product

import kotlin.reflect.KClass

/**
 * The values of the enum [type], each as [conversion] records it.
 */
class KotlinEnumerationValuePattern<E : Enum<E>>(val type: KClass<E>, val conversion: (E) -> String) : ColumnValuePattern<String>
