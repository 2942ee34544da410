package circlet.client.api.impl

import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.TypographySettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement

/*
 * The JSON forms of what a workspace keeps of the signed-in user's profile; each writer is the inverse of the
 * matching parse function.
 */

fun jsonify_TD_MemberProfile(value: TD_MemberProfile, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Scalars are put unconditionally. Only the three dates suspendedAt, leftAt and memberSince
    // are skipped when null, and each one that is present goes out as a nested object.
    with(builder) {
        put("id", value.id)
        put("username", value.username)
        putObject("name") { jsonify_TD_ProfileName(value.name, this, registry) }
        put("speaksEnglish", value.speaksEnglish)
        put("smallAvatar", value.smallAvatar)
        put("avatar", value.avatar)
        put("profilePicture", value.profilePicture)
        // Languages keep their list order, and an empty list still writes an empty "languages"
        // array.
        putArray("languages") { value.languages.forEach { x -> push { jsonify_TD_ProfileLanguage(x, this, registry) } } }
        put("archived", value.archived)
        put("notAMember", value.notAMember)
        put("suspended", value.suspended)
        value.suspendedAt?.let { x -> putObject("suspendedAt") { jsonify_KDateTime(x, this, registry) } }
        // Unlike the other dates, joined is sent as its toString() text, which is null when joined
        // is.
        put("joined", value.joined?.toString())
        value.leftAt?.let { x -> putObject("leftAt") { jsonify_KDateTime(x, this, registry) } }
        put("abstract", value.`abstract`)
        put("email", value.email)
        value.memberSince?.let { x -> putObject("memberSince") { jsonify_KDateTime(x, this, registry) } }
        put("totalLogin", value.totalLogin)
        putArray("badges") { value.badges.forEach { x -> push(x) } }
        put("properlyInitalized", value.properlyInitalized)
        put("isBot", value.isBot)
        put("profileHash", value.profileHash)
        put("isSuspended", value.isSuspended)
        put("accessType", value.accessType)
        put("preference", value.preference)
        put("arenaId", value.arenaId)
    }
}

fun jsonify_TD_ProfileName(value: TD_ProfileName, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("firstName", value.firstName)
        put("lastName", value.lastName)
    }
}

fun jsonify_TD_ProfileLanguage(value: TD_ProfileLanguage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        putObject("language") { jsonify_TD_Language(value.language, this, registry) }
        // The name key is left out when the language has no name, while language itself is always
        // written.
        value.name?.let { x -> putObject("name") { jsonify_TD_ProfileName(x, this, registry) } }
    }
}

fun jsonify_TD_Language(value: TD_Language, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("shortName", value.shortName)
        put("version", value.version)
        put("locale", value.locale)
        put("title", value.title)
        put("openVsxName", value.openVsxName)
        put("arenaId", value.arenaId)
    }
}

fun jsonify_NavBarMenuItem(value: NavBarMenuItem, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // NavBarMenuItem adds no keys, so it is written as an empty object.
    with(builder) {
    }
}

/**
 * The JSON is not read, and every call returns a default TypographySettings.
 */
fun parse_TypographySettings(json: JsonElement, context: CallContext): TypographySettings = TypographySettings()
