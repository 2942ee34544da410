/*
 * Carries a single PermissionModel as a PresentationDecoratorModel subtype. It converts to and
 * from the buffer by handing all the work to PermissionModel's own marshaller, so its wire form is
 * exactly that of the wrapped permission with nothing added. Equality, hashing and printing also
 * depend only on that one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class PermissionDecoratorModel (
    val permission: PermissionModel
) : PresentationDecoratorModel()
{
    companion object : IMarshaller<PermissionDecoratorModel> {
        override val _type: KClass<PermissionDecoratorModel> = PermissionDecoratorModel::class
        override val id: RdId get() = RdId(-1582226542603839856L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PermissionDecoratorModel  {
            // The wrapped permission is the whole payload, so read consumes exactly the bytes that
            // write produced and nothing more.
            val permission = PermissionModel.read(ctx, buffer)
            return PermissionDecoratorModel(permission)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PermissionDecoratorModel)  {
            PermissionModel.write(ctx, buffer, value.permission)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Classes must match exactly, so an instance of any subclass never equals this one, even
        // with the same permission.
        if (other == null || other::class != this::class) return false
        
        other as PermissionDecoratorModel
        
        if (permission != other.permission) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result reduces to permission.hashCode(), which keeps the hash
        // consistent with equals.
        __r = __r*31 + permission.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PermissionDecoratorModel (")
        printer.indent {
            // The nested permission prints through the same printer, so its lines are indented
            // under this label.
            print("permission = "); permission.print(printer); println()
        }
        printer.print(")")
    }
    
    //single-line pretty print
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
    
}
