precision mediump float; varying vec2 aCoordinate; uniform sampler2D fTextureWhite; uniform float fboModel; void main() { gl_FragColor = texture2D(fTextureWhite, aCoordinate) * fboModel; }
