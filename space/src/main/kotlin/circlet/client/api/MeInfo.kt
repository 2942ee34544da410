package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * What the server tells the signed-in user about their account: the profile, and the language,
 * picture, navigation and theme the user chose.
 */
@ApiSerializable
class MeInfo(
    val profile: Ref<TD_MemberProfile>,
    val profilePic: String?,
    val preferredLanguage: Ref<TD_Language>,
    val englishLanguage: Ref<TD_Language>,
    val navBarMenuItems: List<NavBarMenuItem>?,
    val typographySettings: TypographySettings?,
    val firstDayOfWeek: Int,
    val themeName: String?,
    val todoFilters: Boolean
)
