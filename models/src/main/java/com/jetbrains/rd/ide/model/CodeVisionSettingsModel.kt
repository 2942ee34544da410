/*
 * Holds the code vision settings shared over an rd protocol as a group of reactive members: a map
 * of providers, a set of disabled provider ids, a map from group to anchor position, and several
 * optional flags and counts. Construction goes through create, which first registers the IdeRoot
 * serializers on the protocol and then calls the no-argument constructor to build empty members.
 * The init blocks tune the members and register all nine as named bindable children. deepClone
 * reuses the same private primary constructor, so clones pass through that setup too.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private and takes ready-made members, so only the empty-member
 * constructor and deepClone decide what each field starts with.
 */
@Suppress("UNCHECKED_CAST")
class CodeVisionSettingsModel private constructor(
    private val _providers: RdMap<String, CodeVisionProviderModel>,
    private val _showUnavailableCodeVision: RdOptionalProperty<Boolean>,
    private val _providersLoaded: RdProperty<Boolean>,
    private val _codeVisionEnabled: RdOptionalProperty<Boolean>,
    private val _defaultPosition: RdOptionalProperty<CodeVisionAnchorKind>,
    private val _disabledProviderIds: RdSet<String>,
    private val _codeVisionGroupToPosition: RdMap<String, CodeVisionAnchorKind>,
    private val _visibleMetricsAboveDeclarationCount: RdOptionalProperty<Int>,
    private val _visibleMetricsNextToDeclarationCount: RdOptionalProperty<Int>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers no serializers of its own; create calls IdeRoot.register instead.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Kept under its JVM name and forwards straight to create with the same arguments.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): CodeVisionSettingsModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.codeVisionSettingsModel or revise the extension scope instead", ReplaceWith("protocol.codeVisionSettingsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): CodeVisionSettingsModel  {
            // Registers the IdeRoot serializers on the protocol on each call, before the new model
            // is built.
            IdeRoot.register(protocol.serializers)
            
            // Uses the no-argument constructor, so every collection starts empty and every
            // optional property starts unset.
            return CodeVisionSettingsModel()
        }
        
        
        /**
         * Constant returned by every instance's serializationHash property below.
         */
        const val serializationHash = 1972612697203065737L
        
    }
    /**
     * Both overrides point at the companion, so every instance shares one serializer owner and one
     * hash.
     */
    override val serializersOwner: ISerializersOwner get() = CodeVisionSettingsModel
    override val serializationHash: Long get() = CodeVisionSettingsModel.serializationHash
    
    //fields
    val providers: IMutableViewableMap<String, CodeVisionProviderModel> get() = _providers
    /**
     * Each public view returns the same private object under an interface type, so callers can
     * change values but cannot replace the member itself.
     */
    val showUnavailableCodeVision: IOptProperty<Boolean> get() = _showUnavailableCodeVision
    /**
     * providersLoaded is the only non-optional property; the empty-member constructor starts it at
     * false.
     */
    val providersLoaded: IProperty<Boolean> get() = _providersLoaded
    val codeVisionEnabled: IOptProperty<Boolean> get() = _codeVisionEnabled
    val defaultPosition: IOptProperty<CodeVisionAnchorKind> get() = _defaultPosition
    val disabledProviderIds: IMutableViewableSet<String> get() = _disabledProviderIds
    val codeVisionGroupToPosition: IMutableViewableMap<String, CodeVisionAnchorKind> get() = _codeVisionGroupToPosition
    val visibleMetricsAboveDeclarationCount: IOptProperty<Int> get() = _visibleMetricsAboveDeclarationCount
    val visibleMetricsNextToDeclarationCount: IOptProperty<Int> get() = _visibleMetricsNextToDeclarationCount
    //initializer
    init {
        // optimizeNested is switched on for every member except _providers.
        _showUnavailableCodeVision.optimizeNested = true
        _providersLoaded.optimizeNested = true
        _codeVisionEnabled.optimizeNested = true
        _defaultPosition.optimizeNested = true
        _disabledProviderIds.optimizeNested = true
        _codeVisionGroupToPosition.optimizeNested = true
        _visibleMetricsAboveDeclarationCount.optimizeNested = true
        _visibleMetricsNextToDeclarationCount.optimizeNested = true
        // Of all members, only _defaultPosition is marked async.
        _defaultPosition.async = true
    }
    
    init {
        // Each member is registered once, paired with a name that matches its public property and
        // its label in print; all nine go in, in constructor order.
        bindableChildren.add("providers" to _providers)
        bindableChildren.add("showUnavailableCodeVision" to _showUnavailableCodeVision)
        bindableChildren.add("providersLoaded" to _providersLoaded)
        bindableChildren.add("codeVisionEnabled" to _codeVisionEnabled)
        bindableChildren.add("defaultPosition" to _defaultPosition)
        bindableChildren.add("disabledProviderIds" to _disabledProviderIds)
        bindableChildren.add("codeVisionGroupToPosition" to _codeVisionGroupToPosition)
        bindableChildren.add("visibleMetricsAboveDeclarationCount" to _visibleMetricsAboveDeclarationCount)
        bindableChildren.add("visibleMetricsNextToDeclarationCount" to _visibleMetricsNextToDeclarationCount)
    }
    
    
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<String, CodeVisionProviderModel>(FrameworkMarshallers.String, CodeVisionProviderModel),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<CodeVisionAnchorKind>(CodeVisionAnchorKind.marshaller),
        RdSet<String>(FrameworkMarshallers.String),
        RdMap<String, CodeVisionAnchorKind>(FrameworkMarshallers.String, CodeVisionAnchorKind.marshaller),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Writes one indented name = value line per member, in the same order as the constructor,
        // between the opening and closing parentheses.
        printer.println("CodeVisionSettingsModel (")
        printer.indent {
            print("providers = "); _providers.print(printer); println()
            print("showUnavailableCodeVision = "); _showUnavailableCodeVision.print(printer); println()
            print("providersLoaded = "); _providersLoaded.print(printer); println()
            print("codeVisionEnabled = "); _codeVisionEnabled.print(printer); println()
            print("defaultPosition = "); _defaultPosition.print(printer); println()
            print("disabledProviderIds = "); _disabledProviderIds.print(printer); println()
            print("codeVisionGroupToPosition = "); _codeVisionGroupToPosition.print(printer); println()
            print("visibleMetricsAboveDeclarationCount = "); _visibleMetricsAboveDeclarationCount.print(printer); println()
            print("visibleMetricsNextToDeclarationCount = "); _visibleMetricsNextToDeclarationCount.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeVisionSettingsModel   {
        // Clones each member with deepClonePolymorphic and hands them to the private constructor,
        // so the clone gets its own members and its init blocks run again, reapplying the flags
        // and bindable children.
        return CodeVisionSettingsModel(
            _providers.deepClonePolymorphic(),
            _showUnavailableCodeVision.deepClonePolymorphic(),
            _providersLoaded.deepClonePolymorphic(),
            _codeVisionEnabled.deepClonePolymorphic(),
            _defaultPosition.deepClonePolymorphic(),
            _disabledProviderIds.deepClonePolymorphic(),
            _codeVisionGroupToPosition.deepClonePolymorphic(),
            _visibleMetricsAboveDeclarationCount.deepClonePolymorphic(),
            _visibleMetricsNextToDeclarationCount.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
