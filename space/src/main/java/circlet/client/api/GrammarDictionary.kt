/*
 * Declares the profile-scoped API for personal grammar dictionaries, each one chosen by a
 * GrammarDictionaryType. A live channel and a word count sit beside three HTTP endpoints that
 * read, add and remove entries. Those three endpoints are also gated by an app feature flag. Every
 * method carries the UserDictionaries API flag defined at the end of the interface. The whole
 * interface is marked deprecated and hidden.
 */
package circlet.client.api

import circlet.common.dictionary.GrammarDictionaryEntryEvent_DTO
import circlet.common.dictionary.GrammarDictionaryEntry_DTO
import circlet.common.dictionary.GrammarDictionaryType
import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.Rest
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(resource = "team-directory/profiles")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface GrammarDictionary : Api {
    /**
     * Delivers an initial list of entries, whose elements may be null, followed by change events,
     * with the subscription bound to the caller's lifetime.
     */
    @ApiFlagAnnotation(cls = Flags.UserDictionaries::class)
    suspend fun liveDictionary(
        lifetime: LifetimeSource,
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType
    ): InitializedChannel<GrammarDictionaryEntryEvent_DTO, List<GrammarDictionaryEntry_DTO?>>


    /**
     * Like liveDictionary, it carries no Rest annotation; it returns the number of words in the
     * chosen dictionary as a Long.
     */
    @ApiFlagAnnotation(cls = Flags.UserDictionaries::class)
    suspend fun wordCount(
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType
    ): Long

    @ApiFlagAnnotation(cls = Flags.UserDictionaries::class)
    @HttpApiFeatureFlag(AppFeatureFlag.GrazieIntegrations::class)
    @Rest.Get("/grammar-dictionary", displayName = "Get the personal dictionary entries")
    @HttpApiDoc("This endpoint will return user's personal grammar dictionary entries")
    suspend fun getDictionary(
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType
    ): List<GrammarDictionaryEntry_DTO>

    @ApiFlagAnnotation(cls = Flags.UserDictionaries::class)
    @HttpApiFeatureFlag(AppFeatureFlag.GrazieIntegrations::class)
    @Rest.Create("/grammar-dictionary/add", displayName = "Add the entry to the personal dictionary")
    @HttpApiDoc("This endpoint will try to add an entry to the user's personal grammar dictionary " +
            "and return true if the value is valid for dictionary, were not present before and then added and false otherwise.")
    /**
     * The Boolean result is the only sign of whether the dictionary changed, so callers must check
     * it rather than expect an error.
     */
    suspend fun addToDictionary(
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType,
        entry: GrammarDictionaryEntry_DTO
    ): Boolean

    /**
     * Removal takes only the entry's value string, whereas adding takes a full entry DTO.
     */
    @ApiFlagAnnotation(cls = Flags.UserDictionaries::class)
    @HttpApiFeatureFlag(AppFeatureFlag.GrazieIntegrations::class)
    @Rest.Delete("/grammar-dictionary/remove", displayName = "Remove the entry from the personal dictionary")
    @HttpApiDoc("This endpoint will try to remove an entry from the user's personal grammar dictionary and return true if the value was present and removed and false otherwise.")
    suspend fun removeFromDictionary(
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType,
        entryValue: String
    ): Boolean

    /**
     * Groups the flags under the name "dictionary"; its one flag is tied to an obsolete on-premise
     * version marker.
     */
    object Flags : ApiFlags("dictionary") {
        object UserDictionaries : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }
}
