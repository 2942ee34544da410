/*
 * Declares an empty class with no members in the diagnostics package.
 */
package com.jetbrains.rdclient.fileEditors.diagnostics

class Placeholder
