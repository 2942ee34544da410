/*
 * Implements the InvitationLinks client API by turning each suspend call into a JSON request sent
 * through ApiService under the service name "InvitationLinks". Each method builds a fresh Jackson
 * object tree, adds its plain arguments with put, nests structured ones through child builder
 * contexts and jsonify_ helpers, and leaves out most null optionals. The finished tree goes to
 * makeCall for Unit results, or to makeCallNotNull with a result closure that reads the reply.
 * Every call runs inside the decorator's decorateApiCall, and some calls first run a feature-flag
 * check on the service.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.auth.invite.AcceptedInvitationLink
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.invite.InvitationLinks
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Stateless apart from the injected service and decorator, which every method shares; the proxy
 * stores nothing between calls.
 */
internal class InvitationLinksProxy(val __service: ApiService, val __decorator: ApiDecorator) :
        InvitationLinks {
    init {
        // Runs once per instance, before any call can go out, and registers under the same service
        // name that every request below uses.
        __service.registerVersion("InvitationLinks",
                "66933ece6a0d6d1acd5b2eb59b223d583bd58d3f")
    }

    override suspend fun acceptedInvitationLinks(batchInfo: BatchInfo, invitationLinkId: String?): Batch<AcceptedInvitationLink> =
            __decorator.decorateApiCall {
                // Each call starts its own node factory and root object, so requests never share
                // JSON state; false is Jackson's bigDecimalExact setting.
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    // The nested object is filled first and then attached with nodeSetter under
                    // the key reserved by putContext; the same pattern is repeated for every
                    // structured argument in this class.
                    val jsonValueBuilderContext = builder.putContext("batchInfo")
                    val obj = jsonValueBuilderContext.factory.objectNode()
                    val objBuilder = JsonBuilderContext(obj, jsonValueBuilderContext.factory,
                            jsonValueBuilderContext.mapper)
                    batchInfo?.run { jsonify_BatchInfo(batchInfo, objBuilder, this@InvitationLinksProxy.__service.registry) }
                    jsonValueBuilderContext.nodeSetter(obj)
                }
                // A null id leaves the key out and skips the flag check, so unfiltered calls don't
                // depend on that flag.
                if (invitationLinkId != null) {
                    // filtering by link id needs server support
                    check(InvitationLinks.Flags.AcceptedInvitationsByLinkId, __service)
                    builder.put("invitationLinkId", invitationLinkId)
                }
                // Paged result: the closure turns the reply into a Batch of
                // AcceptedInvitationLink, and makeCallNotNull is used for every non-Unit result.
                __service.makeCallNotNull("InvitationLinks", "acceptedInvitationLinks",
                        JsonObjectWrapper(rootNode), true, null, InvitationLinksProxyAcceptedInvitationLinksResultClosure1x1())
            }

    override suspend fun createInvitationLink(
        name: String,
        expiresAt: KotlinXDateTime,
        inviteeLimit: Int,
        project: ProjectIdentifier?,
        globalRole: GlobalRole?,
        customGlobalRoleId: String?
    ): Pair<String, InvitationLink> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("name", name)
        // The date is sent as a number via millis rather than as a nested object.
        builder.put("expiresAt", expiresAt.millis)
        builder.put("inviteeLimit", inviteeLimit)
        // A null project leaves the key out entirely rather than writing a JSON null; globalRole
        // and customGlobalRoleId follow the same rule.
        if (project != null) {
            run {
                val jsonValueBuilderContext = builder.putContext("project")
                val obj = jsonValueBuilderContext.factory.objectNode()
                val objBuilder = JsonBuilderContext(obj, jsonValueBuilderContext.factory,
                        jsonValueBuilderContext.mapper)
                project.run { jsonify_ProjectIdentifier(project, objBuilder, this@InvitationLinksProxy.__service.registry) }
                jsonValueBuilderContext.nodeSetter(obj)
            }
        }
        if (globalRole != null) {
            run {
                val jsonValueBuilderContext = builder.putContext("globalRole")
                val obj = jsonValueBuilderContext.factory.objectNode()
                val objBuilder = JsonBuilderContext(obj, jsonValueBuilderContext.factory,
                        jsonValueBuilderContext.mapper)
                // Only the built-in role is nested here; customGlobalRoleId goes separately as a
                // plain string, and nothing here stops both from being sent.
                globalRole.run { jsonify_GlobalRole(globalRole, objBuilder, this@InvitationLinksProxy.__service.registry) }
                jsonValueBuilderContext.nodeSetter(obj)
            }
        }
        if (customGlobalRoleId != null) builder.put("customGlobalRoleId", customGlobalRoleId)
        // Reply decoded by its closure into a pair of a string and the created InvitationLink.
        __service.makeCallNotNull("InvitationLinks", "createInvitationLink",
                JsonObjectWrapper(rootNode), true, null, InvitationLinksProxyCreateInvitationLinkResultClosure1x1())
    }

    override suspend fun deleteInvitationLink(invitationLinkId: String): Unit =
            __decorator.decorateApiCall {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                builder.put("invitationLinkId", invitationLinkId)
                // A Unit result needs no closure, so the plain makeCall is used.
                __service.makeCall("InvitationLinks", "deleteInvitationLink",
                        JsonObjectWrapper(rootNode), true)
            }

    override suspend fun invitationLinkRefs(
        batchInfo: BatchInfo,
        withDeleted: Boolean,
        projects: List<ProjectIdentifier>?,
        teams: List<String>?
    ):
            Batch<Ref<InvitationLinkRecord>> = __decorator.decorateApiCall {
        // Here the flag check runs unconditionally and before the request is built, unlike
        // invitationLinks, which checks only when a filter is given.
        check(InvitationLinks.Flags.InvitationLinkRefs, __service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        run {
            val jsonValueBuilderContext = builder.putContext("batchInfo")
            val obj = jsonValueBuilderContext.factory.objectNode()
            val objBuilder = JsonBuilderContext(obj, jsonValueBuilderContext.factory,
                    jsonValueBuilderContext.mapper)
            batchInfo?.run { jsonify_BatchInfo(batchInfo, objBuilder, this@InvitationLinksProxy.__service.registry) }
            jsonValueBuilderContext.nodeSetter(obj)
        }
        builder.put("withDeleted", withDeleted)
        // A null list leaves the key out, while an empty list sends an empty array. Each
        // ProjectIdentifier gets its own pushed context, so array order follows list order.
        if (projects != null) {
            val arr = builder.__factory.arrayNode()
            // The array is attached to the root before it is filled; items are added to the same
            // node afterwards.
            builder.__node.set<JsonNode>("projects", arr)
            val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
            projects.forEach {
                val projectsBuilder = arrBuilder.pushContext()
                val obj = projectsBuilder.factory.objectNode()
                val objBuilder = JsonBuilderContext(obj, projectsBuilder.factory, projectsBuilder.mapper)
                it.run { jsonify_ProjectIdentifier(it, objBuilder, this@InvitationLinksProxy.__service.registry) }
                projectsBuilder.nodeSetter(obj)
            }
        }
        if (teams != null) {
            val arr = builder.__factory.arrayNode()
            builder.__node.set<JsonNode>("teams", arr)
            val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
            // Team entries are plain strings, so they are pushed directly without nested builders.
            teams.forEach { arrBuilder.push(it) }
        }
        __service.makeCallNotNull("InvitationLinks", "invitationLinkRefs",
                JsonObjectWrapper(rootNode), true, null, InvitationLinksProxyInvitationLinkRefsResultClosure1x1())
    }

    override suspend fun invitationLinks(
        batchInfo: BatchInfo,
        withDeleted: Boolean,
        projects: List<ProjectIdentifier>?,
        teams: List<String>?
    ):
            Batch<InvitationLink> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        run {
            val jsonValueBuilderContext = builder.putContext("batchInfo")
            val obj = jsonValueBuilderContext.factory.objectNode()
            val objBuilder = JsonBuilderContext(obj, jsonValueBuilderContext.factory,
                    jsonValueBuilderContext.mapper)
            batchInfo?.run { jsonify_BatchInfo(batchInfo, objBuilder, this@InvitationLinksProxy.__service.registry) }
            jsonValueBuilderContext.nodeSetter(obj)
        }
        builder.put("withDeleted", withDeleted)
        if (projects != null) {
            // Projects and teams share one flag, so when both filters are given the check runs
            // twice. When neither is given, no check is made.
            check(InvitationLinks.Flags.InvitationLinksByProjectAndTeam, __service)
            val arr = builder.__factory.arrayNode()
            builder.__node.set<JsonNode>("projects", arr)
            val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
            projects.forEach {
                val projectsBuilder = arrBuilder.pushContext()
                val obj = projectsBuilder.factory.objectNode()
                val objBuilder = JsonBuilderContext(obj, projectsBuilder.factory, projectsBuilder.mapper)
                it.run { jsonify_ProjectIdentifier(it, objBuilder, this@InvitationLinksProxy.__service.registry) }
                projectsBuilder.nodeSetter(obj)
            }
        }
        if (teams != null) {
            check(InvitationLinks.Flags.InvitationLinksByProjectAndTeam, __service)
            val arr = builder.__factory.arrayNode()
            builder.__node.set<JsonNode>("teams", arr)
            val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
            // Team ids are pushed in list order as plain strings.
            teams.forEach { arrBuilder.push(it) }
        }
        __service.makeCallNotNull("InvitationLinks", "invitationLinks",
                JsonObjectWrapper(rootNode), true, null, InvitationLinksProxyInvitationLinksResultClosure1x1())
    }

    override suspend fun updateInvitationLink(
        invitationLinkId: String,
        name: String?,
        expiresAt: KotlinXDateTime?,
        inviteeLimit: Int?,
        project: KOption<ProjectIdentifier?>
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // Only the id is required. A null name, expiresAt or inviteeLimit is simply absent from
        // the request.
        builder.put("invitationLinkId", invitationLinkId)
        if (name != null) builder.put("name", name)
        if (expiresAt != null) builder.put("expiresAt", expiresAt.millis)
        if (inviteeLimit != null) builder.put("inviteeLimit", inviteeLimit)
        // Unlike the other optional fields, the project key is written on every update. Its
        // content comes from jsonify_KOption_ProjectIdentifierNullable applied to the KOption
        // wrapper.
        run {
            val jsonValueBuilderContext = builder.putContext("project")
            val obj = jsonValueBuilderContext.factory.objectNode()
            val objBuilder = JsonBuilderContext(obj, jsonValueBuilderContext.factory,
                    jsonValueBuilderContext.mapper)
            project?.run { jsonify_KOption_ProjectIdentifierNullable(project, objBuilder, this@InvitationLinksProxy.__service.registry) }
            jsonValueBuilderContext.nodeSetter(obj)
        }
        __service.makeCall("InvitationLinks", "updateInvitationLink",
                JsonObjectWrapper(rootNode), true)
    }
}
