package circlet.platform.api

/**
 * An optional value as an option that is always given: null stands in the option as null (a value
 * to clear), unlike [kOptionOfNullable], where null leaves the option empty.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("kOptionOfOptional")
fun <T : Any> T?.kOption(): KOption<T> = KOption.value(this) as KOption<T>
