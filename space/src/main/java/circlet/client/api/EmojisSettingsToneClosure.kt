/*
 * Turns a SkinTone into a SkinToneSettingDTO by delegating to that DTO's constructor.
 */
package circlet.client.api

import platform.common.SkinTone

internal object EmojisSettingsToneClosure : (@ParameterName("skinTone") SkinTone) -> SkinToneSettingDTO by ::SkinToneSettingDTO
