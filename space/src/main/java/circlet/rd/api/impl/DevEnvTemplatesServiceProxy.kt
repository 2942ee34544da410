/*
 * Implements DevEnvTemplatesService on the client side by turning each method's arguments into a
 * JSON object payload and sending it through the ApiService under the service name
 * "DevEnvTemplatesService". Each call runs inside the decorator's decorateApiCall block and builds
 * its payload with jsonObjectNode. Nested argument types are written by jsonify_ helpers, which
 * all receive the service's registry. A small closure class then converts the JSON response into
 * the declared return type; deleteTemplate is the exception and reads no result. Callers get an
 * instance through the devEnvTemplatesService extension, which pairs the service with the shared
 * DevEnvTemplatesServiceApiDecorators object.
 */
package circlet.rd.api.impl

import canvas.api.DevEnvTemplatesService
import canvas.api.ProjectRoot
import canvas.api.Template
import canvas.api.TemplateEnvVariable
import canvas.api.TemplateHook
import canvas.api.TemplateHotPool
import canvas.api.TemplateIde
import canvas.api.TemplateRepositoryConnection
import canvas.api.TemplateWarmup
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.AccessRestrictionIn
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private val log: KLogger = KLoggers.logger()

/**
 * Builds a new proxy on every call, so the version registration in the proxy's init block also
 * runs again each time, while all proxies share the one decorator collection object.
 */
fun ApiService.devEnvTemplatesService() : DevEnvTemplatesService =
    DevEnvTemplatesServiceProxy(this, DevEnvTemplatesServiceApiDecorators)

@Suppress(
    "UNCHECKED_CAST", 
    "USELESS_CAST", 
    "UNNECESSARY_NOT_NULL_ASSERTION", 
    "RedundantExplicitType", 
    "LocalVariableName", 
    "ClassName"
)
/**
 * Keeps no state beyond the service and decorator passed to the constructor, so every method
 * builds its payload only from its own arguments.
 */
private class DevEnvTemplatesServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : DevEnvTemplatesService {
    // Runs once for each construction, before any method of this proxy can be called.
    init {
        // Registers the API version hash of this service
        __service.registerVersion("DevEnvTemplatesService", "a33539d771cd4b0f7cb24b190992a44cd56237d5")
    }
    
    
    // Sends one repository connection and an optional single project root path. Nullable
    // parameters that are null are left out of the payload rather than sent as JSON null, while
    // the list parameters always appear, as an empty array when empty. Returns the string that the
    // result closure reads from the response.
    override suspend fun createTemplate(
        name: String,
        namespaceId: String,
        repositoryConnection: TemplateRepositoryConnection,
        instanceTypeId: String,
        ide: TemplateIde,
        warmup: TemplateWarmup,
        enableSSH: Boolean,
        hotPool: TemplateHotPool?,
        projectRoot: String?,
        usageRestrictions: List<AccessRestrictionIn>?,
        cloudPolicyId: String?,
        devContainerImage: String?,
        environmentVariables: List<TemplateEnvVariable>,
        hooks: List<TemplateHook>
    ): String = __decorator.decorateApiCall { 
        // The payload is built in full before makeCallNotNull is reached, so if any jsonify_
        // helper throws, no call is sent.
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("name", name)
            put("namespaceId", namespaceId)
            "repositoryConnection".putValue {
                value {
                    if (repositoryConnection != null) {
                        jsonify_TemplateRepositoryConnection(repositoryConnection, this, __service.registry)
                    }
                }
            }
            put("instanceTypeId", instanceTypeId)
            "ide".putValue {
                value {
                    if (ide != null) {
                        jsonify_TemplateIde(ide, this, __service.registry)
                    }
                }
            }
            "warmup".putValue {
                value {
                    if (warmup != null) {
                        jsonify_TemplateWarmup(warmup, this, __service.registry)
                    }
                }
            }
            put("enableSSH", enableSSH)
            
            // Example: with hotPool null the payload has no hotPool key at all; with a value, the
            // key holds the object written by jsonify_TemplateHotPool.
            if (hotPool != null) {
                "hotPool".putValue {
                    value {
                        jsonify_TemplateHotPool(hotPool, this, __service.registry)
                    }
                }
            }
            
            // Here projectRoot is a single plain string, and a null value omits the key.
            if (projectRoot != null) {
                put("projectRoot", projectRoot)
            }
            
            // A null usageRestrictions omits the key, whereas an empty list writes
            // usageRestrictions as an empty array, so the two cases differ in the payload.
            if (usageRestrictions != null) {
                "usageRestrictions".putArray {
                    usageRestrictions.forEach {
                        pushValue {
                            value {
                                jsonify_AccessRestrictionIn(it, this, __service.registry)
                            }
                        }
                    }
                }
            }
            
            if (cloudPolicyId != null) {
                put("cloudPolicyId", cloudPolicyId)
            }
            
            if (devContainerImage != null) {
                put("devContainerImage", devContainerImage)
            }
            
            "environmentVariables".putArray {
                // Each element becomes one array entry in list order; for example, two variables
                // give a two-element array.
                environmentVariables.forEach {
                    pushValue {
                        value {
                            jsonify_TemplateEnvVariable(it, this, __service.registry)
                        }
                    }
                }
            }
            
            "hooks".putArray {
                hooks.forEach {
                    pushValue {
                        value {
                            jsonify_TemplateHook(it, this, __service.registry)
                        }
                    }
                }
            }
        })
        
        // The service and method name strings address the remote call, and the closure reads the
        // JSON response as a plain string value.
        __service.makeCallNotNull(
            "DevEnvTemplatesService",
            "createTemplate",
            _payload,
            true,
            null,
            DevEnvTemplatesServiceProxyCreateTemplateResultClosure1x1()
        )
    }
    
    // Has the same payload shape as createTemplate, except that repository connections and project
    // roots are lists, sent under the plural keys repositoryConnections and projectRoots as arrays
    // that are always present.
    override suspend fun createTemplate2(
        name: String,
        namespaceId: String,
        repositoryConnections: List<TemplateRepositoryConnection>,
        instanceTypeId: String,
        ide: TemplateIde,
        warmup: TemplateWarmup,
        enableSSH: Boolean,
        hotPool: TemplateHotPool?,
        projectRoots: List<ProjectRoot>,
        usageRestrictions: List<AccessRestrictionIn>?,
        cloudPolicyId: String?,
        devContainerImage: String?,
        environmentVariables: List<TemplateEnvVariable>,
        hooks: List<TemplateHook>
    ): String = __decorator.decorateApiCall { 
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("name", name)
            put("namespaceId", namespaceId)
            
            "repositoryConnections".putArray {
                repositoryConnections.forEach {
                    pushValue {
                        value {
                            jsonify_TemplateRepositoryConnection(it, this, __service.registry)
                        }
                    }
                }
            }
            
            put("instanceTypeId", instanceTypeId)
            "ide".putValue {
                value {
                    if (ide != null) {
                        jsonify_TemplateIde(ide, this, __service.registry)
                    }
                }
            }
            "warmup".putValue {
                value {
                    if (warmup != null) {
                        jsonify_TemplateWarmup(warmup, this, __service.registry)
                    }
                }
            }
            put("enableSSH", enableSSH)
            
            if (hotPool != null) {
                "hotPool".putValue {
                    value {
                        jsonify_TemplateHotPool(hotPool, this, __service.registry)
                    }
                }
            }
            
            "projectRoots".putArray {
                // Unlike projectRoot in createTemplate, this array is written even when the list
                // is empty.
                projectRoots.forEach {
                    pushValue {
                        value {
                            jsonify_ProjectRoot(it, this, __service.registry)
                        }
                    }
                }
            }
            
            if (usageRestrictions != null) {
                "usageRestrictions".putArray {
                    usageRestrictions.forEach {
                        pushValue {
                            value {
                                jsonify_AccessRestrictionIn(it, this, __service.registry)
                            }
                        }
                    }
                }
            }
            
            if (cloudPolicyId != null) {
                put("cloudPolicyId", cloudPolicyId)
            }
            
            if (devContainerImage != null) {
                put("devContainerImage", devContainerImage)
            }
            
            "environmentVariables".putArray {
                environmentVariables.forEach {
                    pushValue {
                        value {
                            jsonify_TemplateEnvVariable(it, this, __service.registry)
                        }
                    }
                }
            }
            
            "hooks".putArray {
                hooks.forEach {
                    pushValue {
                        value {
                            jsonify_TemplateHook(it, this, __service.registry)
                        }
                    }
                }
            }
        })
        
        // Uses the method name createTemplate2 and its own result closure, which also reads the
        // response as a string.
        __service.makeCallNotNull(
            "DevEnvTemplatesService",
            "createTemplate2",
            _payload,
            true,
            null,
            DevEnvTemplatesServiceProxyCreateTemplate2ResultClosure1x1()
        )
    }
    
    // Goes through makeCall with no result closure, so no response value is parsed and the method
    // returns Unit.
    override suspend fun deleteTemplate(
        id: String
    ): Unit = __decorator.decorateApiCall { 
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })
        
        __service.makeCall(
            "DevEnvTemplatesService",
            "deleteTemplate",
            _payload,
            true,
            null
        )
    }
    
    // The response goes through parse_Template in its closure and yields a non-null Template.
    override suspend fun getTemplate(
        id: String
    ): Template = __decorator.decorateApiCall { 
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })
        
        __service.makeCallNotNull(
            "DevEnvTemplatesService",
            "getTemplate",
            _payload,
            true,
            null,
            DevEnvTemplatesServiceProxyGetTemplateResultClosure1x1()
        )
    }
    
    // Fetches templates one batch at a time. namespaceId is left out when null, batchInfo is
    // always written through jsonify_BatchInfo, and the response is parsed into Batch<Template> by
    // parse_Batch_Template.
    override suspend fun list(
        namespaceId: String?,
        batchInfo: BatchInfo
    ): Batch<Template> = __decorator.decorateApiCall { 
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            if (namespaceId != null) {
                put("namespaceId", namespaceId)
            }
            
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            }
        })
        
        __service.makeCallNotNull(
            "DevEnvTemplatesService",
            "list",
            _payload,
            true,
            null,
            DevEnvTemplatesServiceProxyListResultClosure1x1()
        )
    }
}
