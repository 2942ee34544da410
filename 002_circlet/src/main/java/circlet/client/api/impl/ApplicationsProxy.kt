package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.MarketplaceApps
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a JSON object body, then calls the "Applications" endpoint through the
 * decorator.
 */
internal class ApplicationsProxy(
    val __service : ApiService,
    val __decorator: ApiDecorator
) : Applications {

    init {
        // Registers the API hash once per proxy, so the service knows which contract version the
        // calls below expect.
        __service.registerVersion("Applications", "d02859c2b24d1330f9fb5bd1e13e1ce6d910b129")
    }


    override suspend fun addAppGpgKey(application: ApplicationIdentifier, publicKey: String, comment: String): GpgKeyData  {
        val result = __decorator.decorateApiCall {

            // The feature flag is checked before the body is built, so a service without
            // ApplicationGpgKeys fails before any request is sent.
            check(Applications.Flags.ApplicationGpgKeys, __service)

            val factory = JsonNodeFactory (false)

            val rootJsonNode = run {
            val rootNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            rootBuilder.putContext("application").value {
                // The parameter is non-null, so this test always passes and the "application" key
                // is always filled.
                if (application != null) {
                   jsonify_ApplicationIdentifier(application, this, __service.registry)
                   }
                }
            rootBuilder.put("publicKey", publicKey)
            rootBuilder.put("comment", comment)

            JsonObjectWrapper(rootNode)
            }

            // Unlike addAppSshKey, this uses makeCallNotNull with a result closure, so the decoded
            // response must be present.
            __service.makeCallNotNull("Applications", "addAppGpgKey", rootJsonNode, true, null, ApplicationsProxyAddAppGpgKeyResultClosure1x1())
        }

        return result
    }

    override suspend fun addAppSshKey(application: ApplicationIdentifier, publicKey: String, comment: String)   {
        // The type argument is given explicitly because makeCall yields no value to infer it from.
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

    override suspend fun appCompatibilityStatus(minSpaceVersion: String?, maxSpaceVersion: String?): AppCompatibilityStatus  {
        val result = __decorator.decorateApiCall {

            // Checks the feature flag of MarketplaceApps, not Applications, before any request
            // body is built; if the check throws, no call is made.
            check(MarketplaceApps.Flags.AppCompatibilityStatus, __service)

            val factory = JsonNodeFactory (false)

            val rootJsonNode = run {
            val rootNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // Null bounds are left out of the body entirely instead of being sent as JSON null.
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


}
