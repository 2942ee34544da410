/*
 * Implements the Invitations API on the client by turning each suspend call into a JSON object
 * payload and sending it through ApiService under the "Invitations" name. Each method builds a
 * fresh Jackson tree from its own JsonNodeFactory and writes each argument under its parameter
 * name. It then wraps the root in JsonObjectWrapper and passes it to makeCall or makeCallNotNull
 * inside the decorator's decorateApiCall. Nested values such as batch info, project identifiers
 * and global roles are filled by jsonify_ helpers into child object nodes, which are attached
 * through a put or push context.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.Invitations
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * The service supplies the registry handed to every jsonify_ helper and performs the call, while
 * the decorator wraps each call body.
 */
internal class InvitationsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Invitations {
    init {
        // This runs in the constructor, so the version is registered with the service before any
        // method of this proxy can make a call.
        __service.registerVersion("Invitations", "758dd41aa2d0e93f075fbde10e8e535347923872")
    }

    override suspend fun invitations(
        batchInfo: BatchInfo,
        withDeleted: Boolean,
        projects: List<ProjectIdentifier>?,
        teams: List<String>?
    ): Batch<Ref<Invitation>> =
        __decorator.decorateApiCall {
            val service = __service
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The batch object is built on its own, filled by jsonify_BatchInfo, and only then
            // attached under "batchInfo" by nodeSetter.
            val batchContext = jsonBuilder.putContext("batchInfo")
            val batchNode = batchContext.factory.objectNode()!!
            val batchBuilder = JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper)
            batchInfo?.let { jsonify_BatchInfo(it, batchBuilder, service.registry) }
            batchContext.nodeSetter(batchNode)
            // withDeleted is always sent, but projects and teams are sent only when non-null. A
            // null list leaves the key out, while an empty list sends an empty array.
            jsonBuilder.put("withDeleted", withDeleted)
            if (projects != null) {
                // The flag check runs only when a project filter is given, so calls without
                // projects or teams never reach it.
                Invitations.Flags.InvitationsByProjectAndTeam.check(service)
                val projectsArray = jsonBuilder.__factory.arrayNode()
                jsonBuilder.__node.set<JsonNode>("projects", projectsArray)
                val projectsBuilder = JsonArrayBuilderContext(projectsArray, jsonBuilder.__factory, jsonBuilder.__mapper)
                for (listItem in projects) {
                    // Each identifier gets its own pushed slot and object node, so two projects
                    // give an array of two objects in input order.
                    val itemContext = projectsBuilder.pushContext()
                    val itemNode = itemContext.factory.objectNode()!!
                    val itemBuilder = JsonBuilderContext(itemNode, itemContext.factory, itemContext.mapper)
                    jsonify_ProjectIdentifier(listItem, itemBuilder, service.registry)
                    itemContext.nodeSetter(itemNode)
                }
            }
            if (teams != null) {
                Invitations.Flags.InvitationsByProjectAndTeam.check(service)
                val teamsArray = jsonBuilder.__factory.arrayNode()
                jsonBuilder.__node.set<JsonNode>("teams", teamsArray)
                val teamsBuilder = JsonArrayBuilderContext(teamsArray, jsonBuilder.__factory, jsonBuilder.__mapper)
                for (listItem in teams) {
                    // Unlike projects, team entries are pushed as plain string values rather than
                    // nested objects.
                    teamsBuilder.push(listItem)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The result closure is handed to the service to decode the response into the returned
            // Batch of invitation refs.
            __service.makeCallNotNull("Invitations", "invitations", _payload, true, null, InvitationsProxyInvitationsResultClosure1x1())
        }

    override suspend fun createInvitation(
        inviteeEmail: String,
        inviteeFirstName: String?,
        inviteeLastName: String?,
        project: ProjectIdentifier?,
        globalRole: GlobalRole?,
        customGlobalRoleId: String?
    ): Ref<Invitation> = __decorator.decorateApiCall {
        val service = __service
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()!!
        val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // Only inviteeEmail is always written. Each optional argument that is null is left out of
        // the payload entirely rather than sent as a JSON null.
        jsonBuilder.put("inviteeEmail", inviteeEmail)
        inviteeFirstName?.let { jsonBuilder.put("inviteeFirstName", it) }
        inviteeLastName?.let { jsonBuilder.put("inviteeLastName", it) }
        project?.let {
            val valueContext = jsonBuilder.putContext("project")
            val objNode = valueContext.factory.objectNode()!!
            val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
            jsonify_ProjectIdentifier(it, objBuilder, service.registry)
            valueContext.nodeSetter(objNode)
        }
        // The role is written as a nested object by jsonify_GlobalRole, while customGlobalRoleId
        // is sent as a plain string.
        globalRole?.let {
            val valueContext = jsonBuilder.putContext("globalRole")
            val objNode = valueContext.factory.objectNode()!!
            val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
            jsonify_GlobalRole(it, objBuilder, service.registry)
            valueContext.nodeSetter(objNode)
        }
        customGlobalRoleId?.let { jsonBuilder.put("customGlobalRoleId", it) }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Invitations", "createInvitation", _payload, true, null, InvitationsProxyCreateInvitationResultClosure1x1())
    }

    /**
     * Only the id is sent, and makeCall is used because no result is decoded for this call.
     */
    override suspend fun deleteInvitation(id: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()!!
        val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        jsonBuilder.put("id", id)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Invitations", "deleteInvitation", _payload, true)
    }

    override suspend fun updateInvitation(
        id: String,
        inviteeEmail: String?,
        inviteeFirstName: String?,
        inviteeLastName: String?,
        project: KOption<ProjectIdentifier?>
    ): Unit = __decorator.decorateApiCall {
        val service = __service
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()!!
        val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        jsonBuilder.put("id", id)
        // Null fields are left out, so the payload carries the id plus only the fields the caller
        // supplied.
        inviteeEmail?.let { jsonBuilder.put("inviteeEmail", it) }
        inviteeFirstName?.let { jsonBuilder.put("inviteeFirstName", it) }
        inviteeLastName?.let { jsonBuilder.put("inviteeLastName", it) }
        // Unlike the other optional arguments, the "project" key is always written with an object
        // node. What goes inside it is left to jsonify_KOption_ProjectIdentifierNullable, which
        // serializes the KOption contents.
        run {
            val valueContext = jsonBuilder.putContext("project")
            val objNode = valueContext.factory.objectNode()!!
            val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
            project?.let { jsonify_KOption_ProjectIdentifierNullable(it, objBuilder, service.registry) }
            valueContext.nodeSetter(objNode)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Invitations", "updateInvitation", _payload, true)
    }
}
