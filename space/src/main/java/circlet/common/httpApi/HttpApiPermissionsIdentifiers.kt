/*
 * Registers one ephemeral HTTP API identifier whose options are the permission rights found by
 * scanning every subtype of Right. Each subtype is skipped if it is marked NotHttpApi, fails
 * checkForFeatures or is not a Kotlin object. Every remaining object becomes a constant option
 * keyed by its uniqueCode, with a name derived from its title. Options that are hidden by
 * annotation, behind an internal feature flag or hidden by deprecation are also gathered into a
 * set passed along with the identifier.
 */
package circlet.common.httpApi

import circlet.common.permissions.Right
import circlet.platform.api.HttpApiEphemeralIdentifierRegistrationContext
import circlet.platform.api.HttpApiEphemeralIdentifiers
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Description
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_Identifier
import circlet.platform.api.httpApi.HA_IdentifierOption
import runtime.container.scanSubtypesRecursive
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.isInternal
import kotlin.reflect.full.findAnnotation

object HttpApiPermissionsIdentifiers : HttpApiEphemeralIdentifiers {
    override fun HttpApiEphemeralIdentifierRegistrationContext.registerEphemeralIdentifiers() {
        val value = "PermissionIdentifier"
        val hidden = mutableSetOf<String>()
        val options = classScanner
            .scanSubtypesRecursive(Right::class.java)
            .mapNotNull { rightJClass ->
                val rightClass = rightJClass.kotlin

                if (rightClass.findAnnotation<NotHttpApi>() != null) return@mapNotNull null

                if (!checkForFeatures(rightClass)) return@mapNotNull null

                val rightInstance = rightClass.objectInstance ?: return@mapNotNull null

                val rawName = rightInstance.title.lowercase()
                // The title is lowercased first, so only token starts end up uppercase; for
                // example "Edit issue-tags" splits into edit, issue, tags and yields
                // "PermissionIdentifier.EditIssueTags". Leading characters that cannot start a
                // Java identifier, such as digits, are dropped before the final capitalisation.
                val name = "$value.${rawName.splitByPredicate { char -> !char.isJavaIdentifierPart() }.joinToString("") { token -> token.replaceFirstChar { it.titlecase() } }.dropWhile { char -> !char.isJavaIdentifierStart() }.replaceFirstChar { it.titlecase() }}"

                // A flag from the HttpApiFeatureFlag annotation wins over the right's own
                // featureFlag, and a flag class that is not an object throws.
                val featureFlag = rightClass.findAnnotation<HttpApiFeatureFlag>()
                    ?.let { it.flag.objectInstance ?: error("`FeatureFlag`s must be defined as objects") }
                    ?: rightInstance.featureFlag

                if (rightClass.findAnnotation<HttpApiHiddenSubclass>() != null
                    || featureFlag?.isInternal() ?: false
                    || rightClass.findAnnotation<HttpApiDeprecated>()?.hidden ?: false
                ) hidden.add(name)
                featureFlag?.let { registerFeatureFlag(it) }

                // An HttpApiDoc annotation takes precedence for the description, with a blank
                // helpTopic turned into null. HA_Experimental comes only from the annotation's
                // flag, and only when that flag is not internal.
                HA_IdentifierOption.Const(
                    rightInstance.uniqueCode,
                    name,
                    rightClass.findAnnotation<HttpApiDoc>()?.let { HA_Description(it.doc, it.helpTopic.takeIf(String::isNotBlank)) } ?: rightInstance.description.takeIf(String::isNotBlank)?.let { HA_Description(it, null) },
                    rightClass.findAnnotation<HttpApiDeprecated>()?.let { HA_Deprecation(it.message, it.since, it.forRemoval) },
                    rightClass.findAnnotation<HttpApiFeatureFlag>()?.flag?.objectInstance?.takeUnless(FeatureFlag::isInternal)?.let { HA_Experimental(it.description.takeIf(String::isNotBlank)) },
                    featureFlag?.name,
                    rightInstance.optionalFeature?.name,
                )
            }

        // The identifier's key is the lowercased form "permissionidentifier", while
        // "PermissionIdentifier" is the display value and the prefix used in option names.
        registerEphemeralIdentifier(
            HA_Identifier(
                value.lowercase(),
                value,
                options,
                null,
                null,
            ),
            hidden = hidden,
        )
    }
}

// Splits at every character matching the predicate; the matching characters are dropped, as are empty parts.
private inline fun String.splitByPredicate(predicate: (Char) -> Boolean): List<String> {
    val result = mutableListOf<String>()
    // Start index of the part currently being collected, moved past each matching character.
    var base = 0
    indices.forEach { index ->
        if (predicate(this[index])) {
            // Consecutive or leading separators give base == index, so no empty part is added.
            if (base < index) {
                result.add(substring(base, index))
            }
            base = index + 1
        }
    }
    // Adds the trailing part; for example "a--b-" yields ["a", "b"] because the final separator
    // leaves base equal to length.
    if (base != length) result.add(substring(base))
    return result
}
