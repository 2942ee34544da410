/*
 * Implements RdConfigService on the client side by turning every method call into a request to the
 * remote "RdConfigService" endpoint through the shared ApiService. Each method runs inside
 * ApiDecorator.decorateApiCall and follows the same path: build a fresh Jackson object node from
 * the arguments with JsonBuilderContext, wrap it as a JsonObject payload, and send it with
 * makeCall or makeCallNotNull. A per-method result closure turns the reply into the declared
 * return type, while Unit methods send without one. Two operations first check a feature flag.
 * getIdeTypesFlux also opens a push channel keyed by a FluxId and returns it together with the
 * first snapshot.
 */
package circlet.rd.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.platform.client.handleTermination
import circlet.rd.api.DevenvCleanupConfig
import circlet.rd.api.DevenvVolumeCleanupConfig
import circlet.rd.api.IdeFeed
import circlet.rd.api.IdeType
import circlet.rd.api.IdeVersionSortOrder
import circlet.rd.api.RdCleanupConfig
import circlet.rd.api.RdConfigService
import circlet.rd.api.RdHibernationConfig
import circlet.rd.api.RdInstanceType
import circlet.rd.api.UpsertIdeFeed
import circlet.rd.api.WarmupCleanupConfig
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("EXPERIMENTAL_API_USAGE", "RedundantVisibilityModifier", "DeprecatedCallableAddReplaceWith",
    "NestedLambdaShadowedImplicitParameter", "RedundantSemicolon")
/**
 * Proxy whose only state is the ApiService that carries requests and the ApiDecorator that wraps
 * them. Both are shared by every method, and no method keeps anything between calls, so one
 * instance can serve many callers.
 */
internal class RdConfigServiceProxy internal constructor(val __service: ApiService, val __decorator: ApiDecorator) :
    RdConfigService {

    init {
        // Runs once in the constructor, so the interface name and this version string are
        // registered with the service before any method of this proxy can send a call. The string
        // is passed as it stands.
        __service.registerVersion("RdConfigService", "4c70f0c97300580a1feb5b6e6fefc65b46a345b8")
    }

    /**
     * Sends ideTypeId as the only payload field. makeCallNotNull with the qualities result closure
     * turns the reply into a non-null list; the call may be retried and carries no packet meta.
     */
    override suspend fun availableVersionQualities(ideTypeId: String): List<IdeVersionQuality> {
        return __decorator.decorateApiCall<List<IdeVersionQuality>> {
            // A new factory and root node are made on every call, so concurrent calls never share
            // or overwrite each other's payload tree.
            val __factory = JsonNodeFactory(false)
            // objectNode() is a Java call with a platform type; !! makes Kotlin treat the new node
            // as non-null before it becomes the root of the builder context.
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                put("ideTypeId", ideTypeId);
            }
            // From here on the payload is read through the JsonObject wrapper; the builder context
            // above has already written every field into __root.
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "availableVersionQualities",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyAvailableVersionQualitiesResultClosure1x1()
            );
        }
    }

    /**
     * Puts the feed under the key "ideFeed" as a nested object. createIdeFeed, testIdeFeed and
     * updateIdeFeed build the same payload shape and differ only in the remote method name.
     */
    override suspend fun createIdeFeed(ideFeed: UpsertIdeFeed): Unit {
        return __decorator.decorateApiCall<Unit> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                putContext("ideFeed").let {
                    // The nested node comes from the parent context's factory, and the child
                    // context reuses that context's mapper, so nested values are built the same
                    // way as top-level ones.
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (ideFeed != null) jsonify_UpsertIdeFeed(ideFeed, this, __service.registry);
                    }
                    // The child node is fully filled before it is handed to nodeSetter under the
                    // "ideFeed" key.
                    it.nodeSetter(__node);
                };
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            // makeCall has no result closure here because the declared result is Unit; only
            // completion or failure reaches the caller.
            __service.makeCall("RdConfigService", "createIdeFeed", __payload, withRetry = true);
        }
    }

    override suspend fun deleteIdeFeed(ideFeedName: String): Unit {
        return __decorator.decorateApiCall<Unit> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                put("ideFeedName", ideFeedName);
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCall("RdConfigService", "deleteIdeFeed", __payload, withRetry = true);
        }
    }

    /**
     * Pages through IDE versions. batchInfo is always sent as a nested object, while the four
     * optional filters are written only when non-null, so an unset filter is a missing key rather
     * than a JSON null.
     */
    override suspend fun fetchIdeVersions(
        batchInfo: BatchInfo,
        versionFilter: String?,
        ideTypeId: String?,
        onlyLastOfVersionAndQuality: Boolean?,
        sortOrder: IdeVersionSortOrder?
    ): Batch<IdeVersionDetails> {
        return __decorator.decorateApiCall<Batch<IdeVersionDetails>> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                putContext("batchInfo").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry);
                    }
                    it.nodeSetter(__node);
                };
                // Example: versionFilter = null and ideTypeId = "x" give a payload holding only
                // batchInfo and ideTypeId, and the other three keys are absent.
                if (versionFilter != null) put("versionFilter", versionFilter);
                if (ideTypeId != null) put("ideTypeId", ideTypeId);
                if (onlyLastOfVersionAndQuality != null) put(
                    "onlyLastOfVersionAndQuality",
                    onlyLastOfVersionAndQuality
                );
                // Unlike batchInfo, the sort order is written straight into the context returned
                // by putContext, without a separate object node made first.
                if (sortOrder != null) putContext("sortOrder").let {
                    jsonify_IdeVersionSortOrder(
                        sortOrder,
                        it,
                        __service.registry
                    )
                };
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            // The result closure turns the reply into a Batch of IdeVersionDetails, the paged form
            // matching the batchInfo sent above.
            __service.makeCallNotNull(
                "RdConfigService",
                "fetchIdeVersions",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyFetchIdeVersionsResultClosure1x1()
            );
        }
    }

    /**
     * Sends ideTypeId as a plain field and the preferred version as a nested object, the same
     * shape setPreferredIdeVersion uses.
     */
    override suspend fun findLatestBuild(
        ideTypeId: String,
        preferredVersion: PreferredIdeVersion
    ): IdeVersionDetails? {
        return __decorator.decorateApiCall<IdeVersionDetails?> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                put("ideTypeId", ideTypeId);
                putContext("preferredVersion").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (preferredVersion != null) jsonify_PreferredIdeVersion(preferredVersion, this, __service.registry);
                    }
                    it.nodeSetter(__node);
                };
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            // Unlike most reads here, this uses makeCall rather than makeCallNotNull, which
            // matches the nullable IdeVersionDetails result, so no build found can reach the
            // caller as null.
            __service.makeCall(
                "RdConfigService",
                "findLatestBuild",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyFindLatestBuildResultClosure1x1()
            );
        }
    }

    override suspend fun getCleanupConfig(): RdCleanupConfig {
        return __decorator.decorateApiCall<RdCleanupConfig> {
            // The EditableDataCleanup flag is checked before any payload is built or sent;
            // updateCleanupConfig checks the same flag, so reading and writing the cleanup config
            // stay behind one switch.
            check(RdConfigService.Flags.EditableDataCleanup, __service);
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            // A context is created but nothing is put into it, so the request body is an empty
            // JSON object; the other parameterless methods send the same empty body.
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "getCleanupConfig",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyGetCleanupConfigResultClosure1x1()
            );
        }
    }

    /**
     * Sends ideTypeId and expects a non-null String, the default dev container image URL for that
     * IDE type.
     */
    override suspend fun getDefaultDevContainerImageUrl(ideTypeId: String): String {
        return __decorator.decorateApiCall<String> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                put("ideTypeId", ideTypeId);
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "getDefaultDevContainerImageUrl",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyGetDefaultDevContainerImageUrlResultClosure1x1()
            );
        }
    }

    /**
     * Parameterless read; the empty payload goes to getHibernationConfig and the reply becomes a
     * non-null RdHibernationConfig.
     */
    override suspend fun getHibernationConfig(): RdHibernationConfig {
        return __decorator.decorateApiCall<RdHibernationConfig> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "getHibernationConfig",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyGetHibernationConfigResultClosure1x1()
            );
        }
    }

    /**
     * One-shot read of the IDE type list. getIdeTypesFlux returns the same list type together with
     * later pushed updates.
     */
    override suspend fun getIdeTypes(): List<IdeType> {
        return __decorator.decorateApiCall<List<IdeType>> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "getIdeTypes",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyGetIdeTypesResultClosure1x1()
            );
        }
    }

    /**
     * Subscribes to IDE type changes. The order matters: make the FluxId, open the channel bound
     * to the caller's lifetime, fetch the first value with the id as pushId, then register
     * termination handling for that id and lifetime.
     */
    override suspend fun getIdeTypesFlux(lifetime: LifetimeSource): InitializedChannel<List<IdeType>, List<IdeType>> {
        return __decorator.decorateApiCall<InitializedChannel<List<IdeType>, List<IdeType>>> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            // The id joins the service and method path with the service's nextId() value, so
            // separate subscriptions get separate ids.
            val id = FluxId("RdConfigService::getIdeTypesFlux/${__service.nextId()}")
            // The channel is opened before the initial request, so it already exists when the
            // server starts using the pushId sent with that request. The closure gets the
            // decorator-call receiver as this.
            val channel = channel(id, __service, lifetime, RdConfigServiceProxyGetIdeTypesFluxResultChannelClosure1x1(this))
            // Unlike the other methods, this call uses the "flux/" service prefix, passes withRetry =
            // false and sets PacketMeta, which ties the subscription to the channel above. The
            // reply is the initial snapshot of the list.
            val initial = __service.makeCallNotNull(
                "flux/RdConfigService",
                "getIdeTypesFlux",
                __payload,
                withRetry = false,
                meta = PacketMeta(pushId = id.fluxId),
                RdConfigServiceProxyGetIdeTypesFluxResultInitialClosure1x1()
            );
            // Registered only after the initial value has arrived; if that request throws, this
            // line and the return below are not reached.
            handleTermination(id, __service, lifetime);
            // Pairs the live channel with the snapshot so callers get a current list at once,
            // without waiting for the first push.
            InitializedChannel(channel, initial);
        }
    }

    /**
     * Parameterless read whose reply becomes a non-null list of RdInstanceType.
     */
    override suspend fun getInstanceTypes(): List<RdInstanceType> {
        return __decorator.decorateApiCall<List<RdInstanceType>> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "getInstanceTypes",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyGetInstanceTypesResultClosure1x1()
            );
        }
    }

    /**
     * Returns a VerifiedPreferredIdeVersion for the IDE type, while setPreferredIdeVersion takes a
     * plain PreferredIdeVersion; the two types differ.
     */
    override suspend fun getPreferredIdeVersion(ideTypeId: String): VerifiedPreferredIdeVersion {
        return __decorator.decorateApiCall<VerifiedPreferredIdeVersion> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                put("ideTypeId", ideTypeId);
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "getPreferredIdeVersion",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyGetPreferredIdeVersionResultClosure1x1()
            );
        }
    }

    /**
     * Guarded by the HotPool flag, which is checked before the empty payload is built and sent.
     */
    override suspend fun isHotPoolAvailable(): Boolean {
        return __decorator.decorateApiCall<Boolean> {
            check(RdConfigService.Flags.HotPool, __service);
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "isHotPoolAvailable",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyIsHotPoolAvailableResultClosure1x1()
            );
        }
    }

    /**
     * Parameterless boolean query; makeCallNotNull means the caller always receives true or false,
     * never null.
     */
    override suspend fun isJumpServerAvailable(): Boolean {
        return __decorator.decorateApiCall<Boolean> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "isJumpServerAvailable",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyIsJumpServerAvailableResultClosure1x1()
            );
        }
    }

    /**
     * Same empty-payload boolean pattern as isJumpServerAvailable, aimed at the
     * isToolboxIntegrationEnabled method.
     */
    override suspend fun isToolboxIntegrationEnabled(): Boolean {
        return __decorator.decorateApiCall<Boolean> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "isToolboxIntegrationEnabled",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyIsToolboxIntegrationEnabledResultClosure1x1()
            );
        }
    }

    /**
     * Returns the configured feeds as IdeFeed, while createIdeFeed, updateIdeFeed and testIdeFeed
     * take the separate UpsertIdeFeed type.
     */
    override suspend fun listIdeFeeds(): List<IdeFeed> {
        return __decorator.decorateApiCall<List<IdeFeed>> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser)
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "RdConfigService",
                "listIdeFeeds",
                __payload,
                withRetry = true,
                null,
                RdConfigServiceProxyListIdeFeedsResultClosure1x1()
            );
        }
    }

    /**
     * Both fields are always sent: the feed is chosen by ideFeedName, and enabled is written as a
     * JSON boolean for either value.
     */
    override suspend fun setFeedEnabled(ideFeedName: String, enabled: Boolean): Unit {
        return __decorator.decorateApiCall<Unit> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                put("ideFeedName", ideFeedName);
                put("enabled", enabled);
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCall("RdConfigService", "setFeedEnabled", __payload, withRetry = true);
        }
    }

    /**
     * Builds the same payload as findLatestBuild but sends it to setPreferredIdeVersion and
     * expects no result.
     */
    override suspend fun setPreferredIdeVersion(
        ideTypeId: String,
        preferredVersion: PreferredIdeVersion
    ): Unit {
        return __decorator.decorateApiCall<Unit> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                put("ideTypeId", ideTypeId);
                putContext("preferredVersion").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (preferredVersion != null) jsonify_PreferredIdeVersion(preferredVersion, this, __service.registry);
                    }
                    it.nodeSetter(__node);
                };
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCall("RdConfigService", "setPreferredIdeVersion", __payload, withRetry = true);
        }
    }

    /**
     * Same payload as createIdeFeed and updateIdeFeed; only the remote method name testIdeFeed
     * differs, and no value comes back beyond completion or failure.
     */
    override suspend fun testIdeFeed(ideFeed: UpsertIdeFeed): Unit {
        return __decorator.decorateApiCall<Unit> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                putContext("ideFeed").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (ideFeed != null) jsonify_UpsertIdeFeed(ideFeed, this, __service.registry);
                    }
                    it.nodeSetter(__node);
                };
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCall("RdConfigService", "testIdeFeed", __payload, withRetry = true);
        }
    }

    /**
     * Sends all three cleanup sections in one request, each as its own nested object under a fixed
     * key, after the same EditableDataCleanup flag check that getCleanupConfig makes.
     */
    override suspend fun updateCleanupConfig(
        devenvCleanup: DevenvCleanupConfig,
        devenvVolumeCleanup: DevenvVolumeCleanupConfig,
        warmupCleanup: WarmupCleanupConfig
    ): Unit {
        return __decorator.decorateApiCall<Unit> {
            check(RdConfigService.Flags.EditableDataCleanup, __service);
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                // Each section gets its own child node and context, so the three sections stay
                // separate objects under "devenvCleanup", "devenvVolumeCleanup" and
                // "warmupCleanup".
                putContext("devenvCleanup").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (devenvCleanup != null) jsonify_DevenvCleanupConfig(devenvCleanup, this, __service.registry);
                    }
                    it.nodeSetter(__node);
                };
                putContext("devenvVolumeCleanup").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (devenvVolumeCleanup != null) jsonify_DevenvVolumeCleanupConfig(
                            devenvVolumeCleanup,
                            this,
                            __service.registry
                        );
                    }
                    it.nodeSetter(__node);
                };
                putContext("warmupCleanup").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (warmupCleanup != null) jsonify_WarmupCleanupConfig(warmupCleanup, this, __service.registry);
                    }
                    it.nodeSetter(__node);
                };
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            // One call carries all three sections, with withRetry = true like every other call
            // except the flux subscription.
            __service.makeCall("RdConfigService", "updateCleanupConfig", __payload, withRetry = true);
        }
    }

    /**
     * Sends the UpsertIdeFeed under "ideFeed" exactly as createIdeFeed does; the remote method
     * name alone tells the server to update instead of create.
     */
    override suspend fun updateIdeFeed(ideFeed: UpsertIdeFeed): Unit {
        return __decorator.decorateApiCall<Unit> {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()!!
            JsonBuilderContext(__root, __factory, jsonTreeParser).apply {
                putContext("ideFeed").let {
                    val __node = it.factory.objectNode()!!
                    JsonBuilderContext(__node, it.factory, it.mapper).apply {
                        if (ideFeed != null) jsonify_UpsertIdeFeed(ideFeed, this, __service.registry);
                    }
                    it.nodeSetter(__node);
                };
            }
            val __payload: JsonObject = JsonObjectWrapper(__root)
            __service.makeCall("RdConfigService", "updateIdeFeed", __payload, withRetry = true);
        }
    }
}
