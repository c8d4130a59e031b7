// Stand-in for the Ponder library (not the real Ponder library): a handle on an element of a scene, for later instructions.
package com.zurrtum.create.client.ponder.api.element;

public final class ElementLink<T extends AnimatedSceneElement> {
    private final T element;

    public ElementLink(T element) {
        this.element = element;
    }

    public T get() {
        return element;
    }

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
