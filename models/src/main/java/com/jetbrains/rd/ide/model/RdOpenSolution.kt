/*
 * A concrete RdSolutionOpenStrategy that hands description and restorePackages straight to its
 * base class. Its marshaller writes the instance's rdid first, then the description
 * polymorphically so its concrete subtype is preserved, then the boolean. read consumes the same
 * three items in the same order and reattaches the id with withId. deepClone builds a new instance
 * from a polymorphic deep copy of description and the same flag.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdOpenSolution (
    description: RdSolutionDescription,
    restorePackages: Boolean
) : RdSolutionOpenStrategy(
    description,
    restorePackages
)
{
    
    companion object : IMarshaller<RdOpenSolution> {
        override val _type: KClass<RdOpenSolution> = RdOpenSolution::class
        override val id: RdId get()= RdId(-7900779210077420504L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdOpenSolution  {
            // The id comes first because write emits rdid before anything else.
            val rdid = RdId.read(buffer)
            // readPolymorphic selects the concrete RdSolutionDescription subtype from the buffer,
            // and the cast here is what the UNCHECKED_CAST suppression covers.
            val description = ctx.serializers.readPolymorphic(ctx, buffer, RdSolutionDescription) as RdSolutionDescription
            val restorePackages = buffer.readBool()
            return RdOpenSolution(
                description,
                restorePackages
            ).withId(rdid)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOpenSolution) {
            value.rdid.write(buffer)
            // Written polymorphically, with the runtime type's identity, so read can rebuild the
            // right description subclass.
            ctx.serializers.writePolymorphic(ctx, buffer, value.description)
            buffer.writeBool(value.restorePackages)
        }
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdOpenSolution (")
        printer.indent {
            print("description = "); description.print(printer); println()
            print("restorePackages = "); restorePackages.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Only description is deep-copied, and the Boolean is passed through as is.
     */
    override fun deepClone(): RdOpenSolution   {
        return RdOpenSolution(
            description.deepClonePolymorphic(),
            restorePackages
        )
    }
}
