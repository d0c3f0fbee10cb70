#version 330

// Outline pass for the rainbowxy mode: the hue runs along both axes and moves with time.
// A pixel inside a silhouette gets FillAlpha, one within LineWidth pixels of it OutlineAlpha,
// any other nothing.

uniform sampler2D InSampler;

layout(std140) uniform TimeConfig {
    float Time;
    float Speed;
};

layout(std140) uniform RainbowConfig {
    float FillAlpha;
    float OutlineAlpha;
    float Saturation;
    float Brightness;
};

layout(std140) uniform QualityConfig {
    int LineWidth;
    int Padding1;
    int Padding2;
};

in vec2 texCoord;

out vec4 fragColor;

float silhouette(vec2 uv) {
    vec4 texel = texture(InSampler, uv);
    return step(0.001, max(max(texel.r, texel.g), max(texel.b, texel.a)));
}

vec3 hueColor(float hue) {
    vec3 rgb = clamp(abs(fract(hue + vec3(0.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0) - 1.0, 0.0, 1.0);
    return mix(vec3(1.0), rgb, Saturation) * Brightness;
}

void main() {
    vec2 texel = 1.0 / vec2(textureSize(InSampler, 0));
    float inside = silhouette(texCoord);
    float near = 0.0;
    for (int x = -LineWidth; x <= LineWidth; x++) {
        for (int y = -LineWidth; y <= LineWidth; y++) {
            near = max(near, silhouette(texCoord + vec2(x, y) * texel));
        }
    }
    float alpha = inside > 0.0 ? FillAlpha : near * OutlineAlpha;
    fragColor = vec4(hueColor((texCoord.x + texCoord.y) * 0.5 + Time * Speed * 0.15), alpha);
}
