/*
 * Carries a UI change step that pairs an action place string and an action registration model with
 * the target control id inherited from RdPatchUIChangeItem, and converts it to and from an rd
 * buffer. The companion marshaller writes and reads the fields in one fixed order: controlId, then
 * actionPlace, then actionModel. equals, hashCode and print all cover the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdActionGroupStep (
    val actionPlace: String,
    val actionModel: ActionRegistrationModel,
    controlId: ComponentId
) : RdPatchUIChangeItem(controlId)
{
    //companion
    
    companion object : IMarshaller<RdActionGroupStep> {
        override val _type: KClass<RdActionGroupStep> = RdActionGroupStep::class
        /**
         * Identifies this type when the serializers look up a marshaller, so the reading side must
         * use the same value for the step to decode.
         */
        override val id: RdId get() = RdId(7434276603014914032)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionGroupStep  {
            // Reads in the exact order that write emits, with controlId first even though the
            // constructor takes it last. Changing only one of the two orders misaligns every field
            // that follows.
            val __controlIdRes = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId)
            val actionPlace = buffer.readString()
            val actionModel = ctx.serializers.readPolymorphic<ActionRegistrationModel>(ctx, buffer, ActionRegistrationModel)
            return RdActionGroupStep(actionPlace, actionModel, __controlIdRes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionGroupStep)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
            buffer.writeString(value.actionPlace)
            ctx.serializers.writePolymorphic(ctx, buffer, value.actionModel)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals an instance
        // of this class, even when all fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdActionGroupStep
        
        if (actionPlace != other.actionPlace) return false
        if (actionModel != other.actionModel) return false
        if (controlId != other.controlId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the three fields with multiplier 31, in the same order that equals checks them.
        // Int overflow wraps silently.
        var __r = 0
        __r = __r*31 + actionPlace.hashCode()
        __r = __r*31 + actionModel.hashCode()
        __r = __r*31 + controlId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionGroupStep (")
        printer.indent {
            print("actionPlace = "); actionPlace.print(printer); println()
            print("actionModel = "); actionModel.print(printer); println()
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Builds the text through print using a single-line printer, so the multi-line layout that
     * print produces comes out as one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
