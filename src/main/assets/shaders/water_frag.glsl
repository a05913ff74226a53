precision mediump float;

uniform sampler2D textureUnit0;
uniform float esc1;
uniform float lava1;
uniform float dt;
uniform float up1;
uniform float up2;
uniform float up3;

varying vec2 texCoord;

void main() {
	vec4 col = texture2D(textureUnit0, texCoord);
	gl_FragColor = vec4(col.rgb * esc1, col.a);
}
