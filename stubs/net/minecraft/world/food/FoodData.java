// Stand-in for Minecraft 1.20.1's FoodData: hunger (0 to 20) and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int level) { foodLevel = level; }
}
