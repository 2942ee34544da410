/*
 * Describes a notification with a message, a flag for showing an edit link, and two argument-less
 * signals, navigateToHelp and editEditorConfig, that carry actions across an rd protocol. The
 * public secondary constructor creates fresh Void-marshalled signals. The private primary
 * constructor lets read rebuild an instance from signals already taken from a buffer. The init
 * block registers both signals as bindable children under fixed names, so they bind along with
 * this object. Serialization writes the id, the two signals, the message and the flag in a fixed
 * order, and read mirrors that order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.Unit
import kotlin.reflect.KClass

class CodeStyleEditorConfigNotification private constructor(
    private val _navigateToHelp: RdSignal<Unit>,
    private val _editEditorConfig: RdSignal<Unit>,
    val message: String,
    val shouldShowEditorConfigEditLink: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CodeStyleEditorConfigNotification> {
        override val _type: KClass<CodeStyleEditorConfigNotification> = CodeStyleEditorConfigNotification::class
        override val id: RdId get() = RdId(1953779099232902059L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleEditorConfigNotification  {
            val _id = RdId.read(buffer)
            // Signals are read before the strings to match write; the Void marshaller fits because
            // firing one carries only Unit.
            val _navigateToHelp = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _editEditorConfig = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val message = buffer.readString()
            val shouldShowEditorConfigEditLink = buffer.readBool()
            val res = CodeStyleEditorConfigNotification(
                _navigateToHelp,
                _editEditorConfig,
                message,
                shouldShowEditorConfigEditLink
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleEditorConfigNotification)  {
            value.rdid.write(buffer)
            // The field order here must match read exactly; changing one side alone misaligns
            // every later field in the buffer.
            RdSignal.write(ctx, buffer, value._navigateToHelp)
            RdSignal.write(ctx, buffer, value._editEditorConfig)
            buffer.writeString(value.message)
            buffer.writeBool(value.shouldShowEditorConfigEditLink)
        }
        
        
    }
    //fields
    val navigateToHelp: ISignal<Unit> get() = _navigateToHelp
    val editEditorConfig: ISignal<Unit> get() = _editEditorConfig
    //initializer
    init {
        // These names label each child signal when bound, and the registration runs on every
        // construction path, including read, because the secondary constructor delegates to the
        // primary one.
        bindableChildren.add("navigateToHelp" to _navigateToHelp)
        bindableChildren.add("editEditorConfig" to _editEditorConfig)
    }
    
    //secondary constructor
    constructor(
        message: String,
        shouldShowEditorConfigEditLink: Boolean
    ) : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        message,
        shouldShowEditorConfigEditLink
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStyleEditorConfigNotification (")
        printer.indent {
            print("navigateToHelp = "); _navigateToHelp.print(printer); println()
            print("editEditorConfig = "); _editEditorConfig.print(printer); println()
            print("message = "); message.print(printer); println()
            print("shouldShowEditorConfigEditLink = "); shouldShowEditorConfigEditLink.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStyleEditorConfigNotification  {
        // Signals are cloned through deepClonePolymorphic rather than shared, so the copy gets its
        // own signal objects, while the immutable message and flag are reused.
        return CodeStyleEditorConfigNotification(
            _navigateToHelp.deepClonePolymorphic(),
            _editEditorConfig.deepClonePolymorphic(),
            message,
            shouldShowEditorConfigEditLink
        )
    }
}
