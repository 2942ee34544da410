/*
 * Declares the HTTP contract for the rich-text resource: one suspend POST call that parses
 * markdown text into an RtDocument tree, with an optional schemaVersion flag that may shape the
 * result.
 */
package circlet.client.api.richText

import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Deprecation is set on the whole interface, so it covers parseMarkdown too; hidden is set to
 * true.
 */
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
@HttpApi(resource = "rich-text")
interface RichTextService : Api {
    /**
     * Flags groups API flags under the name rich-text, the same string as the resource path.
     */
    object Flags : ApiFlags("rich-text") {
        /**
         * SchemaVersion is flag 1 of Flags, and parseMarkdown binds its schemaVersion parameter to
         * it.
         */
        object SchemaVersion : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }

    /**
     * Gated by the experimental HTTP API feature flag; schemaVersion defaults to null for HTTP
     * callers as in Kotlin, and the result may be null.
     */
    @HttpApiFeatureFlag(flag = AppFeatureFlag.ExperimentalHttpApi::class)
    @Http.Post(path = "parse-markdown")
    @HttpApiDoc(doc = "Parses [Space markdown syntax](https://www.jetbrains.com/help/space/markdown-syntax.html) into a tree presentation.\nWarning: we are currently refining the hierarchy of the RtDocument, and it is likely to undergo changes in the near future. This hierarchy will be utilized in various subsystems such as documents, chats, and issues.")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "schemaVersion", defaultValue = "null")])
    suspend fun parseMarkdown(
        text: String,
        @ApiFlagAnnotation(cls = Flags.SchemaVersion::class) schemaVersion: String? = null,
    ): RtDocument?
}
