/*
 * Describes an options page made of other option pages, as a node that the rd framework can bind
 * and send. The list of pages is registered as bindable children, and the reset signal comes from
 * OptionsPageContentBase. The marshaller writes the rd id, then the reset signal, then the pages,
 * and reads them back in that same order. Each page is written polymorphically, so composites can
 * nest.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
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

class CompositeOptionsPageContent private constructor(
    val pages: List<OptionsPageContentBase>,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset) {
    //constructor
    init {
        // Registers the list under the key "pages" so the pages are bound along with this object.
        bindableChildren.add("pages" to pages)
    }
    /**
     * The public constructor always starts with a new reset signal that carries no payload.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(pages: List<OptionsPageContentBase>) : this(
        pages,
        RdSignal(FrameworkMarshallers.Void)
    )
    
    companion object : IMarshaller<CompositeOptionsPageContent> {
        override val _type: KClass<CompositeOptionsPageContent> = CompositeOptionsPageContent::class
        override val id: RdId get() = RdId(-7592216256197927872)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompositeOptionsPageContent  {
            val _id = RdId.read(buffer)
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void) as RdSignal<Unit>
            // Each element is read against OptionsPageContentBase's marshaller, so any subclass,
            // including another composite, can come back from the buffer.
            val pages = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, OptionsPageContentBase.Companion) as OptionsPageContentBase }
            return CompositeOptionsPageContent(pages, _reset).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompositeOptionsPageContent)  {
            // The order here (id, reset, pages) must match read above, or the fields are read from
            // the wrong bytes.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            buffer.writeList(value.pages) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompositeOptionsPageContent (")
        printer.indent {
            print("pages = "); pages.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CompositeOptionsPageContent   {
        // The copy is built without withId, so it does not carry this object's rdid.
        return CompositeOptionsPageContent(
            pages.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
