/*
 * Carries one test-result record over the rd protocol as a flat binary sequence. The companion
 * marshaller writes the twenty fields in constructor order and reads them back in exactly that
 * order. Nullable strings and icons are preceded by a boolean presence flag. Icons go through the
 * context's polymorphic serializers, and both enums travel as ordinals. print renders every field
 * to a PrettyPrinter for diagnostics.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * As a data class, equals, hashCode and copy cover all twenty fields, so two results with the same
 * text but different sessionId or nodeId are not equal.
 */
data class RdUnitTestResultData (
    val text: String,
    val namespace: String?,
    val targetFramework: String?,
    val testCount: Int,
    val icon: IconModel?,
    val status: RdUnitTestStatus,
    val statusMessage: String,
    val statusIcon: IconModel?,
    val sessionId: UUID,
    val elementId: Int,
    val nodeId: Int,
    val nodeKind: String,
    val duration: Long,
    val failedTestCount: Int,
    val isOutdated: Boolean,
    val exceptionLines: String,
    val outputLines: String,
    val isTrimmed: Boolean,
    val serviceMessage: String,
    val dataType: RdUnitTestResultDataType
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUnitTestResultData> {
        override val _type: KClass<RdUnitTestResultData> = RdUnitTestResultData::class
    
        /**
         * The id is a fixed constant that both ends must agree on to pick this marshaller; the
         * getter builds a new RdId on each access.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(343034709024400578L)
        
        /**
         * Each read consumes exactly the bytes the matching write produced. Moving one read out of
         * order shifts every later field and misreads the rest of the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestResultData  {
            val text = buffer.readString()
            // A false flag means the writer had null and no string follows, so nothing more is
            // consumed for this field.
            val namespace = if (buffer.readBoolean()) buffer.readString() else null
            val targetFramework = if (buffer.readBoolean()) buffer.readString() else null
            val testCount = buffer.readInt()
            // The stream decides the concrete icon type, and the result is cast to IconModel. It
            // is only read when the presence flag is true.
            val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel else null
            val status = buffer.readInt().let { ordinal ->
                val values = RdUnitTestStatus.values()
                // Out-of-range ordinals throw IllegalArgumentException instead of an index error.
                // For example, if the enum had three values, lastIndex is 2, so an incoming 3 or
                // -1 is rejected.
                if (ordinal !in 0..values.lastIndex) throw IllegalArgumentException("'$ordinal' not in range of ${RdUnitTestStatus::class.simpleName} values: [0..${values.lastIndex}]")
                values[ordinal]
            }
            val statusMessage = buffer.readString()
            val statusIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel else null
            // The UUID is read with readGuid, paired with writeGuid in write.
            val sessionId = buffer.readGuid()
            val elementId = buffer.readInt()
            val nodeId = buffer.readInt()
            val nodeKind = buffer.readString()
            // A 64-bit value, matched by writeLong; its unit is not set here.
            val duration = buffer.readLong()
            val failedTestCount = buffer.readInt()
            val isOutdated = buffer.readBool()
            val exceptionLines = buffer.readString()
            val outputLines = buffer.readString()
            val isTrimmed = buffer.readBool()
            val serviceMessage = buffer.readString()
            val dataType = buffer.readInt().let { ordinal ->
                val values = RdUnitTestResultDataType.values()
                // The same range check as for status, applied to RdUnitTestResultDataType.
                if (ordinal !in 0..values.lastIndex) throw IllegalArgumentException("'$ordinal' not in range of ${RdUnitTestResultDataType::class.simpleName} values: [0..${values.lastIndex}]")
                values[ordinal]
            }
            // Arguments are passed positionally in declaration order, so adding a field means
            // updating the constructor, read, write and print together.
            return RdUnitTestResultData(text, namespace, targetFramework, testCount, icon, status, statusMessage, statusIcon, sessionId, elementId, nodeId, nodeKind, duration, failedTestCount, isOutdated, exceptionLines, outputLines, isTrimmed, serviceMessage, dataType)
        }
        
        /**
         * Field order here defines the wire format that read mirrors.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestResultData)  {
            buffer.writeString(value.text)
            // writeNullable emits the presence flag and calls the lambda only for a non-null
            // value.
            buffer.writeNullable(value.namespace) {buffer.writeString(it)}
            buffer.writeNullable(value.targetFramework) {buffer.writeString(it)}
            buffer.writeInt(value.testCount)
            buffer.writeNullable(value.icon) {ctx.serializers.writePolymorphic(ctx, buffer, it)}
            // Only the ordinal is sent, so reordering or inserting enum constants changes how
            // existing values are decoded.
            buffer.writeInt(value.status.ordinal)
            buffer.writeString(value.statusMessage)
            buffer.writeNullable(value.statusIcon) {ctx.serializers.writePolymorphic(ctx, buffer, it)}
            buffer.writeGuid(value.sessionId)
            buffer.writeInt(value.elementId)
            buffer.writeInt(value.nodeId)
            buffer.writeString(value.nodeKind)
            buffer.writeLong(value.duration)
            buffer.writeInt(value.failedTestCount)
            buffer.writeBool(value.isOutdated)
            buffer.writeString(value.exceptionLines)
            buffer.writeString(value.outputLines)
            buffer.writeBool(value.isTrimmed)
            buffer.writeString(value.serviceMessage)
            // This is the last field; read expects nothing after it.
            buffer.writeInt(value.dataType.ordinal)
        }
        
        
    }
    //method
    override fun print(printer: PrettyPrinter)  {
        // Output has the form "RdUnitTestResultData (", then one indented "name = value" line per
        // field, then a closing parenthesis.
        printer.println("RdUnitTestResultData (")
        // Inside this block, print and println refer to the printer, so every field line is
        // indented.
        printer.indent {
            print("text = "); text.print(printer); println()
            print("namespace = "); namespace.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("testCount = "); testCount.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("status = "); status.print(printer); println()
            print("statusMessage = "); statusMessage.print(printer); println()
            print("statusIcon = "); statusIcon.print(printer); println()
            print("sessionId = "); sessionId.print(printer); println()
            print("elementId = "); elementId.print(printer); println()
            print("nodeId = "); nodeId.print(printer); println()
            print("nodeKind = "); nodeKind.print(printer); println()
            print("duration = "); duration.print(printer); println()
            print("failedTestCount = "); failedTestCount.print(printer); println()
            print("isOutdated = "); isOutdated.print(printer); println()
            print("exceptionLines = "); exceptionLines.print(printer); println()
            print("outputLines = "); outputLines.print(printer); println()
            print("isTrimmed = "); isTrimmed.print(printer); println()
            print("serviceMessage = "); serviceMessage.print(printer); println()
            print("dataType = "); dataType.print(printer); println()
        }
        // The closing parenthesis gets no newline, so a caller can keep writing on the same line.
        printer.print(")")
    }
}
