/*
 * Implements the Projects client interface by turning each method into a named remote call on an
 * ApiService. Arguments are written into a Jackson object tree, the tree is wrapped as a
 * JsonObject, and the service is asked to invoke the "Projects" method of the same name. Every
 * override runs inside the decorator's decorateApiCall, and some first check a feature flag
 * against the service before building anything. Identifiers, keys and batch settings become nested
 * objects through the matching jsonify_ functions, while strings, booleans and string lists go in
 * as plain values and arrays. Methods that return data pass makeCallNotNull a parser that uses the
 * registry it receives, and methods returning Unit use makeCall.
 */
package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject
import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectActivity
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.client.api.PR_Tag
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectForProfilePage
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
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
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.json.map

/**
 * Implements Projects by forwarding each method to __service under the service name "Projects" and
 * the method's own name, always with true as the fourth argument. Every override puts its whole
 * body inside __decorator.decorateApiCall, so flag checks, payload building and the call itself
 * all run within that wrapper.
 */
internal class ProjectsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Projects {
    init {
        // Runs once per proxy instance, at construction, so the version is registered before any
        // method can issue a call; the string is passed to registerVersion unchanged.
        __service.registerVersion("Projects", "07224bb76490305c84f90dd4fb7fc332b024271c")
    }

    /**
     * Sends both identifiers as nested objects under "project" and "profile". The pattern recurs
     * through the file: putContext reserves a key on the root object, a fresh ObjectNode is filled
     * by the jsonify function through its own JsonBuilderContext, and the context's nodeSetter
     * then places that node under the key.
     */
    override suspend fun addAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit {
        return __decorator.decorateApiCall<Unit>({
            // Jackson's JsonNodeFactory(false) creates nodes without exact BigDecimal handling;
            // this factory makes the root object, and the contexts carry it on to every nested
            // node of the payload.
            val factory = JsonNodeFactory(false)
            val parentNode = factory.objectNode()
            // The root builder gets jsonTreeParser as its mapper; nested builders reuse the
            // factory and mapper of their parent context rather than naming them again.
            val parent = JsonBuilderContext(parentNode, factory, jsonTreeParser);
            run {
                // putContext reserves the "project" key on the root and returns a value context
                // whose factory, mapper and nodeSetter are used below.
                val _context = parent.putContext("project")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext(argNode, _context.factory, _context.mapper)
                if (project != null) {
                    // jsonify_ProjectIdentifier writes the identifier's fields into argNode
                    // through arg, using the service registry.
                    jsonify_ProjectIdentifier(project, arg, __service.registry)
                }
                // The nested object is placed under "project" only after it has been filled, so
                // the root holds the finished identifier.
                _context.nodeSetter.invoke(argNode)
            }
            // The profile goes through the same reserve, fill and attach steps under the "profile"
            // key.
            run {
                val _context = parent.putContext("profile")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext(argNode, _context.factory, _context.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            // Wraps the finished root tree; for this call the payload has exactly two entries,
            // "project" and "profile", each a nested object.
            val args: JsonObject = JsonObjectWrapper(parentNode)
            // makeCall is used because nothing is parsed from the response; the method returns
            // Unit.
            __service.makeCall("Projects", "addAdminProfile", args, true)
        }
        )

    }

    /**
     * Same project object as addAdminProfile; the team is sent as the plain string teamId, not as
     * a nested identifier object.
     */
    override suspend fun addAdminTeam(project: ProjectIdentifier, teamId: String): Unit {
        return __decorator.decorateApiCall<Unit>({
            val factory = JsonNodeFactory(false)
            val parentNode = factory.objectNode()
            val parent = JsonBuilderContext(parentNode, factory, jsonTreeParser);
            run {
                val _context = parent.putContext("project")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext(argNode, _context.factory, _context.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            // put writes a scalar string directly on the root, with no nested context.
            parent.put("teamId", teamId)
            val args: JsonObject = JsonObjectWrapper(parentNode)
            __service.makeCall("Projects", "addAdminTeam", args, true)
        }
        )

    }

    /**
     * Same payload as addAdminProfile, sent as addCollaboratorsProfile.
     */
    override suspend fun addCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit {
        return __decorator.decorateApiCall<Unit>({
            val factory = JsonNodeFactory(false)
            val parentNode = factory.objectNode()
            val parent = JsonBuilderContext(parentNode, factory, jsonTreeParser);
            run {
                val _context = parent.putContext("project")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext(argNode, _context.factory, _context.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            run {
                val _context = parent.putContext("profile")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext(argNode, _context.factory, _context.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            val args: JsonObject = JsonObjectWrapper(parentNode)
            __service.makeCall("Projects", "addCollaboratorsProfile", args, true)
        }
        )

    }

    /**
     * Builds the addAdminTeam payload with the putValue and value builder helpers instead of
     * explicit contexts; the run block yields the wrapped root as _payload before the call is
     * made.
     */
    override suspend fun addCollaboratorsTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        val _payload = run {
            val _f = JsonNodeFactory(false)
            val _n = _f.objectNode()
            val _b = JsonBuilderContext(_n, _f, jsonTreeParser)
            // Inside value { }, this is the builder the identifier is written into, which is why
            // jsonify receives this rather than a named context.
            _b.putValue("project") {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            _b.put("teamId", teamId)
            JsonObjectWrapper(_n)
        }
        __service.makeCall("Projects", "addCollaboratorsTeam", _payload, true)
    }

    /**
     * The ProjectSidebarPins flag is checked first, before any argument is serialised. Each
     * ToggleableProjectFeaturePins is written as one object of the "featurePins" array in list
     * order.
     */
    override suspend fun alterPersonalProjectPins(project: ProjectIdentifier, featurePins: List<ToggleableProjectFeaturePins>): Unit = __decorator.decorateApiCall {
        `Projects`.Flags.ProjectSidebarPins.check(__service)
        val _payload = run {
            val _f = JsonNodeFactory(false)
            val _n = _f.objectNode()
            val _b = JsonBuilderContext(_n, _f, jsonTreeParser)
            _b.putValue("project") {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            // putArray opens the array; each pushValue adds one element, and its value block
            // receives the object for jsonify to fill.
            _b.putArray("featurePins") {
                for (it in featurePins) {
                    pushValue {
                        value {
                            jsonify_ToggleableProjectFeaturePins(it, this, __service.registry)
                        }
                    }
                }
            }
            JsonObjectWrapper(_n)
        }
        __service.makeCall("Projects", "alterPersonalProjectPins", _payload, true)
    }

    /**
     * Same flag gate as alterPersonalProjectPins, but the argument tree is built inline as
     * makeCall's third argument, with the array wired up by hand.
     */
    override suspend fun alterProjectPins(project: ProjectIdentifier, featurePins: List<ProjectFeaturePinsIn>) : Unit = __decorator.decorateApiCall { 
        // Pins are only available when the sidebar pins feature flag is enabled
        Projects.Flags.ProjectSidebarPins.check(this.__service)
         __service.makeCall(
            "Projects",
            "alterProjectPins",
            run {
                // This run block builds the whole argument tree and yields the wrapped root as
                // makeCall's third argument.
                val _f = JsonNodeFactory(false)
                val _n = _f.objectNode()
                // apply makes the root builder the receiver, so putContext, __factory, __node and
                // __mapper below all refer to that root builder.
                JsonBuilderContext(_n, _f, jsonTreeParser).apply {
                    val _d = putContext("project")
                    run {
                        val _n = _d.factory.objectNode()
                        val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                        if (project != null) {
                            with(_ctx) {
                                // this@ProjectsProxy is needed because inside with(_ctx) a bare
                                // this means the builder context, not the proxy that holds
                                // __service.
                                jsonify_ProjectIdentifier(project, _ctx, this@ProjectsProxy.__service.registry)
                            }
                        }
                        _d.nodeSetter.invoke(_n)
                    }
                    // The array node is created from the root's factory and set under
                    // "featurePins" before it is filled; a JsonArrayBuilderContext over the same
                    // node then receives the elements.
                    val _a = __factory.arrayNode()
                    __node.set<JsonNode>("featurePins", _a)
                    val _d1 = JsonArrayBuilderContext(_a, __factory, __mapper)
                    for (it in featurePins) {
                        // pushContext appends a slot for one element; the element's object is
                        // filled by jsonify_ProjectFeaturePinsIn and stored by nodeSetter, so
                        // array order follows featurePins.
                        val _d = _d1.pushContext()
                        run {
                            val _n = _d.factory.objectNode()
                            val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                            with(_ctx) {
                                jsonify_ProjectFeaturePinsIn(it, _ctx, this@ProjectsProxy.__service.registry)
                            }
                            _d.nodeSetter.invoke(_n)
                        }
                    }
                }
                // The inner _n declarations shadow this one only inside their run blocks; here _n
                // is again the root node created above.
                JsonObjectWrapper(_n)
            },
            true
        )
    }

    /**
     * Sends only the project object and parses nothing back.
     */
    override suspend fun archiveProject(project: ProjectIdentifier) : Unit = __decorator.decorateApiCall { 
         __service.makeCall(
            "Projects",
            "archiveProject",
            run {
                val _f = JsonNodeFactory(false)
                val _n = _f.objectNode()
                // As in alterProjectPins, apply makes the root builder the receiver of putContext.
                JsonBuilderContext(_n, _f, jsonTreeParser).apply {
                    val _d = putContext("project")
                    run {
                        val _n = _d.factory.objectNode()
                        val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                        if (project != null) {
                            with(_ctx) {
                                jsonify_ProjectIdentifier(project, _ctx, this@ProjectsProxy.__service.registry)
                            }
                        }
                        _d.nodeSetter.invoke(_n)
                    }
                }
                JsonObjectWrapper(_n)
            },
            true
        )
    }

    /**
     * Same single-project payload as archiveProject; makeCallNotNull also takes a trailing parser
     * that turns the response into a PR_ProjectComplete with the registry passed to it.
     */
    override suspend fun completeProject(project: ProjectIdentifier) : PR_ProjectComplete = __decorator.decorateApiCall { 
         __service.makeCallNotNull(
            "Projects",
            "completeProject",
            run {
                val _f = JsonNodeFactory(false)
                val _n = _f.objectNode()
                JsonBuilderContext(_n, _f, jsonTreeParser).apply {
                    val _d = putContext("project")
                    run {
                        val _n = _d.factory.objectNode()
                        val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                        if (project != null) {
                            with(_ctx) {
                                jsonify_ProjectIdentifier(project, _ctx, this@ProjectsProxy.__service.registry)
                            }
                        }
                        _d.nodeSetter.invoke(_n)
                    }
                }
                JsonObjectWrapper(_n)
            },
            true
        ) { json, registry ->
            parse_PR_ProjectComplete(json, registry)
        }
    }

    private val _registry get() = __service.registry

    /**
     * Batch form of completeProject. Each identifier becomes one object in the "projects" array,
     * so two identifiers give {"projects":[{...},{...}]}, and the response is parsed as a list of
     * PR_ProjectComplete.
     */
    override suspend fun completeProjects(projects: List<ProjectIdentifier>): List<PR_ProjectComplete> {
        return __decorator.decorateApiCall {
            // The BatchProjectCompleteQuerying flag is checked before the factory is even created,
            // so nothing is built ahead of the check.
            check(Projects.Flags.BatchProjectCompleteQuerying, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            // __argumentObject is the root builder; its __factory, __node and __mapper are read
            // directly to attach the array.
            val __argumentObject = JsonBuilderContext(__node, __factory, jsonTreeParser)
            run {
                val __arrayNode = __argumentObject.__factory.arrayNode()
                // The array node is attached under "projects" first; the builder below fills that
                // same node.
                __argumentObject.__node.set<JsonNode>("projects", __arrayNode)
                val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __argumentObject.__factory, __argumentObject.__mapper)
                for (__value in projects) {
                    var __leaf = __arrayBuilder.pushContext()
                    run {
                        // let builds and fills the element object, then returns its node, which
                        // nodeSetter stores in the slot just pushed.
                        __leaf.nodeSetter(JsonBuilderContext(__leaf.factory.objectNode(), __leaf.factory, __leaf.mapper).let { jsonify_ProjectIdentifier(__value, it, __service.registry); it.__node })
                    }
                }
            }
            // The parser calls checkNotNull before parsing, so a null response raises
            // IllegalStateException instead of reaching parse_List_PR_ProjectComplete.
            __service.makeCallNotNull("Projects", "completeProjects", JsonObjectWrapper(__node), true) { __json, __context ->
                checkNotNull(__json)
                parse_List_PR_ProjectComplete(__json, __context)
            }
        }
    }

    /**
     * key, name, private and tags are always sent; description and icon only when non-null.
     * Example: description = null, isPrivate = false, tags = ["x"], icon = null gives
     * {"key":{...},"name":...,"private":false,"tags":["x"]} and skips the icon flag check.
     */
    override suspend fun createProject(key: ProjectKey, name: String, description: String?, isPrivate: Boolean, tags: List<String>, icon: String?): Ref<PR_Project> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __argumentObject = JsonBuilderContext(__node, __factory, jsonTreeParser)
            run {
                // The key is a nested object, built and attached in one expression through let.
                var __leaf = __argumentObject.putContext("key")
                __leaf.nodeSetter(JsonBuilderContext(__leaf.factory.objectNode(), __leaf.factory, __leaf.mapper).let { jsonify_ProjectKey(key, it, __service.registry); it.__node })
            }
            __argumentObject.put("name", name)
            if (description != null) {
                __argumentObject.put("description", description)
            }
            // The entry is named "private", not after the parameter isPrivate.
            __argumentObject.put("private", isPrivate)
            run {
                val __arrayNode = __argumentObject.__factory.arrayNode()
                __argumentObject.__node.set<JsonNode>("tags", __arrayNode)
                val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __argumentObject.__factory, __argumentObject.__mapper)
                // Tags are pushed as plain strings in list order; the array node was created and
                // attached above, so an empty list leaves "tags" as an empty array.
                for (__value in tags) {
                    __arrayBuilder.push(__value)
                }
            }
            // AddProjectIconOnCreation is checked only when an icon is given, so creating without
            // an icon never depends on that flag; the check happens after the earlier fields are
            // written but before any call.
            if (icon != null) {
                check(Projects.Flags.AddProjectIconOnCreation, __service)
                __argumentObject.put("icon", icon)
            }
            __service.makeCallNotNull("Projects", "createProject", JsonObjectWrapper(__node), true) { __json, __context ->
                checkNotNull(__json)
                // The parser yields a reference to the created project.
                parse_Ref_PR_Project(__json, __context)
            }
        }
    }

    /**
     * The Suppress annotation only silences the redundant-Unit-return inspection for the explicit
     * Unit type. The body builds the single project object with named locals rather than nested
     * run blocks.
     */
    @Suppress("RedundantUnitReturnType")
    override suspend fun deleteProject(project: ProjectIdentifier) : Unit {
        return __decorator.decorateApiCall {


            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val __aux = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // projectContext reserves "project"; projectHolder is the object the identifier is
            // written into through projectAux.
            val projectContext = __aux.putContext("project")
            val projectHolder = projectContext.factory.objectNode()
            val projectAux = JsonBuilderContext(projectHolder, projectContext.factory, projectContext.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, projectAux, __service.registry)
            }
            projectContext.nodeSetter(projectHolder)

            val params = JsonObjectWrapper(__node)

            // No parser is passed, because the method returns Unit.
            __service.makeCall("Projects", "deleteProject", params, true)
        }
    }

    /**
     * Partial update. project is always sent to name the target, while key, name, description,
     * isPrivate and tags are each sent only when non-null, so a null leaves that field out of the
     * request entirely.
     */
    suspend override fun editProject(project: ProjectIdentifier, key: ProjectKey?, name: String?, description: String?, isPrivate: Boolean?, tags: List<String>?, icon: KOption<String>) : Ref<PR_Project> {
        return __decorator.decorateApiCall {


            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val __aux = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val projectContext = __aux.putContext("project")
            val projectHolder = projectContext.factory.objectNode()
            val projectAux = JsonBuilderContext(projectHolder, projectContext.factory, projectContext.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, projectAux, __service.registry)
            }
            projectContext.nodeSetter(projectHolder)
            // The key is nested like the project, but its context is created only when key is
            // non-null, so a null key adds no "key" entry at all.
            if (key != null) {
                val keyContext = __aux.putContext("key")
                val keyHolder = keyContext.factory.objectNode()
                val keyAux = JsonBuilderContext(keyHolder, keyContext.factory, keyContext.mapper)
                jsonify_ProjectKey(key, keyAux, __service.registry)
                keyContext.nodeSetter(keyHolder)
            }
            if (name != null) {
                __aux.put("name", name)
            }
            if (description != null) {
                __aux.put("description", description)
            }
            if (isPrivate != null) {
                // Written under "private", as in createProject.
                __aux.put("private", isPrivate)
            }
            // A null tags list omits "tags", while an empty list sends "tags": []; the two are
            // different requests.
            if (tags != null) {
                val tagsHolder = __aux.__factory.arrayNode()
                __aux.__node.set<com.fasterxml.jackson.databind.JsonNode>("tags", tagsHolder)
                val tagsAux = JsonArrayBuilderContext(tagsHolder, __aux.__factory, __aux.__mapper)
                for (tag in tags) {
                    tagsAux.push(tag)
                }
            }

            // The "icon" entry is always written, as an object filled from the KOption by
            // jsonify_KOption_StringNullable, unlike the other optional fields, which are omitted
            // when null.
            val iconContext = __aux.putContext("icon")
            val iconHolder = iconContext.factory.objectNode()
            val iconAux = JsonBuilderContext(iconHolder, iconContext.factory, iconContext.mapper)
            if (icon != null) {
                jsonify_KOption_StringNullable(icon, iconAux, __service.registry)
            }
            iconContext.nodeSetter(iconHolder)

            val params = JsonObjectWrapper(__node)

            // The response is parsed into a reference to the edited project.
            __service.makeCallNotNull("Projects", "editProject", params, true) { json, registry ->
                parse_Ref_PR_Project(json, registry)
            }
        }
    }

    /**
     * Builds the getAdmins request: one "project" entry whose value holds the identifier. The
     * parameter is nullable here, and a null skips jsonify, so nothing is written into that value.
     */
    private suspend fun _jsonBuilder_getAdmins(project: ProjectIdentifier?): JsonObject {
        val factory = JsonNodeFactory(false)
        val tree = factory.objectNode()
        // with makes the root builder the receiver, so putContext needs no qualifier.
        with(JsonBuilderContext(tree, factory, jsonTreeParser)) {
            putContext("project").value {
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
        }
        return JsonObjectWrapper(tree)
    }
    /**
     * Passes the prebuilt arguments, then null and the parser as makeCallNotNull's fifth and sixth
     * arguments; the parser reads the response as a list of member profile references.
     */
    override suspend fun getAdmins(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Projects",
                "getAdmins",
                _jsonBuilder_getAdmins(project),
                true, null,
                { response, registry -> parse_List_Ref_TD_MemberProfile(response, registry) })
        }
    }

    /**
     * Same single-project builder as _jsonBuilder_getAdmins, kept separate for getCollaborators.
     */
    private suspend fun _jsonBuilder_getCollaborators(project: ProjectIdentifier?): JsonObject {
        val factory = JsonNodeFactory(false)
        val tree = factory.objectNode()
        with(JsonBuilderContext(tree, factory, jsonTreeParser)) {
            putContext("project").value {
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
        }
        return JsonObjectWrapper(tree)
    }
    /**
     * Same call shape as getAdmins, against getCollaborators.
     */
    override suspend fun getCollaborators(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Projects",
                "getCollaborators",
                _jsonBuilder_getCollaborators(project),
                true, null,
                { response, registry -> parse_List_Ref_TD_MemberProfile(response, registry) })
        }
    }

    /**
     * Same single-project builder again, used by getCollaboratorsProfiles.
     */
    private suspend fun _jsonBuilder_getCollaboratorsProfiles(project: ProjectIdentifier?): JsonObject {
        val factory = JsonNodeFactory(false)
        val tree = factory.objectNode()
        with(JsonBuilderContext(tree, factory, jsonTreeParser)) {
            putContext("project").value {
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
        }
        return JsonObjectWrapper(tree)
    }
    /**
     * Same response type as getCollaborators, from the getCollaboratorsProfiles call.
     */
    override suspend fun getCollaboratorsProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Projects",
                "getCollaboratorsProfiles",
                _jsonBuilder_getCollaboratorsProfiles(project),
                true, null,
                { response, registry -> parse_List_Ref_TD_MemberProfile(response, registry) })
        }
    }

    /**
     * The response is read by hand: viewed as an array, each element is parsed to a team
     * reference, so the result keeps the response's order.
     */
    override suspend fun getCollaboratorsTeams(project: ProjectIdentifier): List<Ref<TD_Team>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __c = JsonBuilderContext(__node, __factory, jsonTreeParser)
        // putValue on the root builder opens "project" and gives the same nested object as the
        // explicit putContext steps elsewhere.
        __c.putValue("project") {
            value {
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
        }

        __service.makeCallNotNull("Projects", "getCollaboratorsTeams",
            JsonObjectWrapper(__node), true) { __json, __registry ->
            __json.asArray().map { parse_Ref_TD_Team(it, __registry) }
        }
    }

    /**
     * Each project becomes one object in the "projects" array, the date goes in through its
     * internalCompat form, and the response array is mapped element by element to
     * PR_ProjectMemberAvailabilityStats.
     */
    override suspend fun getMembersAvailabilityStats(
        projects: List<ProjectIdentifier>,
        date: KotlinXDate
    ): List<PR_ProjectMemberAvailabilityStats> = __decorator.decorateApiCall {
        // Requires the ProjectMemberAvailabilityStats API flag
        check(Projects.Flags.ProjectMemberAvailabilityStats, __service)
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __c = JsonBuilderContext(__node, __factory, jsonTreeParser)
         // Array order follows the projects list.
         __c.putArray("projects") {
             projects.forEach {
                 pushValue {
                     value {
                         jsonify_ProjectIdentifier(it, this, __service.registry)
                     }
                 }
             }
         }

        __c.put("date",  date.internalCompat)

        __service.makeCallNotNull("Projects", "getMembersAvailabilityStats",
            JsonObjectWrapper(__node), true) { __json, __registry ->
            __json.asArray().map { parse_PR_ProjectMemberAvailabilityStats(it, __registry) }
        }
    }

    /**
     * The BatchProjectMembersByAvailability flag is checked before the payload is built. batchInfo
     * and project are nested objects, type is written into its value slot directly, and date is a
     * plain value; the response is parsed as a Batch of member profile references.
     */
    override suspend fun getMembersByAvailability(batchInfo: runtime.batch.BatchInfo, project: circlet.client.api.ProjectIdentifier, type: circlet.client.api.MemberAvailabilityType, date: circlet.platform.api.KotlinXDate): runtime.batch.Batch<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>> = __decorator.decorateApiCall<runtime.batch.Batch<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>>> {
        circlet.client.api.Projects.Flags.BatchProjectMembersByAvailability.check(this@ProjectsProxy.__service)
        this@ProjectsProxy.__service.makeCallNotNull("Projects", "getMembersByAvailability",
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                val rootNode: ObjectNode = factory.objectNode()
                val root: runtime.json.JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val batchInfoValue: runtime.json.JsonValueBuilderContext = root.putContext("batchInfo")
                    val batchInfoNode: ObjectNode = batchInfoValue.factory.objectNode()
                    val batchInfoBuilder: runtime.json.JsonBuilderContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
                    if (batchInfo !== null)
                        // jsonify_BatchInfo writes batchInfo's fields into the nested object
                        // before nodeSetter attaches it.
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
                    // No ObjectNode is made for type: jsonify_MemberAvailabilityType receives the
                    // value context itself and sets the value, so nodeSetter is not called in this
                    // block.
                    val typeValue: runtime.json.JsonValueBuilderContext = root.putContext("type")
                    if (type !== null)
                        jsonify_MemberAvailabilityType(type, typeValue, this@ProjectsProxy.__service.registry)
                }
                run {
                    // date is written as date.internalCompat, the same conversion
                    // getMembersAvailabilityStats uses.
                    root.put("date", date.internalCompat)
                }
                JsonObjectWrapper(rootNode)
            }
        , true) { json, registry ->
                parse_Batch_Ref_TD_MemberProfile(json, registry)
            }
    }

    /**
     * Same batchInfo and project objects as getMembersByAvailability, with no flag check and no
     * type; term and meOnTop are always written as plain values, and the response is parsed as a
     * Batch of member profile references.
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

    /**
     * Each builder is paired with its node: first is the context used for writing, second is the
     * node later attached by nodeSetter or wrapped as the payload.
     */
    override suspend fun getProject(project: ProjectIdentifier): Ref<PR_Project> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        run {
            val __o = __rootBuilder.first.putContext("project")
            run {
                val __objectBuilder = run { val __node = __o.factory.objectNode(); Pair(JsonBuilderContext(__node, __o.factory, __o.mapper), __node) }
                if (project != null) jsonify_ProjectIdentifier(project, __objectBuilder.first, __service.registry)
                __o.nodeSetter(__objectBuilder.second)
            }
        }
        // The parser yields a project reference.
        __service.makeCallNotNull("Projects", "getProject", JsonObjectWrapper(__rootBuilder.second), true) { __json, __registry ->
            parse_Ref_PR_Project(__json, __registry)
        }
    }

    /**
     * term is optional. The response is one JSON value read as a Boolean, so the parser ignores
     * its registry argument.
     */
    override suspend fun hasProjectsWithRight(right: String, term: String?): Boolean = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        run {
            val __o = __rootBuilder.first
            __o.put("right", right)
            // A null term writes no "term" key.
            if (term != null) __o.put("term", term)
        }
        __service.makeCallNotNull("Projects", "hasProjectsWithRight", JsonObjectWrapper(__rootBuilder.second), true) { __json, _ ->
            __json.asValue().boolValue()
        }
    }

    /**
     * Sends an empty argument object; the response array is mapped to PR_PrivateProject values and
     * turned into an Array to match the return type.
     */
    override suspend fun listPrivateProjects(): Array<circlet.client.api.PR_PrivateProject> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        __service.makeCallNotNull("Projects", "listPrivateProjects", JsonObjectWrapper(__rootBuilder.second), true) { __json, __registry ->
            __json.asArray().map { parse_PR_PrivateProject(it, __registry) }.toTypedArray()
        }
    }

    /**
     * Also sends an empty object; the response array is parsed to tags in order.
     */
    override suspend fun listTags(): List<PR_Tag> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        __service.makeCallNotNull("Projects", "listTags", JsonObjectWrapper(__rootBuilder.second), true) { __json, __registry ->
            __json.asArray().map { parse_PR_Tag(it, __registry) }
        }
    }

    /**
     * Built with the jsonObjectNode DSL, where a string receiver such as "batchInfo" names the
     * key. rights becomes an array of plain strings in the given order, and term and meOnTop are
     * always sent.
     */
    override suspend fun membersWithRights2(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean): Batch<Ref<TD_MemberProfile>> =
            __decorator.decorateApiCall {
                // --- delegate to service ---
                val jsonArgs: JsonObject = JsonObjectWrapper(jsonObjectNode {
                    "batchInfo".putValue {
                        value {
                            if (batchInfo != null) {
                                jsonify_BatchInfo(batchInfo, this, __service.registry)
                            }
                        }
                    }
                    "project".putValue {
                        value {
                            if (project != null) {
                                jsonify_ProjectIdentifier(project, this, __service.registry)
                            }
                        }
                    }
                    "rights".putArray {
                        for (it in rights) {
                            push(it)
                        }
                    }
                    put("term", term)
                    put("meOnTop", meOnTop)
                })
                __service.makeCallNotNull("Projects", "membersWithRights2", jsonArgs, true) { json, registry ->
                    parse_Batch_Ref_TD_MemberProfile(json, registry)
                }
            }

    /**
     * The member goes in as a nested object under "member"; the response is parsed straight into
     * an Array of ProjectForProfilePage.
     */
    override suspend fun memberProjects(member: ProfileIdentifier): Array<ProjectForProfilePage> =
            __decorator.decorateApiCall {
                // --- delegate to service ---
                val jsonArgs: JsonObject = JsonObjectWrapper(jsonObjectNode {
                    "member".putValue {
                        value {
                            if (member != null) {
                                jsonify_ProfileIdentifier(member, this, __service.registry)
                            }
                        }
                    }
                })
                __service.makeCallNotNull("Projects", "memberProjects", jsonArgs, true) { json, registry ->
                    parse_Array_ProjectForProfilePage(json, registry)
                }
            }

    /**
     * return@decorateApiCall returns from the lambda only; the outer return then hands that value
     * back to the caller.
     */
    override suspend fun participatingProjects(): List<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)
            val jsonRoot = jsonFactory.objectNode()
            // The call takes no arguments, so the payload stays an empty object
            val __json = JsonBuilderContext(jsonRoot, jsonFactory, jsonTreeParser)
            return@decorateApiCall __service.makeCallNotNull<List<Ref<PR_Project>>>("Projects", "participatingProjects", JsonObjectWrapper(jsonRoot), true) { json, registry ->
                parse_List_Ref_PR_Project(json, registry)
            }
        }
    }

    /**
     * batchInfo and project are nested objects, rights is an array of strings, term and meOnTop
     * are plain values, and suggestedProfiles is an array of profile objects. Both array nodes are
     * attached before their loops run, so each is written even when its list is empty.
     */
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
                // The object is attached only after the inner let has filled it.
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

            // The array is attached under "rights" first and then filled through a builder over
            // the same ArrayNode.
            __json.__factory.arrayNode().let { arrayNode ->
                __json.__node.set<JsonNode>("rights", arrayNode)
                val arrayContext = JsonArrayBuilderContext(arrayNode, __json.__factory, __json.__mapper)
                for (right in rights) {
                    arrayContext.push(right)
                }
            }

            __json.put("term", term)

            __json.put("meOnTop", meOnTop)

            __json.__factory.arrayNode().let { arrayNode ->
                __json.__node.set<JsonNode>("suggestedProfiles", arrayNode)
                val arrayContext = JsonArrayBuilderContext(arrayNode, __json.__factory, __json.__mapper)
                for (profile in suggestedProfiles) {
                    // Each suggested profile gets its own pushed slot and object, stored by
                    // nodeSetter once jsonify_ProfileIdentifier has filled it.
                    arrayContext.pushContext().let { valueContext ->
                        val objNode = valueContext.factory.objectNode()
                        JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).let { objContext ->
                            jsonify_ProfileIdentifier(profile, objContext, __service.registry)
                        }
                        valueContext.nodeSetter(objNode)
                    }
                }
            }

            // The parser turns the response into a Batch of PR_ProfileWithParticipation.
            return@decorateApiCall __service.makeCallNotNull<Batch<PR_ProfileWithParticipation>>("Projects", "participantsWithRights", JsonObjectWrapper(jsonRoot), true) { json, registry ->
                parse_Batch_PR_ProfileWithParticipation(json, registry)
            }
        }
    }

    /**
     * term, tag and starred are optional filters, each sent only when non-null. Example: term =
     * "abc", tag = null, starred = false sends batchInfo, "term":"abc" and "starred":false but no
     * "tag"; false is kept, only null is dropped.
     */
    override suspend fun projectActivitiesBatch(batchInfo: BatchInfo, term: String?, tag: String?, starred: Boolean?): Batch<PR_ProjectActivity> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(
                jsonObjectNode {
                    "batchInfo".putValue {
                        value {
                            if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                    if (term != null) put("term", term)
                    if (tag != null) put("tag", tag)
                    if (starred != null) put("starred", starred)
                }
            )
            __service.makeCallNotNull("Projects", "projectActivitiesBatch", _payload, true) { json, registry ->
                parse_Batch_PR_ProjectActivity(json, registry)
            }
        }
    }

    /**
     * Only the project object is sent; the answer is a single Boolean value and the registry is
     * not used.
     */
    override suspend fun projectExists(project: ProjectIdentifier): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(
                jsonObjectNode {
                    "project".putValue {
                        value {
                            if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
            )
            __service.makeCallNotNull("Projects", "projectExists", _payload, true) { json, _ ->
                json.asValue().boolValue()
            }
        }
    }

    /**
     * Both arguments are plain values and always sent; the response is read as a Boolean.
     */
    override suspend fun projectKeyExists(projectKey: String, active: Boolean): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(
                jsonObjectNode {
                    put("projectKey", projectKey)
                    put("active", active)
                }
            )
            __service.makeCallNotNull("Projects", "projectKeyExists", _payload, true) { json, _ ->
                json.asValue().boolValue()
            }
        }
    }

    /**
     * Same filter rules as projectActivitiesBatch, with term, tag and starred each left out when
     * null. The response is a Batch of project references.
     */
    override suspend fun projectsBatch(
        batchInfo: BatchInfo,
        term: String?,
        tag: String?,
        starred: Boolean?
    ): Batch<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                if (term != null) {
                    put("term", term)
                }
                if (tag != null) {
                    put("tag", tag)
                }
                if (starred != null) {
                    put("starred", starred)
                }
            })
            // The parameter before the parser is left at its default
            __service.makeCallNotNull("Projects", "projectsBatch", _payload, true) { __json, __registry ->
                parse_Batch_Ref_PR_Project(__json, __registry)
            }
        }
    }

    /**
     * batchInfo and the collaborator profile go in as nested objects; the result is a Batch of
     * project references.
     */
    override suspend fun projectsByCollaborator(
        batchInfo: BatchInfo,
        profile: ProfileIdentifier
    ): Batch<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            __service.makeCallNotNull("Projects", "projectsByCollaborator", _payload, true) { __json, __registry ->
                parse_Batch_Ref_PR_Project(__json, __registry)
            }
        }
    }

    /**
     * Same payload as projectsByCollaborator, with the profile under "member" instead of
     * "profile".
     */
    override suspend fun projectsByMember(
        batchInfo: BatchInfo,
        member: ProfileIdentifier
    ): Batch<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                "member".putValue {
                    value {
                        if (member != null) {
                            jsonify_ProfileIdentifier(member, this, __service.registry)
                        }
                    }
                }
            })
            __service.makeCallNotNull("Projects", "projectsByMember", _payload, true) { __json, __registry ->
                parse_Batch_Ref_PR_Project(__json, __registry)
            }
        }
    }

    /**
     * ?.let stands in for the null checks used elsewhere; the team goes in as a nested object
     * under "team".
     */
    override suspend fun projectsByTeam(batchInfo: BatchInfo, team: TeamIdentifier): Batch<Ref<PR_Project>> =
        __decorator.decorateApiCall({
            // jsonObjectNode returns the node itself, which is wrapped only when it is passed to
            // the call.
            val json = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) }
                    }
                }
                "team".putValue {
                    value {
                        team?.let { jsonify_TeamIdentifier(it, this, __service.registry) }
                    }
                }
            }
            __service.makeCallNotNull<Batch<Ref<PR_Project>>>("Projects", "projectsByTeam", JsonObjectWrapper(json), true) { __json, __context ->
                parse_Batch_Ref_PR_Project(__json, __context)
            }
        })

    /**
     * right is always sent; term, path and starred are each added only when non-null, through
     * ?.let.
     */
    override suspend fun projectsWithRight2(batchInfo: BatchInfo, right: String, term: String?, path: String?, starred: Boolean?): Batch<Ref<PR_Project>> =
        __decorator.decorateApiCall({
            val json = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) }
                    }
                }
                put("right", right)
                term?.let { put("term", it) }
                path?.let { put("path", it) }
                starred?.let { put("starred", it) }
            }
            __service.makeCallNotNull<Batch<Ref<PR_Project>>>("Projects", "projectsWithRight2", JsonObjectWrapper(json), true) { __json, __context ->
                parse_Batch_Ref_PR_Project(__json, __context)
            }
        })

    /**
     * Same payload as addAdminProfile, built with jsonObjectNode and sent as removeAdminProfile.
     */
    override suspend fun removeAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =
        __decorator.decorateApiCall({
            val json = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
            }
            __service.makeCall("Projects", "removeAdminProfile", JsonObjectWrapper(json), true)
        })

        /**
         * The outer run yields its last expression, the wrapped root, as payload; teamId is
         * written as a plain string after the nested project object.
         */
        override suspend fun removeAdminTeam(project: ProjectIdentifier, teamId: String) {
        __decorator.decorateApiCall {
            val payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    // Reserve, fill and attach steps as in addAdminProfile, scoped in their own
                    // run block.
                    val nestedCtx = root.putContext("project")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                root.put("teamId", teamId)
                run {
                    JsonObjectWrapper(rootNode)
                }
            }
            __service.makeCall("Projects", "removeAdminTeam", payload, true)
        }
    }
        /**
         * Same two nested objects as addCollaboratorsProfile, sent as removeCollaboratorsProfile.
         */
        override suspend fun removeCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier) {
        __decorator.decorateApiCall {
            val payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val nestedCtx = root.putContext("project")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                run {
                    val nestedCtx = root.putContext("profile")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                run {
                    JsonObjectWrapper(rootNode)
                }
            }
            __service.makeCall("Projects", "removeCollaboratorsProfile", payload, true)
        }
    }
        /**
         * Same payload as removeAdminTeam, sent as removeCollaboratorsTeam.
         */
        override suspend fun removeCollaboratorsTeam(project: ProjectIdentifier, teamId: String) {
        __decorator.decorateApiCall {
            val payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val nestedCtx = root.putContext("project")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                root.put("teamId", teamId)
                run {
                    JsonObjectWrapper(rootNode)
                }
            }
            __service.makeCall("Projects", "removeCollaboratorsTeam", payload, true)
        }
    }

    /**
     * Sends the project as a nested object; nothing is parsed back.
     */
    override suspend fun requestAccessToProject(project: ProjectIdentifier) {
        __decorator.decorateApiCall {
            val requestBody: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
            })
            // The fifth argument of makeCall is left at its default.
            __service.makeCall("Projects", "requestAccessToProject", requestBody, true)
            // The trailing Unit makes the lambda's value Unit whatever makeCall returns.
            Unit
        }
    }

    /**
     * settings is always sent as an array, one object per ProjectSidebarItem in order;
     * configurationSettings is left out when null.
     */
    override suspend fun setProfileProjectSidebarSettings(project: ProjectIdentifier, settings: List<ProjectSidebarItem>, configurationSettings: List<ProjectSidebarItem>?) {
        __decorator.decorateApiCall {
            val requestBody: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }

                // putArray runs even for an empty list, so "settings" is always present.
                putArray("settings") {
                    settings.forEach { item ->
                        pushValue { value { jsonify_ProjectSidebarItem(item, this, __service.registry) } }
                    }
                }

                // ?.let skips putArray entirely for a null list, so no "configurationSettings" key
                // is written.
                configurationSettings?.let { list ->
                    putArray("configurationSettings") {
                        list.forEach { item ->
                            pushValue { value { jsonify_ProjectSidebarItem(item, this, __service.registry) } }
                        }
                    }
                }
            })
            __service.makeCall("Projects", "setProfileProjectSidebarSettings", requestBody, true)
            Unit
        }
    }

    /**
     * The tag is sent as a plain string under "tag"; nothing is parsed back.
     */
    override suspend fun trackTagAccess(tag: String) {
        __decorator.decorateApiCall {
            val requestBody: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("tag", tag)
            })
            __service.makeCall("Projects", "trackTagAccess", requestBody, true)
            Unit
        }
    }
}
