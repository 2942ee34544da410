/*
 * Carries a single BeControl as options page content over an rd connection. The companion
 * marshaller writes the entity id, then the reset signal passed to OptionsPageContentBase, then
 * the control polymorphically, and read takes them back in that order. The public constructor
 * creates a fresh reset signal, while read reuses the decoded one.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

// Reactive model for simple rd content, containing just a BE control.
class BeSimpleOptionsPageContent private constructor(
    val automation: BeControl,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset)
{
    
    /**
     * Creates a new reset signal with the Void marshaller, because a Unit signal carries no
     * payload; only the control comes from the caller.
     */
    constructor(automation: BeControl) : this(
        automation,
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    init {
        // Registers the control under the name "automation" so that it is bound together with this
        // entity.
        bindableChildren.add("automation" to automation)
    }
    
    companion object : IMarshaller<BeSimpleOptionsPageContent> {
        override val _type: KClass<BeSimpleOptionsPageContent> = BeSimpleOptionsPageContent::class
        override val id: RdId get() = RdId(6438116024492131476)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSimpleOptionsPageContent  {
            // Read order must match write order (id, reset signal, control); changing one without
            // the other would misread the buffer.
            val id = RdId.read(buffer)
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val automation = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val res = BeSimpleOptionsPageContent(automation, _reset)
            // Applies the id read from the buffer so that both sides refer to this entity by the
            // same RdId.
            res.withId(id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSimpleOptionsPageContent)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            ctx.serializers.writePolymorphic(ctx, buffer, value.automation)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeSimpleOptionsPageContent (")
        printer.indent {
            print("automation = "); automation.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds the copy through the private constructor from cloned parts; unlike read, it does not
     * call withId on the result.
     */
    override fun deepClone(): BeSimpleOptionsPageContent   {
        return BeSimpleOptionsPageContent(
            automation.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
