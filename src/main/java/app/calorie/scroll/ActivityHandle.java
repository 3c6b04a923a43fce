package app.calorie.scroll;

/**
 * Empty listener contract; FoodItemsHolder implements it for FoodItemsActivity.
 */
public interface ActivityHandle {}
