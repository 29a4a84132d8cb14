/*
 * Base for the quad renderers: holds the vertex and texture coordinate buffers, the linked program
 * and the locations of the shared vPosition, vCoordinate and vMatrix inputs. Subclasses call
 * createProgram from their init. In each draw they call beginDraw to make the program current,
 * bind their own texture and uniforms, draw four vertices as a triangle strip and reset the
 * program to 0.
 */
package render;

import android.opengl.GLES20;
import android.text.TextUtils;

import app.asset.EncryptedAssetLoader;
import com.model.base.BaseApp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class QuadRenderer {

    /**
     * Full-screen quad in strip order top-left, bottom-left, top-right, bottom-right;
     * textureCoords pairs v=0 with the top corners.
     */
    public static float[] vertices = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    public static final float[] textureCoords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public int program;

    public int matrixLocation;
    public int positionLocation;
    public int coordLocation;

    public ImageSaver owner;

    public QuadRenderer(ImageSaver pictureRenderer) {
        setBuffers(pictureRenderer,vertices, textureCoords);
    }

    public QuadRenderer(ImageSaver pictureRenderer, float[] texCoords) {
        setBuffers(pictureRenderer,vertices, texCoords);
    }

    public QuadRenderer(ImageSaver pictureRenderer, float[] vertices, float[] textureCoords) {
        setBuffers(pictureRenderer,vertices,textureCoords);
    }

    /**
     * Each float takes 4 bytes. The buffers are direct and in native order so GL can read them,
     * and are rewound to 0 because put advances the position. A null array leaves that buffer
     * unchanged.
     */
    public void setBuffers(ImageSaver imageSaver, float[] vertices, float[] textureCoords) {
        owner = imageSaver;
        if(vertices!=null){
            vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertices);
            vertexBuffer.position(0);
        }
        if(textureCoords!=null){
            texCoordBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(textureCoords);
            texCoordBuffer.position(0);
        }
    }

    public void beginDraw(float[] matrix) {
        GLES20.glUseProgram(program);
        // A null matrix skips the upload and leaves vMatrix at this program's previous value.
        if (matrix != null) {
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        }
    }

    public void createProgram(String vsCode,String fsCode){
        String vetexShaderCode=null;
        // An empty vertex source falls back to the common base vertex shader asset.
        if (!TextUtils.isEmpty(vsCode)){
            vetexShaderCode=vsCode;
        }else{
            vetexShaderCode=EncryptedAssetLoader.getInstance().readAssetString(BaseApp.getActivity(), "glsl/com_base_gl_v.vsh");
        }
        int vertexShader=GlUtil.loadShader(35633, vetexShaderCode);

        int fragmentShader=GlUtil.loadShader(35632, fsCode);
        program=GLES20.glCreateProgram();
        GLES20.glAttachShader(program,vertexShader);
        GLES20.glAttachShader(program,fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus=new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS,linkStatus, 0);
        positionLocation=GLES20.glGetAttribLocation(program,"vPosition");
        coordLocation=GLES20.glGetAttribLocation(program,"vCoordinate");
        matrixLocation=GLES20.glGetUniformLocation(program,"vMatrix");
    }

}
