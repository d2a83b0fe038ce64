package lt.selmera.graph.servlet;

// Marker type that selects BufferedImageFactory's package-visible constructor.
class ConstructorTag {
}
