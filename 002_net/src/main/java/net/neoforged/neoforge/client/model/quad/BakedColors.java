/*
 * Stores the colors of a quad's four vertices, collapsing to one shared value when all four match;
 * callers read any vertex through color(int) whatever the form.
 */
package net.neoforged.neoforge.client.model.quad;

/// Optimal way to store color information for 4 vertices in baked quad.
public sealed interface BakedColors permits BakedColors.PerQuad, BakedColors.PerVertex {
    BakedColors DEFAULT = new PerQuad(-1);

    int color(int vertex);

    static BakedColors of(int color0, int color1, int color2, int color3) {
        // Example: of(5,5,5,5) returns PerQuad(5), while of(5,5,5,6) keeps all four values in a
        // PerVertex.
        return color0 == color1 && color0 == color2 && color0 == color3 ? of(color0) : new PerVertex(color0, color1, color2, color3);
    }

    static BakedColors of(int color) {
        // A color of -1 reuses the shared DEFAULT instance instead of allocating.
        return color == -1 ? DEFAULT : new PerQuad(color);
    }

    record PerQuad(int color) implements BakedColors {
        @Override
        public int color(int vertex) {
            // The vertex index is ignored, so even out-of-range indices return the color.
            return color;
        }
    }

    record PerVertex(int color0, int color1, int color2, int color3) implements BakedColors {
        @Override
        public int color(int vertex) {
            return switch (vertex) {
                case 0 -> color0;
                case 1 -> color1;
                case 2 -> color2;
                case 3 -> color3;
                default -> throw new IndexOutOfBoundsException(vertex);
            };
        }
    }
}
