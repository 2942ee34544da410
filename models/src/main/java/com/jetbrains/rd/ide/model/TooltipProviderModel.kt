/*
 * Describes a markup model extension that exposes one remote call, getTooltip, which takes a Long
 * and returns a TooltipModel. The public constructor builds that call with a Long marshaller and a
 * polymorphic TooltipModel marshaller. The private constructor accepts an existing call, and read
 * and deepClone use it. The companion writes the model id, then the key, then the call, and read
 * must consume them in exactly that order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TooltipProviderModel private constructor(
    private val _getTooltip: RdCall<Long, TooltipModel>,
    key: String
) : MarkupModelExtension(key) {
    init {
        // Both constructors reach this block, so models built by read and deepClone get the async
        // flag too. Registering the call as a bindable child means it is bound whenever the model
        // is bound.
        _getTooltip.async = true
        bindableChildren.add("getTooltip" to _getTooltip)
    }
    
    
    val getTooltip: RdCall<Long, TooltipModel>
        get() = _getTooltip
    constructor(
        key: String
    ) : this(
        RdCall<Long, TooltipModel>(FrameworkMarshallers.Long, AbstractPolymorphic(TooltipModel)),
        key
    )
    
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("TooltipProviderModel (")
        printer.indent {
            print("getTooltip = "); _getTooltip.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The clone gets a deep copy of the call but shares the same key string.
     */
    override fun deepClone(): TooltipProviderModel   {
        return TooltipProviderModel(
            _getTooltip.deepClonePolymorphic(),
            key
        )
    }
    
    companion object : IMarshaller<TooltipProviderModel> {
        override val _type: KClass<TooltipProviderModel> = TooltipProviderModel::class
        override val id: RdId get() = RdId(-8543148527897395928)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TooltipProviderModel  {
            val id = RdId.read(buffer)
            val key = buffer.readString()
            val _getTooltip = RdCall.read(ctx, buffer, FrameworkMarshallers.Long, AbstractPolymorphic(TooltipModel)) as RdCall<Long, TooltipModel>
            val res = TooltipProviderModel(
                _getTooltip,
                key
            )
            // Reapplies the id that was read first, so the rebuilt model keeps the identity it had
            // on the writing side.
            res.withId(id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TooltipProviderModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdCall.write(ctx, buffer, value._getTooltip)
        }
        
        
    }
}
