package com.jetbrains.rdclient.services

/**
 * The thin client's virtual files of document ids: local files found (or made) on disk, as [RdVirtualFilesProvider]
 * does; registered as its application service.
 */
class FrontendVirtualFilesProvider : RdVirtualFilesProvider()
