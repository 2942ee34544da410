/*
 * Stands in for a PullToolSessionBaseNode subtype that this side cannot decode. Instances come
 * from the base class's readUnknownInstance, never from this marshaller's read. Writing emits the
 * known fields in the order the base reader consumes them and then appends the saved bytes
 * unchanged, so the object can be passed on with its unknown part intact. Printing shows only the
 * known fields. Deep cloning copies the reactive members and shares everything else.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Unknown instance of PullToolSessionBaseNode.
 *
 * @property unknownId Model's id for unknown declaration
 * @property unknownBytes Raw bytes of the fields that were not read
 */
class PullToolSessionBaseNode_Unknown (
    icon: IconModel,
    text: String,
    _resolutionText: RdOptionalProperty<String>,
    _isEnabled: RdOptionalProperty<Boolean>,
    possibleFixes: List<String>,
    _selectedFix: RdOptionalProperty<Int>,
    _navigate: RdSignal<Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : PullToolSessionBaseNode(
    icon,
    text,
    _resolutionText,
    _isEnabled,
    possibleFixes,
    _selectedFix,
    _navigate
), IUnknownInstance
{
    // Builds the node with new reactive members for resolution text, enabled flag, selected fix
    // and navigation, each holding no value yet and using the marshaller that matches its value
    // type.
    constructor(
        icon: IconModel,
        text: String,
        possibleFixes: List<String>,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        icon,
        text,
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        possibleFixes,
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
    )
    
    //companion
    
    companion object : IMarshaller<PullToolSessionBaseNode_Unknown> {
        override val _type: KClass<PullToolSessionBaseNode_Unknown> = PullToolSessionBaseNode_Unknown::class
        override val id: RdId get() = RdId(-4233568609226831292)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PullToolSessionBaseNode_Unknown  {
            // Reading goes through PullToolSessionBaseNode.readUnknownInstance, which has the
            // declared size needed to split the known fields from the trailing bytes.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PullToolSessionBaseNode_Unknown)  {
            // The order mirrors readUnknownInstance: id, icon, text, resolutionText, isEnabled,
            // possibleFixes, selectedFix, navigate; change both sides together.
            value.rdid.write(buffer)
            // Written polymorphically so the reader can recover the icon's concrete type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            buffer.writeString(value.text)
            RdOptionalProperty.write(ctx, buffer, value._resolutionText)
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            buffer.writeList(value.possibleFixes) { v -> buffer.writeString(v) }
            RdOptionalProperty.write(ctx, buffer, value._selectedFix)
            RdSignal.write(ctx, buffer, value._navigate)
            // The saved bytes go out raw, directly after the navigate signal, exactly as they were
            // read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        private val __StringSerializer = FrameworkMarshallers.String
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // unknownId and unknownBytes are left out of the printed form.
        printer.println("PullToolSessionBaseNode_Unknown (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
            print("text = "); text.print(printer); println()
            print("resolutionText = "); _resolutionText.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("possibleFixes = "); possibleFixes.print(printer); println()
            print("selectedFix = "); _selectedFix.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PullToolSessionBaseNode_Unknown   {
        // icon, text, possibleFixes, unknownId and unknownBytes are passed by reference, so the
        // clone shares the same list and byte array as the original.
        return PullToolSessionBaseNode_Unknown(
            icon,
            text,
            _resolutionText.deepClonePolymorphic(),
            _isEnabled.deepClonePolymorphic(),
            possibleFixes,
            _selectedFix.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
