// Stand-in for AndEngine's VertexBufferObjectManager (stubs/): the engine creates one; there are no buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
