/*
 * BeneluxView is an open BeControl subtype that adds an integer luxId, and its companion serves
 * both as a marshaller and as an abstract declaration. write and read handle the concrete type,
 * placing luxId after the eight inherited reactive members. readUnknownInstance handles subtypes
 * this side has no marshaller for: it reads the shared prefix and keeps whatever remains of the
 * object as raw bytes in a BeneluxView_Unknown. The secondary constructor, print and deepClone
 * build, show and copy the same set of fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor is protected so that subclasses such as BeneluxDebugToolwindowView can pass
 * their own members upward, while outside code uses the one-argument secondary constructor.
 */
open class BeneluxView protected constructor(
    val luxId: Int,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible){
    //companion
    
    companion object : IMarshaller<BeneluxView>, IAbstractDeclaration<BeneluxView> {
        override val _type: KClass<BeneluxView> = BeneluxView::class
        /**
         * Fixed type id for the base type itself; subtypes such as BeneluxDebugToolwindowView
         * declare ids of their own.
         */
        override val id: RdId get() = RdId(539623625912293063L)
        
        
        /**
         * Reads the id, then the eight reactive members in the order BeControl declares them, and
         * luxId last, mirroring write below.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeneluxView  {
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val luxId = buffer.readInt()
            val res = BeneluxView(luxId, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible)
            res.withId(_id)
            return res
        }
        
        
        /**
         * The write order is rdid, enabled, controlId, uniqueId, dataId, focusable, tooltip,
         * focus, visible, and luxId last; read must consume exactly this sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeneluxView)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.luxId)
        }
        
        
        /**
         * size is the byte length of the whole object counted from objectStartPosition. Here luxId
         * is read right after the id, before the reactive members, which is the layout
         * BeneluxDebugToolwindowView.write produces, and the order differs from this class's own
         * read and write.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeneluxView  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val luxId = buffer.readInt()
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // the rest of the unknown subtype's data is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // For example, if the object starts at position 100 with size 60 and the known fields
            // end at 140, then 20 bytes are read. That leaves the buffer at 160, the object's end,
            // so the next value is read from the correct place.
            buffer.readByteArrayRaw(unknownBytes)
            // The result is typed as BeneluxView but receives the unknown subtype's id and unread
            // bytes as constructor arguments alongside the decoded fields.
            val res = BeneluxView_Unknown(luxId, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible, unknownId, unknownBytes)
            res.withId(_id)
            return res
        }
        
        /**
         * Used by read, readUnknownInstance and the secondary constructor; the nullable variant
         * allows the null default of tooltip.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //secondary constructor
    constructor(
        luxId: Int
    ) : this(
        luxId, 
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output has the same layout as the subclass printer, minus projectId: a header, one
        // indented line per field, and a closing parenthesis.
        printer.println("BeneluxView (")
        printer.indent {
            print("luxId = "); luxId.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeneluxView   {
        // Always builds a plain BeneluxView from luxId and cloned reactive members, so a subclass
        // has to override deepClone, as BeneluxDebugToolwindowView does, to keep its own type and
        // extra fields.
        return BeneluxView(
            luxId, 
            _enabled.deepClonePolymorphic(), 
            _controlId.deepClonePolymorphic(), 
            _uniqueId.deepClonePolymorphic(), 
            _dataId.deepClonePolymorphic(), 
            _focusable.deepClonePolymorphic(), 
            _tooltip.deepClonePolymorphic(), 
            _focus.deepClonePolymorphic(), 
            _visible.deepClonePolymorphic()
        )
    }
}
