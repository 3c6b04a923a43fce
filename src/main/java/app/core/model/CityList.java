package app.core.model;

import java.util.ArrayList;

/**
 * A list of place names (countries, nationalities, cities) shown in the search lists.
 */
public class CityList extends ArrayList<String> {
}
