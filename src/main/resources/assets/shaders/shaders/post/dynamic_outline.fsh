#version 330

// Outline pass for the dynamic mode: the colour comes from the player's health, fire, poison and combo.
// A pixel inside a silhouette gets FillAlpha, one within LineWidth pixels of it OutlineAlpha,
// any other nothing.

uniform sampler2D InSampler;

layout(std140) uniform DynamicConfig {
    float FillAlpha;
    float OutlineAlpha;
    float Health;
    float OnFire;
    float Poisoned;
    float Combo;
    float Time;
    float Speed;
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

vec3 stateColor() {
    // White toward blue as health falls, as the hands are drawn, then fire, poison and combo on top.
    float lost = clamp(1.0 - Health, 0.0, 1.0) * 200.0 / 255.0;
    vec3 color = vec3(1.0 - lost, 1.0 - lost, 1.0);
    color = mix(color, vec3(1.0, 0.45, 0.0), clamp(OnFire, 0.0, 1.0));
    color = mix(color, vec3(0.2, 0.9, 0.2), clamp(Poisoned, 0.0, 1.0));
    float pulse = 0.9 + 0.1 * sin(Time * Speed * 4.0);
    return clamp(color * pulse * (1.0 + 0.5 * Combo), 0.0, 1.0);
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
    fragColor = vec4(stateColor(), alpha);
}
