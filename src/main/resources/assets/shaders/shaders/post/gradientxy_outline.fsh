#version 330

// Outline pass for the gradientxy mode: Color1 blends into Color2 along both axes, moving with time.
// A pixel inside a silhouette gets FillAlpha, one within LineWidth pixels of it OutlineAlpha,
// any other nothing.

uniform sampler2D InSampler;

layout(std140) uniform TimeConfig {
    float Time;
    float Speed;
};

layout(std140) uniform GradientConfig {
    float FillAlpha;
    float OutlineAlpha;
    float Color1R;
    float Color1G;
    float Color1B;
    float Color2R;
    float Color2G;
    float Color2B;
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

vec3 gradientColor(float position) {
    float t = 1.0 - abs(2.0 * fract(position + Time * Speed * 0.05) - 1.0);
    return mix(vec3(Color1R, Color1G, Color1B), vec3(Color2R, Color2G, Color2B), t);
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
    fragColor = vec4(gradientColor((texCoord.x + texCoord.y) * 0.5), alpha);
}
