/*
 * Gives a text control an optional reactive property that holds a markup model of any registered
 * RdMarkupModelBase subtype, and moves it across the rd protocol. The marshaller writes the entity
 * id and then the property, and read restores them in that order, applying the id with withId. The
 * init block registers the property as the bindable child "markup", so binding the extension binds
 * the property too. Callers see it only through the markup view, as an IOptProperty.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class MarkupTextControlExtension private constructor(
    private val _markup: RdOptionalProperty<RdMarkupModelBase>
) : TextControlExtension() {
    //companion
    
    companion object : IMarshaller<MarkupTextControlExtension> {
        override val _type: KClass<MarkupTextControlExtension> = MarkupTextControlExtension::class
        override val id: RdId get() = RdId(-9082237661510426774L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupTextControlExtension  {
            // Read before the property because write emits rdid first.
            val _id = RdId.read(buffer)
            // The property may hold no value, and any value it does hold is decoded as whichever
            // RdMarkupModelBase subtype was written.
            val markup = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(RdMarkupModelBase))
            val res = MarkupTextControlExtension(markup)
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupTextControlExtension)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._markup)
        }
        
        
    }
    //fields
    val markup: IOptProperty<RdMarkupModelBase> get() = _markup
    //initializer
    init {
        // Skipping this registration would leave the property unbound when the extension is bound.
        bindableChildren.add("markup" to _markup)
    }
    
    /**
     * Creates a fresh optional property whose values are serialized polymorphically.
     */
    constructor() : this(
        RdOptionalProperty<RdMarkupModelBase>(AbstractPolymorphic(RdMarkupModelBase))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MarkupTextControlExtension (")
        printer.indent {
            print("markup = "); _markup.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkupTextControlExtension   {
        // The clone gets a polymorphic deep copy of the property, and no id is assigned here.
        return MarkupTextControlExtension(
            _markup.deepClonePolymorphic()
        )
    }
}
