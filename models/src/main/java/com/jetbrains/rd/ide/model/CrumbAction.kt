/*
 * Models a named breadcrumb action that carries an rd call: the caller sends a CrumbActionEvent
 * and gets a Unit reply. The public constructor creates a fresh call, while read and deepClone use
 * the private constructor to pass in an existing one. Serialization writes the object's rdid, the
 * name, the optional frontend action id and then the call, and read restores the id through
 * withId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CrumbAction private constructor(
    val name : String,
    val frontendActionId : String?,
    private val _actionExecute : RdCall<CrumbActionEvent, Unit>
) : RdBindableBase() {
    
    companion object : IMarshaller<CrumbAction> {
        override val _type: KClass<CrumbAction>
            get() = CrumbAction::class
        
        override val id: RdId get() = RdId(540793149243284990)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbAction {
            val id = RdId.read(buffer)
            val name = buffer.readString()
            val frontendActionId = buffer.readNullable { buffer.readString() }
            val actionExecute = RdCall.read(ctx, buffer, CrumbActionEvent, FrameworkMarshallers.Void)
            return CrumbAction(name, frontendActionId, actionExecute).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbAction)  {
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            buffer.writeNullable(value.frontendActionId) { buffer.writeString(it) }
            RdCall.write(ctx, buffer, value._actionExecute)
        }
    }
    val actionExecute: RdCall<CrumbActionEvent, Unit>
        get() = _actionExecute
    /**
     * Registering the call as a bindable child under the key actionExecute makes it bind together
     * with this object.
     */
    init {
        bindableChildren.add("actionExecute" to _actionExecute)
    }
    
    constructor(
        name: String,
        frontendActionId: String?
    ) : this(
        name,
        frontendActionId,
        RdCall(CrumbActionEvent, FrameworkMarshallers.Void)
    )
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbAction (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("frontendActionId = "); frontendActionId.print(printer); println()
            print("actionExecute = "); _actionExecute.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The clone keeps name and frontendActionId and gets a deep copy of the call, but no withId is
     * applied, so it does not carry this object's rdid.
     */
    override fun deepClone(): CrumbAction   {
        return CrumbAction(
            name,
            frontendActionId,
            _actionExecute.deepClonePolymorphic()
        )
    }
}
