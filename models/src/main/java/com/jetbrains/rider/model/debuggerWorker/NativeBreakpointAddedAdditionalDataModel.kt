/*
 * Adds two optional Boolean flags to a breakpoint's extra data: whether the native breakpoint was
 * removed and whether it was determined to be managed. Each flag is an RdOptionalProperty, so it
 * stays unset until a value is assigned, and once bound it carries that value to the other side.
 * The marshaller writes the entity id and then the two properties, and read must consume them in
 * that same order. The init block configures and registers both properties as bindable children,
 * and callers use the IOptProperty views at the end rather than the private fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class NativeBreakpointAddedAdditionalDataModel private constructor(
    private val _nativeBreakpointRemoved: RdOptionalProperty<Boolean>,
    private val _determinedAsManaged: RdOptionalProperty<Boolean>
) : BreakpointAdditionalDataModel()
{
    companion object : IMarshaller<NativeBreakpointAddedAdditionalDataModel> {
        override val _type: KClass<NativeBreakpointAddedAdditionalDataModel> = NativeBreakpointAddedAdditionalDataModel::class
        override val id: RdId get() = RdId(2814296535616487635)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NativeBreakpointAddedAdditionalDataModel  {
            val _id = RdId.read(buffer)
            val _nativeBreakpointRemoved = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _determinedAsManaged = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId applies the id read first, so the model is identified as it was on the
            // sending side.
            return NativeBreakpointAddedAdditionalDataModel(_nativeBreakpointRemoved, _determinedAsManaged).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NativeBreakpointAddedAdditionalDataModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._nativeBreakpointRemoved)
            RdOptionalProperty.write(ctx, buffer, value._determinedAsManaged)
        }
        
        
    }
    init {
        // optimizeNested is turned on because the values are plain Booleans, which hold no
        // bindable content of their own.
        _nativeBreakpointRemoved.optimizeNested = true
        _determinedAsManaged.optimizeNested = true
        bindableChildren.add("nativeBreakpointRemoved" to _nativeBreakpointRemoved)
        bindableChildren.add("determinedAsManaged" to _determinedAsManaged)
    }
    
    /**
     * The public no-argument constructor builds both flags without a value, so they start unset.
     */
    constructor() : this(
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NativeBreakpointAddedAdditionalDataModel (")
        printer.indent {
            print("nativeBreakpointRemoved = "); _nativeBreakpointRemoved.print(printer); println()
            print("determinedAsManaged = "); _determinedAsManaged.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NativeBreakpointAddedAdditionalDataModel   {
        // Each property is cloned on its own, so setting a flag on the copy leaves this model
        // untouched.
        return NativeBreakpointAddedAdditionalDataModel(
            _nativeBreakpointRemoved.deepClonePolymorphic(),
            _determinedAsManaged.deepClonePolymorphic()
        )
    }
    
    val nativeBreakpointRemoved: IOptProperty<Boolean> get() = _nativeBreakpointRemoved
    val determinedAsManaged: IOptProperty<Boolean> get() = _determinedAsManaged
}
