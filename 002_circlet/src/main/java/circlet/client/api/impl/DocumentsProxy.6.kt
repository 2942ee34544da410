package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.FolderAccess
import circlet.client.api.FolderWithEffectiveRights
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

// Proxies the Documents API over decorated, suspending calls.
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName")
internal class DocumentsProxy public constructor(
    private val __decorator: ApiDecorator
) : Documents {

    override suspend fun folderByAlias2(alias: String): Ref<DocumentFolder>? = __decorator.decorateApiCall {
        val aliasValue = alias
        // JsonNodeFactory(false) keeps decimal values as they come instead of normalizing them;
        // each call builds its own factory and root object, so no JSON state is shared between
        // calls.
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        jsonBuilder.put("alias", aliasValue)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        // The alias goes out as is, with no trimming or validation, so an empty alias is sent as
        // an empty string.
        return@decorateApiCall get__service().makeCall("Documents", "folderByAlias2", payload, true, null, DocumentsProxyFolderByAlias2ResultClosure1x1()) as Ref<DocumentFolder>?
    }

    override suspend fun folderByAliasWithEffectiveRights(alias: String): FolderWithEffectiveRights? = __decorator.decorateApiCall {
        val flag = Documents.Flags.InitialGrantedRights
        // Checked before the payload is built, so a service that lacks InitialGrantedRights fails
        // the call without sending a request.
        check(flag, get__service())
        val aliasValue = alias
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        jsonBuilder.put("alias", aliasValue)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        return@decorateApiCall get__service().makeCall("Documents", "folderByAliasWithEffectiveRights", payload, true, null, DocumentsProxyFolderByAliasWithEffectiveRightsResultClosure1x1()) as FolderWithEffectiveRights?
    }

    override suspend fun folderOwnAccess(folderTid: String): FolderAccess = __decorator.decorateApiCall {
        val flag = DocumentApiCommonFlags.GranularPermissions
        // The call is only allowed when the service has GranularPermissions; the check runs inside
        // the decorated block, ahead of any request.
        check(flag, get__service())
        val folderTidValue = folderTid
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        jsonBuilder.put("folderTid", folderTidValue)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        // makeCallNotNull is used here and in formatMigrationEnabled because the results are
        // non-nullable, while the alias lookups use makeCall and may return null.
        return@decorateApiCall get__service().makeCallNotNull("Documents", "folderOwnAccess", payload, true, null, DocumentsProxyFolderOwnAccessResultClosure1x1()) as FolderAccess
    }

    @Suppress("UNUSED_VARIABLE")
    override suspend fun formatMigrationEnabled(): Boolean = __decorator.decorateApiCall {
        val flag = Documents.Flags.FormatMigrationMode
        // Guarded by FormatMigrationMode; without that flag the call never reaches the service.
        check(flag, get__service())
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        // The request has no parameters, so the payload stays an empty object.
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        return@decorateApiCall get__service().makeCallNotNull("Documents", "formatMigrationEnabled", payload, true, null, DocumentsProxyFormatMigrationEnabledResultClosure1x1()) as Boolean
    }

}
