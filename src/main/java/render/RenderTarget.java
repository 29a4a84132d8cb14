/*
 * Wraps an OpenGL ES 2 framebuffer whose colour buffer is a texture, so a scene can be drawn
 * offscreen and then sampled. init generates the framebuffer and records its size and filter mode.
 * The first bind creates an RGBA texture of that size and attaches it. unbind restores the default
 * framebuffer. init has to come before bind, because bind relies on the width, height and
 * framebufferId that init stores. All calls need a current GL context on the rendering thread.
 */
package render;

import android.opengl.GLES20;

public class RenderTarget {
    public boolean initialized;
    public boolean linearFilter = true;
    public int width = 0;
    public int height = 0;
    public int framebufferId = 0;
    public int textureId = 0;

    /**
     * Storage is allocated with a null pixel pointer, so contents are undefined until drawn; type
     * is passed as both internal format and format, since ES 2 requires them to match.
     */
    public final int createTexture(int width, int height, int type) {
        int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
        if (!this.linearFilter) {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_NEAREST);
        } else {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
        }
        // Clamp-to-edge wrapping with no mipmaps is what ES 2 requires for sampling
        // non-power-of-two textures such as screen-sized ones.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, type,
                width, height, 0,
                type, GLES20.GL_UNSIGNED_BYTE, null);
        return textureHandle[0];
    }




    /**
     * A textureId of 0 means not yet created, since glGenTextures never returns 0; the texture
     * size is fixed at that first bind, so width or height changed later are not applied.
     */
    public boolean bind() {
        if (this.textureId == 0) {
            this.textureId = createTexture(width, height, GLES20.GL_RGBA);
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, this.textureId, 0);
        return true;
    }



    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
    


    public int getTextureId() {
        return this.textureId;
    }

    /**
     * The size and filter only affect a texture created after this call; binding framebuffer 0
     * afterwards leaves later drawing directed at the screen.
     */
    public boolean init(int width, int height, boolean linearFilter) {
        this.width = width;
        this.height = height;
        this.linearFilter = linearFilter;
        int[] framebufferHandle = new int[1];
        GLES20.glGenFramebuffers(1, framebufferHandle, 0);
        this.framebufferId = framebufferHandle[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.initialized = true;
        return true;
    }


}
