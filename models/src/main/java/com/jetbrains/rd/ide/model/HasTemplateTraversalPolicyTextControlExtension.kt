/*
 * Wraps one boolean flag as a TextControlExtension subtype and supplies its rd marshaller, a deep
 * clone and a pretty-print. On the wire the object's RdId comes first, then the flag; read
 * reattaches that id to the new instance through withId so it keeps its identity across the
 * connection.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Constructing without arguments gives a flag of false.
 */
class HasTemplateTraversalPolicyTextControlExtension (
    val hasTemplateTraversalPolicy: Boolean = false
) : TextControlExtension() {
    companion object : IMarshaller<HasTemplateTraversalPolicyTextControlExtension> {
        override val _type: KClass<HasTemplateTraversalPolicyTextControlExtension> = HasTemplateTraversalPolicyTextControlExtension::class
        override val id: RdId get() = RdId(-4161927675311533186)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HasTemplateTraversalPolicyTextControlExtension  {
            // The id has to be read before the flag because write emits value.rdid first.
            val _id = RdId.read(buffer)
            val hasTemplateTraversalPolicy = buffer.readBool()
            val res = HasTemplateTraversalPolicyTextControlExtension(hasTemplateTraversalPolicy)
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HasTemplateTraversalPolicyTextControlExtension)  {
            value.rdid.write(buffer)
            buffer.writeBool(value.hasTemplateTraversalPolicy)
        }
    }
    /**
     * The copy is built from the flag alone through the constructor.
     */
    override fun deepClone(): HasTemplateTraversalPolicyTextControlExtension  {
        return HasTemplateTraversalPolicyTextControlExtension(
            hasTemplateTraversalPolicy
        )
    }
    /**
     * Output is the class name, an indented line with the flag's value, then a closing
     * parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("HasTemplateTraversalPolicyTextControlExtension (")
        printer.indent {
            print("hasTemplateTraversalPolicy = "); hasTemplateTraversalPolicy.print(printer); println()
        }
        printer.print(")")
    }
}
