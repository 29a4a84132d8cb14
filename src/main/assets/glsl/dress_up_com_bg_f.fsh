precision mediump float; varying vec2 aCoordinate; uniform sampler2D fTexturebg; void main() { gl_FragColor = texture2D(fTexturebg, aCoordinate); }
