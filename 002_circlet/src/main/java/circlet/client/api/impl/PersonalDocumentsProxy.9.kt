package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RemoveRedundantQualifierName", "PackageDirectoryMismatch", "SENSELESS_COMPARISON")
private class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {
    
    public override suspend fun searchFolderItems(profile: ProfileIdentifier, folder: FolderIdentifier, query: String, includeBody: Boolean?, foldersOnly: Boolean?, batchInfo: BatchInfo): Batch<DocumentFolderItem> =
    __decorator.decorateApiCall {
        // Fails the call before any JSON is built when the service lacks this flag.
        Documents.Flags.SearchFolderItems.check(__service)
        val __factory = JsonNodeFactory(false)
        val __obj = __factory.objectNode()
        val __context = JsonBuilderContext(__obj, __factory, jsonTreeParser)
    
        // Each nested argument gets its own object node, filled by its jsonify function and then
        // attached under its key, so the key is present even if nothing is written into it.
        run {
            val _localCtx = __context.putContext("profile")
            val __lobj = _localCtx.factory.objectNode()
            val __lcontext = JsonBuilderContext(__lobj, _localCtx.factory, _localCtx.mapper)
            // The parameter type is non-null, so this check always passes; a null would leave an
            // empty object under the key.
            if (profile != null) {
                profile.jsonify_ProfileIdentifier(__lcontext, __service.registry)
            }
            _localCtx.nodeSetter(__lobj)
        }
    
        run {
            val _localCtx = __context.putContext("folder")
            val __lobj = _localCtx.factory.objectNode()
            val __lcontext = JsonBuilderContext(__lobj, _localCtx.factory, _localCtx.mapper)
            if (folder != null) {
                folder.jsonify_FolderIdentifier(__lcontext, __service.registry)
            }
            _localCtx.nodeSetter(__lobj)
        }
    
        __context.put("query", query)
        // includeBody and foldersOnly are sent only when non-null, and only then is their feature
        // flag checked, so a server without that flag still accepts calls that leave them null.
        if (includeBody != null) {
            Documents.Flags.SearchIncludeBody.check(__service)
            __context.put("includeBody", includeBody)
        }
        
        if (foldersOnly != null) {
            Documents.Flags.SearchFoldersOnly.check(__service)
            __context.put("foldersOnly", foldersOnly)
        }
        
    
        run {
            val _localCtx = __context.putContext("batchInfo")
            val __lobj = _localCtx.factory.objectNode()
            val __lcontext = JsonBuilderContext(__lobj, _localCtx.factory, _localCtx.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(__lcontext, __service.registry)
            }
            _localCtx.nodeSetter(__lobj)
        }
    
        val _args: JsonObject = JsonObjectWrapper(__obj)
        // makeCallNotNull means the result parser must produce a batch; the parser class turns the
        // response into Batch<DocumentFolderItem>.
        __service.makeCallNotNull(
    		"PersonalDocuments",
    		"searchFolderItems",
    		_args,
    		true,
            parser = PersonalDocumentsProxySearchFolderItemsResultClosure1x1()
    	)
    }
}
