/*
 * Declares the team-directory HTTP API for the language catalogue and for the spoken languages
 * attached to a profile. Because the resource is empty, each path annotation is the full path
 * under the API root. The {profile} and {language} placeholders in a path are filled from the
 * parameters of the same name. Every method carries the AdvancedTeamDirectory optional feature.
 * Reading a profile's languages needs ViewMemberLocations, while updating or deleting one needs
 * EditLanguages.
 */
package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_Language
import circlet.client.api.TD_ProfileLanguage
import circlet.common.permissions.EditLanguages
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.ViewMemberLocations
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

/**
 * The deprecation applies to the whole interface. Of the four methods, only languages() declares
 * no Rights annotation, and it returns Refs rather than full TD_Language values.
 * updateSpokenLanguage takes the language as a non-path parameter, while deleteSpokenLanguage
 * takes it from the {language} path segment.
 */
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
@HttpApi(resource = "")
interface Languages : Api {
    /**
     * Get all languages
     */
    @Rest.Query(path = "team-directory/languages")
    @HttpApiDoc("Get all languages")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun languages(): List<Ref<TD_Language>>

    /**
     * Get spoken languages of a profile.
     */
    @Rest.Query(path = "team-directory/profiles/{profile}/spoken-languages")
    @Rights(rights = [ViewMemberLocations::class])
    @HttpApiDoc("Get spoken language of a profile")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun querySpokenLanguages(profile: ProfileIdentifier): List<TD_ProfileLanguage>

    /**
     * Update a spoken language of [profile]. When given, [firstName] and [lastName] add a localized name to the profile.
     */
    @Rest.Create(path = "team-directory/profiles/{profile}/spoken-languages")
    @Rights(rights = [EditLanguages::class])
    @HttpApiDoc("Update spoken language for a profile. Optionally, firstName and lastName can be specified to add a localized name to the profile.")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun updateSpokenLanguage(profile: ProfileIdentifier,
                                     language: String,
                                     firstName: String?,
                                     lastName: String?): TD_ProfileLanguage

    /**
     * Delete a spoken language of [profile].
     */
    @Rest.Delete(path = "team-directory/profiles/{profile}/spoken-languages/{language}")
    @Rights(rights = [EditLanguages::class])
    @HttpApiDoc("Delete spoken language for a profile")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun deleteSpokenLanguage(profile: ProfileIdentifier, language: String)
}
