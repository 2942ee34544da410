package circlet.client.api

/**
 * One profile setting: the [selector] it is stored under, its [default] and how a value is packed
 * into the setting sent to the service.
 */
class SettingField<T>(
    val selector: String,
    val default: SettingGeneric<T>,
    private val pack: (T) -> SettingGeneric<T>
) {
    /**
     * Packs with the same function that built default, so both share one setting type.
     */
    fun packValue(value: T): Setting = pack(value)

    override fun toString(): String = selector
}
