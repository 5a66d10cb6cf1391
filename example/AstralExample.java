// The host's part, as an example: loads the mod, starts a flat world, joins one operator on the floor,
// runs each typed command line as that player's chat command, lets the world run, and prints what the player was told.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class AstralExample {
    private AstralExample() {}

    /** The one argument, if given, is how many ticks the world runs after each command (default 200). */
    public static void main(String[] args) throws IOException {
        // Integer.parseInt throws on a non-numeric argument, so nothing loads. Zero means no ticks
        // run between a command and reading its output.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        // Permission level 2 makes the player an operator, so operator-only commands run.
        ServerPlayer player = server.join("Steve", BlockPos.ZERO, 2);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            // Output is read only after the ticks, so messages a command sends later, within that
            // many ticks, show under its own line.
            server.runTicks(ticks);
            player.chatMessages.forEach(m -> System.out.println("  chat: " + m.getString()));
            player.actionBarMessages.forEach(m -> System.out.println("  action bar: " + m.getString()));
            // Cleared after printing so each command shows only what its own run produced.
            player.chatMessages.clear();
            player.actionBarMessages.clear();
            for (MobEffectInstance effect : player.m_21220_()) {
                // Vanilla effects have no language file here, so they show their registry name.
                String key = effect.m_19544_().getDescriptionId();
                String name = Language.has(key) ? Component.m_237115_(key).getString() : effect.m_19544_().toString();
                System.out.println("  effect: " + name + ", " + effect.m_19557_() + " ticks left");
            }
        }
    }
}
