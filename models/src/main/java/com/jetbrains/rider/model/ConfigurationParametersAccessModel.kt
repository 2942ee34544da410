/*
 * Defines a protocol extension that exposes one remote call, trySetPropertyInActiveConfiguration,
 * which sends SetPropertyArgs and returns no value. The public constructor builds the call with
 * the SetPropertyArgs marshaller for the request and the Void marshaller for the response. The
 * init block registers the call as a bindable child so that it binds together with the extension.
 * deepClone and print both work through this single call.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class ConfigurationParametersAccessModel private constructor(
    private val _trySetPropertyInActiveConfiguration: RdCall<SetPropertyArgs, Unit>
) : RdExtBase() {
    
    constructor() : this(
        RdCall<SetPropertyArgs, Unit>(SetPropertyArgs, FrameworkMarshallers.Void)
    )
    
    companion object : ISerializersOwner {
        
        // Left empty because the model registers no extra serializers; the call receives its
        // marshallers directly in the constructor.
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        const val serializationHash = 3041381775989962639L
        
    }
    override val serializersOwner: ISerializersOwner get() = ConfigurationParametersAccessModel
    override val serializationHash: Long get() = ConfigurationParametersAccessModel.serializationHash
    
    val trySetPropertyInActiveConfiguration: RdCall<SetPropertyArgs, Unit> get() = _trySetPropertyInActiveConfiguration
    init {
        bindableChildren.add("trySetPropertyInActiveConfiguration" to _trySetPropertyInActiveConfiguration)
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("ConfigurationParametersAccessModel (")
        printer.indent {
            print("trySetPropertyInActiveConfiguration = "); _trySetPropertyInActiveConfiguration.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Returns a new extension that holds a polymorphic deep clone of the call, instead of sharing
     * the original call instance.
     */
    override fun deepClone(): ConfigurationParametersAccessModel  {
        return ConfigurationParametersAccessModel(
            _trySetPropertyInActiveConfiguration.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
