/*
 * Forwards each GrammarDictionary operation to a remote API service. Every method runs inside the
 * decorator's decorateApiCall, checks the UserDictionaries flag against the service, and
 * serialises its arguments into a JSON object using the service registry. It then makes a named
 * call under "GrammarDictionary" and decodes the reply with a result closure for that method.
 * liveDictionary also opens a channel keyed by a fresh flux id, so the caller gets the initial
 * list together with a stream of entry events.
 */
package circlet.client.api.impl

import circlet.client.api.GrammarDictionary
import circlet.client.api.ProfileIdentifier
import circlet.common.dictionary.GrammarDictionaryEntryEvent_DTO
import circlet.common.dictionary.GrammarDictionaryEntry_DTO
import circlet.common.dictionary.GrammarDictionaryType
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check

import libraries.coroutines.extra.LifetimeSource

import runtime.json.jsonObjectNode

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
class GrammarDictionaryProxy(__service: ApiService, __decorator: ApiDecorator) : GrammarDictionary {
    /**
     * Used for the flag check, argument serialisation through its registry, issuing every call,
     * and generating flux ids.
     */
    val __service: ApiService = __service
    /**
     * Wraps each method's whole body, so the flag check and serialisation run inside the decorated
     * call as well as the request.
     */
    val __decorator: ApiDecorator = __decorator
    /**
     * Sends profileId and dictionaryType and returns the decoded entry list, using makeCallNotNull
     * to build the result.
     */
    override suspend fun getDictionary(
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType
    ): List<GrammarDictionaryEntry_DTO> {
        // Passing the body as a lambda lets the decorator decide how and when the check,
        // serialisation and call run.
        return (__decorator.decorateApiCall<List<GrammarDictionaryEntry_DTO>>({
            val flags = GrammarDictionary.Flags.UserDictionaries
            // Runs before any JSON is built, so a failing check stops the method before a request
            // is sent.
            flags.check(__service)
            // Produces an object with the keys "profileId" and "dictionaryType". Both values come
            // from each type's own jsonify with the shared registry.
            val __jsonValue = jsonObjectNode {
                "profileId".putValue {
                    value {
                        (profileId)?.jsonify(this, __service.registry)
                    }
                }
                "dictionaryType".putValue {
                    dictionaryType?.let {
                        it.jsonify(
                            this,
                            __service.registry
                        )
                    }
                }
            }
            // Each plain call passes true and null as the fourth and fifth arguments. The last
            // argument is the closure that decodes the reply into the declared type.
            __service.makeCallNotNull<List<GrammarDictionaryEntry_DTO>>(
                "GrammarDictionary",
                "getDictionary",
                __jsonValue,
                true,
                null,
                GrammarDictionaryProxyGetDictionaryResultClosure1x1()
            )
        }))
    }
    /**
     * Same request shape as getDictionary plus the entry's text, and the reply is decoded as a
     * Boolean.
     */
    override suspend fun removeFromDictionary(
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType,
        entryValue: String
    ): Boolean {
        return (__decorator.decorateApiCall<Boolean>({
            val flags = GrammarDictionary.Flags.UserDictionaries
            flags.check(__service)
            val __jsonValue = jsonObjectNode {
                "profileId".putValue {
                    value {
                        (profileId)?.jsonify(this, __service.registry)
                    }
                }
                "dictionaryType".putValue {
                    dictionaryType?.let {
                        it.jsonify(
                            this,
                            __service.registry
                        )
                    }
                }
                // The entry is identified here by its raw string, not by a serialised entry object
                // as in addToDictionary.
                put("entryValue", entryValue)
            }
            __service.makeCallNotNull<Boolean>(
                "GrammarDictionary",
                "removeFromDictionary",
                __jsonValue,
                true,
                null,
                GrammarDictionaryProxyRemoveFromDictionaryResultClosure1x1()
            )
        }))
    }
    /**
     * Sends the whole entry object rather than just its text, and the reply is decoded as a
     * Boolean.
     */
    override suspend fun addToDictionary(
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType,
        entry: GrammarDictionaryEntry_DTO
    ): Boolean {
        return (__decorator.decorateApiCall<Boolean>({
            val flags = GrammarDictionary.Flags.UserDictionaries
            flags.check(__service)
            val __jsonValue = jsonObjectNode {
                "profileId".putValue {
                    value {
                        (profileId)?.jsonify(this, __service.registry)
                    }
                }
                "dictionaryType".putValue {
                    dictionaryType?.let {
                        it.jsonify(
                            this,
                            __service.registry
                        )
                    }
                }
                "entry".putValue {
                    // The entry is nested under "entry" through its own jsonify, alongside the
                    // profile and dictionary type.
                    value {
                        entry?.let {
                            it.jsonify(
                                this,
                                __service.registry
                            )
                        }
                    }
                }
            }
            __service.makeCallNotNull<Boolean>(
                "GrammarDictionary",
                "addToDictionary",
                __jsonValue,
                true,
                null,
                GrammarDictionaryProxyAddToDictionaryResultClosure1x1()
            )
        }))
    }
    /**
     * Takes the same two arguments as getDictionary but decodes the reply as a Long instead of a
     * list.
     */
    override suspend fun wordCount(profileId: ProfileIdentifier, dictionaryType: GrammarDictionaryType): Long {
        return (__decorator.decorateApiCall<Long>({
            val flags = GrammarDictionary.Flags.UserDictionaries
            flags.check(__service)
            val __jsonValue = jsonObjectNode {
                "profileId".putValue {
                    value {
                        (profileId)?.jsonify(this, __service.registry)
                    }
                }
                "dictionaryType".putValue {
                    dictionaryType?.let {
                        it.jsonify(
                            this,
                            __service.registry
                        )
                    }
                }
            }
            __service.makeCallNotNull<Long>(
                "GrammarDictionary",
                "wordCount",
                __jsonValue,
                true,
                null,
                GrammarDictionaryProxyWordCountResultClosure1x1()
            )
        }))
    }
    /**
     * Returns both the dictionary's current contents and a channel of later entry events, tied to
     * the given lifetime.
     */
    override suspend fun liveDictionary(
        lifetime: LifetimeSource,
        profileId: ProfileIdentifier,
        dictionaryType: GrammarDictionaryType
    ): InitializedChannel<GrammarDictionaryEntryEvent_DTO, List<GrammarDictionaryEntry_DTO?>> {
        return (__decorator.decorateApiCall<InitializedChannel<GrammarDictionaryEntryEvent_DTO, List<GrammarDictionaryEntry_DTO?>>>(
            {
                val flags = GrammarDictionary.Flags.UserDictionaries
                flags.check(__service)
                val __jsonValue = jsonObjectNode {
                    "profileId".putValue {
                        value {
                            (profileId)?.jsonify(this, __service.registry)
                        }
                    }
                    "dictionaryType".putValue {
                        dictionaryType?.let {
                            it.jsonify(
                                this,
                                __service.registry
                            )
                        }
                    }
                }
                // Combines the method path with the service's next id. For example, an id of 7
                // gives "GrammarDictionary::liveDictionary/7", so each subscription gets its own
                // key.
                val fluxId: FluxId =
                    FluxId("GrammarDictionary::liveDictionary/${__service.nextId()}")
                // Updates arrive on the channel; the flux call returns the initial contents
                val __channel =
                    (channel<GrammarDictionaryEntryEvent_DTO>(
                        fluxId,
                        __service,
                        lifetime,
                        GrammarDictionaryProxyLiveDictionaryResultChannelClosure1x1(this@GrammarDictionaryProxy)
                    ))
                // Uses the "flux/GrammarDictionary" service name, passes false where the plain
                // calls pass true, and carries the flux id in PacketMeta. This matches the id the
                // channel above was opened with.
                val __r =
                    (__service.makeCallNotNull<List<GrammarDictionaryEntry_DTO?>>(
                        "flux/GrammarDictionary",
                        "liveDictionary",
                        __jsonValue,
                        false,
                        PacketMeta(null, fluxId.fluxId),
                        GrammarDictionaryProxyLiveDictionaryResultInitialClosure1x1()
                    )).also {
                        // Runs only after the initial call returns without throwing, linking the
                        // flux id's termination to the caller's lifetime.
                        handleTermination(fluxId, __service, lifetime)
                    }
                // Pairs the live channel with the initial list, whose elements are nullable,
                // unlike getDictionary's.
                InitializedChannel(__channel, __r)
            }))
    }
    /**
     * Registers the service name with a fixed version string when the proxy is constructed, before
     * any method can be called.
     */
    init {
        __service.registerVersion(
            "GrammarDictionary",
            "244a0ab701bcba4559b1942a22cb5a06d319aeea"
        )
    }
}
