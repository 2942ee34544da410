/*
 * ActionPopupContent is a BePopupContent that wraps a single ActionStepPopupContent. It registers
 * the step as a bindable child so the step is bound together with it. The marshaller writes this
 * object's RdId and then the step, and read consumes them in that same order, restoring the id on
 * the new object. deepClone builds a new instance around a cloned step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ActionPopupContent(
  val step: ActionStepPopupContent
) : BePopupContent()
{
    init {
        // Registering the step under "step" makes it part of this object's bindable tree, so it
        // binds and unbinds with the parent.
        bindableChildren.add("step" to step)
    }
    
    
    
    
    
    
    //companion
    
    companion object : IMarshaller<ActionPopupContent> {
        override val _type: KClass<ActionPopupContent> = ActionPopupContent::class
        
        override val id: RdId get() = RdId(-7726916819252432650)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPopupContent  {
            // The id is read before the step because write puts the rdid first.
            val _id = RdId.read(buffer)
            val step = ActionStepPopupContent.read(ctx, buffer)
            val res = ActionPopupContent(step)
            // Reapplying the id keeps the received object's identity the same as the one that was
            // written.
            res.withId(_id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPopupContent)  {
            value.rdid.write(buffer)
            ActionStepPopupContent.write(ctx, buffer, value.step)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionPopupContent (")
        printer.indent {
            print("step = "); step.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionPopupContent   {
        // No withId call is made here, so the clone does not take this object's id.
        return ActionPopupContent(
            step.deepClonePolymorphic()
        )
    }
}
