package circlet.client.api

import platform.common.SkinTone

/**
 * The emoji settings of a profile: the skin tone emojis that take one are shown in.
 */
object EmojisSettings : SettingsDescriptor("emojis") {
    /**
     * Stored under the key "tone"; without a saved value it is SkinTone("default").
     */
    val tone = field("tone", SkinTone("default"), EmojisSettingsToneClosure)
}
