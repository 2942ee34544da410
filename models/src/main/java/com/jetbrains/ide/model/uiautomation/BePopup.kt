/*
 * Describes a popup control, anchored to a text range in a text control, that both sides of an rd
 * protocol connection can exchange and keep in sync. The companion marshaller writes the entity
 * id, then the eight members passed to BeControl, then the popup's own members. read consumes them
 * in that same order, rebuilds the object and restores its id. The content control, isClosed and
 * resize are registered as bindable children so that they are bound along with the popup. print
 * and deepClone go over the same set of members as the marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor takes every reactive member as a ready-made instance, so read can supply
 * deserialized ones and deepClone can supply cloned ones. Callers use the public constructor
 * instead, which creates fresh instances.
 */
class BePopup private constructor(
    val content: BeControl,
    val range: RdTextRange,
    val textControlId: TextControlId,
    val hasCloseButton: Boolean = false,
    private val _isClosed: RdOptionalProperty<Boolean> ,
    private val _resize: RdSignal<Unit> ,
    _enabled: RdProperty<Boolean> ,
    _controlId: RdProperty<String> ,
    _uniqueId: RdOptionalProperty<Int> ,
    _dataId: RdOptionalProperty<Int> ,
    _focusable: RdOptionalProperty<Boolean> ,
    _tooltip: RdProperty<String?> ,
    _focus: RdSignal<Unit> ,
    _visible: RdOptionalProperty<ControlVisibility> 
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    //companion
    
    companion object : IMarshaller<BePopup> {
        override val _type: KClass<BePopup> = BePopup::class
        /**
         * This numeric type identifier must agree with the one the other side uses for BePopup, or
         * polymorphic reads of this type cannot find this marshaller.
         */
        override val id: RdId get() = RdId(584283755158)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopup  {
            // The field order here is the wire format and must match write step for step. The
            // buffer carries no field names, so inserting or reordering a field on one side
            // misreads every field after it.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility)
            // content and textControlId are read polymorphically, so the concrete subclass comes
            // from a type id stored in the buffer rather than from the declared type.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val range = RdTextRange.read(ctx, buffer)
            val textControlId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId)
            val hasCloseButton = buffer.readBool()
            val _isClosed = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resize = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = BePopup(
                content,
                range,
                textControlId,
                hasCloseButton,
                _isClosed,
                _resize,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible
            )
            // The id read first is put back on the new instance, so it pairs with its counterpart
            // on the other side instead of being treated as a new entity.
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopup)  {
            // This mirrors read: the id, then enabled through visible, then content, range,
            // textControlId, hasCloseButton, isClosed and resize.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            RdTextRange.write(ctx, buffer, value.range)
            ctx.serializers.writePolymorphic(ctx, buffer, value.textControlId)
            buffer.writeBool(value.hasCloseButton)
            RdOptionalProperty.write(ctx, buffer, value._isClosed)
            RdSignal.write(ctx, buffer, value._resize)
        }
        
        
        private val __StringSerializer = FrameworkMarshallers.String
        
        /**
         * This serializer is for tooltip, whose value may be null. controlId uses the non-null
         * string serializer above.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
    }
    
    /**
     * These expose the private reactive fields through interface types, so callers depend only on
     * the interfaces.
     */
    val isClosed : IOptProperty<Boolean> get() = _isClosed
    val resize : ISignal<Unit> get() = _resize
    init {
        // This flag is set during construction, before the next init block registers isClosed as a
        // child, because init blocks run in declaration order.
        _isClosed.optimizeNested = true
    }
    
    init {
        // The BeControl constructor has already run when this block executes, so these three
        // entries are added under the given names after anything the base sets up.
        bindableChildren.add("content" to content)
        bindableChildren.add("isClosed" to _isClosed)
        bindableChildren.add("resize" to _resize)
    }
    
    //constructor
    constructor(
        content: BeControl,
        range: RdTextRange,
        textControlId: TextControlId,
        hasCloseButton: Boolean   = false
    ) : this(
        content,
        range,
        textControlId,
        hasCloseButton,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void),
        RdProperty(true,FrameworkMarshallers.Bool),
        RdProperty("",__StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null,__StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopup (")
        printer.indent {
            // The popup's own members are printed before the inherited ones, which is the reverse
            // of the order on the wire.
            print("content = "); content.print(printer); println()
            print("range = "); range.print(printer); println()
            print("textControlId = "); textControlId.print(printer); println()
            print("hasCloseButton = "); hasCloseButton.print(printer); println()
            print("isClosed = "); _isClosed.print(printer); println()
            print("resize = "); _resize.print(printer); println()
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
    override fun deepClone(): BePopup   {
        // content and each reactive member are deep-cloned so the copy gets its own instances.
        // range and textControlId are passed along as the same objects.
        return BePopup(
            content.deepClonePolymorphic(),
            range,
            textControlId,
            hasCloseButton,
            _isClosed.deepClonePolymorphic(),
            _resize.deepClonePolymorphic(),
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
