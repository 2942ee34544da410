package circlet.client.api.impl

import circlet.client.api.Projects
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds one JSON object whose keys match its parameter names, sends it as a
 * "Projects" call through the decorator, and parses the reply into a batch of member refs.
 */
private class ProjectsProxy(private val __decorator: ApiDecorator): Projects {
    override suspend fun getMembersByAvailability(batchInfo: runtime.batch.BatchInfo, project: circlet.client.api.ProjectIdentifier, type: circlet.client.api.MemberAvailabilityType, date: circlet.platform.api.KotlinXDate): runtime.batch.Batch<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>> = __decorator.decorateApiCall<runtime.batch.Batch<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>>> {
        // The flag check runs before any request body is built, so nothing is serialized or sent
        // if it throws.
        circlet.client.api.Projects.Flags.BatchProjectMembersByAvailability.check(this@ProjectsProxy.__service)
        this@ProjectsProxy.__service.makeCallNotNull("Projects", "getMembersByAvailability",
            run {
                // Passing false to Jackson's factory lets decimal values be normalized rather than
                // kept exactly as written.
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                val rootNode: ObjectNode = factory.objectNode()
                val root: runtime.json.JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val batchInfoValue: runtime.json.JsonValueBuilderContext = root.putContext("batchInfo")
                    val batchInfoNode: ObjectNode = batchInfoValue.factory.objectNode()
                    val batchInfoBuilder: runtime.json.JsonBuilderContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
                    // The parameters are non-null in Kotlin, so this normally holds. If it did
                    // not, the empty object below would still be attached, and "batchInfo" would
                    // be sent as {}.
                    if (batchInfo !== null)
                        jsonify_BatchInfo(batchInfo, batchInfoBuilder, this@ProjectsProxy.__service.registry)
                    // The nested object is filled first and then attached under "batchInfo" in one
                    // step.
                    batchInfoValue.nodeSetter.invoke(batchInfoNode)
                }
                run {
                    val projectValue: runtime.json.JsonValueBuilderContext = root.putContext("project")
                    val projectNode: ObjectNode = projectValue.factory.objectNode()
                    val projectBuilder: runtime.json.JsonBuilderContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
                    if (project !== null)
                        jsonify_ProjectIdentifier(project, projectBuilder, this@ProjectsProxy.__service.registry)
                    projectValue.nodeSetter.invoke(projectNode)
                }
                run {
                    // The enum is written straight into the value context, so no nested object is
                    // created for it.
                    val typeValue: runtime.json.JsonValueBuilderContext = root.putContext("type")
                    if (type !== null)
                        jsonify_MemberAvailabilityType(type, typeValue, this@ProjectsProxy.__service.registry)
                }
                run {
                    // The date goes out in its internalCompat form, not as a nested object.
                    root.put("date", date.internalCompat)
                }
                JsonObjectWrapper(rootNode)
            }
        , true) { json, registry ->
                parse_Batch_Ref_TD_MemberProfile(json, registry)
            }
    }

    /**
     * Same request layout as above, but with no flag check before the call.
     */
    override suspend fun getMembersWhoCanViewProject(batchInfo: runtime.batch.BatchInfo, project: circlet.client.api.ProjectIdentifier, term: String, meOnTop: Boolean): runtime.batch.Batch<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>> = __decorator.decorateApiCall<runtime.batch.Batch<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>>> {
        this@ProjectsProxy.__service.makeCallNotNull("Projects", "getMembersWhoCanViewProject",
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                val rootNode: ObjectNode = factory.objectNode()
                val root: runtime.json.JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val batchInfoValue: runtime.json.JsonValueBuilderContext = root.putContext("batchInfo")
                    val batchInfoNode: ObjectNode = batchInfoValue.factory.objectNode()
                    val batchInfoBuilder: runtime.json.JsonBuilderContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
                    if (batchInfo !== null)
                        jsonify_BatchInfo(batchInfo, batchInfoBuilder, this@ProjectsProxy.__service.registry)
                    batchInfoValue.nodeSetter.invoke(batchInfoNode)
                }
                run {
                    val projectValue: runtime.json.JsonValueBuilderContext = root.putContext("project")
                    val projectNode: ObjectNode = projectValue.factory.objectNode()
                    val projectBuilder: runtime.json.JsonBuilderContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
                    if (project !== null)
                        jsonify_ProjectIdentifier(project, projectBuilder, this@ProjectsProxy.__service.registry)
                    projectValue.nodeSetter.invoke(projectNode)
                }
                run {
                    // The term is sent unchanged, even when it is an empty string.
                    root.put("term", term)
                }
                run {
                    root.put("meOnTop", meOnTop)
                }
                JsonObjectWrapper(rootNode)
            }
        , true) { json, registry ->
                parse_Batch_Ref_TD_MemberProfile(json, registry)
            }
    }

}
