/*
 * Describes a UI control model that extends BeControl with one optional child control, kept in a
 * "content" property, and carries it between the two ends of an rd protocol. The companion
 * marshaller writes the identifier, then the eight inherited properties, then content, and read
 * consumes them in exactly that order. Content is registered as a bindable child so that it takes
 * part in binding with the container. Printing and deep cloning walk the same nine properties, and
 * the printed output lists content first.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come either from the no-argument constructor or
 * from the companion's read. The no-argument constructor starts with enabled true, a null tooltip
 * and every optional property unset.
 */
class BeDynamicControlContainer private constructor(
    private val _content: RdOptionalProperty<BeControl>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    init {
        // Registering the pair under the name "content" ties the content property to the
        // container's binding life cycle, alongside the children that BeControl already declares.
        bindableChildren.add("content" to _content)
    }
    
    //companion
    
    companion object : IMarshaller<BeDynamicControlContainer> {
        /**
         * This constant identifies the type in polymorphic serialization, and both ends of the
         * protocol must agree on it.
         */
        override val id: RdId get() = RdId(-3684365062515834515)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDynamicControlContainer  {
            val id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Content is read last, matching write. AbstractPolymorphic(BeControl) lets it hold
            // any BeControl subtype, including another BeDynamicControlContainer, so containers
            // can nest.
            val _content = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
            // The constructor takes content first even though it was read last, so the arguments
            // here follow parameter order, not wire order.
            val res = BeDynamicControlContainer(_content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
            res.withId(id)
            return res
        }
        
        /**
         * The sequence must match read field for field. Swapping two lines in either method would
         * make the other end decode values into the wrong properties.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDynamicControlContainer)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._content)
        }
        
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * The nullable wrapper lets a null tooltip, the default from the secondary constructor,
         * cross the wire.
         */
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
        // Prints every property on its own line inside the indented block
        private fun printFields(_name_: BeDynamicControlContainer, printer: PrettyPrinter, _pp_: PrettyPrinter) {
            // The labels go through _pp_, the indented scope passed from print, and each property
            // prints its own value through printer.
            _pp_.print("content = "); _name_._content.print(printer); _pp_.println()
            _pp_.print("enabled = "); _name_._enabled.print(printer); _pp_.println()
            _pp_.print("controlId = "); _name_._controlId.print(printer); _pp_.println()
            _pp_.print("uniqueId = "); _name_._uniqueId.print(printer); _pp_.println()
            _pp_.print("dataId = "); _name_._dataId.print(printer); _pp_.println()
            _pp_.print("focusable = "); _name_._focusable.print(printer); _pp_.println()
            _pp_.print("tooltip = "); _name_._tooltip.print(printer); _pp_.println()
            _pp_.print("focus = "); _name_._focus.print(printer); _pp_.println()
            _pp_.print("visible = "); _name_._visible.print(printer); _pp_.println()
        }
        //type
        override val _type: KClass<BeDynamicControlContainer> = BeDynamicControlContainer::class
    }
    //fields
    val content: IOptProperty<BeControl> get() = _content
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeDynamicControlContainer (")
        printer.indent {
            printFields(this@BeDynamicControlContainer, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeDynamicControlContainer   {
        // Each property is cloned separately with deepClonePolymorphic, so the copy shares no
        // property objects with the original. Content keeps its runtime subtype in the copy.
        return BeDynamicControlContainer(_content.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic())
    }
}
