package com.pelderio.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AstralConfig {

    public static final ForgeConfigSpec SPEC;

    /** Los Deseos: cada cuantos segundos, de media, cae un deseo cerca de cada jugador. */
    public static final ForgeConfigSpec.IntValue WISH_INTERVAL_SECONDS;
    /** Altura en bloques desde la que caen. */
    public static final ForgeConfigSpec.IntValue WISH_FALL_HEIGHT;
    /** Maximo de deseos cayendo a la vez cerca de un mismo jugador. */
    public static final ForgeConfigSpec.IntValue MAX_NEARBY_WISHES;
    /** Probabilidad (0-1) de que una noche sea "Lluvia de Deseos". */
    public static final ForgeConfigSpec.DoubleValue SHOWER_CHANCE;
    /** Multiplica la duracion de TODO (comunes, dorado y oscuro): 1.0 = 10 min los comunes. */
    public static final ForgeConfigSpec.DoubleValue WISH_DURATION_MULTIPLIER;

    /** Almohada Magica: si esta desactivado la almohada ya no protege (util en servidores PvP). */
    public static final ForgeConfigSpec.BooleanValue PILLOW_GUARD_ENABLED;
    /** Radio en el que el bolsillo magico absorbe objetos. */
    public static final ForgeConfigSpec.IntValue POCKET_RADIUS;
    /** Velocidad de la nube voladora (0.05 = la de modo creativo). */
    public static final ForgeConfigSpec.DoubleValue RIDE_SPEED;

    static {
        // Values outside each range are corrected to the default by Forge when the file loads.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // push/pop group entries under [wishes] and [pillow]. Every push needs a matching pop
        // before build().
        b.comment("Los Deseos: almas que caen del cielo").push("wishes");
        // The minimum of 10 s keeps spawns from running every tick. 36000 s is ten hours.
        WISH_INTERVAL_SECONDS = b.comment("Cada cuantos segundos, de media, cae un deseo cerca de cada jugador.")
                .defineInRange("intervalSeconds", 240, 10, 36000);
        WISH_FALL_HEIGHT = b.comment("Altura (en bloques) desde la que empiezan a caer.")
                .defineInRange("fallHeight", 45, 15, 150);
        MAX_NEARBY_WISHES = b.comment("Maximo de deseos cayendo a la vez cerca de un jugador.")
                .defineInRange("maxNearby", 2, 1, 20);
        // It is rolled once per night, not per player.
        SHOWER_CHANCE = b.comment("Probabilidad (0 a 1) de que cada noche haya una Lluvia de Deseos.")
                .defineInRange("showerChancePerNight", 0.10, 0.0, 1.0);
        // With 0.1 to 20, common powers last 1 to 200 minutes; golden and dark last 1.5 to 300.
        WISH_DURATION_MULTIPLIER = b.comment("Multiplicador de la duracion de los poderes (1.0 = 10 min los comunes, 15 min dorado y oscuro).")
                .defineInRange("durationMultiplier", 1.0, 0.1, 20.0);
        b.pop();

        b.comment("Almohada Magica").push("pillow");
        PILLOW_GUARD_ENABLED = b.comment("Si es false, la almohada en la cabeza ya no protege de los ataques (util en servidores PvP).")
                .define("guardEnabled", true);
        POCKET_RADIUS = b.comment("Radio (bloques) en el que el bolsillo magico absorbe objetos.")
                .defineInRange("pocketRadius", 6, 2, 16);
        // 0.05 is the creative speed, and the default 0.16 is about three times that.
        RIDE_SPEED = b.comment("Velocidad de vuelo montando la nube (0.05 es la de creativo).")
                .defineInRange("rideSpeed", 0.16, 0.05, 0.50);
        b.pop();

        // Built after every define; values can only be read once Forge has loaded the spec.
        SPEC = b.build();
    }

    private AstralConfig() {}
}
