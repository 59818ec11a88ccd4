package config

/** How the start pages move while swiping. */
enum class PageTransformType { NORMAL, DEPTH, ZOOM_OUT }
