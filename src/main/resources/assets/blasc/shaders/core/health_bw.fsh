#version 150

uniform sampler2D Sampler0;
uniform float ColorAmount;

in vec2 texCoord;

out vec4 fragColor;

// mixes the main target's colour toward grey: ColorAmount 1.0 is full colour, 0.0 grey
void main() {
    vec3 color = texture(Sampler0, texCoord).rgb;
    float grey = dot(color, vec3(0.299, 0.587, 0.114));
    fragColor = vec4(mix(vec3(grey), color, ColorAmount), 1.0);
}
