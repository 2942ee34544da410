/*
 * Implements WarmupService as a client proxy. Each method packs its arguments into a JSON object,
 * runs the remote call on the ApiService by service and method name inside the ApiDecorator's
 * wrapper, and decodes the reply with a matching result closure. The service name and a version
 * string are registered with the ApiService in the constructor, so this happens before any call
 * can be made.
 */
package circlet.rd.api.impl

import canvas.api.Warmup
import canvas.api.WarmupService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.warmup.WarmupExecutionStatus
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private val log: KLogger = KLoggers.logger()

/**
 * Builds a new proxy on each call, always paired with WarmupServiceApiDecorators.
 */
fun ApiService.warmupService(): WarmupService = WarmupServiceProxy(this, WarmupServiceApiDecorators)

private class WarmupServiceProxy(val `__service` : ApiService, val `__decorator`: ApiDecorator): WarmupService 
    {
    init {
        `__service`.registerVersion("WarmupService", "f3b7840c23ce6b2d499ab0b33bb7f6d2d9c72e3b")
        
    }
    
    
    override suspend fun getWarmup(
        id: String): Warmup {
        return `__decorator`.decorateApiCall {`__service`.makeCallNotNull("WarmupService", "getWarmup",  JsonObjectWrapper(jsonObjectNode {
        	put("id", `id`)
        }),
        	true,
        	parser = WarmupServiceProxyGetWarmupResultClosure1x1()
        )
        }
    }
    
    override suspend fun listWarmups(
        templateId: String,
        status: List<circlet.rd.api.warmup.WarmupExecutionStatus>,
        batchInfo: BatchInfo): Batch<Warmup> {
        return `__decorator`.decorateApiCall {`__service`.makeCallNotNull("WarmupService", "listWarmups",  JsonObjectWrapper(jsonObjectNode {
        	put("templateId", `templateId`)
        	"status".putArray { `status`.forEach { pushValue { jsonify_WarmupExecutionStatus(it, this, `__service`.registry) } } }
        	"batchInfo".putValue { value { if (`batchInfo` != null) { jsonify_BatchInfo(`batchInfo`, this, `__service`.registry) } } }
        }),
        	true,
        	parser = WarmupServiceProxyListWarmupsResultClosure1x1()
        )
        }
    }
    
    override suspend fun runWarmup(
        templateId: String,
        branch: String?): String {
        return `__decorator`.decorateApiCall {`__service`.makeCallNotNull("WarmupService", "runWarmup",  JsonObjectWrapper(jsonObjectNode {
        	put("templateId", `templateId`)
        	// A null branch is left out of the request object rather than sent as an explicit JSON
        	// null.
        	if (`branch` != null) { put("branch", `branch`) }
        }),
        	true,
        	parser = WarmupServiceProxyRunWarmupResultClosure1x1()
        )
        }
    }
    
    override suspend fun stopAndDelete(
        id: String) {
        // Uses makeCall rather than makeCallNotNull and passes no parser, because this method
        // returns Unit and no reply is decoded.
        `__decorator`.decorateApiCall {`__service`.makeCall("WarmupService", "stopAndDelete",  JsonObjectWrapper(jsonObjectNode {
        	put("id", `id`)
        }),
        	true)
        
        }
    }
    
}
