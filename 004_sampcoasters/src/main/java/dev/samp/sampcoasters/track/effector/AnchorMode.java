package dev.samp.sampcoasters.track.effector;

import net.minecraft.util.Mth;

/**
 * Which physics effect an anchor applies to a passing cart.
 *
 * <ul>
 *   <li>{@link #NONE}     — no effect</li>
 *   <li>{@link #BOOST}    — forward push</li>
 *   <li>{@link #BRAKE}    — rearward (anti-forward) push to bleed speed</li>
 *   <li>{@link #LAUNCH}   — launch</li>
 *   <li>{@link #STATION}  — station</li>
 *   <li>{@link #SLIPPERY} — slippery section</li>
 *   <li>{@link #REVERSE}  — reverse the cart's travel direction</li>
 *   <li>{@link #SPLASH}   — splash section</li>
 * </ul>
 */
public enum AnchorMode {
	/**
	 * parse() matches stored names, so renaming a constant makes saved values read back as NONE.
	 */
	NONE,
	BOOST,
	BRAKE,
	LAUNCH,
	STATION,
	SLIPPERY,
	REVERSE,
	SPLASH,
	/**
	 * Bank the cart into turns while it runs over a segment touching this anchor.
	 */
	BOBSLED,
	SENSOR,
	/**
	 * Color cycles through the hue wheel.
	 */
	RAINBOW;

	public boolean isActive() { return this != NONE; }

	/** +1 for forward, -1 for BRAKE */
	public double sign() { return this == BRAKE ? -1.0 : +1.0; }

	/** Strict-ladder priority. Higher number wins when multiple anchors compete for a cart. */
	public int priority() {
		// No default branch: a new constant must be added to both switches or the switch
		// expressions fail to compile.
		return switch (this) {
			case NONE, BOBSLED, SENSOR, RAINBOW -> 0;
			case SLIPPERY -> 1;
			case SPLASH -> 2;
			case BOOST -> 3;
			case REVERSE -> 4;
			case LAUNCH -> 5;
			case BRAKE -> 6;
			case STATION -> 7;
		};
	}

	/** Display color, packed RGB. {@link #RAINBOW} cycles hue. */
	public int color(long gameTime) {
		return switch (this) {
			case NONE     -> 0xFFFFFF;
			case BOOST    -> 0xFFB43C;
			case BRAKE    -> 0x4C7DFF;
			case LAUNCH   -> 0xFF6A1A;
			case STATION  -> 0xFF3A44;
			case SLIPPERY -> 0x8FF4FF;
			case REVERSE  -> 0xB65CFF;
			case SPLASH   -> 0x2FD8F0;
			case BOBSLED  -> 0xD2ECFF;
			case SENSOR   -> 0xFF2626;
			// Hue repeats every 60 ticks; gameTime 90 gives hue 0.5.
			case RAINBOW  -> Mth.hsvToRgb((gameTime % 60L) / 60.0f, 0.85f, 1.0f);
		};
	}

	/**
	 * Unknown names map to NONE instead of throwing.
	 */
	public static AnchorMode parse(String s) {
		try {
			return AnchorMode.valueOf(s);
		} catch (IllegalArgumentException ignored) {
			return NONE;
		}
	}
}
