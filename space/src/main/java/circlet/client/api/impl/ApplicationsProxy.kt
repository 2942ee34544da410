/*
 * Implements the Applications interface on the client by turning each method call into a named
 * remote call. Every method builds a JSON object of its arguments with Jackson nodes and the
 * runtime.json builders, then passes it to __service.makeCall or makeCallNotNull under the service
 * name "Applications" and the method's own name. Each body runs inside
 * __decorator.decorateApiCall, and the block's value becomes the method's result. Several bodies
 * first run a feature-flag check against __service before building anything. Nested values such as
 * identifiers, batch info and KOption fields are written by jsonify_* functions into child nodes
 * attached to the root, and each reply is decoded by a per-method ...ResultClosure1x1 parser.
 */
package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.GpgKeyData
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.AppConnectionError
import circlet.client.api.apps.AppInfo
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.AppsOrdering
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.MarketplaceApps
import circlet.platform.api.AccessRecord
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.inlineKOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Keeps no state beyond the two constructor values. __service supplies the version registration,
 * the registry handed to every jsonify_* call, and the remote call itself. __decorator wraps every
 * method body. Each method creates its own factory and root node, so concurrent calls share only
 * these two fields and the module-level jsonTreeParser.
 */
internal class ApplicationsProxy(
    val __service : ApiService,
    val __decorator: ApiDecorator
) : Applications {

    /**
     * Runs once per instance, during construction, so the registration is done before any method
     * here can reach __service. The first argument is the same "Applications" name that every
     * makeCall in this class passes, and the second is a fixed literal.
     */
    init {
        __service.registerVersion("Applications", "d02859c2b24d1330f9fb5bd1e13e1ce6d910b129")
    }


    /**
     * Sends {"application": {...}, "publicKey": ..., "comment": ...} after the ApplicationGpgKeys
     * check. The reply must be present and is decoded into GpgKeyData by its result closure.
     */
    override suspend fun addAppGpgKey(application: ApplicationIdentifier, publicKey: String, comment: String): GpgKeyData  {
        val result = __decorator.decorateApiCall {

            // The check sits inside the decorated block and ahead of the factory, so it runs
            // before any JSON is built or any request is sent. addAppSshKey below has no such
            // check.
            check(Applications.Flags.ApplicationGpgKeys, __service)

            // JsonNodeFactory(false) is Jackson's node factory with exact BigDecimal handling
            // turned off. A new one is made per call, like every factory in this class.
            val factory = JsonNodeFactory (false)

            // run scopes the builder locals and yields its last expression, the JsonObjectWrapper
            // around rootNode, as rootJsonNode.
            val rootJsonNode = run {
            val rootNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // putContext("application").value { } hands its nested builder as this to
            // jsonify_ApplicationIdentifier. The identifier's fields therefore land in an object
            // under "application" rather than at the root.
            rootBuilder.putContext("application").value {
                if (application != null) {
                   jsonify_ApplicationIdentifier(application, this, __service.registry)
                   }
                }
            rootBuilder.put("publicKey", publicKey)
            rootBuilder.put("comment", comment)

            JsonObjectWrapper(rootNode)
            }

            // The closure passed as the last argument turns the reply JSON into GpgKeyData.
            // Throughout this class, makeCallNotNull is paired with non-null return types, and
            // makeCall with Unit or nullable ones.
            __service.makeCallNotNull("Applications", "addAppGpgKey", rootJsonNode, true, null, ApplicationsProxyAddAppGpgKeyResultClosure1x1())
        }

        return result
    }

    /**
     * Builds the same payload shape as addAppGpgKey, but runs no flag check and passes no parser.
     * decorateApiCall<Unit> fixes the block's type, so nothing but completion reaches the caller.
     */
    override suspend fun addAppSshKey(application: ApplicationIdentifier, publicKey: String, comment: String)   {
        val result = __decorator.decorateApiCall<Unit> {

            val factory = JsonNodeFactory (false)

            val rootJsonNode = run {
            val rootNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            rootBuilder.putContext("application").value {
                if (application != null) {
                   jsonify_ApplicationIdentifier(application, this, __service.registry)
                   }
                }
            rootBuilder.put("publicKey", publicKey)
            rootBuilder.put("comment", comment)

            JsonObjectWrapper(rootNode)
            }

            __service.makeCall("Applications", "addAppSshKey", rootJsonNode, true)
        }

        return result
    }

    /**
     * Guarded by a MarketplaceApps flag even though the request goes to the "Applications"
     * service. Only non-null bounds are written: a given minSpaceVersion with a null
     * maxSpaceVersion yields just {"minSpaceVersion": ...}, and two nulls yield {}.
     */
    override suspend fun appCompatibilityStatus(minSpaceVersion: String?, maxSpaceVersion: String?): AppCompatibilityStatus  {
        val result = __decorator.decorateApiCall {

            check(MarketplaceApps.Flags.AppCompatibilityStatus, __service)

            val factory = JsonNodeFactory (false)

            val rootJsonNode = run {
            val rootNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            if (minSpaceVersion != null) {
            rootBuilder.put("minSpaceVersion", minSpaceVersion)
            }
            if (maxSpaceVersion != null) {
            rootBuilder.put("maxSpaceVersion", maxSpaceVersion)
            }

            JsonObjectWrapper(rootNode)
            }

            __service.makeCallNotNull("Applications", "appCompatibilityStatus", rootJsonNode, true, null, ApplicationsProxyAppCompatibilityStatusResultClosure1x1())
        }

        return result
    }

    // Sends the archive request for the given application through the decorated API call.
    public override suspend fun archiveApp(application: ApplicationIdentifier): Unit {
        // Writes out by hand what the putContext(...).value { } form does elsewhere. It creates a
        // child object node, fills it through its own JsonBuilderContext that shares the value
        // context's factory and mapper, then attaches it with nodeSetter.
        __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()
            val _ctx = JsonBuilderContext(_root, _factory, jsonTreeParser)

            val _value = _ctx.putContext("application")
            val _objNode = _value.factory.objectNode()
            val _objCtx = JsonBuilderContext(_objNode, _value.factory, _value.mapper)
            if (application != null) {
                jsonify_ApplicationIdentifier(application, _objCtx, __service.registry)
            }
            // Nothing else in this method links _objNode into _root. If this line goes, the filled
            // identifier never reaches the payload.
            _value.nodeSetter(_objNode)

            val _args: JsonObject = JsonObjectWrapper(_root)
            // this@ApplicationsProxy names the proxy's own __service field, the same one the other
            // methods reach unqualified.
            this@ApplicationsProxy.__service.makeCall("Applications", "archiveApp", _args, true)
        }
    }

    
    /**
     * Only name is always sent. Every other argument becomes a key only when non-null, so null
     * means "leave the key out" rather than "send null". Example: createApp("bot", description =
     * "d", codeFlowEnabled = true) runs the ApplicationDescription check and sends
     * {"name":"bot","description":"d","codeFlowEnabled":true}. The reply is decoded into a
     * Ref<ES_App>.
     */
    override suspend fun createApp(
        name: String,
        description: String?,
        pictureAttachmentId: String?,
        defaultExternalPicture: String?,
        email: String?,
        clientId: String?,
        clientSecret: String?,
        clientCredentialsFlowEnabled: Boolean?,
        codeFlowEnabled: Boolean?,
        codeFlowRedirectURIs: String?,
        pkceRequired: Boolean?,
        publicClientsAllowed: Boolean?,
        implicitFlowEnabled: Boolean?,
        implicitFlowRedirectURIs: String?,
        endpointUri: String?,
        endpointSslVerification: Boolean?,
        appLevelAuth: EndpointAuthCreate?,
        sslKeystoreAuth: String?,
        hasSigningKey: Boolean?,
        hasPublicKeySignature: Boolean?,
        basicAuthUsername: String?,
        basicAuthPassword: String?,
        bearerAuthToken: String?,
        connectToSpace: Boolean?,
        state: String?
    ): Ref<ES_App> {

        return __decorator.decorateApiCall {

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // with(...) makes the builder the receiver, so the bare put calls below write into
            // rootNode. Keys are added in the order the if blocks run.
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("name", name)
                
                if (description != null) {
                    check(Applications.Flags.ApplicationDescription, __service)
                    put("description", description)
                }
                if (pictureAttachmentId != null) {
                    
                    put("pictureAttachmentId", pictureAttachmentId)
                }
                if (defaultExternalPicture != null) {
                    
                    put("defaultExternalPicture", defaultExternalPicture)
                }
                if (email != null) {
                    check(Applications.Flags.ApplicationEmail, __service)
                    put("email", email)
                }
                if (clientId != null) {
                    
                    put("clientId", clientId)
                }
                if (clientSecret != null) {
                    
                    put("clientSecret", clientSecret)
                }
                if (clientCredentialsFlowEnabled != null) {
                    
                    put("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled)
                }
                if (codeFlowEnabled != null) {
                    
                    put("codeFlowEnabled", codeFlowEnabled)
                }
                if (codeFlowRedirectURIs != null) {
                    
                    put("codeFlowRedirectURIs", codeFlowRedirectURIs)
                }
                if (pkceRequired != null) {
                    
                    put("pkceRequired", pkceRequired)
                }
                if (publicClientsAllowed != null) {
                    check(Applications.Flags.AuthCodeWithoutSecret, __service)
                    put("publicClientsAllowed", publicClientsAllowed)
                }
                if (implicitFlowEnabled != null) {
                    
                    put("implicitFlowEnabled", implicitFlowEnabled)
                }
                if (implicitFlowRedirectURIs != null) {
                    
                    put("implicitFlowRedirectURIs", implicitFlowRedirectURIs)
                }
                if (endpointUri != null) {
                    
                    put("endpointUri", endpointUri)
                }
                if (endpointSslVerification != null) {
                    
                    put("endpointSslVerification", endpointSslVerification)
                }
                if (appLevelAuth != null) {
                    "appLevelAuth".putValue {
                        value {
                            jsonify_EndpointAuthCreate(
                                appLevelAuth,
                                this,
                                this@ApplicationsProxy.__service.registry
                            )
                        }
                    }
                }
                if (sslKeystoreAuth != null) {
                    
                    put("sslKeystoreAuth", sslKeystoreAuth)
                }
                if (hasSigningKey != null) {
                    
                    put("hasSigningKey", hasSigningKey)
                }
                if (hasPublicKeySignature != null) {
                    
                    put("hasPublicKeySignature", hasPublicKeySignature)
                }
                if (basicAuthUsername != null) {
                    
                    put("basicAuthUsername", basicAuthUsername)
                }
                if (basicAuthPassword != null) {
                    
                    put("basicAuthPassword", basicAuthPassword)
                }
                if (bearerAuthToken != null) {
                    
                    put("bearerAuthToken", bearerAuthToken)
                }
                if (connectToSpace != null) {
                    
                    put("connectToSpace", connectToSpace)
                }
                if (state != null) {
                    
                    put("state", state)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // parser is passed by name. The Kotlin rules for named arguments mean the parameters
            // skipped between true and parser take their defaults, which is why this call is
            // shorter than the five-argument form in addAppGpgKey.
            __service.makeCallNotNull("Applications", "createApp", _payload, true, parser = ApplicationsProxyCreateAppResultClosure1x1())
        }
    }



    /**
     * Returns a fixed label with no service or decorator details, so every instance prints the
     * same text in logs and debugger views.
     */
    override fun toString(): String = "ApplicationsProxy"

    /**
     * Runs the ApplicationGpgKeys check in its receiver-style form, then sends the nested
     * application object and the key fingerprint. No parser is given, and the Unit return discards
     * whatever makeCall yields.
     */
    public override suspend fun deleteAppGpgKey(
       application: ApplicationIdentifier, fingerprint: String
    ): Unit {
    __decorator.decorateApiCall<Unit> {
    Applications.Flags.ApplicationGpgKeys.check(__service)
        // Payload: { "application": { ...identifier... }, "fingerprint": ... }
        val _payload: JsonObject = jsonObjectNode {
                    putValue("application") {
                        value {
                             if (application != null) {
                                 jsonify_ApplicationIdentifier(application, this, __service.registry)
                             }
                             }
                        }
                    // The fingerprint is sent as a plain string beside the nested application
                    // object. An empty string is still written as a key.
                    put("fingerprint", fingerprint)
                 }
    __service.makeCall("Applications", "deleteAppGpgKey", _payload, true)
    }
    }
    
    /**
     * Same payload as deleteAppGpgKey and the same fingerprint key, but no flag check runs before
     * the request.
     */
    public override suspend fun deleteAppSshKey(
       application: ApplicationIdentifier, fingerprint: String
    ): Unit {
    __decorator.decorateApiCall<Unit> {
        val _payload: JsonObject = jsonObjectNode {
                    putValue("application") {
                        value {
                             if (application != null) {
                                 jsonify_ApplicationIdentifier(application, this, __service.registry)
                             }
                             }
                        }
                    put("fingerprint", fingerprint)
                 }
    __service.makeCall("Applications", "deleteAppSshKey", _payload, true)
    }
    }
    
    /**
     * Guarded by the ApplicationUninstalledPayload flag, whereas archiveApp runs no check. The
     * payload holds only the nested application object.
     */
    public override suspend fun forceArchiveApp(application: ApplicationIdentifier): Unit {
    __decorator.decorateApiCall<Unit> {
    Applications.Flags.ApplicationUninstalledPayload.check(__service)
        val _payload: JsonObject = jsonObjectNode {
                    putValue("application") {
                        value {
                             if (application != null) {
                                 jsonify_ApplicationIdentifier(application, this, __service.registry)
                             }
                             }
                        }
                 }
    __service.makeCall("Applications", "forceArchiveApp", _payload, true)
    }
    }

    /**
     * Expression body: the decorated block's last value, the decoded Ref<ES_App>, is what the
     * method returns. application is declared non-null, so the ?.let body always runs and
     * "application" always carries the identifier's fields.
     */
    override suspend fun getAppById(application: ApplicationIdentifier): Ref<ES_App> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    application?.let { jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }
        })
        __service.makeCallNotNull("Applications", "getAppById", _payload, true, parser = ApplicationsProxyGetAppByIdResultClosure1x1())
    }

    override suspend fun getAppGpgKeys(application: ApplicationIdentifier): List<GpgKeyData> = __decorator.decorateApiCall {
        // Requires the ApplicationGpgKeys API flag
        Applications.Flags.ApplicationGpgKeys.check(__service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    application?.let { jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }
        })
        // The reply must be present and is decoded into a list of GpgKeyData. An empty list is a
        // normal result, not a missing one.
        __service.makeCallNotNull("Applications", "getAppGpgKeys", _payload, true, parser = ApplicationsProxyGetAppGpgKeysResultClosure1x1())
    }

    /**
     * <p/>
     * @param {BatchInfo} batchInfo<br/>
     * @param {String?} name<br/>
     * @param {List<ProfileIdentifier>?} owner<br/>
     * @param {Boolean?} fromMarketplace<br/>
     * @param {Boolean?} addedByOtherUsers<br/>
     * @param {List<String>?} tags<br/>
     * @param {Boolean?} withArchived<br/>
     * @param {AppsOrdering?} ordering<br/>
     */
    override suspend fun getAppInfoPaged(batchInfo: BatchInfo, name: String?, owner: List<ProfileIdentifier>?,
                   fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?,
                   withArchived: Boolean?, ordering: AppsOrdering?): Batch<AppInfo> {
        // batchInfo is always written as a nested object, and each nullable filter only when
        // non-null. Example: name = "ci", owner = [p1, p2], tags = [] and everything else null
        // gives {"batchInfo":{...},"name":"ci","owner":[{..p1..},{..p2..}],"tags":[]}. An empty
        // list is still sent, unlike null.
        return __decorator.decorateApiCall {
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __root = __jsonNodeFactory.objectNode()
            val __pb = JsonBuilderContext(__root, __jsonNodeFactory, jsonTreeParser)
            batchInfo.let { __it ->
                val __v_batchInfo = __pb.putContext("batchInfo")
                val __node_batchInfo = __v_batchInfo.factory.objectNode()
                val __pb_batchInfo = JsonBuilderContext(__node_batchInfo, __v_batchInfo.factory,
                    __v_batchInfo.mapper)
                jsonify_BatchInfo(__it, __pb_batchInfo, __service.registry)
                __v_batchInfo.nodeSetter(__node_batchInfo)
            }
            name?.let { __it -> __pb.put("name", __it) }
            owner?.let { __it ->
                val __arr_owner = __pb.__factory.arrayNode()
                // The empty array is stored under "owner" before it is filled. Jackson's set keeps
                // the node reference, so entries added afterwards through i_owner end up in the
                // array already in the root.
                __pb.__node.set<JsonNode>("owner", __arr_owner)
                val i_owner = JsonArrayBuilderContext(__arr_owner, __pb.__factory, __pb.__mapper)
                // Each ProfileIdentifier gets its own child object. pushContext opens a slot,
                // jsonify fills __node_owner, and nodeSetter places it in that slot, one per
                // element in forEach order.
                __it.forEach { __it ->
                    i_owner.pushContext().let {
                        val __node_owner = it.factory.objectNode()
                        val __pb_owner = JsonBuilderContext(__node_owner, it.factory,
                            it.mapper)
                        jsonify_ProfileIdentifier(__it, __pb_owner, __service.registry)
                        it.nodeSetter(__node_owner)
                    }
                }
            }
            fromMarketplace?.let { __pb.put("fromMarketplace", it) }
            addedByOtherUsers?.let { __pb.put("addedByOtherUsers", it) }
            tags?.let { __it ->
                val __arr_tags = __pb.__factory.arrayNode()
                __pb.__node.set<JsonNode>("tags", __arr_tags)
                val i_tags = JsonArrayBuilderContext(__arr_tags, __pb.__factory, __pb.__mapper)
                // Tags are plain strings, so they are pushed as array values directly, with no
                // child object per element.
                __it.forEach { __it -> i_tags.push(__it) }
            }
            withArchived?.let { __pb.put("withArchived", it) }
            // ordering goes to jsonify_AppsOrdering with the value context itself rather than a
            // child object builder, so that function alone decides the shape written under
            // "ordering".
            ordering?.let { __it ->
                val __v_ordering = __pb.putContext("ordering")
                jsonify_AppsOrdering(__it, __v_ordering, __service.registry)
            }
            val __data: JsonObject = JsonObjectWrapper(__root)
            // The trailing lambda builds a new ApplicationsProxyGetAppInfoPagedResultClosure1x1
            // for each reply. It returns what that closure produces from the reply JSON and
            // registry, as a Batch<AppInfo>.
            __service.makeCallNotNull("Applications", "getAppInfoPaged", __data, true) { __json, __registry ->
                ApplicationsProxyGetAppInfoPagedResultClosure1x1()(__json, __registry)
            }
        }
    }

    /**
     * <p/>
     * @param {ApplicationIdentifier} application<br/>
     */
    override suspend fun getAppSecret(application: ApplicationIdentifier): String {
        // Returns the secret decoded as a non-null String. The identifier goes through the
        // explicit putContext/objectNode/nodeSetter path; application.let only gives it the local
        // name __it and always runs.
        return __decorator.decorateApiCall {
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __root = __jsonNodeFactory.objectNode()
            val __pb = JsonBuilderContext(__root, __jsonNodeFactory, jsonTreeParser)
            application.let { __it ->
                val __v_application = __pb.putContext("application")
                val __node_application = __v_application.factory.objectNode()
                val __pb_application = JsonBuilderContext(__node_application, __v_application.factory,
                    __v_application.mapper)
                jsonify_ApplicationIdentifier(__it, __pb_application, __service.registry)
                __v_application.nodeSetter(__node_application)
            }
            val __data: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull("Applications", "getAppSecret", __data, true) { __json, __registry ->
                ApplicationsProxyGetAppSecretResultClosure1x1()(__json, __registry)
            }
        }
    }

    /**
     * Sends only the nested application object and decodes a list of SshKeyData. Unlike
     * getAppGpgKeys, no flag is checked first.
     */
    override suspend fun getAppSshKeys(application: ApplicationIdentifier): List<SshKeyData> {
        return __decorator.decorateApiCall {
            val __receiver: JsonObject = jsonObjectNode {
                putValue("application") {
                    value {
                        if (application != null) {
                            
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                            
                        }
                    }
                }
            }
            __service.makeCallNotNull("Applications", "getAppSshKeys", JsonObjectWrapper(__receiver), true, null, ApplicationsProxyGetAppSshKeysResultClosure1x1())
        }
    }

    /**
     * withArchived is the only non-nullable filter and is always written; the others are left out
     * when null. Example: fromMarketplace = true, tags = ["x"], withArchived = false and the rest
     * null sends {"fromMarketplace":true,"tags":["x"],"withArchived":false}. The reply is decoded
     * into an Int.
     */
    override suspend fun getAppsCount(name: String?, owner: List<ProfileIdentifier>?, fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?, withArchived: Boolean): Int {
        return __decorator.decorateApiCall {
            val __receiver: JsonObject = jsonObjectNode {
                if (name != null) {
                    
                    put("name", name)
                    
                }
                if (owner != null) {
                    
                    // putArray with pushValue/value nests one object per owner in list order. This
                    // is the builder-DSL counterpart of the JsonArrayBuilderContext code in
                    // getAppInfoPaged.
                    putArray("owner") {
                        for (it in owner) {
                            pushValue {
                                value {
                                    jsonify_ProfileIdentifier(it, this, __service.registry)
                                }
                            }
                            
                        }
                    }
                    
                }
                if (fromMarketplace != null) {
                    
                    put("fromMarketplace", fromMarketplace)
                    
                }
                if (addedByOtherUsers != null) {
                    
                    put("addedByOtherUsers", addedByOtherUsers)
                    
                }
                if (tags != null) {
                    
                    putArray("tags") {
                        for (it in tags) {
                            push(it)
                        }
                    }
                    
                }
                put("withArchived", withArchived)
                
            }
            __service.makeCallNotNull("Applications", "getAppsCount", JsonObjectWrapper(__receiver), true, null, ApplicationsProxyGetAppsCountResultClosure1x1())
        }
    }

    /**
     * Pages over apps like getAppInfoPaged, but accepts withManaged and has no marketplace,
     * added-by-others or tag filters. It decodes a batch of Ref<ES_App> rather than AppInfo.
     */
    public override suspend fun getAppsPaged(
        batchInfo: BatchInfo,
        name: String?,
        owner: List<ProfileIdentifier>?,
        withArchived: Boolean?,
        withManaged: Boolean?,
        ordering: AppsOrdering?
    ): Batch<Ref<ES_App>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __jsonBuilder = JsonBuilderContext(__node, __factory, jsonTreeParser)

        run {
            // batchInfo is always sent as "batchInfo": {...}. The run block only scopes _delegate,
            // so the same name can be reused later for owner entries and ordering.
            val _delegate = __jsonBuilder.putContext("batchInfo")

            val _obj = _delegate.factory.objectNode()
            val _objBuilder = JsonBuilderContext(_obj, _delegate.factory, _delegate.mapper)
            if (batchInfo != null) {
                jsonify_BatchInfo(batchInfo, _objBuilder, __service.registry)
            }
            _delegate.nodeSetter(_obj)
        }

        if (name != null) {
            __jsonBuilder.put("name", name)
        }

        // An empty owner list still writes "owner": []; only null leaves the key out. Each element
        // becomes its own object through pushContext and nodeSetter.
        if (owner != null) {
            val __array = __jsonBuilder.__factory.arrayNode()
            __jsonBuilder.__node.set<JsonNode>("owner", __array)
            val __arrayCtx = JsonArrayBuilderContext(__array, __jsonBuilder.__factory, __jsonBuilder.__mapper)
            for (element in owner) {
                val _delegate = __arrayCtx.pushContext()
                val __obj = _delegate.factory.objectNode()
                val __objBuilder = JsonBuilderContext(__obj, _delegate.factory, _delegate.mapper)
                jsonify_ProfileIdentifier(element, __objBuilder, __service.registry)
                _delegate.nodeSetter(__obj)
            }
        }

        if (withArchived != null) {
            __jsonBuilder.put("withArchived", withArchived)
        }

        if (withManaged != null) {
            __jsonBuilder.put("withManaged", withManaged)
        }

        if (ordering != null) {
            val _delegate = __jsonBuilder.putContext("ordering")

            jsonify_AppsOrdering(ordering, _delegate, __service.registry)
        }

        __service.makeCallNotNull("Applications", "getAppsPaged", JsonObjectWrapper(__node), true, null, ApplicationsProxyGetAppsPagedResultClosure1x1())

    }

    /**
     * Takes no arguments, so the request body is the empty root object {}. The builder created
     * below puts nothing into it.
     */
    public override suspend fun getAppsWithConnectionProblems(
        
    ): List<Ref<ES_AppMetadata>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __jsonBuilder = JsonBuilderContext(__node, __factory, jsonTreeParser)


        __service.makeCallNotNull("Applications", "getAppsWithConnectionProblems", JsonObjectWrapper(__node), true, null, ApplicationsProxyGetAppsWithConnectionProblemsResultClosure1x1())

    }

    /**
     * The return type is String?, so the call goes through makeCall, and a null token is a valid
     * result for the caller.
     */
    public override suspend fun getBearerToken(
        application: ApplicationIdentifier
    ): String? = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __jsonBuilder = JsonBuilderContext(__node, __factory, jsonTreeParser)

        run {
            val _delegate = __jsonBuilder.putContext("application")

            val _obj = _delegate.factory.objectNode()
            val _objBuilder = JsonBuilderContext(_obj, _delegate.factory, _delegate.mapper)
            if (application != null) {
                jsonify_ApplicationIdentifier(application, _objBuilder, __service.registry)
            }
            _delegate.nodeSetter(_obj)
        }

        __service.makeCall("Applications", "getBearerToken", JsonObjectWrapper(__node), true, null, ApplicationsProxyGetBearerTokenResultClosure1x1())

    }

    /**
     * Sends batchInfo as a nested object and query only when it is non-null.
     * return@decorateApiCall leaves the lambda, not getChatBotApps, and hands the decoded batch to
     * the decorator, which returns it.
     */
    override suspend fun getChatBotApps(batchInfo: BatchInfo, query: String?): Batch<Ref<ES_App>> {
        return __decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            val jsonTreeBuilder = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            // apply runs with the value context as this. The factory, mapper and nodeSetter used
            // inside belong to that context, not to jsonTreeBuilder.
            jsonTreeBuilder.putContext("batchInfo").apply {
                // The value is written as a nested object node
                val objNode = this.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, objContext, __service.registry)
                }
                nodeSetter(objNode)
            }
            if (query != null) jsonTreeBuilder.put("query", query)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            return@decorateApiCall __service.makeCallNotNull(
                    "Applications",
                    "getChatBotApps",
                    _payload,
                    true,
                    parser = ApplicationsProxyGetChatBotAppsResultClosure1x1()
            )
        }
    }

    /**
     * The result type AccessRecord? is nullable, hence makeCall. The payload is only the nested
     * application object, and return@decorateApiCall exits the lambda with the decoded record.
     */
    override suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier): AccessRecord? {
        return __decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            val jsonTreeBuilder = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            jsonTreeBuilder.putContext("application").apply {
                val objNode = this.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, objContext, __service.registry)
                }
                nodeSetter(objNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            return@decorateApiCall __service.makeCall(
                    "Applications",
                    "getLastClientCredentialsAccess",
                    _payload,
                    true,
                    parser = ApplicationsProxyGetLastClientCredentialsAccessResultClosure1x1()
            )
        }
    }

    /**
     * Besides the nested application object, sends deliveryRecordId and headerName as plain string
     * keys. The reply is decoded into a list of strings.
     */
    override suspend fun getMaskedRequestHeaderValue(application: ApplicationIdentifier, deliveryRecordId: String, headerName: String): List<String> {
        return __decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            val jsonTreeBuilder = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            jsonTreeBuilder.putContext("application").apply {
                val objNode = this.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, objContext, __service.registry)
                }
                nodeSetter(objNode)
            }
            jsonTreeBuilder.put("deliveryRecordId", deliveryRecordId)
            jsonTreeBuilder.put("headerName", headerName)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            return@decorateApiCall __service.makeCallNotNull(
                    "Applications",
                    "getMaskedRequestHeaderValue",
                    _payload,
                    true,
                    parser = ApplicationsProxyGetMaskedRequestHeaderValueResultClosure1x1()
            )
        }
    }

    /**
     * Wraps the identifier under "application" with the jsonObjectNode builder. The reply must be
     * present and is decoded as a String.
     */
    override suspend fun getPublicKeys(application: ApplicationIdentifier): String {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value { if (application != null) jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }

            __service.makeCallNotNull("Applications", "getPublicKeys", _payload, true, parser = ApplicationsProxyGetPublicKeysResultClosure1x1())
        }
    }

    /**
     * The return type String? is nullable, so makeCall is used, and a missing signing key comes
     * back as null rather than as a failed call.
     */
    override suspend fun getSigningKey(application: ApplicationIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value { if (application != null) jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }

            __service.makeCall("Applications", "getSigningKey", _payload, true, parser = ApplicationsProxyGetSigningKeyResultClosure1x1())
        }
    }

    /**
     * Same pattern as getSigningKey: only the nested application object is sent, and the nullable
     * String? result goes through makeCall.
     */
    override suspend fun getVerificationToken(application: ApplicationIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value { if (application != null) jsonify_ApplicationIdentifier(application, this, __service.registry) }
                }
            }

            __service.makeCall("Applications", "getVerificationToken", _payload, true, parser = ApplicationsProxyGetVerificationTokenResultClosure1x1())
        }
    }

    override suspend fun haveAnyApps(): Boolean {
        return __decorator.decorateApiCall {
            // No arguments: the request body is an empty JSON object
            val _payload: JsonObject = jsonObjectNode {
            }

            // The reply must be present and is decoded into a Boolean by its result closure.
            __service.makeCallNotNull("Applications", "haveAnyApps", _payload, true, parser = ApplicationsProxyHaveAnyAppsResultClosure1x1())
        }
    }

    /**
     * The explicit type argument <AppConnectionError?> fixes makeCall's result type. That type
     * becomes the block's type and the method's return value, so null means no error record came
     * back. The local service is just an alias of __service.
     */
    override suspend fun lastInitPayloadHttpError(application: ApplicationIdentifier): AppConnectionError? {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                        }
                    }
                }
            })
            val service = __service
            service.makeCall<AppConnectionError?>("Applications", "lastInitPayloadHttpError", _payload, true,
                parser = ApplicationsProxyLastInitPayloadHttpErrorResultClosure1x1())
        }
        return result
    }
    /**
     * Sends two nested objects, application then batchInfo, and decodes a page of
     * AppMessageDeliveryDTO. Both parameters are non-null, so neither null guard ever skips its
     * jsonify call.
     */
    override suspend fun latestMessagesDeliveries(application: ApplicationIdentifier, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO> {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                        }
                    }
                }
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
            })
            val service = __service
            service.makeCallNotNull<Batch<AppMessageDeliveryDTO>>("Applications", "latestMessagesDeliveries", _payload, true,
                parser = ApplicationsProxyLatestMessagesDeliveriesResultClosure1x1())
        }
        return result
    }
    /**
     * decorateApiCall<Unit> pins the block type to Unit, so result is Unit and the method reports
     * only completion. No value from the reply is returned.
     */
    override suspend fun regenerateAppSecret(application: ApplicationIdentifier): Unit {
        val result = __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            jsonify_ApplicationIdentifier(application, this, __service.registry)
                        }
                    }
                }
            })
            val service = __service
            service.makeCall("Applications", "regenerateAppSecret", _payload, true)
        }
        return result
    }

    /**
     * Sends a single nested application object. application?.let always runs its body because the
     * parameter is non-null, and the Unit return discards the call's value.
     */
    override suspend fun regenerateSigningKey(application: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCall("Applications", "regenerateSigningKey", _payload, true)
        }
    }

    /**
     * Same payload shape as regenerateSigningKey, sent under the method name
     * "regenerateVerificationToken".
     */
    override suspend fun regenerateVerificationToken(application: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCall("Applications", "regenerateVerificationToken", _payload, true)
        }
    }

    override suspend fun reportApplicationAsHealthy() {
        __decorator.decorateApiCall {
            // The flag must be enabled before the call is sent
            Applications.Flags.ReportApplicationAsHealthy.check(__service)
            // No arguments are sent: the payload is an empty object built after the flag check.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            __service.makeCall("Applications", "reportApplicationAsHealthy", _payload, true)
        }
    }

    /**
     * Sends two nested objects: the application, and the new owner written by
     * jsonify_ProfileIdentifier. setOwnerApp below sends an application identifier under
     * "newOwnerApp" instead.
     */
    override suspend fun setOwner(application: ApplicationIdentifier, newOwner: ProfileIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
                "newOwner".putValue {
                    value {
                        newOwner?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCall("Applications", "setOwner", _payload, true)
        }
    }

    /**
     * Both values are ApplicationIdentifiers written by the same jsonify function. Only the keys
     * "application" and "newOwnerApp" tell them apart in the payload.
     */
    override suspend fun setOwnerApp(application: ApplicationIdentifier, newOwnerApp: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
                "newOwnerApp".putValue {
                    value {
                        newOwnerApp?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCall("Applications", "setOwnerApp", _payload, true)
        }
    }

    /**
     * Sends the same single nested application object as archiveApp, under the method name
     * "restoreApp".
     */
    override suspend fun restoreApp(application: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        application?.let { jsonify_ApplicationIdentifier(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCall("Applications", "restoreApp", _payload, true)
        }
    }

    /**
     * The key is the literal "applicationIdentifier", not the "application" used by every other
     * method here. Renaming the Kotlin parameter does not change what is sent.
     */
    override suspend fun retryConnectingToApp(applicationIdentifier: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The identifier is written as a nested object under its key
            val valueContext = builder.putContext("applicationIdentifier")
            val objNode = valueContext.factory.objectNode()
            jsonify_ApplicationIdentifier(
                applicationIdentifier,
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper),
                __service.registry
            )
            valueContext.nodeSetter(objNode)
            val arguments: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Applications", "retryConnectingToApp", arguments, true)
        }
    }
    /**
     * Runs the ApplicationGpgKeys check like the other GPG methods. It then sends the nested
     * application, the key fingerprint and a comment, in that key order.
     */
    override suspend fun revokeAppGpgKey(application: ApplicationIdentifier, fingerprint: String, comment: String) {
        __decorator.decorateApiCall {
            Applications.Flags.ApplicationGpgKeys.check(__service)

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The identifier is written as a nested object under its key
            val valueContext = builder.putContext("application")
            val objNode = valueContext.factory.objectNode()
            jsonify_ApplicationIdentifier(
                application,
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper),
                __service.registry
            )
            valueContext.nodeSetter(objNode)
            builder.put("fingerprint", fingerprint)
            builder.put("comment", comment)
            val arguments: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Applications", "revokeAppGpgKey", arguments, true)
        }
    }
    /**
     * After the ApplicationProvidedErrorMessage check, a null message sends {}. Any non-null
     * message, even an empty one, sends {"message": ...}.
     */
    override suspend fun setErrorMessage(message: String?) {
        __decorator.decorateApiCall {
            Applications.Flags.ApplicationProvidedErrorMessage.check(__service)

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            message?.let { builder.put("message", it) }
            val arguments: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Applications", "setErrorMessage", arguments, true)
        }
    }

    /**
     * The KOptionCompatImplemented check runs before anything is built. application is always sent
     * as a nested object. Five KOption fields go through inlineKOption: name, clientSecret,
     * clientCredentialsFlowEnabled, pkceRequired and implicitFlowEnabled. Each of the rest gets a
     * child object filled by a jsonify_KOption_* function chosen by field type.
     * hasVerificationToken appears here but not in createApp, while clientId, email,
     * connectToSpace and state appear only there.
     */
    suspend override fun updateApp(application: ApplicationIdentifier, name: KOption<String>, description: KOption<String>, pictureAttachmentId: KOption<String>, defaultExternalPicture: KOption<String>, clientSecret: KOption<String>, clientCredentialsFlowEnabled: KOption<Boolean>, codeFlowEnabled: KOption<Boolean>, codeFlowRedirectURIs: KOption<String>, pkceRequired: KOption<Boolean>, publicClientsAllowed: KOption<Boolean>, implicitFlowEnabled: KOption<Boolean>, implicitFlowRedirectURIs: KOption<String>, endpointUri: KOption<String>, endpointSslVerification: KOption<Boolean>, hasVerificationToken: KOption<Boolean>, hasPublicKeySignature: KOption<Boolean>, hasSigningKey: KOption<Boolean>, appLevelAuth: KOption<EndpointAppLevelAuthUpdateType>, sslKeystoreAuth: KOption<String>, basicAuthUsername: KOption<String>, basicAuthPassword: KOption<String>, bearerAuthToken: KOption<String>): Ref<ES_App> {
        val __res = __decorator.decorateApiCall {
            check(Applications.Flags.KOptionCompatImplemented, __service)
            val factory = JsonNodeFactory(false)
            val __jsonPayloadTree = factory.objectNode()
            val __json = JsonBuilderContext(__jsonPayloadTree, factory, jsonTreeParser)
            val __jsonContext_application = __json.putContext("application")
            // Every putContext-based field repeats one pattern. It reserves the key, builds a
            // child JsonBuilderContext on a fresh object node, fills it with jsonify, then
            // attaches that context's node with nodeSetter. Leaving out the nodeSetter line leaves
            // the filled node unattached.
            val jsonContext_application = JsonBuilderContext(__jsonContext_application.factory.objectNode(), __jsonContext_application.factory, __jsonContext_application.mapper)
            if (application != null) jsonify_ApplicationIdentifier(application, jsonContext_application, __service.registry)
            __jsonContext_application.nodeSetter(jsonContext_application.node)
            // inlineKOption gets the key, the option and a lambda that writes the held value with
            // value(it). How an option holding nothing is written is decided inside inlineKOption,
            // not here.
            __json.inlineKOption("name", name, {
                value(it)
            })
            val __jsonContext_description = __json.putContext("description")
            val jsonContext_description = JsonBuilderContext(__jsonContext_description.factory.objectNode(), __jsonContext_description.factory, __jsonContext_description.mapper)
            // description uses jsonify_KOption_String, as do basicAuthUsername, basicAuthPassword
            // and bearerAuthToken. pictureAttachmentId, defaultExternalPicture,
            // codeFlowRedirectURIs, implicitFlowRedirectURIs, endpointUri and sslKeystoreAuth use
            // jsonify_KOption_StringNullable. Keep the per-field choice when editing, because the
            // two functions serialize differently typed options.
            if (description != null) jsonify_KOption_String(description, jsonContext_description, __service.registry)
            __jsonContext_description.nodeSetter(jsonContext_description.node)
            val __jsonContext_pictureAttachmentId = __json.putContext("pictureAttachmentId")
            val jsonContext_pictureAttachmentId = JsonBuilderContext(__jsonContext_pictureAttachmentId.factory.objectNode(), __jsonContext_pictureAttachmentId.factory, __jsonContext_pictureAttachmentId.mapper)
            if (pictureAttachmentId != null) jsonify_KOption_StringNullable(pictureAttachmentId, jsonContext_pictureAttachmentId, __service.registry)
            __jsonContext_pictureAttachmentId.nodeSetter(jsonContext_pictureAttachmentId.node)
            val __jsonContext_defaultExternalPicture = __json.putContext("defaultExternalPicture")
            val jsonContext_defaultExternalPicture = JsonBuilderContext(__jsonContext_defaultExternalPicture.factory.objectNode(), __jsonContext_defaultExternalPicture.factory, __jsonContext_defaultExternalPicture.mapper)
            if (defaultExternalPicture != null) jsonify_KOption_StringNullable(defaultExternalPicture, jsonContext_defaultExternalPicture, __service.registry)
            __jsonContext_defaultExternalPicture.nodeSetter(jsonContext_defaultExternalPicture.node)
            __json.inlineKOption("clientSecret", clientSecret, {
                value(it)
            })
            __json.inlineKOption("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled, {
                value(it)
            })
            val __jsonContext_codeFlowEnabled = __json.putContext("codeFlowEnabled")
            val jsonContext_codeFlowEnabled = JsonBuilderContext(__jsonContext_codeFlowEnabled.factory.objectNode(), __jsonContext_codeFlowEnabled.factory, __jsonContext_codeFlowEnabled.mapper)
            // The Boolean fields written here use jsonify_KOption_Boolean: codeFlowEnabled,
            // publicClientsAllowed, endpointSslVerification, hasVerificationToken,
            // hasPublicKeySignature and hasSigningKey. The other Boolean options go through
            // inlineKOption instead.
            if (codeFlowEnabled != null) jsonify_KOption_Boolean(codeFlowEnabled, jsonContext_codeFlowEnabled, __service.registry)
            __jsonContext_codeFlowEnabled.nodeSetter(jsonContext_codeFlowEnabled.node)
            val __jsonContext_codeFlowRedirectURIs = __json.putContext("codeFlowRedirectURIs")
            val jsonContext_codeFlowRedirectURIs = JsonBuilderContext(__jsonContext_codeFlowRedirectURIs.factory.objectNode(), __jsonContext_codeFlowRedirectURIs.factory, __jsonContext_codeFlowRedirectURIs.mapper)
            if (codeFlowRedirectURIs != null) jsonify_KOption_StringNullable(codeFlowRedirectURIs, jsonContext_codeFlowRedirectURIs, __service.registry)
            __jsonContext_codeFlowRedirectURIs.nodeSetter(jsonContext_codeFlowRedirectURIs.node)
            __json.inlineKOption("pkceRequired", pkceRequired, {
                value(it)
            })
            val __jsonContext_publicClientsAllowed = __json.putContext("publicClientsAllowed")
            val jsonContext_publicClientsAllowed = JsonBuilderContext(__jsonContext_publicClientsAllowed.factory.objectNode(), __jsonContext_publicClientsAllowed.factory, __jsonContext_publicClientsAllowed.mapper)
            if (publicClientsAllowed != null) jsonify_KOption_Boolean(publicClientsAllowed, jsonContext_publicClientsAllowed, __service.registry)
            __jsonContext_publicClientsAllowed.nodeSetter(jsonContext_publicClientsAllowed.node)
            __json.inlineKOption("implicitFlowEnabled", implicitFlowEnabled, {
                value(it)
            })
            val __jsonContext_implicitFlowRedirectURIs = __json.putContext("implicitFlowRedirectURIs")
            val jsonContext_implicitFlowRedirectURIs = JsonBuilderContext(__jsonContext_implicitFlowRedirectURIs.factory.objectNode(), __jsonContext_implicitFlowRedirectURIs.factory, __jsonContext_implicitFlowRedirectURIs.mapper)
            if (implicitFlowRedirectURIs != null) jsonify_KOption_StringNullable(implicitFlowRedirectURIs, jsonContext_implicitFlowRedirectURIs, __service.registry)
            __jsonContext_implicitFlowRedirectURIs.nodeSetter(jsonContext_implicitFlowRedirectURIs.node)
            val __jsonContext_endpointUri = __json.putContext("endpointUri")
            val jsonContext_endpointUri = JsonBuilderContext(__jsonContext_endpointUri.factory.objectNode(), __jsonContext_endpointUri.factory, __jsonContext_endpointUri.mapper)
            if (endpointUri != null) jsonify_KOption_StringNullable(endpointUri, jsonContext_endpointUri, __service.registry)
            __jsonContext_endpointUri.nodeSetter(jsonContext_endpointUri.node)
            val __jsonContext_endpointSslVerification = __json.putContext("endpointSslVerification")
            val jsonContext_endpointSslVerification = JsonBuilderContext(__jsonContext_endpointSslVerification.factory.objectNode(), __jsonContext_endpointSslVerification.factory, __jsonContext_endpointSslVerification.mapper)
            if (endpointSslVerification != null) jsonify_KOption_Boolean(endpointSslVerification, jsonContext_endpointSslVerification, __service.registry)
            __jsonContext_endpointSslVerification.nodeSetter(jsonContext_endpointSslVerification.node)
            val __jsonContext_hasVerificationToken = __json.putContext("hasVerificationToken")
            val jsonContext_hasVerificationToken = JsonBuilderContext(__jsonContext_hasVerificationToken.factory.objectNode(), __jsonContext_hasVerificationToken.factory, __jsonContext_hasVerificationToken.mapper)
            if (hasVerificationToken != null) jsonify_KOption_Boolean(hasVerificationToken, jsonContext_hasVerificationToken, __service.registry)
            __jsonContext_hasVerificationToken.nodeSetter(jsonContext_hasVerificationToken.node)
            val __jsonContext_hasPublicKeySignature = __json.putContext("hasPublicKeySignature")
            val jsonContext_hasPublicKeySignature = JsonBuilderContext(__jsonContext_hasPublicKeySignature.factory.objectNode(), __jsonContext_hasPublicKeySignature.factory, __jsonContext_hasPublicKeySignature.mapper)
            if (hasPublicKeySignature != null) jsonify_KOption_Boolean(hasPublicKeySignature, jsonContext_hasPublicKeySignature, __service.registry)
            __jsonContext_hasPublicKeySignature.nodeSetter(jsonContext_hasPublicKeySignature.node)
            val __jsonContext_hasSigningKey = __json.putContext("hasSigningKey")
            val jsonContext_hasSigningKey = JsonBuilderContext(__jsonContext_hasSigningKey.factory.objectNode(), __jsonContext_hasSigningKey.factory, __jsonContext_hasSigningKey.mapper)
            if (hasSigningKey != null) jsonify_KOption_Boolean(hasSigningKey, jsonContext_hasSigningKey, __service.registry)
            __jsonContext_hasSigningKey.nodeSetter(jsonContext_hasSigningKey.node)
            val __jsonContext_appLevelAuth = __json.putContext("appLevelAuth")
            val jsonContext_appLevelAuth = JsonBuilderContext(__jsonContext_appLevelAuth.factory.objectNode(), __jsonContext_appLevelAuth.factory, __jsonContext_appLevelAuth.mapper)
            // appLevelAuth is the only field serialized by
            // jsonify_KOption_EndpointAppLevelAuthUpdateType, matching its
            // KOption<EndpointAppLevelAuthUpdateType> type. Its child object is attached like the
            // other fields.
            if (appLevelAuth != null) jsonify_KOption_EndpointAppLevelAuthUpdateType(appLevelAuth, jsonContext_appLevelAuth, __service.registry)
            __jsonContext_appLevelAuth.nodeSetter(jsonContext_appLevelAuth.node)
            val __jsonContext_sslKeystoreAuth = __json.putContext("sslKeystoreAuth")
            val jsonContext_sslKeystoreAuth = JsonBuilderContext(__jsonContext_sslKeystoreAuth.factory.objectNode(), __jsonContext_sslKeystoreAuth.factory, __jsonContext_sslKeystoreAuth.mapper)
            if (sslKeystoreAuth != null) jsonify_KOption_StringNullable(sslKeystoreAuth, jsonContext_sslKeystoreAuth, __service.registry)
            __jsonContext_sslKeystoreAuth.nodeSetter(jsonContext_sslKeystoreAuth.node)
            val __jsonContext_basicAuthUsername = __json.putContext("basicAuthUsername")
            val jsonContext_basicAuthUsername = JsonBuilderContext(__jsonContext_basicAuthUsername.factory.objectNode(), __jsonContext_basicAuthUsername.factory, __jsonContext_basicAuthUsername.mapper)
            if (basicAuthUsername != null) jsonify_KOption_String(basicAuthUsername, jsonContext_basicAuthUsername, __service.registry)
            __jsonContext_basicAuthUsername.nodeSetter(jsonContext_basicAuthUsername.node)
            val __jsonContext_basicAuthPassword = __json.putContext("basicAuthPassword")
            val jsonContext_basicAuthPassword = JsonBuilderContext(__jsonContext_basicAuthPassword.factory.objectNode(), __jsonContext_basicAuthPassword.factory, __jsonContext_basicAuthPassword.mapper)
            if (basicAuthPassword != null) jsonify_KOption_String(basicAuthPassword, jsonContext_basicAuthPassword, __service.registry)
            __jsonContext_basicAuthPassword.nodeSetter(jsonContext_basicAuthPassword.node)
            val __jsonContext_bearerAuthToken = __json.putContext("bearerAuthToken")
            val jsonContext_bearerAuthToken = JsonBuilderContext(__jsonContext_bearerAuthToken.factory.objectNode(), __jsonContext_bearerAuthToken.factory, __jsonContext_bearerAuthToken.mapper)
            if (bearerAuthToken != null) jsonify_KOption_String(bearerAuthToken, jsonContext_bearerAuthToken, __service.registry)
            __jsonContext_bearerAuthToken.nodeSetter(jsonContext_bearerAuthToken.node)
            val __jsonPayload: JsonObject = JsonObjectWrapper(__jsonPayloadTree)
            // The finished tree is wrapped and sent, and the reply must be present and is decoded
            // into a Ref<ES_App>. That value passes through the decorator into __res and is
            // returned.
            __service.makeCallNotNull("Applications", "updateApp", __jsonPayload, true, parser = ApplicationsProxyUpdateAppResultClosure1x1())
        }
        return __res
    }
}
