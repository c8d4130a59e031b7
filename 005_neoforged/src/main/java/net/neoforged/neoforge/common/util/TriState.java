/*
 * Three-valued setting in which DEFAULT is distinct from explicit TRUE or FALSE.
 */
package net.neoforged.neoforge.common.util;

public enum TriState { DEFAULT, TRUE, FALSE }
