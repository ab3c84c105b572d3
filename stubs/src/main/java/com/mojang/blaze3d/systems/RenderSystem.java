package com.mojang.blaze3d.systems;

/** Stand-in for the game's RenderSystem: there is no renderer, so it does nothing. */
public final class RenderSystem {
    /**
     * Does nothing here; the game's method sets the colour that later drawing uses.
     */
    public static void setShaderColor(float red, float green, float blue, float alpha) {}
}
