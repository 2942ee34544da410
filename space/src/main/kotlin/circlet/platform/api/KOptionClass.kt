package circlet.platform.api

/**
 * An optional value that may be present with null: a parameter that is left out ([none]) differs
 * from one set to null.
 */
class KOption<out T> private constructor(val hasValue: Boolean, private val optionValue: T?) {
    /**
     * Unchecked cast: with hasValue it holds whatever value() was given, null included.
     */
    @Suppress("UNCHECKED_CAST")
    val value: T
        get() = if (hasValue) optionValue as T else throw NoSuchElementException("KOption has no value")

    override fun equals(other: Any?): Boolean = other is KOption<*> && other.hasValue == hasValue && other.optionValue == optionValue

    /**
     * Equal options hash alike: none gives 0, a held null gives 31 + 0.
     */
    override fun hashCode(): Int = if (hasValue) 31 + optionValue.hashCode() else 0

    override fun toString(): String = if (hasValue) "KOption($optionValue)" else "KOption.none"

    companion object {
        val none: KOption<Nothing> = KOption(false, null)

        /**
         * Both getters would be getNone on the JVM; this name keeps them apart.
         */
        @get:JvmName("getNoneOption")
        val None: KOption<Nothing> get() = none

        fun <T> value(value: T): KOption<T> = KOption(true, value)

        @JvmName("noneOption")
        fun <T> none(): KOption<T> = none

        /**
         * Unlike value(null), a null here gives none.
         */
        fun <T : Any> ofNullable(value: T?): KOption<T> = if (value == null) none else value(value)

        @Suppress("FunctionName")
        fun <T> Some(value: T): KOption<T> = value(value)
    }
}
