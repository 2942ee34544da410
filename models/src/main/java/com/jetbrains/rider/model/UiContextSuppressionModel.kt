/*
 * Holds one optional boolean, isSuppressed, as an rd extension. The public secondary constructor
 * builds the property with the framework's Bool marshaller. deepClone uses the private constructor
 * instead. The init blocks turn on optimizeNested and register the property as a bindable child
 * named "isSuppressed", so the property is bound together with the extension.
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

/**
 *
 * @property isSuppressed whether the UI context is suppressed
 */
class UiContextSuppressionModel private constructor(
    private val _isSuppressed: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * No types need registering here, because the only property uses a framework marshaller.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        const val serializationHash = -4255056196960334482L
        
    }
    override val serializersOwner: ISerializersOwner get() = UiContextSuppressionModel
    override val serializationHash: Long get() = UiContextSuppressionModel.serializationHash
    
    //fields
    /**
     * whether the UI context is suppressed
     */
    val isSuppressed: IOptProperty<Boolean> get() = _isSuppressed
    //initializer
    init {
        _isSuppressed.optimizeNested = true
    }
    
    init {
        // Without this entry the property would not be bound along with the extension.
        bindableChildren.add("isSuppressed" to _isSuppressed)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UiContextSuppressionModel (")
        printer.indent {
            print("isSuppressed = "); _isSuppressed.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UiContextSuppressionModel   {
        // Passing a cloned property through the private constructor makes both init blocks run
        // again on the copy.
        return UiContextSuppressionModel(
            _isSuppressed.deepClonePolymorphic()
        )
    }
    //contexts
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
