package circlet.client.api.impl

import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method packs its arguments into one JSON object and sends it through the decorator under
 * the "Projects" service name.
 */
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {
    override suspend fun participatingProjects(): List<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            // Passing false lets Jackson normalize decimal values instead of keeping their exact
            // scale.
            val jsonFactory = JsonNodeFactory(false)
            val jsonRoot = jsonFactory.objectNode()
            // The call takes no arguments, so the payload stays an empty object
            val __json = JsonBuilderContext(jsonRoot, jsonFactory, jsonTreeParser)
            // The reply is parsed as a list of project refs.
            return@decorateApiCall __service.makeCallNotNull<List<Ref<PR_Project>>>("Projects", "participatingProjects", JsonObjectWrapper(jsonRoot), true) { json, registry ->
                parse_List_Ref_PR_Project(json, registry)
            }
        }
    }

    override suspend fun participantsWithRights(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean, suggestedProfiles: List<ProfileIdentifier>): Batch<PR_ProfileWithParticipation> {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)
            val jsonRoot = jsonFactory.objectNode()
            val __json = JsonBuilderContext(jsonRoot, jsonFactory, jsonTreeParser)

            // The key is always written; its object stays empty without a value
            __json.putContext("batchInfo").let { valueContext ->
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).let { objContext ->
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, objContext, __service.registry)
                    }
                }
                // The object is attached only after it has been filled, so the key holds the
                // finished value.
                valueContext.nodeSetter(objNode)
            }

            __json.putContext("project").let { valueContext ->
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).let { objContext ->
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, objContext, __service.registry)
                    }
                }
                valueContext.nodeSetter(objNode)
            }

            __json.__factory.arrayNode().let { arrayNode ->
                __json.__node.set<JsonNode>("rights", arrayNode)
                val arrayContext = JsonArrayBuilderContext(arrayNode, __json.__factory, __json.__mapper)
                for (right in rights) {
                    arrayContext.push(right)
                }
            }

            // The term is sent as given, without trimming.
            __json.put("term", term)

            __json.put("meOnTop", meOnTop)

            __json.__factory.arrayNode().let { arrayNode ->
                __json.__node.set<JsonNode>("suggestedProfiles", arrayNode)
                val arrayContext = JsonArrayBuilderContext(arrayNode, __json.__factory, __json.__mapper)
                // Each profile becomes its own object element, in the order of the list.
                for (profile in suggestedProfiles) {
                    arrayContext.pushContext().let { valueContext ->
                        val objNode = valueContext.factory.objectNode()
                        JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).let { objContext ->
                            jsonify_ProfileIdentifier(profile, objContext, __service.registry)
                        }
                        valueContext.nodeSetter(objNode)
                    }
                }
            }

            // The reply is parsed as one batch of profiles with their participation.
            return@decorateApiCall __service.makeCallNotNull<Batch<PR_ProfileWithParticipation>>("Projects", "participantsWithRights", JsonObjectWrapper(jsonRoot), true) { json, registry ->
                parse_Batch_PR_ProfileWithParticipation(json, registry)
            }
        }
    }
}
