/*
 * Client-side proxy for the Users service, built the same way as the UserSync proxy: each method
 * builds a JSON payload, makes the remote call inside decorateApiCall and parses the reply.
 * Replies are parsed by small closure classes passed through the named parser argument, not by
 * inline lambdas. Optional arguments are left out of the payload when null, so a missing key, not
 * a JSON null, marks a value that was not supplied.
 */
package circlet.client.api.impl

import circlet.client.api.User
import circlet.client.api.UserGroupIdentifier
import circlet.client.api.UserIdentifier
import circlet.client.api.Users
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

private val log: KLogger = KLoggers.logger {}

/**
 * Each call yields a new proxy and a new version registration; decorators come from the shared
 * UsersApiDecorators object.
 */
fun ApiService.users(): Users = UsersProxy(this, UsersApiDecorators)

internal class UsersProxy(val __service : ApiService, val __decorator : ApiDecorator) : Users {

            init {
                __service.registerVersion("Users", "0bd73a7bbfa87eab62717028fbe66db82a385e06")
            }
        
            // Username, email and both names are always written, while externalId and groups are
            // written only when non-null. An empty groups list still sends "groups": [], unlike
            // null, which leaves the key out.
            override suspend fun create(externalId : String?, username : String, email : String, firstName : String, lastName : String, groups : List<UserGroupIdentifier>?) : User = __decorator.decorateApiCall {
                val _payload : JsonObject = jsonObjectNode {
                    if(externalId != null) {
                        put("externalId", externalId)
                    }
                    put("username", username)
                    put("email", email)
                    put("firstName", firstName)
                    put("lastName", lastName)
                    if(groups != null) {
                        "groups".putArray {
                            // Each identifier is serialised through the service registry and
                            // pushed in turn, so the array keeps the argument's order.
                            for(it in groups) {
                                pushValue {
                                    value {
                                        jsonify_UserGroupIdentifier(it, this, __service.registry)
                                    }
                                }
                            }
                        }
                    }
                }
                // The result parser is passed by name, the parameter before it keeps its default
                return@decorateApiCall __service.makeCallNotNull("Users", "create", _payload, true, parser = UsersProxyCreateResultClosure1x1())
            }
            // No parser is given and the return type is Unit, so the reply body is not read here;
            // the identifier is serialised as a nested value under the key id.
            override suspend fun delete(id : UserIdentifier) : kotlin.Unit = __decorator.decorateApiCall {
                val _payload : JsonObject = jsonObjectNode {
                    "id".putValue {
                        value {
                            if(id != null) {
                                jsonify_UserIdentifier(id, this, __service.registry)
                            }
                        }
                    }
                }
                __service.makeCall("Users", "delete", _payload, true)    
            }
            // Declared to return User?, so it calls makeCall rather than makeCallNotNull, which
            // create, query and update use for their non-null results.
            override suspend fun get(id : UserIdentifier) : User? = __decorator.decorateApiCall {
                val _payload : JsonObject = jsonObjectNode {
                    "id".putValue {
                        value {
                            if(id != null) {
                                jsonify_UserIdentifier(id, this, __service.registry)
                            }
                        }
                    }
                }
                return@decorateApiCall __service.makeCall("Users", "get", _payload, true, parser = UsersProxyGetResultClosure1x1())
            }
            // The batch key is always present and group is added only when non-null, so
            // query(batch, null) produces a payload holding just the batch key.
            override suspend fun query(batch : BatchInfo, group : UserGroupIdentifier?) : Batch<User> = __decorator.decorateApiCall {
                val _payload : JsonObject = jsonObjectNode {
                    "batch".putValue {
                        value {
                            if(batch != null) {
                                jsonify_BatchInfo(batch, this, __service.registry)
                            }
                        }
                    }
                    if(group != null) {
                        "group".putValue {
                            value {
                                jsonify_UserGroupIdentifier(group, this, __service.registry)
                            }
                        }
                    }
                }
                return@decorateApiCall __service.makeCallNotNull("Users", "query", _payload, true, parser = UsersProxyQueryResultClosure1x1())
            }
            // Each of the five optional fields is written only when non-null: update(id, null,
            // null, "X", null, null) sends a payload with only the id and firstName keys.
            override suspend fun update(id : UserIdentifier, username : String?, email : String?, firstName : String?, lastName : String?, groups : List<UserGroupIdentifier>?) : User = __decorator.decorateApiCall {
                val _payload : JsonObject = jsonObjectNode {
                    "id".putValue {
                        value {
                            if(id != null) {
                                jsonify_UserIdentifier(id, this, __service.registry)
                            }
                        }
                    }
                    if(username != null) {
                        put("username", username)
                    }
                    if(email != null) {
                        put("email", email)
                    }
                    if(firstName != null) {
                        put("firstName", firstName)
                    }
                    if(lastName != null) {
                        put("lastName", lastName)
                    }
                    if(groups != null) {
                        "groups".putArray {
                            for(it in groups) {
                                pushValue {
                                    value {
                                        jsonify_UserGroupIdentifier(it, this, __service.registry)
                                    }
                                }
                            }
                        }
                    }
                }
                // The reply goes to UsersProxyUpdateResultClosure1x1, which hands it to parse_User
                // just as the create closure does.
                return@decorateApiCall __service.makeCallNotNull("Users", "update", _payload, true, parser = UsersProxyUpdateResultClosure1x1())
            }
        
        }
