/*
 * Defines a bindable preview element with an optional color and an optional visibility flag,
 * serialized by its companion marshaller. Read and write handle the id, then color, then visible,
 * in the same order. The convenience constructor starts both properties unset, and deepClone
 * rebuilds the element from cloned properties.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Both members are optional, so a new element carries neither a color nor a visibility value until
 * one is set.
 */
class BePreviewElement private constructor(
    private val _color: RdOptionalProperty<AbstractColor>,
    private val _visible: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<BePreviewElement> {
        override val _type: KClass<BePreviewElement> = BePreviewElement::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePreviewElement  {
            val id = RdId.read(buffer)
            // Color is read through AbstractPolymorphic, so any AbstractColor subtype can arrive
            // here.
            val _color = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(AbstractColor))
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId attaches the id that was read first from the buffer.
            return BePreviewElement(_color, _visible).withId(id)
        }
        
        @Suppress("UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePreviewElement)  {
            value.rdid.write(buffer)
            // Order must match read: id, color, visible; swapping the two writes would hand each
            // value to the other property's marshaller.
            RdOptionalProperty.write(ctx, buffer, value._color)
            RdOptionalProperty.write(ctx, buffer, value._visible)
        }
        
        
        
        
        override val id: com.jetbrains.rd.framework.RdId get() = RdId(-466057475350141078)
    }
    
    
    //fields
    val color: IOptProperty<AbstractColor> get() = _color
    val visible: IOptProperty<Boolean> get() = _visible
    //initializer
    init {
        // Unlike BeLayoutPanel, optimizeNested is set on both members here, including the
        // polymorphic color.
        _color.optimizeNested = true
        _visible.optimizeNested = true
    }
    
    init {
        // Registers both properties as bindable children under the same names that printFields
        // prints.
        bindableChildren.add("color" to _color)
        bindableChildren.add("visible" to _visible)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<AbstractColor>(AbstractPolymorphic(AbstractColor)),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePreviewElement (")
        printer.indent {
            printFields(printer)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePreviewElement   {
        // The clone gets copies of both properties but no withId call, so it does not carry this
        // element's id.
        return BePreviewElement(
            _color.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
    private fun printFields(printer: PrettyPrinter) {
        printer.print("color = "); _color.print(printer); printer.println()
        printer.print("visible = "); _visible.print(printer); printer.println()
    }
}
