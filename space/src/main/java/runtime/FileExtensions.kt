package runtime

/**
 * Entries are lowercase with no leading dot, and set lookups match exactly, so callers must
 * normalize extensions first.
 */
val KNOWN_TEXT_EXTENSIONS = setOf(
    "txt",
    "xml",
    "xsd",
    "dtd",
    "md",
    "java",
    "c",
    "cpp",
    "cxx",
    "h",
    "hpp",
    "hxx",
    "kt",
    "kts",
    "py",
    "rb",
    "js",
    "jsp",
    "cs",
    "php",
    "r",
    "swift",
    "go",
    "scala",
    "htm",
    "html",
    "json",
    "sh",
    "bat",
    "properties",
    "gradle",
    "svg",
    "ignore",
    "lock",
    "npmrc",
    "ipynb",
    "csv",
)

/**
 * Raster types only. SVG is left out here and allowed below only for img tags, where browsers do
 * not run its scripts.
 */
private val SAFE_TO_OPEN_IN_SEPARATE_TAB_CONTENT_TYPES = setOf(
    "image/apng",
    "image/avif",
    "image/gif",
    "image/jpeg",
    "image/png",
    "image/webp",
    "image/bmp",
)

/**
 * Every separate-tab type, plus SVG.
 */
private val SAFE_TO_DISPLAY_IN_IMG_TAG_CONTENT_TYPES = setOf(
    "image/svg+xml",
) + SAFE_TO_OPEN_IN_SEPARATE_TAB_CONTENT_TYPES

/**
 * Several extensions share one MIME type. image/x-icon is in neither safe set.
 */
val KNOWN_IMAGE_FORMATS = setOf(
    FileFormat("apng", "image/apng"),
    FileFormat("avif", "image/avif"),
    FileFormat("gif", "image/gif"),
    FileFormat("jpg", "image/jpeg"),
    FileFormat("jpeg", "image/jpeg"),
    FileFormat("jfif", "image/jpeg"),
    FileFormat(
        "pjpeg",
        "image/jpeg"
    ),
    FileFormat(
        "pjp",
        "image/jpeg"
    ),
    FileFormat("png", "image/png"),
    FileFormat("svg", "image/svg+xml"),
    FileFormat("webp", "image/webp"),
    FileFormat("bmp", "image/bmp"),
    FileFormat("ico", "image/x-icon"),
)

/**
 * MIME lookups are exact, so "video/MP2T" must keep its case. All of these extensions also join
 * KNOWN_BINARY_EXTENSIONS, and the repeats there (mp4, avi, mkv, ogg) collapse in the set.
 */
val KNOWN_VIDEO_FORMATS = setOf(
    FileFormat("mp4", "video/mp4"),
    FileFormat("m4v", "video/mp4"),
    FileFormat("m4p", "video/mp4"),
    FileFormat("mpg", "video/mpeg"),
    FileFormat("mpeg", "video/mpeg"),
    FileFormat("mov", "video/quicktime"),
    FileFormat("avi", "video/x-msvideo"),
    FileFormat("ogg", "video/ogg"),
    FileFormat("ogv", "video/ogg"),
    FileFormat("mkv", "video/x-matroska"),
    FileFormat("wmv", "video/x-ms-wmv"),
    FileFormat("mxf", "application/mxf"),
    FileFormat("flv", "video/x-flv"),
    FileFormat("m2ts", "video/MP2T"),
    FileFormat("mts", "video/MP2T"),
)

/**
 * Note: this list is not exhaustive.
 */
val KNOWN_BINARY_EXTENSIONS = setOf(
    "bin",
    "class",
    "dll",
    "exe",
    "so",
    "netmodule",
    "jnilib",
    "dylib",
    "lib",
    "obj",
    "pdb",
    "apk",
    "cab",
    "deb",
    "dmg",
    "ear",
    "iso",
    "jar",
    "msi",
    "rpm",
    "war",
    "gem",
    "swf",
    "swc",
    "nupkg",
    "7z",
    "ace",
    "bz2",
    "gz",
    "rar",
    "sit",
    "tar",
    "tgz",
    "xz",
    "zip",
    "wav",
    "mp3",
    "mp4",
    "avi",
    "mkv",
    "ogg",
    "tiff",
    "ttf",
    "eot",
    "woff",
    "woff2",
    "pdf",
    "psd",
    "keystore",
) +
        // subtract SVG because it is considered both an image and text
        KNOWN_IMAGE_FORMATS.map { it.extension }.filter { it != "svg" } +
        KNOWN_VIDEO_FORMATS.map { it.extension }

/**
 * svg also counts as text and as an image, but it is kept out of the binary set.
 */
val KNOWN_SVG_EXTENSIONS = setOf(
    "svg",
)

/**
 * md is also in KNOWN_TEXT_EXTENSIONS.
 */
val KNOWN_MD_EXTENSIONS = setOf(
    "md",
)

/**
 * ipynb is also in KNOWN_TEXT_EXTENSIONS.
 */
val KNOWN_JUPYTER_NOTEBOOK_EXTENSIONS = setOf(
    "ipynb",
)

/**
 * pdf is also in KNOWN_BINARY_EXTENSIONS.
 */
val KNOWN_PDF_EXTENSIONS = setOf(
    "pdf",
)

/**
 * csv is also in KNOWN_TEXT_EXTENSIONS.
 */
val KNOWN_CSV_EXTENSIONS = setOf(
    "csv",
)

/**
 * Determines whether [contentType] is suitable for opening in a new tab.
 * If not, use [canDisplayInImgTag] if rendering is desired.
 */
fun isSafeToOpenInSeparateTab(contentType: String): Boolean =
    SAFE_TO_OPEN_IN_SEPARATE_TAB_CONTENT_TYPES.contains(contentType)

/**
 * Determines whether an `img` tag suffices to display the image with [contentType].
 */
fun canDisplayInImgTag(contentType: String): Boolean =
    SAFE_TO_DISPLAY_IN_IMG_TAG_CONTENT_TYPES.contains(contentType)

/**
 * Determines whether the MIME [type] belongs to a known image format.
 */
fun isImageSupportedByBrowser(type: String): Boolean = KNOWN_IMAGE_FORMATS.map { it.type }.contains(type)

/**
 * Determines whether the MIME [type] belongs to a known video format.
 */
fun isVideoSupported(type: String): Boolean = KNOWN_VIDEO_FORMATS.map { it.type }.contains(type)

// Checks whether [extension] belongs to a known video format
fun maybeVideoFile(extension: String) = KNOWN_VIDEO_FORMATS.map { it.extension }.contains(extension)
