package circlet.client.api

/**
 * A profile setting that carries one value of type [T].
 */
abstract class SettingGeneric<T> : Setting() {
    /**
     * Each subclass overrides this with its constructor value, as SkinToneSettingDTO does.
     */
    abstract val value: T
}
