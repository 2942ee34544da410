/*
 * Defines a reactive model object for the rd protocol that carries NuGet settings (feeds, feed
 * credentials, config files, the chosen feeds and one more config value) together with the signals
 * and the one call that ask the other side to change them. The companion object is the marshaller:
 * write emits the object's id and then each child in a fixed order, and read takes them back in
 * that same order and rebuilds the object with the same id. Both creation routes, reading from a
 * buffer and the no-argument constructor, pass through the same init block. That block sets the
 * per-child flags and registers every child under a name in bindableChildren. The order of
 * children in read, write, both constructors, print and deepClone is the same, and read and write
 * must stay in step for decoding to work.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import java.net.URI
import kotlin.reflect.KClass

/**
 * The constructor is private, so an instance is built only by the companion's read, by the
 * no-argument constructor or by deepClone; each parameter is an rd entity that becomes a bound
 * child of this object.
 */
class RdNuGetConfigManager private constructor(
    private val _reload: RdSignal<Unit>,
    private val _detailedInfo: RdOptionalProperty<String>,
    private val _knownFeeds: RdOptionalProperty<List<RdNuGetFeed>>,
    private val _feedCredentials: RdMap<String, RdNuGetFeedCredentials>,
    private val _credentialPromptCanceledFeeds: RdSet<String>,
    private val _removeFromCredentialPromptCancelCache: RdSignal<String>,
    private val _configFiles: RdOptionalProperty<List<RdNuGetConfigFile>>,
    private val _updateFeed: RdSignal<RdNuGetConfigUpdateFeedArgs>,
    private val _deleteFeed: RdSignal<RdNuGetConfigDeleteFeedArgs>,
    private val _addFeed: RdSignal<RdNuGetConfigAddFeedArgs>,
    private val _getPackageSourceCredentialsRaw: RdCall<URI, RdNuGetFeedCredentials?>,
    private val _setGlobalPackagesFolderRaw: RdSignal<RdNuGetConfigPathPropertyArgs>,
    private val _setRepositoryPathRaw: RdSignal<RdNuGetConfigPathPropertyArgs>,
    private val _ultraConfig: RdOptionalProperty<RdNuGetUltraConfig>,
    private val _selectedFeeds: RdOptionalProperty<List<String>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdNuGetConfigManager> {
        /**
         * Reports to the serialization layer which Kotlin class this marshaller reads and writes.
         */
        override val _type: KClass<RdNuGetConfigManager> = RdNuGetConfigManager::class
        
        /**
         * A fixed identifier for this type; the getter builds an equal RdId from the same constant
         * on every access.
         */
        override val id: RdId get() = RdId(7476782375051904193L)
        
        /**
         * Reads the parent id first, then one child after another in exactly the order write puts
         * them in the buffer; each child read takes its element marshaller, which must match the
         * one that child was written with.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetConfigManager {
            val id = RdId.read(buffer)
            // The reload signal carries no payload, so it is read with the Void marshaller.
            val reload = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val detailedInfo = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val knownFeeds = RdOptionalProperty.read(ctx, buffer, __RdNuGetFeedListSerializer)
            // The credentials map is keyed by plain strings and its values are decoded by the
            // RdNuGetFeedCredentials marshaller.
            val feedCredentials = RdMap.read(ctx, buffer, FrameworkMarshallers.String, RdNuGetFeedCredentials)
            val credentialPromptCanceledFeeds = RdSet.read(ctx, buffer, FrameworkMarshallers.String)
            val removeFromCredentialPromptCancelCache = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val configFiles = RdOptionalProperty.read(ctx, buffer, __RdNuGetConfigFileListSerializer)
            val updateFeed = RdSignal.read(ctx, buffer, RdNuGetConfigUpdateFeedArgs)
            val deleteFeed = RdSignal.read(ctx, buffer, RdNuGetConfigDeleteFeedArgs)
            val addFeed = RdSignal.read(ctx, buffer, RdNuGetConfigAddFeedArgs)
            // The call takes a URI and answers with credentials or null, so its response
            // marshaller is the nullable wrapper from below.
            val getPackageSourceCredentialsRaw = RdCall.read(ctx, buffer, FrameworkMarshallers.Uri, __RdNuGetFeedCredentialsNullableSerializer)
            val setGlobalPackagesFolderRaw = RdSignal.read(ctx, buffer, RdNuGetConfigPathPropertyArgs)
            val setRepositoryPathRaw = RdSignal.read(ctx, buffer, RdNuGetConfigPathPropertyArgs)
            val ultraConfig = RdOptionalProperty.read(ctx, buffer, RdNuGetUltraConfig)
            val selectedFeeds = RdOptionalProperty.read(ctx, buffer, __StringListSerializer)
            // Building through the primary constructor runs the init block, so the flags and the
            // child registration below also apply to a deserialized object.
            val res = RdNuGetConfigManager(
                reload,
                detailedInfo,
                knownFeeds,
                feedCredentials,
                credentialPromptCanceledFeeds,
                removeFromCredentialPromptCancelCache,
                configFiles,
                updateFeed,
                deleteFeed,
                addFeed,
                getPackageSourceCredentialsRaw,
                setGlobalPackagesFolderRaw,
                setRepositoryPathRaw,
                ultraConfig,
                selectedFeeds
            )
            // Gives the rebuilt object the id that was read first, so both sides refer to the same
            // entity.
            return res.withId(id)
        }
        
        /**
         * Mirrors read field for field. If one line here is moved or removed and read is not
         * changed to match, every later child is decoded from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetConfigManager) {
            // The id goes first because read takes it from the buffer before any child.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reload)
            RdOptionalProperty.write(ctx, buffer, value._detailedInfo)
            RdOptionalProperty.write(ctx, buffer, value._knownFeeds)
            RdMap.write(ctx, buffer,value._feedCredentials)
            RdSet.write(ctx, buffer,value._credentialPromptCanceledFeeds)
            RdSignal.write(ctx, buffer, value._removeFromCredentialPromptCancelCache)
            RdOptionalProperty.write(ctx, buffer, value._configFiles)
            RdSignal.write(ctx, buffer, value._updateFeed)
            RdSignal.write(ctx, buffer, value._deleteFeed)
            RdSignal.write(ctx, buffer, value._addFeed)
            RdCall.write(ctx, buffer, value._getPackageSourceCredentialsRaw)
            RdSignal.write(ctx, buffer, value._setGlobalPackagesFolderRaw)
            RdSignal.write(ctx, buffer, value._setRepositoryPathRaw)
            RdOptionalProperty.write(ctx, buffer, value._ultraConfig)
            RdOptionalProperty.write(ctx, buffer, value._selectedFeeds)
        }
        
        
        /**
         * These composite serializers are built once in the companion and shared by read, by the
         * no-argument constructor and by every instance.
         */
        private val __RdNuGetFeedListSerializer = RdNuGetFeed.list()
        private val __RdNuGetConfigFileListSerializer = RdNuGetConfigFile.list()
        /**
         * Wraps the credentials marshaller so that the call's answer may be null.
         */
        private val __RdNuGetFeedCredentialsNullableSerializer = RdNuGetFeedCredentials.nullable()
        /**
         * Serializer for a list of strings, used for the selected feeds.
         */
        private val __StringListSerializer = FrameworkMarshallers.String.list()
    }
    //fields
    val reload: ISignal<Unit> get() = _reload
    /**
     * Each public property hands out its private child typed as a reactive interface; only the
     * credentials call is exposed as the concrete RdCall.
     */
    val detailedInfo: IOptProperty<String> get() = _detailedInfo
    val knownFeeds: IOptProperty<List<RdNuGetFeed>> get() = _knownFeeds
    /**
     * Exposed as a mutable map, so callers can add and remove credentials directly.
     */
    val feedCredentials: IMutableViewableMap<String, RdNuGetFeedCredentials> get() = _feedCredentials
    /**
     * Exposed as a mutable set of strings.
     */
    val credentialPromptCanceledFeeds: IMutableViewableSet<String> get() = _credentialPromptCanceledFeeds
    val removeFromCredentialPromptCancelCache: ISignal<String> get() = _removeFromCredentialPromptCancelCache
    val configFiles: IOptProperty<List<RdNuGetConfigFile>> get() = _configFiles
    val updateFeed: ISignal<RdNuGetConfigUpdateFeedArgs> get() = _updateFeed
    val deleteFeed: ISignal<RdNuGetConfigDeleteFeedArgs> get() = _deleteFeed
    val addFeed: ISignal<RdNuGetConfigAddFeedArgs> get() = _addFeed
    /**
     * The raw RdCall is exposed so that callers can both set its handler and start requests.
     */
    val getPackageSourceCredentialsRaw: RdCall<URI, RdNuGetFeedCredentials?> get() = _getPackageSourceCredentialsRaw
    val setGlobalPackagesFolderRaw: ISignal<RdNuGetConfigPathPropertyArgs> get() = _setGlobalPackagesFolderRaw
    val setRepositoryPathRaw: ISignal<RdNuGetConfigPathPropertyArgs> get() = _setRepositoryPathRaw
    val ultraConfig: IOptProperty<RdNuGetUltraConfig> get() = _ultraConfig
    val selectedFeeds: IOptProperty<List<String>> get() = _selectedFeeds
    //initializer
    init {
        // optimizeNested is set here on five children only; configFiles, ultraConfig and the
        // signals keep their default.
        _detailedInfo.optimizeNested = true
        _knownFeeds.optimizeNested = true
        _feedCredentials.optimizeNested = true
        _credentialPromptCanceledFeeds.optimizeNested = true
        _selectedFeeds.optimizeNested = true
        
        // Only the credentials call is marked async. Because this runs in init, a read or cloned
        // instance gets the flag as well.
        _getPackageSourceCredentialsRaw.async = true
        
        // Each child is registered under a string name; binding this object then binds every child
        // listed here, so a child left out of this list is never bound.
        bindableChildren.add("reload" to _reload)
        bindableChildren.add("detailedInfo" to _detailedInfo)
        bindableChildren.add("knownFeeds" to _knownFeeds)
        bindableChildren.add("feedCredentials" to _feedCredentials)
        bindableChildren.add("credentialPromptCanceledFeeds" to _credentialPromptCanceledFeeds)
        bindableChildren.add("removeFromCredentialPromptCancelCache" to _removeFromCredentialPromptCancelCache)
        bindableChildren.add("configFiles" to _configFiles)
        bindableChildren.add("updateFeed" to _updateFeed)
        bindableChildren.add("deleteFeed" to _deleteFeed)
        bindableChildren.add("addFeed" to _addFeed)
        bindableChildren.add("getPackageSourceCredentialsRaw" to _getPackageSourceCredentialsRaw)
        bindableChildren.add("setGlobalPackagesFolderRaw" to _setGlobalPackagesFolderRaw)
        bindableChildren.add("setRepositoryPathRaw" to _setRepositoryPathRaw)
        bindableChildren.add("ultraConfig" to _ultraConfig)
        bindableChildren.add("selectedFeeds" to _selectedFeeds)
    }
    //secondary constructor
    constructor() : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<List<RdNuGetFeed>>(__RdNuGetFeedListSerializer),
        RdMap<String, RdNuGetFeedCredentials>(FrameworkMarshallers.String, RdNuGetFeedCredentials),
        RdSet<String>(FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String),
        RdOptionalProperty<List<RdNuGetConfigFile>>(__RdNuGetConfigFileListSerializer),
        RdSignal<RdNuGetConfigUpdateFeedArgs>(RdNuGetConfigUpdateFeedArgs),
        RdSignal<RdNuGetConfigDeleteFeedArgs>(RdNuGetConfigDeleteFeedArgs),
        RdSignal<RdNuGetConfigAddFeedArgs>(RdNuGetConfigAddFeedArgs),
        RdCall<URI, RdNuGetFeedCredentials?>(FrameworkMarshallers.Uri, __RdNuGetFeedCredentialsNullableSerializer),
        RdSignal<RdNuGetConfigPathPropertyArgs>(RdNuGetConfigPathPropertyArgs),
        RdSignal<RdNuGetConfigPathPropertyArgs>(RdNuGetConfigPathPropertyArgs),
        RdOptionalProperty<RdNuGetUltraConfig>(RdNuGetUltraConfig),
        RdOptionalProperty<List<String>>(__StringListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the type name, then one "name = value" line per child, indented, and each child
        // prints itself.
        printer.println("RdNuGetConfigManager (")
        // Inside the indent block, print and println resolve to the printer, so every child line
        // gets the extra indentation.
        printer.indent {
            print("reload = "); _reload.print(printer); println()
            print("detailedInfo = "); _detailedInfo.print(printer); println()
            print("knownFeeds = "); _knownFeeds.print(printer); println()
            print("feedCredentials = "); _feedCredentials.print(printer); println()
            print("credentialPromptCanceledFeeds = "); _credentialPromptCanceledFeeds.print(printer); println()
            print("removeFromCredentialPromptCancelCache = "); _removeFromCredentialPromptCancelCache.print(printer); println()
            print("configFiles = "); _configFiles.print(printer); println()
            print("updateFeed = "); _updateFeed.print(printer); println()
            print("deleteFeed = "); _deleteFeed.print(printer); println()
            print("addFeed = "); _addFeed.print(printer); println()
            print("getPackageSourceCredentialsRaw = "); _getPackageSourceCredentialsRaw.print(printer); println()
            print("setGlobalPackagesFolderRaw = "); _setGlobalPackagesFolderRaw.print(printer); println()
            print("setRepositoryPathRaw = "); _setRepositoryPathRaw.print(printer); println()
            print("ultraConfig = "); _ultraConfig.print(printer); println()
            print("selectedFeeds = "); _selectedFeeds.print(printer); println()
        }
        // The closing parenthesis is printed without a line break, so the caller decides what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdNuGetConfigManager   {
        // Clones each child on its own and builds a fresh object through the primary constructor;
        // init runs again on the copy, but unlike read, no id is assigned here with withId.
        return RdNuGetConfigManager(
            _reload.deepClonePolymorphic(),
            _detailedInfo.deepClonePolymorphic(),
            _knownFeeds.deepClonePolymorphic(),
            _feedCredentials.deepClonePolymorphic(),
            _credentialPromptCanceledFeeds.deepClonePolymorphic(),
            _removeFromCredentialPromptCancelCache.deepClonePolymorphic(),
            _configFiles.deepClonePolymorphic(),
            _updateFeed.deepClonePolymorphic(),
            _deleteFeed.deepClonePolymorphic(),
            _addFeed.deepClonePolymorphic(),
            _getPackageSourceCredentialsRaw.deepClonePolymorphic(),
            _setGlobalPackagesFolderRaw.deepClonePolymorphic(),
            _setRepositoryPathRaw.deepClonePolymorphic(),
            _ultraConfig.deepClonePolymorphic(),
            _selectedFeeds.deepClonePolymorphic()
        )
    }
}
