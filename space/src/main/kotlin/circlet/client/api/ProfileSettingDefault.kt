package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The default value of a profile setting: the setting's selector and its value.
 */
@ApiSerializable
class ProfileSettingDefault(val setting: String, val default: Setting)
