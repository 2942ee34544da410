/*
 * Carries an issue report that adds a database connection string, command text and project id to
 * the five fields it passes to IssueDetailsData. The companion marshaller writes and reads all
 * eight fields in one fixed order on an rd buffer, and read rebuilds an instance from that stream.
 * Equality, hashing and printing use all eight fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor takes the SQL fields first, but the wire order in read and write puts the
 * inherited fields first.
 */
class SqlIssueDetailsData (
    val connectionString: kotlin.String,
    val commandText: kotlin.String,
    val projectId: RdProjectId,
    issueType: kotlin.String,
    issueTypeDescription: kotlin.String,
    info: kotlin.String,
    infoHighlightings: List<IssueInfoHiglighting>,
    stacktrace: kotlin.String
) : IssueDetailsData(issueType, issueTypeDescription, info, infoHighlightings, stacktrace) {
    @Suppress("UNCHECKED_CAST")
    companion object : IMarshaller<SqlIssueDetailsData> {
        override val _type: KClass<SqlIssueDetailsData> = SqlIssueDetailsData::class
        /**
         * The id is a fixed constant, so both the reading and the writing side see the same
         * identifier for this type.
         */
        override val id: RdId get() = RdId(2887764235957168462)

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SqlIssueDetailsData {
            // Read order must match write exactly: the five inherited fields, then
            // connectionString, commandText and projectId. Swapping any two string reads would
            // quietly mix up the values, because nothing on the stream marks which string is
            // which.
            val _issueType = buffer.readString()
            val _issueTypeDescription = buffer.readString()
            val _info = buffer.readString()
            // The list is read element by element through IssueInfoHiglighting.read, matching the
            // element writer in write.
            val _infoHighlightings = buffer.readList { IssueInfoHiglighting.read(ctx, buffer) }
            val _stacktrace = buffer.readString()
            val _connectionString = buffer.readString()
            val _commandText = buffer.readString()
            val _projectId = RdProjectId.read(ctx, buffer)
            // The values read are passed in constructor order, which differs from the order they
            // were read in.
            return SqlIssueDetailsData(_connectionString, _commandText, _projectId, _issueType, _issueTypeDescription, _info, _infoHighlightings, _stacktrace)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SqlIssueDetailsData) {
            buffer.writeString(value.issueType)
            buffer.writeString(value.issueTypeDescription)
            buffer.writeString(value.info)
            buffer.writeList(value.infoHighlightings) { v -> IssueInfoHiglighting.write(ctx, buffer, v) }
            buffer.writeString(value.stacktrace)
            buffer.writeString(value.connectionString)
            buffer.writeString(value.commandText)
            RdProjectId.write(ctx, buffer, value.projectId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime classes must match, so a plain IssueDetailsData with the same shared
        // fields never equals this object.
        if (other == null || other::class != this::class) return false

        other as SqlIssueDetailsData

        if (connectionString != other.connectionString) return false
        if (commandText != other.commandText) return false
        if (projectId != other.projectId) return false
        if (issueType != other.issueType) return false
        if (issueTypeDescription != other.issueTypeDescription) return false
        if (info != other.info) return false
        if (infoHighlightings != other.infoHighlightings) return false
        if (stacktrace != other.stacktrace) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as r = r*31 + hash, in declaration order. Int overflow wraps
        // around, so field order changes the result.
        var __r = 0
        __r = __r*31 + connectionString.hashCode()
        __r = __r*31 + commandText.hashCode()
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + issueType.hashCode()
        __r = __r*31 + issueTypeDescription.hashCode()
        __r = __r*31 + info.hashCode()
        __r = __r*31 + infoHighlightings.hashCode()
        __r = __r*31 + stacktrace.hashCode()
        return __r
    }

    /**
     * Prints each field on its own indented line between "SqlIssueDetailsData (" and ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("SqlIssueDetailsData (")
        printer.indent {
            print("connectionString = "); connectionString.print(printer); println()
            print("commandText = "); commandText.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("issueType = "); issueType.print(printer); println()
            print("issueTypeDescription = "); issueTypeDescription.print(printer); println()
            print("info = "); info.print(printer); println()
            print("infoHighlightings = "); infoHighlightings.print(printer); println()
            print("stacktrace = "); stacktrace.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Uses a single-line printer, so toString shows the same fields as print without line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
