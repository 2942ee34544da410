/*
 * Defines the host side of a protocol extension with two optional reactive properties: a boolean
 * readiness flag and a registry model that can be any subclass of AbstractRegistryModel. Callers
 * obtain an instance through create, which first registers the IdeRoot serializers and then builds
 * the model with fresh properties. Both properties are added as bindable children, so they bind
 * and sync together with the extension under the names "backendReady" and "registry". The
 * deepClone method copies both properties into a new, unbound model.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class HighlighterRegistrationHostModel private constructor(
    private val _backendReady: RdOptionalProperty<Boolean>,
    private val _registry: RdOptionalProperty<AbstractRegistryModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers no serializers of its own; the types it needs are registered through IdeRoot
         * in create.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): HighlighterRegistrationHostModel  {
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.highlighterRegistrationHostModel or revise the extension scope instead", ReplaceWith("protocol.highlighterRegistrationHostModel"))
        
        fun create(lifetime: Lifetime, protocol: IProtocol): HighlighterRegistrationHostModel  {
            // Serializers must be registered before the model is bound, or the registry's
            // polymorphic values could not be read.
            IdeRoot.register(protocol.serializers)
            
            return HighlighterRegistrationHostModel()
        }
        
        
        /**
         * Exposed through serializationHash below, so both peers can compare it when the extension
         * connects.
         */
        const val serializationHash = 1988666788356487276L
        
    }
    override val serializersOwner: ISerializersOwner get() = HighlighterRegistrationHostModel
    override val serializationHash: Long get() = HighlighterRegistrationHostModel.serializationHash
    
    //fields
    val backendReady: IOptProperty<Boolean> get() = _backendReady
    val registry: IOptProperty<AbstractRegistryModel> get() = _registry
    //initializer
    init {
        _backendReady.optimizeNested = true
    }
    
    init {
        // These names key the children when the extension binds, so they must match on both sides.
        bindableChildren.add("backendReady" to _backendReady)
        bindableChildren.add("registry" to _registry)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<AbstractRegistryModel>(AbstractPolymorphic(AbstractRegistryModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlighterRegistrationHostModel (")
        printer.indent {
            print("backendReady = "); _backendReady.print(printer); println()
            print("registry = "); _registry.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HighlighterRegistrationHostModel  {
        // Uses the primary constructor so the copies replace the default properties and the init
        // blocks register them as children again.
        return HighlighterRegistrationHostModel(
            _backendReady.deepClonePolymorphic(),
            _registry.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
