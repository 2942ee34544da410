/*
 * A serializable record of a member profile holding identity, display name, avatar references,
 * languages, account-status flags and dates. Every field except id, username and name has a
 * default, so callers can pass only those three. It implements AExtendedEntityRecord in org scope.
 * It replaces the data-class equals and hashCode with hand-written versions that compare and hash
 * the same twelve fields.
 */
package circlet.client.api

import circlet.client.api.fields.AExtendedEntityRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
@ApiSerializable
data class TD_MemberProfile(
    override val id: String,
    val username: String,
    val name: TD_ProfileName,
    val speaksEnglish: Boolean = false,
    val smallAvatar: String? = null,
    val avatar: String? = null,
    val profilePicture: String? = null,
    val languages: List<TD_ProfileLanguage> = emptyList(),
    @HttpApiDoc(
        doc = "Whether the user account has been deactivated. See also `leftAt`.",
        helpTopic = "deactivate-user-accounts.html"
    )
    override val archived: Boolean = false,
    val notAMember: Boolean = false,
    @HttpApiDeprecated(message = "use `accessSuspended` instead", since = "2023-08-30", forRemoval = true)
    @Deprecated("To be removed")
    val suspended: Boolean? = false,
    @HttpApiDeprecated(message = "use `accessSuspendedAt` instead", since = "2023-08-30", forRemoval = true)
    @Deprecated("To be removed")
    val suspendedAt: KotlinXDateTime? = null,

    val joined: KotlinXDate? = null,
    @HttpApiDoc(
        doc = "Date at which the user account has been deactivated",
        helpTopic = "deactivate-user-accounts.html"
    )
    val leftAt: KotlinXDateTime? = null,
    override val arenaId: String = PeopleArena.prefix,
    val `abstract`: Boolean = false,
    val email: String? = null,
    val memberSince: KotlinXDateTime? = null,
    val totalLogin: Int? = null,
    val badges: List<String> = emptyList(),
    val properlyInitalized: Boolean = false,
    val isBot: Boolean = false,
    val profileHash: String? = null,
    val isSuspended: Boolean? = null,
    val accessType: String? = null,
    val preference: String? = null,
    val _arena: String = arenaId,
) : AExtendedEntityRecord {
    // Starts null, and the private setter means only this class can assign it; equals and hashCode
    // ignore it.
    override var temporaryId: String? = null
        private set

    // A getter rather than a stored field, and it gives Org for every profile.
    override val scope get() = ExtendedTypeScope.Org

    // Returns leftAt unchanged, so null means no deactivation date is recorded.
    fun leftDate(): KotlinXDateTime? = leftAt

    // Suspension fields and the arena id take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match rejects null and every other type before the cast below.
        if (other == null || javaClass != other.javaClass) return false

        other as TD_MemberProfile

        // Besides the excluded fields already noted, abstract, email, memberSince, totalLogin,
        // badges, properlyInitalized, isBot, profileHash, isSuspended, accessType, preference and
        // _arena are also ignored, so profiles differing only there compare equal.
        if (id != other.id) return false
        if (username != other.username) return false
        if (name != other.name) return false
        if (speaksEnglish != other.speaksEnglish) return false
        if (smallAvatar != other.smallAvatar) return false
        if (avatar != other.avatar) return false
        if (profilePicture != other.profilePicture) return false
        // List equality checks elements in order, so the same languages in a different order make
        // two profiles unequal.
        if (languages != other.languages) return false
        if (archived != other.archived) return false
        if (notAMember != other.notAMember) return false
        if (joined != other.joined) return false
        if (leftAt != other.leftAt) return false

        return true
    }

    // Must hash exactly the fields equals compares so that equal profiles get equal hashes, and a
    // field added to one method must be added to the other.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + speaksEnglish.hashCode()
        // A null field adds 0, so it still shifts the running result by the factor 31 and position
        // still matters.
        result = 31 * result + (smallAvatar?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + languages.hashCode()
        result = 31 * result + archived.hashCode()
        result = 31 * result + notAMember.hashCode()
        result = 31 * result + (joined?.hashCode() ?: 0)
        result = 31 * result + (leftAt?.hashCode() ?: 0)
        return result
    }
}
