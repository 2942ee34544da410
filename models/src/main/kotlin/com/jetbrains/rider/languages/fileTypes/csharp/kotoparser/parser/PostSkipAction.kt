package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * After skipping stray tokens in an enum's body: go on with the next member, or stop at the body's
 * end.
 */
enum class PostSkipAction {
    Continue,
    Abort
}
