/*
 * Holds an option with an id, a name and an optional icon, and carries its own marshaller for the
 * rd wire format plus a pretty-printed form. The companion writes id and name as strings, then the
 * icon behind a nullable marker using polymorphic serialization. Read consumes the same fields in
 * the same order, so the two methods must change together.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AutoFixIssueAgentOption (
    val id: String,
    val name: String,
    val icon: IconModel?
) : IPrintable {

    companion object : IMarshaller<AutoFixIssueAgentOption> {
        override val _type: KClass<AutoFixIssueAgentOption> = AutoFixIssueAgentOption::class

        /**
         * The serializers use this constant as the type key for this marshaller, so both ends must
         * share it.
         */
        override val id: RdId get() = RdId(-2013543569117176908L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AutoFixIssueAgentOption  {
            val id = buffer.readString()
            val name = buffer.readString()
            // readNullable checks the null marker first, and only when an icon is present does it
            // ask the serializers for whichever IconModel subtype was written.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            return AutoFixIssueAgentOption(id, name, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AutoFixIssueAgentOption)  {
            buffer.writeString(value.id)
            buffer.writeString(value.name)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("AutoFixIssueAgentOption (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
