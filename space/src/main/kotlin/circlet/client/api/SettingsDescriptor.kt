package circlet.client.api

/**
 * A group of profile settings; each field's selector is the group's [name] and the field's name
 * joined by a slash.
 */
abstract class SettingsDescriptor(val name: String) {

    /**
     * The default is packed by the same function; group "chat" with field "compact" gives selector
     * "chat/compact".
     */
    protected fun <T> field(fieldName: String, default: T, pack: (T) -> SettingGeneric<T>): SettingField<T> =
        SettingField("$name/$fieldName", pack(default), pack)

    protected fun booleanField(fieldName: String, default: Boolean): SettingField<Boolean> =
        field(fieldName, default, ::BooleanSettingDTO)
}
