package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A date in the legacy form: its text in the default date format ([DEFAULT_DATE_FORMAT]), as older clients read it.
 */
@ApiSerializable
data class ADateObsolete(val internal: String)
