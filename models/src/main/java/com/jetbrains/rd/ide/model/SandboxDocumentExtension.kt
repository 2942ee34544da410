/*
 * Attaches optional sandbox information to a document as an extension that carries its own RdId.
 * The marshaller writes the id first and then the sandbox info behind a nullable marker. Read
 * consumes them in that order and then restores the id on the new object through withId. deepClone
 * builds a new extension from the same sandbox info but does not carry the id over.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SandboxDocumentExtension (
    val sandboxInfo: AbstractSandboxInfo?
) : DocumentExtension()
{
    
    companion object : IMarshaller<SandboxDocumentExtension> {
        override val _type: KClass<SandboxDocumentExtension> = SandboxDocumentExtension::class
        override val id: RdId get() = RdId(-9024605395112469360L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SandboxDocumentExtension  {
            val _id = RdId.read(buffer)
            // A null sandboxInfo is written as only the nullable marker, so the polymorphic reader
            // runs only when a value is present.
            val sandboxInfo = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractSandboxInfo>(ctx, buffer, AbstractSandboxInfo) }
            val res = SandboxDocumentExtension(sandboxInfo)
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SandboxDocumentExtension)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.sandboxInfo) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    override fun deepClone(): SandboxDocumentExtension   {
        // The clone shares the same sandboxInfo object rather than copying it.
        return SandboxDocumentExtension(
            sandboxInfo
        )
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SandboxDocumentExtension (")
        printer.indent {
            print("sandboxInfo = "); sandboxInfo.print(printer); println()
        }
        printer.print(")")
    }
}
