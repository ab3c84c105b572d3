/*
 * Reads each mod's mixin configs once, when the first game class is transformed, then rewrites
 * every net/minecraft class a mixin names by copying in the mixin's methods and calling its TAIL
 * handlers.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Stand-in for the mixin runtime, as a java agent: a game class takes in the methods of its mixins,
 * and calls each @Inject(at = @At("TAIL")) handler before its method's last return. It names no
 * game class, so that none loads during a transform.
 */
public final class MixinAgent implements ClassFileTransformer {
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private final List<ClassNode> mixins = new ArrayList<>();

    public static void premain(String args, Instrumentation instrumentation) {
        instrumentation.addTransformer(new MixinAgent());
    }

    /** The fabric.mod.json of every mod on the classpath. */
    public static List<JsonObject> mods(ClassLoader loader) throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) mods.add(read(url.openStream()));
        return mods;
    }

    public static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Override
    public synchronized byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || !name.startsWith("net/minecraft/")) return null;
        try {
            if (mixins.isEmpty()) readMixins(loader);
            ClassNode target = null;
            for (ClassNode mixin : mixins) {
                if (!((List<?>) value(mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;", "value")).contains(Type.getObjectType(name))) continue;
                if (target == null) new ClassReader(bytes).accept(target = new ClassNode(), 0);
                merge(mixin, target);
            }
            if (target == null) return null;
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            target.accept(writer);
            return writer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void readMixins(ClassLoader loader) throws IOException {
        for (JsonObject mod : mods(loader)) {
            for (JsonElement config : mod.has("mixins") ? mod.getAsJsonArray("mixins") : List.<JsonElement>of()) {
                JsonObject json = read(loader.getResourceAsStream(config.getAsString()));
                // Only the mixins and client lists are read here, while Mixin also applies the
                // server list on a dedicated server.
                for (String side : List.of("mixins", "client")) {
                    for (JsonElement mixin : json.has(side) ? json.getAsJsonArray(side) : List.<JsonElement>of()) {
                        ClassNode node = new ClassNode();
                        new ClassReader(loader.getResourceAsStream((json.get("package").getAsString() + "." + mixin.getAsString()).replace('.', '/') + ".class")).accept(node, 0);
                        mixins.add(node);
                    }
                }
            }
        }
    }

    private static void merge(ClassNode mixin, ClassNode target) {
        ClassNode copy = new ClassNode();
        mixin.accept(new ClassRemapper(copy, new SimpleRemapper(mixin.name, target.name)));
        List<MethodNode> methods = new ArrayList<>(target.methods);
        for (MethodNode handler : copy.methods) {
            if (handler.name.equals("<init>")) continue;
            target.methods.add(handler);
            List<?> at = (List<?>) value(handler.visibleAnnotations, INJECT, "at");
            if (at == null || !((AnnotationNode) at.get(0)).values.contains("TAIL")) continue;
            for (MethodNode method : methods) {
                if (!((List<?>) value(handler.visibleAnnotations, INJECT, "method")).contains(method.name)) continue;
                AbstractInsnNode lastReturn = null;
                // Only a void RETURN counts as the tail in this stub, while Mixin also finds the
                // last return of methods that return a value.
                for (AbstractInsnNode insn : method.instructions) if (insn.getOpcode() == Opcodes.RETURN) lastReturn = insn;
                MethodNode call = new MethodNode();
                call.visitVarInsn(Opcodes.ALOAD, 0);
                call.visitTypeInsn(Opcodes.NEW, CALLBACK_INFO);
                call.visitInsn(Opcodes.DUP);
                call.visitLdcInsn(method.name);
                call.visitInsn(Opcodes.ICONST_0);
                call.visitMethodInsn(Opcodes.INVOKESPECIAL, CALLBACK_INFO, "<init>", "(Ljava/lang/String;Z)V", false);
                // The handler gets only the CallbackInfo here, not the target method's arguments
                // that Mixin passes ahead of it.
                call.visitMethodInsn(Opcodes.INVOKESPECIAL, target.name, handler.name, handler.desc, false);
                method.instructions.insertBefore(lastReturn, call.instructions);
            }
        }
    }

    /** The named value of the annotation with that descriptor, or null. */
    private static Object value(List<AnnotationNode> annotations, String descriptor, String name) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            for (int i = 0; annotation.desc.equals(descriptor) && i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
