package dev.samp.sampcoasters.track.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * A level's coaster track: anchorpoints joined by track edges that carts run along both ways. The track-placing
 * code fills it with {@link #connect}.
 */
public final class CoasterPathGraph {
    private final Map<BlockPos, List<CoasterPathEdge>> edges = new HashMap<>();

    /** Lays track between two anchorpoints. */
    public void connect(BlockPos a, BlockPos b) {
        edges.computeIfAbsent(a, k -> new ArrayList<>()).add(new CoasterPathEdge(a, b));
        edges.computeIfAbsent(b, k -> new ArrayList<>()).add(new CoasterPathEdge(b, a));
    }

    /** The edges leaving the anchorpoint. */
    public List<CoasterPathEdge> edgesFrom(BlockPos anchor) {
        return edges.getOrDefault(anchor, List.of());
    }

    /** The anchorpoints track runs from. */
    public Set<BlockPos> anchors() {
        return edges.keySet();
    }

    /** The shortest track path (by arc length) from one anchorpoint to another, or null when no track joins them. */
    public CoasterPathGraphSpans.@Nullable SpanPath shortestPath(BlockPos from, BlockPos to) {
        Map<BlockPos, Double> dist = new HashMap<>(Map.of(from, 0.0));
        Map<BlockPos, CoasterPathEdge> via = new HashMap<>();
        PriorityQueue<BlockPos> open = new PriorityQueue<>((p, q) -> Double.compare(dist.get(p), dist.get(q)));
        open.add(from);
        while (!open.isEmpty()) {
            BlockPos at = open.poll();
            if (at.equals(to)) {
                LinkedList<CoasterPathEdge> path = new LinkedList<>();
                for (BlockPos p = to; via.containsKey(p); p = via.get(p).from()) {
                    path.addFirst(via.get(p));
                }
                return new CoasterPathGraphSpans.SpanPath(List.copyOf(path), dist.get(to));
            }
            for (CoasterPathEdge edge : edges.getOrDefault(at, List.of())) {
                double d = dist.get(at) + edge.length();
                if (d < dist.getOrDefault(edge.to(), Double.POSITIVE_INFINITY)) {
                    dist.put(edge.to(), d);
                    via.put(edge.to(), edge);
                    open.remove(edge.to());
                    open.add(edge.to());
                }
            }
        }
        return null;
    }
}
