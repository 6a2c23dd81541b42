// Stand-in for the fast_reset mod's fast_reset.client.Client (quitting a world without saving it): its switch.
package fast_reset.client;

public class Client {
    /** When false, leaving a world skips saving it. */
    public static boolean saveOnQuit = true;
}
