/*
 * Declares FoldingHelper, an empty class with no state or members.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

class FoldingHelper {
}
