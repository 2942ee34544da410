package circlet.platform.metrics.product

import kotlin.reflect.KClass

/**
 * A group of metrics events: its [name], [description], [type] and numeric [id]. Its events name it as their group; the
 * column helpers declared here are used by the events nested in a group.
 */
abstract class MetricsEventGroup(
    val name: String,
    val description: String,
    val type: Type,
    val id: Int
) {
    enum class Type {
        COUNTER
    }

    /**
     * A column of an enum's values, each recorded as [conversion] gives it (the constant's name by default).
     */
    inline fun <reified E : Enum<E>> MetricsEvent.enum(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        noinline conversion: (E) -> String = { it.name },
        defaultValue: E? = null
    ): MetricsEvent.Column<E, String> =
        registerEnumColumn(E::class, name, description, optional, transient, conversion, defaultValue)

    /**
     * A column of an enum's values, each recorded as the value of type [C] that [conversion] gives it.
     */
    inline fun <reified E : Enum<E>, C : Any> MetricsEvent.enum(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        noinline conversion: (E) -> C
    ): MetricsEvent.Column<E, C> =
        registerConvertedEnumColumn(E::class, name, description, optional, transient, conversion)
}

/**
 * Registers a column of the enum [type]'s values recorded as [conversion] gives them; its pattern holds the recorded
 * values as text.
 */
@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <E : Enum<E>, C : Any> MetricsEvent.registerConvertedEnumColumn(
    type: KClass<E>,
    name: String,
    description: String,
    optional: Boolean,
    transient: Boolean,
    conversion: (E) -> C
): MetricsEvent.Column<E, C> = register(
    MetricsEvent.Column(
        name,
        description,
        type,
        optional,
        false,
        transient,
        KotlinEnumerationValuePattern(type) { conversion(it).toString() } as ColumnValuePattern<C>,
        conversion
    )
)
