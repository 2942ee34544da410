/*
 * Carries a list of simple options plus a reset signal over the rd protocol. The companion
 * marshaller writes the entity id, then the reset signal, then the options polymorphically, and
 * reads them back in the same order before reattaching the id. The options list is registered as a
 * bindable child when the object is built. The public constructor supplies a new signal that
 * carries no payload.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A set of options to display.
 */
class SimpleOptionsPageContent private constructor(
    val simpleOptions: List<SimpleOption>,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset)
{
    /**
     * Read and write must keep the same field order (id, reset, options). Changing one without the
     * other misaligns the stream.
     */
    companion object : IMarshaller<SimpleOptionsPageContent> {
        override val _type: KClass<SimpleOptionsPageContent> = SimpleOptionsPageContent::class
        override val id: RdId get() = RdId(5086641737713462769L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SimpleOptionsPageContent  {
            val _id = RdId.read(buffer)
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void) as RdSignal<Unit>
            // Each element goes through the polymorphic serializers, so the concrete SimpleOption
            // subtype written by the other side is restored rather than the base type.
            val simpleOptions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, SimpleOption.Companion) }
            return SimpleOptionsPageContent(simpleOptions, _reset).withId(_id) as SimpleOptionsPageContent
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SimpleOptionsPageContent)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            buffer.writeList(value.simpleOptions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
    }
    
    init {
        // Registering the list as a named bindable child lets binding of this entity reach the
        // options.
        bindableChildren.add("simpleOptions" to simpleOptions)
    }
    
    /**
     * Public entry point: the caller gives only the options, and a new signal with the void
     * marshaller is created for reset.
     */
    constructor(simpleOptions: List<SimpleOption>) : this(
        simpleOptions,
        RdSignal<Unit>(FrameworkMarshallers.Void as ISerializer<Unit>)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("SimpleOptionsPageContent (")
        printer.indent {
            print("simpleOptions = "); simpleOptions.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Builds a new instance from cloned options and a cloned signal. Unlike read, it does not
     * apply withId.
     */
    override fun deepClone(): SimpleOptionsPageContent   {
        return SimpleOptionsPageContent(
            simpleOptions.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
