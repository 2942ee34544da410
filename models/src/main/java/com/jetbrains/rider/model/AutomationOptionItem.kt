/*
 * Models an option item that wraps a polymorphic ProtoViewModel on top of the enabled, visible and
 * indent state held by SimpleOption. The public constructor creates two fresh Bool optional
 * properties, while the private one takes properties that read or deepClone have already built.
 * The init block registers the wrapped object under the bindable child name "automation". The
 * marshaller writes the rd id first, then enabled, visible, indent and the wrapped object; read
 * consumes them in that order and reattaches the id with withId.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.popups.ProtoViewModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class AutomationOptionItem private constructor(
    val automation: ProtoViewModel,
     _enabled: RdOptionalProperty<Boolean>,
     _visible: RdOptionalProperty<Boolean>,
     indent: Int
 ) : SimpleOption (
    _enabled,
    _visible,
    indent
)
{
    init {
        // This runs on every construction path, including read and deepClone, so their items also
        // list the wrapped object as a child.
        bindableChildren.add("automation" to automation)
    }
    
    constructor(automation: ProtoViewModel, indent: Int) : this(
        automation,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        indent
    ){
    }
    
    
    //companion
    
    companion object : IMarshaller<AutomationOptionItem> {
        override val id: RdId get() = RdId(-8125467181467737518)
        
        override val _type: KClass<AutomationOptionItem> = AutomationOptionItem::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AutomationOptionItem  {
            // The id comes first because write emits it first. It is applied only after
            // construction, through withId, because the constructor takes no id.
            val _id = RdId.read(buffer)
            val _enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val indent = buffer.readInt()
            // Read polymorphically because the runtime type of automation may be a subtype of
            // ProtoViewModel; the result is cast back to the declared type.
            val automation = ctx.serializers.readPolymorphic(ctx, buffer, ProtoViewModel) as ProtoViewModel
            return AutomationOptionItem(automation, _enabled, _visible, indent).withId(_id) as AutomationOptionItem
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AutomationOptionItem)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.indent)
            // The wrapped object goes last because read expects it after indent.
            ctx.serializers.writePolymorphic(ctx, buffer, value.automation)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AutomationOptionItem (")
        printer.indent {
            print("automation = "); automation.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            // Qualified with this@AutomationOptionItem because the lambda's receiver is the
            // printer, which makes the field explicit.
            print("indent = "); this@AutomationOptionItem.indent.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): AutomationOptionItem   {
        // Unlike read, this makes no withId call, so the clone does not carry the original's rd
        // id.
        return AutomationOptionItem(
            automation.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            indent
        )
    }
}
