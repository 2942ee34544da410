package circlet.platform.metrics.product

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
    /**
     * The kind of a group; COUNTER is the only one. Both enum column helpers record text: the
     * second converts through toString, and its cast to Column<E, C> only changes the static type.
     */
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
     * A column of an enum's values, each recorded as the text of the value of type [C] that [conversion] gives it.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified E : Enum<E>, C : Any> MetricsEvent.enum(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        noinline conversion: (E) -> C
    ): MetricsEvent.Column<E, C> =
        registerEnumColumn(E::class, name, description, optional, transient, { conversion(it).toString() }) as MetricsEvent.Column<E, C>
}
