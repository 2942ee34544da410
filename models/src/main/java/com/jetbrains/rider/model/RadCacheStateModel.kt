/*
 * Exposes two optional boolean flags, isIdle and isInitialUpdateFinished, as an rd extension that
 * starts with neither value set. Both are RdOptionalProperty instances using the Bool marshaller.
 * The two init blocks run in declaration order: the first sets optimizeNested, and the second
 * marks the flags async and registers them as bindable children under their names. As a result,
 * both flags are configured before they can be bound. deepClone copies both properties and print
 * shows their current state.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class RadCacheStateModel private constructor(
    private val _isIdle: RdOptionalProperty<Boolean>,
    private val _isInitialUpdateFinished: RdOptionalProperty<Boolean>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        
        const val serializationHash = -6560832371251435961L
        
    }
    override val serializersOwner: ISerializersOwner get() = RadCacheStateModel
    override val serializationHash: Long get() = RadCacheStateModel.serializationHash
    
    /**
     * Typed as IOptProperty, so readers must handle the unset state until a value has been
     * assigned.
     */
    val isIdle: IOptProperty<Boolean> get() = _isIdle
    val isInitialUpdateFinished: IOptProperty<Boolean> get() = _isInitialUpdateFinished
    init {
        _isIdle.optimizeNested = true
        _isInitialUpdateFinished.optimizeNested = true
    }
    
    init {
        // async is set before the properties are added to bindableChildren, so the setting is
        // already in place whenever the extension is bound.
        _isIdle.async = true
        _isInitialUpdateFinished.async = true
        bindableChildren.add("isIdle" to _isIdle)
        bindableChildren.add("isInitialUpdateFinished" to _isInitialUpdateFinished)
    }
    
    /**
     * Creates both properties without an initial value.
     */
    internal constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RadCacheStateModel (")
        printer.indent {
            print("isIdle = "); _isIdle.print(printer); println()
            print("isInitialUpdateFinished = "); _isInitialUpdateFinished.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): RadCacheStateModel   {
        return RadCacheStateModel(
            _isIdle.deepClonePolymorphic(),
            _isInitialUpdateFinished.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
