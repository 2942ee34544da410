/*
 * Holds an ActionBaseModel received under a type id the reader did not recognise, together with
 * that id and the bytes it could not parse. ActionBaseModel.readUnknownInstance builds it. Its own
 * read throws. Its write re-emits the known fields in the order readUnknownInstance reads them,
 * followed by the stored raw bytes, so the payload passes on with its unknown tail. equals and
 * hashCode repeat the parent's eight-field logic under an exact class check, and toString renders
 * the same fields through print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId is the unrecognised type id, and unknownBytes are the bytes past the known fields,
 * kept unparsed.
 */
class ActionBaseModel_Unknown (
    presentation : PresentationModel,
    keymapShortcutsList : List<KeymapShortcutsModel>,
    accessRequirements : AccessRequirementsModel,
    remoteBehaviour : ActionBehaviourSpecificationModel?,
    isDuplicated : Boolean,
    isDumbAware : Boolean,
    isIgnoredByHints : Boolean,
    actionId : String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
 ) : ActionBaseModel (
    presentation,
    keymapShortcutsList,
    accessRequirements,
    remoteBehaviour,
    isDuplicated,
    isDumbAware,
    isIgnoredByHints,
    actionId
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<ActionBaseModel_Unknown> {
        override val _type: KClass<ActionBaseModel_Unknown> = ActionBaseModel_Unknown::class
        /**
         * Fixed id for this marshaller, separate from the id of the parent declaration.
         */
        override val id: RdId get() = RdId(4253857581429807258L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionBaseModel_Unknown  {
            // This signature carries neither the unknown id nor the payload size that
            // readUnknownInstance needs, so reading through it throws NotImplementedError.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionBaseModel_Unknown)  {
            // There is no leading action id here, unlike ActionBaseModel.write; the id follows the
            // three flags, which is the layout readUnknownInstance expects.
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeInt((value.keymapShortcutsList).size)
            for (v in value.keymapShortcutsList.iterator()) {
                KeymapShortcutsModel.write(ctx, buffer, v)
            }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeInt(it.ordinal) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeBool(value.isIgnoredByHints)
            buffer.writeString(value.actionId)
            // The raw bytes go out without a length prefix, so a reader has to derive their count
            // from the payload size, as readUnknownInstance does.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because of the exact class check, this instance never equals a plain ActionBaseModel
        // with the same fields; unknownId and unknownBytes are not compared.
        if (other == null || other::class != this::class) return false
        
        other as ActionBaseModel_Unknown
    
        if (presentation != other.presentation) return false
        if (keymapShortcutsList != other.keymapShortcutsList) return false
        if (accessRequirements != other.accessRequirements) return false
        if (remoteBehaviour !== other.remoteBehaviour) return false
        if (isDuplicated != other.isDuplicated) return false
        if (isDumbAware != other.isDumbAware) return false
        if (isIgnoredByHints != other.isIgnoredByHints) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the same eight fields that equals compares, multiplying by 31 at each step; a null
        // remoteBehaviour adds 0.
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        __r = __r*31 + if (remoteBehaviour != null) remoteBehaviour.hashCode() else 0
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + isIgnoredByHints.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionBaseModel_Unknown (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("keymapShortcutsList = "); keymapShortcutsList.print(printer); println()
            print("accessRequirements = "); accessRequirements.print(printer); println()
            print("remoteBehaviour = "); remoteBehaviour.print(printer); println()
            print("isDuplicated = "); isDuplicated.print(printer); println()
            print("isDumbAware = "); isDumbAware.print(printer); println()
            print("isIgnoredByHints = "); isIgnoredByHints.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String  {
        // Renders through print using a printer set to single-line mode, so the result lists the
        // same fields as print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
