// Stand-in for Minecraft 1.16.1 net.minecraft.text.TranslatableText (intermediary class_2588).
package net.minecraft;

public class class_2588 extends class_2554 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public class_2588(String key) {
        this(key, new Object[0]);
    }

    /** The translated pattern (from the lang files on the class path, the key if none has it) with the
     *  arguments put in at %s, %d and %N$s. */
    @Override
    public String method_10851() {
        String pattern = class_1074.translationOf(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int j = i + 1;
            int index = -1;
            int digits = j;
            while (digits < pattern.length() && Character.isDigit(pattern.charAt(digits))) digits++;
            if (digits > j && digits < pattern.length() && pattern.charAt(digits) == '$') {
                index = Integer.parseInt(pattern.substring(j, digits)) - 1;
                j = digits + 1;
            }
            char conv = j < pattern.length() ? pattern.charAt(j) : 0;
            if (conv == '%' && index < 0) {
                out.append('%');
                i = j;
            } else if (conv == 's' || conv == 'd') {
                int argIndex = index >= 0 ? index : next++;
                if (argIndex < args.length) out.append(argString(args[argIndex]));
                i = j;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String argString(Object arg) {
        if (arg instanceof class_2561 text) return text.getString();
        return String.valueOf(arg);
    }

    @Override
    public class_5250 method_27662() { return method_11020(); }

    /** copy: the same key and arguments, no style or siblings */
    public class_2588 method_11020() { return new class_2588(key, args); }
}
