/*
 * Provides a base for product metrics events, where each event keeps an ordered registry of typed
 * columns. Each builder method wraps its arguments in a Column with a value pattern and a
 * conversion from the raw value to the stored value. It then hands the column to register, which
 * rejects duplicate or malformed names. Columns are created in property initializers, so the
 * shared organisation, client and uniqueness columns declared in this class are registered while
 * the base constructor runs, before any subclass column. The registry is read back through columns
 * and hasColumn.
 */
package circlet.platform.metrics.product

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty

/**
 * Without an explicit category, a COUNTER group gets USER and every other group type gets
 * APPLICATION. Because the parameter is nullable, a subclass may also pass null explicitly.
 * presentationTemplate falls back to the description text.
 */
abstract class MetricsEvent(
    val group: MetricsEventGroup,
    val name: String,
    val description: String,
    // default category is defined based on a group
    val category: MetricsEventCategory? = if (group.type == MetricsEventGroup.Type.COUNTER) MetricsEventCategory.USER else MetricsEventCategory.APPLICATION,
    val presentationTemplate: String = description
) {

    /**
     * T is the raw type a caller supplies and C is the type after conversion, which is the type
     * the pattern describes. As a data class, equality covers all nine fields, including the
     * pattern and the conversion function.
     */
    data class Column<T : Any, C : Any>(
        val name: String,
        val description: String,
        val type: KClass<T>,
        val optional: Boolean,
        val identity: Boolean,
        val transient: Boolean,
        val pattern: ColumnValuePattern<C>,
        val conversion: (T) -> C,
        val defaultValue: T? = null
    )

    /**
     * LinkedHashMap keeps registration order, so columns yields the base columns first and then
     * subclass columns in declaration order. This property must stay declared above the first
     * column property: initializers run top to bottom, and register would otherwise find it not
     * yet set.
     */
    private val _columns = LinkedHashMap<String, Column<*, *>>()

    /**
     * Returns the map's live values view rather than a snapshot, so it also shows columns
     * registered after it is read.
     */
    val columns get() = _columns.values

    /**
     * Every builder below ends here, and the same column object comes back so a property can hold
     * it. A name clash throws IllegalArgumentException; for example, a subclass calling
     * long("userId", ...) fails because the base class already registered that name.
     */
    internal fun <T : Any, C : Any> register(column: Column<T, C>): Column<T, C> {
        require(!_columns.containsKey(column.name)) { "Column with name `${column.name}` is already registered in `${this.name}` event" }
        // matches needs the whole name to fit, so "client-type_2" passes, while "client.type" and
        // an empty name fail.
        require(NAME_REGEXP.matches(column.name)) { "Column name `${column.name}` doesn't match the regular expression /${NAME_REGEXP.pattern}/" }
        _columns[column.name] = column
        return column
    }

    /**
     * Looks the column up by name and then compares with data-class equality. It is false when no
     * column has that name, and also when a column with the same name differs in any field.
     */
    fun <T : Any, C : Any> hasColumn(column: Column<T, C>): Boolean = _columns[column.name]?.equals(column) ?: false

    // generic columns

    val orgId = long("orgId", "Organisation unique ID", optional = true, identity = true, transient = true)
    /**
     * Every generic column here is optional and transient. Since each subclass inherits them,
     * their names are taken for the subclass's own columns.
     */
    val orgDomain = string("orgDomain", "Organisation domain name", optional = true, identity = false, transient = true)
    /**
     * Among the generic columns, only orgId and userId are marked as identity.
     */
    val userId = long("userId", "User ID", optional = true, identity = true, transient = true)
    val sessionId = string("sessionId", "User session ID", optional = true, identity = false, transient = true)
    val actionCookie = string("actionCookie", "Action cookie", optional = true, identity = false, transient = true)
    val clientType = string("clientType", "Client type", optional = true, identity = false, transient = true)
    val clientVersion = string("clientVersion", "Client version", optional = true, identity = false, transient = true)
    val clientOS = string("clientOS", "Client OS", optional = true, identity = false, transient = true)
    val clientOSVersion = string("clientOSVersion", "Client OS version", optional = true, identity = false, transient = true)
    val clientBrowser = string("clientBrowser", "Client browser", optional = true, identity = false, transient = true)
    val clientBrowserVersion = string("clientBrowserVersion", "Client browser version", optional = true, identity = false, transient = true)
    val clientIDE = string("clientIDE", "Client IDE", optional = true, identity = false, transient = true)
    val clientIDEVersion = string("clientIDEVersion", "Client IDE version", optional = true, identity = false, transient = true)
    val clientDeviceType = string("clientDeviceType", "Client device type", optional = true, identity = false, transient = true)
    val clientTimezone = string("clientTimezone", "Client timezone", optional = true, identity = false, transient = true)
    val clientCountry = string("clientCountry", "Client country", optional = true, identity = false, transient = true)
    val conflatingKey = string("conflatingKey", "A key used to conflate events. Subsequent occurrences of an event with the same key are ignored", optional = true, identity = false, transient = true)
    val uniqueKey = string("uniqueKey", "Unique key used to distinguish unique user events and set unique* and orgUnique* flags", optional = true, identity = false, transient = true)
    /**
     * The boolean builder has no identity parameter, so these flags always have identity false.
     */
    val orgUniqueDay = boolean("orgUniqueDay", "Whether the event is unique for the day for entire org", optional = true, transient = true)
    val orgUniqueWeek = boolean("orgUniqueWeek", "Whether the event is unique for the week for entire org", optional = true, transient = true)
    val orgUniqueMonth = boolean("orgUniqueMonth", "Whether the event is unique for the month for entire org", optional = true, transient = true)

    val clientUniqueDay =
        boolean("clientUniqueDay", "Whether the event is unique for the day for a user and client type", optional = true, transient = true)
    val clientUniqueWeek =
        boolean("clientUniqueWeek", "Whether the event is unique for the week for a user and client type", optional = true, transient = true)
    val clientUniqueMonth =
        boolean("clientUniqueMonth", "Whether the event is unique for the month for a user and client type", optional = true, transient = true)

    val uniqueDay = boolean("uniqueDay", "Whether the event is unique for the day for a user", optional = true, transient = true)
    val uniqueWeek = boolean("uniqueWeek", "Whether the event is unique for the week for a user", optional = true, transient = true)
    val uniqueMonth = boolean("uniqueMonth", "Whether the event is unique for the month for a user", optional = true, transient = true)

    // Common functions

    @Deprecated("Use string with explicitly set pattern")
    fun string(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: String? = null
    ): Column<String, String> {
        // The generic string columns above go through this deprecated overload, which fixes the
        // pattern to PrimitiveValuePattern.STRING.
        return register(
            Column(
                name,
                description,
                String::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.STRING,
                { it },
                defaultValue
            )
        )
    }

    /**
     * The caller chooses the pattern, for example one made by enumeration or component, and the
     * value is stored unchanged.
     */
    fun string(
        name: String,
        description: String,
        pattern: ColumnValuePattern<String>,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: String? = null
    ): Column<String, String> {
        return register(
            Column(
                name,
                description,
                String::class,
                optional,
                identity,
                transient,
                pattern,
                { it },
                defaultValue
            )
        )
    }

    fun int(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Int? = null
    ): Column<Int, Int> {
        return register(
            Column(
                name,
                description,
                Int::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.INT,
                { it },
                defaultValue
            )
        )
    }

    fun long(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Long? = null
    ): Column<Long, Long> {
        return register(
            Column(
                name,
                description,
                Long::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.LONG,
                { it },
                defaultValue
            )
        )
    }

    /**
     * float, double and boolean take no identity argument and always pass false.
     */
    fun float(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: Float? = null
    ): Column<Float, Float> {
        return register(
            Column(
                name,
                description,
                Float::class,
                optional,
                false,
                transient,
                PrimitiveValuePattern.FLOAT,
                { it },
                defaultValue
            )
        )
    }

    fun double(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: Double? = null
    ): Column<Double, Double> {
        return register(
            Column(
                name,
                description,
                Double::class,
                optional,
                false,
                transient,
                PrimitiveValuePattern.DOUBLE,
                { it },
                defaultValue
            )
        )
    }

    /**
     * Differs from int only in the conversion: the stored value is the result of
     * roundToPowerOfTwo, while the declared type stays Int.
     */
    fun intCounter(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Int? = null
    ): Column<Int, Int> {
        return register(
            Column(
                name,
                description,
                Int::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.INT,
                { roundToPowerOfTwo(it) },
                defaultValue
            )
        )
    }

    /**
     * The Long counterpart of intCounter, which applies roundToPowerOfTwo to the stored value.
     */
    fun longCounter(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Long? = null
    ): Column<Long, Long> {
        return register(
            Column(
                name,
                description,
                Long::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.LONG,
                { roundToPowerOfTwo(it) },
                defaultValue
            )
        )
    }

    fun boolean(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: Boolean? = null
    ): Column<Boolean, Boolean> {
        return register(
            Column(
                name,
                description,
                Boolean::class,
                optional,
                false,
                transient,
                PrimitiveValuePattern.BOOLEAN,
                { it },
                defaultValue
            )
        )
    }

    /**
     * Unlike the other builders, this one always marks the column as identity.
     */
    fun entityId(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: MetricsEntityId? = null
    ): Column<MetricsEntityId, MetricsEntityId> {
        return register(
            Column(
                name,
                description,
                MetricsEntityId::class,
                optional,
                true,
                transient,
                PrimitiveValuePattern.ENTITY_ID,
                { it },
                defaultValue
            )
        )
    }

    /**
     * Only builds a pattern and registers nothing; the result is meant to be passed to the string
     * overload that takes a pattern.
     */
    fun enumeration(vararg value: String): ConstantEnumerationValuePattern {
        return ConstantEnumerationValuePattern(*value)
    }

    /**
     * Only wraps the component type in a pattern, with no registration.
     */
    fun <C : ColumnValuePatternComponent<T>, T> component(type: KClass<C>): ColumnValuePattern<T> {
        return ComponentColumnValuePattern(type)
    }

    /**
     * The default conversion fails when simpleName is null, as it is for anonymous classes. That
     * failure is an IllegalStateException raised when a value is converted, not when the column is
     * registered.
     */
    fun className(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        conversion: ((KClass<*>) -> String) = { checkNotNull(it.simpleName) { "Anonymous classes are not supported" } },
        defaultValue: KClass<*>? = null,
    ): Column<KClass<*>, String> {
        return register(
            Column(
                name,
                description,
                KClass::class,
                optional,
                false,
                transient,
                NamedValuePattern.className(),
                conversion,
                defaultValue
            )
        )
    }

    /**
     * The stored value is KFunction.name, so overloads that share a name produce the same value.
     */
    fun functionName(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: KFunction<*>? = null,
    ): Column<KFunction<*>, String> {
        return register(
            Column(
                name,
                description,
                KFunction::class,
                optional,
                false,
                transient,
                NamedValuePattern.functionName(),
                { it.name },
                defaultValue
            )
        )
    }

    /**
     * The stored value is KProperty.name, with no owner class attached.
     */
    fun propertyName(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: KProperty<*>? = null,
    ): Column<KProperty<*>, String> {
        return register(
            Column(
                name,
                description,
                KProperty::class,
                optional,
                false,
                transient,
                NamedValuePattern.propertyName(),
                { it.name },
                defaultValue
            )
        )
    }

    /**
     * The same conversion function goes both to KotlinEnumerationValuePattern and to the column
     * itself. The pattern and the stored values are therefore built from one mapping.
     */
    fun <E : Enum<E>> registerEnumColumn(
        type: KClass<E>,
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        conversion: (E) -> String,
        defaultValue: E? = null
    ): Column<E, String> = register(
        MetricsEvent.Column(
            name,
            description,
            type,
            optional,
            false,
            transient,
            KotlinEnumerationValuePattern(type, conversion),
            conversion,
            defaultValue
        )
    )

    companion object {
        // Allows ASCII letters, digits, underscore and hyphen, and needs at least one character.
        private val NAME_REGEXP = "[_a-zA-Z0-9-]+".toRegex()
    }
}
