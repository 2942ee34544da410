package circlet.platform.metrics.product

import kotlin.reflect.KClass

/**
 * The values that the component of [type] gives.
 */
class ComponentColumnValuePattern<T>(val type: KClass<out ColumnValuePatternComponent<T>>) : ColumnValuePattern<T>
