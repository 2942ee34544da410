package circlet.platform.metrics.product

import kotlin.reflect.KClass

/**
 * Any value of a primitive recorded type.
 */
class PrimitiveValuePattern<C : Any> private constructor(val type: KClass<C>) : ColumnValuePattern<C> {
    /**
     * The constructor is private, so these shared instances are the only primitive patterns there
     * are.
     */
    companion object {
        val STRING = PrimitiveValuePattern(String::class)
        val INT = PrimitiveValuePattern(Int::class)
        val LONG = PrimitiveValuePattern(Long::class)
        val FLOAT = PrimitiveValuePattern(Float::class)
        val DOUBLE = PrimitiveValuePattern(Double::class)
        val BOOLEAN = PrimitiveValuePattern(Boolean::class)
        val ENTITY_ID = PrimitiveValuePattern(MetricsEntityId::class)
    }
}
