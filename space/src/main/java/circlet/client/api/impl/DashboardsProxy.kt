/*
 * Implements the Dashboards interface on the client by turning each call into a JSON request
 * object and sending it through an ApiService, with every call wrapped by the ApiDecorator. Each
 * method first checks the DashboardSettingsRewrite flag against the service. It then builds a
 * Jackson ObjectNode with one field per argument and passes it to makeCall or makeCallNotNull,
 * along with a result closure that reads the reply. The two create-or-update methods write the
 * widget layout as an array of arrays, and the two read methods can return a null Ref. The init
 * block registers a version string for "Dashboards" with the service when the proxy is
 * constructed.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.dashboards.DashboardPreferencesRecord
import circlet.client.api.dashboards.DashboardWidgetIn
import circlet.client.api.dashboards.Dashboards
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class DashboardsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Dashboards {
    init {
        // This runs once per proxy instance, before any method can be called, and pairs the
        // "Dashboards" service name with the version string exactly as given.
        __service.registerVersion("Dashboards", "211448d443aa0e1aa585680decee350233508eef")
    }

    /**
     * Writes the layout under "widgetLayoutIn": each inner list becomes a JSON array of widget
     * objects, and the outer list becomes an array of those rows. For example, [[a, b], [c]]
     * becomes [[{a}, {b}], [{c}]], and an empty outer list sends []. Because the call goes through
     * makeCallNotNull, the returned Ref is non-null.
     */
    override suspend fun createOrUpdateCurrentUserPersonalDashboard(widgetLayoutIn: List<List<DashboardWidgetIn>>): Ref<DashboardPreferencesRecord> {
        return __decorator.decorateApiCall {
            // The flag check runs inside decorateApiCall and before any JSON is built, so anything
            // it throws passes through the decorator.
            check(Dashboards.Flags.DashboardSettingsRewrite, __service)
            // With false, Jackson's node factory does not keep BigDecimal values exact, so decimal
            // values may be normalized.
            val __nodeFactory__ = JsonNodeFactory(false)
            val __rootToBuild__ = __nodeFactory__.objectNode()
            run {
                val __builder__ = JsonBuilderContext(__rootToBuild__, __nodeFactory__, jsonTreeParser)
                run {
                    val __arrayBuilder___0: ArrayNode = __builder__.__factory.arrayNode()
                    run {
                        // The outer array is attached to the root while it is still empty, so rows
                        // added later through the array context end up in the request.
                        __builder__.__node.set<JsonNode>("widgetLayoutIn", __arrayBuilder___0)
                        val __arrayContext___0 = JsonArrayBuilderContext(__arrayBuilder___0, __builder__.__factory, __builder__.__mapper)
                        for (__d___1 in widgetLayoutIn) {
                            val __n___2 = __arrayContext___0.factory.arrayNode()
                            run {
                                val __arrayBuilder___3 = JsonArrayBuilderContext(__n___2, __arrayContext___0.factory, __arrayContext___0.mapper)
                                for (__d___4 in __d___1) {
                                    // pushContext reserves a slot in the row array, and nodeSetter
                                    // fills that slot with the widget object once
                                    // jsonify_DashboardWidgetIn has written its fields.
                                    val __context___5: JsonValueBuilderContext = __arrayBuilder___3.pushContext()
                                    val __n___6 = __context___5.factory.objectNode()
                                    run {
                                        jsonify_DashboardWidgetIn(__d___4, JsonBuilderContext(__n___6, __context___5.factory, __context___5.mapper), __service.registry)
                                    }
                                    __context___5.nodeSetter(__n___6)
                                }
                            }
                            // Each row array is added to the outer array only after all of its
                            // widgets are written.
                            __arrayContext___0.node.add(__n___2)
                        }
                    }
                }
            }
            // Sends the root object under the "Dashboards" service name and this method's name;
            // the closure class turns the reply into the returned Ref.
            this.__service.makeCallNotNull("Dashboards", "createOrUpdateCurrentUserPersonalDashboard", JsonObjectWrapper(__rootToBuild__), true, null, DashboardsProxyCreateOrUpdateCurrentUserPersonalDashboardResultClosure1x1())
        }
    }
    /**
     * Works the same way as the personal variant, except that it writes a "project" field before
     * "widgetLayoutIn", so the request carries both keys.
     */
    override suspend fun createOrUpdateCurrentUserProjectDashboard(project: ProjectIdentifier, widgetLayoutIn: List<List<DashboardWidgetIn>>): Ref<DashboardPreferencesRecord> {
        return __decorator.decorateApiCall {
            check(Dashboards.Flags.DashboardSettingsRewrite, __service)
            val __nodeFactory__ = JsonNodeFactory(false)
            val __rootToBuild__ = __nodeFactory__.objectNode()
            run {
                val __builder__ = JsonBuilderContext(__rootToBuild__, __nodeFactory__, jsonTreeParser)
                run {
                    // putContext("project") supplies a setter for the field. The project object
                    // starts empty, is filled by jsonify_ProjectIdentifier, and is then stored
                    // through nodeSetter.
                    __builder__.putContext("project").let {
                        val __n___0 = it.factory.objectNode()
                        run {
                            if ((project != null)) {
                                jsonify_ProjectIdentifier(project, JsonBuilderContext(__n___0, it.factory, it.mapper), __service.registry)
                            }
                        }
                        it.nodeSetter(__n___0)
                    }
                    run {
                        val __arrayBuilder___1: ArrayNode = __builder__.__factory.arrayNode()
                        run {
                            __builder__.__node.set<JsonNode>("widgetLayoutIn", __arrayBuilder___1)
                            val __arrayContext___1 = JsonArrayBuilderContext(__arrayBuilder___1, __builder__.__factory, __builder__.__mapper)
                            for (__d___2 in widgetLayoutIn) {
                                val __n___3 = __arrayContext___1.factory.arrayNode()
                                run {
                                    val __arrayBuilder___4 = JsonArrayBuilderContext(__n___3, __arrayContext___1.factory, __arrayContext___1.mapper)
                                    for (__d___5 in __d___2) {
                                        val __context___6: JsonValueBuilderContext = __arrayBuilder___4.pushContext()
                                        val __n___7 = __context___6.factory.objectNode()
                                        run {
                                            jsonify_DashboardWidgetIn(__d___5, JsonBuilderContext(__n___7, __context___6.factory, __context___6.mapper), __service.registry)
                                        }
                                        __context___6.nodeSetter(__n___7)
                                    }
                                }
                                __arrayContext___1.node.add(__n___3)
                            }
                        }
                    }
                }
            }
            this.__service.makeCallNotNull("Dashboards", "createOrUpdateCurrentUserProjectDashboard", JsonObjectWrapper(__rootToBuild__), true, null, DashboardsProxyCreateOrUpdateCurrentUserProjectDashboardResultClosure1x1())
        }
    }
    /**
     * Takes no arguments, so the builder writes nothing and the root object is sent empty.
     * makeCall is used instead of makeCallNotNull, which matches the nullable return type.
     */
    override suspend fun currentUserPersonalDashboard(): Ref<DashboardPreferencesRecord>? {
        return __decorator.decorateApiCall {
            check(Dashboards.Flags.DashboardSettingsRewrite, __service)
            val __nodeFactory__ = JsonNodeFactory(false)
            val __rootToBuild__ = __nodeFactory__.objectNode()
            run {
                val __builder__ = JsonBuilderContext(__rootToBuild__, __nodeFactory__, jsonTreeParser)
            }
            this.__service.makeCall("Dashboards", "currentUserPersonalDashboard", JsonObjectWrapper(__rootToBuild__), true, null, DashboardsProxyCurrentUserPersonalDashboardResultClosure1x1())
        }
    }
    /**
     * The request contains only the "project" field, and, as with currentUserPersonalDashboard,
     * the call can return a null Ref.
     */
    override suspend fun currentUserProjectDashboard(project: ProjectIdentifier): Ref<DashboardPreferencesRecord>? {
        return __decorator.decorateApiCall {
            check(Dashboards.Flags.DashboardSettingsRewrite, __service)
            val __nodeFactory__ = JsonNodeFactory(false)
            val __rootToBuild__ = __nodeFactory__.objectNode()
            run {
                val __builder__ = JsonBuilderContext(__rootToBuild__, __nodeFactory__, jsonTreeParser)
                run {
                    __builder__.putContext("project").let {
                        val __n___0 = it.factory.objectNode()
                        run {
                            if ((project != null)) {
                                jsonify_ProjectIdentifier(project, JsonBuilderContext(__n___0, it.factory, it.mapper), __service.registry)
                            }
                        }
                        it.nodeSetter(__n___0)
                    }
                }
            }
            // Uses the nullable makeCall path with this method's own result closure, which reads
            // the reply into an optional Ref.
            this.__service.makeCall("Dashboards", "currentUserProjectDashboard", JsonObjectWrapper(__rootToBuild__), true, null, DashboardsProxyCurrentUserProjectDashboardResultClosure1x1())
        }
    }
}
