// Stand-in for Blaze3D (not the real Blaze3D): a render pipeline.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
