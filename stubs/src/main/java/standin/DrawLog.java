// Stand-in helper (not a game class): records the text that the stand-in game's draw calls were given.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class DrawLog {
    private static final List<String> DRAWN = new ArrayList<>();

    private DrawLog() {}

    public static synchronized void record(String text) {
        if (text != null && !text.isEmpty()) DRAWN.add(text);
    }

    /** Everything drawn since the last drain, in draw order. */
    public static synchronized List<String> drain() {
        List<String> out = new ArrayList<>(DRAWN);
        DRAWN.clear();
        return out;
    }
}
