/*
 * Implements RdDevConfigurationsService on the client side by turning each call's arguments into a
 * JSON object and sending it through ApiService under the service name
 * "RdDevConfigurationsService" and the method's own name. Every method runs inside
 * __decorator.decorateApiCall and builds its payload with a Jackson JsonNodeFactory wrapped in
 * JsonBuilderContext. Nested argument types are written by jsonify_* helpers, which also receive
 * __service.registry. Calls that return a value pass a per-method result closure to
 * makeCallNotNull to read the reply, while update and delete use makeCall and return Unit.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import circlet.rd.api.devconfig.ConfigVisibility
import circlet.rd.api.spaceport.InstanceTypeFrozenFilter
import circlet.rd.api.spaceport.RdCreateDevConfiguration
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevConfigurationsService
import circlet.rd.api.spaceport.RdUpdateDevConfiguration

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds the ApiService that performs every call and the ApiDecorator that wraps each one; both are
 * fixed at construction.
 */
@Suppress("LocalVariableName", "ClassName")
internal class RdDevConfigurationsServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RdDevConfigurationsService {
    
    init {
        // Runs once per proxy instance at construction, so the service name and its version string
        // are registered with __service before any method here can be called.
        __service.registerVersion("RdDevConfigurationsService", "55dc7c2425fed68603dcd3de689a35be1f8bb9c1")
    }
    
    
    /**
     * Sends a filtered query and returns a Batch of Refs decoded by its result closure. batchInfo,
     * owner and instanceTypeFrozenFilter are always written. Each nullable argument is written
     * only when it is non-null, so a null leaves its key out of the payload rather than sending
     * JSON null. For example, project = null, filterText = "web" and publicOnly = null give the
     * keys batchInfo, owner, instanceTypeFrozenFilter and filterText only.
     */
    override suspend fun availableConfigurations(
        batchInfo: BatchInfo,
        project: ProjectIdentifier?,
        owner: ConfigVisibility,
        computeConnectionId: RdComputeConnectionIdentifierDTO?,
        instanceTypeFrozenFilter: InstanceTypeFrozenFilter,
        filterText: String?,
        publicOnly: Boolean?
    ): Batch<Ref<RdDevConfiguration>> = __decorator.decorateApiCall {
        
        JsonObjectWrapper(with(JsonNodeFactory(false)) {
            objectNode().apply {
                with(JsonBuilderContext(this, this@with, jsonTreeParser)) {
                    
                    (putContext("batchInfo")).let {
                        // A fresh object node is filled by the jsonify helper and then attached
                        // under the key through nodeSetter; the block's last expression, node, is
                        // the value that gets set.
                        it.nodeSetter(with(JsonBuilderContext(it.factory.objectNode(), it.factory, it.mapper)) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                            node
                        })
                    }
                    project?.let { pars ->
                        (putContext("project")).let {
                            it.nodeSetter(with(JsonBuilderContext(it.factory.objectNode(), it.factory, it.mapper)) {
                                jsonify_ProjectIdentifier(pars, this, __service.registry)
                                node
                            })
                        }
                    }
                    
                    (putContext("owner")).apply { jsonify_ConfigVisibility(owner, this, __service.registry) }
                    computeConnectionId?.let { pars ->
                        (putContext("computeConnectionId")).let {
                            it.nodeSetter(with(JsonBuilderContext(it.factory.objectNode(), it.factory, it.mapper)) {
                                jsonify_RdComputeConnectionIdentifierDTO(pars, this, __service.registry)
                                node
                            })
                        }
                    }
                    
                    (putContext("instanceTypeFrozenFilter")).apply {
                        // Unlike the nested objects built above, owner and this filter are
                        // serialized straight into the field's own context instead of into a
                        // separately built object node.
                        jsonify_InstanceTypeFrozenFilter(instanceTypeFrozenFilter, this, __service.registry)
                    }
                    // Plain scalars are put directly, so a null filterText or publicOnly adds no
                    // key.
                    filterText?.let { put("filterText", it) }
                    publicOnly?.let { put("publicOnly", it) }
                }
            }
        })
        
            .let { _payload ->
                __service.makeCallNotNull(
                    "RdDevConfigurationsService",
                    "availableConfigurations", _payload, true, null,
                    RdDevConfigurationsServiceProxyAvailableConfigurationsResultClosure1x1()
                )
            }
    }
    
    
    
    /**
     * Wraps the creation request under the single key configuration and returns the Ref decoded by
     * the create result closure.
     */
    override suspend fun create(configuration: RdCreateDevConfiguration): Ref<RdDevConfiguration> =
        __decorator.decorateApiCall {
            
            JsonObjectWrapper(with(JsonNodeFactory(false)) {
                objectNode().apply {
                    with(JsonBuilderContext(this, this@with, jsonTreeParser)) {
                        
                        (putContext("configuration")).let {
                            it.nodeSetter(with(JsonBuilderContext(it.factory.objectNode(), it.factory, it.mapper)) {
                                jsonify_RdCreateDevConfiguration(configuration, this, __service.registry)
                                node
                            })
                        }
                    }
                }
            })
            
                .let { _payload ->
                    __service.makeCallNotNull(
                        "RdDevConfigurationsService",
                        "create", _payload, true, null,
                        RdDevConfigurationsServiceProxyCreateResultClosure1x1()
                    )
                }
        }
    
    
    
    /**
     * Sends only the id and uses makeCall, which decodes no reply, matching the Unit result.
     */
    override suspend fun delete(configurationId: String): Unit = __decorator.decorateApiCall {
        
        JsonObjectWrapper(with(JsonNodeFactory(false)) {
            objectNode().apply {
                with(JsonBuilderContext(this, this@with, jsonTreeParser)) {
                    
                    // configurationId is non-null, so the key is always present; let here only
                    // binds the value.
                    configurationId.let { put("configurationId", it) }
                }
            }
        })
            .let { _payload ->
                __service.makeCall("RdDevConfigurationsService", "delete", _payload, true)
            }
    }
    
    
    /**
     * Looks up one configuration by id; makeCallNotNull with the get closure turns the reply into
     * a Ref.
     */
    override suspend fun get(configurationId: String): Ref<RdDevConfiguration> = __decorator.decorateApiCall {
        
        JsonObjectWrapper(with(JsonNodeFactory(false)) {
            objectNode().apply {
                with(JsonBuilderContext(this, this@with, jsonTreeParser)) {
                    
                    configurationId.let { put("configurationId", it) }
                }
            }
        })
            .let { _payload ->
                __service.makeCallNotNull(
                    "RdDevConfigurationsService",
                    "get", _payload, true, null, RdDevConfigurationsServiceProxyGetResultClosure1x1())
            }
    }
    
    
    /**
     * Uses the same single-string payload shape as get, keyed repoConnectionId, but its closure
     * decodes a List of Refs.
     */
    override suspend fun getByRepoConnectionId(repoConnectionId: String): List<Ref<RdDevConfiguration>> =
        __decorator.decorateApiCall {
            
            JsonObjectWrapper(with(JsonNodeFactory(false)) {
                objectNode().apply {
                    with(JsonBuilderContext(this, this@with, jsonTreeParser)) {
                        
                        repoConnectionId.let { put("repoConnectionId", it) }
                    }
                }
            })
                .let { _payload ->
                    __service.makeCallNotNull(
                        "RdDevConfigurationsService",
                        "getByRepoConnectionId", _payload, true, null,
                        RdDevConfigurationsServiceProxyGetByRepoConnectionIdResultClosure1x1()
                    )
                }
        }
    
    
    /**
     * Sends the id as a plain string and the update as a nested node built by
     * jsonify_RdUpdateDevConfiguration; like delete, it expects no result.
     */
    override suspend fun update(configurationId: String, update: RdUpdateDevConfiguration): Unit =
        __decorator.decorateApiCall {
            
            JsonObjectWrapper(with(JsonNodeFactory(false)) {
                objectNode().apply {
                    with(JsonBuilderContext(this, this@with, jsonTreeParser)) {
                        
                        configurationId.let { put("configurationId", it) }
                        (putContext("update")).let {
                            it.nodeSetter(with(JsonBuilderContext(it.factory.objectNode(), it.factory, it.mapper)) {
                                jsonify_RdUpdateDevConfiguration(update, this, __service.registry)
                                node
                            })
                        }
                    }
                }
            })
                .let { _payload ->
                    __service.makeCall("RdDevConfigurationsService", "update", _payload, true)
                }
        }
}
