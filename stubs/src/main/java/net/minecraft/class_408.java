// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.ChatScreen (intermediary class_408).
// A chat field; Enter sends its text as the player's chat message (or command), Escape closes.
package net.minecraft;

public class class_408 extends class_437 {
    /** chatField */
    protected class_342 field_2382;
    /** originalChatText */
    private String field_18973;

    public class_408(String originalChatText) {
        super(new class_2588("chat_screen.title"));
        this.field_18973 = originalChatText;
    }

    @Override
    protected void method_25426() {
        this.field_22787.field_1774.method_1462(true);
        this.field_2382 = new class_342(this.field_22793, 4, this.field_22790 - 12, this.field_22789 - 4, 12, new class_2588("chat.editBox"));
        this.field_2382.method_1880(256);
        this.field_2382.method_1858(false);
        this.field_2382.method_1852(this.field_18973);
        this.field_2382.method_1863(this::method_23945);
        this.field_22786.add(this.field_2382);
        this.method_20085(this.field_2382);
    }

    @Override
    public void method_25410(class_310 client, int width, int height) {
        String text = this.field_2382.method_1882();
        this.method_25423(client, width, height);
        this.field_2382.method_1852(text);
    }

    @Override
    public void method_25432() {
        this.field_22787.field_1774.method_1462(false);
    }

    @Override
    public void method_25393() {
        this.field_2382.method_1865();
    }

    /** onChatFieldUpdate: the suggestion shown is only for the untouched original text */
    private void method_23945(String chatText) {
        // The game drives its command suggestor here; this stub only sets the field's suggestion
        // and offers no completion.
        this.field_2382.method_1887(chatText.equals(this.field_18973) ? null : "");
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 256) {
            this.field_22787.method_1507(null);
            return true;
        }
        if (keyCode == 257 || keyCode == 335) {
            String text = this.field_2382.method_1882().trim();
            if (!text.isEmpty()) this.method_25427(text);
            this.field_22787.method_1507(null);
            return true;
        }
        // Up, Down, Page Up and Page Down fall through to false here; the game uses them for
        // sent-message history and chat scrolling.
        return false;
    }

    /** sendMessage: into the chat history, then sent by the player */
    public void method_25427(String message) {
        this.field_22787.field_1705.method_1743().method_1803(message);
        if (this.field_22787.field_1724 != null) this.field_22787.field_1724.method_3142(message);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.field_2382.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
