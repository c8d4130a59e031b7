// Stand-in for Create (not the real Create): the four ways an on-screen pointer can point.
package com.zurrtum.create.catnip.math;

public enum Pointing {
    UP, LEFT, DOWN, RIGHT
}
