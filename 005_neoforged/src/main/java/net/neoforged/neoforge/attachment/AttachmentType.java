package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

/**
 * Development-time declaration for source compatibility.
 * <p>
 * This is not a NeoForge implementation of the API. It records only the default
 * value and the copy-on-death and synced flags; serializers and sync codecs are
 * ignored.
 */
public final class AttachmentType<T> {
    /**
     * Called again on every defaultValue() call; the result is never cached.
     */
    private final Supplier<T> defaultSupplier;
    private boolean copyOnDeath;
    private boolean synced;

    private AttachmentType(final Supplier<T> defaultSupplier) {
        this.defaultSupplier = defaultSupplier;
    }

    /**
     * Each builder owns one type instance, and build() returns that same object, so builder calls
     * made after build() still change it.
     */
    public static <T> Builder<T> builder(final Supplier<T> defaultSupplier) {
        return new Builder<>(defaultSupplier);
    }

    public T defaultValue() {
        return this.defaultSupplier.get();
    }

    public boolean copyOnDeath() {
        return this.copyOnDeath;
    }

    public boolean synced() {
        return this.synced;
    }

    public static final class Builder<T> {
        private final AttachmentType<T> type;

        private Builder(final Supplier<T> defaultSupplier) {
            this.type = new AttachmentType<>(defaultSupplier);
        }

        /**
         * The serializer is discarded, so nothing here persists attachment data.
         */
        public Builder<T> serialize(final Object ignored) {
            return this;
        }

        /**
         * Only the synced flag is recorded; the predicate and codec are dropped.
         */
        public Builder<T> sync(final SyncPredicate ignoredPredicate, final Object ignoredCodec) {
            this.type.synced = true;
            return this;
        }

        public Builder<T> copyOnDeath() {
            this.type.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return this.type;
        }
    }

    @FunctionalInterface
    public interface SyncPredicate {
        boolean shouldSync(Object holder, Object payload);
    }
}
