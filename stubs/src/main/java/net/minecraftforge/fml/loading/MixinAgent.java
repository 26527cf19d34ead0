// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

// Java agent: starts the real Mixin library on the mod's blasc.mixins.json and weaves the host's classes as they load.
public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        Mixins.addConfiguration("blasc.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                // Returning null leaves a class unchanged, so only classes under net/minecraft/
                // are woven, and only on first load.
                if (name == null || redefined != null || !name.startsWith("net/minecraft/")) return null;
                String dotted = name.replace('/', '.');
                return MixinService.transformer.transformClassBytes(dotted, dotted, bytes);
            }
        });
    }
}
