// Stand-in for Fabric ASM's enum extension (the host's part): adds the constants registered with ClassTinkerers to the enum class as it loads.
package standin.host;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

import java.util.*;
import java.util.function.Supplier;

public final class EnumAdditions {
    private static final Map<String, Supplier<?>> SUPPLIERS = new HashMap<>();
    private static final Map<String, Object[]> ARGS = new HashMap<>();
    private static final String SELF = "standin/host/EnumAdditions";

    /** Called from the enum's static initializer: argument i of the added constant `key` (its supplier runs once). */
    public static synchronized Object arg(String key, int i) {
        return ARGS.computeIfAbsent(key, k -> (Object[]) SUPPLIERS.get(k).get())[i];
    }

    public static Object[] append(Object[] values, Object value) {
        Object[] out = Arrays.copyOf(values, values.length + 1);
        out[values.length] = value;
        return out;
    }

    /** The additions pending for the class, read from the ClassTinkerers registry that the early risers filled. */
    @SuppressWarnings("unchecked")
    private static List<Object> pending(GameClassLoader loader, String internal) {
        Class<?> tinkerers = loader.loaded("com.chocohead.mm.api.ClassTinkerers");
        if (tinkerers == null) return List.of();
        try {
            Map<String, List<Object>> all = (Map<String, List<Object>>) tinkerers.getField("ENUM_ADDITIONS").get(null);
            List<Object> list = all.get(internal);
            return list == null ? List.of() : list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ClassTinkerers has no ENUM_ADDITIONS registry", e);
        }
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        return o.getClass().getField(name).get(o);
    }

    @SuppressWarnings("unchecked")
    static byte[] apply(GameClassLoader loader, String name, byte[] bytes) {
        String owner = name.replace('.', '/');
        List<Object> adders = pending(loader, owner);
        if (adders.isEmpty()) return bytes;
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        String self = "L" + owner + ";";
        int ordinal = (int) node.fields.stream().filter(f -> (f.access & Opcodes.ACC_ENUM) != 0).count();
        FieldNode values = node.fields.stream().filter(f -> (f.access & Opcodes.ACC_SYNTHETIC) != 0 && (f.access & Opcodes.ACC_STATIC) != 0 && f.desc.equals("[" + self)) // $VALUES, which values() copies
                .findFirst().orElseThrow(() -> new IllegalStateException(name + " has no values array"));
        MethodNode clinit = node.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElseThrow();
        InsnList code = new InsnList();
        try {
            // Only each adder's parameterTypes and additions are read, and every added constant is
            // built with NEW of the enum class itself. Fabric ASM's builder can also add constants
            // as anonymous subclasses with their own bodies, which this stub does not do.
            for (Object adder : adders) {
                String[] params = (String[]) field(adder, "parameterTypes");
                StringBuilder ctor = new StringBuilder("(Ljava/lang/String;I");
                for (String p : params) ctor.append(p.replace('.', '/'));
                for (Map.Entry<String, Supplier<?>> e : ((Map<String, Supplier<?>>) field(adder, "additions")).entrySet()) {
                    String key = owner + "." + e.getKey();
                    synchronized (EnumAdditions.class) { SUPPLIERS.put(key, e.getValue()); }
                    node.fields.add(new FieldNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_ENUM, e.getKey(), self, null, null));
                    code.add(new TypeInsnNode(Opcodes.NEW, owner));
                    code.add(new InsnNode(Opcodes.DUP));
                    code.add(new LdcInsnNode(e.getKey()));
                    code.add(new LdcInsnNode(ordinal++));
                    for (int i = 0; i < params.length; i++) {
                        code.add(new LdcInsnNode(key));
                        code.add(new LdcInsnNode(i));
                        code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, SELF, "arg", "(Ljava/lang/String;I)Ljava/lang/Object;"));
                        unbox(code, Type.getType(params[i].replace('.', '/')));
                    }
                    code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, "<init>", ctor + ")V"));
                    code.add(new FieldInsnNode(Opcodes.PUTSTATIC, owner, e.getKey(), self));
                    code.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, values.name, values.desc));
                    code.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, e.getKey(), self));
                    code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, SELF, "append", "([Ljava/lang/Object;Ljava/lang/Object;)[Ljava/lang/Object;"));
                    code.add(new TypeInsnNode(Opcodes.CHECKCAST, values.desc));
                    code.add(new FieldInsnNode(Opcodes.PUTSTATIC, owner, values.name, values.desc));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("unreadable enum addition for " + name, e);
        }
        for (AbstractInsnNode insn : clinit.instructions.toArray()) {
            if (insn.getOpcode() == Opcodes.RETURN) {
                InsnList copy = new InsnList();
                Map<LabelNode, LabelNode> labels = new HashMap<>();
                for (AbstractInsnNode i : code.toArray()) copy.add(i.clone(labels));
                clinit.instructions.insertBefore(insn, copy);
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static void unbox(InsnList code, Type type) {
        if (type.getSort() == Type.OBJECT || type.getSort() == Type.ARRAY) {
            code.add(new TypeInsnNode(Opcodes.CHECKCAST, type.getInternalName()));
            return;
        }
        String box = switch (type.getSort()) {
            case Type.BOOLEAN -> "java/lang/Boolean"; case Type.CHAR -> "java/lang/Character";
            default -> "java/lang/Number";
        };
        code.add(new TypeInsnNode(Opcodes.CHECKCAST, box));
        code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, box, type.getClassName() + "Value", "()" + type.getDescriptor()));
    }
}
