package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The default value of a profile setting.
 */
@ApiSerializable
class ProfileSettingDefault
